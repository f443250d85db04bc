/*
 * Holds an entry, a photo folder and an item array, exposed through getters and reset together by
 * clear; getPhotoRoot reads through the entry.
 */
package velneto.ReplayUI.C;

public class __ {

    a                    entry = null;
    velneto.A.D         photoFolder = null;
    velneto.A.E[]             items = null;

    public a Ą() {
        return( entry );
    }

    public velneto.A.B getPhotoRoot() {
        velneto.A.B result;

        result = null;
        // A null entry yields a null root.
        if (entry != null) {
            result = entry.Ă();
        }

        return( result );
    }

    public velneto.A.D Ă() {
        return( photoFolder );
    }

    public velneto.A.E[] ā() {
        return( items );
    }

    void clear() {
        entry = null;

        photoFolder = null;
        items = null;
    }

}
