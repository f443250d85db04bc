package velneto.Scheduler;

/**
 *  This interface is generalized to any object in the application that would care to edit a set of schedule actions
 */
public interface B
{

	public void ā(D action);

	public D Ą();

	public boolean Ă();

	/**
	 * In ExecuteCommandEditor, false only validates; true also stores the edited values.
	 */
	public boolean ā(boolean finalCommit);

	public void ă();

	public boolean ā();

	public void ą();
}
