package velneto.H;

import java.io.File;
import java.io.FileOutputStream;

import velneto.ReplayGuide.I;
import velneto.ReplayGuide.O;
import velneto.ReplayGuide.c;
import velneto.ReplayGuide.m;
import velneto.velneTo;

/**
 * Test fixture, not a test. Instance A: the program's own DVR server (B.H) on 127.0.0.5
 * serving its archive; instance B: the transfer engine working on A as a DVR. (One JVM holds
 * one archive, so what B downloads from A comes back into the same archive as a new show.)
 */
public class Peer
{
	public static velneto.L.D dvr;
	public static c guide;
	public static O channel;
	public static File archive;

	/**
	 * Runs once per JVM, and a non-null archive marks that setup is done. Synchronized so that two
	 * test classes cannot set up together.
	 */
	public static synchronized void start() throws Exception
	{
		if (archive != null) return;
		velneto.Hub.start("127.0.0.5");
		velneto.L.E own = velneTo.getVelneTo().Ă();
		velneto.B.H server = velneTo.getVelneTo().ă();
		// Hub leaves the program's server stopped, so it is started here unless it is already
		// running.
		if (!server.Ć()) server.start();

		// A temp file replaced by a directory gives a fresh archive directory.
		archive = File.createTempFile("archiveA", "");
		archive.delete();
		archive.mkdirs();
		velneto.ReplayGuide.E.ĉ().ā(new velneto.O.E(archive));
		guide = (c) velneto.ReplayGuide.E.Ċ();
		m category = guide.Ď();
		category.ā("Movies");
		guide.Ą(category);
		channel = guide.Đ();
		channel.ā("Channel A");
		category.assignChannel(channel);
		dvr = velneto.L.D.ą(own.ɗ(), own.ɔ());
	}

	/** A show of the archive with .mpg, .ndx and .evt files of the given size. */
	public static I show(String title, int size) throws Exception
	{
		I show = guide.č();
		((velneto.ReplayGuide.N) show).Č(title);
		show.ć(3601);
		channel.assignShow(show);
		// Each file uses its own seed, so the contents differ. write keeps the low 8 bits, so seed
		// 3 at i=100 writes 300 & 0xFF = 44.
		write(show.ē(), size, 1);
		write(show.Ĉ(), size / 10, 3);
		write(show.ą(), 100, 5);
		return show;
	}

	static void write(String name, int size, int seed) throws Exception
	{
		FileOutputStream out = new FileOutputStream(new File(archive, name));
		for (int i = 0; i < size; ++i) out.write(i * seed);
		out.close();
	}

	public static byte[] read(File f) throws Exception
	{
		return java.nio.file.Files.readAllBytes(f.toPath());
	}

	/** Waits up to 20 s for the condition. */
	public static boolean waitFor(java.util.concurrent.Callable condition) throws Exception
	{
		// Makes 200 checks 100 ms apart, about 20 s in all. The condition is checked before the
		// first sleep.
		for (int i = 0; i < 200; ++i)
		{
			if (((Boolean) condition.call()).booleanValue()) return true;
			Thread.sleep(100);
		}
		return false;
	}
}
