package velneto.ReplayUI.C;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * A node of the explorer tree. Its user object is a DVR (a), a category, a channel, a photo
 * manager (A.B) or a photo folder (A.D); its text is that object's name, which is also what the
 * in-place editor starts from.
 */
public class D extends DefaultMutableTreeNode {

	public D(Object userObject) {
		super(userObject);
	}

	/**
	 * This text is what the tree renders and what the rename editor starts from. A DVR entry and
	 * other objects use the user object's own toString.
	 */
	public String toString() {
		Object o = getUserObject();
		if (o instanceof velneto.ReplayGuide.CategoryI) return ((velneto.ReplayGuide.CategoryI) o).getName();
		if (o instanceof velneto.ReplayGuide.ChannelI) return ((velneto.ReplayGuide.ChannelI) o).getName();
		if (o instanceof velneto.A.D) return ((velneto.A.D) o).ć();
		// A photo manager always shows the fixed text "Photos".
		if (o instanceof velneto.A.B) return "Photos";
		return super.toString();
	}
}
