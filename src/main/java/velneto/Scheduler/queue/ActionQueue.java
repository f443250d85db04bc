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
	private boolean running = false;

	//**********************
	// Starts the action thread
	//**********************
	public void start()
	{
		// Once stopped, start() creates no thread.
		if (!stopped) {
			running = true;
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

			// The tasks already queued (the Shutdown tasks among them) still run
			while (running) {
				try {
					queue.wait();
				} catch (InterruptedException ie) {}
			}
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

		// Once stopped, the loop ends when no tasks are left; stop() also notifies the queue so
		// a waiting thread wakes.
		while (true)
		{
			try	
			{
				synchronized (queue)
				{
					// An empty list makes removeFirst throw, and the catch below is where the
					// thread goes to wait.
					event = (C)queue.removeFirst();
				}

				event.executeActions(D.Ǵ());
			}
			catch (Exception e)
			{
				synchronized (queue)
				{
					if (stopped && queue.size()==0) break;

					// Wait for new events, or one minute if events are still queued
					time = (queue.size()==0 ? 0:(60 * 1000)); 
					try {
						queue.wait(time);
					} catch (InterruptedException ie) {}
				}
			}
		}

		synchronized (queue)
		{
			running = false;
			queue.notifyAll();
		}
	}
}
