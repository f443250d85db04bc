/*
 * Describes one channel change within a guide, with a type code from TYPE_1 to TYPE_4, the
 * category and channel with their indexes, and an enabled flag. The guide is fixed at
 * construction, ā fills in the rest, and clear returns every other field to null, -1 or false.
 */
package velneto.ReplayGuide;

public class u
{
	R guide = null;
	CategoryI category = null;
	ChannelI channel = null;
	int categoryIndex = -1;
	int channelIndex = -1;
	int type = -1;
	boolean enabled = false;
	public static final int TYPE_1 = 1;
	public static final int TYPE_2 = 2;
	public static final int TYPE_3 = 3;
	public static final int TYPE_4 = 4;

	u(R g) { guide = g; }
	void ā(int t, CategoryI cat, ChannelI ch)
	{
		type = t;
		category = cat;
		categoryIndex = guide.ă(category);
		channel = ch;
		// With a null channel, channelIndex keeps its earlier value, which is -1 after clear.
		if(channel != null) channelIndex = category.getIndexOfChannel(channel);
	}
	public void ą() { enabled = true; }

	void clear()
	{
		category = null;
		channel = null;
		type = -1;
		categoryIndex = -1;
		channelIndex = -1;
		enabled = false;
	}

	public int ĉ() { return type; }
	public R Ą() { return guide; }
	public CategoryI Ć() { return category; }
	public int ć() { return categoryIndex; }
	public ChannelI Ă() { return channel; }
	public int ă() { return channelIndex; }
	public boolean isEnabled() { return enabled; }
}
