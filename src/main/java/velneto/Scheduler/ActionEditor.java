package velneto.Scheduler;

/**
 *  This interface is generalized to any object in the application that would care to edit a set of schedule actions
 */
public interface ActionEditor
{

	public void setAction(velneto.Scheduler.ScheduleAction action);

	public ScheduleAction getAction();

	public boolean beginEditing();

	/**
	 * In ExecuteCommandEditor, false only validates; true also stores the edited values.
	 */
	public boolean commit(boolean finalCommit);

	public void refresh();

	public boolean isEditing();

	public void endEditing();
}
