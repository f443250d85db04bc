package velneto.ReplayUI.H;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Mouse listener of the listings grid: presses and releases go to X.showPopup.
 */
class X$15 extends MouseAdapter {
    private final X owner;

    X$15(X owner) {
        this.owner = owner;
    }

    /**
     * Both the press and the release are forwarded unfiltered. Which of them is the popup trigger
     * depends on the platform.
     */
    public void mousePressed(MouseEvent event) {
        owner.showPopup(event);
    }

    public void mouseReleased(MouseEvent event) {
        owner.showPopup(event);
    }
}
