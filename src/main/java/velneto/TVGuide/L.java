/*
 * Holds one listing source's state: a zip code, the providers fetched for it, a selected subset of
 * them, and a sorted channel list cached from the selected providers. Setters for the zip code and
 * provider arrays reset whatever depends on them and drop the cache through ă(), so getChannels
 * rebuilds it on its next call. Ą() refetches providers for the zip code with retries, hands each
 * old provider to its matching new one and remaps the selection. Ă(pref) and ā(pref) save and
 * restore the zip code and selection in a preference node, and Ă() releases everything.
 */
package velneto.TVGuide;

import velneto.velneTo;

import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

public class L 
{
	static E fetcher = E.Ć();
	/**
	 * Shared counter that gives each new instance its instanceId, used as the prefix of every log
	 * line.
	 */
	static int instanceCount = 0;
	
	/**
	 * Returned unchanged by ċ(), whatever providers are loaded.
	 */
	static final int DEFAULT_TYPE = 3;
		
	/**
	 * Ą() makes up to five fetch attempts and sleeps ten seconds after each of the first four
	 * failures, so a fetch that keeps failing throws after about 40 seconds of waiting.
	 */
	static final int MAX_ATTEMPTS = 5;
	static final int RETRY_DELAY_MS = 10000;
	
	private velneto.L.D source = null;
	private int instanceId = instanceCount++;
	
	private String zipCode = null;
	private R[] availableProviders = null;
	private R[] selectedProviders = null;

	/**
	 * Null means the list must be rebuilt; cachedIncludeIgnored records which filter built it, so
	 * a request with the other filter rebuilds and replaces it.
	 */
	private J[] cachedChannels = null;
	private boolean cachedIncludeIgnored = false;


	L(velneto.L.D source)
	{
		this.source = source;
		log("New Listing Source being created");
	}
	
	/**
	 * Drops the source and zip code, calls ă() on every provider in both arrays and clears the
	 * cache; a provider object held in both arrays receives ă() twice.
	 */
	public void Ă()
	{
		log("About to clear listing");
		
		this.source = null;
		zipCode = null;
				
		if (availableProviders != null)
		{
			for (int i = 0; i < availableProviders.length; i++)
				availableProviders[i].ă();
			availableProviders = null;
		}
		if (selectedProviders != null)
		{
			for (int i = 0; i < selectedProviders.length; i++)
				selectedProviders[i].ă();
			selectedProviders = null;
		}		
		cachedChannels = null;
		cachedIncludeIgnored = false;
	}
	
	void log(String msg)
	{
		velneto.Logger.A.ă("TVLISTING_SOURCE[" + instanceId + "]:: " + msg);
	}
	
	public velneto.L.D getSource()
	{
		return(source);
	}
	
	/**
	 * Invalidates only the channel cache; the methods that change the selection or the zip code
	 * call this so getChannels rebuilds.
	 */
	public void ă()
	{
		cachedChannels = null;
	}
	
	public void clearSelected()
	{
		selectedProviders = null;
		ă();
	}
	
	/**
	 * Available providers are copied with R.Ć(), and each selected entry is pointed at the copy of
	 * the available provider it is identical to (==), so the copy's selection refers into its own
	 * available array. A selected provider with no identical available entry stays null in the
	 * copy; with no available array, each selected provider is copied with R.Ć(). The channel
	 * cache is not copied.
	 */
	public L č()
	{
		log("Creating copyOf() this listing source");
		
		L listing = new L(source);
		
		listing.zipCode = zipCode;
		
		if (availableProviders != null)
		{
			listing.availableProviders = new R[availableProviders.length];
			for (int i = 0; i < availableProviders.length; i++)
				listing.availableProviders[i] = availableProviders[i].Ć();
		}
		
		if (selectedProviders != null)
		{
			listing.selectedProviders = new R[selectedProviders.length];
			if (availableProviders != null)
			{				
				int next = 0;
				for (int cur = 0; cur < selectedProviders.length; cur++)
				{
					for (int i = 0; i < availableProviders.length; i++)
					{
						if (availableProviders[i] == selectedProviders[cur])
						{
							listing.selectedProviders[cur] = listing.availableProviders[i];
							break;
						}
					}					
				}
			}
			else
			{
				for (int i = 0; i < selectedProviders.length; i++)
					listing.selectedProviders[i] = selectedProviders[i].Ć();
			}
		}
		
		return(listing);
	}
	
	/**
	 * Compares the source by identity, the zip code with equals, available providers pairwise with
	 * R.Ă, and selected providers pairwise with R.Ă plus their channel arrays pairwise with J.ā.
	 * The test is order-sensitive: the same providers in another order compare unequal.
	 */
	public boolean ā(L other)
	{		
		if ((source != null) != (other.source != null)) return(false);
		if (source != other.source) return(false);
		
		
		if ((zipCode != null) != (other.zipCode != null)) return(false);
		if ((zipCode != null) && (!zipCode.equals(other.zipCode))) return(false);
		
		
		if ((availableProviders != null) != (other.availableProviders != null)) return(false);
		
		if (availableProviders != null)
		{
			if (availableProviders.length != other.availableProviders.length)
				return(false);
				
			for (int i = 0; i < availableProviders.length; i++)
			{
				if (!availableProviders[i].Ă(other.availableProviders[i]))
					return(false);
			}
		}
		
		
		J[] otherChans = null;
		J[] myChans = null;
		
		if ((selectedProviders != null) != (other.selectedProviders != null)) return(false);

		if (selectedProviders != null)
		{
			if (selectedProviders.length != other.selectedProviders.length)
				return(false);
			
			for (int i = 0; i < selectedProviders.length; i++)
			{
				if (!selectedProviders[i].Ă(other.selectedProviders[i]))
					return(false);
				
				myChans = selectedProviders[i].Ą();
				otherChans = other.selectedProviders[i].Ą();
				if ((myChans != null) != (otherChans != null)) return(false);
				if (myChans != null)
				{					
					if (myChans.length != otherChans.length) return(false);
					for (int j = 0; j < myChans.length; j++)
					{
						if (!myChans[j].ā(otherChans[j]))
							return(false);
					}
				}
			}
		}
		
		return(true);
	}
	
	/**
	 * Null or empty clears the zip code, both provider arrays and the cache; a different code also
	 * clears both arrays and the cache before it is stored; a code equal to the current one
	 * changes nothing, so providers and selection survive.
	 */
	public void ā(String zipCode)
	{
		if ((zipCode == null) || (zipCode.length() == 0))
		{
			this.zipCode = null;
			availableProviders = null;
			selectedProviders = null;
			
			ă();
			
			return;
		}
			
		if ((this.zipCode == null) || !this.zipCode.equals(zipCode))
		{
			this.zipCode = zipCode;
			
			availableProviders = null;
			selectedProviders = null;
		
			ă();
					
			log("New Zip Code [" + zipCode + "] installed");
		}
	}
	
	public String ā()
	{
		return(zipCode);
	}

	public int Ĉ()
	{
		if (availableProviders == null) return(0);
		
		return(availableProviders.length);
	}
	
	/**
	 * Returns null instead of throwing when no providers are loaded or ofs is outside 0..length-1.
	 */
	public R ă(int ofs)
	{
		synchronized(this)
		{			
			if (availableProviders == null) return(null);
			
			if ((ofs < 0) || (ofs >= availableProviders.length))
				return(null);
				
			return(availableProviders[ofs]);
		}
	}

	/**
	 * Matches with R.Ă rather than identity, so a distinct but equal provider object is found; -1
	 * when absent or nothing is loaded.
	 */
	public int indexOfAvailable(R that)
	{
		synchronized(this)
		{			
			if (availableProviders == null) return(-1);
			
			for (int i = 0; i < availableProviders.length; i++)
			{
				if (availableProviders[i].Ă(that))
					return(i);
			}
			
			return(-1);
		}
	}
	
	/**
	 * Returns the first provider whose Ă() equals providerId and whose Ċ() and ĉ() equal type and
	 * development; all three must match.
	 */
	public R findAvailable(String providerId, int type, int development)
	{
		synchronized(this)
		{
			if (availableProviders == null) 
				return(null);
	
			log("Looking for Provider [" + providerId + "], TYPE=" + type + ", DEV=" + development);
			
			for (int i = 0; i < availableProviders.length; i++)
			{
				if (availableProviders[i].Ă().equals(providerId) &&
					(availableProviders[i].Ċ() == type) &&
					(availableProviders[i].ĉ() == development))
				{
					log("Found matching provider [" + availableProviders[i] + "]");
					return(availableProviders[i]);
				}
			}
			
			log("Did not find a matching provider");
			return(null);
		}
	}
	
	public R[] getAvailable()
	{
		return(availableProviders);
	}
	
	/**
	 * Replacing the available list also discards the selection and the cache, so a selection has
	 * to be set again afterwards.
	 */
	public void Ă(R[] availableProviders)
	{
		this.availableProviders = availableProviders;
		
		this.selectedProviders = null;
		
		ă();
	}
	

	public int ċ()
	{
		return(DEFAULT_TYPE);
	}
	
	public int ć()
	{
		if (selectedProviders == null) return(0);
		
		return(selectedProviders.length);
	}
	
	public R ā(int ofs)
	{
		synchronized(this)
		{			
			if (selectedProviders == null) return(null);
			
			if ((ofs < 0) || (ofs >= selectedProviders.length))
				return(null);
				
			return(selectedProviders[ofs]);
		}
	}
	
	public int indexOfSelected(R that)
	{
		synchronized(this)
		{			
			if (selectedProviders == null) return(-1);
			
			for (int i = 0; i < selectedProviders.length; i++)
			{
				if (selectedProviders[i].Ă(that))
					return(i);
			}
			
			return(-1);
		}
	}
	
	public boolean containsSelected(R that)
	{
		return(indexOfSelected(that) != -1);
	}
	
	
	public R[] ĉ()
	{
		return(selectedProviders);
	}
	
	/**
	 * Unlike Ă(R[]), this keeps the available list, and the given entries are stored without being
	 * checked against it.
	 */
	public void ā(R[] selectedProviders)
	{
		this.selectedProviders = selectedProviders;
		
		ă();
	}
	
	public R findSelected(String providerId, int type, int development)
	{
		synchronized(this)
		{
			if (selectedProviders == null) return(null);
	
			log("Looking for Provider [" + providerId + "], TYPE=" + type + ", DEV=" + development);
			
			for (int i = 0; i < selectedProviders.length; i++)
			{
				if (selectedProviders[i].Ă().equals(providerId) &&
					(selectedProviders[i].Ċ() == type) &&
					(selectedProviders[i].ĉ() == development))
				{
					log("Found matching provider [" + selectedProviders[i] + "]");
					return(selectedProviders[i]);
				}
			}
			
			log("Did not find a matching provider");
			return(null);
		}
	}
	
	/**
	 * Appends by copying into an array one longer. A provider already present by R.Ă leaves the
	 * array alone and still returns true, so the result never signals a duplicate. The nested
	 * containsSelected and indexOfSelected calls lock this again, which Java's reentrant monitors
	 * allow.
	 */
	public boolean addSelected(R selected)
	{
		synchronized(this)
		{
			if (containsSelected(selected))
			{
				log("Provider " + selected.ą() + " is ALREADY installed");
				return(true);
			}
				
			if (selectedProviders == null)
				selectedProviders = new R[1];
			else
			{
				R[] newProviders = new R[selectedProviders.length + 1];
				System.arraycopy(selectedProviders, 0, newProviders, 0, selectedProviders.length);
				selectedProviders = newProviders;
			}
			
			selectedProviders[selectedProviders.length-1] = selected;		
		}
		
		// Reached only when a provider was appended, since the duplicate case returns inside the
		// lock.
		ă();
		
		return(true);
	}
	
	/**
	 * Builds an array one shorter around the removed index. Example: length 3, index 1: the first
	 * arraycopy moves element 0, the second copies newLength - i = 2 - 1 = 1 element from index 2
	 * into index 1. Removing the only entry leaves an empty array, not null.
	 */
	public boolean removeSelected(R that)
	{
		synchronized(this)
		{
			if (selectedProviders == null) return(false);
			
			int i = indexOfSelected(that);
			if (i == -1) return(false);
			
			R[] newProviders = new R[selectedProviders.length - 1];
			if (i > 0)
				System.arraycopy(selectedProviders, 0, newProviders, 0, i);
			
			if (i < selectedProviders.length-1)
				System.arraycopy(selectedProviders, i+1, newProviders, i, newProviders.length-i);
			
			selectedProviders = newProviders;

		}
		
		ă();
		
		return(true);
	}

	
	/**
	 * Merges the channels of all selected providers in selection order, leaving out channels whose
	 * Ą() is true unless includeIgnored is set, then sorts them. The cache is reused only when
	 * rebuild is false and it was built with the same includeIgnored; otherwise it is rebuilt and
	 * the flag recorded.
	 */
	public J[] getChannels(boolean rebuild, boolean includeIgnored)
	{
		if (selectedProviders == null)
		{
			log("No providers - returning no channels");
			return(null);
		}
			
		if (!rebuild && (cachedIncludeIgnored == includeIgnored) && (this.cachedChannels != null))
		{
			log("Returning cached channel list, " + cachedChannels.length + " channels available");
			return(cachedChannels);
		}
		
		Vector cache = new Vector();
		J[] chans = null;
		
		for (int i = 0; i < selectedProviders.length; i++)
		{
			chans = selectedProviders[i].Ą();
			if (chans == null) continue;
			
			for (int j = 0; j < chans.length; j++)
			{
				if (includeIgnored || !chans[j].Ą())
					cache.add(chans[j]);
			}
		}
		
		// An empty merge returns null without touching cachedChannels, so a list cached earlier
		// stays in place.
		if (cache.size() == 0)
		{
			log("Found NO channels for the current providers");
			return(null);
		}
		
		// Orders ascending by Ĕ() using only the sign of the difference; e.g. values 7, 2, 5 sort
		// to 2, 5, 7. Collections.sort is stable, so equal values keep their provider order.
		Collections.sort(cache, new Comparator()
		{
			J prev = null;
			J cur = null;
			int diff = 0;
			
			public int compare(Object o1, Object o2)
			{
				diff = ((J)o1).Ĕ() - ((J)o2).Ĕ();
				
				if (diff < 0) return(-1);
				if (diff > 0) return(+1);
				
				return(0);
			}
		}
		);
		
		cachedChannels = new J[cache.size()];
		cachedIncludeIgnored = includeIgnored;
		
		cache.copyInto(cachedChannels);
		
		log("Returning list of " + cachedChannels.length + " channels");
		return(cachedChannels);
	}
	
	
	public J[] getChannels()
	{
		return(getChannels(false, false));
	}
	
	/**
	 * Answers from the cache when it was built with the same flag; otherwise getChannels replaces
	 * the cache with a list for this flag, so alternating the flag rebuilds every time.
	 */
	public int ā(boolean includeIgnored)
	{
		if ((includeIgnored == cachedIncludeIgnored) && (cachedChannels != null))
			return(cachedChannels.length);
		
		J[] chans = getChannels(false, includeIgnored);
		if (chans == null) return(0);
		return(chans.length);
	}
	
	public int getChannelCount()
	{
		return(ā(false));
	}
	
	/**
	 * Follows the same cache rule as ā(boolean); an out-of-range offset or an empty channel list
	 * gives null.
	 */
	public J getChannel(int ofs, boolean includeIgnored)
	{
		if ((includeIgnored == cachedIncludeIgnored) && (cachedChannels != null))
		{
			if ((ofs < 0) || (ofs >= cachedChannels.length))
				return(null);
				
			return(cachedChannels[ofs]);
		}
		
		J[] chans = getChannels(false, includeIgnored);
		if (chans == null) return(null);
		
		if ((ofs < 0) || (ofs >= chans.length))
			return(null);
			
		return(chans[ofs]);
	}
	
	public J getChannel(int ofs)
	{
		return(getChannel(ofs, false));
	}
	
	
	/**
	 * For each old provider, finds the first new provider for which orig.ā returns true and passes
	 * the old one to its ă(R); old providers without a match are skipped. newList must not be
	 * null, which Ą() ensures before calling.
	 */
	private void migrate(R[] oldList, R[] newList)
	{
		if (oldList == null) return;
		
		J[] oldChans = null;
		J[] newChans = null;
		
		log("Migrating " + oldList.length + " providers to updated provider list");
		
		for (int i = 0; i < oldList.length; i++)
		{
			R orig = oldList[i];
			R cur = null;
			
			for (int n = 0; n < newList.length; n++)
			{
				if (orig.ā(newList[n]))
				{
					cur = newList[n];
					cur.ă(orig);
					break;
				}
			}
		}
	}
	
	
	// -- maps each selected provider onto its match in the new list; unmatched ones are dropped
	private R[] translateSelected(R[] selected, R[] newList)
	{
		// Either input being null makes the whole result null.
		if ((selected == null) || (newList == null))
		{
			log("Unable to xlate providers -- ORIG NULL? " + (selected == null) + ", NEW SOURCE LIST NULL?" + (newList == null));
			return(null);
		}
		
		R[] newSelected = new R[selected.length];
		
		int found = 0;
		R orig = null;
		
		for (int i = 0; i < selected.length; i++)
		{
			orig = selected[i];
			if (orig == null) 
			{
				found++;
				continue;
			}
			
			log("Attempting to xlate orig provider [" + orig + "]");
			
			for (int n = 0; n < newList.length; n++)
			{
				if (orig.ā(newList[n]))
				{
					newSelected[found++] = newList[n];
					log("  FOUND: XLATED orig to new provider [" + newList[n] + "]");
					break;
				}
			}
		}
		
		// The result is trimmed to the matches in selection order; e.g. 3 selected with 2 matches
		// yields an array of 2, and 0 matches yields null.
		if (found != newSelected.length)
		{
			if (found == 0)
			{
				log("No Providers were able to be xlated");
				return(null);
			}
			
			R[] foundSel = new R[found];
			System.arraycopy(newSelected, 0, foundSel, 0, found);
			newSelected = foundSel;
		}
		
		log("XLATED provider count = " + newSelected.length);
		// Only reached with found above zero, so index 0 exists.
		log("XLATED[0] == [" + newSelected[0] + "]");
		if (newSelected.length > 1) log("XLATED[1] == [" + newSelected[1] + "]");
		if (newSelected.length > 2) log("XLATED[2] == [" + newSelected[2] + "]");
		
		return(newSelected);
	}
	
	
	// -- returns TRUE if both old and new are same AND IF the channel lists are ALSO same
	private boolean sameProviders(R[] a, R[] b)
	{
		// Both null counts as unchanged; one null or a length difference counts as changed.
		if ((a != null) != (b != null)) return(false);
		if (a == null) return(true);
		if (a.length != b.length) return(false);
		
		J[] curA = null;
		J[] curB = null;
			
		for (int i = 0; i < b.length; i++) // use NEW as template
		{
			if (!a[i].ā(b[i]))
				return(false);
				
			curA = a[i].Ą();
			curB = b[i].Ą();
			if ((curA != null) != (curB != null)) return(false);
			
			if (curA != null) // compare each channel, since both have them...
			{
				if (curA.length != curB.length) return(false);
				
				for (int n = 0; n < curB.length; n++) // assumes both are sorted
				{
					// Channels are paired by position and compared on Ă() with !=, so a reordered
					// channel list counts as a change.
					if (curA[n].Ă() != curB[n].Ă())
						return(false);
				}
			}
		}
		
		return(true);
	}
	
	
	
	// -- call this method to refresh the listings via the fetcher
	// -- return TRUE if there was a change, FALSE if not
	// -- throws an A if the provider listing could not be fetched after all retries
	public boolean Ą()
		throws A
	{
		R[] newProviders = null;
		R[] newSelected = null;
		
		// Without a zip code nothing is fetched, and false reports no change.
		if ((zipCode == null) || (zipCode.length() == 0))
			return(false);
	
		// Example: attempts 1 to 4 fail, each logging when velneTo.Ė() is true and sleeping
		// RETRY_DELAY_MS; a failure on attempt 5 rethrows that A. A success on any attempt breaks
		// out with newProviders set.
		for (int attempt = 1; attempt <= MAX_ATTEMPTS; attempt++)
		{
			try
			{
				newProviders = E.Ć().Ă(zipCode);
				break;
			}
			catch(A ex)
			{
				if (velneTo.Ė())
				{
					log("Error fetching provider listing -- " + ex.getMessage());
					ex.printStackTrace();
				}
				
				if (attempt == MAX_ATTEMPTS) 
					throw(ex);
					
				// An interrupted sleep is ignored and the next attempt starts at once.
				try { Thread.sleep(RETRY_DELAY_MS); } catch(Exception exx) { }
			}
		}
		
		// An empty fetch keeps the current providers, selection and cache instead of wiping them.
		if ((newProviders == null) || (newProviders.length == 0))
		{
			velneto.Logger.A.ā("TVLISTING_SOURCE[" + instanceId + "]:: No Provider listings available for zip code " + zipCode + " -- TV Channels may be out of date");
			return(false);
		}
		
		
		// Unchanged providers leave both arrays and the cache alone and return false.
		if (sameProviders(availableProviders, newProviders))
		{
			log("No change to provider -- not updating them now");
			return(false);
		}
	
		log("Change noted in providers -- updating provider info");
		
		J[] list = null;
		for (int i = 0; i < newProviders.length; i++)
		{
			log("NEW PROVIDER #" + i + " [" + newProviders[i] + "(" + newProviders[i].ą + ")]");
			
			list = newProviders[i].Ą();
			for (int n = 0; n < list.length; n++)
				log("     CHAN #" + n + " [" + list[n] + "]");
		}
		
		if (selectedProviders != null)
		{
			log("Now dumpin selected providers");
			for (int i = 0; i < selectedProviders.length; i++)
			{
				log("SELECT PROVIDER #" + i + " [" + selectedProviders[i] + "(" + selectedProviders[i].ą + ")]");
				list = selectedProviders[i].Ą();
				if (list != null)
				{
					for (int n = 0; n < list.length; n++)
						log("     CHAN #" + n + " [" + list[n] + "]");
				}
			}
		}
		
		// Migrate first, THEN xlate the selected...

		if (availableProviders != null)
		{
			migrate(availableProviders, newProviders);
			log("Migrated provider/channel setup to new provider list using existing AVAILABLE providers");
		}
		else if (selectedProviders != null)
		{
			// With no available list, as after ā(pref) restores only a selection, the selected
			// providers are the ones handed to migrate.
			migrate(selectedProviders, newProviders);
			log("Migrated provider/channel setup to new provider list using existing SELECTED providers");
		}
					
		if (selectedProviders != null)
		{
			// A null or shorter result means some selected providers had no match; the warning is
			// logged, and the result is still installed below.
			newSelected = translateSelected(selectedProviders, newProviders);
			if ((newSelected == null) || (newSelected.length != selectedProviders.length))
				velneto.Logger.A.ā("TVGUIDE:: One or more selected TV providers may no longer be available -- please check your setup");
			else
				log("Xlated selected providers into new provider list");
		}
		
		// Both arrays are replaced together; with no prior selection newSelected stays null, so
		// nothing is selected in the new list.
		availableProviders = newProviders;
		selectedProviders = newSelected;
		
		ă();
		
		return(true);
	}
	
	
	
	/**
	 * Writes ZIP_CODE (removed through ą when null), SELECTED_PROVIDER_COUNT and, under
	 * SELECTED_PROVIDER_LIST, one child node PROVIDER_i per selected provider, into which each R
	 * writes itself. Ĉ is called on the list key in both branches before any child is written, and
	 * a null selection stores a count of 0.
	 */
	public void Ă(velneto.M.E pref)
	{
		if (zipCode != null)
			pref.Ă("ZIP_CODE", zipCode);
		else
			pref.ą("ZIP_CODE");
			
		if (selectedProviders != null)
		{
			pref.ā("SELECTED_PROVIDER_COUNT", selectedProviders.length);		
			pref.Ĉ("SELECTED_PROVIDER_LIST");
			
			velneto.M.E list = pref.Ć("SELECTED_PROVIDER_LIST");
			velneto.M.E item = null;
			
			for (int i = 0; i < selectedProviders.length; i++)
			{			
				item = list.Ć("PROVIDER_" + i);			
				selectedProviders[i].Ă(item);
			}
		}
		else
		{
			pref.ā("SELECTED_PROVIDER_COUNT", 0);		
			pref.Ĉ("SELECTED_PROVIDER_LIST");
		}
	}
	
	/**
	 * Reverses Ă(pref): an empty ZIP_CODE becomes null, a count of 0 gives no selection, and
	 * otherwise each of the cnt child nodes, read by index with ć(i), becomes a new R. The
	 * available list is not touched, so restored providers are separate objects until Ą() remaps
	 * them; the cache is dropped.
	 */
	public void ā(velneto.M.E pref)
	{
		zipCode = pref.Ă("ZIP_CODE");
		if (zipCode.length() == 0) zipCode = null;
		
		int cnt = pref.Ă("SELECTED_PROVIDER_COUNT", 0);
		if (cnt == 0)
			selectedProviders = null;
		else
		{				
			selectedProviders = new R[cnt];
			
			velneto.M.E list = pref.Ć("SELECTED_PROVIDER_LIST");
			velneto.M.E item = null;
			
			for (int i = 0; i < cnt; i++)
			{			
				item = list.ć(i);
				selectedProviders[i] = new R(item);
			}
		}		
		
		ă();
	}
}
