package velneto.ReplayUI.D;

//enabled if the source has a nonzero show count

public class o implements h {

  public boolean ā(e item,J src){
      // The first non-null of ć, ā and ą decides; a later field is never consulted.
      if (src.channel != null) return (src.channel.getShowCount() != 0);
      if (src.category != null) return (src.category.getShowCount() != 0);
      // With neither channel nor category set, a missing ą or ą.Ć() disables the item.
      if ( src.ą == null || src.ą.Ć() == null ) return false;
      return ( src.ą.Ć().Ă() != 0 );
  }

}
