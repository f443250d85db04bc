package velneto.ReplayUI.D;

import velneto.ReplayGuide.CategoryI;
import velneto.ReplayGuide.ChannelI;

import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.JMenuItem;

/**
 * A submenu listing the channels of one category as W items whose target is the channel. The
 * category is replaced through ā(CategoryI) as the selection changes.
 */
public class K extends f {

	velneto.ReplayGuide.c guide = null;
	CategoryI category = null;
	boolean includeAll = true;
	String header = "";
	ActionListener listener = null;

	K(String text, velneto.ReplayGuide.c guide, CategoryI category, boolean includeAll, String header, JComponent parent) {
		super(text, parent);
		this.guide = guide;
		this.includeAll = includeAll;
		this.header = header;
		ā(category);
	}

	/**
	 * Shows the channels of the given category; null leaves only the header.
	 */
	public void ā(CategoryI category) {
		this.category = category;
		// The stored listener is removed from the old W items before removeAll drops them.
		for (int i = getItemCount() - 1; i >= 0; i--) {
			JMenuItem mi = getItem(i);
			if (mi instanceof W) mi.removeActionListener(listener);
		}
		removeAll();
		// The header and separator come first, even when category is null.
		add(new m(header));
		addSeparator();
		if (category == null) return;
		int count = category.getChannelCount();
		for (int i = 0; i < count; i++) {
			ChannelI chan = category.getChannelAt(i);
			W item = new W(chan.getName(), chan, Œ);
			// The first build runs in the constructor, before any listener is set.
			if (listener != null) item.addActionListener(listener);
			add(item);
		}
	}

	public void addActionListener(ActionListener listener) {
		// Items built by later calls to ā get this listener as well.
		this.listener = listener;
		for (int i = 0; i < getItemCount(); i++) {
			JMenuItem mi = getItem(i);
			if (mi instanceof W) mi.addActionListener(listener);
		}
	}
}
