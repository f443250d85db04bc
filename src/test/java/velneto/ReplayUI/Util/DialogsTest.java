/*
 * Drives the dialogs Z and Q as their callers do: the blocking call runs on a daemon Modal thread
 * while the test thread finds the window, sets fields and presses buttons reached through
 * reflection. showing and titled poll Window.getWindows for up to 200 × 50 ms and fail if nothing
 * appears. press clicks on the event thread and waits for the click to finish. Modal.result joins
 * for at most ten seconds and fails if the dialog is still open.
 */
package velneto.ReplayUI.Util;

import static org.junit.Assert.*;

import velneto.ReplayGuide.O;
import velneto.ReplayGuide.c;
import velneto.ReplayGuide.m;
import velneto.velneTo;

import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The input dialog (Z) and the category/channel picker (Q) driven as their callers use them.
 */
public class DialogsTest {

	@BeforeClass
	public static void start() throws Exception {
		velneto.Hub.start("127.0.0.1");
	}

	/** Runs a modal call on its own thread; result() waits for it. */
	static class Modal extends Thread {
		Object result;
		/**
		 * Daemon, so a dialog that never closes does not keep the JVM alive after the tests.
		 */
		Modal() { setDaemon(true); }
		/**
		 * If the thread is still alive after 10 s, the dialog never returned, and the test fails
		 * rather than reading a null result.
		 */
		Object result() throws Exception { join(10000); assertFalse("dialog still open", isAlive()); return result; }
	}

	/**
	 * Returns the first showing window of the given type; fail throws, so the last return is never
	 * reached.
	 */
	static Window showing(Class type) throws Exception {
		for (int n = 0; n < 200; n++) {
			Window[] all = Window.getWindows();
			for (int i = 0; i < all.length; i++)
				if (type.isInstance(all[i]) && all[i].isShowing())
					return all[i];
			Thread.sleep(50);
		}
		fail("no " + type.getName() + " shown");
		return null;
	}

	static Object field(Object o, String name) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	static void press(final Object dialog, final String button) throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				// The checked exception is rethrown unchecked because run cannot throw it;
				// invokeAndWait then reports it wrapped.
				try { ((JButton) field(dialog, button)).doClick(); }
				catch (Exception e) { throw new RuntimeException(e); }
			}
		});
	}

	@Test
	public void inputDialogRefusesBlankAndReturnsTrimmedText() throws Exception {
		Modal ask = new Modal() {
			public void run() { result = Z.ā(null, "Folder name", "Rename Folder", "Old"); }
		};
		ask.start();
		Window z = showing(Z.class);
		assertEquals("Old", ((JTextField) field(z, "inputField")).getText());
		((JTextField) field(z, "inputField")).setText("   ");
		// The blank OK goes through invokeLater because it brings up an error box, which would
		// block invokeAndWait; the box is then found by title and closed while Z stays open.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				try { ((JButton) field(z, "okButton")).doClick(); }
				catch (Exception e) { throw new RuntimeException(e); }
			}
		});
		JDialog error = titled("Missing Required Name");
		error.dispose();
		((JTextField) field(z, "inputField")).setText("  Holiday  ");
		// Given text padded with spaces, the call must return it trimmed.
		press(z, "okButton");
		assertEquals("Holiday", ask.result());
	}

	/**
	 * Like showing, but matches a showing JDialog by its title.
	 */
	static JDialog titled(String title) throws Exception {
		for (int n = 0; n < 200; n++) {
			Window[] all = Window.getWindows();
			for (int i = 0; i < all.length; i++)
				if (all[i].isShowing() && all[i] instanceof JDialog && title.equals(((JDialog) all[i]).getTitle())) {
					// the window's shown event, on which a JOptionPane clears its value, comes a little
					// later; once the event thread has run it, a value set or a close holds
					Thread.sleep(200);
					SwingUtilities.invokeAndWait(new Runnable() { public void run() { } });
					return (JDialog) all[i];
				}
			Thread.sleep(50);
		}
		fail("no dialog " + title);
		return null;
	}

	@Test
	public void pickerReturnsTheChosenChannel() throws Exception {
		// Builds a guide with a Movies category that holds the Drama and Comedy channels for the
		// picker.
		velneto.ReplayGuide.H.ƃ();
		c guide = velneto.ReplayGuide.E.Ċ();
		m movies = guide.Ď();
		movies.ā("Movies");
		guide.Ą(movies);
		O drama = guide.Đ();
		drama.ā("Drama");
		movies.assignChannel(drama);
		O comedy = guide.Đ();
		comedy.ā("Comedy");
		movies.assignChannel(comedy);

		final Q picker = new Q(null);
		picker.setTitle("Move shows to ...");
		Modal pick = new Modal() {
			// Ă(null, comedy) shows the picker with comedy preselected, as the editor check below
			// confirms, and blocks until OK or Cancel.
			public void run() { result = Boolean.valueOf(picker.Ă(null, comedy)); }
		};
		pick.start();
		showing(Q.class);
		assertEquals(comedy, ((Y) field(picker, "editor")).ą());
		press(picker, "okButton");
		assertEquals(Boolean.TRUE, pick.result());
		// After OK, ă() returns the chosen channel.
		assertEquals(comedy, picker.ă());

		// Cancel answers false.
		picker.ā(null, null);
		// A new Modal is made because a Thread can be started only once.
		pick = new Modal() {
			public void run() { result = Boolean.valueOf(picker.Ą()); }
		};
		pick.start();
		showing(Q.class);
		press(picker, "cancelButton");
		assertEquals(Boolean.FALSE, pick.result());
	}
}
