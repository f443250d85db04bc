package velneto.L;

/**
 * Hub for device-wide events: tells the listeners of a device that its details were refreshed.
 */
class K
{
  void Ă(D dvr)
  {
    // A null device is ignored, and nothing is logged.
    if (dvr == null) return;
    velneto.Logger.A.ă("REPLAY_DEVICE:: Details of DVR " + dvr.ə() + " (" + dvr.ɞ() + ") refreshed");
    // Event 1 follows the log line.
    dvr.fireEvent(1);
  }
}
