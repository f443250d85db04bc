/*
 * Passes exactly when src.ą.ą() is true, the reverse of g.
 */
package velneto.ReplayUI.D;

public class p implements h {

  public boolean ā(e item,J src){
    if ( ! src.ą.ą() ) return false;
    return true;
  }

}
