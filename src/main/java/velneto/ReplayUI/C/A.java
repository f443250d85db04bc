package velneto.ReplayUI.C;

/**
 * Listener for show table selection changes.
 */
public interface A {
	public void ā(S event);
}
