/*
 * Checked exception carrying a message and an optional cause.
 */
package velneto.ReplayUI.G;

public class M extends Exception {
  public M( String msg ) {
    super( msg );
  }

  public M( String msg, Throwable cause ) {
    super( msg, cause );
  }
}
