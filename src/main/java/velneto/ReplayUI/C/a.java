/*
 * Bundles the per-device state that the explorer tree model stores as each device node's user
 * object: the device, its client, guide, photo manager, listener and a virtual flag.
 */
package velneto.ReplayUI.C;

public class a {

    /**
     * Fields are package-private; addDvr fills them directly and removeDvr nulls them.
     */
    boolean                     virtual = false;
    velneto.L.D             dvr = null;
    velneto.L.G           client = null;

    velneto.A.B         photoManager = null;
    velneto.ReplayGuide.R                 guide = null;

    I                          listener = null;

    public velneto.ReplayGuide.R Ć() {
        return( guide );
    }

    public velneto.L.D Ą() {
        return( dvr );
    }

    public velneto.L.G ă() {
        return( client );
    }

    public velneto.A.B Ă() {
        return( photoManager );
    }

    public I getInfo() {
        return( listener );
    }

    /**
     * return whether the DVR is active
     */

    public boolean ą() {
        return( virtual );
    }

    public String toString() {
        // Falls back to "DVR" once dvr is null, as after removeDvr.
        if (dvr != null) {
           return( dvr.ə() );
        }
        else {
           return( "DVR" );
        }
    }
}
