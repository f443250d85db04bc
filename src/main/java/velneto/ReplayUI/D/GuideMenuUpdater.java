package velneto.ReplayUI.D;

import velneto.velneTo;
import velneto.Logger.A;

import java.util.HashMap;

import javax.swing.SwingUtilities;

/**
 * Background loop that batches menu update requests and runs them once requests have stopped
 * arriving for at least 400 ms.
 */
public class GuideMenuUpdater implements Runnable {

	/**
	 * wraps the menus that need to be updated.
	 */
	class UpdateTask implements Runnable {
		/** menus to update */
		L[] menus = null;

		UpdateTask ( L[] newMenus) {
			menus = newMenus;
		}

		public void run() {
			for ( int i = 0; i < menus.length; i++ ) {
				menus[i].ň();
			}
			// Drops the menu references once the batch has run.
			menus = null;
		}
	};

	/** time we received the most recent activity */
	long lastActivity = 0;
	/** number of pending update tasks */
	int pendingCount = 0;
	/** set of menu instances that have requested to be updated */
	HashMap queue = new HashMap();

	/**
	 * primary constructor 
	 * note that queue is empty upon construction
	 */
	GuideMenuUpdater () 
	{
		velneTo.getVelneTo()
		.ā ( this, "Guide Menus Updator" );
	}

	/**
	 * call to queue up an expired menu to be updated
	 * @param menu category menu to update
	 */
	public void enqueue ( L menu ) 
	{
		synchronized ( queue ) {
			lastActivity = System.currentTimeMillis();
			pendingCount++;
			// Menus are keyed by themselves, so repeated requests for one menu collapse into one
			// update, while pendingCount counts every call.
			if ( queue.get( menu ) == null ) {
				A
				.ă( 
						"GUIDE_BUILDER::" +
						" Adding CategoryMenu instance to queue map");
				queue.put( menu, menu );
			}
			A
			.ă(
					"GUIDE_BUILDER::" +
					" Queued an update, now " + 
					pendingCount +
					" pending" );

      /* always wake up when we enqueue anything */
			queue.notifyAll();
		}
	}

	/**
	 * primary update loop, waits for the queue to go idle and then runs the queued updates
	 */
	public void run () 
	{
		UpdateTask ababoon = null;

		L[] l;

		synchronized ( queue ) {
			while ( true ) { /* loop begins */

				/*
				 * step 0 -- wait for work
				 */
				lastActivity = System.currentTimeMillis();

				// lastActivity is reset just before waiting, so a full 500 ms timeout passes the
				// 400 ms check but a wake-up from enqueue does not; e.g. a request at t=0 wakes
				// the loop, it sleeps again, and the batch runs near t=500.
				try {
					if ( pendingCount == 0 ) {
						A
						.ă( 
								"GUIDE_BUILDER:: Empty queue, going into a coma");
						queue.wait(); // indefinite
					} else {
						A
						.ă( 
								"GUIDE_BUILDER:: Busy queue, sleeping for .5 seconds");
						queue.wait( 
								500 /* .5 seconds */ );
					}
				}	catch ( InterruptedException ex ) {
				}

				/*
				 * always idle for ~400 milliseconds between update requests, in case another one
				 * comes in right after.
				 */
				if ( 
						System.currentTimeMillis()
						- 
						lastActivity
						<
						400 ) {
					A
					.ă( 
							"GUIDE_BUILDER:: Woke up, but only been " +
							( System.currentTimeMillis() - lastActivity ) +
							" since last activity -- going back to sleep" );
					continue;
				}

				/* step 1 -- copy the queued menus into an array */

				A
				.ă( 
						"GUIDE_BUILDER::" +
						" Woke up, slept long enough, time to do some work!" );

				l = (L[]) queue
				.values()
				.toArray(new L[0]);

				/* step 2 -- create the update task */
				ababoon = new UpdateTask( l );

				/* step 3 -- run it on the swing thread */

				if ( SwingUtilities.isEventDispatchThread()  ) {
					/* already on the swing thread */
					ababoon.run();
				} else {
					/* hand it off to the swing thread */
					try { 
						velneTo.ā( ababoon );
					} catch ( Exception ex  ) { 
						A
						.Ą( 
								"GUIDE_BUILDER::" +
								" Error while processing guide based category menu update -- " +
								ex.getMessage() );

						if ( velneTo
								.Ė() ) {
							ex
							.printStackTrace();
						}

					}
				}

				/* step 4 -- clear queue */
				pendingCount = 0;
				// Runs even when the hand-off threw, so a failed batch is dropped rather than
				// retried.
				queue.clear();
			} /* loop ends */
		}
	}
}
