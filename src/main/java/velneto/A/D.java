package velneto.A;

import velneto.L.G;
import velneto.L.J;
import velneto.ReplayUI.Util.UIUtils;

import java.io.File;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.ImageIcon;

public class D
{
	/**
	 * Fetched once when the class loads and shared by every folder.
	 */
	static A cache = A.ą();

	/** Folder Name (including path) */
	String name = "";

	/** {@link B DVRExplorer} that owns this 'Photo Folder' */
	B explorer = null;

	/** {@link velneto.L.D D} that controls the 'Photo Folder' */
	velneto.L.D dvr = null;

	/** {@link velneto.L.G DVRConnection} used by 'Photo Folder' */
	G connection = null;

	/** Cache directory (may be null) */
	File cacheDir = null;

	/** List of {@link Photo Photo} entries directly under 'Photo Folder' */
	Vector photos = new Vector();

	/** Create a 'Photo Folder' representing directory <I>name</I> on the explorer's DVR
	 *	@param explorer {@link B DVRExplorer} that will own this object
	 *	@param name Complete path of 'Photo Folder' */
	D(B explorer, String name)
	{
		this.explorer = explorer;
		this.name = name;
		// The DVR is copied from the explorer here. Later changes reach the folder only through
		// ā(velneto.L.D).
		this.dvr = explorer.đ();
	}

	/** Set DVR of 'Photo Folder' -- will reset the <I>connection</I> object */
	void ā(velneto.L.D dvr)
	{
		// Same-instance check only; a different but equal D still clears the connection and is
		// pushed down to every photo.
		if( this.dvr == dvr ) return;
		this.dvr = dvr;
		connection = null;
		for(Enumeration e=photos.elements(); e.hasMoreElements(); )
			((E)e.nextElement()).setDvr(dvr);
	}

	/** Return an {@link velneto.L.G DVRConnection} to DVR */
	G connection()
	{
		// Reuses the cached connection only while Ĉ() holds on it; otherwise a fresh one is made
		// for the current dvr and kept for later calls.
		if( connection != null && connection.Ĉ() ) return connection;
		return connection = G.Ă(dvr);
	}

	/** Return cacheDir (may be null) */
	public File getCacheDir()
	{
		return cacheDir;
	}

	/** Set cacheDir */
	public void Ă(File cacheDir)
	{
		this.cacheDir = cacheDir;
	}

	/** Return name */
	public String ć()
	{
		return name;
	}

	/** Set name */
	void Ă(String name)
	{
		// Null or empty names are ignored, so the folder keeps its previous name and DVR paths
		// built from it stay usable.
		if( name == null ) return;
		if( name.length() == 0 ) return;
		this.name = name;
	}

	/** Return # of 'Photo' entities directly under 'Photo Folder' */
	public int Ă()
	{
		// Read without the photos lock.
		return photos.size();
	}

	/** Return {@link Photo Photo} entity at <I>index</I> */
	public E ā(int index)
	{
		// This is the same lock that createPhoto and the rename, move and copy methods hold while
		// changing the list.
		synchronized( photos )
		{
			if( index < 0 || index >= photos.size() ) return null;
			return (E)photos.elementAt(index);
		}
	}

	/** Return {@link Photo Photo} given by case-sensitive <I>name</I>
	 *  @param name Name of photo file */
	public E ā(String name)
	{
		synchronized( photos )
		{
			// Scans from the end; names are compared case-sensitively, although insertSorted
			// orders them ignoring case.
			for(int i= photos.size()-1; i>=0; i--)
			{
				E e = (E) photos.elementAt(i);
				if( e.ć().equals(name) ) return e;
			}
			return null;
		}
	}

	/** Return the index of a specific {@link Photo Photo} object, -1 if not present
	 *  (N.B. instance object must match exactly, not merely name)
	 *  @param e {@link Photo Photo} to search for */
	public int indexOf(E e)
	{
		synchronized( photos )
		{
			// Compares by reference, so a different Photo with the same name gives -1.
			for(int i=0, k= photos.size(); i < k; i++)
				if( photos.elementAt(i) == e ) return i;
			return -1;
		}
	}

	/** Return an array of all {@link Photo Photo} entities directly under
	 *	{@link PhotoFolder PhotoFolder} */
	public E[] Ċ()
	{
		synchronized( photos )
		{
			E[] array = new E[photos.size()];
			// Returns a snapshot; later adds or removes on the folder do not change this array.
			photos.copyInto(array);
			return array;
		}
	}

	/** Returns the cumulative file size of all top-level photo files in the folder */
	public long totalSize()
	{
		long totalBytes = 0;
		synchronized( photos )
		{
			for(int i= photos.size()-1; i>=0; i--)
			{
				E e = (E) photos.elementAt(i);
				// Throws if any photo has no entry, since getEntry() may be null.
				totalBytes += e.Ć().Ć();
			}
		}
		return totalBytes;
	}

	/** Return {@link B DVRExplorer} instance that owns this object */
	public B ą()
	{
		return explorer;
	}

	/** Add <I>photo</I> to photos vector at the correct sorted index point */
	void insertSorted(E photo)
	{
		String name = photo.ć();
		int i, k = photos.size();
		boolean added = false;
		// Inserts before the first name greater ignoring case, so equal names keep insertion
		// order; for example, adding "b.jpg" to [A.jpg, C.jpg] puts it at index 1. The scan is
		// linear in folder size.
		for(i=0; i < k; i++)
			if( ((E)photos.elementAt(i)).ć().compareToIgnoreCase(name) > 0 )
			{
				photos.insertElementAt(photo,i);
				added = true;
				break;
			}
		if( !added ) photos.add(photo);
	}

	/** Create an entry in {@link PhotoFolder PhotoFolder} for new Photo file
	 *	@param entry {@link J DirEntry} of the new photo */
	E createPhoto(J entry)
	{
		E photo = null;
		String name = entry.ā();
		synchronized( photos )
		{
			// The duplicate check and the insert share one lock, so two threads cannot both add
			// the same name.
			if( ā(name) != null )
			{
				explorer.ă("Attempt to create photo "+name+" but that name already exists");
				return null;
			}
			// The photo gets the folder's current dvr. Later changes reach it through the folder's
			// ā(velneto.L.D).
			photo = new E(dvr, this, entry);
			insertSorted(photo);
		}
		// The event fires outside the lock so listeners can call back into the folder.
		explorer.ā(F.ADDED, this, photo);
		return photo;
	}

	/** Create a {@link Photo Photo} entry named <I>name</I> in this folder */
	public E addPhoto(String name)
	{
		// No DVR call is made. The photo is added only to this folder's list, and the ADDED event
		// fires as usual.
		return createPhoto(new J(this.name,name));
	}

	/** Rename {@link Photo Photo} to <I>newName</I>, no path
	 *   @param p {@link Photo Photo} to be renamed
	 *	@param newName New name, sans path */
	public boolean ā(E p, String newName)
	{
		synchronized( photos )
		{
			E e = ā(newName);
			// Renaming a photo to its own name passes this check and goes on to the DVR rename.
			if( e != null && e != p )
			{
				explorer.ă("Attempt to rename photo "+p.ć()+" to "+newName
					+" but that name is already in use");
				return false;
			}
			// The DVR is changed first; the local entry is only replaced after the new name has
			// been looked up successfully there.
			if( !connection().ā("/Photo/"+name+"/"+p.ć(),
					"/Photo/"+name+"/"+newName) )
			{
				explorer.Ă("Unable to rename photo "+p.ć()+" to "+newName
					+" in DVR");
				return false;
			}
			// The entry is read back under the new name, so the photo takes the DVR's view of the
			// file.
			J entry = connection().ă("/Photo/"+name+"/"+newName);
			if( entry == null )
			{
				explorer.Ă("Unable to find newly renamed photo "+newName+" in DVR");
				return false;
			}
			// A failed cache rename is logged but does not fail the rename; the photo keeps the
			// new entry either way.
			if( cache.Ă(p) && !cache.ā(p, newName) )
				explorer.Ă("Unable to Photo cache files for "+p.Ą().ć()
					+"/"+p.ć()+" cached image lost (possibly orphaned)");
			p.setEntry(entry);
		}
		// Fired outside the photos lock, like the other events.
		explorer.ā(F.UPDATED, this, p);
		return true;
	}

	/** Move {@link Photo Photo} into a different {@link PhotoFolder Folder},
	 *	optionally rename
	 *   @param p {@link Photo Photo} to be moved
	 *   @param folder Target {@link PhotoFolder PhotoFolder} where <I>p</I> is
	 *			to be moved
	 *   @param newName Possible new name of Photo, no path (pass null to keep
	 *			the current name) */
	public boolean movePhoto(E p, D folder, String newName)
	{
		E e = null;
		J entry = null;
		// A null newName keeps the current name on both the same-folder path and the cross-folder
		// path.
		if( newName == null ) newName = p.ć();
		// A move within the same folder is a rename; an unchanged name counts as success with no
		// DVR call.
		if( folder == this )
		{
			if( newName.equals(p.ć()) ) return true;
			return ā(p, newName);
		}
		// The index is taken before removal, because the MOVED event reports the old position.
		int index = indexOf(p);
		// Only this folder's lock is held; the target folder's list is changed through
		// insertSorted without its lock.
		synchronized( photos )
		{
			e = folder.ā(newName);
			if( e != null && e != p )
			{
				explorer.ă("Attempt to move photo "+p.ć()+" into directory "
					+folder.ć()+" but there is already a photo of the same"
					+" name there");
				return false;
			}
			// Cache files are read before the entry and folder change, since after the move the
			// cache would look for them under the new path.
			File oldCachedImageFile = p.getCachedImageFile();
			File oldCachedIconFile = p.Ĉ();
			if( !connection().ā("/Photo/"+name+"/"+p.ć(),
					"/Photo/"+folder.ć()+"/"+newName ) )
			{
				explorer.Ă("Unable to move photo "+p.ć()+
					" to directory "+folder.ć()+" in DVR");
				return false;
			}
			entry = connection().ă("/Photo/"+folder.ć()+"/"+newName);
			if( entry == null ) 
			{
				explorer.Ă("Unable to find newly moved photo "+newName+" in DVR");
				return false;
			}
			// The photo is removed from this list before the target gets it, so it is in only one
			// list at a time.
			photos.remove(p);
			folder.insertSorted(p);
			p.setEntry(entry);
			p.setFolder(folder);
			// If a cached file cannot be moved, it is deleted rather than left orphaned under the
			// old folder.
			if ( cache.Ă() && oldCachedImageFile != null)
				if (!cache.Ă(p, oldCachedImageFile, false) ) {
					velneto.Logger.A.Ą("Unable to move cached photo image to new folder");
					oldCachedImageFile.delete();
				}
			if ( cache.ā() && oldCachedIconFile != null)
				if (!cache.ā(p, oldCachedIconFile, false) ) {
					velneto.Logger.A.Ą("Unable to move cached photo icon image to new folder");
					oldCachedIconFile.delete();
				}
		}
		explorer.ā(this, index, folder, p);
		return true;
	}

	/** Move {@link Photo Photo} into a different {@link PhotoFolder Folder}
	 *   @param p {@link Photo Photo} to be moved
	 *   @param folder Target {@link PhotoFolder PhotoFolder} where <I>p</I> is
	 *			to be moved
	 *  @return True if there was no error */
	public boolean Ă(E p, D folder)
	{
		return movePhoto(p, folder, null);
	}

	/** Copy {@link Photo Photo} into a different {@link PhotoFolder Folder}
	 *	optionally rename
	 *   @param p {@link Photo Photo} to be copied
	 *   @param folder Target {@link PhotoFolder PhotoFolder} where <I>p</I>
	 *			is to be copied
	 *	@param newName Possible new name of Photo, no path (pass null to keep
	 *			the current name) */
	public boolean copyPhoto(E p, D folder, String newName)
	{
		J entry = null;
		E copy = null;
		if( newName == null ) newName = p.ć();
		synchronized( photos )
		{
			// The name check is made against the target folder; copying into the same folder under
			// the same name passes because e == p.
			E e = folder.ā(newName);
			if( e != null && e != p )
			{
				explorer.ă("Attempt to copy photo "+p.ć()+" into directory "
					+folder.ć()+" but there is already a photo of the same"
					+" name there");
				return false;
			}
			File cachedImageFile = p.getCachedImageFile();
			File cachedIconFile = p.Ĉ();
			if( !connection().Ă("/Photo/"+name+"/"+p.ć(),
					"/Photo/"+folder.ć()+"/"+newName ) )
			{
				explorer.Ă("Unable to copy photo "+p.ć()+
					" to directory "+folder.ć()+" in DVR");
				return false;
			}
			entry = connection().ă("/Photo/"+folder.ć()+"/"+newName);
			if( entry == null ) 
			{
				explorer.Ă("Unable to find newly copied photo "+newName+" in DVR");
				return false;
			}
			// The copy gets this folder's dvr, not the target folder's.
			copy = new E(dvr, folder, entry);
			folder.insertSorted(copy);
			// Cache files are copied (true), so the source photo keeps its own cached files.
			if ( cache.Ă() && cachedImageFile != null)
				if (!cache.Ă(copy, cachedImageFile, true) ) {
					velneto.Logger.A.Ą("Unable to copy cached photo image to new folder");
				}
			if ( cache.ā() && cachedIconFile != null) {
				velneto.Logger.A.ă("Attempting to copy images cached icon file");
				if (!cache.ā(copy, cachedIconFile, true) ) {
					velneto.Logger.A.Ą("Unable to copy cached photo icon image to new folder");
				}
			}
		}
		// copy is never null when this line runs, since every failure path returns earlier.
		if( copy != null ) explorer.ā(F.ADDED, folder, copy);
		return true;
	}

	/** Copy {@link Photo Photo} into a different {@link PhotoFolder Folder}
	 *	@param p {@link Photo Photo} to be copied
	 *   @param folder Target {@link PhotoFolder PhotoFolder} where <I>p</I>
	 *			is to be copied
	 *  @return True if there was no error */
	public boolean ā(E p, D folder)
	{
		return copyPhoto(p, folder, null);
	}

	/** Remove a 'Photo' entity from "Photo Folder"
	 *	(deletes it on the DVR unless <I>forced</I>) */
	synchronized boolean ā(E p, boolean forced)
	{
		// The index is read before removal so the DELETED event can report where the photo was.
		int index = indexOf(p);
		synchronized( photos )
		{
			// When forced, the DVR delete is skipped and only the local entry and cache are
			// dropped; syncPhotos uses this for files already gone from the DVR.
			if( !(forced || connection().Ĉ("/Photo/"+name+"/"+p.ć())) )
			{
				explorer.Ă("Unable to delete photo file "+p.ć());
				return false;
			}
			photos.remove(p);
		}
		// Cache cleanup and the event happen outside the photos lock.
		cache.Ą(p);
		explorer.ā(F.DELETED, this, p, index);
		return true;
	}

	/** Remove a 'Photo' entity from "Photo Folder" and delete it on the DVR */
	public synchronized boolean Ă(E p)
	{
		return ā(p, false);
	}

	/** Takes a image File and instantiates an icon of the image for the icon cache */
	boolean loadImage(E p, File imageFile) {
		ImageIcon oicon = null, icon = null;
		// Returns false if the file cannot be decoded or scaling fails; the icon is cached only
		// when icon caching is on.
		if ((icon = UIUtils.ā(imageFile)) == null) {
			velneto.Logger.A.Ą("Unable to load photo image from temp file "+imageFile.getAbsolutePath());
			return false;
		}
		// The decoded image is scaled through the photo. A null result means no icon is made.
		oicon = p.scaleIcon(icon);
		if (oicon == null) return false;
		if (cache.ā()) p.cacheIcon(oicon);
		return true;
	}
	
	/** Import an image file and adds as 'Photo' to "Photo Folder"
	 * 	@return new {@link Photo Photo} if successful, otherwise null */
	public E ā(File src)
	{
		// Uploads under the source file's own name; no duplicate check is made before upload, so
		// createPhoto below rejects an existing name after the file has been sent.
		if( !src.exists() ) return null;
		// The local name holds the full DVR path and hides the folder's name field within this
		// method.
		String name = "/Photo/"+this.name+"/"+src.getName();
		if( !connection().ā(src, name) )
		{
			velneto.Logger.A.Ą("Unable to upload file "+src.getAbsolutePath()+" to DVR "+dvr.ə());
			return null;
		}
		// Read back so the photo is built from the DVR's entry, not from the local file.
		J e = connection().ă(name);
		if( e == null )
		{
			velneto.Logger.A.Ą("Unable to locate newly imported Photo "+name+" on DVR "+dvr.ə());
			return null;
		}
		E p = null;
		if( (p=createPhoto(e)) == null )
		{
			velneto.Logger.A.Ą("Unable to add newly imported Photo "+name+" into DVRExplorer");
			return null;
		}
		// A caching failure returns null even though the photo was already uploaded and added to
		// the folder.
		if( cache.Ă() && !cache.Ă(p,src,true) )
		{
			velneto.Logger.A.Ą("Unable to cache imported photo image file "+src.getAbsolutePath());
			return null;
		}
		// Builds the thumbnail from the source only when image caching is off; otherwise it is
		// left to be derived later from the cached image.
		if( cache.ā() && !cache.Ă() ) loadImage(p, src);
		return p;
	}

	/** Bring folder photos in line with the directory listing on the DVR */
	boolean Ć() {
		// Lists the folder's own directory under /Photo on the DVR.
		J[] entries = connection().ć("/Photo/"+name);
		E photo = null;
		boolean found = false;
		// An empty or failed listing removes every photo from the list, sending DELETED events.
		if (entries == null || entries.length == 0) {
			for(int i=photos.size()-1; i>=0; i--) {
				photo = ā(i);
				// The results are not checked here, so this branch always returns true.
				ā(photo, true);
			}
			return true;
		}
		for(int i=0; i < entries.length; i++) {
			// Entries where Ą() holds are skipped in both passes, so they never become photos.
			if( entries[i].Ą() ) continue;
			if( (photo = ā(entries[i].ā())) == null) {
				if( (photo = createPhoto(entries[i])) == null) {
					explorer.Ă("Unable to create newly found photo "
							+entries[i].ā());
					return false;
				}
			} else if( !photo.sameEntry(entries[i]) ) {
					photo.setEntry(entries[i]);
					explorer.ā(F.UPDATED, this, photo);
			}
		}
		// Iterates backwards because removePhoto shrinks the list while the loop runs.
		for(int i=photos.size()-1; i>=0; i--) {
			photo = ā(i);
			found = false;
			for(int k=0; k < entries.length; k++) {
				if( entries[k].Ą() ) continue;
				// Case-sensitive, like the lookup in the first pass.
				if( entries[k].ā().equals(photo.ć()) ) {
					found = true;
					break;
				}
			}
			// use forced removePhoto, no DVR comm overhead needed
			if( !found && !ā(photo,true) ) return false;
		}
		return true;    	
	}

	/** Removes all cached image files from this photo folder */
	public boolean ĉ() {
		// The cache directory is cleared only after the cache reports success.
		if( !cache.ā(this) ) return false;
		Ă((File)null);
		velneto.Logger.A.Ć("Cleared cached images Photo Folder "+ć()+" on DVR "+dvr.ə());
		return true;
	}

	/** Release resources related to object */
	void Ĉ()
	{
		// After dispose, name and photos are null, so every other method would throw; call it only
		// when the folder is no longer used.
		explorer = null;
		dvr = null;
		connection = null;
		name = null;
		photos.removeAllElements();
		photos = null;
	}

	/** Return 'Photo Folder' name */
	public String toString()
	{
		// Null once Ĉ() has run.
		return ć();
	}
}
