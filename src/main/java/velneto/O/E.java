package velneto.O;

import velneto.Logger.A;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;

/**
 * One storage directory in a path list: its settings, mount state and a cache of the files it
 * holds, with changes reported to the manager.
 */
public class E {
    protected G pathManager = null ;
    protected File path = null ;
    /**
     * Size in bytes, or -1 when unset; saved in KiB.
     */
    protected long lastFailedSize = -1 ;
    protected boolean readOnly = false ;
    protected boolean newShowsAllowed = true ;
    /**
     * Quota in bytes, -1 meaning none; saved in KiB, so at most 1 KiB of precision is lost.
     */
    protected long usageQuota = -1 ;
    /**
     * The directory's own modification time at the last scan, used by isUpToDate().
     */
    protected long lastModifiedTime = -1 ;
    /**
     * Total bytes of the plain files found by the last scan; -1 until a mounted path is first
     * scanned.
     */
    protected long totalFileSize = -1 ;

    protected boolean mounted = false ;
    protected boolean removable = false ;
    protected boolean keepSpinning = false ;

    protected boolean autoMount = false ;

    /**
     * Maps file name to FileEntry. It is null until the first scan. Unmounting empties it but
     * keeps the map, so after a remount every file is reported again as a new entry.
     */
    protected HashMap fileCache = null ;

    /**
     * Remembers a file's modification time so refresh() can spot changed files.
     */
    class FileEntry {
	File file = null ;
	long lastModified = -1 ;

	FileEntry(File f) {
	    file = f ;
	    lastModified = file.lastModified() ;
	}

	boolean isModified() {
	    return lastModified != file.lastModified() ;
	}

	void updateTimestamp() {
	    lastModified = file.lastModified() ;
	}

	long getLastModified() {
	    return lastModified ;
	}

	File getFile() {
	    return file ;
	}
    }

    public E() {
    }

    /**
     * Copies settings only; mount state, cache and manager are not copied.
     */
    public E(E p) {
        path = p.path ;
        readOnly = p.readOnly ;
        newShowsAllowed = p.newShowsAllowed ;
        lastFailedSize = p.lastFailedSize ;
	removable = p.removable ;
	autoMount = p.autoMount ;
	keepSpinning = p.keepSpinning ;
	usageQuota = p.usageQuota ;
	lastModifiedTime = p.lastModifiedTime ;
    }
    
    public E(File path, boolean readOnly) {
        this.path = path;
        this.readOnly = readOnly;
    }

    public E(File path) {
        this.path = path;
    }

    public E(String path, boolean readOnly) {
        this.path = new File(path);
        this.readOnly = readOnly;
    }

    public E(String path) {
        this.path = new File(path);
    }

    protected void ā(G g) {
	pathManager = g ;
    }
    
    public G ď() {
	return pathManager ;
    }

    private void log(String m) {
	// pathManager must be set before this is called.
	A.ă("PATH_INFO[" + pathManager.Ă() + ":" + ((path != null) ? path.getPath() : "N/A") + "]:: " + m) ;
    }

    /**
     * Takes over settings from p and returns whether any changed. A change of path or removable
     * flag remounts a mounted path.
     */
    public boolean ā(E p) {
	// Unlike the single setters, this sends no change notice of type 2 itself; only an unmount or
	// mount it triggers reports anything. A remount needs pathManager to be set.
	boolean updateTransport = false ;
	boolean needMount = false ;
	boolean wasMounted = mounted ;
	File f = path ;

	if (readOnly != p.Ē()) {
	    updateTransport = true ;
	    readOnly = p.Ē() ;
	}

	if (newShowsAllowed != p.Ď()) {
	    updateTransport = true ;
	    newShowsAllowed = p.Ď() ;
	}

	if (keepSpinning != p.isKeepSpinning()) {
	    updateTransport = true ;
	    keepSpinning = p.isKeepSpinning() ;
	}

	if (removable != p.č()) {
	    updateTransport = true ;
	    needMount = true ;
	    removable = p.č() ;
	}

	if (autoMount != p.isAutoMount()) {
	    updateTransport = true ;
	    autoMount = p.isAutoMount() ;
	}

	if (usageQuota != p.ć()) {
	    updateTransport = true ;
	    usageQuota = p.ć() ;
	}

	// Treats a change to or from a null path as a change too.
	if (((path != null) && (p.Ą() == null)) || ((path == null) && (p.Ą() != null)) || ((path != null) && (!p.Ą().equals(path)))) {
	    updateTransport = true ;
	    needMount = true ;
	    path = p.Ą() ;
	    // A new directory starts with no failed size recorded.
	    lastFailedSize = -1 ;
	}

	if (updateTransport && needMount) {
	    log("Change in PathInfo for list " + pathManager.Ă() + " detected - remounting") ;
	    if (mounted) {
		// unmount() logs the current path, so the old path is restored briefly while unmounting.
		File temp = path ;
		path = f ;
		Č() ;
		path = temp ;
	    }

	    // Only paths that were mounted and are not removable are mounted again.
	    if (!removable && wasMounted) Ĉ() ;
	}

	return updateTransport ;
    }

    public void ā(File path) {
        if (path == null) return ;
        if ((this.path != null) && this.path.equals(path)) return ;
	boolean wasMounted = mounted ;
	// A mounted path is unmounted before the path changes so its cached files are reported as
	// removed from the old directory.
	if (mounted) Č() ;
        this.path = path;
        lastFailedSize = -1 ;
	if (pathManager != null) pathManager.ā(2, this) ;
	// The new directory is mounted only if the old one was mounted and the path is not removable;
	// a removable path stays unmounted.
	if (!removable && wasMounted) Ĉ() ;
    }

    public File Ą() {
        return path;
    }


    public void ă() {
        lastFailedSize = -1;
    }

    public void Ą(boolean readOnly) {
        // Each setter returns early on an unchanged value, so a notice, and with it a save, is
        // sent only on a real change.
        if (this.readOnly == readOnly) return ;
        this.readOnly = readOnly;
	if (pathManager != null) pathManager.ā(2, this) ;
    }

    public boolean Ē() {
        return readOnly;
    }

    public void Ć(boolean newShowsAllowed) {
        if (this.newShowsAllowed == newShowsAllowed) return ;
        this.newShowsAllowed = newShowsAllowed;
	if (pathManager != null) pathManager.ā(2, this) ;
    }

    public boolean Ď() {
        return newShowsAllowed;
    }

    public void setAutoMount(boolean state) {
	if (state == autoMount) return ;
	autoMount = state ;
	if (pathManager != null) pathManager.ā(2, this) ;
    }

    public boolean isAutoMount() {
	return autoMount ;
    }

    /**
     * Set the removable state of this store
     *
     * If the path is set as 'removable', we'll unmount it if it was mounted.
     * If it is no longer removable and not mounted, we'll mount it.
     *
     * @param r New value for removable - t/f
     */
    public void Ă(boolean r) {
	if (removable == r) return ;
	removable = r ;
	if (pathManager != null) pathManager.ā(2, this) ;

	// Removable paths are unmounted; fixed paths are mounted right away.
	if ((removable)  && (mounted)) Č() ;
	// The notice comes first, so listeners see the new setting before the mount or unmount notice.
	if ((!removable) && (!mounted)) Ĉ() ;
    }

    public boolean č() {
	return removable ;
    }

    /**
     * Set the 'keep spinning' state
     *
     * @param state t/f
     */
    public void setKeepSpinning(boolean state) {
	if (keepSpinning == state) return ;
	keepSpinning = state ;
	if (pathManager != null) pathManager.ā(2, this) ;
    }

    public boolean isKeepSpinning() {
	return keepSpinning ;
    }

    public boolean ā() {
	if (!removable) return true ;
	
        // Removable paths are currently always treated as mountable
        return true ;
    }

    /**
     * Attempt to mount the path - setting mount to 't' and returning that state (t/f).  Note that if the path
     * is set as 'removable' we can't mount until the drive is available.  A path is "available" if it exists,
     * is a directory, is readable and is writable (if ReadOnly isn't set)
     *
     * @param notify if true, do a full refresh of the path's files after mounting
     * @return t/f
     */
    public boolean mount(boolean notify) {
	// Locks on the manager, so pathManager must be set before mounting.
	synchronized (pathManager) {
	    if (mounted) return true ;
	    // A path with no directory can never be mounted.
	    if (path == null) return false ;

	    // Can only mount "mountable" removable drive/paths, e.g. plugged in or not marked as removable
	    if (removable && !ā()) return false ;

	    // A writable path must also be writable on disk; a read-only path only needs read access.
	    if (!path.exists() || !path.isDirectory() || !path.canRead() || (!readOnly && !path.canWrite())) {
		A.Ą("STORAGE:: Unable to mount path " + path.getAbsolutePath() + " in " + pathManager.Ă() + " -- path doesn't exist, isn't a directory or isn't accessible -- PATH NOT MOUNTED") ;
		return false ;
	    }

	    // Set before the refresh, which does nothing on an unmounted path.
	    mounted = true ;

	    A.ć("STORAGE:: Mounted storage path " + path.getAbsolutePath() + " for " + pathManager.Ă()) ;

	    // A full refresh reports every file in the directory as found.
	    if (notify) refresh(true) ;
	}

	// The manager is told after the lock is released.
	if (pathManager != null) pathManager.ā(4, this) ;

	return true ;
    }

    public boolean Ĉ() {
	return mount(true) ;
    }

    /**
     * Attempt to unmount the path - setting mount to 'f' and clearing the file cache.
     *
     * @return f if the path wasn't mounted, otherwise t
     */
    public boolean Č() {
	synchronized (pathManager) {
	    // Returns false when the path was not mounted; the next check can never be reached.
	    if (!mounted) return false ;
	    if (!mounted) return true ;

	    mounted = false ;

	    A.ć("STORAGE:: Unmounted storage path " + path.getAbsolutePath() + " for " + pathManager.Ă()) ;

	    // Every cached file is reported as removed before the cache is emptied.
	    clearFileCache() ;
	}

	if (pathManager != null) pathManager.ā(5, this) ;

	return true ;
    }

    public boolean Đ() {
	return mounted ;
    }

    public void ā(long l) {
	if (usageQuota == l) return ;
	usageQuota = l ;
	if (pathManager != null) pathManager.ā(2, this) ;
    }

    public long ć() {
	return usageQuota ;
    }

    /**
     * Assuming the storage is mounted, return the amount of used space
     *
     * @return -1 if not mounted, otherwise amount of used space
     */
    protected long getUsedSpace() {
	if (!mounted) return -1L ;
	// Refreshes first so the total reflects the directory's current contents.
	refresh(false) ;
	return totalFileSize ;
    }

    /**
     * Check to see if this storage path is over-quota or not. If the usage quota is not set
     * we always return false
     *
     * @return t/f
     */
    public boolean ĉ() {
	if (usageQuota == -1L) return false ;
	// With a quota, an unmounted path gives -1 used and so never counts as over quota.
	return getUsedSpace() >= usageQuota ;
    }

    /**
     * Return the free space on the given path, relative to the usageQuota.  If no quota is
     * set, the storage path is not mounted or the used space cannot be estimated, we return -1.
     * The result is never less than zero otherwise.
     *
     * @return -1 if unknown, otherwise the space left under the quota
     */
    public long getFreeSpace() {
	if ((usageQuota == -1L) || !mounted) return -1L ;

	long used = getUsedSpace() ;

	if (used == -1L) return -1L ;

	// For example a 10240-byte quota with 12000 bytes used gives -1760, reported as 0.
	long amount = usageQuota - used ;
	if (amount < 0) amount = 0 ;
	return amount ;
    }

    public long getLastModifiedTime() {
	return lastModifiedTime ;
    }

    public boolean isUpToDate() {
	if (!mounted) return false ;
	// Compares the directory's own modification time, which changes when entries are added or
	// removed, not when a file's contents change.
	return path.lastModified() == lastModifiedTime ;
    }

    /**
     * Refresh everything in this storage path.
     *
     * @param firstRun set to 't' to check the files even if the path looks up to date
     * @return t if changes where found, or f if nothing has changes
     */
    protected boolean refresh(boolean firstRun) {
	// Locks on the manager, like mount and unmount, so a scan never runs while the mount state
	// changes.
	synchronized (pathManager) {
	    if (!mounted) return false ;

	    log("     Checking to see if PATH is up to date") ;

	    // Quickly check for changes in the last modified time
	    if (!firstRun && isUpToDate()) {
		log("    PATH is UP TO DATE") ;
		return false ;
	    }

	    log("Refresh found potential changes on path " + path.getAbsolutePath() + " -- checking files") ;

	    // Grab the list of files on this storage path AND the last modified time
	    File files [] = path.listFiles() ;
	    // listFiles gives null when the directory can't be listed. It is treated as empty, so
	    // nothing is added and the total drops to 0.
	    if (files == null) files = new File[0] ;
	    // The time is recorded after listing, so changes made in between may be missed until the
	    // next change.
	    lastModifiedTime = path.lastModified() ;

	    log("  Got " + files.length + " files in path, last modified at " + lastModifiedTime) ;

	    File file = null ;
	    FileEntry entry = null ;
	    boolean foundNew = false ;

	    // If we need to create a new cache instead of checking an existing cache of the file names...
	    if (fileCache == null) {
		// Create the new cache
		fileCache = new HashMap(files.length) ;

		log("Allocating new path file cache and populating it") ;

		// On the first scan every plain file is counted, cached and reported as found, and
		// directories are skipped. True is returned even for an empty directory, and the removal
		// pass is not needed.
		totalFileSize = 0 ;

		// And add all these files to it, notifying the listener particpants of each file.
		for (int i=0;i<files.length;i++) {
		    if (files[i].isFile()) {
			totalFileSize += files[i].length() ;
			fileCache.put(files[i].getName(), new FileEntry(files[i])) ;
			if (pathManager != null) pathManager.ā(10, this, files[i]) ;
		    }
		}

		// New cache!!
		return true ;
	    }

	    // The total is rebuilt from scratch each scan, so deleted files drop out of it.
	    totalFileSize = 0 ;

	    // We've got a cache of file entries, so go through the source to add any NEW files to the list and notify listeners
	    for (int i=0;i<files.length;i++) {
		if ((file = files[i]).isFile()) {
		    totalFileSize += files[i].length() ;

		    foundNew = false ;

		    // Check for the file in the existing list
		    if ((entry = (FileEntry)fileCache.get(file.getName())) != null) {
			// The flag is set for files already cached and is never read later.
			foundNew = true ;
			// If it's already in the list and has changed, update its timestamp
			if (entry.isModified()) {
			    entry.updateTimestamp() ;

			    if (pathManager != null) pathManager.ā(10, this, entry.file) ;
			}
		    } else {
			// Add the file to the existing list
			fileCache.put(file.getName(), new FileEntry(file)) ;

			// Let the listener process this added file
			if (pathManager != null) pathManager.ā(10, this, file) ;
		    }
		}
	    }

	    // Loop through the HashMap to see if any of these files are no longer on the system
	    // Removed and notify the listener of each missing file
	    for (Iterator I = fileCache.values().iterator() ; I.hasNext() ; ) {
		entry = (FileEntry)I.next() ;
		// Removal is decided by checking each cached file on disk, not by the listing above.
		// Iterator.remove is used because removing from the map while iterating its values would
		// throw ConcurrentModificationException.
		if (!entry.getFile().exists()) {
		    I.remove() ;
		    if (pathManager != null) pathManager.ā(12, this, entry.file) ;
		}
	    }

	    // We found changes
	    return true ;
	}
    }

    protected boolean refresh() {
	return refresh(false) ;
    }

    protected void clearFileCache() {
	// When called from unmount, the removal notices are sent while the manager lock is held. The
	// map is only emptied, not dropped.
	if ((fileCache == null) || fileCache.isEmpty()) return ;
	File f = null ;
	for (Iterator I = fileCache.values().iterator() ; I.hasNext() ; ) {
	    f = ((FileEntry)I.next()).file ;
	    if (pathManager != null) pathManager.ā(12, this, f) ;
	}
	fileCache.clear() ;
    }

    protected void save(velneto.M.E settings) {
        File f = null ;

        // path must be set; a path-less entry can't be saved.
        String name = path.getAbsolutePath() ;

	log("Saving path off as [" + name + "]") ;
        settings.Ă("PATH_NAME", name) ;
	settings.ā("READ_ONLY", readOnly) ;
	settings.ā("NEW_SHOWS_ALLOWED", newShowsAllowed) ;
	if (lastFailedSize == -1) {
	    settings.ā("LAST_FAILED_SIZE", -1);
	} else {
	    // Stored in whole KiB; the cast assumes the value fits in an int.
	    settings.ā("LAST_FAILED_SIZE", (int)(lastFailedSize / 1024L));
	}

	// Save usage interms of Kb so int property reads don't fail - at worst we
	// lose a 1Kb sized block of data and deal with it
	if (usageQuota == -1L) {
	    settings.ā("USAGE_QUOTA", -1) ;
	} else {
	    // For example, a 10737418240-byte quota is saved as 10485760; a 1500-byte quota is saved
	    // as 1 and restored as 1024.
	    settings.ā("USAGE_QUOTA", (int)(usageQuota/1024L)) ;
	}

	settings.ā("IS_REMOVABLE", removable) ;
	settings.ā("KEEP_SPINNING", keepSpinning) ;
	settings.ā("AUTO_MOUNT", autoMount) ;
    }

    protected void restore(G manager, velneto.M.E settings) {
	// The manager is set first because log() needs it.
	ā(manager) ;

	log("About to restore path [" + settings.Ă("PATH_NAME") + "]") ;

        path = new File(settings.Ă("PATH_NAME")) ;

	log("Restored Stored Path [" + settings.Ă("PATH_NAME") + "] as [" + path.getAbsolutePath() + "]") ;

	readOnly = settings.ć("READ_ONLY") ;
	// When no value is stored, new files are allowed only on a writable path.
	newShowsAllowed = settings.Ă("NEW_SHOWS_ALLOWED", !readOnly) ;
        // Stored in KiB, so it is multiplied back into bytes.
        if ((lastFailedSize = settings.Ă("LAST_FAILED_SIZE", -1)) != -1L) lastFailedSize = lastFailedSize * 1024L ;

	// Usage quota is store in KB for short variables instead of longs
	if ((usageQuota = settings.Ă("USAGE_QUOTA", -1)) != -1L) usageQuota = usageQuota * 1024L ;

	// Restored paths always start unmounted; mounting is a separate step.
	mounted = false ;

	removable = settings.Ă("IS_REMOVABLE", false) ;
	keepSpinning = settings.Ă("KEEP_SPINNING", false) ;
	autoMount = settings.Ă("AUTO_MOUNT", false) ;
    }

    public String toString() {
        if (path == null) return "" ;
        return path.getAbsolutePath() ;
    }
}
