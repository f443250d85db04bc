/*
 * Declares one schedule action: a description, a unique ID, an action class name, an enable flag,
 * and doAction, which receives a C and a debug flag.
 */
package velneto.Scheduler;

public interface D extends velneto.M.C
{

	public String getDescription();

	public void setDescription(String desc);

	public String getUniqueID();

	public String getActionClass();

	public boolean isEnabled();

	public void setEnabled(boolean enabled);

	public void doAction(C schedule, boolean debug);
}
