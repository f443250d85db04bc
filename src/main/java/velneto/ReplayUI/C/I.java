/*
 * Background loop for one DVR context that reloads its guide on a timer and, when requested or
 * when the photo mode is REFRESH_ON_GUIDE, its photos. The flags are guarded by this object's
 * monitor: pause, resume, requestPhotoRefresh and stopRefreshing change them, and notifyAll wakes
 * the loop waiting in run.
 */
package velneto.ReplayUI.C;

import velneto.velneTo;

public class I implements Runnable {
	
	velneto.L.G context = null;
	velneto.L.D settings = null;
	
	velneto.A.B photoRefresher = null;
	
	boolean running = false;
	
	boolean refreshPending = false;
	
	boolean photosEnabled = false;
	
	boolean refreshRequested = false;
	
	long intervalMillis = 0;
	
	I(velneto.L.G context) {
		this.context = context;
		this.settings = context.ć();
		photosEnabled = settings.ɨ().Ą();
		if (photosEnabled) photoRefresher = velneto.A.B.ā(context.ć());
		velneTo.ā(this, "DVR " + context.ć().ə() + " guide refresher");
	}
	
	public void updateInterval() {
		synchronized(this) {
			if (settings.Ȯ()) {
				// The setting is read as minutes and widened to long before multiplying, so 15
				// gives 900000 with no int overflow; 0 makes run wait until notified.
				intervalMillis = settings.ȳ();
				intervalMillis *= 60000;
			} else intervalMillis = 0;
			velneto.Logger.A.ă("Set guide refresh interval to once every " + intervalMillis + " millis");
		}
	}
	
	public void ć() {
		stopRefreshing();
		context = null;
	}
	
	public void stopRefreshing() {
		synchronized(this) {
			running = false;
			refreshPending = false;
			notifyAll();
		}
	}
	
	public void pause() {
		synchronized(this) {
			// refreshPending acts as the pause flag: while it is set, run waits with no timeout
			// and skips refreshing.
			if (running && !refreshPending) {
				refreshPending = true;
				notifyAll();
			}
		}
	}
	
	public void resume() {
		synchronized(this) {
			if (running && refreshPending) {
				// Clearing the flag and notifying makes run refresh at once, not after a full
				// interval.
				refreshPending = false;
				notifyAll();
			}
		}
	}
	
	public void requestPhotoRefresh() {
		synchronized(this) {
			refreshRequested = true;
			notifyAll();
		}
	}
	
	public void refreshGuideNow() {
		synchronized(this) {
			// Runs on the caller's thread; the monitor is reentrant, so the synchronized
			// refreshGuide does not block here.
			refreshGuide();
		}
	}
	
	synchronized void refreshGuide() {
		velneto.Logger.A.ă("About to refresh guide for DVR " + context.ć().ə());	
		
		velneto.ReplayGuide.R oldGuide = context.ĉ();
		if (oldGuide == null) {
            velneto.Logger.A.Ą("Unable to fetch guide for DVR " + context.ć().ə() +
				                 " -- guide refresh bypassed");
			return;
		}

        String currentVersion = oldGuide.ċ();

        velneto.ReplayGuide.R updatedGuide = context.Ć();
		if (updatedGuide == null) {
			velneto.Logger.A.Ą("Error reading DVR guide for " + context.ć().ə() +
				                 " -- DVR may have crashed");
			return;
		}
		
        String updatedVersion = updatedGuide.ċ();
        if (updatedVersion.equals(currentVersion)) {
			velneto.Logger.A.ă("Guide was not changed - not refreshing");
			return;
		}
		
		oldGuide.ā(updatedGuide);
		velneto.Logger.A.ă("Remote guide was refreshed");
	}
	
	synchronized void refreshPhotos() {
		if (photosEnabled) {
			if (!photoRefresher.ą()) {
				velneto.Logger.A.Ą("Error while attempting to refresh photos for DVR " + 
					                  context.ć().ə() + " -- DVR may have crashed");
			} else velneto.Logger.A.ă("Refreshed photos");
		}
	}
	
	public void run() {
		synchronized(this) {
			running = true;
			while (running) {
				updateInterval();
				try {
					// wait releases the monitor so the control methods can enter; wait(0) lasts
					// until a notify.
					if (refreshPending) wait();
					else wait(intervalMillis);
					if (!running) break;
					// A pause that arrived during the wait sends the loop back to an untimed wait
					// without refreshing.
					if (refreshPending) continue;
				
					refreshGuide();
					
					if ( (refreshRequested) || 
						 (velneto.A.B.ā().equals("REFRESH_ON_GUIDE"))) 
					{
						refreshPhotos();
					}
					
					refreshRequested = false;
				} catch (InterruptedException e) {}
			}
		}
	}
}
