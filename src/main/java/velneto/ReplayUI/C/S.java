package velneto.ReplayUI.C;

import velneto.ReplayGuide.CategoryI;
import velneto.ReplayGuide.ChannelI;

/**
 * A selection in the show table: the selected shows (null when none) and the DVR, category and
 * channel whose shows are listed.
 */
public class S {

	velneto.ReplayGuide.V[] shows = null;
	a entry = null;
	CategoryI category = null;
	ChannelI channel = null;

	/**
	 * The array is kept by reference, so the sender and every receiver share one array; null means
	 * no show is selected.
	 */
	public S(velneto.ReplayGuide.V[] shows, a entry, CategoryI category, ChannelI channel) {
		this.shows = shows;
		this.entry = entry;
		this.category = category;
		this.channel = channel;
	}

	public velneto.ReplayGuide.V[] ą() {
		return shows;
	}

	public a ă() {
		return entry;
	}

	public CategoryI Ă() {
		return category;
	}

	public ChannelI ā() {
		return channel;
	}
}
