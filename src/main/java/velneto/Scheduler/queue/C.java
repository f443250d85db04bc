package velneto.Scheduler.queue;

/**
 * Listeners registered on D get every ADD, UPDATE, REMOVE, RESTORE and PRESERVE
 * change.
 */
public interface C {
	/**
	 *  This method is used to inform 
	 *  an object to react to a queue change
	 *
	 */
	void ā(G Change);
}
