package velneto.ReplayUI.D;

// enabled if a category is selected
public class k implements h {

  /**
   * Throws NullPointerException if src is null; item is ignored.
   */
  public boolean ā(e item, J src) {
    return ( src.category != null );
  }

}
