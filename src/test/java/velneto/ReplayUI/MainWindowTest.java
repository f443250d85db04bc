/*
 * Starts the program once in debug mode with a config that enables the TV guide, then drives the
 * window it opens through reflection on private fields. press uses invokeLater because a menu item
 * may open a modal dialog; callers then poll for the dialog or for the effect. The tests cover the
 * tab titles and File menu, the debug menu's dump and log rotation, and the prompt when the server
 * cannot start. They also cover the Messages tab's error icon, the status-bar lights, and a DVR
 * found by SSDP opening only once.
 */
package velneto.ReplayUI;

import static org.junit.Assert.*;

import velneto.velneTo;

import java.awt.event.MouseEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The main window as the program's start opens it, in debug mode, with the TV listings on.
 */
public class MainWindowTest {
	static dvaMainFrame frame;

	@BeforeClass
	public static void start() throws Exception {
		File dir = velneto.Hub.write("127.0.0.1", "<TV_GUIDE><ENABLED TYPE=\"BOOLEAN\" VALUE=\"true\"/></TV_GUIDE>");
		velneTo.main(new String[] { "-debug", "-dir", dir.getPath() });
		// The root frame is read right after main returns, and every test shares it.
		frame = (dvaMainFrame) dvaMainFrame.getRootFrame();
	}

	/**
	 * getDeclaredField sees only fields declared on o's own class, so a field inherited from a
	 * superclass throws NoSuchFieldException.
	 */
	static Object field(Object o, String name) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	static void click(final JLabel label) throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				// A single synthetic click with no modifiers at (1,1), delivered straight to the
				// label's listeners on the event thread.
				label.dispatchEvent(new MouseEvent(label, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false));
			}
		});
	}

	@Test
	public void eightTabsAndTheFileMenu() throws Exception {
		JTabbedPane tabs = (JTabbedPane) field(frame, "tabs");
		Vector titles = new Vector();
		for (int i = 0; i < tabs.getTabCount(); i++) titles.add(tabs.getTitleAt(i));
		assertEquals("[DVR Explorer, TV Listings, TV Search, Upcoming Shows, Downloads, Served Shows, Tasks, Messages]",
			titles.toString());
		JMenu file = frame.getJMenuBar().getMenu(0);
		Vector items = new Vector();
		for (int i = 0; i < file.getItemCount(); i++) if (file.getItem(i) != null) items.add(file.getItem(i).getText());
		assertTrue(items.toString(), items.contains("Start VelneTo Server"));
		assertTrue(items.contains("Debug Menu"));
	}

	/**
	 * invokeLater, so an item that opens a modal dialog does not block the test thread; the caller
	 * polls for the outcome.
	 */
	static void press(final javax.swing.AbstractButton item) throws Exception {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				item.doClick();
			}
		});
	}

	@Test
	public void debugMenuDumpsStateAndRotatesTheLogAndAboutShows() throws Exception {
		press((javax.swing.JMenuItem) field(frame, "dumpStateItem"));
		press((javax.swing.JMenuItem) field(frame, "rotateLogItem"));
		File old = new File(velneTo.getVelneTo().Đ(), "VelneTo.log.1");
		// Polls up to 50 × 100 ms for the rotated log; the dump is pressed before the rotation, so
		// its STATE lines must end up in the rotated file.
		for (int i = 0; i < 50 && !old.exists(); i++) Thread.sleep(100);
		assertTrue(new String(java.nio.file.Files.readAllBytes(old.toPath())).contains("STATE:: thread"));
		press((javax.swing.JMenuItem) field(frame, "aboutItem"));
		// The About dialog is found by its title and hidden, so it does not stay open for later
		// tests.
		velneto.ReplayUI.G.Pages.titled("About VelneTo").setVisible(false);
	}

	@Test
	public void serverThatCannotStartAsksWhatToDo() throws Exception {
		velneto.L.E own = velneTo.getVelneTo().Ă();
		// Holding the server's own port and address makes the server fail to start, which brings
		// up the prompt.
		java.net.ServerSocket taken = new java.net.ServerSocket(own.ɔ(), 1, java.net.InetAddress.getByName(own.ɗ()));
		velneTo.getVelneTo().ċ().ā("replayServer").ā("autoRestart", true);
		try {
			press((javax.swing.JMenuItem) field(frame, "serverItem"));
			javax.swing.JDialog ask = velneto.ReplayUI.G.Pages.titled("Video Server Did Not Start");
			((javax.swing.JOptionPane) ask.getContentPane().getComponent(0)).setValue("Disable Server");
			// Choosing Disable Server must turn autoRestart off; this is polled for up to 50 × 100
			// ms before the assert.
			for (int i = 0; i < 50 && velneTo.getVelneTo().ċ().ā("replayServer").Ă("autoRestart", true); i++) Thread.sleep(100);
			assertFalse(velneTo.getVelneTo().ċ().ā("replayServer").Ă("autoRestart", true));
			assertFalse(velneTo.getVelneTo().ă().Ć());
		}
		finally {
			// The port is released even when an assertion fails, so later tests can start the
			// server.
			taken.close();
		}
	}

	@Test
	public void messagesTabShowsTheLogAndMarksErrors() throws Exception {
		// The empty invokeAndWait that follows lets anything already queued on the event thread
		// run before the tab's text is read.
		velneto.Logger.A.Ą("Something failed");
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
			}
		});
		MessagesPanel messages = (MessagesPanel) field(frame, "messagesPanel");
		assertTrue(messages.Ϭ.getText(0, messages.Ϭ.getLength()).contains("Something failed"));
		JTabbedPane tabs = (JTabbedPane) field(frame, "tabs");
		// Index 7 is Messages in the title list checked above. An error puts the shared error icon
		// on that tab, and selecting the tab removes it.
		assertSame(dvaMainFrame.getErrorMsgIcon(), tabs.getIconAt(7));
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				((JTabbedPane) tabsOf()).setSelectedIndex(7);
			}
		});
		assertNull(tabs.getIconAt(7));
	}

	/**
	 * Wraps field for use inside Runnable.run, which cannot throw checked exceptions.
	 */
	static Object tabsOf() {
		try {
			return field(frame, "tabs");
		}
		catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	@Test
	public void statusLightsPauseTheSchedulerAndStartTheServer() throws Exception {
		StatusBar status = (StatusBar) field(frame, "statusBar");
		// Ƿ() starts at 1, and each click on the scheduler light switches it between 1 and 2.
		velneto.Scheduler.queue.D queue = velneTo.getVelneTo().Ę();
		assertEquals(1, queue.Ƿ());
		click((JLabel) field(status, "schedulerLabel"));
		assertEquals(2, queue.Ƿ());
		click((JLabel) field(status, "schedulerLabel"));
		assertEquals(1, queue.Ƿ());

		// The server is off at first; each click on the server light toggles it, and serverRuns
		// waits for the change.
		assertFalse(velneTo.getVelneTo().ă().Ć());
		click((JLabel) field(status, "serverLabel"));
		assertTrue(serverRuns(true));
		click((JLabel) field(status, "serverLabel"));
		assertFalse(serverRuns(false));
	}

	/** Waits a while for the server to reach the state; returns the state it has. */
	static boolean serverRuns(boolean state) throws Exception {
		// Gives up after 50 × 100 ms and returns the state found, so the caller's assert fails if
		// the state never changed.
		for (int i = 0; i < 50 && velneTo.getVelneTo().ă().Ć() != state; i++) Thread.sleep(100);
		return velneTo.getVelneTo().ă().Ć();
	}

	/** File > Open DVR, then the first entry of its list. */
	static void openFirstListed() throws Exception {
		final R dlg = (R) field(frame, "openDvrManager");
		press((javax.swing.JMenuItem) field(frame, "openItem"));
		// Waits for the dialog, clicks the first recent entry, and waits up to 30 s for the dialog
		// to close. The empty invokeAndWait then lets work queued by the close run before the
		// caller reads the tree.
		for (int i = 0; i < 100 && !dlg.isVisible(); i++) Thread.sleep(100);
		press((javax.swing.JButton) field(dlg, "recentButton0"));
		for (int i = 0; i < 300 && dlg.isVisible(); i++) Thread.sleep(100);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
			}
		});
	}

	@Test
	public void dvrFoundBySsdpOpensOnceInTheExplorer() throws Exception {
		velneto.H.Peer.start();
		velneto.H.Peer.show("Peer Show", 1000);
		// the peer's guide as it is now (a known DVR's guide is otherwise kept for a minute)
		velneto.L.G.Ă(velneto.H.Peer.dvr).Ć();
		try {
			// the SSDP discovery reports the peer as found, to the known DVRs and the open-DVR dialog
			java.lang.reflect.Method found = velneto.K.K.class.getDeclaredMethod("postEvent", new Class[] { velneto.L.D.class, int.class });
			found.setAccessible(true);
			// postEvent is private, so it is called through reflection with argument 1; the loop
			// then waits up to 10 s for the device list to be filled.
			found.invoke(velneto.K.K.Ȫ(), new Object[] { velneto.H.Peer.dvr, Integer.valueOf(1) });
			for (int i = 0; i < 100 && velneto.D.B.ț().getDevices() == null; i++) Thread.sleep(100);
			velneto.ReplayUI.C.b tree = frame.ž().ƍ().ȉ();
			// Entry count before opening: opening the same DVR twice must leave it at open + 1.
			int open = tree.Ɨ();
			openFirstListed();
			velneto.ReplayUI.C.a entry = tree.Ć(velneto.H.Peer.dvr);
			assertNotNull(entry);
			assertEquals(open + 1, tree.Ɨ());
			// The new entry is the child at index open, so it is added after the existing ones.
			javax.swing.tree.DefaultMutableTreeNode node = (javax.swing.tree.DefaultMutableTreeNode) tree.getChild(tree.getRoot(), open);
			assertSame(entry, node.getUserObject());
			String channel = null;
			for (int i = 0; i < node.getChildCount(); i++)
				if ("Movies".equals(node.getChildAt(i).toString())) channel = node.getChildAt(i).getChildAt(0).toString();
			assertEquals("Channel A", channel);
			openFirstListed();
			assertEquals(open + 1, tree.Ɨ());
		}
		finally {
			// Stops the object whose Ć() serverRuns checks, so later tests find it off.
			velneTo.getVelneTo().ă().stop();
		}
	}
}
