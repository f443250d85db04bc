/*
 * Callback applied to each listener, then called once for cleanup.
 */
package velneto.D;

public interface H{
  void ā(Object listener);
  void ā();
}
