package velneto.ReplayUI.D;

import javax.swing.JComponent;

/** this is just a menu item that connects to a particular folder */
public class E extends W
{
	/**
	 * Set once in the constructor; the copy and move actions read it to find their target.
	 */
	velneto.A.D folder = null;
	
	/** connect this object to a folder */
	public E(velneto.A.D folder, JComponent source)
	{
		// The folder must not be null, since its name becomes the item label.
		super(folder.ć(), folder, source);
		// The same folder also goes to the W constructor; this field keeps it typed for Ł().
		this.folder = folder;
	}
	
	/** get the item's folder */
	public velneto.A.D Ł()
	{
		// The copy and move listeners cast the clicked item to E and read the destination here.
		return folder;
	}
}
