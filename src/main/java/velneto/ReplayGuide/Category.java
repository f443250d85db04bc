/*
 * Holds a numbered, named category of channels and keeps its channel list sorted by name, ignoring
 * case. Reads and edits of the list lock on the shared guide object. Shows are reached through
 * each channel, so a category-wide show index counts across the channels in list order.
 * assignChannel first pulls a channel out of any other Category, links the channel and its shows
 * to this guide, inserts it and then reports to the guide through ā. deassignChannel reports first
 * and then clears those links, and the XML form carries only the name and ID.
 */
package velneto.ReplayGuide;

import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class Category implements CategoryI
{
	/**
	 * Stays -1 until copyValues or fromXML sets it, and releaseCategoryInfo puts it back to -1.
	 */
	int id = -1;
	/**
	 * Monitor for every list access below and target of the ā calls; assignChannel copies it into
	 * each Channel it takes in.
	 */
	R guide = null;
	/**
	 * Only read here, through getGuideIndex.
	 */
	int guideIndex = -1;

	String name = "";
	/**
	 * Kept in case-insensitive name order by assignChannel and set to null by releaseCategoryInfo,
	 * which is why most readers check for null first.
	 */
	Vector channels = new Vector();


	public Category()
	{}


	/**
	 * Copies only the ID and name, not channels or guide, and returns true if either one differed.
	 */
	public boolean copyValues(CategoryI category)
	{
		boolean changed = false;
		if (id != category.getID())
		{
			id = category.getID();
			changed = true;
		}

		if (name.equals(category.getName()) == false)
		{
			name = category.getName();
			changed = true;
		}

		// notify guide that we've changed
		if (changed && guide != null && (this instanceof m) == false)
			((e)guide).ā(1, this, null);

		return changed;
	}


	/**
	 * Takes a CategoryI, so it overloads rather than overrides Object.equals; Vector.contains and
	 * similar calls still compare Category objects by identity.
	 */
	public boolean equals(CategoryI category)
	{
		return (category.getID() == id && category.getName().equals(name));
	}


	public int getID()
	{ return id; }


	public int getGuideIndex()
	{ return guideIndex; }


	public String getName()
	{ return name; }


	public R getGuide()
	{ return guide; }


	public int getChannelCount()
	{
		if (channels == null)
			return 0;
		else
			return channels.size();
	}


	/**
	 * Returns null rather than throwing, both for a released list and for an index outside
	 * 0..size-1.
	 */
	public ChannelI getChannelAt(int index)
	{
		synchronized(guide)
		{
			if (channels == null)
				return null;
			else if (index < 0 || index >= channels.size())
				return null;
			else
				return (ChannelI)channels.elementAt(index);
		}
	}


	public ChannelI getChannelNamed(String name)
	{
		synchronized(guide)
		{
			if (channels == null)
				return null;

			int count = channels.size();
			if (count == 0)
				return null;

			for(int i = 0; i < count; i++)
			{
				ChannelI channel = (ChannelI)channels.elementAt(i);
				// The match is exact and case-sensitive even though the list order ignores case,
				// and the first match wins.
				if (channel.getName().equals(name))
					return channel;
			}

			return null;
		}
	}


	public ChannelI getChannelByID(int id)
	{
		synchronized(guide)
		{
			if (channels == null)
				return null;

			int count = channels.size();
			if (count == 0)
				return null;

			for(int i = 0; i < count; i++)
			{
				ChannelI channel = (ChannelI)channels.elementAt(i);
				if (channel.getID() == id)
					return channel;
			}

			return null;
		}
	}


	/**
	 * Returns a snapshot array, or null (not an empty array) when the list is empty or released.
	 */
	public ChannelI[] getChannels()
	{
		if (channels == null)
			return null;

		synchronized(guide)
		{
			int count = channels.size();
			if (count == 0)
				return null;

			ChannelI[] list = new ChannelI[count];
			channels.copyInto(list);
			return list;
		}
	}


	public int getIndexOfChannel(ChannelI channel)
	{
		synchronized(guide)
		{
			if (channels == null)
				return -1;

			int count = channels.size();
			if (count == 0)
				return -1;

			for(int i = 0; i < count; i++)
			{
				// Compares references, so a different ChannelI with equal values gives -1.
				if ((ChannelI)channels.elementAt(i) == channel)
					return i;
			}

			return -1;
		}
	}


	public boolean hasShows()
	{
		if (channels == null)
			return false;

		synchronized(guide)
		{
			// Java monitors are reentrant, so the nested locks taken by getChannelAt on the same
			// guide do not block here.
			int count = getChannelCount();
			for(int i = 0; i < count; i++)
			{
				if (getChannelAt(i).hasShows())
					return true;
			}

			return false;
		}
	}


	public int getShowCount()
	{
		if (channels == null)
			return 0;

		synchronized(guide)
		{
			int count = getChannelCount();

			int total = 0;
			for(int i = 0; i < count; i++)
				total += getChannelAt(i).getShowCount();

			return total;
		}
	}


	/**
	 * Example: with channels holding 2, 0 and 3 shows, index 3 passes the first channel's two
	 * shows, skips the empty channel and returns show 1 of the third channel. An index at or past
	 * the total gives null.
	 */
	public V getShowAt(int index)
	{
		synchronized(guide)
		{
			if (channels == null || index < 0)
				return null;

			int absShowIndex = 0;
			int count = getChannelCount();
			for(int i = 0; i < count; i++)
			{
				ChannelI channel = getChannelAt(i);
				int showCount = channel.getShowCount();
				if (showCount == 0)
					continue;

				for(int s = 0; s < showCount; s++)
				{
					if (absShowIndex == index)
						return channel.getShowAt(s);
					absShowIndex++;
				}
			}

			return null;
		}
	}


	/**
	 * Shows are gathered under the lock, but the array is built after the lock is released.
	 * Returns null if there are no channels or no shows at all.
	 */
	public V[] getShows()
	{
		Vector temp = new Vector();

		synchronized(guide)
		{
			if (channels == null)
				return null;

			int channelCount = getChannelCount();
			if (channelCount == 0)
				return null;

			for(int c = 0; c < channelCount; c++)
			{
				ChannelI channel = getChannelAt(c);
				int showCount = channel.getShowCount();
				if (showCount == 0)
					continue;

				for(int s = 0; s < showCount; s++)
					temp.add(channel.getShowAt(s));
			}

		}

		int total = temp.size();
		if (total == 0)
			return null;

		V[] shows = new V[total];
		temp.copyInto(shows);
		return shows;
	}

	
	/**
	 * assignChannel calls this while holding the guide lock, and only for a channel taken from
	 * another category. It passes 5 with the category and channel, then 3 with each show of that
	 * channel.
	 */
	void notifyChannelMoved(ChannelI channel)
	{
		if (guide == null)
			return;

		// notify guide of the moved channel
		((e)guide).ā(5, this, channel, null);

		// and of each of its shows
		int showCount = channel.getShowCount();
		for(int i = 0; i < showCount; i++)
			((e)guide).ā(3, channel.getShowAt(i));
	}


	/**
	 * Returns false for null, for a channel already in the list or for one whose ID is taken here;
	 * otherwise it adds the channel and returns true.
	 */
	public boolean assignChannel(ChannelI channelSrc)
	{
		if (channelSrc == null)
			return false;

		synchronized(guide)
		{
			if (channels.contains(channelSrc))
				return false;

			if (getChannelByID(channelSrc.getID()) != null)
				return false;

			boolean moved = false;
			if (channelSrc.getCategory() != null && channelSrc.getCategory() != this)
			{
				// The old category must let go first, because its deassignChannel nulls the
				// channel's category and guide, which are set to this category below.
				moved = true;
				((Category)channelSrc.getCategory()).deassignChannel(channelSrc, true);
			}

			// we'll assume that by passing this check,
			// we can assume the channel is going on our guide
			if (channelSrc instanceof Channel)
			{
				((Channel)channelSrc).category = this;
				((Channel)channelSrc).guide = guide;

				// Only Channel instances are relinked; other ChannelI implementations are inserted
				// with their links untouched.
				int showCount = channelSrc.getShowCount();
				for(int i = 0; i < showCount; i++)
				{
					Y show = (Y)channelSrc.getShowAt(i);
					show.ġ = guide;

					if (show instanceof N)
						((N)show).ď(false);
				}
			}

			// lets keep ourselves alphabetized
			boolean addedAtIndex = false;
			String chanName = channelSrc.getName();
			// The channel is inserted before the first name that sorts after it, so equal names go
			// after existing ones. For example, adding "bravo" to [Alpha, Charlie] puts it at
			// index 1.
			int count = getChannelCount();
			for(int i = 0; i < count; i++)
			{
				ChannelI c = getChannelAt(i);
				if (c.getName().compareToIgnoreCase(chanName) > 0)
				{
					channels.insertElementAt(channelSrc, i);
					addedAtIndex = true;
					break;
				}
			}

			// not added to the list yet, toss on the end
			// since this puts us after all the others
			if (addedAtIndex == false)
				channels.add(channelSrc);

			// The moved flag goes to the guide with code 2, and the per-show calls in
			// notifyChannelMoved follow only for a transfer.
			if (guide != null)
			{
				// notify guide of the assigned channel
				((e)guide).ā(
					2,
					this, channelSrc, moved);

				if (moved)
					notifyChannelMoved(channelSrc);
			}

			return true;
		}
	}


	/**
	 * cleanupOnly is only passed on to the guide.
	 */
	public boolean deassignChannel(ChannelI channelSrc, boolean cleanupOnly)
	{
		if (channelSrc == null)
			return false;

		synchronized(guide)
		{
			// The guide is notified before removal is tried, so this call happens even when the
			// channel is absent and false is returned.
			if (guide != null)
				((e)guide).ā(3, this, channelSrc, cleanupOnly);

			if (channels.remove(channelSrc) == false)
				return false;

			// Only Channel instances have their category, guide and each show's ġ cleared.
			if (channelSrc instanceof Channel)
			{
				int showCount = channelSrc.getShowCount();
				for(int i = 0; i < showCount; i++)
					((Y)channelSrc.getShowAt(i)).ġ = null;

				((Channel)channelSrc).category = null;
				((Channel)channelSrc).guide = null;
			}

			return true;
		}
	}


	/**
	 * assignChannel uses the cleanupOnly=true form when it moves a channel; this form passes
	 * false.
	 */
	public boolean deassignChannel(ChannelI channelSrc)
	{ return deassignChannel(channelSrc, false); }


	// clears dynamic information of this category
	public void releaseCategoryInfo()
	{
		id = -1;
		name = "";
		// The list is emptied and dropped, but the channel objects themselves keep their category
		// and guide fields.
		channels.removeAllElements();
		channels = null;
		guide = null;
	}


	public String toString()
	{ return name; }


	/**
	 * Only the NAME and ID attributes are written; channels are not nested under the element.
	 */
	public Element toXML(Document doc)
	{
		Element catNode = doc.createElement("REPLAY_CATEGORY");
		catNode.setAttribute("NAME", name);
		catNode.setAttribute("ID", String.valueOf(id));
		return catNode;
	}


	/**
	 * Returns false for a wrong element name or an ID that parseInt rejects. The name is already
	 * overwritten by then, so a failed parse still leaves the new name in place.
	 */
	public boolean fromXML(Element catNode)
	{
		// sanity checks
		if (catNode.getNodeName().equals("REPLAY_CATEGORY") == false)
			return false;

		name = catNode.getAttribute("NAME");
		try
		{
			id = Integer.parseInt(catNode.getAttribute("ID"));
		}
		catch(NumberFormatException nfe)
		{
			return false;
		}

		return true;
	}
}
