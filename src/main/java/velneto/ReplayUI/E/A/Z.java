package velneto.ReplayUI.E.A;

import velneto.Scheduler.queue.schdEvent;

public class Z extends n {

	public Z() {
		super("COPY_NEW_SHOWS", "Copy New Shows", "This wizard will help setup a scheduled task to periodically check your ReplayTV units for new shows and copy them to this VelneTo" );
		
		ā( new d());
		ā( new V());
		ā( new l( "copy new shows" ));
	}

	/**
	 * Opened from the Tasks tab the event is created here, with a single "Copy Show" action; the
	 * explorer menus hand in an event they have already filled.
	 */
	public boolean Ă( int direction ) {
		if ( ĉ == null ){
			ĉ = new schdEvent();
			ĉ.addAction( velneto.Scheduler.actions.A.Ă( "Copy Show" ));
			
			Ć = false;
		}

		return super.Ă( direction );
	}

	/**
	 * The event goes to ā.ć only when the superclass accepts the finish; otherwise nothing is
	 * passed on.
	 */
	public boolean Ă( boolean finished ) {
		if ( !super.Ă( finished ))
			return false;
		ā.ć( ĉ );
		return true;
	}
	
	public void Ą() {}

}
