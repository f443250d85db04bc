/*
 * Tests the first-start steps: the console licence prompt, read from System.in, and the folder
 * set-up dialog. The class setup runs velneto.Hub.start once and keeps the directory it returns,
 * under which the folder test makes its Store base. setupFolders runs inside a DialogsTest.Modal
 * started with start(), the test finds the dialog by its title, and chooser digs out its
 * JFileChooser so a folder can be approved on the event thread. The registered import and guide
 * lists are then checked.
 */
package velneto.ReplayUI.Util;

import static org.junit.Assert.*;

import velneto.velneTo;

import java.awt.Component;
import java.awt.Container;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The first start: the licence on the console, then the folder for the Import and Local_Guide
 * paths.
 */
public class UIUtilsTest {

	/**
	 * Directory returned by velneto.Hub.start, set once in start and shared by every test of the
	 * class.
	 */
	static File dir;

	@BeforeClass
	public static void start() throws Exception {
		dir = velneto.Hub.start("127.0.0.1");
	}

	@Test
	public void consoleLicenceNeedsY() throws Exception {
		// System.in is global, so the original is kept and the finally block puts it back even
		// when an assertion fails.
		InputStream in = System.in;
		try {
			System.setIn(new ByteArrayInputStream("y\n".getBytes()));
			assertTrue(UIUtils.confirmLicense());
			// An empty line, with no y, must count as refusal.
			System.setIn(new ByteArrayInputStream("\n".getBytes()));
			assertFalse(UIUtils.confirmLicense());
		}
		finally {
			System.setIn(in);
		}
	}

	/**
	 * Depth-first search of the component tree that returns the first JFileChooser found, or null
	 * if there is none.
	 */
	static JFileChooser chooser(Container c) {
		for (int i = 0; i < c.getComponentCount(); i++) {
			Component child = c.getComponent(i);
			if (child instanceof JFileChooser) return (JFileChooser) child;
			if (child instanceof Container && chooser((Container) child) != null) return chooser((Container) child);
		}
		return null;
	}

	@Test
	public void firstStartMakesAndRegistersTheFolders() throws Exception {
		velneto.O.G imports = velneto.O.F.Ć(), guides = velneto.ReplayGuide.E.ĉ();
		// The loops run from the last index down to 0, so calling ā on each index keeps the
		// indexes still to visit valid; the counts asserted below expect exactly one entry each.
		for (int i = imports.Ć() - 1; i >= 0; i--) imports.ā(i);
		for (int i = guides.Ć() - 1; i >= 0; i--) guides.ā(i);
		final File base = new File(dir, "Store");
		base.mkdirs();

		DialogsTest.Modal setup = new DialogsTest.Modal() {
			public void run() { result = Boolean.valueOf(UIUtils.setupFolders()); }
		};
		setup.start();
		// The title must match the dialog's title exactly, and the chooser is reached through the
		// content pane.
		final JFileChooser fc = chooser(DialogsTest.titled("Select a folder for VelneTo to store its files in").getContentPane());
		// Swing components are touched only on the event thread, and invokeAndWait makes the
		// selection finish before the test reads the result.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				fc.setSelectedFile(base);
				fc.approveSelection();
			}
		});
		assertEquals(Boolean.TRUE, setup.result());
		// Paths are compared in absolute form, so a relative form of the same folder still
		// matches.
		assertTrue(new File(base, "Import").isDirectory());
		assertEquals(1, imports.Ć());
		assertEquals(new File(base, "Import").getAbsolutePath(), imports.ă(0).Ą().getAbsolutePath());
		assertEquals(1, guides.Ć());
		assertEquals(new File(base, "Local_Guide").getAbsolutePath(), guides.ă(0).Ą().getAbsolutePath());
	}
}
