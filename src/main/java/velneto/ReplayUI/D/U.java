package velneto.ReplayUI.D;

// enabled if the selected DVR has a photo manager
public class U implements h {

  public boolean ā(e item, J src) {
    // Without a selected view there is no manager to check, so the item is disabled.
    if ( src.ą == null ) return false;
    return ( src.ą.Ă() != null );
  }

}
