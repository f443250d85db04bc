package velneto.N;

import velneto.D.J;
import velneto.D.P;
import velneto.ReplayGuide.R;
import velneto.ReplayGuide.h;
import velneto.ReplayGuide.p;
import velneto.ReplayGuide.s;
import velneto.ReplayGuide.u;
import velneto.ReplayUI.G.K;
import velneto.TVGuide.N;
import velneto.TVGuide.O;
import velneto.velneTo;

import java.util.Vector;

public class D implements Runnable,
										J,
										h,
										velneto.TVGuide.F,
										velneto.ReplayUI.G.C {
	
	/**
	 * Built eagerly when the class is initialised, so the constructor's listener registrations run
	 * on first use of the class.
	 */
	private static D INSTANCE = new D();
	
	/**
	 * Always returns the instance built when the class is initialised. The constructor is
	 * package-private, so other packages reach the updater only through here.
	 */
	public static D Ǒ() {
		return(INSTANCE);
	}
	
	/**
	 * Snapshot of one DVR client, compared with the client on later scans to tell whether its
	 * scheduled events changed.
	 */
	class ClientState {
		velneto.L.G client = null;
		R guide = null;
		String identifier = null;
		
		/**
		 * The snapshot is taken on construction, so a new client counts as unchanged until its
		 * guide identifier moves or its guide appears or goes away.
		 */
		ClientState(velneto.L.G client) {
			this.client = client;
			updateState();
		}
		
		boolean isClientChanged() {
			R _new = client.Ć();
			
			// Two null guides count as unchanged, so a DVR whose guide never loads does not keep
			// triggering updates.
			if ( (_new == null) && (guide == null) ) {
				velneto.Logger.A.ă("SCHD_UPDATER:: isClientChanged() current and existing guide are NULL -- NO CHANGE for [" + client.ć().ə() + "]");
				return(false);
			}
			
			// the both-null case is already caught, so here at most one is null
			if ( (_new == null) || (guide == null) ) {
				velneto.Logger.A.ă("SCHD_UPDATER:: isClientChanged() ONE but NOT BOTH current or existing guide is NULL -- CHANGE for [" + client.ć().ə() + "]");
				return(true);
			}
			
			// reach this point, then both _new and guide represent real guides
			if (_new.ċ().equals(identifier)) {
				// the client's scheduled events are identical, so nothing to do
				velneto.Logger.A.ă("SCHD_UPDATER:: isClientChanged() OLD and NEW ident are identifcal NO CHANGE for [" + client.ć().ə() + "]");
				return(false);
			} else {
				// the client's scheduled events have changed
				velneto.Logger.A.ă("SCHD_UPDATER:: isClientChanged() OLD and NEW ident DO NOT MATCH -- CHANGE for [" + client.ć().ə() + "]");
				return(true);
			}
		}
		
		/**
		 * A null guide keeps the previous identifier. isClientChanged returns from its null checks
		 * before reading it, so that value is only compared once both guides are present.
		 */
		void updateState() {
			this.guide = client.Ć();
			if (guide != null) {
				identifier = guide.ċ();
			}
			
			velneto.Logger.A.ă("SCHD_UPDATER:: Updated client state for [" + client.ć().ə() + "]");
		}
		
		velneto.L.G getClient() { return(client); }
		String getIdentifier() { return(identifier); }
	}
	
	/**
	 * Shared with the worker thread; every read and write of these flags here is done while
	 * holding lock.
	 */
	boolean pending = false;
	boolean immediate = false;
	boolean forced = false;
	ClientState[] clientStates = null;
	/**
	 * onHold is true exactly while holdDepth is above zero.
	 */
	boolean onHold = false;
	int holdDepth = 0;
	String lock = "Lock";
	/**
	 * Fetched once when the updater is built; every report and every analysis goes to this same
	 * object.
	 */
	C analyzer = C.Ă();
	/**
	 * Captured once here; ƛ compares against it and stores each new value.
	 */
	boolean lastGuideState = N.Ĝ().Č();
	
	/**
	 * Creates a new instance of the schedule updator
	 */
	D() {
		// notify me of DVR changes/etc. right from the start, so I can
		// queue up updates and --- eventually --- detect if nothing has
		// changed while waiting for changes to 'settle out' before 
		// launching into an update
		velneto.D.B.ț().Ă(this);
		// Devices already present are attached now; devices discovered later reach attachDevice
		// through the product event listener.
		addExistingDevices();
		
		// also want to know when the TV Guide data has been updated so
		// I can force an update after all data is in place
		N.Ĝ().Ģ().Ă(this);
		K.Ă(this);
		velneTo.ā(this, "Conflict Listings Updator");
	}
	
	private void addExistingDevices() {
		velneto.D.B devices = velneto.D.B.ț();
		// The device count is read once, so devices appearing during this loop are handled by the
		// discovery event instead.
		int dc = devices.Ș();
		
		for (int i = 0; i < dc; i++) {
			attachDevice(devices.ğ(i).Ă());
		}
	}
	
	/**
	 * Returns clients in device-index order, only those whose device passes the same first check
	 * attachDevice uses; empty array when none.
	 */
	private velneto.L.G[] getDvrGuides() {
		Vector vector = new Vector();
		velneto.L.G g = null;
		velneto.L.D d = null;
		
		// cnt is read once, so a device added during the scan is picked up on the next scan.
		for (int i=0, cnt=velneto.L.D.ɓ(); i<cnt; i++) {
			d = velneto.L.D.ģ(i);
			// Devices that fail the ɥ check in attachDevice are still returned here, so they count
			// toward the DVR set even though no listener was added for them.
			if ((g = velneto.L.G.ă(d)) != null) {
				// if there is a client, and if it's a ReplayTV,
				// then it's listing are a candidate for conflict
				// resolving
				if (d.ɨ().ą()) {
					vector.add(g);
				}
			}
		}
		
		velneto.L.G[] guides = new velneto.L.G[vector.size()];
		vector.copyInto(guides);
		return(guides);
	}
	
	/**
	 * Checks stop at the first reason found. With no recorded state this always returns true; a
	 * scan that found no DVRs records an empty state.
	 */
	private boolean isUpdateNeeded() {
		// Only true before the first recordClientStates; after that clientStates is never null
		// again.
		if (clientStates == null) {
			velneto.Logger.A.ă("SCHD_UPDATER:: Update needed because no previous state to compare to");
			return(true);
		}
		
		if (forced) {
			velneto.Logger.A.ă("SCHD_UPDATER:: Update needed because it has been forced to happen");
			return(true);
		}
		
		velneto.L.G g, cand[] = getDvrGuides();
		boolean found;
		
		// Equal counts plus every candidate matched means the DVR set is unchanged; a DVR swapped
		// for another still fails the match below.
		if (cand.length != clientStates.length) {
			velneto.Logger.A.ă("SCHD_UPDATER:: Update needed because # of DVRs has changed, WAS=" +
					 clientStates.length + ", IS=" + cand.length);
			return(true);
		}
		
		for (int i=0; i<cand.length; i++) {
			found = false;
			g = cand[i];
			
			for (int j = 0; j < clientStates.length; j++) {
				// Matching is by object identity, so a client is recognised only if the same
				// object comes back on every scan.
				if (cand[i] == clientStates[j].getClient()) {
					// found a valid one
					found = true;
					// isClientChanged does not refresh the snapshot, so a changed guide keeps
					// reporting a change until recordClientStates runs.
					if (clientStates[j].isClientChanged()) {
						// this Guide has changed -- time to do analysis
						velneto.Logger.A.ă("SCHD_UPDATER:: Update needed because DVR "+ g.ċ() + " guide changed");
						return(true);
					}
					break;
				}
			}
			
			if (!found) {
				// if here, then the client didn't appear in the recorded
				// client states so it's a newly discovered one
				velneto.Logger.A.ă("SCHD_UPDATER:: Update needed because new DVR "+g.ċ()+" has been found");
				return(true);
			}
		}
		
		// if it reaches here, then nothing has really changed in the 
		// schedules
		velneto.Logger.A.ă("SCHD_UPDATER:: No update needed at this time");
		return(false);
	}
	
	/**
	 * Rebuilds clientStates in scan order: known clients are refreshed and kept, new ones get a
	 * fresh snapshot.
	 */
	private void recordClientStates() {
		velneto.L.G g=null, cand[] = getDvrGuides();
		Vector vector = new Vector();
		boolean found;
		
		for (int i = 0; i < cand.length; i++) {
			found = false;
			g = cand[i];
			
			// states of DVRs that are no longer present are not carried
			// over, so their scheduling data is dropped
			if (clientStates != null) {
				for (int j = 0; j < clientStates.length; j++) {
					if (cand[i] == clientStates[j].getClient()) {
						// found a valid one
						found = true;
						clientStates[j].updateState();
						vector.add(clientStates[j]);
						break;
					}
				}
			}
			
			if (!found) {
				// if here, then the client didn't appear in the recorded
				// client states so it's a newly discovered one
				vector.add(new ClientState(g));
			}
		}
		
		// An empty array rather than null means later checks compare DVR counts instead of
		// treating the next scan as a first one. With still no DVRs both counts are 0, so those
		// checks find nothing changed.
		if (vector.size() != 0) {
			clientStates = new ClientState[vector.size()];
			vector.copyInto(clientStates);
			velneto.Logger.A.ă("SCHD_UPDATER:: New DVR state recorded");
		} else { 
			// no guides to pay attention to, so record an empty state
			clientStates = new ClientState[0];
			velneto.Logger.A.ă("SCHD_UPDATER:: No DVRs to scan - no state installed");
		}
	}
	
	/*
	 * Puts the updater on hold; new requests are still queued up,
	 * but no work is done until every hold has been released
	 */
	public void ǎ() {
		synchronized (lock) {
			onHold = true;
			// Holds nest, so each call needs its own matching releaseUpdates.
			holdDepth++;
			
			velneto.Logger.A.ă("SCHD_UPDATER:: Automatic TV Listings/Schedule updator on hold - hold depth "+holdDepth);
		}
	}
	
	/*
	 * Releases one hold; once all holds are released, any pending update
	 * requests can be run to their completion
	 */
	public void ǐ() {
		synchronized (lock) {
			// A release with no outstanding hold is ignored, so holdDepth never drops below zero.
			if (onHold) {
				holdDepth--;
				if (holdDepth == 0) {
					onHold = false;
					velneto.Logger.A.ă("SCHD_UPDATER:: Automatic TV Listings/Schedule updator now released");
				
					// The worker is woken only when work is waiting; otherwise it stays in its
					// unbounded wait.
					if (pending) {
						// if there are pending requests, then give the 
						// thread a nudge to check it out
						lock.notifyAll();
					}
				} else {
					velneto.Logger.A.ă("SCHD_UPDATER:: Automatic TV Listings/Schedule hold count reduced to "+holdDepth+" -- updator still on hold");
				}
				
			}
		}
	}
	
	/*
	 * Forces an update to happen no matter whether the DVRs have changed
	 */
	public void forceUpdate(boolean immediate) {
		synchronized(lock) {
			// forced stays true until the worker starts analysis, so several force calls made
			// before then collapse into one run.
			forced = true;
			// lock is reentrant, so queueUpdate takes it again here, and its analyzer call then
			// runs while lock is still held.
			queueUpdate(immediate);
		}
	}
	
	public void Ǐ() {
		// Forced but not immediate, so the worker still takes its 5 s nap first, though it skips
		// the change check.
		forceUpdate(false);
	}
	
	/*
	 * The only state that is maintained is the state of any waiting
	 * stuff to be run. Since they all do the same thing, there is no 
	 * point in queueing more than one request at a time.
	 */
	public void queueUpdate(boolean immediate) {		
		boolean queue = false;
		velneto.Logger.A.ă("SCHD_UPDATER:: About to queue update");
		
		synchronized (lock) {
			if (!pending) {
				// only notify the analyzer for the first request while nothing is pending
				queue = true;
			}
			
			pending = true;
			// The last caller wins: a plain request after an immediate one clears the immediate
			// flag.
			this.immediate = immediate;
			
			if (this.immediate) {
				velneto.Logger.A.ă("SCHD_UPDATER:: IMMEDIATE update queued");
			} else {
				velneto.Logger.A.ă("SCHD_UPDATER:: Update queued");
			}
			
			// During a 5 s nap this notify restarts the nap, pushing the check back.
			lock.notifyAll();
		}
		
		// Only the call that moved pending from false to true reports code 1; run reports 2 on a
		// cancel and 3 when analysis starts.
		if (queue) {
			analyzer.ā(1);
		}
	}
	
	public void queueUpdate() {
		queueUpdate(false);
	}
	
	/*
	 **************************************
	 * Replay listeners
	 **************************************
	 */

	/**
	* Notification that the category list has changed in 
	* some way.
	*/
	public void ā(u cat) {
		// Category, guide, channel and show changes only queue a delayed update; the worker then
		// decides whether anything changed.
		velneto.Logger.A.ă("SCHD_UPDATER:: Replay Category change -- queueing schedule analysis");
		queueUpdate();
	}
	
	/**
	* Notification that the guide list has changed in 
	* some way.
	*/
	public void ā(p guide) {
		velneto.Logger.A.ă("SCHD_UPDATER:: Replay Guide change -- queueing schedule analysis");
		queueUpdate();
	}


	/**
	* Notification that the channel list has changed in 
	* some way.
	*/
	public void ā(velneto.ReplayGuide.G ch) {
		velneto.Logger.A.ă("SCHD_UPDATER:: Replay Channel change -- queueing schedule analysis");
		queueUpdate();
	}

	/**
	* Notification that this show has changed in some way.
	*/
	public void ā(s show){
		velneto.Logger.A.ă("SCHD_UPDATER:: Replay Show change -- queueing schedule analysis");
		queueUpdate();
	}
	
	/*
	 **************************************
	 * TV GUIDE (N) listeners
	 **************************************
	 */
    /** 
    * TV Guide listeners - data updates 
    */
    public void ā(O  event) {
        // Event codes other than 1 and 20 are ignored.
        switch (event.ă()) {
            case 1 :
				velneto.Logger.A.ă("SCHD_UPDATER:: TV Guide Update starting - auto updates being put on hold");
				// A second start before completion nests another hold.
				ǎ();
                break;

            case 20 :
				velneto.Logger.A.ă("SCHD_UPDATER:: TV Guide Update complete - auto updates being resumed");
                // Forced before the release, so pending is already set when the last hold drops
                // and releaseUpdates wakes the worker. A completion with no start still forces an
                // update, and its release is ignored.
                Ǐ();
				ǐ();
                break;
        }
    }
	
	/*
	 **************************************
	 * Device Listeners
	 **************************************
	 */
    /**
    * Starts listening to the guide of a ReplayTV that is included in
    * upcoming listings
    */
    boolean attachDevice(velneto.L.D d) {
		velneto.L.G g = null;
		R r = null;
		
		if (d == null) { return(false); }
		
		if (!d.ɨ().ą()) {
			velneto.Logger.A.ă("SCHD_UPDATER:: Not adding Device ["+d+"] because it's NOT a ReplayTV");
			return(false);
		}
		
		if (!d.ɥ()) {
			velneto.Logger.A.ă("SCHD_UPDATER:: Not added device ["+d+"] because it's NOT included in uncoming listings");
			return(false);
		}
		
		if ( (g = velneto.L.G.Ă(d)) == null ) {
			velneto.Logger.A.Ą("Unable to fetch client for "+d.ə()+" DVR -- Not watching for scheduling conflicts");
			return(false);
		}
	
		if ( (r = g.Ċ()) == null ) {
			velneto.Logger.A.Ą("Unable to fetch Guide for "+d.ə()+" DVR -- Not watching for scheduling conflicts");
			return(false);
		}
		
		// Queuing is left to the caller; addExistingDevices ignores the result because run queues
		// a first update itself.
		r.ā(this);
		velneto.Logger.A.ă("SCHD_UPDATER:: DVR "+d.ə()+" attached and listening -- queueing schedule analysis");
		return(true);
	}
	
    /**
    * React to Devices being discovered/added and lost/removed
    */
    public void ā(P productEvent) {
		velneto.L.D dvr = null;
		
        switch (productEvent.Ă()) {
            case 1 :
				dvr = productEvent.ā().Ă();
				
				velneto.Logger.A.ă("SCHD_UPDATER:: DVR "+dvr.ə()+" Discovered");
				// Only a DVR that actually attaches queues an update.
				if (attachDevice(dvr)) {
					queueUpdate();
				}
				
                break;
				
            case 2 :
				dvr = productEvent.ā().Ă();
				velneto.Logger.A.ă("SCHD_UPDATER:: DVR "+dvr.ə()+" lost -- queueing schedule analysis");
				// A lost DVR always queues, whether or not it was ever attached.
				queueUpdate();
                break;
				
            default :
                // No action, right now
                break;
        }
    }
	 
	/** 
	 * Forces an immediate update whenever the TV Guide state has
	 * flipped since the last call
	 */
	public void ƛ() {
		// Immediate but not forced, so the worker skips its naps yet still cancels the request if
		// no DVR guide changed.
		if (lastGuideState != N.Ĝ().Č()) {
			// The new value is stored before queueing, so a repeat call with the same state does
			// nothing.
			lastGuideState = N.Ĝ().Č();
			queueUpdate(true);
		}
	}
	
	public void run() {
		long sleep = 0, ts = 0;
		
		// clientStates is null at start, so this first request always leads to a snapshot and a
		// settle pass.
		queueUpdate();
		
		while(true) {
			// accumulate conditions        
			synchronized (lock) {
				// set once a DVR change has been seen and is being given time to settle
				boolean settling = false;
				
				while (true) {
					// find the pending status 
					if (onHold) {
						// when on hold, sleep forever until release happens
						sleep = 0;
					} else {
						// A sleep of 0 waits until notified; 5 s is the nap used to let changes
						// settle.
						sleep = ((pending) ? (5 * 1000) : (0));
					}
				
					// take a rest unless forced to keep going
					try {
						// Taken just before each wait, so the 5 s check below measures only the
						// latest wait, not the time since the request.
						ts = System.currentTimeMillis();
						// Immediate work skips the wait on every pass, so the settle check runs
						// back to back.
						if (immediate && !onHold) {
							velneto.Logger.A.ă("SCHD_UPDATER:: Skipping sleep -- immediate update requires attention!");
						} else {
							velneto.Logger.A.ă("SCHD_UPDATER:: About to sleep for " + sleep + " millis");
							// lock.wait releases the monitor while blocked, which is how
							// queueUpdate, hold and release calls get in during a nap; a sleep of
							// 0 waits until notified.
							lock.wait(sleep);
						}
					} catch (Exception ignore) {}			
				
					if (!pending) {
						// nothing was queued, so go back to sleep
						velneto.Logger.A.ă("SCHD_UPDATER:: Woke up, but nothing to do, going back to sleep");
						continue;
					}
				
					// if here, then something had queued up work for the work
					// thread to do
				
					if (onHold) {
						// if on hold wait until other threads have resolved
						// whatever they're working on
						velneto.Logger.A.ă("SCHD_UPDATER:: Attempt to run updator but updator is on hold - going back to sleep");
						// Checked again after the wait, so a hold taken during a nap stops the
						// pass here, and the worker waits for the release.
						continue;
					}
				
					// Nap timing is ignored for immediate requests.
					if (!immediate) {
						// if here, then it's not on hold and there is a request
						// for work to be done
						if (sleep == 0) {
							// the work was found after an unbounded sleep, so
							// take a short nap before acting on it
							velneto.Logger.A.ă("SCHD_UPDATER:: Woke up for the first time in a while and found pending work - going to NAP just a bit");
							// On the next pass pending is set, so sleep becomes 5 s; this continue
							// turns the unbounded wait into the settle delay.
							continue;
						}
				
						// Any notify during a nap restarts the full 5 s: requests at t=0 s and t=3
						// s put the check at about t=8 s.
						if ( (System.currentTimeMillis() - ts) < sleep) {
							// woke-up before expected -- someone else caused the 
							// lock notify, so take another nap
							velneto.Logger.A.ă("SCHD_UPDATER:: Woke up after NAP, but didn't NAP long enough -- starting another NAP");
							continue;
						}
					}
				
					// The forced path never calls recordClientStates, so clientStates keeps the
					// snapshot from the last settle pass, and the next plain check compares
					// against that.
					if (forced) {
						// if forced then don't wait for anything to "settle out" because
						// the DVRs may have stopped changing, and now an update IS desired
						break;
					}
				
					// find out key piece of information - any new DVRs plugged in, DVRs with new schedules
					if (isUpdateNeeded()) {
						// there was a recent "change" but it's hard to know when things have
						// 100% settled out, so record the state and check again after a nap
						recordClientStates();
						// One plain request with one DVR change is analysed about 10 s after it
						// arrives: a 5 s nap, then a 5 s settle check.
						settling = true;
						velneto.Logger.A.ă("SCHD_UPDATER:: Found a DVR Change -- giving it a few seconds to 'settle' down before doing analysis");
						// While the DVRs keep changing, this repeats every 5 s with no upper limit
						// on the delay before analysis.
						continue;
						
					}
				
					// if here, then isUpdateNeeded() returned FALSE
				
					if (settling) {
						// things have changed but settled out, so it's time to go
						velneto.Logger.A.ă("SCHD_UPDATER:: Looks like changes have stopped for a while -- time to update");
						break;
					}
				
					// nothing has changed, so cancel the queued request
					pending = false;
					immediate = false;
					velneto.Logger.A.ă("SCHD_UPDATER:: Queued analyzer update cancelled -- no changes found in environment");
					// forced needs no reset here, since a set forced flag always breaks out above.
					analyzer.ā(2);
				}
				
				// Cleared before analysis, so requests made during it queue a fresh run
				// afterwards.
				pending = false;
				immediate = false;
				forced = false;
			}
			
			// Analysis holds lock, so queueUpdate, hold and release calls block until it ends. A
			// failure is only logged and is not retried until the next request.
			try {
				synchronized (lock) {
					velneto.Logger.A.ă("SCHD_UPDATER:: Starting Schedule Analysis");
					// Code 3 is reported before ă runs, inside the same hold of lock.
					analyzer.ā(3);
					analyzer.ă();
					velneto.Logger.A.ă("SCHD_UPDATER:: Schedule Analysis complete");
				}
			} catch (Exception e) {
				velneto.Logger.A.Ą("SCHD_UPDATER:: Error while attempting upcoming recordings update -- "+e.getMessage());
				if (velneTo.Ė()) { e.printStackTrace(); }
			}
		}
	}
}
