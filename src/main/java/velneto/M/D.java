package velneto.M;

/**
 * An object that can preserve itself into a store, so that it can be restored
 * later.
 */
public interface D 
{
	/**
	* Tell this object to preserve itself into the given store, under its given
	* node.
	* @param store The store to save into.
	*/
	public void ā(B store); 
}
