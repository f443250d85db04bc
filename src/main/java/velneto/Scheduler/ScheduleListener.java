package velneto.Scheduler;

public interface ScheduleListener
{

	/**
	 * Receives one ScheduleEvent; getType() tells which kind of event it is.
	 */
	public void onScheduleEvent(ScheduleEvent evt);
}
