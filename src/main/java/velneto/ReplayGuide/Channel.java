/*
 * Holds a numbered, named channel with an optional Z object and a list of shows kept in assignment
 * order. Access to the show list locks on the shared guide. assignShow detaches a show from its
 * previous Channel, links it to this channel and guide, appends it and reports to the guide
 * through ā; deassignShow reports first and then unlinks. copyValues merges ID, name and the Z
 * object from another channel. XML writes the Z object's ć text as a DESCRIPTION child, but
 * fromXML reads back only the name and ID.
 */
package velneto.ReplayGuide;

import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class Channel implements ChannelI
{
	int id = -1;
	String name = "";
	/**
	 * Set by Category.assignChannel and cleared by its deassignChannel; it is also the lock for
	 * show access.
	 */
	R guide = null;
	CategoryI category = null;


	// extra channel information, may be null
	Z replayChannelInfo = null;

	/**
	 * Appended in assignment order, unlike Category's sorted list, and set to null by
	 * releaseChannelInfo.
	 */
	Vector shows = new Vector();


	public Channel()
	{}

	
	public int getID()
	{ return id; }


	public String getName()
	{ return name; }


	public Z getReplayChannelInfo()
	{ return replayChannelInfo; }


	public CategoryI getCategory()
	{ return category; }


	public R getGuide()
	{ return guide; }


	public boolean hasShows()
	{ return shows.size() != 0; }


	public int getShowCount()
	{
		if (shows == null)
			return 0;
		else
			return shows.size();
	}


	public V getShowAt(int index)
	{
		synchronized(guide)
		{
			// Returns null rather than throwing for an index outside 0..size-1.
			if (index < 0 || index >= shows.size())
				return null;
			else
				return (V)shows.elementAt(index);
		}
	}


	public V getShowByID(int id)
	{
		synchronized(guide)
		{
			int count = shows.size();
			if (count == 0)
				return null;

			for(int i = 0; i < count; i++)
			{
				V show = (V)shows.elementAt(i);
				// Matches on the value Ċ returns, and the first match wins.
				if (show.Ċ() == id)
					return show;
			}

			return null;
		}
	}


	public V[] getShows()
	{
		synchronized(guide)
		{
			// Returns null, not an empty array, when there are no shows.
			int count = shows.size();
			if (count == 0)
				return null;

			V[] list = new V[count];
			shows.copyInto(list);
			return list;
		}
	}


	public int getIndexOfShow(V show)
	{
		synchronized(guide)
		{
			int count = shows.size();
			if (count == 0)
				return -1;

			for(int i = 0; i < count; i++)
			{
				// Compares references, not values.
				if ((V)shows.elementAt(i) == show)
					return i;
			}

			return -1;
		}
	}


	/**
	 * Returns false for null, for a show already held or for one whose Ċ value is taken here;
	 * otherwise it appends the show and returns true.
	 */
	public boolean assignShow(V showSrc)
	{
		if (showSrc == null)
			return false;

		synchronized(guide)
		{
			if (shows.contains(showSrc))
				return false;

			if (getShowByID(showSrc.Ċ()) != null)
				return false;

			boolean moved = false;
			if (showSrc.ė() != null && showSrc.ė() != this)
			{
				// The old channel must let go first, because its deassignShow nulls the show's ć
				// and ġ, which are set to this channel and guide below.
				moved = true;
				((Channel)showSrc.ė()).deassignShow(showSrc);
			}

			// we'll assume that by passing this check,
			// we can assume the show is going on our guide
			if (showSrc instanceof Y)
			{
				((Y)showSrc).ć = this;
				((Y)showSrc).ġ = guide;

				if (showSrc instanceof N)
					((N)showSrc).ď(false);
			}

			shows.add(showSrc);

			// The guide gets code 2 with the owning category; a show taken from another channel
			// also triggers a call with code 3 and the show.
			if (guide != null)
			{
				// notify guide of the assigned show
				((e)guide).ā(
					2,
					getCategory(), this, showSrc);

				if (moved)
					((e)guide).ā(3, showSrc);
			}

			return true;
		}
	}


	public boolean deassignShow(V showSrc)
	{
		if (showSrc == null)
			return false;

		synchronized(guide)
		{
			// The guide is told before removal is tried, so the call happens even when this
			// returns false.
			if (guide != null)
				((e)guide).ā(3, getCategory(), this, showSrc);

			if (shows.remove(showSrc) == false)
				return false;

			if (showSrc instanceof Y)
			{
				((Y)showSrc).ć = null;
				((Y)showSrc).ġ = null;
			}

			return true;
		}
	}


	// clears dynamic information of this channel
	public void releaseChannelInfo()
	{
		velneto.Logger.A.ă("Releasing channel info for channel " + name);

		id = -1;
		name = "";
		category = null;
		guide = null;

		replayChannelInfo = null;

		// Shows leave the list, but their own ć and ġ links stay as they were.
		shows.removeAllElements();
		shows = null;
	}


	public String toString()
	{ return name; }


    public boolean copyValues(ChannelI channel)
    {
    	boolean changed = false;
    	if (id != channel.getID())
		{
			id = channel.getID();
			changed = true;
		}

    	if (name.equals(channel.getName()) == false)
		{
			name = channel.getName();
			changed = true;
		}

		if (replayChannelInfo != null)
		{
			if (channel.getReplayChannelInfo() == null)
			{
				replayChannelInfo = null;
				changed = true;
			}
			else if (replayChannelInfo.ā(channel.getReplayChannelInfo()) == false)
			{
				// The stored value is whatever the other channel's Z returns from ā(this).
				replayChannelInfo = channel.getReplayChannelInfo().ā(this);
				changed = true;
			}
		}
		else if (channel.getReplayChannelInfo() != null)
		{
			replayChannelInfo = channel.getReplayChannelInfo().ā(this);
			// When this channel had no Z, the change counts only if ā(this) gave a non-null
			// result.
			changed = replayChannelInfo != null;
		}

		// notify guide that we've changed
		if (changed && guide != null && (this instanceof O) == false)
			((e)guide).ā(1, getCategory(), this, null);

    	return changed;
    }


	public boolean equals(ChannelI channel)
	{
		// A pair passes this first check if ID or name match, or if both lack a Z, or if both have
		// one with equal ĉ. A pair passing it must then agree on having a Z and, when present,
		// match by ā. So two channels without Z are always equal, and only one side having a Z
		// always gives false.
		if (channel.getID() == id || channel.getName().equals(name) ||
			((replayChannelInfo != null) == (channel.getReplayChannelInfo() != null) &&
			 (replayChannelInfo == null || replayChannelInfo.ĉ() == channel.getReplayChannelInfo().ĉ())))
		{
			if ((replayChannelInfo != null) != (channel.getReplayChannelInfo() != null))
				return false;
			else if (replayChannelInfo != null && replayChannelInfo.ā(channel.getReplayChannelInfo()) == false)
				return false;

			return true;
		}

		return false;
	}


	public Element toXML(Document doc)
	{
		Element channelNode = doc.createElement("REPLAY_CHANNEL");
		channelNode.setAttribute("NAME", name);
		channelNode.setAttribute("ID", String.valueOf(id));

		// keep the extra channel information, if any
		if (replayChannelInfo != null)
		{
			Element desc = doc.createElement("DESCRIPTION");
			desc.appendChild(doc.createTextNode(replayChannelInfo.ć()));
			channelNode.appendChild(desc);
		}

		return channelNode;
	}


	public boolean fromXML(Element channelNode)
	{
		// sanity checks
		if (channelNode.getNodeName().equals("REPLAY_CHANNEL") == false)
			return false;

		// replayChannelInfo is left unchanged, and the name is set before the ID parse that can
		// fail.
		name = channelNode.getAttribute("NAME");
		try
		{
			id = Integer.parseInt(channelNode.getAttribute("ID"));
		}
		catch(NumberFormatException nfe)
		{
			return false;
		}

		return true;
	}
}
