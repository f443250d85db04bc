package velneto.ReplayUI.H;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Mouse listener of the channel row header: a popup trigger goes to X.Ċ.
 */
class X$2 extends MouseAdapter {
    private final X owner;

    X$2(X owner) {
        this.owner = owner;
    }

    /**
     * Both events are checked, because platforms report the popup trigger on either the press or
     * the release.
     */
    public void mousePressed(MouseEvent event) {
        if (event.isPopupTrigger()) owner.Ċ(event);
    }

    public void mouseReleased(MouseEvent event) {
        if (event.isPopupTrigger()) owner.Ċ(event);
    }
}
