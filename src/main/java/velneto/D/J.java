package velneto.D;

/**
 * Receives the known-DVR events of B: type 1 when a DVR is added, 2 when one is removed.
 */
public interface J{
  /**
   * Called for every DVR added to or removed from B; the event gives which.
   */
  void ā(P event);
}
