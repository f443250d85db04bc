package velneto.D;

/**
 * dispatch receives one listener at a time. cleanup releases the per-event state afterwards.
 */
public interface EventTarget{
  void dispatch(Object listener);
  void cleanup();
}
