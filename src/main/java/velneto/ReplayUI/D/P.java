package velneto.ReplayUI.D;

// enabled if at least one photo is selected
public class P implements h {

  public boolean ā(e item, J src) {
    // An empty array counts as no selection, the same as null.
    return ( src.Ć != null && src.Ć.length != 0 );
  }

}
