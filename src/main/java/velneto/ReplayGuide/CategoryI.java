/*
 * Declares what a category offers: identity and XML round-tripping, lookup of its channels, access
 * to shows across all channels, and moving channels in and out.
 */
package velneto.ReplayGuide;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public interface CategoryI
{
	public static final int TYPE = 33;


	public boolean copyValues(CategoryI category);


	/**
	 * Overloads rather than overrides Object.equals.
	 */
	public boolean equals(CategoryI category);


	public int getID();


	public int getGuideIndex();


	public R getGuide();


	public String getName();


	public int getChannelCount();


	public ChannelI getChannelAt(int index);


	public ChannelI getChannelNamed(String name);


	public ChannelI getChannelByID(int id);


	public ChannelI[] getChannels();


	public boolean hasShows();


	public int getShowCount();


	// returns show #index of all shows within
	public V getShowAt(int index);


	public V[] getShows();


	/**
	 * Category implements this with name-ordered insertion and a false result for a duplicate
	 * reference or ID.
	 */
	public boolean assignChannel(ChannelI channel);


	/**
	 * Category implements this by passing cleanupOnly false.
	 */
	public boolean deassignChannel(ChannelI channel);


	public int getIndexOfChannel(ChannelI channel);


	public Element toXML(Document doc);


	public boolean fromXML(Element catNode);


	// clears dynamic information of this category
	public void releaseCategoryInfo();
}
