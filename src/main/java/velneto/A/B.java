/*
 * Keeps the photo folders of one DVR's Photo volume in step with the DVR, with one manager per DVR
 * key in a static table and photo settings loaded once from the PHOTOS settings group and written
 * back by the setters. A refresh lists /Photo on the DVR, then adds, refreshes or drops local D
 * folders to match, and reads the volume capacity. Folder create, rename and delete change the DVR
 * first, then the disk cache in A, then the local sorted list. Each change writes one shared F
 * state object and hands the dispatcher to the listener list; the dispatcher passes that state to
 * each C listener it is given.
 */
package velneto.A;

import velneto.D.H;
import velneto.L.G;
import velneto.L.J;
import velneto.L.L;
import velneto.velneTo;

import java.awt.Dimension;
import java.io.File;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class B
{
    /**
     * DVR root that every folder path here is built under, e.g. "/Photo/Trips".
     */
    public static final String PHOTO_DIR = "/Photo";
    
    /**
     * 1024 * 1024; turns byte counts into whole megabytes for the partition-size test in Ď().
     */
    public static final long MEGABYTE = 1048576;
    /**
     * Default minimum Photo volume size in megabytes; a smaller volume makes Ď() return false.
     */
    public static final int MIN_PARTITION_SIZE = 512;
    
    /**
     * Values for the PHOTO_REFRESH_SCHEME setting; REFRESH_ON_DISCOVER is the default read in the
     * static block.
     */
    public static final String REFRESH_ON_DISCOVER    = "REFRESH_ON_DISCOVER";
    public static final String REFRESH_ON_GUIDE       = "REFRESH_ON_GUIDE";
    public static final String REFRESH_ON_REQUEST     = "REFRESH_ON_REQUEST";

    /**
     * Managers keyed by the DVR's ɗ() value, so a replacement DVR object with the same key keeps
     * its folders and listeners.
     */
    private static Hashtable instances = new Hashtable();
    /**
     * Shared object: ć() hands out this instance and setIconSize changes it in place.
     */
    private static Dimension iconSize = null;
    
    private static velneto.M.E settings = null;
    private static boolean photoViewerEnabled  = true;
    private static boolean trackSelectionEnabled = true;
    private static String refreshScheme = null;
    private static int minPartitionSize = MIN_PARTITION_SIZE;
    
    /**
     * Runs once when the class loads; defaults apply where the settings group lacks a key, e.g. an
     * icon size of 300 x 100.
     */
    static
    {
        settings = velneTo.getVelneTo().ċ().ā("PHOTOS");
        iconSize = new Dimension(settings.Ă("ICON_WIDTH", 300), settings.Ă("ICON_HEIGHT", 100));
        photoViewerEnabled = settings.Ă("PHOTO_VIEWER_ENABLED", photoViewerEnabled);
        trackSelectionEnabled = settings.Ă("PHOTO_VIEWER_TRACK_SELECTION",  trackSelectionEnabled);
        
        // PHOTO_REFRESH_SCHEME is a String
        refreshScheme = settings.ā("PHOTO_REFRESH_SCHEME", B.REFRESH_ON_DISCOVER);
        minPartitionSize = settings.Ă("MIN_PHOTO_PARTITION_SIZE", MIN_PARTITION_SIZE);
    }
    
    public static int getMinPartitionSize()
    {
        return minPartitionSize;
    }
                                
    /**
     * Negative sizes are ignored; zero is accepted and lets any known capacity pass Ď(). Capacity
     * already read is not checked again here.
     */
    public static void setMinPartitionSize(int _newSize)
    {
        if (_newSize < 0) return;
        minPartitionSize = _newSize;
        settings.ā("MIN_PHOTO_PARTITION_SIZE", minPartitionSize);
    }
    
    public static Dimension ć()
    {
        return iconSize;
    }
    
    /**
     * Copies width and height into the existing Dimension rather than replacing it, so callers
     * holding the object from ć() see the new size; both values are persisted.
     */
    public static void setIconSize(Dimension _new)
    {
        iconSize.width = _new.width;
        iconSize.height = _new.height;
        
        settings.ā("ICON_WIDTH", iconSize.width);
        settings.ā("ICON_HEIGHT", iconSize.height);
    }
    
    public static boolean isPhotoViewerEnabled()
    {
        return photoViewerEnabled;
    }
    
    /**
     * Skips the settings write when the value is unchanged; the track-selection setter below works
     * the same way.
     */
    public static void setPhotoViewerEnabled(boolean _enabled)
    {
        if (_enabled == photoViewerEnabled) return;
        
        photoViewerEnabled = _enabled;
        settings.ā("PHOTO_VIEWER_ENABLED", photoViewerEnabled);
    }
    
    public static boolean isPhotoViewerTrackSelection()
    {
        return trackSelectionEnabled;
    }
    
    public static void setPhotoViewerTrackSelection(boolean _autoSelect)
    {
        if (_autoSelect == trackSelectionEnabled) return;
        
        trackSelectionEnabled = _autoSelect;
        settings.ā("PHOTO_VIEWER_TRACK_SELECTION",  trackSelectionEnabled);
    }
    
    public static String ā()
    {
        return refreshScheme;
    }
    
    /**
     * Uses equals on the argument, so a null scheme throws; an unchanged scheme is not written
     * back.
     */
    public static void setRefreshScheme(String _scheme)
    {
        if (_scheme.equals(refreshScheme)) return;
        
        refreshScheme = _scheme;
        settings.Ă("PHOTO_REFRESH_SCHEME", refreshScheme);
    }

    /**
     * The PHOTOS settings group, also read by A's constructor for its cache flags.
     */
    public static velneto.M.E Č()
    {
        return settings;
    }
    
    /**
     * Creates and stores a manager on the first lookup of a key; for a known key it swaps in the
     * given DVR object through setDvr.
     */
    public static B ā(velneto.L.D _dvr)
    {
        B mgr = (B)instances.get(_dvr.ɗ());
        if (mgr != null)
        {
            mgr.setDvr(_dvr);
            return mgr;
        }
        
        mgr = new B(_dvr);
        instances.put(_dvr.ɗ(), mgr);
        
        return mgr;
    }
    
    private velneto.L.D dvr = null;
    private G client = null;
    /**
     * Listener list; every fire hands it the dispatcher.
     */
    private velneto.D.A listeners = new velneto.D.A();
    /**
     * Folders kept in case-insensitive name order by createDirectory, while lookups by name are
     * case-sensitive.
     */
    private Vector directories = new Vector();
    /**
     * One event record reused for every event and shared with the dispatcher, so each fire
     * overwrites the previous event's fields.
     */
    private F state = null;
    /**
     * Set only after a refresh by ą() finishes without failure.
     */
    private boolean initialized = false;
        
    /**
     * Created once around the first state object; setDvr keeps that same F, so the pairing stays
     * valid.
     */
    private UpdateDispatcher dispatcher = null;
    
    /*
     * Total capacity and used space of the DVR's Photo volume, in bytes;
     * -1 when unknown.
     */
    long totalCapacity = -1;
    long usedSpace = -1;
    
    /**
     * Adapter for the listener list: ā(Object) delivers the current state to one C listener and
     * ā() does follow-up work on the state.
     */
    class UpdateDispatcher implements H
    {
        F state = null;
        
        UpdateDispatcher(F _state)
        {
            state = _state;
        }

        public void ā(Object _listener)
        {
            // A listener's exception is logged here and does not leave this method, with a stack
            // trace when velneTo.Ė() is true.
            try
            {
                ((C)_listener).ā(state);
            }
            catch (Exception e)
            {
                velneto.Logger.A.Ą("PHOTO_MANAGER:: Error dispatching update about PhotoManager -- " + e.getMessage());
                if (velneTo.Ė()) e.printStackTrace();
            }
        }
            
        /**
         * The calls on state.ć() and state.Ă() depend on the value of state.Č(); state.ċ() runs in
         * every case.
         */
        public void ā()
        {
            if (state.Č() == 3)
                state.ć().Ĉ();
            if (state.Č() == 14)
                state.Ă().ċ();
            
            state.ċ();
        }
    }
    
    /**
     * Same case-insensitive name order that createDirectory keeps.
     */
    class DirectoryComparator implements Comparator
    {
        public int compare(Object _dir1, Object _dir2)
        {
            D dir1 = (D)_dir1;
            D dir2 = (D)_dir2;
            
            return dir1.ć().compareToIgnoreCase(dir2.ć());
        }
    }

    /**
     * Same case-insensitive name order that D.insertSorted keeps.
     */
    class PhotoComparator implements Comparator
    {
        public int compare(Object _photo1, Object _photo2)
        {
            E photo1 = (E)_photo1;
            E photo2 = (E)_photo2;
            
            return photo1.ć().compareToIgnoreCase(photo2.ć());
        }
    }
    
    B(velneto.L.D _dvr)
    {
        setDvr(_dvr);
    }
    
    /**
     * Returns early for the same DVR object. Otherwise it drops the cached client, points the
     * existing state at the new DVR (or creates the state on the first call), passes the DVR to
     * each folder, and reads storage info only while capacity is still -1.
     */
    void setDvr(velneto.L.D _dvr)
    {
        if (_dvr == dvr) return;
    
        dvr = _dvr;
        client = null;
        
        if (state != null)
            state.Ċ = dvr;
        else
            state = new F(this, dvr);
        
        if (dispatcher == null)
            dispatcher = new UpdateDispatcher(state);
        
        Enumeration e = directories.elements();
        while (e.hasMoreElements())
        {
            ((D)e.nextElement()).ā(_dvr);
        }
        
        if (totalCapacity == -1)
            refreshStorageInfo();
    }
    
    /**
     * Example: 536870912 bytes / 1048576 = 512 MB, not below the default 512, so true; one byte
     * less divides to 511 and gives false. Unknown capacity (-1) gives false.
     */
    public boolean Ď()
    {
        if (totalCapacity == -1) return false;
            
        if (totalCapacity / MEGABYTE < minPartitionSize)
            return false;
        else
            return true;
    }
    
    /**
     * Reuses the cached connection while its Ĉ() is true, otherwise asks G.Ă for a new one; setDvr
     * clears the cache so the next call goes to the new DVR.
     */
    G client()
    {
        if (client == null || !client.Ĉ())
            client = G.Ă(dvr);
        
        return client;
    }

    /**
     * ă and Ă log at two Logger levels, both prefixed with the DVR's ə() name.
     */
    void ă(String msg)
    {
        velneto.Logger.A.ă("PHOTO[" + dvr.ə() + "]:: " + msg);
    }
    
    void Ă(String msg)
    {
        velneto.Logger.A.Ą("PHOTO[" + dvr.ə() + "]:: " + msg);
    }
    
    public velneto.L.D đ()
    {
        return dvr;
    }
        
    
    public void Ă(C _listener)
    {
        listeners.Ă(_listener);
    }
    
    public void ā(C _listener)
    {
        listeners.ā(_listener);
    }
    
    /**
     * Every fire variant is synchronized on the manager and fills the shared state before
     * dispatching, so two events cannot mix their fields.
     */
    synchronized void fireEvent(int event, D dir)
    {
        state.ā(event, dir);
        listeners.ā(dispatcher);
    }
    
    /**
     * Also records the folder's former list index, which deleteDirectory reads before removal.
     */
    synchronized void fireEvent(int event, D dir, int dirIdx)
    {
        state.ā(event, dir);
        state.Č = dirIdx;
        listeners.ā(dispatcher);
    }
    
    synchronized void ā(int event, D dir, E photo)
    {
        state.ā(event, dir, photo);
        listeners.ā(dispatcher);
    }
    
    /**
     * Also records the photo's former index, as D passes when it removes a photo.
     */
    synchronized void ā(int event, D dir, E photo, int photoIdx)
    {
        state.ā(event, dir, photo);
        state.ċ = photoIdx;
        listeners.ā(dispatcher);
    }
    
    /**
     * Also hands the source folder to the state.
     */
    synchronized void ā(D src, int event, D dir, E photo)
    {
        state.ā(src, event, dir, photo);
        listeners.ā(dispatcher);
    }
    
    public int Ć()
    {
        return directories.size();
    }
    
    /**
     * An out-of-range index gives null instead of throwing.
     */
    public D Ă(int _idx)
    {
        synchronized(directories)
        {
            if (_idx < 0 || _idx >= directories.size())
                return null;
        
            return (D)directories.elementAt(_idx);
        }
    }
    
    /**
     * Case-sensitive match, scanned from the end; null when absent. createDirectory and ą() use it
     * to detect existing folders.
     */
    public D ā(String _name)
    {
        synchronized(directories)
        {
            D rc = null;
            
            for (int i = directories.size() - 1; i >= 0; i--)
            {
                if ((rc = (D)directories.elementAt(i))
                        != null && rc.ć().equals(_name))
                {
                    return rc;
                }
            }
            
            return null;
        }
    }

    /**
     * Matches by identity, not by name; -1 when absent.
     */
    public int ā(D _dir)
    {
        synchronized(directories)
        {
            int n = directories.size();
            
            for (int i = 0; i < n; i++)
            {
                if (directories.elementAt(i) == _dir)
                    return i;
            }
        
            return -1;
        }
    }
        
    /**
     * Returns a snapshot, so callers can iterate while folders are added or removed.
     */
    public D[] getDirectories()
    {
        synchronized(directories)
        {
            D[] rc = new D[directories.size()];
            directories.copyInto(rc);
            return rc;
        }
    }
    
    public int size()
    {
        return directories.size();
    }
    
    /**
     * Total photo count over all folders, e.g. folders of 3 and 5 photos give 8; it sizes the
     * array in ă().
     */
    public int Ē()
    {
        synchronized (directories)
        {
            int sz = 0;
            int dirCount = directories.size();
            
            for (int i = 0; i < dirCount; i++)
                sz += Ă(i).Ă();
            
            return sz;
        }
    }
    
    /**
     * Joins each folder's photos in folder order; with folders of 3 and 5 photos, the second
     * folder's photos start at offset 3.
     */
    public synchronized E[] ă()
    {
        synchronized(directories)
        {
            E[] rc = new E[Ē()];
        
            int offset = 0;
        
            for (int i = 0, n = directories.size(); i < n; i++)
            {
                D dir = Ă(i);
                dir.Ă();
            
                E[] dirPhotos = dir.Ċ();
                System.arraycopy(dirPhotos, 0, rc, offset, dirPhotos.length);
                offset += dirPhotos.length;
            }
            
            return rc;
        }
    }
    
    /**
     * When _doNotCreateOnDVR is false, the name must be new and the DVR mkdir must succeed; ą()
     * passes true for folders already on the DVR, which skips both checks. The folder goes before
     * the first name that sorts higher ignoring case, so equal names land after existing ones:
     * with [beach, Zoo], "Mountain" goes to index 1. Event 1 fires after the lock is released.
     */
    D createDirectory(String _dirName, boolean _doNotCreateOnDVR)
    {
        D dir = null;
        
        synchronized(directories)
        {
            if (!_doNotCreateOnDVR)
            {
                if (ā(_dirName) != null)
                {
                    ă("Attempt to create dir " + _dirName + " but that name already exists");
                    return null;
                }
            
                if (!client().ā(PHOTO_DIR + "/" + _dirName))
                {
                    Ă("Unable to create new directory " + _dirName + " on DVR");
                    return null;
                }
            }
            
            dir = new D(this, _dirName);
            
            // Sort in...
            D existing = null;
            int i = 0;
            boolean done = false;
            int sz = directories.size();
            
            for (i = 0; i < sz; i++)
            {
                existing = (D)directories.elementAt(i);
                if (existing.ć().compareToIgnoreCase(_dirName) > 0)
                {
                    directories.insertElementAt(dir, i);
                    done = true;
                    break;
                }
            }
            
            if (!done) directories.add(dir);
        }
        
        fireEvent(1, dir);
        return dir;
    }
    
    public D ą(String _dirName)
    {
        return createDirectory(_dirName, false);
    }
    
    /**
     * Fails on a clash with a different folder, but renaming a folder to its own name is allowed.
     * The DVR rename comes first; a failed cache rename is only logged and the call still returns
     * true.
     */
    public boolean ā(D _dir, String _newName)
    {
        synchronized(directories)
        {
            D other = null;
            if ((other = ā(_newName)) != null && other != _dir)
            {
                ă("Attempt to rename directory " + _dir.ć() + " to " + _newName + " but that name is already in use");
                return false;
            }
        
            if (!client().ā(PHOTO_DIR + "/" + _dir.ć(), PHOTO_DIR + "/" + _newName))
            {
                Ă("Unable to rename directory " + _dir.ć() + " to " + _newName + " in DVR");
                return false;
            }
            
            if (velneto.A.A.ą().Ă(_dir))
            {
                if (!velneto.A.A.ą().ā(_dir, _newName))
                    Ă("Unable to rename photo Cache directories - cached images lost (possibly orphaned)");
            }
            
            // D.Ă(String) ignores a null or empty name and keeps the old one.
            _dir.Ă(_newName);
        }
        fireEvent(2, _dir);
        
        return true;
    }
    
    /**
     * Deletes photos from last to first so removals do not shift indexes still to visit; one
     * failure stops the call, leaving the folder in place with the photos already removed gone.
     * The index is read first so event 3 carries the former position. With _doNotDeleteFromDVR
     * true, the folder is removed locally and from the cache only.
     */
    synchronized boolean deleteDirectory(D _dir, boolean _doNotDeleteFromDVR)
    {
        E photo = null;
        int index = ā(_dir);
        
        for (int i = _dir.Ă() - 1; i >= 0; i--)
        {
            photo = _dir.ā(i);
            if (!_dir.ā(photo, _doNotDeleteFromDVR))
            {
                Ă("Unable to delete photo " + photo.ć() + " from directory " + _dir.ć()
                        + " -- directory not deleted");
                return false;
            }
        }
        
        synchronized(directories)
        {
            if (!_doNotDeleteFromDVR)
            {
                if (!client().Ĉ(PHOTO_DIR + "/" + _dir.ć()))
                {
                    Ă("Unable to delete directory " + _dir.ć());
                    return false;
                }
            }
            directories.remove(_dir);
        }
    
        // Read this method signature - if you delete the directory,
        // you'd better delete the cache
        velneto.A.A.ą().ā(_dir);
        
        fireEvent(3, _dir, index);
        return true;
    }

    /**
     * Deletes on the DVR too; ą() uses the local-only form for folders the DVR no longer lists.
     */
    public synchronized boolean Ă(D _dir)
    {
        return deleteDirectory(_dir, false);
    }
    
    // ----------------------------------------------------------------------
    // --  Now some funcs for managing the cache
    // ----------------------------------------------------------------------
    public boolean Đ()
    {
        // Deletes the DVR's whole cache directory first; the folders' cacheDir references are
        // cleared only if every file went.
        if (!velneto.A.A.ą().ā(this)) return false;
        
        int n = directories.size();
        
        for (int i = 0; i < n; i++)
            Ă(i).Ă((File)null);

        velneto.Logger.A.Ć("Cleared all cached Photos for DVR " + dvr.ə());
        
        return true;
    }
    
    /**
     * Reads storage info, then lists /Photo. A null or empty listing counts as no folders: each
     * local folder is refreshed and then dropped locally, from the end. Otherwise pass one adds
     * folders missing locally without creating them on the DVR and refreshes each listed folder,
     * and pass two drops local folders whose name no longer appears among the directory entries.
     * Any failure returns false and leaves initialized as it was.
     */
    public boolean ą()
    {
        refreshStorageInfo();
        
        J[] dvrDirs = client().ć(PHOTO_DIR);
        
        // First, get a list of photo directories
        if (dvrDirs == null || dvrDirs.length == 0)
        {
            // refresh all directories currently here, if any, and report them removed
            for (int i = directories.size()-1; i >= 0; i--)
            {
                D dir = Ă(i);
                if (!dir.Ć()) return false;
                if (!deleteDirectory(dir, true)) return false;
            }
            
            initialized = true;
            return true;
        }
        
        // Several cases to consider:
        // 1) Directory that is found on DVR but does not exist in this client
        // 2) Directory that exists in client but not on DVR
        // 3) Directory that exists in client and is in sync with DVR
        // 4) Directory that is out of sync (means photos changed)
        
        for (int i = 0; i < dvrDirs.length; i++)
        {
            // Skip anything that is not a directory
            if (!dvrDirs[i].Ą()) continue;
            
            // The lookup is case-sensitive, so a name that differs only in case gets a new folder.
            D dir = ā(dvrDirs[i].ā());
            if (dir != null)
            {
                // Refresh the photo directory if necessary
                if (!dir.Ć()) return false;
            }
            else
            {
                // Create the directory
                D newDir = createDirectory(dvrDirs[i].ā(), true);
                if (newDir == null)
                {
                    Ă("Unable to create newly found directory " + dvrDirs[i].ā());
                    return false;
                }      
                
                // Refresh the directory
                if (!newDir.Ć()) return false;
            }
        }
        
        // Walks from the end because deleteDirectory removes entries from the list.
        for (int i = directories.size() - 1; i >= 0; i--)
        {
            D currDir = Ă(i);
            
            boolean found = false;
            for (int j = 0; j < dvrDirs.length; j++)
            {
                // Skip filenames
                if (!dvrDirs[j].Ą()) continue;
                
                if (dvrDirs[j].ā().equals(currDir.ć()))
                {
                    found = true;
                    break;
                }
            }
            
            if (!found)
            {
                // One by one, so we send events...
                if (!deleteDirectory(currDir, true))
                    return false;
            }
        }
        
        initialized = true;
        return true;
    }
    
    public boolean Ą()
    {
        return initialized;
    }
    
    /**
     * Each failure sets both sizes to -1 and fires event 99. A client whose ć().ɨ().ą() is false
     * is handled the same way but returns true. A null DVR returns false without an event.
     */
    public boolean refreshStorageInfo()
    {
        if (dvr == null)
            return false;
        
        G client = null;
        try
        {
            if ((client = G.ă(dvr)) == null)
            {
                velneto.Logger.A.Ą("Unable to fetch client for DVR " + dvr.ə() + " - cannot refresh storage information");
                totalCapacity = -1;
                usedSpace = -1;
                fireEvent(99, null);
                return false;
            }
        }
        catch (Exception e)
        {
            velneto.Logger.A.Ą("Unable to fetch client for DVR " + dvr.ə() + " -- " + e.getMessage());
            
            if (velneTo.Ė())
                e.printStackTrace();
            
            totalCapacity = -1;
            usedSpace = -1;
            fireEvent(99, null);
            return false;
        }
        
        if (!client.ć().ɨ().ą())
        {
            totalCapacity = -1;
            usedSpace = -1;
            fireEvent(99, null);
            return true;
        }
        
        L info = client.Ą("Photo");
        if (info == null)
        {
            velneto.Logger.A.Ą("Unable to get photo volume information for DVR " + dvr.ə());
            
            totalCapacity = -1;
            usedSpace = -1;
            fireEvent(99, null);
            return false;
        }
        
        // Events fire only when the total changes. Going from -1, which divides to 0 MB, to a size
        // that passes Ď() fires 98 and logs; a total below the minimum fires 99.
        long oldTotal = totalCapacity;
        totalCapacity = info.ā();
        usedSpace = info.ă();
        
        if (oldTotal != totalCapacity)
        {
            if (Ď())
            {
                if ((oldTotal / MEGABYTE) < minPartitionSize)
                    fireEvent(98, null);

                velneto.Logger.A.ć("DVR " + dvr.ə() + " Photo space usage update: Total Capacity " + velneto.C.A.ā(totalCapacity) + ", Remaining " + velneto.C.A.ā(getRemainingSpace()));
            }
            else
            {
                fireEvent(99, null);
                velneto.Logger.A.ć("DVR " + dvr.ə() + " Photo space not allocated (less than " + minPartitionSize + "MB) - Photos usage is disabled for this ReplayTV");
            }
        }
        
        return true;
    }
    
    public long getTotalCapacity()
    {
        return totalCapacity;
    }
    
    /**
     * Free bytes, or -1 when either figure is unknown; e.g. 600 MB total with 100 MB used gives
     * 500 MB.
     */
    public long getRemainingSpace()
    {
        if (totalCapacity == -1 || usedSpace == -1)
            return -1;
        
        return (totalCapacity - usedSpace);
    }
}
