package velneto.ReplayUI.D;

// enabled if the source has a show, a nonzero channel count, or underlying content with a nonzero count
public class I implements h {

  /**
   * src must not be null; the item is never read.
   */
  public boolean ā(e item,J src){
  // Checked in order channel, category, ą; the first field that is present decides the result.
  if ( src.channel != null ) return true;
  else if ( src.category != null ) return (src.category.getChannelCount() != 0 );
  else if ( src.ą == null || src.ą.Ć() == null ) return false;
  else return ( src.ą.Ć().ą() != 0 );
  }

}
