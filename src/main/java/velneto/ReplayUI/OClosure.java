/*
 * Window listener that passes its stored O and each closing event to O.access$000.
 */
package velneto.ReplayUI;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class OClosure extends WindowAdapter {
   private final O outer;

   OClosure(O owner) {
      this.outer = owner;
   }

   public void windowClosing(WindowEvent event) {
      O.access$000(this.outer,event);
   }
}
