package velneto.N;

/**
 * Checked exception; the two-argument form keeps the underlying cause.
 */
public class ListingsException extends Exception {
	public ListingsException(String msg) {
		super(msg);
	}
	
	public ListingsException(String msg, Throwable cause) {
		super(msg, cause);
	}
}
