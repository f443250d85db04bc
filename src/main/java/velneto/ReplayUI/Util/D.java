/*
 * Passes three label and key-string pairs for refresh timing to the inherited ā when constructed.
 */
package velneto.ReplayUI.Util;

public class D extends X {

    private X.A[] options = {
        new X.A("Once, When VelneTo Discovers ReplayTV","REFRESH_ON_DISCOVER"),
        new X.A("Everytime the ReplayTV Guide is Refreshed","REFRESH_ON_GUIDE"),
        new X.A("Only when ReplayTV is manually Refreshed","REFRESH_ON_REQUEST"),
    };
        
    public D() {
        ā(options);
    }
}
