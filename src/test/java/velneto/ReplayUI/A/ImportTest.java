/*
 * Drives import through the Swing UI and through the import classes directly. savedShow writes a
 * guide XML plus MPEG and index files into a fresh temporary folder. showing polls the open
 * windows for a dialog, or dialog content, of a given type. field and click reach private
 * components by reflection. The first test clicks through the dialogs from the event thread; the
 * second matches the file to its show and runs the progress import on a worker thread.
 */
package velneto.ReplayUI.A;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * File > Import Show(s): an import file is matched to the show of its guide file and imported
 * into a channel of the local guide while the progress dialog shows.
 */
public class ImportTest
{
	@BeforeClass
	public static void start() throws Exception
	{
		// the program with its local guide on a temporary archive
		velneto.H.Peer.start();
	}

	static void write(File f, int size) throws Exception
	{
		FileOutputStream out = new FileOutputStream(f);
		out.write(new byte[size]);
		out.close();
	}

	/** A show saved elsewhere as movie.mpg/.ndx with its guide as movie.xml; returns its folder. */
	static File savedShow(String title) throws Exception
	{
		velneto.ReplayGuide.N source = new velneto.ReplayGuide.N();
		source.Č(title);
		source.ā(new Date(1100000000000L));
		// The nanoTime suffix keeps the folders of separate calls apart.
		File dir = new File(System.getProperty("java.io.tmpdir"), "velneto-import-" + System.nanoTime());
		dir.mkdirs();
		assertTrue(velneto.H.H.ā(new velneto.ReplayGuide.X(), source, new File(dir, "movie.xml")));
		write(new File(dir, "movie.mpg"), 4096);
		write(new File(dir, "movie.ndx"), 64);
		return dir;
	}

	static Object field(Object o, String name) throws Exception
	{
		java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	/** The showing window of that type, or the showing dialog whose content is one. */
	static Object showing(Class type) throws Exception
	{
		// Polls up to 200 times at 50 ms, about 10 s. A window counts if it is of the type itself
		// or if the first component of its content pane is.
		for (int n = 0; n < 200; n++) {
			java.awt.Window[] all = java.awt.Window.getWindows();
			for (int i = 0; i < all.length; i++) {
				if (!all[i].isShowing()) continue;
				if (type.isInstance(all[i])) return all[i];
				// The cast expects each showing window to be a RootPaneContainer, as Swing frames
				// and dialogs are.
				java.awt.Component[] in = ((javax.swing.RootPaneContainer) all[i]).getContentPane().getComponents();
				if (in.length > 0 && type.isInstance(in[0])) return in[0];
			}
			Thread.sleep(50);
		}
		fail("no " + type.getName() + " shown");
		return null;
	}

	static void click(final Object dialog, final String button) throws Exception
	{
		final javax.swing.JButton b = (javax.swing.JButton) field(dialog, button);
		// Posted without waiting, since the click can open a modal dialog that would hold up
		// invokeAndWait.
		javax.swing.SwingUtilities.invokeLater(new Runnable() { public void run() { b.doClick(); } });
	}

	@Test
	public void fileImportShowsAddsTheChosenFileAndImportsIt() throws Exception
	{
		velneto.ReplayGuide.c guide = velneto.ReplayGuide.E.Ċ();
		final velneto.ReplayGuide.m cat = guide.Ď();
		cat.ā("Chosen");
		guide.Ą(cat);
		final velneto.ReplayGuide.O chan = guide.Đ();
		chan.ā("Chosen Channel");
		cat.assignChannel(chan);
		final File dir = savedShow("Chosen Movie");

		// File > Import Show(s) ... into that channel, run on the event thread as the menu runs it
		final boolean[] done = new boolean[1];
		// Posted with invokeLater and its result polled into done, so this thread stays free to
		// drive the dialogs that appear meanwhile.
		javax.swing.SwingUtilities.invokeLater(new Runnable() { public void run() { done[0] = C.ā().ā(cat, chan); } });
		ImportDialog dialog = (ImportDialog) showing(ImportDialog.class);
		click(dialog, "addButton");
		final javax.swing.JFileChooser chooser = (javax.swing.JFileChooser) showing(javax.swing.JFileChooser.class);
		javax.swing.SwingUtilities.invokeAndWait(new Runnable() { public void run() {
			chooser.setSelectedFiles(new File[] { new File(dir, "movie.mpg") });
			chooser.approveSelection();
		}});
		javax.swing.DefaultListModel files = (javax.swing.DefaultListModel) field(dialog, "importModel");
		// Waits up to 10 s for the chosen file to reach the dialog's list.
		for (int i = 0; i < 100 && files.getSize() == 0; i++) Thread.sleep(100);
		assertEquals(1, files.getSize());
		click(dialog, "importButton");
		// Waits up to 30 s for the import to finish and the posted call to return.
		for (int i = 0; i < 300 && !done[0]; i++) Thread.sleep(100);
		assertTrue(done[0]);
		assertEquals(1, chan.getShowCount());
		assertEquals("Chosen Movie", chan.getShowAt(0).Ě());
	}

	@Test
	public void importFileIsMatchedToItsShowAndImportedWithProgress() throws Exception
	{
		velneto.ReplayGuide.c guide = velneto.ReplayGuide.E.Ċ();
		velneto.ReplayGuide.m cat = guide.Ď();
		cat.ā("Imports");
		guide.Ą(cat);
		velneto.ReplayGuide.O chan = guide.Đ();
		chan.ā("Imported");
		cat.assignChannel(chan);

		File dir = savedShow("Imported Movie");
		final D file = new D(new File(dir, "movie.mpg"));
		assertNotNull(file.ă());
		E chooser = new E(new javax.swing.JDialog(), velneto.ReplayGuide.E.ą().Ć("IMPORT_TEST"));
		assertTrue(chooser.Ă(file));
		assertEquals("Imported Movie", file.Ą().Ě());

		final F progress = new F(null);
		progress.ā(new D[] { file }, false);
		progress.ā(chan);
		// Ă runs on its own thread. join waits 30 s at most, and the test then expects the thread
		// ended and the dialog hidden.
		Thread t = new Thread(new Runnable() { public void run() { progress.Ă(); } });
		t.start();
		t.join(30000);
		assertFalse(t.isAlive());
		assertFalse(progress.isVisible());

		assertEquals(1, chan.getShowCount());
		assertEquals("Imported Movie", chan.getShowAt(0).Ě());
	}
}
