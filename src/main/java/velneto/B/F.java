package velneto.B;

/**
 * Callback that receives G objects through onEvent.
 */
public interface F
{
	/**
	 * Copy what is needed; G's package-level setters can change it later.
	 */
	public void ā(G event);
}
