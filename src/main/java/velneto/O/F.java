package velneto.O;

import velneto.velneTo;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Registry of the named storage path lists. The lists live in the store, each in its own section;
 * those in the PATHS section are restored at start, and all of them are written back whenever the
 * store preserves its items. ă() and ą() bracket work that must not see the lists' files change
 * under it; the pair may nest within one thread.
 */
public class F {
    /**
     * Used as both id and name of the import list, and as the name of its section in PATHS.
     */
    private static final String IMPORT = "_IMPORT_" ;

    private static Hashtable lists = new Hashtable() ;
    private static velneto.M.E paths = null ;
    private static Preserver preserver = null ;

    private static Object lock = new Object() ;
    private static Thread owner = null ;
    private static int depth = 0 ;

    /**
     * Writes the lists back when the store preserves its items.
     */
    static class Preserver implements velneto.M.D {
	public void ā(velneto.M.B store) {
	    F.ā() ;
	}
    }

    /**
     * Restore every list held in the given PATHS section and mount its paths.
     */
    public static void ā(velneto.M.E section) {
	paths = section ;

	velneto.M.E[] entries = section.Ċ() ;
	if (entries == null) return ;

	for (int i = 0; i < entries.length; i++) {
	    String id = entries[i].ć() ;
	    // Lists already registered are kept, so restoring again does not replace them.
	    if (lists.get(id) != null) continue ;
	    ā(id, id, entries[i]).ā(true) ;
	}
    }

    /**
     * Write all lists back to their sections.
     */
    public static void ā() {
	for (Enumeration e = lists.elements(); e.hasMoreElements(); ) {
	    ((G)e.nextElement()).save() ;
	}
    }

    /**
     * @return the list registered under id, or a new one of the given name restored from the
     * given section and registered under id
     */
    public static synchronized G ā(String id, String name, velneto.M.E section) {
	G g = (G)lists.get(id) ;
	if (g != null) return g ;

	g = new G(name) ;
	g.restore(section) ;
	lists.put(id, g) ;

	// The preserver is registered once; while no store exists, registration is retried on each new
	// list.
	if (preserver == null) {
	    velneto.M.B store = velneTo.getVelneTo().ċ() ;
	    if (store != null) {
		preserver = new Preserver() ;
		store.ā(preserver) ;
	    }
	}

	return g ;
    }

    /**
     * @return the list of import paths
     */
    public static synchronized G Ć() {
	G g = (G)lists.get(IMPORT) ;
	if (g != null) return g ;

	if (paths == null) paths = velneTo.getVelneTo().ċ().ā("PATHS") ;
	g = ā(IMPORT, IMPORT, paths.Ć(IMPORT)) ;
	g.ā(true) ;
	return g ;
    }

    /**
     * Begin work on the lists' files; waits while another thread is at it.
     */
    public static void ă() {
	synchronized (lock) {
	    // The owning thread passes straight through, so calls nest. An interrupt is ignored and
	    // the wait goes on.
	    while ((owner != null) && (owner != Thread.currentThread())) {
		try {
		    lock.wait() ;
		} catch (InterruptedException e) {
		}
	    }
	    owner = Thread.currentThread() ;
	    depth++ ;
	}
    }

    /**
     * End work begun with ă().
     */
    public static void ą() {
	synchronized (lock) {
	    // A call from a thread that doesn't own the lists is ignored; only the outermost end wakes
	    // the waiters.
	    if (owner != Thread.currentThread()) return ;
	    if (--depth > 0) return ;
	    owner = null ;
	    lock.notifyAll() ;
	}
    }

    /**
     * Before a migration rewrites the stores: mount every list's paths so its files can be found
     * and written.
     */
    public static void Ą() {
	for (Enumeration e = lists.elements(); e.hasMoreElements(); ) {
	    ((G)e.nextElement()).ā(false) ;
	}
    }
}
