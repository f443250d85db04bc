package velneto.O;

import velneto.Logger.A;
import velneto.velneTo;

/**
 * A helper used by PathList to dispatch updates to PathUpdateListeners
 */
public class PathUpdateDispatcher implements velneto.D.H {
    /**
     * The PathList whose events we're to dispatch
     */
    H target = null ;

    /**
     * Create a PathUpdateDispatcher for the given list
     */
    PathUpdateDispatcher(H g) {
	target = g ;
    }

    /**
     * Dispatch the update to a single listener
     */
    public void ā(Object o) {
	// A failing listener is logged and swallowed so the other listeners still get the update.
	try {
	    ((C)o).ā(target) ;
	} catch(Exception e) {
            A.Ą("PATH_MANAGER:: Error dispatching update about storage path -- " + e.getMessage()) ;
	    if (velneTo.Ė()) e.printStackTrace() ;
	}
    }
    
    /**
     * Drops the target so later dispatches pass null to listeners.
     */
    public void ā() {
	target = null ;
    }
}
