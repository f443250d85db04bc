package velneto.ReplayUI.C;

/**
 * Listener for photo table selection changes.
 */
public interface C {
	public void ā(__ selection);
}
