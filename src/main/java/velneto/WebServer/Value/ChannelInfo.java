package velneto.WebServer.Value;

import velneto.ReplayGuide.ChannelI;
import velneto.ReplayGuide.V;

/**
 * Wrapper class the exposes a DVR guide channel (ChannelI, a recording rule) to the DVA Webserver.
 */
public class ChannelInfo extends DVABaseValue {
    
    /**
     * Links name a channel as "RTV_CHANNEL=" followed by its id.
     */
    public static final String CHANNEL_KEY = "RTV_CHANNEL";
    
    // Variables
    GuideInfo guide = null;
    CategoryInfo category = null;
    ChannelI rawChannel = null;
    
    // Constructor
    ChannelInfo(GuideInfo guide, CategoryInfo cat, ChannelI channel) {
        this.guide = guide;
        this.category = cat;
        this.rawChannel = channel;
    }
    
    public String getName() { return rawChannel.getName(); }
    
    /**
     * Each call builds a new wrapper carrying this channel's guide and category.
     */
    public ShowInfo getShowInfo(V show) { return new ShowInfo(guide, category, this, show); }
    
    public String getURLIdentifier() {
        return CHANNEL_KEY + "=" + rawChannel.getID();
    }
    
}
