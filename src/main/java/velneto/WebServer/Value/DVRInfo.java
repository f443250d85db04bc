package velneto.WebServer.Value;

import velneto.L.D;
import velneto.L.G;

/**
 * Wrapper class the exposes a known DVR (D) to the DVA Webserver.
 */
public class DVRInfo extends DVABaseValue {
    
    public static final String DVR_KEY = "DVR";
    
    // Variables
    D rawDVR = null;
    
    // Constructor
    DVRInfo(D dvr) {
        this.rawDVR = dvr;
    }
    
    // Accessors
    public D getRawDVR() { return rawDVR; }
    
    /**
     * Each accessor reads the wrapped device afresh; nothing is cached here.
     */
    public String getName() { return rawDVR.ə(); }
    
    /**
     * The client of this DVR, created when there is none yet; null when it cannot be created.
     */
    public G getRawClient() { return G.Ă(rawDVR); }
    
    /**
     * The guide last fetched by this DVR's client. The raw guide is null while none has been
     * fetched; nothing is fetched here.
     */
    public GuideInfo getGuide() {
        // A DVR without a client still gets a GuideInfo, whose raw guide is then null; each call
        // builds a new wrapper.
        G client = G.ă(rawDVR);
        return new GuideInfo(this, (client == null) ? null : client.ĉ());
    }
    
    /**
     * A DVR served by this program itself.
     */
    public boolean getIsLocalDVR() { return rawDVR instanceof velneto.L.E; }
    
    public boolean getIsVelneTo() { return velneto.F.B.Ă(rawDVR.ɨ()); }
    
    /**
     * Known DVRs are keyed by address: "DVR=10.0.0.5".
     */
    public String getURLIdentifier() {
        // The address keys the DVR, so VelneToInfo.getDVRInfoForDevice can find it again.
        return DVR_KEY + "=" + rawDVR.ɗ();
    }
    
}
