/*
 * Checks that closing the main window, or choosing Quit, while a download is queued asks before
 * stopping it. answer finds the prompt by its title and sets the chosen button on its option pane
 * on the event thread. It then runs one empty event-thread task, so the choice is handled before
 * the test goes on. Hub.catchExit records exit calls, and the test expects -1 there until Yes is
 * given.
 */
package velneto.ReplayUI;

import static org.junit.Assert.*;

import java.awt.event.WindowEvent;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.Test;

import velneto.H.K;
import velneto.H.Peer;
import velneto.ReplayGuide.I;
import velneto.velneTo;

/**
 * Closing the main window and Quit while a download of instance A (Peer) is queued: the program
 * asks first, and stops the download and ends only when the answer is Yes.
 */
public class QuitTest {
	static void answer(final String button) throws Exception {
		final JOptionPane pane = (JOptionPane) velneto.ReplayUI.G.Pages.titled("Stop downloads?").getContentPane().getComponent(0);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() { pane.setValue(button); }
		});
		// The empty task runs after the one that set the value, so anything that one queued has
		// run by now.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {}
		});
	}

	@Test
	public void quitAsksBeforeStoppingDownloads() throws Exception {
		velneTo.main(new String[] { "-dir", velneto.Hub.write("127.0.0.5", "").getPath() });
		Peer.start();
		final I show = Peer.show("Quit", 50000);
		// held until the download-later job runs
		assertNotNull(K.ā().ā(Peer.dvr, Peer.guide, show, Peer.channel, false, true));
		final dvaMainFrame frame = (dvaMainFrame) dvaMainFrame.getRootFrame();
		// Waits until the download status table shows a row, so the prompt has a download to ask
		// about.
		assertTrue(Peer.waitFor(new java.util.concurrent.Callable() {
			public Object call() { return Boolean.valueOf(frame.getDownloadStatus().Ȏ() != 0); }
		}));
		int[] exit = velneto.Hub.catchExit();
		try {
			// invokeLater, because the closing handler shows a modal prompt that invokeAndWait
			// would wait on until it was answered.
			SwingUtilities.invokeLater(new Runnable() {
				public void run() { frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING)); }
			});
			answer("No");
			assertEquals(-1, exit[0]);
			// No keeps the program running and the download job in place.
			assertNotNull(K.ā().Ă(Peer.dvr, show));

			final JMenuItem quit = (JMenuItem) MainWindowTest.field(frame, "quitItem");
			SwingUtilities.invokeLater(new Runnable() {
				public void run() { quit.doClick(); }
			});
			answer("Yes");
			assertEquals(0, velneto.Hub.exitStatus(exit));
			assertTrue(Peer.waitFor(new java.util.concurrent.Callable() {
				public Object call() { return Boolean.valueOf(K.ā().Ă(Peer.dvr, show) == null); }
			}));
		} finally {
			// Called again and the security manager reset in finally, so a failed assertion does
			// not leave exits intercepted for later tests.
			velneto.Hub.exitStatus(exit);
			System.setSecurityManager(null);
		}
	}
}
