/*
 * Sets up the EXECUTE_COMMAND wizard with pages d, k and l. Ă(int) creates ĉ with one Execute
 * Command action when ĉ is null; otherwise it sets Ć from whether the description is non-empty.
 * Ă(boolean) passes ĉ to ā.ć after super succeeds.
 */
package velneto.ReplayUI.E.A;

import velneto.Scheduler.queue.schdEvent;

public class Q extends n {

	public Q() {
		super("EXECUTE_COMMAND", "Execute Command", "This wizard will help setup a scheduled task to periodically run a program on your computer" );
		
		ā( new d());
		ā( new k());
		ā( new l());
	}

	public boolean Ă( int direction ) {
		if ( ĉ == null ){
			ĉ = new schdEvent();
			ĉ.addAction( velneto.Scheduler.actions.A.Ă( "Execute Command" ));
			
			Ć = false;
		} else {
			Ć = !ĉ.getDescription().equals( "" );
		}

		return super.Ă( direction );
	}

	public boolean Ă( boolean finished ) {
		if ( !super.Ă( finished ))
			return false;
		ā.ć( ĉ );
		return true;
	}
	
	public void Ą() {}

}
