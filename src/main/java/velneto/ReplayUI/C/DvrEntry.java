package velneto.ReplayUI.C;

/**
 * Fields are package-private with no setters here, and the getters return them directly.
 */
public class DvrEntry {

    boolean                     active = false;
    velneto.L.D             dvr = null;
    velneto.L.G           guide = null;

    velneto.A.B         folder = null;
    velneto.ReplayGuide.R                 channel = null;

    I                          info = null;

    public velneto.ReplayGuide.R getChannel() {
        return( channel );
    }

    public velneto.L.D getDvr() {
        return( dvr );
    }

    public velneto.L.G getGuide() {
        return( guide );
    }

    public velneto.A.B getFolder() {
        return( folder );
    }

    public I getInfo() {
        return( info );
    }

    /**
     * return whether the DVR is active
     */

    public boolean isActive() {
        return( active );
    }

    /**
     * Used as display text. It falls back to "DVR" when no dvr is set.
     */
    public String toString() {
        if (dvr != null) {
           return( dvr.ə() );
        }
        else {
           return( "DVR" );
        }
    }
}
