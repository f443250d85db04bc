package velneto.B;

/**
 * Listener for the state of the program's own DVR server (H).
 */
public interface C
{
	/**
	 * Called once per event; H catches and logs any exception thrown here.
	 */
	public void ā(D event);
}
