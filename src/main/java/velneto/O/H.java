package velneto.O;

import java.io.File;

/**
 * One change to a path list, handed to its PathUpdateListeners: the list, the kind of change
 * (2 path changed, 4 mounted, 5 unmounted, 10 file found or changed, 12 file removed, 1 path
 * added, 3 path removed), the path concerned and, for file changes, the file.
 */
public class H {
    G list = null ;
    int type = 0 ;
    E path = null ;
    File file = null ;

    /**
     * Package-private, so listeners receive updates but cannot build them outside velneto.O.
     */
    H(G list, int type, E path, File file) {
	this.list = list ;
	this.type = type ;
	this.path = path ;
	this.file = file ;
    }
}
