/*
 * Declares one callback, ā, that takes a B event.
 */
package velneto.N;

public interface A {
	public void ā(B ev);
}
