package velneto.O;

import java.io.File;

/**
 * Finds room for one file of a given size in a path list. Each call to Ą() offers the file on the
 * next path, in list order starting at the preferred path, that is mounted, writable, open to new
 * files and has room under its quota. Asking again means the last offer did not take the file, so
 * that path remembers the failed size and is skipped for files as large until it takes a file
 * again.
 */
public class J {
    private G manager = null ;
    private String fileName = null ;
    private long size = 0 ;
    private int start = 0 ;
    private int tried = 0 ;
    private E current = null ;

    public J(G g, String name, long size) {
	manager = g ;
	fileName = name ;
	this.size = size ;
    }

    public J(G g, File file, long size) {
	this(g, file.getName(), size) ;
    }

    /**
     * Start with the path that already holds the named file, if any.
     */
    public void ā(String name) {
	int i = manager.Ą(name) ;
	if (i != -1) start = i ;
    }

    /**
     * @return the file to try next, or null when no path is left
     */
    public File Ą() {
	if (current != null) {
	    // A size of 0 or less never records a failed size.
	    if (size > 0) current.lastFailedSize = size ;
	    current = null ;
	}

	int count = manager.Ć() ;
	// tried is kept across calls, so each path is offered at most once per J.
	while (tried < count) {
	    // Wraps round the list: with start 2 and count 4, paths are tried as 2, 3, 0, 1.
	    E p = manager.ă((start + tried) % count) ;
	    tried++ ;

	    if (!p.Đ() || p.Ē() || !p.Ď() || p.ĉ()) continue ;

	    long free = p.getFreeSpace() ;
	    // Free space of -1 counts as unknown and does not rule the path out.
	    if ((free != -1) && (free < size)) continue ;

	    // -1 means no failed size. A file exactly as large as the failed one is skipped too.
	    if ((p.lastFailedSize != -1) && (size >= p.lastFailedSize)) continue ;

	    current = p ;
	    return new File(p.Ą(), fileName) ;
	}

	return null ;
    }

    /**
     * The last file offered was taken.
     */
    public void ą() {
	if (current != null) current.lastFailedSize = -1 ;
	current = null ;
    }
}
