package velneto.Scheduler;

public interface A
{

	/**
	 * Receives one E; Ă() tells which kind of event it is.
	 */
	public void ā(E evt);
}
