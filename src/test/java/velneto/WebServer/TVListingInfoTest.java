package velneto.WebServer;

import static org.junit.Assert.*;

import velneto.WebServer.Value.TVInfo;
import velneto.WebServer.Value.TVListingInfo;
import velneto.WebServer.Value.TVListingShowInfo;

import org.junit.BeforeClass;
import org.junit.Test;

/** Paging through a row of the day's listings grid (half-hour columns from midnight). */
public class TVListingInfoTest
{
	@BeforeClass
	public static void start() throws Exception
	{
		WebFixture.start();
	}

	@Test
	public void windowClipsShowsAndKeepsEmptyColumns()
	{
		TVListingInfo today = TVInfo.getTVInfo().getTodaysTVListing();
		int row = 0;
		while (!today.getTVChannelForRow(row).getName().equals("KTST")) row++;
		// 19:30 and 20:00: the end of the news and the start of Stargate, one column each
		TVListingShowInfo[] page = today.getTVShowsForRow(row, 39, 2);
		assertEquals(2, page.length);
		assertEquals("Evening News", page[0].getTitle());
		assertEquals(1, page[0].getListingSpan());
		assertEquals("Stargate", page[1].getTitle());
		assertEquals(1, page[1].getListingSpan());
		// 18:00 to 19:00 has nothing on
		page = today.getTVShowsForRow(row, 36, 2);
		assertEquals(2, page.length);
		assertNull(page[0]);
		assertNull(page[1]);
	}
}
