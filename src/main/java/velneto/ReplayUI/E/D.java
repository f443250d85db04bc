package velneto.ReplayUI.E;

/**
 * A step in a {@link F}.
 */
public interface D {
  /**
   * The text B lists for this step in its steps column.
   */
  public String getStepText();
  public String Ĉ();
  public String Ą();
}
