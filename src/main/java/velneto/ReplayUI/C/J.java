/*
 * Selection callbacks; H calls the one matching the selected node's kind.
 */
package velneto.ReplayUI.C;

public interface J {
	public void ā(Q change);
	
	public void ă(Q change);
	
	public void Ą(Q change);
	
	public void Ă(Q change);
	
	public void ą(Q change);
}
