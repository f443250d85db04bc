package velneto.ReplayUI.G;

import velneto.ReplayUI.Util.UIUtils;
import velneto.velneTo;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Base of the pages of the Properties dialog (K). K calls build() once, then Ă() and
 * loadSettings() each time before it shows; OK runs validateSettings() on every page and then
 * saveSettings(), Cancel runs reset(). A page refuses bad input by throwing M with the message
 * for the user.
 */
public abstract class E extends JPanel {

  //  ----------  instance members
  //  the VelneTo instance; Ą.ċ() is the settings store
  protected velneTo Ą = velneTo.getVelneTo();

  //  the configuration of this VelneTo server, set by K
  velneto.L.E config = null;

  //  ----------  constructors
  E() {
    super();
  }

  //  ----------  public interface
  //  builds the components
  public abstract void build();

  //  shows the stored values
  public abstract void loadSettings();

  //  drops any edits
  public abstract void reset();

  //  throws M if a value cannot be saved
  public abstract void validateSettings() throws M;

  //  stores the values
  public abstract void saveSettings() throws M;

  //  called before the page is shown
  public void Ă() {
  }

  //  ----------  helpers for the pages
  velneto.L.E currentConfig() {
    return config;
  }

  //  the dialog holding this page (or null)
  JDialog ă() {
    // Null while the page is not inside a JDialog.
    return (JDialog) SwingUtilities.getAncestorOfClass( JDialog.class, this );
  }

  void ā( String message, String title ) {
    UIUtils.showError( this, message, title );
  }

  /**
   * Parses a whole number that must lie between min and max, both included.
   *
   * @param field the name of the field for the message
   */
  int ā( String text, int min, int max, String field ) throws M {
    int value;
    // A null text is treated as empty and gets the "enter a number" message.
    String s = (text == null) ? "" : text.trim();
    if ( s.length() == 0 )
      throw new M( "Please enter a number for " + field );
    try {
      // parseInt accepts a leading sign, so "-5" reaches the range check. A value beyond the int
      // range fails here and gets the "valid number" message.
      value = Integer.parseInt( s );
    }
    catch ( NumberFormatException e ) {
      throw new M( "Please enter a valid number for " + field );
    }
    // Both bounds are allowed. With 0 and 1440, "1440" passes and "1441" fails.
    if ( value < min || value > max )
      throw new M( "Please enter a valid number between " + min + " and " + max + " for " + field );
    return value;
  }
}
