/*
 * Single shared entry point to the TV guide for the web pages. It wraps the guide (N) and its
 * listings (H), hands out per-day TVListingInfo and TVListingDate objects by index or by date, and
 * builds time-range choices for a drop-down. A date lookup first asks the listings for that date's
 * index, with -1 meaning none, and then reads the listing at that index.
 */
package velneto.WebServer.Value;

import velneto.TVGuide.H;
import velneto.TVGuide.N;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Wrapper class the exposes the N object to the DVA Webserver.
 */
public class TVInfo extends DVABaseValue {
    
    // Singleton Design Pattern
    private static TVInfo INSTANCE = new TVInfo();
    /**
     * INSTANCE is created before tvGuide and tvListings are assigned; this works because the
     * private constructor touches neither.
     */
    public static TVInfo getTVInfo() { return INSTANCE; }
    
    // Variables
    private static N tvGuide = N.Ĝ();
    /**
     * Read once when the class loads. The listing methods below use this cached object, while
     * getIsTVAvailable asks the guide again on each call.
     */
    private static H tvListings = tvGuide.Ģ();
    SimpleDateFormat dateFormat = new SimpleDateFormat("M/d/y");
    
    // Constructor
    private TVInfo() {}
    
    
    // TV Guide
    public boolean getIsTVEnabled() { return tvGuide.Ħ(); }
    
    /**
     * Available only when TV is enabled, the guide returns a listings object, and that object
     * reports at least one listing.
     */
    public boolean getIsTVAvailable() { 
        if(!tvGuide.Ħ())
            return false;
        else if(tvGuide.Ģ() == null)
            return false;
        else if(tvGuide.Ģ().č() < 1)
            return false;
        else
            return true;
    }
    
    // TV Guide Listings
    public TVListingInfo getTodaysTVListing() {
        int index = tvListings.Ą(new Date());
        if(index == -1)
            return null;
        else
            return getTVListingAt(index);
    }
    
    public int getTVListingCount() { return tvListings.č(); }
    
    public TVListingInfo getTVListingAt(int i) {
        Date listingDate = tvListings.ć(i);
        if(listingDate == null)
            return null;
        else
            return new TVListingInfo(tvListings.Ă(listingDate));
    }
    
    public TVListingInfo getTVListingFor(Date d) { 
        int index = tvListings.Ą(d);
        if(index == -1)
            return null;
        else
            return getTVListingAt(index);
    }
    /**
     * Expects month/day/year text; any parse failure returns null instead of throwing.
     */
    public TVListingInfo getTVListingFor(String d) {
        Date dt;
        try {
            dt = dateFormat.parse(d);
        } catch(Exception ex) {
            return null;
        }
        return getTVListingFor(dt);        
    }
    
    public TVListingInfo[] getTVListings() {
        // Every index is wrapped, so an index whose date is null leaves a null element.
        TVListingInfo[] listings = new TVListingInfo[getTVListingCount()];
        for(int i = 0; i < listings.length; i++) {
            listings[i] = getTVListingAt(i);
        }
        return listings;
    }
    
    public TVListingDate getTVListingDateAt(int i) { return new TVListingDate(tvListings.ć(i)); }
    
    public TVListingDate[] getTVListingDates() {
        TVListingDate[] dates = new TVListingDate[getTVListingCount()];
        for(int i = 0; i < dates.length; i++) {
            dates[i] = getTVListingDateAt(i);
        }
        return dates;
    }

    /**
     * Converts a 24-hour time to 12-hour text: (0, 5) gives "12:05 AM", (12, 0) gives "12:00 PM"
     * and (13, 30) gives "1:30 PM".
     */
    public String formatTime(int hour, int minutes) {
        StringBuffer retVal = new StringBuffer();
        if(hour <= 12) {
            if(hour == 0 || hour == 12) {
                retVal.append("12");
            } else {
                retVal.append(hour);
            }
        } else {
            retVal.append(hour - 12);
        }
        retVal.append(':');
        if(minutes < 10)
            retVal.append('0');
        retVal.append(minutes);
        retVal.append(' ');
        if(hour < 12)
            retVal.append("AM");
        else
            retVal.append("PM");
        
        return retVal.toString();
    }
    
    /**
     * Slots are half hours numbered 0 to 47, and ddlSelection is how many slots each range covers.
     * The array holds 48 / ddlSelection ranges, which matches the loop only when ddlSelection
     * divides 48. With 4, the first range is "12:00 AM - 2:00 AM". The last range starts at 44,
     * and its end of 48 is clamped to 47, giving "10:00 PM - 11:30 PM".
     */
    public TVTimeInfo[] getTVListingTimes(int ddlSelection) {
        TVTimeInfo[] retVal = new TVTimeInfo[48 / ddlSelection];
        
        int idx = 0;
        int startHour, startMin, endHour, endMin;
        startHour = startMin = endHour = endMin = 0;
        int start, end;
        start = end = 0;
        for(start = 0; start < 48; start = start + ddlSelection) {
            startHour = start / 2;
            startMin = (start % 2 == 0) ? 0 : 30;
            end = start + ddlSelection;
            if(end > 47)
                end = 47;
            endHour = end / 2;
            endMin = (end % 2 == 0) ? 0 : 30;
            
            retVal[idx++] = new TVTimeInfo(start, end,
                    formatTime(startHour, startMin) + " - " + formatTime(endHour, endMin) );
        }
        
        return retVal;
    }
    
    public String getURLIdentifier() {
        return null;
    }
    
    public String getSelectActionURL() {
        return getThisRequestsURL();
    }
    
}
