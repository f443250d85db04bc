/*
 * Serves the upcoming-TV page, keeping the selected show, channel and date in an UpcomingContext
 * stored in the session under "UPCOMING_TV_CONTEXT". For each request, ă gets the context, lets
 * the overridden Ă handle a "REFRESH" action or defer to the base class, falls back to the ą and Ć
 * show or channel lookups, and fills the Velocity context before saving the selection back.
 * handleRequest brackets template handling between D.Ǒ().ǎ() and D.Ǒ().ǐ().
 */
package velneto.WebServer.Servlet;

import velneto.N.C;
import velneto.N.D;
import velneto.TVGuide.H;
import velneto.TVGuide.N;
import velneto.WebServer.Value.TVChannelInfo;
import velneto.WebServer.Value.TVShowInfo;

import java.io.File;
import java.util.Date;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.velocity.Template;
import org.apache.velocity.context.Context;

public class UpcomingTV extends TVBaseServlet
{
	/**
	 * Uses the same guide-change test as the search context, but has no result list to drop.
	 */
	class UpcomingContext extends TVBaseExplorerContext
	{
		public void refreshIfGuideChanged()
		{
			H guide = N.Ĝ().Ģ();
			
			if(guide == null || (guide.Ċ() != null) != (Ą != null) ||
				(Ą != null && !guide.Ċ().equals(Ą)))
			{
				ā = null;
				Ă = null;
				ą = "NONE";
				velneto.Logger.A.ă("UPCOMING_TV:: TVGuide changed - flushing cached context values");
				
				if(guide == null)
					Ą = null;
				else
					Ą = guide.Ċ();
			}
		}
	}
	
	protected UpcomingContext getUpcomingContext()
	{
		UpcomingContext ctx = (UpcomingContext)getSessionValue("UPCOMING_TV_CONTEXT");
	
		if(ctx == null)
		{
			ctx = new UpcomingContext();
			setSessionValue("UPCOMING_TV_CONTEXT", ctx);
		}
		else
		{
			ctx.refreshIfGuideChanged();
		}
			
		return ctx;
	}
	
	boolean Ă(DVARequestInfo reqInfo, TVBaseExplorerContext tvContext)
	{
		String action = reqInfo.getHttpRequest().getParameter("ACTION");

		if(action == null || action.length() == 0)
			return false;

		// "REFRESH" is compared case-sensitively; the call's exceptions are swallowed and true is
		// still returned, so ă skips the show and channel lookups for that request.
		if(action.equals("REFRESH"))
		{
			try
			{
				C.Ă().ă();
			}
			catch(Exception e)
			{
				// Refresh failures are ignored
			}
	
			return true;
		}

		// Any other action gets the base-class handling.
		return super.Ă(reqInfo, tvContext);
	}
	
	
	protected void ă(DVARequestInfo reqInfo)
	{
		Context context = reqInfo.getContext();
	
		TVShowInfo tvshow = null;
		TVChannelInfo tvchannel = null;
		String tvitem = null;
		
		// Add our values into the context for this current session
		UpcomingContext ctx = getUpcomingContext();
		boolean handledAction = Ă(reqInfo, ctx);
		tvchannel = ctx.getSelectedTVChannel();
		tvshow = ctx.getSelectedTVShow();
		tvitem = ctx.getSelectedItem();
		Date selectedDate = ctx.getSelectedDate();
		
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
	
		// The template setup writes into the context returned by TVExplorer.getRequestInfo(),
		// the request this thread is handling.
		Ć.Ğ().setupTemplateContext(TVExplorer.getRequestInfo().getContext(), -1);
		
		// Saving the selection lets the next request start from it.
		ctx.setSelectedItem(tvitem);
		ctx.setSelectedTVChannel(tvchannel);
		ctx.setSelectedTVShow(tvshow);
		ctx.setSelectedDate(selectedDate);
	}
	
	public Template handleRequest(HttpServletRequest httpreq, HttpServletResponse httpresp, Context context)
	{
		boolean handlingRequest = false;
		try
		{
			D.Ǒ().ǎ();
			// The flag is set only after ǎ returns, so the finally block calls ǐ only when ǎ
			// completed, keeping the two paired even when ā throws.
			handlingRequest = true;
			Template template = ā(httpreq, httpresp, context, "UpcomingTV" + File.separatorChar + "UpcomingTV");
			if(template == null)
				return null;
			return template;
		}
		finally
		{
			if(handlingRequest)
			{
				D.Ǒ().ǐ();
				handlingRequest = false;
			}
		}
	}
}
