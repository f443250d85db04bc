package velneto.ReplayGuide;

import java.io.File;
import java.util.Hashtable;

import velneto.velneTo;

/**
 * Keeps the local guide. The first ƃ() loads it: categories and channels from the store section
 * LOCAL_GUIDES/Local/GUIDE_DATA, then the shows from their XML files (VELNETO_SHOW) in the local
 * guide paths. Afterwards the shows are reloaded when the paths change; whenever the store
 * preserves its objects (velneTo.ď() does so on every change of the guide, and the store at its
 * saves), the changed shows are saved to their XML files and the categories and channels are
 * written back into the store.
 */
public class H implements velneto.M.D, velneto.O.C
{
	private static H instance = null;

	c guide = null;

	/**
	 * Synchronized so concurrent first callers cannot create and load two instances. load() runs
	 * inside the lock.
	 */
	public synchronized static H ƃ()
	{
		if (instance == null)
		{
			instance = new H();
			instance.load();
		}
		return instance;
	}

	/**
	 * Restores the guide, loads its shows and registers for path and store events.
	 */
	void load()
	{
		velneto.M.E settings = E.ą();
		guide = velneto.G.D.ā(settings.Ć("GUIDE_DATA"));
		if (guide == null)
		{
			velneto.Logger.A.Ć("LOCAL_GUIDE:: No existing Local Guide found -- Creating new, empty Local guide");
			guide = new X();
		}
		E.Ą().init(guide, settings);
		loadShows();
		guide.đ();
		// Listeners are registered only after loading, so a path or store event cannot act on a
		// half-built guide.
		E.ĉ().Ă(this);
		velneTo.getVelneTo().ċ().ā(this);
	}

	/**
	 * Loads every show XML file of the mounted local guide paths that is not in the guide yet, and drops
	 * the saved shows whose XML file is gone.
	 */
	synchronized void loadShows()
	{
		// Keyed by lower-case file name only, so a file counts as loaded whatever its case or
		// directory.
		Hashtable loaded = new Hashtable();
		V[] shows = guide.Ć();
		for (int i = 0; shows != null && i < shows.length; i++)
		{
			N show = (N)shows[i];
			// a changed show may not have been saved yet, like a show being imported
			if (!show.isDirty() && E.ĉ().ą(show.ī()) == null)
			{
				velneto.Logger.A.ă("LOCAL_GUIDE:: Show file " + show.ī() + " is gone -- show " + show + " removed from guide");
				// The removed show stays out of the map, so a file of that name found below is
				// loaded again.
				show.ė().deassignShow(show);
				continue;
			}
			loaded.put(show.ī().toLowerCase(), show);
		}

		velneto.O.G paths = E.ĉ();
		int count = paths.Ć();
		for (int i = 0; i < count; i++)
		{
			File dir = paths.Ă(i);
			if (dir != null && paths.ă(i).Đ())
				loadShows(dir, loaded);
		}
	}

	private void loadShows(File dir, Hashtable loaded)
	{
		// listFiles gives null for an unreadable directory or an I/O error, and such a directory
		// is skipped.
		File[] files = dir.listFiles();
		if (files == null)
			return;
		for (int i = 0; i < files.length; i++)
		{
			if (files[i].isDirectory())
			{
				// Subdirectories are searched at any depth.
				loadShows(files[i], loaded);
				continue;
			}
			String name = files[i].getName();
			// The extension check ignores case, so SHOW.XML counts.
			if (!name.toLowerCase().endsWith(".xml") || loaded.containsKey(name.toLowerCase()))
				continue;
			I show = loadShow(files[i]);
			if (show != null)
				loaded.put(name.toLowerCase(), show);
		}
	}

	/**
	 * Loads one show file into the guide, under the category and channel the file names (added
	 * when the guide does not have them yet).
	 */
	I loadShow(File file)
	{
		N show = new N();
		f info = null;
		try
		{
			info = show.ā(file);
		}
		catch (__ e)
		{
			velneto.Logger.A.Ą("LOCAL_GUIDE:: " + e.getMessage());
			return null;
		}

		D fileCategory = new D();
		L fileChannel = new L();
		// A show is never loaded without a valid category and channel.
		if (!fileCategory.fromXML(info.getCategory()) || !fileChannel.fromXML(info.getChannel()))
		{
			velneto.Logger.A.Ą("LOCAL_GUIDE:: Invalid category/channel in show file " + file + " -- show NOT loaded");
			return null;
		}

		// Looked up by ID, so when the ID is already known the guide's own object is used and the
		// parsed one is dropped.
		CategoryI category = guide.ă(fileCategory.getID());
		if (category == null)
		{
			if (!guide.Ą(fileCategory))
			{
				velneto.Logger.A.Ą("LOCAL_GUIDE:: Unable to add category " + fileCategory.getName() + " of show file " + file + " -- show NOT loaded");
				return null;
			}
			category = fileCategory;
		}

		ChannelI channel = guide.Ą(fileChannel.getID());
		if (channel == null)
		{
			if (!category.assignChannel(fileChannel))
			{
				velneto.Logger.A.Ą("LOCAL_GUIDE:: Unable to add channel " + fileChannel.getName() + " of show file " + file + " -- show NOT loaded");
				return null;
			}
			channel = fileChannel;
		}

		// Fails on a duplicate show ID. A category or channel added above stays in the guide.
		if (!channel.assignShow(show))
		{
			velneto.Logger.A.Ą("LOCAL_GUIDE:: Show ID " + show.Ċ() + " of show file " + file + " is already in the guide -- show NOT loaded");
			return null;
		}
		show.Ī();
		return show;
	}

	/**
	 * Saves every changed show to its XML file. A show whose MPEG file is not in the archive
	 * (yet), like a show being imported, is left for a later save.
	 */
	public synchronized void Ƃ()
	{
		V[] shows = guide.Ć();
		for (int i = 0; shows != null && i < shows.length; i++)
		{
			N show = (N)shows[i];
			// The archive check comes first, so a show not yet imported stays dirty for a later
			// save.
			if (show.isDirty() && E.ĉ().ą(show.ē()) != null && !show.ć(false))
				velneto.Logger.A.Ą("LOCAL_GUIDE:: Unable to save show " + show);
		}
	}

	/**
	 * Writes the categories and channels into the store, and saves the changed shows.
	 */
	public synchronized void ā(velneto.M.B store)
	{
		// Shows are saved even when categories and channels have not changed.
		Ƃ();
		if (!guide.ď())
			return;
		velneto.M.E data = store.ā("LOCAL_GUIDES").Ć(E.LOCAL).Ć("GUIDE_DATA");
		data.Ĉ("CATEGORIES");
		velneto.M.E categories = data.Ć("CATEGORIES");
		int catCount = guide.Ĉ();
		for (int i = 0; i < catCount; i++)
		{
			D category = (D)guide.Ă(i);
			// Keys follow position: the second category's third channel goes under
			// CATEGORY_1/CHANNELS/CHANNEL_2.
			velneto.M.E catData = categories.Ć("CATEGORY_" + i);
			category.writeTo(catData);
			velneto.M.E channels = catData.Ć("CHANNELS");
			int chanCount = category.getChannelCount();
			for (int j = 0; j < chanCount; j++)
				((L)category.getChannelAt(j)).Ă(channels.Ć("CHANNEL_" + j));
		}
		// the shows keep their own changed flags until they are saved
		((X)guide).active = false;
	}

	/**
	 * The local guide paths changed: the shows are reloaded.
	 */
	public void ā(velneto.O.H update)
	{
		// Runs for every kind of path update. The map keeps shows that are already loaded from
		// being loaded twice.
		loadShows();
	}
}
