/*
 * Wraps one raw TV channel (J) for the web server; the getters pass raw values through, and the
 * URL methods build a query string from the channel's ID.
 */
package velneto.WebServer.Value;

import velneto.TVGuide.J;

/**
 * Wrapper class the exposes the J object to the DVA Webserver.
 */
public class TVChannelInfo extends DVABaseValue {
    
    public static final String CHANNEL_KEY = "TV_CHANNEL";
 
    // Variables
    J rawChannel = null;
    
    // Constructor
    public TVChannelInfo(J channel) {
        this.rawChannel = channel;
    }
    
    // Accessors (provide access from package)
    public J getRawChannel() { return rawChannel; }
    
    public int getTMSID() { return rawChannel.Ă(); }
    
    public int getID() { return rawChannel.ć(); }
    
    public String getName() { return rawChannel.ď(); }
    
    public String getTitle() { return rawChannel.Č(); }
    
    public int getChannelNum() { return rawChannel.Ĕ(); }
    
    /**
     * Uses getID(), not getTMSID(); a channel with ID 7 gives "TV_CHANNEL=7".
     */
    public String getURLIdentifier() { 
        return CHANNEL_KEY + "=" + this.getID();
    }
    
    /**
     * Returns null when no request URL is available.
     */
    public String getSelectActionURL() {
        String baseURL = getThisRequestsURL();
        if(baseURL == null)
            return null;
        else
            return baseURL + "?" + this.getURLIdentifier();
    }
    
}
