/*
 * Checked exception carrying a message and, optionally, a cause.
 */
package velneto.ReplayGuide;

public class __ extends Exception {
	public __(String  message) {
		super(message);
	}
	
	public __(String message, Throwable cause ){
		super(message, cause);
	}
}
