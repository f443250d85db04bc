/*
 * Passes exactly when src.ą.ą() is false, the reverse of p.
 */
package velneto.ReplayUI.D;

public class g implements h {

    public boolean ā(e item, J src) {

        if (src.ą.ą()) return false;
        else return true;

    }

}
