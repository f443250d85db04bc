/*
 * Describes one change to a show in a guide, with a type code from TYPE_1 to TYPE_3 and the show;
 * j delivers it to h listeners.
 */
package velneto.ReplayGuide;

public class s
{
	R guide = null;

	CategoryI category = null;
	ChannelI channel = null;
	V show = null;
	int categoryIndex = -1;
	int channelIndex = -1;
	int showIndex = -1;

	int type = -1;
	public static final int TYPE_1 = 1;
	public static final int TYPE_2 = 2;
	public static final int TYPE_3 = 3;

	s(R g) { guide = g; }

	//select a show
	void ā(int t, V s)
	{
		// Only the show and type are set; the category, channel and index fields keep their
		// values, which clear resets to null and -1.
		show = s;
		type = t;
	}

	void clear()
	{
		category = null;
		channel = null;
		show = null;

		type = -1;

		categoryIndex = -1;
		channelIndex = -1;
		showIndex = -1;
	}

	public R Ă() { return guide; }
	public V ă() { return show; }
	public int ā() { return type; }
}
