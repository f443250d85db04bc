package velneto.ReplayUI.D;

import javax.swing.JPopupMenu;

/**
 * A popup menu that keeps the selection it was shown for, so its item listeners act on that
 * selection rather than on the menu bar's current one.
 */
public class S extends JPopupMenu {

	J state = null;

	public S() {
		super();
	}

	/**
	 * Set by a.ā just before each show; null until the first one.
	 */
	public void ā(J state) {
		this.state = state;
	}

	public J ā() {
		return state;
	}
}
