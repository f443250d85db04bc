/*
 * Checks guide numbering and naming with small traced cases: new local category IDs, increasing
 * values from successive W.ā calls, the show ID kept or moved when the air date is set, and show
 * file names built from title format keys.
 */
package velneto.ReplayGuide;

import static org.junit.Assert.*;

import java.util.Date;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * ID allocation, show ID updates and the show file name formats.
 */
public class GuideRulesTest
{
	@BeforeClass
	public static void start() throws Exception
	{
		LocalGuideTest.start();
	}

	@Test
	public void localCategoriesGetFreeSingleBitIds()
	{
		X guide = new X();
		m first = guide.Ď();
		guide.Ą(first);
		m second = guide.Ď();
		guide.Ą(second);
		assertEquals(1, first.getID());
		assertEquals(2, second.getID());
		// Trace: the categories get 1 and 2; after the first is removed, a new category gets 1
		// again.
		assertTrue(guide.ā(first));
		assertEquals(1, guide.Ď().getID());
	}

	@Test
	public void timestampsAreUniqueAndIncreasing()
	{
		int a = W.ā();
		int b = W.ā();
		assertTrue(b > a);
	}

	@Test
	public void showIdFollowsAirDateOnlyWhenMoreThanFiveMinutesOff()
	{
		X guide = new X();
		O chan = guide.Đ();
		((D)guide.Č()).assignChannel(chan);
		N show = (N)guide.č();
		show.ċ = 1000000;
		chan.assignShow(show);
		// Air date 240 s after the ID's 1000000 s: the ID stays 1000000.
		show.ā(new Date((1000000 + 4 * 60) * 1000L));
		assertEquals(1000000, show.Ċ());
		N taken = (N)guide.č();
		taken.ċ = 2000000;
		chan.assignShow(taken);
		// Air date at 2000000 s, a value already held by taken: the ID is expected one above it,
		// 2000001.
		show.ā(new Date(2000000 * 1000L));
		assertEquals(2000001, show.Ċ());
	}

	@Test
	public void showFileNamesFollowTheTitleFormat()
	{
		N show = new N();
		show.Č("Lost");
		show.Ć("Pilot");
		show.ā(new Date(1100000000000L));
		String[][] cases = {{"SHOW_TITLE", "Lost"}, {"EPISODE_TITLE", "Pilot"},
			{"SHOW_EPISODE_TITLE", "Lost - Pilot"}, {"SHOW_TITLE_DATE", "Lost - " + E.Ċ.format(show.Č())}};
		for (int i = 0; i < cases.length; i++)
		{
			StringBuffer sb = new StringBuffer();
			E.ā(show, cases[i][0], sb);
			assertEquals(cases[i][1], sb.toString());
		}
	}

	@Test
	public void showWithNoAsciiTitleIsNamedByItsId()
	{
		N show = new N();
		show.ċ = 1234567;
		show.Č("\u65e5\u672c");
		// The title has no ASCII characters, so the expected name is the ID 1234567.
		assertEquals("1234567", E.ā(new java.io.File(System.getProperty("java.io.tmpdir")), show, "SHOW_TITLE", true));
	}
}
