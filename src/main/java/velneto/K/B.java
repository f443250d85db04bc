/*
 * Adapts an E device entry to velneto.D.H. ā(Object) casts the data to C and passes it the held
 * entry, while ā() runs the optional cleanup task and then clears and drops the entry.
 */
package velneto.K;

import velneto.Logger.A;
import velneto.velneTo;

class B implements velneto.D.H {

  E device = null;
  Runnable cleanupTask = null;

  B(E dev) {
    this.device = dev;
  }

  B(E dev, Runnable task) {
    this.device = dev;
    this.cleanupTask = task;
  }

  public void ā(Object data) {
    try {
     ((C)data).ā(device); 
    } catch (Exception e) {
      A.Ą("UPNP_MANAGER:: Error dispatching update UPnP Devices -- " + e.getMessage());
      if(velneTo.Ė()) e.printStackTrace();
    }
  }

  public void ā() {
    if (cleanupTask != null) {
      try {
        cleanupTask.run(); 
      } catch (Exception e) {
        A.Ą("UPNP_DISPATCHER:: Error running cleanup task -- " + e.getMessage());
        if (velneTo.Ė()) {
          e.printStackTrace();
        }
      }
    }

    // The cleanup task runs before clear(), so it still sees the entry's device and state.
    if (device != null) {
      device.clear();
    }
    device = null;
  }
}
