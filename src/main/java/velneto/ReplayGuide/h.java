/*
 * Receives guide changes, with one callback for each change class: u, p, G and s.
 */
package velneto.ReplayGuide;

public interface h {
	void ā(u change);
	void ā(p change);
	void ā(G change);
	void ā(s change);
}
