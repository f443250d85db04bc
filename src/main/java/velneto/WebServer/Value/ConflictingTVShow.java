package velneto.WebServer.Value;

import velneto.ReplayGuide.ChannelI;

/**
 * A listing that conflicts with a scheduled recording, and the DVR channel (recording rule) that
 * would record it.
 */
public class ConflictingTVShow {
    
    // Variables
    TVScheduledShowInfo scheduledShow = null;
    TVShowInfo tvShow = null;
    ChannelI rawChannel = null;
    
    // Constructor
    public ConflictingTVShow(TVScheduledShowInfo scheduledShow, TVShowInfo tvShow, ChannelI channel) {
        this.scheduledShow = scheduledShow;
        this.tvShow = tvShow;
        this.rawChannel = channel;
    }
    
    public TVShowInfo getTVShow() { return tvShow; }
    
    /**
     * Null when the recording DVR is not known or no channel is named; otherwise the channel is
     * wrapped through its category in that DVR's guide.
     */
    public ChannelInfo getReplayChannel() {
        DVRInfo rDVR = scheduledShow.getRecordOnDVR();
        if(rDVR == null || rawChannel == null)
            return null;
        
        // The channel's category is looked up in the recording DVR's guide, so the returned
        // wrapper belongs to that DVR and not to any other known one.
        return rDVR.getGuide().getCategoryInfo(rawChannel.getCategory()).getChannelInfo(rawChannel);
    }
    
}
