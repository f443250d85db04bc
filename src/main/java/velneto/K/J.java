/*
 * Wraps a device with a lookup key, a description built from two of its strings, and a last-seen
 * time. Non-persistent entries get a time when constructed, and any entry gets a new one when Ć()
 * is called. The key starts as the device's ɞ() value and can be replaced.
 */
package velneto.K;

public class J
{
    private String key = "";
    private velneto.L.D device = null;
    private String description = "";
    private long lastSeen = 0;
    private boolean persistent;

    public J(velneto.L.D device)
    {
        this.device = device;
        description = device.ə() + " (" + device.ɞ() + ")";
        // Only devices of type velneto.L.E count as persistent; they never get a last-seen time,
        // so getLastSeen stays 0.
        persistent = device instanceof velneto.L.E;
        this.key = device.ɞ();

        if(!persistent)
            Ć();
    }

    public void Ć()
    {
        lastSeen = System.currentTimeMillis();
    }

    public void ā(String key)
    {
        // Changes only the key; the description keeps the original ɞ() value.
        this.key = key;
    }

    public boolean ą()
    {
        return persistent;
    }

    public long Ą()
    {
        return lastSeen;
    }

    public velneto.L.D ă()
    {
        return device;
    }

    public String getKey()
    {
        return key;
    }

    public String Ă()
    {
        return description;
    }
}
