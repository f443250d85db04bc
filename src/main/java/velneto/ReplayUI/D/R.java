package velneto.ReplayUI.D;

// enabled if the selected photo manager holds photos
public class R implements h {

  public boolean ā(e item, J src) {
    if ( src.Ă == null ) return false;
    return ( src.Ă.Ē() != 0 );
  }

}
