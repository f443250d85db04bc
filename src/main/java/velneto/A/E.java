package velneto.A;

import velneto.L.G;
import velneto.L.J;
import velneto.ReplayUI.Util.UIUtils;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

public class E
{
	/**
	 * Static, so every photo shares this one cache object.
	 */
	static A cache = A.ą();

	/** {@link velneto.A.PhotoFolder PhotoFolder}
	 *	that contains this  'Photo' entity entry */
	D folder = null;

	/** {@link velneto.L.D D} on which Photo resides */
	velneto.L.D dvr = null;

	/** Current {@link velneto.L.G DVRConnection} to DVR */
	G connection = null;

	/** {@link J Dir Entry} for Photo */
	J entry = null;

	/** {@link javax.swing.ImageIcon ImageIcon} for a Photo */
	ImageIcon icon = null;

	/** Create a 'Photo' representation on DVR <I>dvr</I>
	 *	@param folder {@link PhotoFolder PhotoFolder} that handles Photo */
	E(velneto.L.D dvr, D folder)
	{
		this.dvr = dvr;
		this.folder = folder;
	}

	/** Create a 'Photo' representation on DVR <I>dvr</I>
	 *	@param folder {@link PhotoFolder PhotoFolder} that handles Photo
	 *	@param entry {@link J Dir Entry} of the Photo */
	E(velneto.L.D dvr, D folder, J entry)
	{
		this.dvr = dvr;
		this.folder = folder;
		this.entry = entry;
	}

	/** Reset DVR for Photo -- will clear the <I>connection</I> object */
	void setDvr(velneto.L.D dvr)
	{
		// Setting the same DVR again keeps the open connection; only a different DVR drops it, so
		// connection() opens a new one for that DVR.
		if( this.dvr == dvr ) return;
		this.dvr = dvr;
		connection = null;
	}

	/** Return {@link velneto.L.G DVRConnection} to DVR */
	G connection()
	{
		// Keeps one connection per photo; it is renewed when Ĉ() fails or setDvr has cleared it.
		if( connection != null && connection.Ĉ() ) return connection;
		return connection = G.Ă(dvr);
	}

	/** Return Photo name, no path ("" until a {@link #getEntry() DirEntry} is set) */
	public String ć()
	{
		if( entry == null ) return "";
		return entry.ā();
	}

	/** Return Photo path on DVR */
	public String getPath()
	{
		// Built from the folder's current name, so after setFolder the path points into the new
		// folder.
		return "/Photo/"+folder.ć()+"/"+ć();
	}

	/** Return subtending {@link velneto.L.D DVR}
	 *	object associated with this object */
	public velneto.L.D getDvr()
	{
		return dvr;
	}

	/** Returns {@link J Dir Entry} for Photo (may be null) */
	public J Ć()
	{
		return entry;
	}

	/** Set Dir Entry */
	void setEntry(J entry)
	{
		// The in-memory icon is not reset here, so after a changed entry the old icon is still
		// returned until Ď() clears it.
		this.entry = entry;
	}

	/** Returns parent {@link PhotoFolder PhotoFolder} object */
	public D Ą()
	{
		return folder;
	}

	/** Notify 'Photo' of new parent {@link PhotoFolder PhotoFolder} object
	 *	(used only by {@link PhotoFolder PhotoFolder.movePhoto(..)}) */
	void setFolder(D folder)
	{
		this.folder = folder;
	}

	/** Compare attributes of Photo <I>entry</I> to those of <B><I>e</I></B> */
	public boolean sameEntry(J e)
	{
		// Two null entries count as the same; otherwise all six attributes must match, including
		// the name.
		if( this.entry == null && e == null ) return true;
		if( this.entry == null && e != null ) return false;
		if( this.entry != null && e == null ) return false;
		return this.entry.ā().equals(e.ā())
			&& this.entry.ć().equals(e.ć())
			&& this.entry.Ć() == e.Ć()
			&& this.entry.Ą() == e.Ą()
			&& this.entry.ă() == e.ă()
			&& this.entry.ą() == e.ą();
	}

	/** Scale an {@link javax.swing.ImageIcon ImageIcon}
	 *	(returns a new instance) */
	ImageIcon scaleIcon(ImageIcon img)
	{
		// The target size comes from B.ć() on every call, so a change there affects icons scaled
		// afterwards.
		Dimension rsize = B.ć();
		return UIUtils.ā(img,rsize.width,rsize.height);
	}

	/** Returns a {@link java.io.File File} of the cached image
	 *	<B>without downloading or decoding any files</B> */
	public File getCachedImageFile()
	{
		return cache.ă(this);
	}

	/** Returns a {@link java.io.File File} of the cached icon
	 *	<B>without downloading or decoding any files</B> */
	public File Ĉ()
	{
		return cache.ā(this);
	}

	/** Returns an {@link javax.swing.ImageIcon ImageIcon} of the <B><I>cached
	 *	real image</I></B> of the photo
	 *	<B>without downloading any files</B>*/
	public ImageIcon loadCachedImage()
	{
		File imageFile = getCachedImageFile();
		// Null means there is no cached copy; nothing is fetched from the DVR here.
		if( imageFile == null ) return null;
		ImageIcon image = null;
		// An unreadable cached image is deleted so the next call can fetch it again from the DVR.
		if( (image=UIUtils.ā(imageFile)) == null )
		{
			velneto.Logger.A.Ą("Unable to load cached photo file "+imageFile.getAbsolutePath()
				+" -- purging bad cached entry");
			imageFile.delete();
			return null;
		}
		return image;
	}

	/** Returns an {@link javax.swing.ImageIcon ImageIcon} of the <B><I>cached
	 *	icon image</I></B> of the photo
	 *	<B>without downloading any files</B>*/
	public ImageIcon getCachedIcon()
	{
		// The in-memory icon comes first; clearCache resets it.
		if( icon != null ) return icon;
		File icnFile = Ĉ();
		if( icnFile == null )
		{
			// attempt to kick-start Photo Thumb caching from full image
			ImageIcon img = loadCachedImage();
			// With no cached full image either, no thumbnail can be built without a download, so
			// null is returned.
			if( img == null ) return null;
			if( (icon = scaleIcon(img)) == null ) return null;
			// The scaled icon is kept in memory and returned even when icon caching is off or
			// cacheIcon fails.
			if( cache.ā() ) cacheIcon(icon);
			return icon;
		}
		// If decoding fails, icon stays null, so the next call checks the cache again.
		if( (icon=UIUtils.ā(icnFile)) == null )
		{
			velneto.Logger.A.Ą("Unable to load cached photo icon file "
				+icnFile.getAbsolutePath()+" -- purging bad cached entry");
			icnFile.delete();
			return null;
		}
		return icon;
	}

	/** Fetches {@link java.io.File File} for a Photo, from the cache if
	 *	present, otherwise from the DVR */
	public File ĉ()
	{
		File imageFile = getCachedImageFile();
		// A cache hit returns the cached file itself; callers must not delete it.
		if(imageFile != null) return imageFile;

		// Downloads go to a fresh temp file from the cache, never straight to the cached location.
		imageFile = cache.ć();
		if( imageFile == null )
		{
			velneto.Logger.A.ă("Unable to get a temp file for photo download - image fetch failed");
			return null;
		}
		// With no entry set, the name is "" and the path ends in a slash.
		if( !connection().ā(getPath(), imageFile) )
		{
			velneto.Logger.A.Ą("Unable to fetch Photo file "+getPath()+" from DVR "+dvr.ə());
			return null;
		}
		if( cache.Ă() )
		{
			// Caching moves the temp file (false); on failure the temp file is deleted and null is
			// returned.
			if( !cache.Ă(this,imageFile,false) )
			{
				velneto.Logger.A.Ą("Unable to cache photo image temp file "
					+imageFile.getAbsolutePath()
					+" -- transient temp file may still be present");
				imageFile.delete();
				return null;
			}
			// The cached file is looked up again because imageFile was handed over to the cache
			// and is not returned.
			File cached = getCachedImageFile();
			if( cached == null )
			{
				velneto.Logger.A.Ą("Unable to find recently cached photo file for "
					+ć()+" -- photo lost!");
				return null;
			}
			return cached;
		}
		// With image caching off, the caller gets the temp download and owns it.
		return imageFile;
	}

	/** Returns an {@link javax.swing.ImageIcon ImageIcon} of the <B><I>real
	 *	image</I></B> of the photo */
	public ImageIcon fetchImage()
	{
		// first check if we have a cached copy
		ImageIcon image = loadCachedImage();
		if( image != null ) return image;

		File imageFile = ĉ();
		if( imageFile == null )
		{
			velneto.Logger.A.ă("Unable to get a temp file for photo download - image fetch failed");
			return null;
		}

		// instantiate a picture of the image
		if( (image=UIUtils.ā(imageFile)) == null )
		{
			velneto.Logger.A.Ą("Unable to load photo image from temp file "+imageFile.getAbsolutePath());
			// The failing file is deleted whether it is the cached copy or a fresh download, so a
			// bad cached image is purged as well.
			imageFile.delete();
			return null;
		}

		// Deletes the file only when cache.ā(file) holds for it, so cached originals are kept.
		if( cache.ā(imageFile) )
			if( !imageFile.delete() )
				velneto.Logger.A.Ą("Unable to purge temp photo file "
					+imageFile.getAbsolutePath()+" -- transient temp file may still be present");
		return image;
	}

	/** Writes <I>oi</I> to a JPEG file and imports it into the photo icon cache
	 *	@param oi Icon to be cached */
	boolean cacheIcon(ImageIcon oi)
	{
		File icnFile = cache.ć();
		if( icnFile == null ) return false;
		try
		{
			// TYPE_INT_RGB has no alpha, so transparent areas come out black in the JPEG.
			BufferedImage img = new BufferedImage(oi.getIconWidth(),
								oi.getIconHeight(),
								BufferedImage.TYPE_INT_RGB);
			Graphics icnG = img.createGraphics();
			icnG.drawImage(oi.getImage(),0,0,null);
			// ImageIO.write returns false, without throwing, when no writer for "jpg" is
			// available.
			if( !ImageIO.write(img,"jpg",icnFile) )
			{
				velneto.Logger.A.Ą("Unable to write photo icon to file for caching -- icon lost");
				return false;
			}
		}
		catch(Exception ee)
		{
			velneto.Logger.A.Ą("Unable to write photo icon to cache -- "+ee.getMessage());
			return false;
		}
		// The temp icon file is moved into the cache; if that fails it is deleted so no temp file
		// is left.
		if( !cache.ā(this, icnFile, false) )
		{
			velneto.Logger.A.Ą("Unable to import photos icon into cache - cached icon lost");
			icnFile.delete();
			return false;
		}
		return true;
	}

	/** Returns an {@link javax.swing.ImageIcon ImageIcon} of the <B><I>thumb
	 *	nail of the photo</I></B> */
	public ImageIcon getIcon()
	{
		ImageIcon img = getCachedIcon();
		if( img != null ) return img;
		
		// On a cache miss this can download the full image from the DVR; it is slow and should not
		// run on the UI thread.
		img = fetchImage();
		if( img == null ) return null;
		// scale down to icon size
		if((icon = scaleIcon(img)) == null) return null;
		// As in getCachedIcon, the icon is returned even if writing it to the cache fails.
		if( cache.ā() ) cacheIcon(icon);
		return icon;
	}

	/** Removes all cached icon/image files from this photo */
	public boolean Ď() {
		// If the cache cannot be cleared, the in-memory icon is kept and nothing is logged.
		if( !cache.Ą(this) ) return false;
		icon = null;
		velneto.Logger.A.Ć("Cleared cached Photos images for "+folder.ć()+"/"+ć()+" on DVR "+dvr.ə());
		return true;
	}

	/** Release resources related to object */
	void ċ()
	{
		// The folder link is kept. After release, ć() returns "", and connection() would pass a
		// null DVR to G.Ă.
		dvr = null;
		connection = null;
		entry = null;
		icon = null;
	}
}
