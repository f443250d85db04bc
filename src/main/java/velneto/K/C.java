/*
 * Callback that receives an E device entry, as dispatched by B.
 */
package velneto.K;

public interface C {
  public void ā(E device);
}
