package velneto.O;

import java.io.File;
import java.util.Vector;

/**
 * An ordered list of storage paths (PathInfo) under one name. It finds files across its mounted
 * paths, hands out spanning output streams, mounts and refreshes its paths and tells its
 * PathUpdateListeners of every change. A list bound to a store section writes itself back there
 * whenever its paths change.
 */
public class G {
    /**
     * Name of the list
     */
    protected String ą = null ;

    /**
     * The paths, in order; also the lock object of the list
     */
    protected Vector Ć = new Vector() ;

    private velneto.M.E settings = null ;
    private velneto.D.A listeners = new velneto.D.A() ;

    public G() {
    }

    G(String name) {
	ą = name ;
    }

    public String Ă() {
	return ą ;
    }

    /**
     * The same Vector the list locks on, for callers that must hold that lock.
     */
    public Object Ċ() {
	return Ć ;
    }

    public int Ć() {
	return Ć.size() ;
    }

    public E ă(int index) {
	return (E)Ć.elementAt(index) ;
    }

    /**
     * @return the directory of the path at the given index
     */
    public File Ă(int index) {
	return ă(index).Ą() ;
    }

    public E[] ą() {
	synchronized (Ć) {
	    E[] a = new E[Ć.size()] ;
	    Ć.copyInto(a) ;
	    return a ;
	}
    }

    /**
     * @return index of the given path in this list, or -1
     */
    public int Ă(E p) {
	return Ć.indexOf(p) ;
    }

    public void ā(E p) throws K {
	ā(p, true) ;
    }

    /**
     * Add a path at the end of the list, mounting it if asked to and it isn't removable.
     */
    public void ā(E p, boolean mount) throws K {
	if (p.Ą() == null) throw new K("No directory was given for the new path in " + ą) ;

	synchronized (Ć) {
	    String name = p.Ą().getAbsolutePath() ;
	    for (int i = 0; i < Ć.size(); i++) {
		File f = ă(i).Ą() ;
		// Duplicates are checked by absolute path ignoring case, so two spellings differing only
		// in case count as one.
		if ((f != null) && f.getAbsolutePath().equalsIgnoreCase(name)) {
		    throw new K("The path " + name + " is already in " + ą) ;
		}
	    }

	    // The manager is set before the path is added, because mount, unmount and refresh lock on
	    // it.
	    p.ā(this) ;
	    Ć.add(p) ;
	}

	// The notice and the mount run after the lock on the list is released.
	ā(1, p) ;
	if (mount && !p.č()) p.Ĉ() ;
    }

    /**
     * Put the path at the given place in the list, moving it if it is already in the list.
     */
    public void ā(E p, int index) {
	synchronized (Ć) {
	    // Removing first means index counts positions in the list without p. Out-of-range values
	    // are clamped, so index 7 with 3 other paths becomes 3, the end.
	    Ć.remove(p) ;
	    if (index > Ć.size()) index = Ć.size() ;
	    if (index < 0) index = 0 ;
	    Ć.insertElementAt(p, index) ;
	    p.ā(this) ;
	}

	ā(2, p) ;
    }

    public void ā(int index) {
	ă(ă(index)) ;
    }

    /**
     * Remove the path from the list, unmounting it first.
     */
    public void ă(E p) {
	if (Ć.contains(p) == false) return ;

	// Unmounted first so its files are reported as removed while it is still in the list.
	p.Č() ;
	Ć.remove(p) ;
	ā(3, p) ;
    }

    /**
     * @return index of the first mounted path holding the named file, or -1
     */
    public int Ą(String name) {
	for (int i = 0; i < Ć(); i++) {
	    E p = ă(i) ;
	    // The first mounted path in list order wins when several hold the name.
	    if (p.Đ() && new File(p.Ą(), name).exists()) return i ;
	}
	return -1 ;
    }

    /**
     * @return the named file on the first mounted path holding it, or null
     */
    public File ą(String name) {
	int i = Ą(name) ;
	if (i == -1) return null ;
	return new File(ă(i).Ą(), name) ;
    }

    /**
     * @return the existing file with the given file's name on one of the mounted paths, or null
     */
    public File ā(File f) {
	return ą(f.getName()) ;
    }

    /**
     * @return a stream writing the named file to the paths of this list, or null if the list is
     * empty
     */
    public D Ă(String name) {
	// Only an empty list gives null; a list whose paths are all unmounted still gives a stream.
	if (Ć() == 0) return null ;

	D out = new D() ;
	out.setManager(this) ;
	out.setPathName(name) ;
	return out ;
    }

    /**
     * Mount every path that isn't removable, or is removable and set to mount automatically.
     *
     * @param notify if true, report every file found
     */
    public void ā(boolean notify) {
	// Works on a copy, so mounting and its notices run without holding the list lock.
	E[] a = ą() ;
	for (int i = 0; i < a.length; i++) {
	    if (!a[i].č() || a[i].isAutoMount()) a[i].mount(notify) ;
	}
    }

    /**
     * Look for added, changed and removed files on every mounted path.
     *
     * @param full if true, check the files even where the directory looks unchanged
     */
    public void Ă(boolean full) {
	E[] a = ą() ;
	for (int i = 0; i < a.length; i++) {
	    a[i].refresh(full) ;
	}
    }

    public void ć() {
	Ă(false) ;
    }

    /**
     * @return bytes used by the files on the mounted paths
     */
    public long Ĉ() {
	long total = 0 ;
	E[] a = ą() ;
	for (int i = 0; i < a.length; i++) {
	    long used = a[i].getUsedSpace() ;
	    // Unmounted paths give -1 and are skipped.
	    if (used > 0) total += used ;
	}
	return total ;
    }

    public void Ă(C l) {
	listeners.Ă(l) ;
    }

    public void ā(int type, E p) {
	ā(type, p, null) ;
    }

    /**
     * Tell the listeners of a change; changes to the paths themselves are also written back to
     * the store.
     */
    public void ā(int type, E p, File f) {
	// Notice types up to 3 are changes to the paths themselves; file notices are not saved.
	if (type <= 3) save() ;
	listeners.ă(new PathUpdateDispatcher(new H(this, type, p, f))) ;
    }

    /**
     * Read the paths from the given section, which this list then writes itself back to.
     */
    void restore(velneto.M.E section) {
	settings = section ;

	velneto.M.E[] entries = section.Ċ() ;
	if (entries == null) return ;

	synchronized (Ć) {
	    for (int i = 0; i < entries.length; i++) {
		E p = new E() ;
		p.restore(this, entries[i]) ;
		Ć.add(p) ;
	    }
	}
    }

    /**
     * Write the paths to the section this list was restored from, one sub-section each.
     */
    void save() {
	// A list with no section, such as one made with the public constructor, is never saved.
	if (settings == null) return ;

	synchronized (Ć) {
	    settings.ą() ;
	    for (int i = 0; i < Ć.size(); i++) {
		// Sub-sections are named by position, so the first path goes to PATH_0.
		ă(i).save(settings.Ć("PATH_" + i)) ;
	    }
	}
    }
}
