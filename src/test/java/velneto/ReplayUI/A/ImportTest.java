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

		// a show saved elsewhere as movie.mpg/.ndx with its guide as movie.xml
		velneto.ReplayGuide.N source = new velneto.ReplayGuide.N();
		source.Č("Imported Movie");
		source.ā(new Date(1100000000000L));
		File dir = new File(System.getProperty("java.io.tmpdir"), "velneto-import-" + System.nanoTime());
		dir.mkdirs();
		assertTrue(velneto.H.H.ā(new velneto.ReplayGuide.X(), source, new File(dir, "movie.xml")));
		write(new File(dir, "movie.mpg"), 4096);
		write(new File(dir, "movie.ndx"), 64);

		final D file = new D(new File(dir, "movie.mpg"));
		assertNotNull(file.ă());
		E chooser = new E(new javax.swing.JDialog(), velneto.ReplayGuide.E.ą().Ć("IMPORT_TEST"));
		assertTrue(chooser.Ă(file));
		assertEquals("Imported Movie", file.Ą().Ě());

		final F progress = new F(null);
		progress.ā(new D[] { file }, false);
		progress.ā(chan);
		Thread t = new Thread(new Runnable() { public void run() { progress.Ă(); } });
		t.start();
		t.join(30000);
		assertFalse(t.isAlive());
		assertFalse(progress.isVisible());

		assertEquals(1, chan.getShowCount());
		assertEquals("Imported Movie", chan.getShowAt(0).Ě());
	}
}
