package velneto.ReplayUI.Util;

/**
 * U.ā() calls cancel(). Returning false or throwing leaves the task running and no
 * cancellation is recorded.
 */
public interface Cancellable {
	
	/**
	 *	Cancel a long-running task.
	 *
	 *	@return True if the task was cancelled, false otherwise.
	 */
	 public boolean cancel();
	
	}



/* Cancellable */
