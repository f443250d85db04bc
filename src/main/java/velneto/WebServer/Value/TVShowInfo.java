package velneto.WebServer.Value;

import velneto.TVGuide.I;

import java.text.SimpleDateFormat;

/**
 * Wrapper class the exposes the I object (a TV listing) to the DVA Webserver.
 */
public class TVShowInfo extends DVABaseValue {
    
    public static final String SHOW_KEY = "TV_SHOW";
    
    // Formatting
    static SimpleDateFormat dateFormat = new SimpleDateFormat("M/d/y");
    /**
     * Both formats are shared by every show; dates use the same M/d/y form that TVBaseServlet
     * parses from TV_DATE links.
     */
    static SimpleDateFormat timeFormat = new SimpleDateFormat("h:mm a");
    
    // Variables
    TVChannelInfo channel = null;
    I rawShow = null;
    
    // Constructor
    public TVShowInfo(I show) {
        // The channel is taken from the show itself.
        this(new TVChannelInfo(show.Ļ()), show);
    }
    
    public TVShowInfo(TVChannelInfo chi, I show) {
        this.channel = chi;
        this.rawShow = show;
    }
    
    // Accessors
    public TVChannelInfo getTVChannel() { return channel; }
    
    public String getTitle() { return rawShow.Ě(); }
    
    public String getEpisodeTitle() { return rawShow.ĥ(); }
    
    public String getDescription() { return rawShow.ħ(); }
    
    public String getStartDate() { return dateFormat.format(rawShow.Ł()); }
    
    public String getStartTime() { return timeFormat.format(rawShow.Ł()); }
    
    public int getDurationInMinutes() { return rawShow.ķ(); }
    
    public TVScheduledShowInfo getScheduledRecordingAt(int i) {
        // Each call builds a new wrapper around the i-th recording.
        return new TVScheduledShowInfo(this, rawShow.ċ(i));
    }
    
    /**
     * A show is named by its start time in minutes since 1970, within its channel.
     */
    public String getURLIdentifier() {
        // Seconds are dropped: a start at 30 s past the minute gives the same value as the minute
        // itself.
        return SHOW_KEY + "=" + (rawShow.Ł().getTime() / (60 * 1000));
    }
    
    /**
     * Names the channel and the show, so the request finds the show within its channel. Null when
     * there is no request URL.
     */
    public String getSelectActionURL() {
        String baseURL = getThisRequestsURL();
        if(baseURL == null)
            return null;
        else
            return baseURL + "?" + channel.getURLIdentifier() + "&" + this.getURLIdentifier();
    }
    
}
