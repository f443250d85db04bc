/*
 * Serves the TV search page by keeping each user's search options, last results and selection in a
 * SearchContext stored in the session under "TV_SEARCH_CONTEXT". For each request, ă gets or
 * refreshes that context and lets handleAction try the base-class selection check, then the
 * "Search" or "Find All" action. Both actions build their query in a context and pass it to
 * performSearch, which calls ć.ā and wraps each hit in a TVShowInfo. Afterwards ă copies the
 * selection, the search checkboxes, the search type and the results into the Velocity context, and
 * writes the selection back to the session object.
 */
package velneto.WebServer.Servlet;

import velneto.TVGuide.H;
import velneto.TVGuide.I;
import velneto.TVGuide.N;
import velneto.WebServer.Value.TVChannelInfo;
import velneto.WebServer.Value.TVShowInfo;

import java.io.File;
import java.util.Date;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.velocity.Template;
import org.apache.velocity.context.Context;

public class TVSearch extends TVBaseServlet
{
	/**
	 * Session-held state: a new context searches title, episode and summary with keyword matching,
	 * and foundShows stays null until a search returns hits.
	 */
	class SearchContext extends TVBaseExplorerContext
	{
		String searchFor = "";
		boolean searchTitle = true;
		boolean searchEpisode = true;
		boolean searchSummary = true;
		boolean searchActors = false;
		boolean searchGuests = false;
		boolean searchDirectors = false;
		boolean searchProducers = false;
		// 1 = exact, 2 = keyword, 3 = fuzzy
		int searchType = 2;
		/**
		 * Null after a search with no hits; getFoundShowCount maps null to 0 so templates always
		 * get a number.
		 */
		TVShowInfo[] foundShows = null;
		
		public void refreshIfGuideChanged()
		{
			H guide = N.Ĝ().Ģ();
			
			// Flushes when there is no guide, when exactly one of guide.Ċ() and the stored Ą is
			// null, or when both are set and not equal; for example, a present guide whose Ċ() is
			// null, with Ą also null, keeps all cached values.
			if(guide == null || (guide.Ċ() != null) != (Ą != null) ||
				(Ą != null && !guide.Ċ().equals(Ą)))
			{
				ā = null;
				Ă = null;
				foundShows = null;
				ą = "NONE";
				velneto.Logger.A.ă("TVSEARCH:: TVGuide changed - flushing cached context values");
				
				// Storing the current value means later calls flush only when it changes again,
				// though a null guide still flushes on every call through the first test.
				if(guide == null)
					Ą = null;
				else
					Ą = guide.Ċ();
			}
		}
		
		public int getFoundShowCount()
		{
			if(foundShows == null)
				return 0;
			return foundShows.length;
		}
		public TVShowInfo[] getFoundShows()
		{
			return foundShows;
		}
		public void setFoundShows(TVShowInfo[] foundShows)
		{
			this.foundShows = foundShows;
		}
		public String getSearchFor()
		{
			return searchFor;
		}
		public void setSearchFor(String searchFor)
		{
			this.searchFor = searchFor;
		}
		public boolean isSearchTitle()
		{
			return searchTitle;
		}
		public void setSearchTitle(boolean searchTitle)
		{
			this.searchTitle = searchTitle;
		}
		public boolean isSearchEpisode()
		{
			return searchEpisode;
		}
		public void setSearchEpisode(boolean searchEpisode)
		{
			this.searchEpisode = searchEpisode;
		}
		public boolean isSearchSummary()
		{
			return searchSummary;
		}
		public void setSearchSummary(boolean searchSummary)
		{
			this.searchSummary = searchSummary;
		}
		public boolean isSearchActors()
		{
			return searchActors;
		}
		public void setSearchActors(boolean searchActors)
		{
			this.searchActors = searchActors;
		}
		public boolean isSearchGuests()
		{
			return searchGuests;
		}
		public void setSearchGuests(boolean searchGuests)
		{
			this.searchGuests = searchGuests;
		}
		public boolean isSearchDirectors()
		{
			return searchDirectors;
		}
		public void setSearchDirectors(boolean searchDirectors)
		{
			this.searchDirectors = searchDirectors;
		}
		public boolean isSearchProducers()
		{
			return searchProducers;
		}
		public void setSearchProducers(boolean searchProducers)
		{
			this.searchProducers = searchProducers;
		}
		public int getSearchType()
		{
			return searchType;
		}
		public void setSearchType(int searchType)
		{
			this.searchType = searchType;
		}	
	}
	
	/**
	 * A new context skips the refresh because its cached fields are still empty; an existing one
	 * is checked on every request so stale results are not shown against a different guide.
	 */
	protected SearchContext getSearchContext()
	{
		SearchContext ctx = (SearchContext)getSessionValue("TV_SEARCH_CONTEXT");
	
		if(ctx == null)
		{
			ctx = new SearchContext();
			setSessionValue("TV_SEARCH_CONTEXT", ctx);
		}
		else
		{
			ctx.refreshIfGuideChanged();
		}
			
		return ctx;
	}
	
	protected void populateSearchParams(DVARequestInfo reqInfo, SearchContext ctx)
	{
		
		String targetValue = Ą(reqInfo, "SearchFor");
		
		if(targetValue == null) targetValue = "";
		
		ctx.setSearchFor(targetValue);
		
		// Each flag is rewritten on every search, true only when Ą returns non-null for its key,
		// so a request lacking a key clears that flag.
		ctx.setSearchTitle(Ą(reqInfo, "SearchTitle") != null);
		ctx.setSearchEpisode(Ą(reqInfo, "SearchEpisode") != null);
		ctx.setSearchSummary(Ą(reqInfo, "SearchSummary") != null);
		ctx.setSearchActors(Ą(reqInfo, "SearchActors") != null);
		ctx.setSearchGuests(Ą(reqInfo, "SearchGuests") != null);
		ctx.setSearchDirectors(Ą(reqInfo, "SearchDirectors") != null);
		ctx.setSearchProducers(Ą(reqInfo, "SearchProducers") != null);
		
		// Set the search type
		String searchType = Ą(reqInfo, "SearchType");
	
		// A missing SearchType resets to keyword (2); otherwise the names match ignoring case,
		// e.g. "fuzzy" gives 3, and any other string leaves the previous type unchanged.
		if(searchType == null)
		{
			ctx.setSearchType(2);
			return;
		}
		if(searchType.equalsIgnoreCase("EXACT")) ctx.setSearchType(1);
		if(searchType.equalsIgnoreCase("KEYWORD")) ctx.setSearchType(2);
		if(searchType.equalsIgnoreCase("FUZZY")) ctx.setSearchType(3);
		
	}
	
	protected TVShowInfo[] performSearch(DVARequestInfo reqInfo, SearchContext ctx)
	{
		// Passes two nulls, then the query text, the seven field flags in this order, and the
		// numeric search type.
		I[] foundShows = ć.ā(null, null, 
			ctx.getSearchFor(),
			ctx.isSearchTitle(),
			ctx.isSearchEpisode(),
			ctx.isSearchSummary(),
			ctx.isSearchActors(),
			ctx.isSearchGuests(),
			ctx.isSearchDirectors(),
			ctx.isSearchProducers(),
			ctx.getSearchType());
			
		// No hits give null rather than an empty array, which getFoundShowCount turns into 0.
		if(foundShows == null || foundShows.length == 0)
			return null;

		// Wraps each hit one-to-one, keeping the order ć.ā returned.
		TVShowInfo[] sinfos = new TVShowInfo[foundShows.length];
		for(int nMore = 0; nMore < sinfos.length; nMore++)
			sinfos[nMore] = new TVShowInfo(foundShows[nMore]);

		return sinfos;
	}
	
	boolean doSearch(DVARequestInfo reqInfo, SearchContext ctx)
	{
		// Clearing the selection first makes the page show the result list instead of the
		// previously selected item.
		ctx.setSelectedItem("NONE");
		ctx.setSelectedTVShow(null);
		ctx.setSelectedTVChannel(null);
		
		populateSearchParams(reqInfo, ctx);
		
		// An empty query returns before searching, so foundShows keeps whatever the previous
		// search stored.
		if(ctx.getSearchFor().length() == 0)
		{
			reqInfo.getContext().put("foundShowCount", new Integer(0));
			return true;
		}
		
		TVShowInfo[] foundShows = performSearch(reqInfo, ctx);
		
		ctx.setFoundShows(foundShows);
			
		return true;
	}
	
	boolean doFindAll(DVARequestInfo reqInfo, SearchContext ctx)
	{
		ctx.setSelectedItem("NONE");
		ctx.setSelectedTVShow(null);
		ctx.setSelectedTVChannel(null);
		
		// A throwaway context carries the exact, title-only settings so the user's checkboxes in
		// ctx stay as they were; only the text is copied into ctx so the search box shows it.
		SearchContext sc = new SearchContext();
	
		// The title comes from the ShowTitle request parameter.
		String targetValue = Ą(reqInfo, "ShowTitle");

		if(targetValue == null) targetValue = "";
		
		ctx.setSearchFor(targetValue);
		sc.setSearchFor(targetValue);
		
		// Find all should always be an exact match on title only
		sc.setSearchTitle(true);
		sc.setSearchEpisode(false);
		sc.setSearchSummary(false);
		sc.setSearchActors(false);
		sc.setSearchGuests(false);
		sc.setSearchDirectors(false);
		sc.setSearchProducers(false);
		sc.setSearchType(1);
		
		if(ctx.getSearchFor().length() == 0)
		{
			reqInfo.getContext().put("foundShowCount", new Integer(0));
			return true;
		}
		
		// Searches with sc's settings but stores the hits in the session context so later requests
		// still list them.
		TVShowInfo[] foundShows = performSearch(reqInfo, sc);
		
		ctx.setFoundShows(foundShows);
			
		return true;
	}
	
	boolean handleAction(DVARequestInfo reqInfo, SearchContext ctx)
	{
		// The base-class check runs first; when it reports the request handled, ACTION is never
		// examined.
		boolean checkSelection = super.Ă(reqInfo, ctx);
		if(checkSelection)
			return true;
		
		String action = reqInfo.getHttpRequest().getParameter("ACTION");
	
		if(action == null || action.length() == 0)
			return false;

		velneto.Logger.A.ă("TVSEARCH:: Got action of [" + action + "]");

		// Action names match ignoring case; any other action returns false so ă falls back to the
		// show and channel lookups.
		if(action.equalsIgnoreCase("Search"))
			return doSearch(reqInfo, ctx);
		else if(action.equalsIgnoreCase("Find All"))
			return doFindAll(reqInfo, ctx);

		return false;
	}
	
	protected void ă(DVARequestInfo reqInfo)
	{
		Context context = reqInfo.getContext();
	
		TVShowInfo tvshow = null;
		TVChannelInfo tvchannel = null;
		String tvitem = null;
		
		// Add our values into the context for this current session
		SearchContext ctx = getSearchContext();
		// Selection values are read after handleAction so the cleared selection from a search is
		// what gets rendered.
		boolean handledAction = handleAction(reqInfo, ctx);
		tvchannel = ctx.getSelectedTVChannel();
		tvshow = ctx.getSelectedTVShow();
		tvitem = ctx.getSelectedItem();
		Date selectedDate = ctx.getSelectedDate();
		
		// Only when no action was handled are ą and then Ć tried, with a show taking priority over
		// a channel; if both return null the previous selection is kept.
		if(!handledAction)
		{
			TVShowInfo newShow = null;
			TVChannelInfo newChannel = null;
			String newItem = null;
			
			// If nothing was selected from our provided links, check for a tvshow
			if( (newShow = ą(reqInfo, ctx)) != null)
				newItem = "TV_SHOW";
			// Else check for a tvchannel
			else if( (newChannel = Ć(reqInfo, ctx)) != null)
				newItem = "TV_CHANNEL";
		
			if(newItem == "TV_SHOW")
			{
				tvitem = "TV_SHOW";
				tvshow = newShow;
				tvchannel = null;
			}
			else if(newItem == "TV_CHANNEL")
			{
				tvitem = "TV_CHANNEL";
				tvchannel = newChannel;
				tvshow = null;
			}
		}
		
		// Setup our base tv explorer values
		context.put("selectedItem", tvitem);
		if(tvshow != null)
			context.put("selectedTVShow", tvshow);
		if(tvchannel != null)
			context.put("selectedTVChannel", tvchannel);
		// The lock serializes calls to ą.format across concurrent requests.
		synchronized(ą)
		{
			context.put("selectedDate", (selectedDate == null) ? null : ą.format(selectedDate));
		}
	
		// These are for the search display box
		context.put("lastSearchFor", ctx.getSearchFor());	
		context.put("searchTitle", new Boolean(ctx.isSearchTitle()));
		context.put("searchEpisode", new Boolean(ctx.isSearchEpisode()));
		context.put("searchSummary", new Boolean(ctx.isSearchSummary()));
		context.put("searchActors", new Boolean(ctx.isSearchActors()));
		context.put("searchGuests", new Boolean(ctx.isSearchGuests()));
		context.put("searchDirectors", new Boolean(ctx.isSearchDirectors()));
		context.put("searchProducers", new Boolean(ctx.isSearchProducers()));
		// Any type other than 1 or 2 is shown as FUZZY.
		switch(ctx.getSearchType())
		{
			case 1:
				context.put("searchType", "EXACT");
				break;
			case 2:
				context.put("searchType", "KEYWORD");
				break;
			default:
				context.put("searchType", "FUZZY");
				break;
		}
	
		// These are for the displayed list of shows to choose from
		context.put("foundShowCount", new Integer(ctx.getFoundShowCount()));
		context.put("foundShows", ctx.getFoundShows());
		
		// Writing the final selection back makes the next request start from it.
		ctx.setSelectedItem(tvitem);
		ctx.setSelectedTVChannel(tvchannel);
		ctx.setSelectedTVShow(tvshow);
		ctx.setSelectedDate(selectedDate);
	}
	
	public Template handleRequest(HttpServletRequest httpreq, HttpServletResponse httpresp, Context context)
	{
		// Builds the template path with the platform separator, e.g. TVSearch/TVSearch on
		// Unix-like systems.
		Template template = ā(httpreq, httpresp, context, "TVSearch" + File.separatorChar + "TVSearch");
		if(template == null)
			return null;
		return template;
	}
}
