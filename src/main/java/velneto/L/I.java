package velneto.L;

/**
 * Listener for the state of a DVR connection (H).
 */
public interface I
{
  /**
   * Receives the same M object on every call, with only its state changed.
   */
  public void ā(M event);
}
