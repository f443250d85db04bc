package velneto.ReplayUI.C;

import velneto.ReplayGuide.CategoryI;
import velneto.ReplayGuide.ChannelI;

import java.awt.BorderLayout;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultTreeCellEditor;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * The explorer tree panel: the open DVRs with their categories, channels and photo folders. It
 * tells its J listeners about each selection, shows the popup menus, hosts the in-place rename
 * and highlights drop targets for drag and drop.
 */
public class H extends JPanel implements TreeSelectionListener {

	D                root = null;
	b                model = null;
	JTree            tree = null;
	JScrollPane      scrollPane = null;
	Vector           listeners = new Vector();
	velneto.ReplayUI.D.O menus = null;

	public H() {
		super(new BorderLayout());

		root = new D("Root");
		model = new b(root);
		// Editability is decided per node here; setEditable(true) alone would let every node be
		// renamed.
		tree = new JTree(model) {
			public boolean isPathEditable(TreePath path) {
				return H.this.isEditable(path);
			}
		};
		// The root is hidden, so each DVR is a top-level node and path component 1 is always its
		// entry.
		tree.setRootVisible(false);
		tree.setShowsRootHandles(true);
		tree.setCellRenderer(new W());
		tree.setCellEditor(new DefaultTreeCellEditor(tree, null, new DefaultCellEditor(new JTextField())));
		tree.setEditable(true);
		// Leaving the editor, for example by changing the selection, commits the typed name
		// instead of discarding it.
		tree.setInvokesStopCellEditing(true);
		tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		tree.addTreeSelectionListener(this);
		// Popup triggers are checked on both press and release because platforms differ on which
		// one is the trigger.
		tree.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent evt) {
				handlePopup(evt);
			}
			public void mouseReleased(MouseEvent evt) {
				handlePopup(evt);
			}
		});

		scrollPane = new JScrollPane(tree);
		add(scrollPane, BorderLayout.CENTER);
	}

	/**
	 * Installs the action handlers the model's rename passes edits to.
	 */
	public void ā(velneto.ReplayUI.GuideActions guideActions, velneto.ReplayUI.T dvrActions, velneto.ReplayUI.PhotoActions photoActions) {
		model.init(guideActions, dvrActions, photoActions);
	}

	/**
	 * Installs the menu manager that supplies the popups.
	 */
	public void ā(velneto.ReplayUI.D.O menus) {
		this.menus = menus;
	}

	public void Ă(J listener) {
		listeners.add(listener);
	}

	public b ȉ() {
		return model;
	}

	public JTree ȇ() {
		return tree;
	}

	/**
	 * Opens a DVR in the tree and returns its entry, or null when it is already there or cannot be
	 * read. The first DVR opened is selected.
	 */
	public a Č(final velneto.L.D dvr) {
		// Tree changes happen on the event thread. Other threads hand the call over and return its
		// result. If that call throws, the failure is logged and null is returned.
		if (!SwingUtilities.isEventDispatchThread()) {
			final a[] result = new a[1];
			try {
				velneto.velneTo.Ă(new Runnable() {
					public void run() {
						result[0] = Č(dvr);
					}
				});
			} catch (Exception e) {
				velneto.Logger.A.Ą("DVR_EXPLR:: Unable to open DVR " + dvr.ə() + " -- " + e.getMessage());
			}
			return result[0];
		}
		a entry = model.addDvr(dvr);
		// Null means the DVR is already open or could not be read.
		if (entry == null) return null;
		tree.expandPath(new TreePath(root));
		D node = model.nodeFor(entry);
		if (node != null) {
			TreePath path = new TreePath(node.getPath());
			tree.expandPath(path);
			// Only the first DVR opened gets selected; later ones leave the current selection
			// alone.
			if (tree.getSelectionPath() == null) tree.setSelectionPath(path);
		}
		return entry;
	}

	/**
	 * Marks the node under a drag as the drop target (null clears the mark).
	 */
	public void ă(D node) {
		model.setSelectedNode(node);
	}

	/**
	 * Keeps the part of the tree under a drag (screen coordinates) in view.
	 */
	public void ā(Point screenPoint) {
		Point p = new Point(screenPoint);
		SwingUtilities.convertPointFromScreen(p, tree);
		// Scrolling to a 40x40 box around the pointer makes the tree scroll when a drag comes
		// within 20 pixels of its edge.
		tree.scrollRectToVisible(new Rectangle(p.x - 20, p.y - 20, 40, 40));
		TreePath path = tree.getPathForLocation(p.x, p.y);
		// Hovering a drag over a node opens it.
		if (path != null) tree.expandPath(path);
	}

	/**
	 * Starts renaming a category in place.
	 */
	public void Ă(velneto.ReplayGuide.m category) {
		edit(model.findCategoryPath(category));
	}

	/**
	 * Starts renaming a channel in place.
	 */
	public void Ă(velneto.ReplayGuide.O channel) {
		edit(model.findChannelPath(channel));
	}

	/**
	 * Starts renaming a photo folder in place.
	 */
	public void ă(velneto.A.D folder) {
		edit(model.findPhotoPath(folder));
	}

	void edit(TreePath path) {
		// A null path, meaning the item was not found, does nothing.
		if (path == null) return;
		tree.setSelectionPath(path);
		tree.scrollPathToVisible(path);
		tree.startEditingAtPath(path);
	}

	/**
	 * Local categories and channels, the local DVR and photo folders can be renamed.
	 */
	boolean isEditable(TreePath path) {
		// A null path or the root alone can never be edited.
		if (path == null || path.getPathCount() < 2) return false;
		Object o = ((D) path.getLastPathComponent()).getUserObject();
		a entry = (a) ((D) path.getPathComponent(1)).getUserObject();
		// Photo folders can be renamed on any DVR.
		if (o instanceof velneto.A.D) return true;
		// Every other kind needs ą() to be true on the path's DVR entry.
		if (!entry.ą()) return false;
		return (o instanceof a) ||
			(o instanceof velneto.ReplayGuide.m) ||
			(o instanceof velneto.ReplayGuide.O);
	}

	/**
	 * The selection a path stands for, as a menu state.
	 */
	velneto.ReplayUI.D.J stateFor(TreePath path) {
		velneto.ReplayUI.D.J st = new velneto.ReplayUI.D.J();
		// This starts at 1 to skip the hidden root. A deeper node of the same kind would overwrite
		// a shallower one.
		for (int i = 1; i < path.getPathCount(); i++) {
			Object o = ((D) path.getPathComponent(i)).getUserObject();
			if (o instanceof a) st.ą = (a) o;
			else if (o instanceof CategoryI) st.category = (CategoryI) o;
			else if (o instanceof ChannelI) st.channel = (ChannelI) o;
			else if (o instanceof velneto.A.B) st.Ă = (velneto.A.B) o;
			else if (o instanceof velneto.A.D) st.Ą = (velneto.A.D) o;
		}
		// With a folder on the path but no manager, the manager is taken from the DVR entry.
		if (st.Ą != null && st.Ă == null && st.ą != null) st.Ă = st.ą.Ă();
		return st;
	}

	public void valueChanged(TreeSelectionEvent e) {
		TreePath path = tree.getSelectionPath();
		// A cleared selection notifies no one, so listeners keep what they last showed.
		if (path == null || path.getPathCount() < 2) return;
		velneto.ReplayUI.D.J st = stateFor(path);
		Q ev = new Q(st.ą, st.category, st.channel, st.Ă, st.Ą);
		Object o = ((D) path.getLastPathComponent()).getUserObject();
		// A copy is iterated, so listeners added during the dispatch do not disturb the loop.
		Object[] l = listeners.toArray();
		for (int i = 0; i < l.length; i++) {
			J listener = (J) l[i];
			// Each listener gets exactly one callback, picked by the kind of the last node. Any
			// other kind gets none.
			if (o instanceof a) listener.ā(ev);
			else if (o instanceof CategoryI) listener.ă(ev);
			else if (o instanceof ChannelI) listener.Ą(ev);
			else if (o instanceof velneto.A.B) listener.Ă(ev);
			else if (o instanceof velneto.A.D) listener.ą(ev);
		}
	}

	void handlePopup(MouseEvent evt) {
		if (!evt.isPopupTrigger()) return;
		TreePath path = tree.getPathForLocation(evt.getX(), evt.getY());
		if (path == null) return;
		// The clicked node is selected first, so selection listeners run before the menu opens.
		tree.setSelectionPath(path);
		// The trigger is consumed even when no menu manager is installed.
		evt.consume();
		if (menus == null) return;
		menus.ā(tree, evt.getX(), evt.getY(), stateFor(path));
	}
}
