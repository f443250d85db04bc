package velneto.ReplayUI.D;

public class HasSourceCondition implements Condition {

  public boolean test(ConditionItem item,J src){
    // True whenever ć is set, whatever the content.
    if ( src.ć == null ) return false;
    else return true;
  }

}
