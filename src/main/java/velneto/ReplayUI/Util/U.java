package velneto.ReplayUI.Util;

import velneto.velneTo;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

/**
 *	Utility class that lets you run a long-running task
 *  in a separate thread of execution while a modal
 *  dialog is shown.
 */
public class U implements Runnable {
	
	
	/**
	 *	Create a new U instance.
	 */
	public U() {
		return;
		}
	
	
	/**
	 * start resets every field, so one instance can be reused once a task has finished.
	 */
	Runnable 	work      = null;
	Thread   	worker    = null;
	JDialog		dialog    = null;
	boolean		running   = false;
	boolean		cancelled = false;
	boolean		cancelRequested = false;
	
	/**
	 *	A class that shows a dialog from the event-dispatch
	 *  thread.
	 */
	 class ShowDialogTask implements Runnable {
	 	
	 	JDialog	dialog = null;
	 	
	 	/**
	 	 *	Create an instance of a dialog show task.
	 	 *
	 	 *	@param	d	The dialog to show.
	 	 */
 	 	 ShowDialogTask(JDialog d) {
 	 	 	// Assigned before the hand-off because run() reads it.
 	 	 	dialog = d;
 	 	 	try {
	 	 	 	velneTo.Ă(this);
 	 	 	 	}
 	 	 	catch (Exception e) {
 	 	 		// If handing the task on throws, the dialog reference is dropped.
 	 	 		dialog = null;
 	 	 		}
	 	 	return;
	 	 	}
	
	
		public void run() {
			dialog.setVisible(true);
			// For a modal dialog setVisible(true) blocks, so this runs only after the dialog is
			// hidden.
			dialog = null;
			return;
			}
	 	 
	 	}
	
	/**
	 *	A class that hides a dialog from the event-dispatch
	 *  thread.
	 */
	 class HideDialogTask implements Runnable {
	 	
	 	JDialog	dialog = null;
	 	
	 	/**
	 	 *	Create an instance of a dialog hide task.
	 	 *
	 	 *	@param	d	The dialog to hide.
	 	 */
 	 	 HideDialogTask(JDialog d) {
 	 	 	dialog = d;
 	 	 	try {
	 	 	 	velneTo.ā(this);
 	 	 	 	}
 	 	 	catch (Exception e) {
 	 	 		dialog = null;
 	 	 		}
	 	 	return;
	 	 	}
	
	
		public void run() {
			dialog.setVisible(false);
			dialog = null;
			return;
			}
	 	 
	 	}
	
	
	/**
	 *	Attempt to start the long-running task after
	 *  showing a modal dialog.
	 *
	 *  @param  d The dialog to show.
	 *  @param	work The long-running task to execute.
	 *
	 *	@return True if the thread could be created 
	 *          (and started), false otherwise.
	 */
	 public boolean start(JDialog d, Runnable work) {
		if (work == null || d == null)
			return false;
	 	this.work  = work;
	 	this.worker = null;
	 	this.dialog = d;
	 	this.running   = false;
	 	this.cancelled = false;
	 	this.cancelRequested = false;
		velneTo.getVelneTo();
		// run() waits until the dialog is visible, so it does not matter whether this hand-off or
		// the showing below takes effect first.
		velneTo.ā(this, "Background Worker");
		// Off the event dispatch thread the dialog is shown through ShowDialogTask. On it, a modal
		// d blocks here until finish hides it.
		if (!SwingUtilities.isEventDispatchThread())
			new ShowDialogTask(d);
		else
 		 	d.setVisible(true);
	 	// Returns true for any non-null dialog and task.
	 	return true;
	 	}

	
	/**
	 *	Determine if cancellation is possible.
	 *
	 *	@return True if it is possible, false otherwise.
 	 */
 	public boolean isCancellable() {
 		// work is null before start and again after finish, so both cases report false.
 		if (work == null) 
 			return false;
 		return work instanceof Cancellable;
 		}
	
	
	/**
	 *	Determine if the task has been cancelled.
	 *
	 *	@return True if the task was cancelled, false otherwise.
 	 */
 	public boolean isCancelled() {
 		return cancelled;
 		}
 		
	
	/**
	 *	Determine if the long-running task is running.
	 *
	 *	@return True if the task is running, false otherwise.
 	 */
 	public boolean isRunning() {
 		return running;
 		}
 		
	
	/**
	 *	Attempt to cancel the long-running task.
	 *
	 *	@return True if the task was cancelled, false otherwise.
 	 */
 	public boolean ā() {
 		// Fails when already cancelled or before run() has set running, so an early cancel has no
 		// effect.
 		if (cancelled || !running)
 			return false;

 		// Set first so the wait loop in run() stops even while the cancel attempt below is still
 		// in progress.
 		cancelRequested = true;
 		// If we support cancellation then try it,
 		// otherwise interrupt the thread.
 		if (work instanceof Cancellable) {
	 		try {
	 			// A Cancellable task decides for itself. A false result or an exception clears the
	 			// request so the wait loop in run() is not stopped.
	 			if (((Cancellable) work).cancel()) {
		 			cancelled = true;
		 			return true;
		 			}
 		 		}
 		 	catch (Exception e) {
 		 		}
 		 	cancelRequested = false;
	 		return false;
 			}
 		else if (worker != null) {
	 	 	try {	
	 	 		// An interrupt only wakes the sleep in run() or a blocking call inside work.
	 	 		// cancelled is set whether or not work actually stops.
	 	 		worker.interrupt();
	 	 		}
	 	 	catch (Exception e) {
		 		cancelRequested = false;
		 		return false;
	 	 		}
	 	 	cancelled = true;
	 	 	return true;
			}
 	 	return false;
 		}
 		
 	
 	// Do some cleanup after the task has finished.
 	private void finish() {
	 	// Cleared first so ā() fails once the task has ended.
	 	running = false;
	 	// Close dialog box.
	 	new HideDialogTask(dialog);
	 	// Dropping work makes isCancellable() return false after the task ends.
	 	work = null;
	 	dialog = null;
	 	return;
	 	}
	
	/**
	 *	Begin performing the long-running task as soon as
	 *  the dialog is visible.
	 */
	 public void run() {
	 	// Only from here on can cancel() succeed.
	 	running = true;
	 	// Recorded so ā() can interrupt this thread when the task is not Cancellable.
	 	worker  = Thread.currentThread();
	 	// Wait until the dialog is displayed.
	 	while (!cancelled && !cancelRequested && !dialog.isVisible()) {
	 		try {
	 			// Polls every 10 ms. An interrupt without a cancel request is ignored and the wait
	 			// goes on.
	 			Thread.sleep(10);
	 			}
			catch (Exception e) {
				// If we were told to stop, then stop.
	 			if (cancelRequested) {
	 				cancelled = true;
	 				finish();
					return;
					}
				}
			}
		// didn't actually start due to cancellation.
		if (cancelRequested || cancelled) {
 			cancelled = true;
 			finish();
 			return;
 			}
	 	// Exceptions from work are swallowed so finish() always runs and the dialog is always
	 	// hidden.
	 	try {	
	 		work.run();
	 		}
	 	catch (Exception e) {
	 		}
	 	finish();
	 	return;
	 	}
	
	}



/* ModalWorker */
