package velneto.ReplayUI.E.A;

import velneto.Scheduler.queue.schdEvent;

public class R extends n {

	public R() {
		super("EXPORT_NEW_SHOWS", "Export New Shows", "This wizard will help setup a scheduled task to periodically check your ReplayTV units for new shows and export them off to a directory of your choice" );
		
		ā( new m());
		ā( new G());
		ā( new B());
		ā( new C());
		ā( new F());
		ā( new A());
	}

	public boolean Ă( int direction ) {
		if ( ĉ == null ){
			ĉ = new schdEvent();
			ĉ.addAction( velneto.Scheduler.actions.A.Ă( "Export Show" ));
			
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
