package velneto.Scheduler.queue;

/**
 * Listeners registered on SchedulerQueue get every ADD, UPDATE, REMOVE, RESTORE and PRESERVE
 * change.
 */
public interface ChangeVisitor {
	/**
	 *  This method is used to inform 
	 *  an object to react to a queue change
	 *
	 */
	void apply(QueueChange Change);
}
