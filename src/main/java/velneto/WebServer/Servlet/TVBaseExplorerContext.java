package velneto.WebServer.Servlet;

import velneto.TVGuide.H;
import velneto.TVGuide.N;
import velneto.WebServer.Value.TVChannelInfo;
import velneto.WebServer.Value.TVShowInfo;

import java.util.Date;

/**
 * Per-session selection of a TV page: the selected item ("NONE", "TV_SHOW" or "TV_CHANNEL"), the
 * selected show, channel and date, and the guide version the selection was made against.
 */
public class TVBaseExplorerContext
{
	/**
	 * All fields start empty; a new session shows nothing selected until a link sets a value.
	 */
	TVShowInfo ā = null;
	TVChannelInfo Ă = null;
	/**
	 * One of "NONE", "TV_SHOW" or "TV_CHANNEL"; nothing here checks the value.
	 */
	String ą = "NONE";
	Date Ą = null;
	Date selectedDate = null;
	
	public TVBaseExplorerContext()
	{
		// Start from the current guide version, so the next request flushes only on a real change.
		H guide = N.Ĝ().Ģ();
		// With no value from Ģ(), Ą stays null.
		if(guide != null)
			Ą = guide.Ċ();
	}
	
	public String getSelectedItem()
	{
		return ą;
	}
	public void setSelectedItem(String item)
	{
		ą = item;
	}
	public TVShowInfo getSelectedTVShow()
	{
		return ā;
	}
	public void setSelectedTVShow(TVShowInfo show)
	{
		ā = show;
	}
	public TVChannelInfo getSelectedTVChannel()
	{
		return Ă;
	}
	public void setSelectedTVChannel(TVChannelInfo channel)
	{
		Ă = channel;
	}
	public Date getSelectedDate()
	{
		return selectedDate;
	}
	public void setSelectedDate(Date date)
	{
		selectedDate = date;
	}
}
