/*
 * Wraps a raw replay guide (R) together with the DVRInfo it belongs to, and exposes its
 * categories, channels and shows to the web server as CategoryInfo, ChannelInfo and ShowInfo
 * objects. Each lookup builds a fresh wrapper chain from the guide downward. A channel is reached
 * through the CategoryInfo of its own category, and a show through its channel's ChannelInfo, so
 * every wrapper can walk back up to this guide.
 */
package velneto.WebServer.Value;

import velneto.ReplayGuide.CategoryI;
import velneto.ReplayGuide.ChannelI;
import velneto.ReplayGuide.R;
import velneto.ReplayGuide.V;

public class GuideInfo extends DVABaseValue {
    
    // Variables
    DVRInfo dvrInfo = null;
    R rawGuide = null;
    
    // Constructor
    GuideInfo(DVRInfo dvr, R rawGuide) {
        this.dvrInfo = dvr;
        this.rawGuide = rawGuide;
    }
    
    // Accessors
    public R getRawGuide() { return rawGuide; }
    public DVRInfo getDVRInfo() { return dvrInfo; }
    public CategoryInfo getCategoryInfo(CategoryI rawCat) { return new CategoryInfo(this, rawCat); }
    
    /**
     * The owning DVR decides whether the guide is local; the guide itself is not asked.
     */
    public boolean getIsLocalGuide() { return dvrInfo.getIsLocalDVR(); }
    
    // Categories
    public int getCategoryCount() { return rawGuide.Ĉ(); }
    public CategoryInfo getCategoryAt(int i) { return getCategoryInfo(rawGuide.Ă(i)); }
    /**
     * The raw array serves only for the null check and its length. Each element is rebuilt through
     * getCategoryAt(i), so the result is null when the raw guide has no array, and otherwise holds
     * one fresh CategoryInfo per index.
     */
    public CategoryInfo[] getCategories() {
        CategoryI[] cats = rawGuide.ă();
        if(cats == null) return null;
        
        CategoryInfo[] retVal = new CategoryInfo[cats.length];
        for(int i = 0; i < retVal.length; i++) {
            retVal[i] = getCategoryAt(i);
        }
        return retVal;
    }
    

    // Channels
    public int getChannelCount() {
        return rawGuide.ą();
    }
    public ChannelInfo getChannelAt(int i) {
        ChannelI ch = rawGuide.Ć(i);
        // The channel is wrapped through the CategoryInfo of the channel's own category, so the
        // ChannelInfo is tied to that category rather than to one the caller picks.
        return getCategoryInfo(ch.getCategory()).getChannelInfo(ch);
    }
    public ChannelInfo[] getChannels() {
        ChannelI[] chnls = rawGuide.ĉ();
        if(chnls == null) return null;
        ChannelInfo[] retVal = new ChannelInfo[chnls.length];
        for(int i = 0; i < retVal.length; i++) {
            retVal[i] = getChannelAt(i);
        }
        return retVal;
    }
    
    
    // Shows
    public int getShowCount() { return rawGuide.Ă(); }
    public ShowInfo getShowAt(int i) {
        V show = rawGuide.ą(i);
        // Builds the chain guide, category, channel, show from the object ė() returns, so the
        // returned ShowInfo knows its category and channel as well as this guide.
        return getCategoryInfo(show.ė().getCategory()).getChannelInfo(show.ė()).getShowInfo(show);
    }
    public ShowInfo[] getShows() {
        V[] shows = rawGuide.Ć();
        if(shows == null) return null;
        ShowInfo[] retVal = new ShowInfo[shows.length];
        for(int i = 0; i < retVal.length; i++) {
            retVal[i] = getShowAt(i);
        }
        return retVal;
    }
    
    public String getURLIdentifier() {
        return dvrInfo.getURLIdentifier();
    }
    
    /**
     * Only the DVR's identifier is appended to the current request's URL; null means no request
     * URL is available.
     */
    public String getSelectActionURL() {
        String baseURL = getThisRequestsURL();
        if(baseURL == null)
            return null;
        else
            return baseURL + "?" + this.getURLIdentifier();
    }
    
}
