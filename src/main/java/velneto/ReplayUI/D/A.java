package velneto.ReplayUI.D;

// enabled if a photo folder is selected
public class A implements h {

  public boolean ā(e item, J src) {
    // src must not be null; the item argument is not read.
    return ( src.Ą != null );
  }

}
