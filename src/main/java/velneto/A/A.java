package velneto.A;

import velneto.velneTo;

import java.io.File;
import java.io.IOException;

/**
 * Disk cache of photo images and their thumbnails, kept in the data directory:
 * PhotoCache/&lt;DVR ip&gt;/images/&lt;folder&gt;/&lt;photo&gt; and .../icons/&lt;folder&gt;/&lt;photo&gt;.
 * Downloads that are not (yet) cached go to PhotoCache/temp.
 */
public class A
{
	static A instance = null;

	/** Root of the cache */
	File root = null;

	/** Directory of the temp (not cached) files */
	File tempDir = null;

	boolean cacheIcons = true;

	boolean cacheImages = true;

	/** Returns the one cache */
	public static synchronized A ą()
	{
		if( instance == null ) instance = new A();
		return instance;
	}

	A()
	{
		velneto.M.E settings = B.Č();
		cacheIcons = settings.Ă("CACHE_ICONS", cacheIcons);
		cacheImages = settings.Ă("CACHE_IMAGES", cacheImages);
		root = new File(velneTo.getVelneTo().Đ(), "PhotoCache");
		tempDir = new File(root, "temp");
	}

	/** Is the icon (thumbnail) cache on */
	public boolean ā()
	{
		return cacheIcons;
	}

	/** Is the image cache on */
	public boolean Ă()
	{
		return cacheImages;
	}

	/** Returns a new temp file, outside the cache (null on failure) */
	public File ć()
	{
		try
		{
			tempDir.mkdirs();
			return File.createTempFile("photo", ".tmp", tempDir);
		}
		catch(IOException e)
		{
			velneto.Logger.A.Ą("PHOTO_CACHE:: Unable to create temp file -- "+e.getMessage());
			return null;
		}
	}

	/** Is <I>f</I> a temp file, not a cached one (the caller may delete it) */
	public boolean ā(File f)
	{
		// Only files directly inside tempDir match. File.equals compares the paths as given, not
		// canonical paths.
		return tempDir.equals(f.getParentFile());
	}

	File dvrDir(velneto.L.D dvr)
	{
		return new File(root, dvr.ɗ());
	}

	File folderDir(D folder, String kind)
	{
		return new File(new File(dvrDir(folder.ą().đ()), kind), folder.ć());
	}

	File photoFile(E p, String kind)
	{
		return new File(new File(new File(dvrDir(p.getDvr()), kind), p.Ą().ć()), p.ć());
	}

	File existing(File f)
	{
		// A directory at the photo's path counts as not cached.
		return f.isFile() ? f : null;
	}

	/** Cached icon file of the photo, or null */
	public File ā(E p)
	{
		return existing(photoFile(p, "icons"));
	}

	/** Cached image file of the photo, or null */
	public File ă(E p)
	{
		return existing(photoFile(p, "images"));
	}

	/** Moves (or copies) <I>src</I> into the cache as the icon of <I>p</I> */
	public boolean ā(E p, File src, boolean copy)
	{
		return store(src, photoFile(p, "icons"), copy);
	}

	/** Moves (or copies) <I>src</I> into the cache as the image of <I>p</I> */
	public boolean Ă(E p, File src, boolean copy)
	{
		return store(src, photoFile(p, "images"), copy);
	}

	boolean store(File src, File dest, boolean copy)
	{
		// Returning early matters here: when src and dest are the same file, the delete below
		// would remove the only copy.
		if( src.equals(dest) ) return true;
		dest.getParentFile().mkdirs();
		if( copy ) return velneto.D.S.ā(src, dest);
		// The old target is removed first because File.renameTo may fail when the target exists.
		// If the rename still fails, the file is copied and the source deleted.
		dest.delete();
		if( src.renameTo(dest) ) return true;
		if( !velneto.D.S.ā(src, dest) ) return false;
		src.delete();
		return true;
	}

	/** Has the photo any cached file */
	public boolean Ă(E p)
	{
		return ā(p) != null || ă(p) != null;
	}

	/** Renames the cached files of the photo */
	public boolean ā(E p, String newName)
	{
		boolean ok = true;
		File f;
		// &= keeps going, so the image is still renamed when the icon rename fails.
		if( (f = ā(p)) != null ) ok &= f.renameTo(new File(f.getParentFile(), newName));
		if( (f = ă(p)) != null ) ok &= f.renameTo(new File(f.getParentFile(), newName));
		return ok;
	}

	/** Deletes the cached files of the photo */
	public boolean Ą(E p)
	{
		boolean ok = true;
		File f;
		if( (f = ā(p)) != null ) ok &= f.delete();
		if( (f = ă(p)) != null ) ok &= f.delete();
		return ok;
	}

	/** Deletes the cached files of the folder */
	public boolean ā(D folder)
	{
		// The non-short-circuit & deletes the images directory even when deleting the icons
		// directory fails.
		return delete(folderDir(folder, "icons")) & delete(folderDir(folder, "images"));
	}

	/** Has the folder any cached file */
	public boolean Ă(D folder)
	{
		return folderDir(folder, "icons").exists() || folderDir(folder, "images").exists();
	}

	/** Renames the cache directories of the folder */
	public boolean ā(D folder, String newName)
	{
		boolean ok = true;
		File d;
		if( (d = folderDir(folder, "icons")).exists() ) ok &= d.renameTo(new File(d.getParentFile(), newName));
		if( (d = folderDir(folder, "images")).exists() ) ok &= d.renameTo(new File(d.getParentFile(), newName));
		return ok;
	}

	/** Deletes all cached files of the DVR */
	public boolean ā(B manager)
	{
		return delete(dvrDir(manager.đ()));
	}

	boolean delete(File f)
	{
		File[] files = f.listFiles();
		if( files != null )
			for(int i=0; i < files.length; i++)
				delete(files[i]);
		// A path that does not exist counts as deleted. Children are removed depth first. If any
		// child stays, deleting the directory itself fails and false is returned.
		return !f.exists() || f.delete();
	}
}
