package velneto.Scheduler.queue;

import velneto.Scheduler.C;
import velneto.velneTo;

import java.util.LinkedList;

/**
 * Runs the queued events' actions one at a time, in order, on its own thread.
 */
class ActionQueue implements Runnable {
	private LinkedList queue = new LinkedList();
	private boolean stopped = false;

	//**********************
	// Starts the action thread
	//**********************
	public void start()
	{
		// Once stopped, start() creates no thread.
		if (!stopped) {
			velneTo.ā(this, "Scheduled Actions Queue");
		}
	}

	void add(C event)
	{
		synchronized (queue)
		{
			queue.add(event);
			queue.notifyAll();
		}
	}

	void stop()
	{
		synchronized (queue)
		{
			if (stopped) return;

			stopped = true;
			queue.notifyAll();
		}
	}

	//*******************************
	//*
	// Express the run method of the thread
	//*
	//*******************************
	public void run()
	{
		C event = null;
		int time = 0;

		// stopped is read here without the lock; stop() also notifies the queue so a waiting
		// thread wakes.
		while (!stopped)
		{
			try	
			{
				synchronized (queue)
				{
					// An empty list makes removeFirst throw, and the catch below is where the
					// thread goes to wait.
					event = (C)queue.removeFirst();
				}

				event.executeActions(SchedulerQueue.isForceExecute());
			}
			catch (Exception e)
			{
				synchronized (queue)
				{
					// Wait for new events, or one minute if events are still queued
					time = (queue.size()==0 ? 0:(60 * 1000)); 
					try {
						queue.wait(time);
					} catch (InterruptedException ie) {}
				}
			}
		}
	}
}
