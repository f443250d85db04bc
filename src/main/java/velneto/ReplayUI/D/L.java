package velneto.ReplayUI.D;

import velneto.ReplayGuide.CategoryI;
import velneto.ReplayGuide.ChannelI;

import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.JMenuItem;

/**
 * A submenu listing every channel of a guide, one submenu per category, each channel as a W item
 * whose target is the channel. It watches the guide and is rebuilt in batches by the shared
 * GuideMenuUpdater whenever the guide changes.
 */
public class L extends f implements velneto.ReplayGuide.h {

	static GuideMenuUpdater updater = null;

	velneto.ReplayGuide.c guide = null;
	boolean includeAll = true;
	String header = "";
	ActionListener listener = null;

	L(String text, velneto.ReplayGuide.c guide, boolean includeAll, String header, JComponent parent) {
		super(text, parent);
		this.guide = guide;
		this.includeAll = includeAll;
		this.header = header;
		ň();
		if (guide != null) guide.ā(this);
	}

	static synchronized GuideMenuUpdater getUpdater() {
		if (updater == null) updater = new GuideMenuUpdater();
		return updater;
	}

	/**
	 * Rebuilds the whole submenu from the guide.
	 */
	public void ň() {
		// Detach the listener from the old channel entries before dropping them
		for (int i = getItemCount() - 1; i >= 0; i--) {
			JMenuItem mi = getItem(i);
			if (mi instanceof f) {
				f sub = (f) mi;
				for (int j = sub.getItemCount() - 1; j >= 0; j--) {
					if (sub.getItem(j) instanceof W) sub.getItem(j).removeActionListener(listener);
				}
			}
		}
		removeAll();

		add(new m(header));
		addSeparator();
		if (guide == null) return;

		int catCount = guide.Ĉ();
		for (int i = 0; i < catCount; i++) {
			CategoryI cat = guide.Ă(i);
			int chanCount = cat.getChannelCount();
			// Without includeAll, categories that hold no channel are left out
			if (!includeAll && chanCount == 0) continue;
			f sub = new f(cat.getName(), Œ);
			for (int j = 0; j < chanCount; j++) {
				ChannelI chan = cat.getChannelAt(j);
				W item = new W(chan.getName(), chan, Œ);
				if (listener != null) item.addActionListener(listener);
				sub.add(item);
			}
			add(sub);
		}
	}

	/**
	 * The listener goes to every channel entry, now and after each rebuild.
	 */
	public void addActionListener(ActionListener listener) {
		this.listener = listener;
		for (int i = 0; i < getItemCount(); i++) {
			JMenuItem mi = getItem(i);
			if (mi instanceof f) {
				f sub = (f) mi;
				for (int j = 0; j < sub.getItemCount(); j++) {
					if (sub.getItem(j) instanceof W) sub.getItem(j).addActionListener(listener);
				}
			}
		}
	}

	public void ā(velneto.ReplayGuide.u change) {
		getUpdater().enqueue(this);
	}

	public void ā(velneto.ReplayGuide.p change) {
		getUpdater().enqueue(this);
	}

	public void ā(velneto.ReplayGuide.G change) {
	}

	public void ā(velneto.ReplayGuide.s change) {
	}
}
