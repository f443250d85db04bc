/*
 * Drives the DVR Explorer panel that openLocalDvr builds on the event thread. It checks the tree,
 * the show table and details, renaming in the tree, drag-and-drop of shows, categories and photos,
 * and opening another DVR by host and port. start prepares the peer DVR with at least one show and
 * refreshes its guide. stop destroys the external process that the photo test starts. UI work runs
 * through onEdt, which uses invokeAndWait so the asserts after it see the finished state, and
 * field reads private controls by reflection.
 */
package velneto.ReplayUI.C;

import static org.junit.Assert.*;

import java.io.File;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The DVR Explorer tab: the local DVR's tree of categories and channels, the show table and the
 * show selection, and renaming in the tree.
 */
public class ExplorerTest
{
	/**
	 * Rebuilt by every openLocalDvr call; the helpers read it, so each test calls openLocalDvr
	 * before using them.
	 */
	static B explorer;
	/**
	 * External process of the photo test, kept so stop can destroy it; null when that test has not
	 * run.
	 */
	static Process standIn;

	@BeforeClass
	public static void start() throws Exception
	{
		// the program's own server on 127.0.0.5 stands as the peer DVR
		velneto.H.Peer.start();
		// the peer publishes channels that hold shows
		if (velneto.H.Peer.channel.getShowCount() == 0) velneto.H.Peer.show("Peer Show", 1000);
		// the peer's guide as it is now (a known DVR's guide is otherwise kept for a minute)
		velneto.L.G.Ă(velneto.H.Peer.dvr).Ć();
	}

	@org.junit.AfterClass
	public static void stop()
	{
		if (standIn != null) standIn.destroy();
	}

	static Object field(Object o, String name) throws Exception
	{
		java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	/** Shows the open-DVR dialog, lets the action pick a DVR in it and returns its result. */
	static velneto.L.D openWith(final velneto.ReplayUI.R dlg, final Runnable action) throws Exception
	{
		// Single-element arrays let the anonymous Runnable hand back its result and a done flag.
		final velneto.L.D[] result = new velneto.L.D[1];
		final boolean[] done = new boolean[1];
		// Posted with invokeLater and polled through done, so this thread stays free to drive the
		// dialog while ȟ has it open.
		SwingUtilities.invokeLater(new Runnable() { public void run() {
			result[0] = dlg.ȟ();
			done[0] = true;
		}});
		// Waits up to 10 s for the dialog, runs the action on the event thread, then waits up to
		// 30 s for the result.
		for (int i = 0; i < 100 && !dlg.isVisible(); i++) Thread.sleep(100);
		assertTrue(dlg.isVisible());
		onEdt(action);
		for (int i = 0; i < 300 && !done[0]; i++) Thread.sleep(100);
		assertTrue(done[0]);
		return result[0];
	}

	static void assertPeerInTree(final velneto.L.D dvr) throws Exception
	{
		onEdt(new Runnable() { public void run() {
			// Expects the peer's published guide in the tree: a Movies category whose first child
			// node prints as Channel A.
			a entry = explorer.ƍ().Č(dvr);
			assertNotNull(entry);
			assertFalse(entry.ą());
			b model = explorer.ƍ().ȉ();
			D node = model.nodeFor(entry);
			boolean found = false;
			for (int i = 0; i < node.getChildCount(); i++) {
				Object o = ((D) node.getChildAt(i)).getUserObject();
				if (o instanceof velneto.ReplayGuide.CategoryI && "Movies".equals(((velneto.ReplayGuide.CategoryI) o).getName())) {
					found = true;
					assertEquals("Channel A", ((D) node.getChildAt(i).getChildAt(0)).toString());
				}
			}
			assertTrue(found);
		}});
	}

	@Test
	public void dvrIsOpenedByHostAndPort() throws Exception
	{
		openLocalDvr();
		final velneto.ReplayUI.R[] dlg = new velneto.ReplayUI.R[1];
		onEdt(new Runnable() { public void run() { dlg[0] = new velneto.ReplayUI.R(explorer.ƍ()); } });
		velneto.L.D dvr = openWith(dlg[0], new Runnable() { public void run() {
			try {
				((JTextField) field(dlg[0], "ipField")).setText(velneto.H.Peer.dvr.ɗ());
				((JTextField) field(dlg[0], "portField")).setText("" + velneto.H.Peer.dvr.ɔ());
				((javax.swing.JButton) field(dlg[0], "openButton")).doClick();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}});
		// The returned DVR must be the very object already known for the peer, so opening by host
		// and port reuses it rather than making a new one.
		assertSame(velneto.H.Peer.dvr, dvr);
		assertPeerInTree(dvr);
	}

	static void onEdt(Runnable r) throws Exception
	{
		SwingUtilities.invokeAndWait(r);
	}

	static void openLocalDvr() throws Exception
	{
		onEdt(new Runnable() { public void run() {
			explorer = new B();
			explorer.Ă(velneto.ReplayUI.GuideActions.ă(), velneto.ReplayUI.T.Ă(), new velneto.ReplayUI.PhotoActions());
			explorer.ā(velneto.velneTo.getVelneTo().Ă());
		}});
	}

	@Test
	public void treeListsCategoriesAndChannelsAndTheShowTableAndDetailsFollow() throws Exception
	{
		velneto.ReplayGuide.c guide = velneto.ReplayGuide.E.Ċ();
		final velneto.ReplayGuide.m cat = guide.Ď();
		cat.ā("Sports");
		guide.Ą(cat);
		final velneto.ReplayGuide.O chan = guide.Đ();
		chan.ā("ESPN");
		cat.assignChannel(chan);
		velneto.ReplayGuide.N show = (velneto.ReplayGuide.N) guide.č();
		show.Č("Game Night");
		chan.assignShow(show);

		openLocalDvr();
		final Vector events = new Vector();
		onEdt(new Runnable() { public void run() {
			b model = explorer.ƍ().ȉ();
			assertEquals(1, model.Ɨ());
			assertTrue(model.Ē(0).ą());
			TreePath path = model.findChannelPath(chan);
			assertNotNull(path);
			assertSame(cat, ((D) path.getPathComponent(2)).getUserObject());

			// The listener is added before the selection, so every selection event lands in
			// events; the last one is checked after onEdt returns.
			explorer.Ɗ().Ă(new A() { public void ā(S ev) { events.add(ev); } });
			// Selecting the channel's path should fill the show table with that channel's one
			// show, its title in column 1.
			explorer.ƍ().ȇ().setSelectionPath(path);
			T shows = explorer.Ɗ();
			assertSame(model.Ē(0), shows.Ŝ());
			assertEquals(1, shows.Ś().getRowCount());
			assertEquals("Game Night", shows.Ś().getValueAt(0, 1));
			// Selecting row 0 fires the event that the detail panel is expected to follow, as
			// checked below.
			shows.Ś().setRowSelectionInterval(0, 0);
		}});
		S last = (S) events.lastElement();
		assertEquals(1, last.ą().length);
		assertEquals("Game Night", last.ą()[0].Ě());
		assertSame(chan, last.ā());
		// the show details follow the selected show
		assertSame(last.ą()[0], explorer.detailPanel.getGuideEntry());
	}

	/**
	 * Depth-first search for the first JTextField, used to reach the tree's cell editor; returns
	 * null if there is none.
	 */
	static JTextField textField(java.awt.Container c)
	{
		for (int i = 0; i < c.getComponentCount(); i++) {
			java.awt.Component child = c.getComponent(i);
			if (child instanceof JTextField) return (JTextField) child;
			if (child instanceof java.awt.Container) {
				JTextField f = textField((java.awt.Container) child);
				if (f != null) return f;
			}
		}
		return null;
	}

	@Test
	public void categoryIsRenamedInTheTree() throws Exception
	{
		velneto.ReplayGuide.c guide = velneto.ReplayGuide.E.Ċ();
		final velneto.ReplayGuide.m cat = guide.Ď();
		cat.ā("Kids");
		guide.Ą(cat);
		openLocalDvr();
		onEdt(new Runnable() { public void run() {
			H tree = explorer.ƍ();
			// Editing starts on the category node. stopEditing commits the typed text, which the
			// test expects as the category's new name.
			tree.Ă(cat);
			assertTrue(tree.ȇ().isEditing());
			JTextField field = textField(tree.ȇ());
			assertEquals("Kids", field.getText());
			field.setText("Cartoons");
			tree.ȇ().stopEditing();
		}});
		assertEquals("Cartoons", cat.getName());
	}

	@Test
	public void showsDroppedOnALocalChannelAreMovedThere() throws Exception
	{
		velneto.ReplayGuide.c guide = velneto.ReplayGuide.E.Ċ();
		velneto.ReplayGuide.m cat = guide.Ď();
		cat.ā("Drag");
		guide.Ą(cat);
		velneto.ReplayGuide.O from = guide.Đ();
		from.ā("From");
		cat.assignChannel(from);
		final velneto.ReplayGuide.O to = guide.Đ();
		to.ā("To");
		cat.assignChannel(to);
		final velneto.ReplayGuide.I show = guide.č();
		((velneto.ReplayGuide.N) show).Č("Dragged Show");
		from.assignShow(show);

		openLocalDvr();
		onEdt(new Runnable() { public void run() {
			// A shown frame gives the tree real sizes for getPathBounds, which sets the drop
			// point.
			javax.swing.JFrame frame = new javax.swing.JFrame();
			frame.getContentPane().add(explorer);
			frame.setSize(600, 400);
			frame.setVisible(true);
			javax.swing.JTree tree = explorer.ƍ().ȇ();
			TreePath path = explorer.ƍ().ȉ().findChannelPath(to);
			// Expanding the parent makes the channel row visible, so its bounds exist.
			tree.expandPath(path.getParentPath());
			java.awt.Rectangle r = tree.getPathBounds(path);
			java.awt.Point p = new java.awt.Point((int) r.getCenterX(), (int) r.getCenterY());

			// the drag of the show from the show table, as the table's drag source starts it
			X dnd = explorer.dnd;
			dnd.sourceNode = explorer.ƍ().ȉ().Ē(0);
			dnd.draggedObject = new velneto.ReplayGuide.V[] { show };
			dnd.action = "MOVE";
			// A show may only land on a channel: the same drag is refused on the category and
			// accepted on to.
			assertFalse(dnd.canDrop(dnd.draggedObject, cat, p));
			assertTrue(dnd.canDrop(dnd.draggedObject, to, p));
			// Built by hand with ACTION_MOVE and local transfer true, then handed straight to
			// drop.
			dnd.drop(new java.awt.dnd.DropTargetDropEvent(
				new java.awt.dnd.DropTarget(tree, dnd).getDropTargetContext(), p,
				java.awt.dnd.DnDConstants.ACTION_MOVE, java.awt.dnd.DnDConstants.ACTION_COPY_OR_MOVE, true));
			frame.dispose();
		}});
		assertSame(to, show.ė());
		assertEquals(0, from.getShowCount());
	}

	@Test
	public void categoryDroppedOnALocalCategoryMovesTheShowsOfEveryChannel() throws Exception
	{
		velneto.ReplayGuide.c guide = velneto.ReplayGuide.E.Ċ();
		final velneto.ReplayGuide.m src = guide.Ď();
		src.ā("Merge From");
		guide.Ą(src);
		final velneto.ReplayGuide.m dst = guide.Ď();
		dst.ā("Merge To");
		guide.Ą(dst);
		final velneto.ReplayGuide.V[] shows = new velneto.ReplayGuide.V[2];
		final velneto.ReplayGuide.O[] to = new velneto.ReplayGuide.O[2];
		for (int i = 0; i < 2; i++) {
			velneto.ReplayGuide.O from = guide.Đ();
			from.ā("Merge " + i);
			src.assignChannel(from);
			to[i] = guide.Đ();
			to[i].ā("Merge " + i);
			dst.assignChannel(to[i]);
			shows[i] = guide.č();
			from.assignShow(shows[i]);
		}
		openLocalDvr();
		onEdt(new Runnable() { public void run() {
			javax.swing.JFrame frame = new javax.swing.JFrame();
			frame.getContentPane().add(explorer);
			frame.setSize(600, 400);
			frame.setVisible(true);
			explorer.dnd.sourceNode = explorer.ƍ().ȉ().Ē(0);
			// Trace: dst has channels named Merge 0 and Merge 1, like src, and each show is
			// expected in the dst channel of the same name.
			drop(src, "MOVE", explorer.ƍ().ȉ().findCategoryPath(dst));
			frame.dispose();
		}});
		assertSame(to[0], shows[0].ė());
		assertSame(to[1], shows[1].ė());
	}

	/** Drops what the drag holds onto the tree node at the end of the path, as the drop target gets it. */
	static void drop(Object dragged, String action, TreePath path)
	{
		javax.swing.JTree tree = explorer.ƍ().ȇ();
		// The drop point is the centre of the target row, so the path must be visible first.
		java.awt.Rectangle r = tree.getPathBounds(path);
		java.awt.Point p = new java.awt.Point((int) r.getCenterX(), (int) r.getCenterY());
		X dnd = explorer.dnd;
		dnd.draggedObject = dragged;
		dnd.action = action;
		dnd.drop(new java.awt.dnd.DropTargetDropEvent(new java.awt.dnd.DropTarget(tree, dnd).getDropTargetContext(), p,
			java.awt.dnd.DnDConstants.ACTION_MOVE, java.awt.dnd.DnDConstants.ACTION_COPY_OR_MOVE, true));
	}

	@Test
	public void photoFoldersAndPhotosOfADvrAreShownAndMovedAndCopiedByDragAndDrop() throws Exception
	{
		// the photo stand-in as a ReplayTV on 127.0.0.6 with an empty guide and /Photo/Trip/a.jpg and /Photo/Home
		final File root = java.nio.file.Files.createTempDirectory("standin").toFile();
		new File(root, "Photo/Trip").mkdirs();
		new File(root, "Photo/Home").mkdirs();
		java.nio.file.Files.write(new File(root, "Photo/Trip/a.jpg").toPath(), new byte[300]);
		File guide = new File(root, "guide.rtv");
		new velneto.ReplayGuide.i().write(velneto.ReplayGuide.W.Ă(1, 3), guide);
		int port = velneto.Hub.freePort("127.0.0.6");
		standIn = new ProcessBuilder("python3", new File("stubs/standin_dvr.py").getAbsolutePath(), "127.0.0.6",
			String.valueOf(port), root.getPath(), "ReplayTV", guide.getPath()).start();
		// Reading the script's first output line makes the test wait until the script has printed
		// something before connecting.
		new java.io.BufferedReader(new java.io.InputStreamReader(standIn.getInputStream())).readLine();
		final velneto.L.D dvr = velneto.L.D.ą("127.0.0.6", port);
		// The file's Unix change time, read now, is what the table's date column is expected to
		// show, formatted as MM/dd/yy h:mm a.
		final long installed = ((java.nio.file.attribute.FileTime) java.nio.file.Files.getAttribute(new File(root, "Photo/Trip/a.jpg").toPath(), "unix:ctime")).toMillis();
		openLocalDvr();
		final velneto.A.D[] folders = new velneto.A.D[2];
		onEdt(new Runnable() { public void run() {
			javax.swing.JFrame frame = new javax.swing.JFrame();
			frame.getContentPane().add(explorer);
			frame.setSize(600, 400);
			frame.setVisible(true);
			H tree = explorer.ƍ();
			D photos = (D) tree.ȉ().nodeFor(tree.Č(dvr)).getChildAt(0);
			// The first child of the DVR node is expected to hold the two folders, Trip and Home.
			assertEquals(2, photos.getChildCount());
			folders[0] = ((velneto.A.B) photos.getUserObject()).ā("Trip");
			folders[1] = ((velneto.A.B) photos.getUserObject()).ā("Home");
			TreePath trip = tree.ȉ().findPhotoPath(folders[0]);
			tree.ȇ().setSelectionPath(trip);
			JTable table = explorer.Ɛ().š();
			assertEquals(1, table.getRowCount());
			assertEquals(new java.text.SimpleDateFormat("MM/dd/yy h:mm a").format(new java.util.Date(installed)), table.getValueAt(0, 2));
			table.setRowSelectionInterval(0, 0);
			assertEquals("a.jpg", explorer.Ɛ().ť()[0].ć());
			tree.ȇ().expandPath(trip.getParentPath());
			drop(explorer.Ɛ().ť(), "MOVE", tree.ȉ().findPhotoPath(folders[1]));
		}});
		// The move is checked through waitFor with the condition that Home holds one photo and
		// a.jpg is gone from Trip on disk.
		assertTrue(velneto.H.Peer.waitFor(new java.util.concurrent.Callable() { public Object call() {
			return Boolean.valueOf(folders[1].Ă() == 1 && !new File(root, "Photo/Trip/a.jpg").exists());
		}}));
		onEdt(new Runnable() { public void run() {
			// Copying the Home folder onto Trip should put a.jpg back in Trip while the copy in
			// Home stays.
			drop(folders[1], "COPY", explorer.ƍ().ȉ().findPhotoPath(folders[0]));
		}});
		assertTrue(velneto.H.Peer.waitFor(new java.util.concurrent.Callable() { public Object call() {
			return Boolean.valueOf(new File(root, "Photo/Trip/a.jpg").exists() && new File(root, "Photo/Home/a.jpg").exists());
		}}));
	}

	@Test
	public void photosDropOnlyOntoFoldersAndFoldersOntoRootsOrFolders() throws Exception
	{
		velneto.A.B root = velneto.A.B.ā(new velneto.L.E("127.0.0.3", 80));
		// The folder constructor is reached by reflection to build two folders under one root.
		java.lang.reflect.Constructor c = velneto.A.D.class.getDeclaredConstructor(new Class[] { velneto.A.B.class, String.class });
		c.setAccessible(true);
		velneto.A.D holiday = (velneto.A.D) c.newInstance(new Object[] { root, "Holiday" });
		velneto.A.D family = (velneto.A.D) c.newInstance(new Object[] { root, "Family" });
		openLocalDvr();
		X dnd = explorer.dnd;
		velneto.A.E[] photos = new velneto.A.E[0];
		// An empty photo array is still accepted on a folder, so no photo is needed for these
		// checks.
		assertTrue(dnd.canDrop(photos, holiday, null));
		assertFalse(dnd.canDrop(photos, root, null));
		assertTrue(dnd.canDrop(family, holiday, null));
		assertTrue(dnd.canDrop(family, root, null));
		assertFalse(dnd.canDrop(root, velneto.ReplayGuide.E.Ċ().Đ(), null));
	}
}
