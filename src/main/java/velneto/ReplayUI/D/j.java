package velneto.ReplayUI.D;

public class j implements h {

  /**
   * Only checks that channel is non-null; src itself must not be null.
   */
  public boolean ā(e item,J src){
    // True whenever channel is set, whatever the content.
    if ( src.channel == null ) return false;
    else return true;
  }

}
