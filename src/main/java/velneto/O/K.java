package velneto.O;

/**
 * Thrown when a storage path cannot be added to or changed in a path list; the message is meant
 * for the user.
 */
public class K extends Exception {
    /**
     * A checked exception, so callers must catch or declare it.
     */
    public K(String message) {
	super(message) ;
    }
}
