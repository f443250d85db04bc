/*
 * Holds one day of the upcoming-events report, a date and the shows kept for it, and exposes them
 * to Velocity templates through getters that format the date as text.
 */
package velneto.TVGuide.Emailer;

import velneto.WebServer.Value.TVScheduledShowInfo;

import java.text.SimpleDateFormat;
import java.util.Date;

public class UpcomingSchd {

	static SimpleDateFormat timeFormat = new SimpleDateFormat("h:mm a");
	static SimpleDateFormat dateFormat = new SimpleDateFormat("M/d/y");
	static SimpleDateFormat dayFormat = new SimpleDateFormat("EEEE, M/d");

	
	Date date = null;
	TVScheduledShowInfo shows[] = null;
	
	UpcomingSchd(Date date) {
		this.date = date;
	}
	
	public String getDate() {
		return dateFormat.format(this.date);
	}

	public String getFriendlyDate() {
		return dayFormat.format(this.date);
	}
	
	void setScheduledShows(TVScheduledShowInfo shows[]) {
		this.shows = shows;
	}
	
	/**
	 * Method used to retrieve any upcoming shows for this date
	 */
	public TVScheduledShowInfo[] getScheduledShows() {
		// Null, not an empty array, when nothing was kept for this date, so templates must test it
		// before iterating.
		return this.shows;
	}
	
}
