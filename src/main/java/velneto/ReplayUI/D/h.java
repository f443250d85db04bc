package velneto.ReplayUI.D;

/*************************************************
*
* Condition is anything that must evaluate to either TRUE or FALSE.
* This interface should be used in menu item derivatives to determine visiblity/enabled state.
*
***************************************************/

public interface h {

  /**
   * Conditions may ignore item, but most dereference src, so src must not be null.
   */
  public boolean ā(e item,J src);

}
