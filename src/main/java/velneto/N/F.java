/*
 * Checked exception carrying a message and, optionally, the underlying cause.
 */
package velneto.N;

public class F extends Exception {
	public F(String msg) {
		super(msg);
	}
	
	public F(String msg, Throwable cause) {
		super(msg, cause);
	}
}
