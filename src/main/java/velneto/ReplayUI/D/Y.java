package velneto.ReplayUI.D;

// enabled if the selected photo folder holds photos
public class Y implements h {

  public boolean ā(e item, J src) {
    // Disabled both when no folder is selected and when the folder holds no photos.
    if ( src.Ą == null ) return false;
    return ( src.Ą.Ă() != 0 );
  }

}
