package velneto.L;

/**
 * Event sent to the listeners of a device (D).
 * Types: 1 = device modified, 2 = device removed, 3 = storage updated.
 */
public class B
{
  D device = null;
  int type = 0;

  public B(D dvr)
  {
    device = dvr;
  }

  public void ā(int eventType)
  {
    type = eventType;
  }

  public int Ă()
  {
    return type;
  }

  public D ā()
  {
    return device;
  }

  /**
   * Called by D.release() before the event is dropped. Afterwards ā() returns null and Ă() returns
   * 0.
   */
  public void ă()
  {
    device = null;
    type = 0;
  }
}
