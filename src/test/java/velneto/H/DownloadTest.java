/*
 * Uses the Peer fixture, whose DVR is the program's own server, so each download lands in the same
 * archive as a new show. imported polls the guide for a show with the source's Ě value that is not
 * the source itself. Tests cover a full download with a post-download command, a held download,
 * cancellation, export with deletion, one active transfer per DVR, limits falling back to
 * defaults, and a short transfer.
 */
package velneto.H;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Vector;
import java.util.concurrent.Callable;

import org.junit.BeforeClass;
import org.junit.Test;

import velneto.ReplayGuide.I;
import velneto.ReplayGuide.V;

/**
 * Instance B downloads, exports and holds shows of instance A (Peer).
 */
public class DownloadTest
{
	@BeforeClass
	public static void setUp() throws Exception
	{
		Peer.start();
	}

	static V imported(final I source) throws Exception
	{
		// A one-element array lets the anonymous Callable hand back its result, since it can only
		// capture final locals.
		final V[] found = new V[1];
		Peer.waitFor(new Callable() {
			public Object call() {
				V[] shows = Peer.guide.Ć();
				for (int i = 0; i < shows.length; ++i)
					if (shows[i] != source && shows[i].Ě().equals(source.Ě())) found[0] = shows[i];
				return Boolean.valueOf(found[0] != null);
			}
		});
		return found[0];
	}

	static File local(String name)
	{
		return velneto.ReplayGuide.E.Ć(name);
	}

	@Test
	public void downloadsShowIntoArchive() throws Exception
	{
		I show = Peer.show("Download", 300000);
		File done = new File(Peer.archive, show.Ċ() + "-61-Movies.done");
		E.setPostDownloadCommand("touch " + Peer.archive + "/%showid%-%dur%-%rcat%.done");
		try
		{
			assertNotNull(K.ā().ā(Peer.dvr, Peer.guide, show, Peer.channel, false, false));
			V copy = imported(show);
			assertNotNull(copy);
			assertArrayEquals(Peer.read(local(show.ē())), Peer.read(local(copy.ē())));
			assertArrayEquals(Peer.read(local(show.Ĉ())), Peer.read(local(copy.Ĉ())));
			assertArrayEquals(Peer.read(local(show.ą())), Peer.read(local(copy.ą())));
			assertNull(K.ā().Ă(Peer.dvr, show));
			// The marker is named after the copy's id, not the source's. 61 and Movies are what
			// the test expects %dur% and %rcat% to become for the fixture's show and category.
			done = new File(Peer.archive, copy.Ċ() + "-61-Movies.done");
			final File mark = done;
			assertTrue(Peer.waitFor(new Callable() {
				public Object call() { return Boolean.valueOf(mark.exists()); }
			}));
		}
		finally
		{
			// Clearing the command in finally keeps later downloads from creating marker files.
			E.setPostDownloadCommand("");
		}
	}

	@Test
	public void heldDownloadWaitsForLaterJob() throws Exception
	{
		I show = Peer.show("Later", 50000);
		E.setDownloadLaterTime(600);
		assertNotNull(K.ā().ā(Peer.dvr, Peer.guide, show, Peer.channel, false, true));
		Thread.sleep(1000);
		assertNotNull(K.ā().Ă(Peer.dvr, show));
		assertEquals(3, E.Ć().getRequestCount(Peer.dvr));

		// Runs the later job's Runnable directly on the test thread instead of waiting for its
		// time.
		velneto.D.E.Ą().getJob("DOWNLOAD_LATER_JOB_ID").getRunnable().run();
		assertNotNull(imported(show));
		assertEquals(0, E.Ć().getRequestCount(Peer.dvr));
	}

	@Test
	public void cancelledDownloadLeavesNothing() throws Exception
	{
		I show = Peer.show("Cancelled", 50000);
		C download = K.ā().ā(Peer.dvr, Peer.guide, show, Peer.channel, false, true);
		B downloader = download.ă();
		((G) downloader.downloads.elementAt(0)).cancelDownload();
		assertNull(K.ā().Ă(Peer.dvr, show));
		// After the later job and a short wait, the test expects no requests left for the DVR. No
		// file starting with ArchiveA_ may remain in the archive, and no show titled Cancelled may
		// exist apart from the source.
		E.Ć().runLaterJobNow();
		Thread.sleep(1500);
		assertEquals(0, E.Ć().getRequestCount(Peer.dvr));
		String[] left = Peer.archive.list();
		for (int i = 0; i < left.length; ++i)
			assertFalse(left[i], left[i].startsWith("ArchiveA_"));
		V[] shows = Peer.guide.Ć();
		for (int i = 0; i < shows.length; ++i)
			assertTrue(shows[i] == show || !shows[i].Ě().equals("Cancelled"));
	}

	@Test
	public void exportsShowToFolderAndDeletesAfter() throws Exception
	{
		I show = Peer.show("Export", 100000);
		byte[] mpg = Peer.read(local(show.ē()));
		byte[] ndx = Peer.read(local(show.Ĉ()));
		byte[] evt = Peer.read(local(show.ą()));
		final File dir = File.createTempFile("export", "");
		dir.delete();
		dir.mkdirs();
		assertNotNull(H.ă().ā(Peer.dvr, Peer.guide, show, dir, "Export", true, true, true, true, false));
		assertTrue(Peer.waitFor(new Callable() {
			public Object call() { return Boolean.valueOf(new File(dir, "Export.xml").exists()); }
		}));
		assertArrayEquals(mpg, Peer.read(new File(dir, "Export.mpg")));
		assertArrayEquals(ndx, Peer.read(new File(dir, "Export.ndx")));
		assertArrayEquals(evt, Peer.read(new File(dir, "Export.evt")));
		final I source = show;
		assertTrue(Peer.waitFor(new Callable() {
			public Object call() { return Boolean.valueOf(!java.util.Arrays.asList(Peer.guide.Ć()).contains(source)); }
		}));
	}

	@Test
	public void queueRunsOneDownloadAtATimePerDvr() throws Exception
	{
		I show = Peer.show("Queue", 2000000);
		final int[] active = new int[2];
		// Counts overlapping transfers: state 2 raises the active count and records its maximum,
		// and any state of 4 or more lowers it. A sequence 2,4,2,4 leaves a maximum of 1, while
		// 2,2 would give 2. The method is synchronized because callbacks may arrive from several
		// threads.
		A counter = new A() {
			public synchronized void ā(M m) {
				if (m.ă() == 2) active[1] = Math.max(active[1], ++active[0]);
				if (m.ă() >= 4) active[0]--;
			}
		};
		final G[] downloads = new G[3];
		for (int i = 0; i < downloads.length; ++i)
		{
			downloads[i] = (G) Peer.dvr.Ĥ(true);
			downloads[i].ā("/Video/" + show.ē(), 2000000, 0);
			downloads[i].ā(new ByteArrayOutputStream());
			downloads[i].Ă(counter);
			assertTrue(downloads[i].Ć());
		}
		assertTrue(Peer.waitFor(new Callable() {
			public Object call() { return Boolean.valueOf(downloads[0].Ĉ() && downloads[1].Ĉ() && downloads[2].Ĉ()); }
		}));
		assertEquals(1, active[1]);
		for (int i = 0; i < downloads.length; ++i) Peer.dvr.ā(downloads[i]);
	}

	@Test
	public void perDvrLimitsFallBackToDefault()
	{
		int max = E.getDefaultMaxDownloadsPerDevice();
		E.Ă(Peer.dvr, max + 2);
		assertEquals(max + 2, E.ā(Peer.dvr));
		E.Ă(Peer.dvr, max);
		E.setDefaultMaxDownloadsPerDevice(max + 1);
		assertEquals(max + 1, E.ā(Peer.dvr));
		E.setDefaultMaxDownloadsPerDevice(max);
		E.ā(Peer.dvr, 1000);
		assertEquals(1000, E.Ą(Peer.dvr));
		E.ā(Peer.dvr, E.getReplayThrottledRate());
		assertEquals(E.getReplayThrottledRate(), E.Ą(Peer.dvr));
	}

	@Test
	public void shortTransferFailsByteCount() throws Exception
	{
		I show = Peer.show("Short", 20000);
		G download = (G) Peer.dvr.Ĥ(true);
		final Vector states = new Vector();
		download.Ă(new A() {
			public void ā(M m) { states.add(new Integer(m.ă())); }
		});
		// 20010 bytes are requested from a 20000-byte file, so the transfer ends 10 bytes short.
		// State 6 must arrive, 4 must not, and Ď must return true.
		download.ā("/Video/" + show.ē(), 20010, 0);
		download.ā(new ByteArrayOutputStream());
		assertTrue(download.Ć());
		assertTrue(Peer.waitFor(new Callable() {
			public Object call() { return Boolean.valueOf(states.contains(new Integer(6))); }
		}));
		assertTrue(download.Ď());
		assertFalse(states.contains(new Integer(4)));
		Peer.dvr.ā(download);
	}
}
