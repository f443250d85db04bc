package velneto.L;

/**
 * Listener for changes of a ReplayTV device (D).
 */
public interface A
{
  /**
   * Receives the device's single shared B. Its type is overwritten by the next fire, so read it
   * during the call.
   */
  public void ā(B event);
}
