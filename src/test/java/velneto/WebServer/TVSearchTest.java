/*
 * Tests the TV search page over HTTP against the four shows WebFixture loads on two channels. Each
 * test sends a query string and checks the returned HTML for text. WebFixture installs a
 * process-wide cookie manager, so the session persists across requests. The show-selection and
 * cache tests depend on this, since a later request sees what an earlier search left in the
 * session.
 */
package velneto.WebServer;

import static org.junit.Assert.*;

import velneto.TVGuide.N;

import org.junit.BeforeClass;
import org.junit.Test;

/** The TV search page, through the web server. */
public class TVSearchTest
{
	@BeforeClass
	public static void start() throws Exception
	{
		WebFixture.start();
	}

	/**
	 * The query is appended as given, so values must already be URL-encoded, as with "+" for a
	 * space in the Find All test.
	 */
	static String get(String query) throws Exception
	{
		return WebFixture.get("/TVSearch/?" + query);
	}

	@Test
	public void searchListsTheMatchingShows() throws Exception
	{
		// Only titles are searched here, so "Evening News", whose summary mentions the Simpsons,
		// must not appear.
		String page = get("ACTION=Search&SearchFor=simpsons&SearchTitle=on&SearchType=KEYWORD");
		assertTrue(page, page.contains("Found 1 shows for \"simpsons\""));
		assertTrue(page.contains("The Simpsons"));
		assertFalse(page.contains("Evening News"));
	}

	@Test
	public void emptyQueryGivesThePagesMessage() throws Exception
	{
		String page = get("ACTION=Search&SearchFor=&SearchTitle=on");
		assertTrue(page, page.contains("Enter a title, a name or some words"));
	}

	@Test
	public void fieldsAndMatchTypesDecideTheMatches() throws Exception
	{
		// the summary box brings in the news, whose summary names the show
		String page = get("ACTION=Search&SearchFor=simpsons&SearchTitle=on&SearchSummary=on&SearchType=KEYWORD");
		assertTrue(page, page.contains("Found 2 shows"));
		assertTrue(page.contains("Evening News"));
		// exact wants the whole title
		page = get("ACTION=Search&SearchFor=simpsons&SearchTitle=on&SearchType=EXACT");
		assertTrue(page, page.contains("No shows found"));
		// a part of a word is found only by the fuzzy match
		page = get("ACTION=Search&SearchFor=star&SearchTitle=on&SearchType=KEYWORD");
		assertTrue(page, page.contains("No shows found"));
		page = get("ACTION=Search&SearchFor=star&SearchTitle=on&SearchType=FUZZY");
		assertTrue(page, page.contains("Stargate"));
		assertTrue(page.contains("value=\"FUZZY\" checked"));
	}

	@Test
	public void showLinkSelectsTheShowUntilTheNextSearch() throws Exception
	{
		String page = get("ACTION=Search&SearchFor=stargate&SearchTitle=on&SearchType=KEYWORD");
		// Takes the first href on the page as the result link; adding 6 skips the `href="` prefix
		// itself.
		int at = page.indexOf("href=\"") + 6;
		String link = page.substring(at, page.indexOf('"', at));
		page = WebFixture.get(link);
		assertTrue(page, page.contains("<h2>Stargate</h2>"));
		assertTrue(page.contains("Sci-fi."));
		page = get("ACTION=Search&SearchFor=stargate&SearchTitle=on&SearchType=KEYWORD");
		// A new search clears the selection, so the show's heading no longer appears.
		assertFalse(page.contains("<h2>"));
	}

	@Test
	public void cachedResultsAreFlushedWhenTheGuideChanges() throws Exception
	{
		get("ACTION=Search&SearchFor=stargate&SearchTitle=on&SearchType=KEYWORD");
		// An empty query shows what the session kept from the previous search, here the Stargate
		// episode name.
		assertTrue(get("").contains("Children of the Gods"));
		N.Ĝ().Ģ().ă();
		// After the call above on the guide object, the same empty query no longer shows the kept
		// result.
		assertFalse(get("").contains("Children of the Gods"));
	}

	@Test
	public void findAllListsEveryShowingOfTheTitle() throws Exception
	{
		// "+" in ShowTitle decodes to a space, so the query asks for the exact title "The
		// Simpsons".
		String page = get("ACTION=Find+All&ShowTitle=The+Simpsons");
		assertTrue(page, page.contains("Found 1 shows for \"The Simpsons\""));
		assertFalse(page.contains("Evening News"));
	}
}
