package velneto.ReplayGuide;

/**
 * A change to a channel: 1 changed, 2 show assigned, 3 show deassigned, 4 deleted, 5 moved to
 * another category.
 */
public class G
{
	R guide = null;
	CategoryI category = null;
	ChannelI channel = null;
	V show = null;
	int channelIndex = -1;
	int type = -1;
	boolean moved = false;

	G(R g) { guide = g; }

	void ā(int t, ChannelI chan, V s)
	{
		type = t;
		channel = chan;
		show = s;
		// Category and index are captured now, so a listener still sees where a moved or deleted
		// channel was. The index is -1 when there is no category.
		category = (chan == null) ? null : chan.getCategory();
		channelIndex = (category == null) ? -1 : category.getIndexOfChannel(chan);
	}

	void ā() { moved = true; }

	public int ċ() { return type; }
	public R Ą() { return guide; }
	public CategoryI ą() { return category; }
	public ChannelI Ă() { return channel; }
	public int ă() { return channelIndex; }
	public V Ć() { return show; }
}
