package velneto.ReplayUI.C;

/**
 * Callbacks for selection changes in the photo view, all carrying the same change object.
 */
public interface PhotoSetListener {
	public void itemAdded(Q change);
	
	public void itemRemoved(Q change);
	
	public void itemUpdated(Q change);
	
	public void folderChanged(Q change);
	
	public void photoSetChanged(Q change);
}
