/*
 * Formats one listing date three ways for display: weekday name, month/day/year, and weekday with
 * month/day; toString gives the month/day/year form.
 */
package velneto.WebServer.Value;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TVListingDate {
    
    /**
     * The formatters are static, so every instance shares them.
     */
    static SimpleDateFormat friendlyFormat = new SimpleDateFormat("EEE, M/d");
    static SimpleDateFormat shortFormat = new SimpleDateFormat("M/d/y");
    static SimpleDateFormat weekDayFormat = new SimpleDateFormat("EEE");
    
    Date date = null;
    
    // Constructor
    public TVListingDate(Date lstDate) { this.date = lstDate; }
    
    public String getWeekDay() { return weekDayFormat.format(this.date); }
    
    public String getShortDate() { return shortFormat.format(this.date); }
    
    public String getFriendlyDate() { return friendlyFormat.format(this.date); }
    
    
    public String toString() {
        return getShortDate();
    }
    
}
