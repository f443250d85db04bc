/*
 * Window listener that passes its stored P and each closing event to P.access$000.
 */
package velneto.ReplayUI;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class PClosure extends WindowAdapter {
   private final P outer;

   PClosure(P owner) {
      this.outer = owner;
   }

   public void windowClosing(WindowEvent event) {
      P.access$000(this.outer,event);
   }
}
