package velneto.Scheduler.queue;

import velneto.M.B;
import velneto.Scheduler.C;
import velneto.velneTo;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Scheduler loop: one thread scans the events once a minute or when woken, and runnable events go
 * to ActionQueue's own thread.
 */
public class D implements Runnable, velneto.Scheduler.A, velneto.M.D {
	// NOTE: The queue state is more or less determined by 
	// paused field.
    public static final int STATE_INITIAL = 0;
    public static final int STATE_RUNNING = 1;
    public static final int STATE_PAUSED = 2;
    public static final int STATE_STOPPED = 3;
	
	/**
	 * Static, so the flag applies to every queue and is read on each scan and each action run.
	 */
	private static boolean forceExecute = false;

	/**
	 * Read through Ǵ() on every scan, so a change applies from the next scan on.
	 */
	public static void Ě(boolean forceExecute) {
		D.forceExecute = forceExecute;
	}
	
	public static boolean Ǵ() {
		return forceExecute;
	}

	/**
	 * The events Vector is also the monitor for all queue state, and every wait and notifyAll uses
	 * it.
	 */
	private Vector events = new Vector(20, 20);

	// Support for listeners to changes made
	// to the queue
	private velneto.D.A dispatcher = new velneto.D.A();

	// An action pool.. executes actions 
	// when a command to do so is recieved from
	// the queue... 
	private ActionQueue actionQueue = new ActionQueue();

	/**
	 * state changes only while events is held; Ƿ reads it without the lock.
	 */
	private int state = STATE_INITIAL;
	private boolean started = false;
	private boolean paused = false;
	private boolean pauseRequested = false;
	private boolean stopRequested = false;

	//
	// Constructs a scheduling queue object
	//
	public D()
	{
	}

	/**
	 * The pause request set here is taken up by run() when the thread starts.
	 */
	public D(boolean paused)
	{
		// With false, Ĝ moves the state straight to RUNNING and sends an UPDATE before any thread
		// starts.
		Ĝ(paused);
	}

	//**********************************
	//*
	//*   Internal utility method
	//*
	//********************************** 
	private void notifyChange(G change) {
		dispatcher.ă(new ChangeHandler(change));
	}

	//********************************** 
	//*
	//*    Methods to manipulate 
	//*    event queue
	//*
	//********************************** 
	//
	// Adds an event to the queue
	//
	public boolean ć(C event)
	{
		synchronized (events)
		{
			// Duplicates are rejected by equals(), so the queue never holds the same event twice.
			if (events.contains(event)) {
				// A rejected duplicate is not registered as a listener again.
				return false;
			}
			else {
				// Register with queue as event listener
				event.addListener(this);
				// Add event to queue
				events.add(event);
				// Notify queue listeners
				notifyChange(new G(G.ADD, event));
				// Notify the queue to re-check it's events
				events.notifyAll();
				return true;
			}
		}
	}

	//
	// Updates an event in the queue
	//
	public boolean Ĉ(C event)
	{
		synchronized (events)
		{
			// Only events already queued produce an UPDATE; unknown events return false.
			if (!events.contains(event)) {
				return false;
			}

			// Notify queue listeners
			notifyChange(new G(G.UPDATE, event));
			// Notify the queue to re-check it's events
			events.notifyAll();
			return true;
		}
	}

	//
	// Removes an event from the queue
	//
	public boolean Ć(C event)
	{
		synchronized (events)
		{
			// unregister from event listening 
			event.removeListener(this);

			// The listener is removed before checking membership, so even an event that was not
			// queued is detached.
			if (!events.remove(event)) {
				return false;
			}
			else {
				// Notify queue listeners
				notifyChange(new G(G.REMOVE, event));
				// Notify the queue to re-check it's events
				events.notifyAll();
				return true;
			}
		}
	}

	// An event in the queue changed, so the queue
	// re-checks its events.
	public void ā(velneto.Scheduler.E event)
	{
		// Any event change wakes run() so it rescans at once instead of waiting for the next
		// minute.
		synchronized (events)
		{
			events.notifyAll();
		}
	}

	//
	// Returns an event from the queue at the specified
	// position.
	//
	public C ě(int index)
	{
		synchronized (events)
		{
			// Throws for an index outside 0..size-1; the size can change between Ƕ() and this call
			// unless the caller holds events.
			return (C)events.elementAt(index);
		}
	}

	public int Ƕ()
	{
		synchronized (events)
		{
			return events.size();
		}
	}

	public Enumeration ǹ()
	{
		synchronized (events)
		{
			// The Enumeration walks the live Vector after the lock is released, so callers should
			// hold events while using it.
			return events.elements();
		}
	}

	/**
	 * Returns the live Vector, not a copy; callers must synchronize on it while iterating.
	 */
	public Vector getEvents()
	{
		synchronized (events)
		{
			return events;
		}
	}

	//********************************** 
	//*
	//*    Methods to manage
	//*    queue listeners
	//*
	//********************************** 
	//
	// Adds a listener to queue events
	//
	public void Ă(velneto.Scheduler.queue.C listener)
	{
		dispatcher.Ă(listener);
	}

	//
	// Removes a listener from queue events
	public void removeListener(velneto.Scheduler.queue.C listener)
	{
		dispatcher.ā(listener);
	}

	//***************************
	// Starts the scheduler queue
	public void start()
	{
		// A stopped queue cannot be restarted; start() also does nothing once the threads are
		// running.
		if (state==STATE_STOPPED || stopRequested) return;

		// started keeps a second call from starting more threads; the action queue starts first so
		// the first scan has somewhere to hand events.
		if (!started) {
			// Start queue action executor
			actionQueue.start();
			velneTo.ā(this, "Scheduled Events Queue");
			started = true;
		}
	}

	// ********************************
	//  Stops the scheduler queue
	//  The wait parameter is used to determine whether we
	//  should wait for scheduler to go through a stop. 
	// ********************************
	public void stop(boolean wait)
	{
		// With wait false the method returns inside this block, so actionQueue.stop() below runs
		// only for a waiting stop.
		synchronized(events) {
			// Stopping before run() has set a state is ignored.
			if (state == STATE_INITIAL || 
				state == STATE_STOPPED) return;

			// Set it to stop
			stopRequested = true;
			events.notifyAll();

			// If no wait .. then leave it to stop on it's own
			if (!wait) return;

			// The waiter releases the monitor in wait(), so run() can reach STATE_STOPPED and
			// notify it; interrupts are ignored.
			while (state != STATE_STOPPED) {
				try {
					events.wait();
				} catch (InterruptedException ie) {} // NOP
			}
		}

		// Let the action queue run the tasks already handed to it, then stop
		actionQueue.stop();
	}

	// ********************************
	//  Stops the scheduler queue
	// ********************************
	public void stop() {
		stop(true);
	}

	// ********************************
	//  Gets the scheduler queue state
	// ********************************
	public int Ƿ() {
		return state;
	}

	// 
	// Sets the queue to this pause state.
	// Notifies queue listeners of state change
	//
	public void Ĝ(boolean paused) 
	{
		// Ĝ blocks while a scan holds events, so a pause never cuts runEvents short.
		synchronized(events) {

			// Requests that match the current state return early, so no duplicate UPDATE is sent.
			if (paused && state == STATE_PAUSED) return;
			if (!paused && state == STATE_RUNNING) return;
			
			// Set it to be unpaused 
			if (!paused && state!=STATE_RUNNING) {
				pauseRequested = false;
				this.paused = paused;
				if (state != STATE_RUNNING) {
					state = STATE_RUNNING;
					notifyChange(new G(G.UPDATE, null));
				}

				// run() waits with no timeout while paused, so this notify is what resumes
				// scanning.
				events.notifyAll();

				return;
			} else if (paused && state != STATE_PAUSED){
				// pauseRequested is taken up by run() after its next wake-up; the state here is
				// already PAUSED.
				pauseRequested = true;
				this.paused = paused;
				if (state != STATE_PAUSED) {
					state = STATE_PAUSED;
					notifyChange(new G(G.UPDATE, null));
				}

				events.notifyAll();
				return;
			}
		}
	}

	//**********************************
	//*
	//*  Queue State possistence methods
	//*
	//********************************** 
	public void ā(B dataStore)
	{
		// The flag and events are written under the lock, so no scan changes the list mid-save.
		synchronized(events) {
			// Step 1: Get the event queue node of the
			// eventScheduler container in the data store
			velneto.M.E container =
			      dataStore.ā("eventScheduler").Ć("eventQueue");

			int oldState = state;
			boolean wasPaused = (state==STATE_PAUSED);
			boolean notify = false;

			// Step 2: Set/Save the paused state 
			container.ā("schdPaused", paused);

			// Step 3: Write scheduled event Vector tree
			container.ā(events);

			// Step 4: Notify queue listeners of the preserve
			notifyChange(new G(G.PRESERVE, null));

			velneto.Logger.A.ă("SCHD_QUEUE:: Schd Queue Preserved");
		}
	}

	//*
	//*
	public boolean ĉ(velneto.M.E dataSto)
	{
		boolean restored = false;

		// Step 1: Pause the queue while the events
		// are replaced
		Ĝ(true);

		// Step 2: Grab a list of events and replace 
		// current list with it, if events list is 
		// not null
		Vector restoredEvents = dataSto.ă();

		synchronized (events) {
			// When the store hands back the live Vector itself, clearing it would empty both, so
			// it is kept as is.
			if (restoredEvents != events) {
				events.clear();
				// A null list leaves the queue empty.
				if (restoredEvents != null) events.addAll(restoredEvents);
			}
		}

		if (restoredEvents == null) {
			velneto.Logger.A.ă("SCHD_QUEUE:: Empty Schd Task Queue on restore");
		}
		else {
			restored = true;
			velneto.Logger.A.ă("SCHD_QUEUE:: Restored "+events.size()+" Schd Tasks");
		}

		// Step 3: Set to old state   
		Ĝ(dataSto.Ă("schdPaused", false));

		// Step 4: Notify queue listeners of the restore
		notifyChange(new G(G.RESTORE, null));

		// Step 5: Hand the restored queue to the application
		velneTo.getVelneTo().ċ().ā(this);

		// True whenever the store gave a list, even an empty one.
		return restored;
	}

	//
	// Searches queue for runnable events and hands
	// them to the action queue.
	//
	public void runEvents(String eveType)
	{
		boolean rescan = true;

		// Not read anywhere in this method.
		boolean _ana = false;

		// Sync with Event container
		synchronized (events) {
			// Spin over event queue
			// and ask each event if it
			// can run.. 
			int size = events.size();

			// Each normal event that runs forces another full pass; a special one does not.
			while (rescan) {
				// size was read once; holding events keeps other threads from changing the list
				// through ć or Ć during the passes.
				rescan = false;
				for (int i=0; i<size; i++) {
					boolean runSpecialEvents = false;

					C event = (velneto.Scheduler.C)events.elementAt(i);

					Object obj = event.getEventTag(); 
					String eveTag = obj==null? null:obj.toString();

					if (eveType == null) {
						// Lets see if event is normal ;) 
						if (eveTag!=null && eveTag.length()!=0) {
							// With no type given, only events whose tag is null, empty or "Normal"
							// are considered.
							if (!eveTag.equals("Normal")) continue;
						}
					}
					else {
						// Lets see if this one is a special one
						if (eveTag == null) continue;
						// Special events skip isEventRunnable: being enabled and tagged exactly
						// eveType is enough.
						if (!eveType.equals(eveTag)) continue;
						if (!event.isEnabled()) continue;

						runSpecialEvents = true;
						velneto.Logger.A.ă("SCHD:: Considering special "+eveType+" event "+event.getDescription());
					}

					try {
						// NOTE::
						// If event type is special, and that
						// event is enabled, run it  
						if (runSpecialEvents || event.isEventRunnable(Ǵ())) {

							actionQueue.add(event);
							// Marking the occurrence after queueing is expected to stop the same
							// event from counting as runnable again on the rescan.
							event.markEventOccurance();

							// Only a normal event triggers another
							// pass over the queue
							rescan = !runSpecialEvents;
						}
					}
					catch (Exception e) {
						velneto.Logger.A.Ą("SCHD:: Encountered error trying to run task "+
						event.getDescription() + " -- "+e.getMessage());

						// One failing event is logged and the scan goes on with the rest.
						if (velneTo.Ė()) e.printStackTrace();

					}
				}
			}
		}
	}

	// Sets the queue state and wakes up waiting threads
 	private void setState(int newState)
	{
		synchronized(events) {
			// Called only by run() with events held; the notify frees a stop(true) waiting for
			// STATE_STOPPED.
			state = newState;
			events.notifyAll();
		}
	}

	//*******************************
	//*
	// Express the run method of the thread
	//*
	//*******************************
	public void run()
	{
		int msTillZero;
		int sleepTime=0;

		// run() holds events for its whole life and lets go only inside wait, so every other
		// method that locks events gets in only while it sleeps.
		synchronized (events)
		{
			if (pauseRequested) {
				// Set the pauseRequested to false
				pauseRequested = false;
				// Set queue state to paused 
				setState(STATE_PAUSED);
			}
			else {
				// reset the pause state to false
				pauseRequested = false;
				setState(STATE_RUNNING);
			}

			while (true) 
			{
				if (state != STATE_PAUSED) {
					// Lets try runnning search 
					runEvents(null);

					// Milliseconds till next intermediate zero hour
					msTillZero = (int)(60*1000 -
						 (System.currentTimeMillis() % (60*1000)));

					// Go to sleep till 
					// the head of next minute
					sleepTime = msTillZero; 
				}
				else {
					// Sleep waiting for other events
					sleepTime = 0;
				}

				// (Note:: we are not interested to be interrupted)
				try {
					// wait(0) has no timeout, so a paused queue sleeps until notified; otherwise
					// 45,300 ms past a minute gives a 14,700 ms wait, ending on the next minute.
					events.wait(sleepTime);
				}
				catch (InterruptedException ie) {}

				// Checked after every wake-up, so a stop takes effect within one wait, even while
				// paused.
				if (stopRequested) {
					// Lower the stop request falg 
					stopRequested = false;
					// Set the queue sate to stop
					setState(STATE_STOPPED);
					// Notify the stop state
					events.notifyAll();
					return;
				}

				// Ĝ(true) has already set PAUSED; this clears the request and notifies waiters
				// again.
				if (pauseRequested) {
					// Lower the pause request falg
					pauseRequested = false;
					// Set the queue sate to pause
					setState(STATE_PAUSED);
				}
			}
		}
	}
}
