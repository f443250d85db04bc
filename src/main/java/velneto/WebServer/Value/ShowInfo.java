/*
 * Adapts one raw recorded show (V) for the web pages, keeping the guide, category and channel
 * wrappers it was reached through so it can build URLs and query its DVR. Most getters pass a raw
 * field straight through. Flags and comments differ when the show is also an I, and sizes, dates
 * and durations are turned into display text. The formatters are static and shared by every
 * instance.
 */
package velneto.WebServer.Value;

import velneto.C.A;
import velneto.ReplayGuide.E;
import velneto.ReplayGuide.I;
import velneto.ReplayGuide.V;

import java.io.File;
import java.text.SimpleDateFormat;

/**
 * Wrapper class to expose the V object to the DVA wevserver.
 */
public class ShowInfo extends DVABaseValue {
    
    public static final String SHOW_KEY = "RTV_SHOW";
    
    // Formatting
    static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("M/d/y 'at' h:mm a");
    static SimpleDateFormat dateFormat = new SimpleDateFormat("M/d/y");
    static SimpleDateFormat timeFormat = new SimpleDateFormat("h:mm a");
    static A sizeFormatter = new A();

    // Variables
    GuideInfo guide = null;
    CategoryInfo category = null;
    ChannelInfo channel = null;
    V rawShow = null;
    
    // Constructor
    public ShowInfo(GuideInfo guide, CategoryInfo cat, ChannelInfo ch, V show) {
        this.guide = guide;
        this.category = cat;
        this.channel = ch;
        this.rawShow = show;
    }
    
    // Accessors
    public V getRawShow() { return rawShow; }
    public GuideInfo getGuide() { return guide; }
    public CategoryInfo getCategory() { return category; }
    public ChannelInfo getChannel() { return channel; }
    
    public int getID() { return rawShow.Ċ(); }
    
    public boolean getIsPublic() {
        if(!(rawShow instanceof I)) {
            return true;    // All regular replay shows are "public"
        } else {
            return ((I)rawShow).İ();
        }
    }
    
    public boolean getIsReadOnly() {
        if(!(rawShow instanceof I)) {
            return false;
        } else {
            return ((I)rawShow).ĳ();
        }
    }

    public boolean getIsDeletable() {
        if(!(rawShow instanceof I)) {
            return true;
        } else {
            // Deletable is the negation of the raw flag ı(), so a raw true means the show cannot
            // be deleted.
            return !((I)rawShow).ı();
        }
    }
    
    /**
     * A VelneTo guide reads the size from the file on disk and returns -1 when no file is found;
     * any other DVR is asked through its client.
     */
    public long getMPEGFileSize() {
        if(guide.getDVRInfo().getIsVelneTo()) {
            // Get the size from the file system
            File fMPEG = E.ĉ().ą(rawShow.ē());
            if(fMPEG == null)
                return -1;
            else
                return fMPEG.length();
        } else {
            // Get the size from DVRClient
            return guide.getDVRInfo().getRawClient().Ć(rawShow);
        }
    }
    
    /**
     * A size of -1 from getMPEGFileSize becomes an empty string, so a missing file shows blank.
     * sizeFormatter is one static object: ă(size) loads the value and toString reads it back, so
     * the two calls must stay together.
     */
    public String getFormattedMPEGFileSize() {
        long size = getMPEGFileSize();
        // Special case
        if(size == -1)
            return "";
        sizeFormatter.ă(size);
        return sizeFormatter.toString();
    }
    
    public boolean getIsGuaranteed() { return rawShow.Ĝ(); }
    
    public boolean getIsManuallyRecorded() { return rawShow.ă(); }
    
    public boolean getIsRepeat() { return rawShow.ć(); }
    
    public boolean getIsPayPerView() { return rawShow.ď(); }
    
    public String getComments() { 
        if(!(rawShow instanceof I)) {
            return "";
        } else {
            return ((I)rawShow).Ĭ();
        }
    }
    
    public String getTitle() { return rawShow.Ě(); }
    
    public String getEpisodeTitle() { return rawShow.ĥ(); }
    
    public String getDescription() { return rawShow.ħ(); }
    
    public String getActors() { return rawShow.ę(); }
    
    public String getGuests() { return rawShow.Ă(); }
    
    public String getDirector() { return rawShow.ĕ(); }
    
    public String getProducer() { return rawShow.Ć(); }
    
    /**
     * All three recorded-time methods format the same raw value Č() with different patterns:
     * month/day/year with the time after "at", month/day/year alone, and hour:minutes with AM/PM
     * alone.
     */
    public String getRecordedDateAndTime() {
        return dateTimeFormat.format(rawShow.Č());
    }
    
    public String getRecordedDate() {
        return dateFormat.format(rawShow.Č());
    }
    
    public String getRecordedTime() {
        return timeFormat.format(rawShow.Č());        
    }
    
    /**
     * The raw value is divided by 60 and any remainder rounds up, so 90 gives 2 and 120 stays 2.
     */
    public int getDurationInMinutes() { 
        int durInMinutes = rawShow.ĉ() / 60;
        if(rawShow.ĉ() % 60 != 0)
            durInMinutes++;
        return durInMinutes;
    }
    
    /**
     * Uses the same rounding, then splits the total into hours and minutes. For example, 3690
     * gives 62, shown as "1 hour 2 minutes"; 3600 gives 60, shown as "1 hour " with a trailing
     * space; 0 gives "".
     */
    public String getDuration() {
        int durInMinutes = rawShow.ĉ() / 60;
        if(rawShow.ĉ() % 60 != 0)
            durInMinutes++;
        
        StringBuffer retVal = new StringBuffer();
        if(durInMinutes >= 60) {
            int hours = durInMinutes / 60;
            durInMinutes = durInMinutes % 60;
            
            retVal.append(hours);
            retVal.append(" hour");
            if(hours > 1) retVal.append('s');
            retVal.append(' ');
        }        
        
        if(durInMinutes > 0) {
            retVal.append(durInMinutes);
            retVal.append(" minute");
            if(durInMinutes > 1) retVal.append('s');
        }
        return retVal.toString();
    }
    
    public int getTVChannel() { return rawShow.Ĥ(); }
    
    public String getTVStationID() { return rawShow.Ą(); }
    
    public String getTVStationName() { return rawShow.ġ(); }
    
    public String getTVRating() { return rawShow.Ğ(); }
    
    public String getTVSubRating() { return rawShow.ě(); }
    
    public String getQuality() {
        // Raw codes 0, 1 and 2 map to High, Medium and Low; any other value gives "Unknown".
        switch(rawShow.Ę()) {
            case 0: return "High";
            case 1: return "Medium";
            case 2: return "Low";
            default: return "Unknown";
        }
    }
    
    public boolean getIsMultiPart() { return rawShow.Ē(); }
    
    public int getThisPartNum() { return rawShow.đ(); }
    
    public int getTotalParts() { return rawShow.ģ(); }
    
    public boolean getIsMovie() { return rawShow.ĝ(); }
    
    public String getMPAAMovieRating() { return rawShow.Ħ(); }
    
    public String getMPAAMovieSubRating() { return rawShow.Ģ(); }
    
    public String getStarMovieRating() { return rawShow.č(); }
    
    public String getMovieYear() { return rawShow.ğ(); }
    
    public String getMediaType() { return rawShow.ċ().getName(); }
    
    public String getPlaybackURL() { 
        // The playback URL is produced from the raw DVR and the raw show, not from this wrapper's
        // other fields.
        return velneto.E.A.Ǽ().ā(guide.getDVRInfo().getRawDVR(), rawShow); 
    }
    
    public String getURLIdentifier() {
        // A show with ID 42 gives "RTV_SHOW=42".
        return SHOW_KEY + "=" + this.getID();
    }
    
    /**
     * Joins the DVR, category, channel and show identifiers with '&' after '?', so the selected
     * page can find this show again by walking the same chain. Returns null when there is no
     * request URL.
     */
    public String getSelectActionURL() {
        String baseURL = getThisRequestsURL();
        if(baseURL == null)
            return null;
        else
            return baseURL + "?" + 
                    guide.getDVRInfo().getURLIdentifier() + "&" +
                    category.getURLIdentifier() + "&" +
                    channel.getURLIdentifier() + "&" +
                    this.getURLIdentifier();
    }
    
}
