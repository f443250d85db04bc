/*
 * Mouse listener that passes every click event, with its owner, to the static H.access$600 method;
 * MouseAdapter's empty defaults ignore other events.
 */
package velneto.ReplayUI.G;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class HClosure7 extends MouseAdapter {
    private final H owner;

    HClosure7(H owner) {
        this.owner = owner;
    }
    public void mouseClicked(MouseEvent event) {
        H.access$600(owner, event);
    }
}
