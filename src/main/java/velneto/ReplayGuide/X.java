package velneto.ReplayGuide;

import velneto.velneTo;

/**
 * A guide that is built and edited in place. Category IDs are single bits, and usedIds holds the
 * OR of every added category's ID, so a clash is found with one AND. A copied channel or show gets
 * a new ID from W.ā() when its own ID already exists in this guide. Adding or removing a category
 * marks the guide active and records when that happened. Removal works bottom-up, shows before
 * channels before categories, and sends change notices along the way.
 */
public class X extends e implements c
{
	/**
	 * Set by markActive and cleared by đ. activatedAt is in epoch milliseconds and stays 0 until
	 * the first activation.
	 */
	boolean active;
	long activatedAt;
	/**
	 * Bit mask of the category IDs in use; for example, categories 1 and 4 give 5.
	 */
	int usedIds;

	public X()
	{
		super();
		active = false;
		activatedAt = 0L;
		usedIds = 0;
	}

	/**
	 * Copies each category, channel and show of r into a new X, assigning fresh IDs where they
	 * clash. A source category with ID 0 is merged into the new guide's own category 0 instead of
	 * being added. The method ends with đ, so the copy starts inactive.
	 */
	public static c fromGuide(R r)
	{
        int catCount = r.Ĉ();
        c lrg = new X();
        for (int c = 0; c < catCount; ++c)
        {
            CategoryI cati = r.Ă(c);
            m cat;
            if (cati.getID() == 0)
                cat = (m) lrg.ă(0);
            else
            {
                cat = lrg.ą(cati);
                lrg.Ą(cat);
            }
            int chanCount = cati.getChannelCount();
            for (int h = 0; h < chanCount; ++h)
            {
                ChannelI chani = cati.getChannelAt(h);
                O chan = lrg.ā(chani);
                cat.assignChannel(chan);
                int showCount = chani.getShowCount();
                for (int k = 0; k < showCount; ++k)
                {
                    V showi = chani.getShowAt(k);
                    I show = lrg.Ă(showi);
                    chan.assignShow(show);
                }
            }
        }
        lrg.ā(r.ċ());
        ((X) lrg).đ();
        return lrg;
	}

	void markActive(boolean a_bNotify)
	{
		active = true;
		activatedAt = System.currentTimeMillis();
		if (a_bNotify)
			ā(1, (CategoryI) null);
		velneTo.ď();
	}

	void Ĕ()
	{
		markActive(true);
	}

	/**
	 * Activation time in whole seconds as text, e.g. 1234567 ms gives "1234"; returns "0" when the
	 * guide was never activated.
	 */
	public String ċ()
	{
		if (activatedAt == 0L)
			return "0";
		else
			return String.valueOf(activatedAt / 1000L);
	}

	public boolean ď()
	{
		return active;
	}

	/**
	 * Calls the per-item method on every show, then its channel, then its category, innermost
	 * first. It then clears the active flag but leaves activatedAt as it was.
	 */
	public void đ()
	{
		int catCount = Ĉ();
		if (catCount != 0)
		{
			for (int c = 0; c < catCount; ++c)
			{
				m cat = (m) Ă(c);
				int chanCount = cat.getChannelCount();
				if (chanCount != 0)
				{
					for (int h = 0; h < chanCount; ++h)
					{
						O chan = (O) cat.getChannelAt(h);
						int showCount = chan.getShowCount();
						if (showCount != 0)
						{
							for (int k = 0; k < showCount; ++k)
							{
								I show = (I) chan.getShowAt(k);
								show.Ī();
							}
						}
						chan.ą();
					}
				}
				cat.ā();
			}
		}
		active = false;
	}

	// lowest single-bit category id not yet in use, or -1 if all bits are taken
	private int nextFreeBit()
	{
		int i;
		// With usedIds 7, the loop tests 1, 2 and 4, finds them all taken, and returns 8. If bit
		// 31 is reached and taken, it returns -1 before the shift would overflow to 0.
		for (i = 1; (i & usedIds) != 0; i <<= 1)
		{
			if ((i & (1 << 31)) != 0)
				return -1;
		}
		return i;
	}

	public m Ď()
	{
		int id = nextFreeBit();
		if (id == -1)
			return null;
		D cat = new D();
		cat.id = id;
		return cat;
	}

	public m ą(CategoryI a_cati)
	{
		D cat = new D();
		cat.copyValues(a_cati);
		// Keeps the copied ID unless it is 0 or shares a bit with usedIds. In that case it takes
		// the lowest free bit, or returns null when all 32 bits are in use.
		if ((cat.getID() & usedIds) != 0 || cat.getID() == 0)
		{
			int id = nextFreeBit();
			if (id == -1)
				return null;
			cat.id = id;
		}
		return cat;
	}

	public O Đ()
	{
		L chan = new L();
		chan.id = W.ā();
		return chan;
	}

	public O ā(ChannelI a_channi)
	{
		L chan = new L();
		chan.copyValues(a_channi);
		// A copied channel ID that this guide already holds is replaced by a new timestamp ID.
		if (Ą(chan.getID()) != null)
			chan.id = W.ā();
		return chan;
	}

	public I č()
	{
		N show = new N();
		show.ċ = W.ā();
		return show;
	}

	public I Ă(V a_show)
	{
		N show = new N();
		show.Ă(a_show);
		if (ā(show.Ċ()) != null)
			show.ċ = W.ā();
		return show;
	}

	/**
	 * Rejects an ID that shares any bit with usedIds. The mask is updated only after the
	 * superclass accepts the category. Activation happens outside the lock and sends no notice.
	 */
	public boolean Ą(CategoryI a_cati)
	{
		if (a_cati == null)
			return false;
		synchronized (this)
		{
			if ((a_cati.getID() & usedIds) != 0)
				return false;
			if (!super.Ą(a_cati))
				return false;
			usedIds |= a_cati.getID();
		}
		markActive(false);
		return true;
	}

	public boolean Ă(CategoryI a_cati)
	{
		if (this.categories == null)
			return false;
		synchronized(this) {
			if (!super.Ă(a_cati))
				return false;
			// ID 0 sets no bit, so only positive IDs are cleared from the mask.
			if (a_cati.getID() > 0)
				usedIds &= ~(a_cati.getID());
			markActive(false);
			return true;
		}
	}

	public m Č()
	{
		return (m) ă(0);
	}

	public boolean ā(m a_cat)
	{
		// Category 0 is never removed.
		if (a_cat == null || a_cat.getID() == 0)
			return false;
		synchronized(this){
		if (ă(a_cat.getID()) == null)
			return false;
		// Channels are removed from the last index down, so each removal leaves the indexes still
		// to visit unchanged. If any channel remains, the call fails before the category itself is
		// removed.
		for (int c = a_cat.getChannelCount() - 1; c >= 0; --c)
			if (!ā((O) a_cat.getChannelAt(c)))
				return false;
		if (a_cat.getChannelCount() != 0)
			return false;
		Ă(a_cat);
		ā(4, a_cat, (ChannelI) null);
		a_cat.releaseCategoryInfo();
		}
		return true;
	}

	public boolean ā(O a_chan)
	{
		if (a_chan == null)
			return false;
		synchronized (this)
		{
			// Shows are removed from the last index down in the same way. The notice goes out
			// before the channel leaves its category.
			for (int c = a_chan.getShowCount() - 1; c >= 0; --c)
				if (!ā((I) a_chan.getShowAt(c)))
					return false;
			if (a_chan.getShowCount() != 0)
				return false;
			if (a_chan.getCategory() != null)
			{
				m cat = (m) a_chan.getCategory();
				ā(4, cat, a_chan, (V) null);
				cat.deassignChannel(a_chan);
			}
			a_chan.releaseChannelInfo();
		}
		return true;
	}

	public boolean ā(I a_show)
	{
		if (a_show == null)
			return false;
		synchronized(this) {
			O chan = (O) a_show.ė();
			if (chan != null)
				chan.deassignShow(a_show);
			// Order matters: the show is detached from its channel, Į is called, notice 2 is sent,
			// and only then is the show cleared.
			a_show.Į();
			ā(2, a_show);
			a_show.ā();
		}
		return true;
	}
}
