package velneto.ReplayUI.C;

public class SelectionState {

    DvrEntry                    entry = null;
    velneto.A.D         photoFolder = null;
    velneto.A.E[]             items = null;

    public DvrEntry getEntry() {
        return( entry );
    }

    /**
     * Derived from the entry rather than stored. It is null when there is no entry.
     */
    public velneto.A.B getPhotoRoot() {
        velneto.A.B result;

        result = null;
        if (entry != null) {
            result = entry.getFolder();
        }

        return( result );
    }

    public velneto.A.D getPhotoFolder() {
        return( photoFolder );
    }

    public velneto.A.E[] getItems() {
        return( items );
    }

    void clear() {
        entry = null;

        photoFolder = null;
        items = null;
    }

}
