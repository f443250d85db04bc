/*
 * Mouse listener that passes every click event, unchanged, to its owner's Ă method; MouseAdapter's
 * empty defaults ignore other mouse events.
 */
package velneto.ReplayUI.G;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class HClosure extends MouseAdapter {
    private final H owner;

    HClosure(H owner) {
        this.owner = owner;
    }
    public void mouseClicked(MouseEvent event) {
        owner.Ă(event);
    }
}
