package velneto.ReplayUI.D;

//enabled if the source has a nonzero show count

public class ShowCountCondition implements Condition {

  public boolean test(ConditionItem item,J src){
      // The first non-null of ć, ā and ą decides; a later field is never consulted.
      if (src.ć != null) return (src.ć.getShowCount() != 0);
      if (src.ā != null) return (src.ā.getShowCount() != 0);
      if ( src.ą == null || src.ą.Ć() == null ) return false;
      return ( src.ą.Ć().Ă() != 0 );
  }

}
