package velneto.WebServer.Servlet;

import velneto.TVGuide.H;
import velneto.TVGuide.I;
import velneto.TVGuide.J;
import velneto.TVGuide.N;
import velneto.WebServer.Value.TVChannelInfo;
import velneto.WebServer.Value.TVShowInfo;
import velneto.velneTo;

import java.text.ParseException;
import java.text.SimpleDateFormat;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.velocity.Template;
import org.apache.velocity.context.Context;
import org.apache.velocity.servlet.VelocityServlet;

/**
 * Base of the TV pages: a Velocity servlet that keeps the page's selection in the session, reads
 * the selection links (TV_DATE, TV_CHANNEL, TV_SHOW) and has the page fill the context before its
 * template is loaded.
 */
public abstract class TVBaseServlet extends VelocityServlet
{
	/** Request parameter selecting a listing date, in the M/d/y form of ą. */
	static final String DATE_KEY = "TV_DATE";
	
	/**
	 * Both are taken once, when the servlet is created, and Ć() looks up channels in ć.
	 */
	N Ć = N.Ĝ();
	H ć = Ć.Ģ();
	/**
	 * One format serves every request thread of this servlet, so parsing holds its lock.
	 */
	SimpleDateFormat ą = new SimpleDateFormat("M/d/y");
	
	protected Object getSessionValue(String key)
	{
		return TVExplorer.getRequestInfo().getHttpRequest().getSession(true).getAttribute(key);
	}
	
	protected void setSessionValue(String key, Object value)
	{
		TVExplorer.getRequestInfo().getHttpRequest().getSession(true).setAttribute(key, value);
	}
	
	/**
	 * Null when the request does not carry the parameter.
	 */
	String Ą(DVARequestInfo reqInfo, String name)
	{
		return reqInfo.getHttpRequest().getParameter(name);
	}
	
	/**
	 * Handles a date selection (TV_DATE=M/d/y); false when the request selects no date or the date
	 * does not parse.
	 */
	boolean Ă(DVARequestInfo reqInfo, TVBaseExplorerContext tvContext)
	{
		String date = Ą(reqInfo, DATE_KEY);
		// An empty TV_DATE counts as no selection, so the selected date is kept.
		if(date == null || date.length() == 0)
			return false;
		
		try
		{
			// SimpleDateFormat keeps state while parsing and is not safe for concurrent use.
			synchronized(ą)
			{
				tvContext.setSelectedDate(ą.parse(date));
			}
		}
		catch(ParseException e)
		{
			velneto.Logger.A.ă("WEBSERVER:: Ignoring unreadable date [" + date + "]");
			return false;
		}
		return true;
	}
	
	/**
	 * The show named by a TV_CHANNEL=id and TV_SHOW=start minutes link, or null.
	 */
	TVShowInfo ą(DVARequestInfo reqInfo, TVBaseExplorerContext tvContext)
	{
		// A show link always names a channel too; without TV_SHOW the channel is not looked up.
		String start = Ą(reqInfo, TVShowInfo.SHOW_KEY);
		if(start == null)
			return null;
		
		TVChannelInfo channel = Ć(reqInfo, tvContext);
		if(channel == null)
			return null;
		
		long startMinutes;
		try
		{
			startMinutes = Long.parseLong(start);
		}
		catch(NumberFormatException e)
		{
			return null;
		}
		
		// No shows on the channel means no match.
		I[] shows = channel.getRawChannel().ē();
		if(shows == null)
			return null;
		// The first show whose start minute matches wins.
		for(int i = 0; i < shows.length; i++)
		{
			// Must stay the same arithmetic as TVShowInfo.getURLIdentifier: 1,200,000,000,000 ms
			// becomes 20,000,000 minutes, and seconds are dropped.
			if(shows[i].Ł().getTime() / (60 * 1000) == startMinutes)
				return new TVShowInfo(channel, shows[i]);
		}
		return null;
	}
	
	/**
	 * The channel named by a TV_CHANNEL=id link, or null.
	 */
	TVChannelInfo Ć(DVARequestInfo reqInfo, TVBaseExplorerContext tvContext)
	{
		String id = Ą(reqInfo, TVChannelInfo.CHANNEL_KEY);
		if(id == null)
			return null;
		
		int channelID;
		try
		{
			// A non-numeric id selects nothing, the same as a missing one.
			channelID = Integer.parseInt(id);
		}
		catch(NumberFormatException e)
		{
			return null;
		}
		
		// The first channel with that number wins; each call builds a new wrapper.
		for(int i = 0, count = ć.Ą(); i < count; i++)
		{
			J channel = ć.Ą(i);
			if(channel.ć() == channelID)
				return new TVChannelInfo(channel);
		}
		return null;
	}
	
	/**
	 * Fills the request's context with the page's values.
	 */
	protected abstract void ă(DVARequestInfo reqInfo);
	
	/**
	 * Makes this request the thread's current one, has the page fill the context and loads the
	 * page's template (name without ".vm"); null when the template cannot be loaded.
	 */
	Template ā(HttpServletRequest httpreq, HttpServletResponse httpresp, Context context, String name)
	{
		DVARequestInfo reqInfo = new DVARequestInfo(httpreq, context);
		// Set before ă so the beans built there find this request when they build their links.
		TVExplorer.ā(reqInfo);
		
		ă(reqInfo);
		
		try
		{
			// Only the base name comes from the page; every template ends in ".vm".
			return getTemplate(name + ".vm");
		}
		catch(Exception e)
		{
			velneto.Logger.A.Ą("WEBSERVER:: Unable to load template " + name + ".vm -- " + e.getMessage());
			// The stack trace is printed only in debug mode; the page gets a null template.
			if(velneTo.Ė()) e.printStackTrace();
			return null;
		}
	}
}
