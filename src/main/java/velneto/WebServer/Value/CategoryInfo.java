package velneto.WebServer.Value;

import velneto.ReplayGuide.CategoryI;
import velneto.ReplayGuide.ChannelI;

/**
 * Wrapper class the exposes a DVR guide category (CategoryI) to the DVA Webserver.
 */
public class CategoryInfo extends DVABaseValue {
    
    /**
     * Links name a category as "RTV_CATEGORY=" followed by its id.
     */
    public static final String CATEGORY_KEY = "RTV_CATEGORY";
    
    // Variables
    GuideInfo guide = null;
    CategoryI rawCategory = null;
    
    // Constructor
    CategoryInfo(GuideInfo guide, CategoryI category) {
        this.guide = guide;
        this.rawCategory = category;
    }
    
    /**
     * The channel shares this category's guide, so its shows keep both.
     */
    public ChannelInfo getChannelInfo(ChannelI rawChannel) { return new ChannelInfo(guide, this, rawChannel); }
    
    public String getURLIdentifier() {
        return CATEGORY_KEY + "=" + rawCategory.getID();
    }
    
}
