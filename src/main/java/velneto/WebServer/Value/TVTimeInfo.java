package velneto.WebServer.Value;

/**
 * One entry of the listings time selection: a range of half-hour slots (0 to 47) and its label.
 */
public class TVTimeInfo {
    
    /**
     * Forty-eight slots cover a day; slot 13 starts 390 minutes in.
     */
    int startSlot = 0;
    int endSlot = 0;
    String label = null;
    
    // Constructor
    public TVTimeInfo(int startSlot, int endSlot, String label) {
        this.startSlot = startSlot;
        this.endSlot = endSlot;
        this.label = label;
    }
    
}
