package velneto.ReplayUI.C;

import velneto.ReplayGuide.CategoryI;
import velneto.ReplayGuide.ChannelI;

/**
 * A selection in the explorer tree: the DVR and, below it, whichever category, channel, photo
 * manager or photo folder was selected. Levels that do not apply are null.
 */
public class Q {

	a entry = null;
	CategoryI category = null;
	ChannelI channel = null;
	velneto.A.B photoRoot = null;
	velneto.A.D photoFolder = null;

	/**
	 * Every level is stored exactly as passed, with no check or copy, so a receiver must allow any
	 * level to be null, including the DVR entry itself.
	 */
	public Q(a entry, CategoryI category, ChannelI channel, velneto.A.B photoRoot, velneto.A.D photoFolder) {
		this.entry = entry;
		this.category = category;
		this.channel = channel;
		this.photoRoot = photoRoot;
		this.photoFolder = photoFolder;
	}

	public a ą() {
		return entry;
	}

	public CategoryI Ą() {
		return category;
	}

	public ChannelI Ă() {
		return channel;
	}

	public velneto.A.B ā() {
		return photoRoot;
	}

	public velneto.A.D ă() {
		return photoFolder;
	}
}
