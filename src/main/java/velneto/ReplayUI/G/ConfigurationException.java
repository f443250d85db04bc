package velneto.ReplayUI.G;

/**
 * Checked exception declared by the panels' validate and save methods.
 */
public class ConfigurationException extends Exception {
  public ConfigurationException( String msg ) {
    super( msg );
  }

  public ConfigurationException( String msg, Throwable cause ) {
    super( msg, cause );
  }
}
