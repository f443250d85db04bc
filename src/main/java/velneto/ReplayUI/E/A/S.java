/*
 * Sets up the DELETE_SHOWS wizard with pages W, J, c, P and O, in that order. Ă(int) creates ĉ
 * with one Delete Show action when ĉ is null. P and O cast action 0 to deleteShowAction, so the
 * action must have that type.
 */
package velneto.ReplayUI.E.A;

import velneto.Scheduler.queue.schdEvent;

public class S extends n {

	public S() {
		super("DELETE_SHOWS", "Delete Shows", "This wizard will help setup a scheduled task to periodically check your ReplayTV units for shows you no longer want and wish to delete" );
		
		ā( new W());
		ā( new J());
		ā( new c());
		ā( new P());
		ā( new O());
	}

	public boolean Ă( int direction ) {
		if ( ĉ == null ){
			ĉ = new schdEvent();
			ĉ.addAction( velneto.Scheduler.actions.A.Ă( "Delete Show" ));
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
