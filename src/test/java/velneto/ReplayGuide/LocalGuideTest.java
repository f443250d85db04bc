/*
 * Tests the local show archive on disk. start brings the program up, adds a Local_Guide folder to
 * the list from E.ĉ() when that list is empty, and keeps its first entry in archive. newShow adds
 * a category, channel and show to the live guide and creates files under two of the show's names.
 * reload returns the guide of a newly loaded H. Tests call preserveAll before reloading or reading
 * files, since the checks compare against what was written to disk.
 */
package velneto.ReplayGuide;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The local show archive: shows kept as XML files beside their MPEG files, restored at start,
 * imported, renamed and refreshed.
 */
public class LocalGuideTest
{
	static File archive;

	@BeforeClass
	public static void start() throws Exception
	{
		velneto.Hub.start("127.0.0.1");
		// The check stops repeated start calls from the other test classes from adding the folder
		// again.
		if (E.ĉ().Ć() == 0)
		{
			File dir = new File(velneto.velneTo.getVelneTo().Đ(), "Local_Guide");
			dir.mkdirs();
			E.ĉ().ā(new velneto.O.E(dir));
		}
		archive = E.ĉ().Ă(0);
		H.ƃ();
	}

	static void touch(File f) throws Exception
	{
		FileOutputStream out = new FileOutputStream(f);
		out.write(new byte[] {1, 2, 3});
		out.close();
	}

	/** A show with its files in the archive, in a new category and channel of the local guide. */
	static N newShow(String category, String channel, String title) throws Exception
	{
		c guide = E.Ċ();
		m cat = guide.Ď();
		cat.ā(category);
		// Each add is asserted, so a refused add fails here and not in a later check.
		assertTrue(guide.Ą(cat));
		O chan = guide.Đ();
		chan.ā(channel);
		assertTrue(cat.assignChannel(chan));
		N show = (N)guide.č();
		show.Č(title);
		show.ā(new Date(1100000000000L));
		assertTrue(chan.assignShow(show));
		// Three-byte files under the names from ē and Ĉ give later renames, imports and refreshes
		// real files to move.
		touch(new File(archive, show.ē()));
		touch(new File(archive, show.Ĉ()));
		return show;
	}

	static c reload()
	{
		H h = new H();
		h.load();
		return h.guide;
	}

	@Test
	public void showsAreKeptAsXmlFilesAndLoadedByCategoryAndChannel() throws Exception
	{
		N show = newShow("News", "CNN", "Evening News");
		velneto.velneTo.getVelneTo().ċ().preserveAll();
		assertEquals("VELNETO_SHOW", velneto.D.I.ā(new File(archive, show.ī())).getDocumentElement().getNodeName());

		c guide = reload();
		// Lookups use the original channel and show IDs, so the IDs must survive the save and
		// reload.
		ChannelI chan = guide.Ą(show.ė().getID());
		assertEquals("CNN", chan.getName());
		assertEquals("News", chan.getCategory().getName());
		assertEquals("Evening News", chan.getShowByID(show.Ċ()).Ě());
	}

	@Test
	public void changesAreKeptAfterReload() throws Exception
	{
		N show = newShow("Movies", "HBO", "Old Movie");
		N other = newShow("Sports", "ESPN", "Game");
		show.setComment("seen");
		show.ā(false);
		show.Ă(true);
		other.ė().assignShow(show);
		m cat = (m)other.ė().getCategory();
		cat.Ă("my sports");
		cat.ā(false);
		((O)other.ė()).Ă("channel note");
		velneto.velneTo.getVelneTo().ċ().preserveAll();

		c guide = reload();
		I loaded = (I)guide.ā(show.Ċ());
		assertEquals("seen", loaded.Ĭ());
		assertFalse(loaded.İ());
		assertTrue(loaded.ĳ());
		assertEquals("ESPN", loaded.ė().getName());
		assertEquals("my sports", ((m)loaded.ė().getCategory()).ą());
		assertFalse(((m)loaded.ė().getCategory()).Ă());
		assertEquals("channel note", ((O)loaded.ė()).Ą());
	}

	@Test
	public void importMovesShowFilesInWithNewIdAndUndoesFailures() throws Exception
	{
		File folder = new File(archive.getParentFile(), "Import" + System.nanoTime());
		folder.mkdirs();
		File mpg = new File(folder, "rec.mpg");
		File ndx = new File(folder, "rec.ndx");
		touch(mpg);
		touch(ndx);
		c source = new X();
		O sourceChan = source.Đ();
		((D)source.Č()).assignChannel(sourceChan);
		N sourceShow = (N)source.č();
		sourceShow.Č("Imported Show");
		sourceChan.assignShow(sourceShow);
		O target = (O)newShow("Imports", "IMPORT", "x").ė();

		C importer = new C();
		importer.Ĉ();
		importer.ā(target);
		importer.ā(mpg);
		// First try: the index file is missing, so the import must fail and the target keeps only
		// the show newShow put there.
		importer.ă(new File(folder, "missing.ndx"));
		importer.ā(source, sourceShow);
		assertFalse(importer.ā(true));
		assertEquals(1, target.getShowCount());

		// an index that cannot be copied: the MPEG already copied is moved back
		File badNdx = new File(folder, "bad.ndx");
		badNdx.mkdir();
		importer.ă(badNdx);
		assertFalse(importer.ā(true));
		assertTrue(mpg.exists());
		assertEquals(1, target.getShowCount());

		// The import then passes: a new show with a new ID, the MPEG moved out of the import
		// folder, and both files present under the new show's names.
		importer.ă(ndx);
		assertTrue(importer.ā(true));
		I imported = importer.ć();
		assertNotSame(sourceShow, imported);
		assertTrue(imported.Ċ() != sourceShow.Ċ());
		assertFalse(mpg.exists());
		assertTrue(new File(archive, imported.ē()).exists());
		assertTrue(new File(archive, imported.Ĉ()).exists());
		assertEquals(2, target.getShowCount());
	}

	@Test
	public void renameByTitleFormatRollsBackOnFailure() throws Exception
	{
		N show = newShow("Kids", "PBS", "Sesame: Street");
		velneto.velneTo.getVelneTo().ċ().preserveAll();
		String old = show.ĩ();
		assertTrue(E.renameShow(show, "SHOW_TITLE"));
		// Trace: "Sesame: Street" gives "Sesame- Street", with the colon replaced by a hyphen, and
		// the MPEG and XML are renamed with it.
		assertEquals("Sesame- Street", show.ĩ());
		assertTrue(new File(archive, "Sesame- Street.mpg").exists());
		assertTrue(new File(archive, "Sesame- Street.xml").exists());
		assertFalse(new File(archive, old + ".mpg").exists());

		// A directory named Blocked.ndx makes the rename to Blocked fail part way; the asserts
		// expect the MPEG back under the old name and the show name unchanged.
		new File(archive, "Blocked.ndx").mkdir();
		assertFalse(E.ā(show, "Sesame- Street", "Blocked", false));
		assertTrue(new File(archive, "Sesame- Street.mpg").exists());
		assertFalse(new File(archive, "Blocked.mpg").exists());
		assertEquals("Sesame- Street", show.ĩ());

		// a show renamed straight after its import, before any save of the store
		File mpg = new File(archive.getParentFile(), "fresh.mpg");
		File ndx = new File(archive.getParentFile(), "fresh.ndx");
		touch(mpg);
		touch(ndx);
		C importer = new C();
		importer.ā((O)show.ė());
		importer.ā(mpg);
		importer.ă(ndx);
		importer.ā(E.Ċ(), show);
		assertTrue(importer.ā(true));
		I fresh = importer.ć();
		assertTrue(E.ā(fresh, fresh.ĩ(), "Fresh", true));
		assertTrue(new File(archive, "Fresh.xml").exists());
		assertTrue(new File(archive, "Fresh.ndx").exists());
	}

	static void refresh(long showId, boolean present) throws Exception
	{
		velneto.O.F.ă();
		try
		{
			// The finally keeps ą running even when the refresh throws, so each ă call is matched.
			E.ĉ().Ă(true);
		}
		finally
		{
			velneto.O.F.ą();
		}
		// Polls up to 50 times at 100 ms, about 5 s, until the show's presence matches present. On
		// timeout it returns quietly and the caller's assert fails.
		for (int i = 0; i < 50 && (E.Ċ().ā((int)showId) != null) != present; i++)
			Thread.sleep(100);
	}

	@Test
	public void refreshLoadsNewShowFilesAndDropsRemovedOnes() throws Exception
	{
		N show = newShow("Docs", "NatGeo", "Whales");
		velneto.velneTo.getVelneTo().ċ().preserveAll();
		File xml = new File(archive, show.ī());
		File away = new File(archive.getParentFile(), show.ī());
		// Moving the XML to the parent folder and back should make the show vanish on one refresh
		// and return on the next.
		assertTrue(xml.renameTo(away));
		refresh(show.Ċ(), false);
		assertNull(E.Ċ().ā(show.Ċ()));

		assertTrue(away.renameTo(xml));
		refresh(show.Ċ(), true);
		assertEquals("Whales", E.Ċ().ā(show.Ċ()).Ě());
	}
}
