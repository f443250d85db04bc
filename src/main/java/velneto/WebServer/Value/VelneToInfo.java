package velneto.WebServer.Value;

import velneto.L.D;

/**
 * Exposes the DVRs known to this program to the DVA Webserver.
 */
public class VelneToInfo {
    
    // Singleton Design Pattern
    private static VelneToInfo INSTANCE = new VelneToInfo();
    /**
     * Created when the class loads and shared by every caller.
     */
    public static VelneToInfo getVelneToInfo() { return INSTANCE; }
    
    // Constructor
    private VelneToInfo() {}
    
    /**
     * Null when the device is not among the known DVRs (looked up by its address).
     */
    public DVRInfo getDVRInfoForDevice(D dvr) {
        if(dvr == null)
            return null;
        // The lookup goes by address and returns the known device, so the wrapper holds that
        // device and not the one passed in.
        D known = D.ģ(dvr.ɗ());
        if(known == null)
            return null;
        return new DVRInfo(known);
    }
    
}
