package velneto.ReplayUI.D;

import javax.swing.JComponent;

/**
 * A menu item that carries the object it targets (a channel or a photo folder).
 */
public class W extends M {

	Object target = null;

	public W(String text, Object target, JComponent parent) {
		super(text, parent);
		this.target = target;
	}

	/**
	 * ShowMenu's actions pass this to run as the target; it may be null.
	 */
	public Object Ń() {
		return target;
	}
}
