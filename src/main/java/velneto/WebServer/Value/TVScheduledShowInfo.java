/*
 * Pairs a TV show with its raw schedule entry (K). Through the shared VelneToInfo, it resolves the
 * DVR and replay channel the show will record on and the shows it conflicts with.
 */
package velneto.WebServer.Value;

import velneto.ReplayGuide.ChannelI;
import velneto.TVGuide.I;
import velneto.TVGuide.K;

/**
 * Wrapper class the exposes the K object to the DVA Webserver.
 */
public class TVScheduledShowInfo extends DVABaseValue {
    
    public static final String SCHEDULED_SHOW_KEY = "TV_SCHD_SHOW";
 
    // Variables
    TVShowInfo tvShow = null;
    K rawShowSchd = null;
    
    // Constructor
    public TVScheduledShowInfo(TVShowInfo tvShow, K rawShow) {
        this.tvShow = tvShow;
        this.rawShowSchd = rawShow;
    }
    
    // Accessors
    public K getRawShowSchd() { return rawShowSchd; }
    
    public TVShowInfo getTVShow() { return tvShow; }

    public ChannelInfo getReplayChannel() {
        // The DVR is looked up by the device that ā() returns; the result is null when VelneToInfo
        // knows no such DVR.
        DVRInfo rDVR = VelneToInfo.getVelneToInfo().getDVRInfoForDevice(rawShowSchd.ā());
        if(rDVR == null)
            return null;
        
        GuideInfo gi = rDVR.getGuide();
        ChannelI ch = rawShowSchd.Ă();
        // The channel is wrapped through its own category in that DVR's guide.
        return gi.getCategoryInfo(ch.getCategory()).getChannelInfo(ch);
    }
    
    public DVRInfo getRecordOnDVR() {
        return VelneToInfo.getVelneToInfo().getDVRInfoForDevice(rawShowSchd.ā());
    }
    
    public int getConflictCount() { return rawShowSchd.Ą(); }
    
    public ConflictingTVShow getConflictAt(int i) {
        // Returns null when no show exists at this index, so getConflicts may hold null elements.
        I show = rawShowSchd.ā(i);
        if(show == null)
            return null;
        ChannelI ch = rawShowSchd.Ă(i);
        return new ConflictingTVShow(this, new TVShowInfo(show), ch);
    }
    public ConflictingTVShow[] getConflicts() {
        ConflictingTVShow[] shows = new ConflictingTVShow[getConflictCount()];
        for(int i = 0; i < shows.length; i++) {
            shows[i] = getConflictAt(i);
        }
        return shows;
    }
    
    public String getURLIdentifier() { return ""; }
    
    public String getSelectActionURL() { return ""; }
}
