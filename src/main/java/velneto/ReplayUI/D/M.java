package velneto.ReplayUI.D;

import java.awt.Font;

import javax.swing.JComponent;
import javax.swing.JMenuItem;

/**
 * A menu item whose enabled state is decided by a rule. It remembers the menu or popup it was
 * made for, so popup listeners can find the selection stored on their popup.
 */
public class M extends JMenuItem implements e {

	static Font font = null;

	h condition = null;

	JComponent parent = null;

	public M(String text, JComponent parent) {
		super(text);
		setFont(ľ());
		// Kept so ŀ() can tell popup items from menu bar items.
		this.parent = parent;
	}

	/**
	 * The font shared by all rule-aware menu items.
	 */
	public static Font ľ() {
		// Created on first use and shared by all items.
		if (font == null) font = new Font("SansSerif", Font.PLAIN, 12);
		return font;
	}

	public void ā(h c) {
		condition = c;
	}

	public h Ľ() {
		return condition;
	}

	/**
	 * The popup this item was made for, or null when it belongs to a menu bar menu.
	 */
	public S ŀ() {
		// Items made for a menu bar JMenu or any other parent return null here.
		if (parent instanceof S) return (S) parent;
		return null;
	}
}
