package velneto.K;

import velneto.Logger.A;
import velneto.velneTo;

class DeviceDispatcher implements velneto.D.H {

  DeviceEntry device = null;
  Runnable cleanupTask = null;

  DeviceDispatcher(DeviceEntry dev) {
    this.device = dev;
  }

  DeviceDispatcher(DeviceEntry dev, Runnable task) {
    this.device = dev;
    this.cleanupTask = task;
  }

  public void ā(Object data) {
    try {
     ((DeviceUpdate)data).update(device); 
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

    if (device != null) {
      device.clear();
    }
    device = null;
  }
}
