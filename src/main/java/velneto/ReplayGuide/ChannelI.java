/*
 * Declares what a channel offers: identity, an optional Z object, its category and guide, show
 * lookup by index and ID, show assignment, XML round-tripping and release.
 */
package velneto.ReplayGuide;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public interface ChannelI
{
	public boolean copyValues(ChannelI c);


	/**
	 * Overloads rather than overrides Object.equals.
	 */
	public boolean equals(ChannelI c);


	public int getID();


	public String getName();


	public Z getReplayChannelInfo();


	public CategoryI getCategory();


	public R getGuide();


	public boolean hasShows();


	public int getShowCount();


	public V getShowAt(int index);


	public V getShowByID(int id);


	public V[] getShows();


	public boolean assignShow(V show);


	public boolean deassignShow(V show);


	public int getIndexOfShow(V show);


	public Element toXML(Document doc);


	public boolean fromXML(Element channelNode);


	// clears dynamic information of this channel
	public void releaseChannelInfo();
}
