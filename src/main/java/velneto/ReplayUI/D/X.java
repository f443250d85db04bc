package velneto.ReplayUI.D;

import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

/**
 * A submenu listing the photo folders of the selected DVR as E items. The list is built each
 * time the submenu opens, from the selection stored on the popup or, for the menu bar, from the
 * selection its rule was last evaluated with. Without includeAll the selected folder itself is
 * left out.
 */
public class X extends f implements MenuListener, h {

	boolean includeAll = true;
	J lastState = null;
	String header = "";
	ActionListener listener = null;

	X(String text, boolean includeAll, String header, JComponent parent) {
		super(text, parent);
		this.includeAll = includeAll;
		this.header = header;
		addMenuListener(this);
	}

	/**
	 * The selection the folders are taken from: the popup's, else the explorer tree's.
	 */
	J currentState() {
		if (Œ instanceof S) {
			J st = ((S) Œ).ā();
			if (st != null && st.ą != null) return st;
		}
		if (lastState == null || lastState.ą == null) return null;
		return lastState;
	}

	/**
	 * Evaluated by the menu for this submenu: records the selection, then applies the rule given.
	 */
	public h Ľ() {
		return this;
	}

	public boolean ā(e item, J src) {
		// Recorded even when the rule then disables the submenu, so the folder list follows the
		// last evaluated selection.
		lastState = src;
		// Without a rule the submenu is always enabled.
		if (condition == null) return true;
		return condition.ā(item, src);
	}

	void rebuild() {
		for (int i = getItemCount() - 1; i >= 0; i--) {
			JMenuItem mi = getItem(i);
			// The listener is taken off the old folder items before they are dropped.
			if (mi instanceof E) mi.removeActionListener(listener);
		}
		removeAll();
		add(new m(header));
		addSeparator();
		J st = currentState();
		// With no selection or no photo manager, only the header and separator remain.
		if (st == null || st.ą.Ă() == null) return;
		velneto.A.B root = st.ą.Ă();
		int count = root.Ć();
		for (int i = 0; i < count; i++) {
			velneto.A.D folder = root.Ă(i);
			// Identity check: a folder is skipped only if it is the very object selected.
			if (!includeAll && folder == st.Ą) continue;
			E item = new E(folder, Œ);
			if (listener != null) item.addActionListener(listener);
			add(item);
		}
	}

	/**
	 * The listener goes to the folder items, not to this submenu, and is reattached on each
	 * rebuild. Only the last listener set is kept for new items.
	 */
	public void addActionListener(ActionListener listener) {
		this.listener = listener;
		for (int i = 0; i < getItemCount(); i++) {
			JMenuItem mi = getItem(i);
			if (mi instanceof E) mi.addActionListener(listener);
		}
	}

	public void menuSelected(MenuEvent e) {
		rebuild();
	}

	public void menuDeselected(MenuEvent e) {
	}

	public void menuCanceled(MenuEvent e) {
	}
}
