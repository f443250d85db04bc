/*
 * Models one DVR reached at an IP and port, and keeps a static cache of them keyed by IP that ą
 * creates, fetches and hands out under the deviceCache lock. A device loads per-IP preferences
 * when constructed. refreshInfo borrows an H connection from the device's pool, reads
 * Device_Descr.xml and parses the name, UDN, serial and URL base, then calls refreshDetails for
 * the clock-offset probe and storage figures. Setters that change identity or type fields fire
 * type 1 events to registered A listeners through one reused B event; removal fires type 2 and
 * storage changes fire type 3. release() closes pooled connections and downloaders, drops
 * listeners and marks the device invalid.
 */
package velneto.L;

import velneto.ReplayGuide.R;
import velneto.ReplayUI.Util.UIUtils;
import velneto.velneTo;

import java.io.IOException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
* This class represents a Replay TV device as discovered on the network.
* Static methods in the class are used to access a globally managed device list
* These methods are primarily synchronized and thread-safe to the extent practical.
*/
public class D implements velneto.M.D
{
  // Characters replaced with '_' in device names reported by the DVR
  public static final String [] INVALID_CHARACTERS = new String [] {
    "/", "\\", "?", ".", "~", "`", "'", "\"", "<", ">", ":", "&", "*", "(", ")",
    "[", "]", "$", "#"
  };
  public static final String ACTION_DOWNLOAD = "DOWNLOAD";
  public static final String ACTION_DOWNLOAD_LATER = "DOWNLOAD_LATER";
  public static final String ACTION_MOVE = "MOVE";
  public static final String ACTION_MOVE_LATER = "MOVE_LATER";
  public static final String ACTION_EXPORT = "EXPORT";
  public static final String ACTION_PLAY = "PLAY";
  public static final String ACTION_DO_NOTHING = "DO_NOTHING";

/** Cache descriptions of Replay devices, indexed by IP Address */
  static velneto.D.L deviceCache = new velneto.D.L();
  static Vector devices = new Vector();
  static K deviceEvents = new K();
  /**
   * Fallback index into highlightColors, used by Ĭ for unknown names and by readPreferences for
   * the stored default; 1 selects the second entry.
   */
  static int defaultColorIndex = 1;
  static F [] highlightColors = new F [] {
    new F("Dark Red", "darkred", "740014"),
    new F("Red", "red", "DD0000"),
    new F("Pink", "pink", "FF93B5"),
    new F("Light Pink", "lightpink", "FFC8C8"),
    new F("Orange", "orange", "FF9900"),
    new F("Ochre", "ochre", "AC6700"),
    new F("Yellow", "yellow", "DDDD00"),
    new F("Light Green", "lightgreen", "C8FFC8"),
    new F("Olive", "olive", "72915A"),
    new F("Dark Green", "darkgreen", "167000"),
    new F("Green", "green", "00DD00"),
    new F("Cyan", "cyan", "00DDDD"),
    new F("Navy Blue", "navy", "000060"),
    new F("Blue", "blue", "0000DD"),
    new F("Sky Blue", "skyblue", "8ED9FF"),
    new F("Lavender", "lavender", "DE9EFF"),
    new F("Purple", "purple", "F209F2"),
    new F("Black", "black", "000000"),
    new F("Dark Gray", "darkgray", "808080"),
    new F("Light Gray", "lightgray", "C8C8C8"),
    new F("White", "white", "FFFFFF")
  };

  /**
   * Called at the end of each successful refreshInfo, passing the device on to deviceEvents.Ă.
   */
  static void notifyRefreshed(D r)
  {
    deviceEvents.Ă(r);
  }

  public static F [] ɝ() { return highlightColors; }

  /**
   * Linear, case-insensitive match of name against each entry's ă(); returns the first matching
   * index, or -1 when nothing matches.
   */
  private static int indexOfColorName(String name)
  {
    for (int i=0; i < highlightColors.length; ++i)
    {
      if (name.equalsIgnoreCase(highlightColors[i].ă()))
      {
        return i;
      }
    }

    return -1;
  }

  /**
   * An unmatched name falls back to the entry at defaultColorIndex. For example, a name matching
   * no entry yields highlightColors[1].
   */
  public static F Ĭ(String name)
  {
    int idx = indexOfColorName(name);
    if (idx == -1) { idx = defaultColorIndex; }
    return highlightColors[idx];
  }

/**
* "Lookup" a replay device and add it to the cache
* This method will query the device details for devices not present
* in the current cache.
* If this method returns without error, then the device will be
* in the device list and have its details fetched.
* @param ipAddr IP Address of the Replay TV, defining a 'unique key' for the TV
* @param pp Port #, or -1 to create the entry without fetching its details
*/
  public static D ą(String ipAddr, int pp) throws IOException
  {
    // Debug-only diagnostic: a null IP is logged with a stack dump, but the lookup still goes
    // ahead and uses it as the cache key.
    if (velneTo.Ė() && ((ipAddr == null)))
    {
      velneto.Logger.A.ă("Attempt to lookup/add a null Replay Device IPADDR");
      Thread.currentThread().dumpStack();
    }
    D result;
    boolean fetchDetails = false;
    // Lookup, creation and the detail fetch all run under the cache lock, so two callers asking
    // for the same new IP create only one entry; other cache users wait while the network fetch
    // runs.
    synchronized (deviceCache)
    {
      result = (D)deviceCache.Ĉ(ipAddr);
      if (result == null)
      {
        result = new D(ipAddr, pp);
        deviceCache.Ą(ipAddr, result);
        velneto.Logger.A.ă("REPLAY_DEVICE:: Created cache entry for " + ipAddr);
        // Only an entry created by this call with a real port has its details fetched; with -1 the
        // entry is created unfetched and its port set to 80 through ġ.
        if (pp != -1)
        {
          fetchDetails = true;
        }
        else
        {
          velneto.Logger.A.ă("REPLAY_DEVICE:: Creating nominally unreal device info");
          result.ġ(80);
        }
      }

      // An entry already in the cache is returned as it stands, whether or not its details were
      // ever fetched.
      if (fetchDetails)
      {
        velneto.Logger.A.ă("REPLAY_DEVICE:: Fetching device info");
        // ɟ is refreshInfo(true). If it fails, the new entry stays in the cache and the caller
        // gets an IOException naming ip:port.
        if (!result.ɟ())
        {
          throw new IOException("Unable to fetch DVR Details for " + result.ɞ());
        }
      }
    }

    return result;
  }

  /**
   * Builds a detached device outside the cache. The constructor still loads preferences keyed by
   * the IP, and Ĩ ignores a null or empty name.
   */
  public static D Ă(String name, String ipAddr, int pp)
  {
    // The device is not added to the cache
    D result = new D(ipAddr, pp);
    result.Ĩ(name);
    return result;
  }

  public static D ģ(String ipAddr)
  {
    synchronized(deviceCache)
    {
      return (D) deviceCache.Ĉ(ipAddr);
    }
  }

  /**
   * Matches on ə(), case-insensitively, so an unnamed device can be found by "[" + ip + "]"; the
   * first match in cache enumeration order wins.
   */
  public static D findByName(String name)
  {
    synchronized(deviceCache)
    {
      for (Enumeration e = deviceCache.Ă(); e.hasMoreElements(); )
      {
        D dev = (D) e.nextElement();
        if (
          (dev != null) &&
          (dev.ə() != null) &&
          (dev.ə().equalsIgnoreCase(name))
        )
        {
          return dev;
        }
      }

      return null;
    }
  }

  public static boolean ĭ(String ipAddr)
  {
    synchronized (deviceCache)
    {
      D device = (D)deviceCache.Ĉ(ipAddr);
      if (device != null)
      {
        // The removal event fires before release() empties the listener list, so listeners see the
        // device still valid and registered.
        device.fireEvent(2);
        device.release();
        if (deviceCache.ă(ipAddr) == null)
        {
          velneto.Logger.A.Ą("REPLAY_DEVICE:: Unable to remove DVR @ " + ipAddr + " from list of known DVRs - yikes!");
        }
        else
        {
          velneto.Logger.A.ă("REPLAY_DEVICE:: Found and removed DVR @ " + ipAddr + " from list of known DVRs");
        }
        // Returns true whenever a device was found, even when the cache reports that the removal
        // failed.
        return true;
      }
      else
      {
        velneto.Logger.A.ă("REPLAY_DEVICE:: Attempt to remove DVR @ " + ipAddr + " from DVR listing failed - DVR not found");
      }

      return false;
    }
  }

  /**
   * Reads the count without taking the cache lock, so the value can be stale by the time an index
   * is used.
   */
  public static int ɓ()
  {
    return deviceCache.ć();
  }

  public static D ģ(int idx)
  {
    synchronized (deviceCache)
    {
      // Indices refer to the current cache order, which can shift between ɓ() and this call
      // when entries are removed.
      if (idx < 0 || idx >= deviceCache.ć()) return null;
      return (D) deviceCache.Ć(idx);
    }
  }

  public static Enumeration ɪ()
  {
    return deviceCache.Ă();
  }

  /**
   * Returns true as soon as any cached device for which G.ă returns non-null passes ɜ(); devices
   * without such a client are skipped.
   */
  public static boolean ɢ()
  {
    int max = ɓ();
    D curDev = null;

    for (int i=0; i < max; ++i)
    {
      curDev = ģ(i);
      // Also skips over entries that ģ(i) reports as missing, since G.ă is asked about whatever
      // ģ(i) returned.
      if (null == G.ă(curDev)) continue;
      if (curDev.ɜ())
      {
        return true;
      }
    }

    return false;
  }

  /**
   * Stored in the "replayServer" preferences; when set, parseDeviceDescription logs address
   * changes reported by the DVR but does not apply them.
   */
  public static void ġ(boolean b)
  {
    velneTo.getVelneTo().ċ().ā("replayServer").ā("IGNORE_IP_RECONFIG_MSG", b);
  }

  public static boolean ɐ()
  {
    return velneTo.getVelneTo().ċ().ā("replayServer").Ă("IGNORE_IP_RECONFIG_MSG", false);
  }

  /** TVName of the device */
  String name = "";
  /** IP Address of the Replay TV - part of device identification */
  String ip = "";
  /** Port of the Replay TV - part of device identification */
  int port = 80;
  /** Validity flag of the object, initially false */
  boolean valid = false;
  /** Device Type of the DVR */
  velneto.F.B deviceType = null;
  /** Media Type of the DVR */
  velneto.F.C mediaType = null;

  /** Seconds of time offset between the VelneTo computer and the DVR */
  int timeOffset = 0;
  /**
   * timeOffsetChecked stops unforced calls to Ġ from probing again; timeOffsetCheckedAt is -1
   * until a check first runs.
   */
  boolean timeOffsetChecked = false;
  long timeOffsetCheckedAt = -1;
  /** Flag tracking the inital fetch of device information */
  boolean infoFetched = false;
  /** Flag used to control refresh operations */
  boolean refreshing = false;

  /** Serial Number of the Replay TV, from Device_Descr.xml */
  String serialNumber = "";
  /** UDN value of the ReplayTV, from Device_Descr.xml */
  String udn = "";
  /** Model information */
  String model = "";
  /** VelneTo version announced by a VELNETO peer (SSDP DVA_VERSION) */
  String version = "";

  /** PREFERENCES object tracking the preferences for the device */
  velneto.M.E prefs = null;
  /**
   * Built-in defaults, kept when prefs is null; readPreferences overwrites them from the
   * per-device preferences.
   */
  boolean autoTimeOffset = true;
  int manualTimeOffset = 300;
  boolean autoRefresh = true;
  int refreshInterval = 20;
  String defaultSelectionAction = ACTION_DOWNLOAD;
  String highlightColor = null;
  boolean includeInUpcomingTv = true;
  boolean allowWebScheduling = true;

  /** Storage control */
  long totalCapacity = -1;
  long usedSpace = -1;

  /**
   * Counts only newly built H connections, not reuses from the pool; getActiveConnectionCount
   * subtracts the free ones from it.
   */
  int connectionsCreated = 0;
  /** VECTOR of free Replay Connection objects */
  Vector freeConnections = new Vector();
  int downloadersCreated = 0;
  /** VECTOR of free Replay Downloaders */
  Vector freeDownloaders = new Vector();
  /** VECTOR of listeners **/
  Vector listeners;
  /**
   * One B instance, created lazily by fireEvent and reused for every dispatch from this device.
   */
  B event;

  // Prohibit user instantiation
  D(String ipAddr, int p)
  {
    // Until refreshInfo learns the real type, every device starts as the VELNETO type and that
    // type's default media.
    ip = ipAddr;
    port = p;
    // Until refreshInfo learns the real type, every device starts as the VELNETO type and that
    // type's default media.
    deviceType = velneto.F.B.ă("VELNETO");
    mediaType = deviceType.ĉ();
    valid = true;
    // Preferences are not loaded here for E instances
    if (!(this instanceof E))
    {
      // ɩ must run first so that readPreferences has a prefs object to read from; without it every
      // field keeps its built-in default.
      ɩ();
      readPreferences();
    }
  }

  /**
   * Teardown order: detach through G.ā, pass this to ċ().Ă when prefs exist, close each pooled
   * connection (Č) and downloader (ĕ), then drop the listeners and the shared event and mark the
   * device invalid. The pool vectors are left null afterwards.
   */
  void release()
  {
    G.ā(this);
    if (prefs != null)
    {
      velneTo.getVelneTo().ċ().Ă(this);
    }
    velneto.Logger.A.ă("REPLAY_DEVICE:: Freeing Resources for " + name + " (" + ip + ":" + port + ")");
    int count = 0;

    if (freeConnections != null)
    {
      count = freeConnections.size();
      for (int i=0; i < count; ++i)
      {
        H conn = (H) freeConnections.elementAt(i);
        conn.Č();
      }

      freeConnections.removeAllElements();
      freeConnections = null;
    }

    if (freeDownloaders != null)
    {
      count = freeDownloaders.size();
      for (int i=0; i < count; ++i)
      {
        velneto.H.G dl = (velneto.H.G) freeDownloaders.elementAt(i);
        dl.ĕ();
      }

      freeDownloaders.removeAllElements();
      freeDownloaders = null;
    }

    if (listeners != null)
    {
      listeners.removeAllElements();
    }

    listeners = null;
    if (event != null)
    {
      event.ă();
    }

    event = null;
    valid = false;
  }

  /**
   * Nulls the identity fields as well; ə() and ɞ() then no longer report the original name and
   * address.
   */
  void clear()
  {
    name = null;
    ip = null;
    valid = false;
    prefs = null;
    serialNumber = null;
    udn = null;
    deviceType = null;
    mediaType = null;
    model = null;
  }

  /**
   * Releases only a device that is still valid, so one already released through ĭ is not released
   * a second time.
   */
  protected void finalize() throws Throwable
  {
    if (valid)
    {
      release();
    }

    clear();
  }

  private void readPreferences()
  {
    if (prefs == null) return;
    autoTimeOffset = prefs.Ă("AUTO_TIMEOFFSET", true);
    manualTimeOffset = prefs.Ă("MANUAL_TIMEOFFSET", 300);
    autoRefresh = prefs.Ă("AUTO_REFRESH", true);
    // -1 marks "no explicit interval", so ȳ() falls back to the device type's default.
    refreshInterval = prefs.Ă("REFRESH_INTERVAL", -1);
    defaultSelectionAction = prefs.ā("DEFAULT_SELECTION_ACTION", ACTION_DOWNLOAD);
    highlightColor = prefs.ā("HIGHLIGHT_COLOR", highlightColors[defaultColorIndex].ă());
    includeInUpcomingTv = prefs.Ă("INCLUDE_IN_UPCOMING_TV", true);
    allowWebScheduling = prefs.Ă("ALLOW_WEB_SCHEDULING", true);
    // Passes this device to ċ().ā; release() later passes it to ċ().Ă when prefs is set.
    velneTo.getVelneTo().ċ().ā(this);
  }

  /**
   * Writes the current settings back under the same keys readPreferences reads, and expects prefs
   * to be non-null.
   */
  public void ā(velneto.M.B map)
  {
    prefs.ā("AUTO_TIMEOFFSET", autoTimeOffset);
    prefs.ā("MANUAL_TIMEOFFSET", manualTimeOffset);
    prefs.ā("AUTO_REFRESH", autoRefresh);
    prefs.ā("REFRESH_INTERVAL", refreshInterval);
    prefs.Ă("DEFAULT_SELECTION_ACTION", defaultSelectionAction);
    prefs.Ă("HIGHLIGHT_COLOR", highlightColor);
    prefs.ā("INCLUDE_IN_UPCOMING_TV", includeInUpcomingTv);
    prefs.ā("ALLOW_WEB_SCHEDULING", allowWebScheduling);
  }

  public boolean isValid()
  {
    return valid;
  }

  /**
   * An unnamed device shows as its IP in square brackets, which both the XML export and the log
   * lines rely on.
   */
  public String ə()
  {
    if (name.length() == 0) return "[" + ip + "]";
    return name;
  }

  public boolean ɥ()
  {
    return includeInUpcomingTv;
  }

  /**
   * Changing the flag calls velneto.N.D.Ǒ().Ǐ(); setting it to its current value does nothing.
   */
  public void Ħ(boolean b)
  {
    if (includeInUpcomingTv == b) return;
    includeInUpcomingTv = b;
    velneto.N.D.Ǒ().Ǐ();
    return;
  }

  public boolean ɛ()
  {
    return allowWebScheduling;
  }

  public void Ĩ(boolean b)
  {
    allowWebScheduling = b;
  }

  public String ɞ()
  {
    return ip + ":" + port;
  }

  public boolean Ȳ()
  {
    return deviceType.Ċ();
  }

  public boolean ɦ()
  {
    return deviceType.ć();
  }

  public int ɳ()
  {
    return timeOffset;
  }

  /**
   * Requires a device type accepted by velneto.F.B.ā and a media type whose Ă() is at least 2.
   */
  public boolean ɜ()
  {
    if (!velneto.F.B.ā(ɨ())) return false;
    // Media required
    if (ɬ().Ă() < 2) return false;
    return true;
  }

  /**
   * Loaded lazily from "DEVICE_PREFS" under the key "DEVICE_" + ip and cached in the field;
   * returns null while the IP is empty.
   */
  public velneto.M.E ɩ()
  {
    if (prefs != null) return prefs;
    if ((ip == null) || (ip.equals(""))) return null;
    prefs = velneTo.getVelneTo().ċ().ā("DEVICE_PREFS").Ć("DEVICE_" + ip);
    return prefs;
  }

  /**
   * Like the other identity setters, ignores null, empty or unchanged values and fires a type 1
   * event under the device lock only on a real change.
   */
  public void Ĩ(String s)
  {
    synchronized (this)
    {
      if ((s == null) || (s.length() == 0) || (s.equals(name)))
        return;

      name = s;
      fireEvent(1);
    }
  }

  public void ĥ(String i)
  {
    synchronized (this)
    {
      if ((i == null) || (i.length() == 0) || (i.equals(ip)))
        return;

      ip = i;
      // Dropping prefs makes ɩ reload preferences under the new IP's key. The settings fields keep
      // their current values, since readPreferences is not called here.
      prefs = null;
      ɩ();
      fireEvent(1);
    }
  }

  public String ɗ()
  {
    return ip;
  }

  public void ġ(int p)
  {
    synchronized (this)
    {
      if (p == port) return;
      // A port below 1 is only logged with a stack dump; it is still stored and announced.
      if (p < 1)
      {
        velneto.Logger.A.ă("Attempt to set port # to " + p + " for IP " + ip);
        Thread.currentThread().dumpStack();
      }

      port = p;
      fireEvent(1);
    }
  }

  public int ɔ()
  {
    return port;
  }

  public void ā(velneto.F.B type)
  {
    synchronized (this)
    {
      if ((type == null) || (type == deviceType)) return;

      deviceType = type;
      fireEvent(1);
    }
  }

  public velneto.F.B ɨ()
  {
    return deviceType;
  }

  public void ā(velneto.F.C type)
  {
    synchronized (this)
    {
      if ((type == null) || (type == mediaType)) return;

      mediaType = type;
      fireEvent(1);
    }
  }

  public velneto.F.C ɬ()
  {
    return mediaType;
  }

  /**
   * When a device type is set, it decides whether its current media is compatible with the given
   * one; otherwise only an identical media type matches.
   */
  public boolean Ă(velneto.F.C type)
  {
    if (deviceType != null)
    {
      return deviceType.ā(mediaType, type);
    }
    else
    {
      return (type == mediaType);
    }
  }

  public void Ĥ(String s)
  {
    synchronized (this)
    {
      if ((s == null) || (s.length() == 0) || (s.equals(serialNumber)))
        return;

      serialNumber = s;
      fireEvent(1);
    }
  }

  public String ɣ()
  {
    return serialNumber;
  }

  public void Į(String s)
  {
    synchronized (this)
    {
      if ((s == null) || (s.length() == 0) || (s.equals(udn)))
        return;

      udn = s;
      fireEvent(1);
    }
  }

  public String ȱ()
  {
    return udn;
  }

  public void setModel(String s)
  {
    synchronized (this)
    {
      if ((s == null) || (s.length() == 0) || (s.equals(model)))
        return;

      model = s;
      fireEvent(1);
    }
  }

  public String getModel()
  {
    return model;
  }

  /**
   * A null version is ignored, and no event fires for this field.
   */
  public void ī(String s)
  {
    if (s != null) version = s;
  }

  public String ɘ()
  {
    return version;
  }

  public boolean ɭ()
  {
    return autoTimeOffset;
  }

  public void ģ(boolean b)
  {
    autoTimeOffset = b;
  }

  public int getManualTimeOffset()
  {
    return manualTimeOffset;
  }

  public void ĥ(int offset)
  {
    manualTimeOffset = offset;
  }

  public boolean Ȯ()
  {
    return autoRefresh;
  }

  public void ĥ(boolean b)
  {
    autoRefresh = b;
  }

  /**
   * -1 means the interval follows the device type, so the result is ɨ().ā().
   */
  public int ȳ()
  {
    if (refreshInterval != -1)
    {
      return refreshInterval;
    }

    return ɨ().ā();
  }

  public void Ĥ(int val)
  {
    // Choosing the type's default stores -1, so the interval follows the device type. For example,
    // if ā() returns 20, Ĥ(20) stores -1.
    if (val == ɨ().ā()) val = -1;
    refreshInterval = val;
  }


  public String ɫ()
  {
    return defaultSelectionAction;
  }

  public void ħ(String action)
  {
    defaultSelectionAction = action;
  }

  /**
   * Resolves the stored name through Ĭ, which already falls back to the default entry for unknown
   * names.
   */
  public F ɴ()
  {
    F result = Ĭ(highlightColor);
    if (result == null)
    {
      result = highlightColors[defaultColorIndex];
    }

    return result;
  }

  public void Ą(F color)
  {
    if (color != null)
    {
      highlightColor = color.ă();
    }
  }

/**
* Register/Unregister a listener for receiving notification of device changes
*/
  public void ā(A listener)
  {
    // Creates the list on first use, and a listener already registered is not added twice.
    synchronized(this)
    {
      if (listeners == null) listeners = new Vector();
      if (listeners.contains(listener)) return;

      listeners.add(listener);
    }
  }

  /**
   * Removes without taking the device lock; if nothing was ever registered, this does nothing.
   */
  public void Ă(A listener)
  {
    if (listeners != null)
    {
      listeners.remove(listener);
    }
  }

  // eventType: 1 = device modified, 2 = device removed, 3 = storage updated
  void fireEvent(int eventType)
  {
    // Returns early, before taking the lock, when no listener was ever registered or after
    // release() has cleared the list.
    if (listeners == null) return;
    synchronized(this)
    {
      int count = listeners.size();
      if (count == 0) return;
      if (event == null)
      {
        event = new B(this);
      }

      // The shared event's type is overwritten on each call, so it only reflects the latest
      // dispatch.
      event.ā(eventType);

      // Walks from the newest listener to the oldest, so a listener that removes itself does not
      // shift the indices still to be visited; an exception from one listener is logged and
      // dispatch continues.
      for (int i=count-1; i>=0; --i)
      {
        try
        {
          A deviceListener = (A) listeners.elementAt(i);
          deviceListener.ā(event);
        }
        catch (Exception e)
        {
          velneto.Logger.A.Ą("REPLAY_DEVICE:: Encountered error dispatching Replay Device Event -- " + e.getMessage() + " -- dispatch continuing");
          if (velneTo.Ė()) e.printStackTrace();
        }
      } // endfor counter i
    }
  }

  /**
   * Reuses a pooled downloader when one is free and creates one otherwise; both paths call Ĝ() and
   * pass createIfNeeded through ă().
   */
  public velneto.H.I Ĥ(boolean createIfNeeded)
  {
    synchronized (freeDownloaders)
    {
      int avail = freeDownloaders.size();
      if (avail == 0)
      {
        downloadersCreated++;
        velneto.H.G dl = new velneto.H.G(this);
        dl.Ĝ();
        dl.ă(createIfNeeded);
        return dl;
      }
      else
      {
        // Takes the most recently freed downloader, so the pool is used last-in first-out.
        velneto.H.G dl = (velneto.H.G) freeDownloaders.remove(avail-1);
        dl.Ĝ();
        dl.ă(createIfNeeded);
        return dl;
      }
    }
  }

  /**
   * Ignores a null downloader or one owned by another device; creates the pool if release() has
   * cleared it.
   */
  public void ā(velneto.H.I dl)
  {
    if (freeDownloaders == null) freeDownloaders = new Vector();
    synchronized (freeDownloaders)
    {
      if ((dl == null) || (dl.đ() != this))
      {
        // Device owner mismatch!
        return;
      }

      // ę() runs before the duplicate check, so a downloader freed twice is still reset by the
      // second call.
      if (dl instanceof velneto.H.G)
      {
        ((velneto.H.G)dl).ę();
      }

      if (freeDownloaders.contains(dl))
      {
        velneto.Logger.A.ă("Attempt to free a REPLAY_DOWNLOADER already freed - attempt ignored");
        return;
      }

      freeDownloaders.add(dl);
    }
  }

  /**
   * A new connection gets needsEncryption through its constructor, and needsInfo is not applied to
   * it here. A pooled one is reconfigured with Ă(needsEncryption) and, when needsInfo is true,
   * ē().
   */
  public H borrowConnection(boolean needsEncryption, boolean needsInfo) throws IOException
  {
    synchronized (freeConnections)
    {
      if (freeConnections.size() == 0)
      {
        connectionsCreated++;
        return new H(this, needsEncryption);
      }
      else
      {
        // Like the downloader pool, the most recently returned connection is reused first.
        H result = (H)freeConnections.remove(freeConnections.size()-1);
        result.Ă(needsEncryption);
        if (needsInfo)
        {
          result.ē();
        }
        return result;
      }
    }
  }

/**
* This method exists solely so caller code is simpler when using a connection.
*/
  public H ħ(boolean addEncryption) throws IOException
  {
    return borrowConnection(addEncryption, true);
  }

  public H ɕ() throws IOException
  {
    return ħ(false);
  }

  /**
   * Accepts only connections owned by this device; creates the pool again if release() left it
   * null.
   */
  public void ā(H conn)
  {
    if (conn == null) return;
    if (freeConnections == null) freeConnections = new Vector();
    synchronized (freeConnections)
    {
      if (conn.đ() != this)
      {
        return;
      }
      // Ĕ() runs before the duplicate check, so a repeated return still resets the connection
      // before being ignored.
      conn.Ĕ();
      if (freeConnections == null)
      {
        freeConnections = new Vector();
      } // sanity check
      if (freeConnections.contains((Object) conn))
      {
        velneto.Logger.A.ă("Attempt to free a REPLAY_CONNECTION already freed - attempt ignored");
        return;
      }
      freeConnections.add((Object) conn);
      velneto.Logger.A.ă(conn.č() + " Connection closed/freed/released");
    }
  }

/*
* Special stats from the device's connections
*/
  public int getConnectionsCreated() { return connectionsCreated; }
  public int getFreeConnectionCount() { return freeConnections.size(); }
  /**
   * For example, with 5 connections built and 2 in the pool, 3 are reported active.
   */
  public int getActiveConnectionCount() { return connectionsCreated - freeConnections.size(); }

  /**
   * Returns the text between the first opening and closing tag, or "" when the opening tag is
   * absent. For "<UDN>abc</UDN>" and tag "UDN": start is 0, plus 5 gives 5; stop is 8; the result
   * is "abc".
   */
  String extractTag(String xml, String tag)
  {
    int start = xml.indexOf(("<" + tag + ">"));
    int stop = xml.indexOf("</" + tag + ">");
    if (start == -1) return "";
    // Skips "<", the tag and ">", which is tag.length() + 2 characters.
    start += tag.length() + 2;
    return xml.substring(start, stop);
  }

  /**
   * Returns null when nothing was replaced, so the caller can tell whether the name needed fixing.
   * For example, "Den:TV" gives "Den_TV".
   */
  String sanitizeName(String name)
  {
    StringBuffer sb = new StringBuffer(name);

    boolean hit = false;
    int foundIn = 0;

    // Each invalid string is searched again after each replacement, so every occurrence is
    // replaced, not only the first.
    for (int i=0; i < INVALID_CHARACTERS.length; ++i)
    {
      while ((foundIn = sb.indexOf(INVALID_CHARACTERS[i])) != -1)
      {
        sb.setCharAt(foundIn, '_');
        hit = true;
      }
    }

    if (!hit) return null;

    return sb.toString();
  }

  boolean parseDeviceDescription(String description)
  {
    boolean hitBadValue = false;
    String badValue = null;
    String temp = null;
    String fixedName = extractTag(description, "friendlyName");
    // A name ending in " Ro..." is completed instead of sanitized, because of the else-if below.
    if (fixedName.endsWith(" Ro..."))
    {
      badValue = fixedName;
      // Cuts the 6 characters of " Ro..." and appends " Room"; for example, "Living Ro..." becomes
      // "Living Room".
      fixedName = fixedName.substring(0, fixedName.length() - 6) + " Room";
      velneto.Logger.A.ć("REPLAY_DEVICE:: Fixed bad ReplayTV name [" + badValue + "], now using [" + fixedName + "]");
      hitBadValue = true;
    }
    else if ((temp = sanitizeName(fixedName)) != null)
    {
      badValue = fixedName;
      fixedName = temp;
      velneto.Logger.A.ć("REPLAY_DEVICE:: Fixed bad ReplayTV name [" + badValue + "], now using [" + fixedName + "]");
      hitBadValue = true;
    }

    Ĩ(fixedName);

    // The UDN is of the form...
    // <UDN>uuid:XXXX upnp:rootdevice</UDN>
    temp = extractTag(description, "UDN");
    // For "uuid:1234 upnp:rootdevice", pos is 4 and the substring runs up to the last space,
    // giving "1234".
    int pos = temp.indexOf(":");
    temp = temp.substring(pos + 1, temp.lastIndexOf(" "));
    Į(temp);
    Ĥ(extractTag(description, "serialNumber"));

    try
    {
      // A missing URLBase gives "", and the URL constructor throws; the method then returns false,
      // although the name, UDN and serial are already applied.
      URL tempUrl = new URL(extractTag(description, "URLBase"));

      String tempIp = tempUrl.getHost();

      int tempPort = tempUrl.getPort();
      // getPort() returns -1 when the URL has no port, so 80 is assumed.
      if (tempPort <= 0)
      {
        tempPort = 80;
      }

      // A different host or a different port counts as an address change; an empty host alone does
      // not.
      if ((tempIp != null && tempIp.length() > 0 && !tempIp.equals(ip)) || (tempPort > 1 && tempPort != port))
      {
        // We have an IP address change!
        if (ɐ())
        {
          velneto.Logger.A.ā("REPLAY_DEVICE:: Ignoring attempt reconfigure DVR " + ə() + " from IP " + ɞ() + " to new " + tempIp + ":" + tempPort);
        }
        else
        {
          velneto.Logger.A.Ć("REPLAY_DEVICE:: DVR " + ə() + " told us to change our IP address from " + ɞ() + " to " + tempIp + ":" + tempPort + " -- change taking effect now");
          // ĥ reloads preferences under the new IP's key, and each setter fires its own type 1
          // event.
          ĥ(tempIp);
          ġ(tempPort);
        }
      }

      if (hitBadValue)
      {
        velneto.Logger.A.ā("ReplayTV Device at " + ɗ() + " Reported name of " + badValue + " which is known bad.  DVA Fixed this to " + ə());
      }

      return true;
    }
    catch (Exception e)
    {
      return false;
    }
  }

  /**
   * Runs the encryption clock check for encrypting types, may read the photo directory according
   * to the velneto.A.B.ā() policy, then refreshes storage. infoFetched is set only if none of
   * these threw an IOException.
   */
  void refreshDetails()
  {
    synchronized (this)
    {
      try
      {
        // Do the initial encryption time check
        if (deviceType.Ċ())
        {
          ɱ();
        }

        if (deviceType.Ą())
        {
          // REFRESH_ON_GUIDE always reads the directory; REFRESH_ON_DISCOVER reads it only when
          // dir.Ą() is false; any other policy skips the read.
          String whenToRefresh = velneto.A.B.ā();
          if (whenToRefresh.equals("REFRESH_ON_DISCOVER") || whenToRefresh.equals("REFRESH_ON_GUIDE"))
          {
            velneto.A.B dir = velneto.A.B.ā(this);
            if (
              (whenToRefresh.equals("REFRESH_ON_GUIDE")) ||
              ((!dir.Ą()) && (whenToRefresh.equals("REFRESH_ON_DISCOVER")))
            )
            {
              if (!dir.ą())
              {
                velneto.Logger.A.Ą("Unable to read the Photos directory for DVR " + ə());
              }
            }
          }
        }

        refreshStorage();
        infoFetched = true;
      }
      catch (IOException e)
      {
        velneto.Logger.A.Ą("Unable to fetch details for DVR " + ɞ() + " -- " + e.getMessage());
        if (velneTo.Ė()) e.printStackTrace();
      }
      finally
      {
        // Runs whether or not the refresh succeeded, clearing the refreshing flag and putting the
        // thread back to normal priority.
        refreshing = false;
        Thread.currentThread().setPriority(Thread.NORM_PRIORITY);
      }
    }
  }

  public boolean refreshInfo(boolean skipIfFetched)
  {
    H replayDVR = null;
    String response = null;

    // Once details have been fetched, ɟ() returns true without any network access.
    if (skipIfFetched && infoFetched) return true;

    // Cannot fetch a non-initialized device
    if ((ip.length() == 0) || (port < 1)) return false;

    // Held for the whole fetch, including the nested refreshDetails call, which locks the same
    // object again.
    synchronized (this)
    {
      // Already refreshing?
      if (refreshing)
        return false;

      velneto.Logger.A.ă("About to refresh Device Info for IP " + ip);

      try
      {
        // ɕ borrows a connection with encryption off and, if it comes from the pool, with its info
        // set up; each step below returns false on failure and the finally block hands the
        // connection back.
        replayDVR = ɕ();
        if (!replayDVR.ā("Device_Descr.xml")) return false;
        if (!replayDVR.ă()) return false;
        // Ē() may change deviceType; the type read before the call is kept so a change can reset
        // mediaType to the new type's default.
        velneto.F.B tempType = deviceType;
        if (!replayDVR.Ē()) return false;

        // Re-calculate media if deviceType changed
        if (tempType != deviceType)
        {
          mediaType = deviceType.ĉ();
        }

        if ((response = replayDVR.ā(false)) == null) return false;
        // The connection goes back to the pool before parsing, and is nulled so the finally block
        // does not return it a second time.
        ā(replayDVR);
        replayDVR = null;

        if (!parseDeviceDescription(response)) return false;

        // Needs a G client from G.Ă and its Ć() result, or the refresh fails after the description
        // has already been applied.
        G cli = G.Ă(this);
        if (cli == null) return false;
        R info = cli.Ć();
        if (info == null) return false;
        // When the reported values differ from the current media type, the one found by
        // velneto.F.C.Ă replaces it; if none is found, the current type is kept.
        if (mediaType != null)
        {
          // Update the media type if the DVR reports a different one
          if ((info.ā() != mediaType.Ă()) || (info.ć() != mediaType.Ċ()))
          {
            velneto.F.C newMediaType = velneto.F.C.Ă(info.ā(), info.ć());
            if (newMediaType != null)
            {
              mediaType = newMediaType;
              velneto.Logger.A.Ć("Detected DVR firmware/media type of " + newMediaType.Č() + " for " + ə() + " (" + ɞ() + ")");
            }
          }
        }

        // refreshDetails marks the info as fetched, and the refresh is then reported through
        // notifyRefreshed.
        refreshDetails();
        notifyRefreshed(this);
        return true;
      }
      catch (IOException e)
      {
        velneto.Logger.A.Ą("Unable to fetch details for DVR " + ɞ() + " -- " + e.getMessage());
        if (velneTo.Ė()) e.printStackTrace();
        return false;
      }
      finally
      {
        // Returns the connection on every early exit or exception that happens before it was
        // handed back.
        if (replayDVR != null) { ā(replayDVR); }
      }
    } // endsync
  }

  /**
   * Fetches from the DVR only until one full refresh has set infoFetched.
   */
  public boolean ɟ()
  {
    return refreshInfo(true);
  }

  public boolean ɖ() { return false; }

  public boolean ȯ()
  {
    return infoFetched;
  }

  /**
   * Returns true when the figures changed (a type 3 event is fired) or when the device type cannot
   * report storage (both figures set to -1). Returns false on failure or when the figures are
   * unchanged.
   */
  public boolean refreshStorage()
  {
    G client = null;
    try
    {
      client = G.ă(this);
      if (client == null)
      {
        velneto.Logger.A.Ą("Unable to fetch client for DVR " + ə() + " - cannot refresh storage information");
        totalCapacity = -1;
        usedSpace = -1;
        return false;
      }
    }
    catch (Exception e)
    {
      velneto.Logger.A.Ą("Unable to fetch client for DVR " + ə() + " -- " + e.getMessage());
      if (velneTo.Ė()) e.printStackTrace();
      totalCapacity = -1;
      usedSpace = -1;
      return false;
    }

    // Check if we can really do this
    if (!client.ć().ɨ().ą())
    {
      // Storage figures of -1 mark "unknown" here, which ɡ() reports as -1.
      totalCapacity = -1;
      usedSpace = -1;
      return true;
    }

    L volInfo = client.Ą("Video");
    if (volInfo == null)
    {
      velneto.Logger.A.Ą("Unable to get volume information for DVR " + ə());
      totalCapacity = -1;
      usedSpace = -1;
      return false;
    }

    // An unchanged result fires no event.
    if ((totalCapacity == volInfo.ā()) && (usedSpace == volInfo.ă()))
    {
      // Nothing has changed!
      return false;
    }

    totalCapacity = volInfo.ā();
    usedSpace = volInfo.ă();
    velneto.Logger.A.ć("DVR " + ə() + " space usage update: Total Capacity " + velneto.C.A.ā(totalCapacity) + ", Remaining " + velneto.C.A.ā(ɡ()));
    fireEvent(3);
    return true;
  }

  public long ɵ() { return totalCapacity; }
  /**
   * For example, a total of 500 and 200 used gives 300; if either figure is -1, the result is -1.
   */
  public long ɡ()
  {
    if ((totalCapacity == -1) || (usedSpace == -1))
    {
      return -1;
    }

    return totalCapacity - usedSpace;
  }

  /**
   * Reachability is tested with client.Ă("Video"); an IOException or a missing client counts as
   * unreachable.
   */
  public boolean canConnect()
  {
    try
    {
      G client = G.ā(ip, port);
      if (client == null) return false;
      return client.Ă("Video");
    }
    catch (IOException ioe)
    {
      return false;
    }
  }

  /**
   * Finds the offset between the two clocks by probing with client.Ă("Video"): a coarse search in
   * whole minutes, then a halving search on each side of the first match, ending at the midpoint
   * of the range that works.
   */
  public void Ġ(boolean force) throws IOException
  {
    int offset;
    int finalOffset = -1;
    int initialOffset;

    // Only the early-exit check and its timestamp are taken under the lock; the probing runs
    // unlocked.
    synchronized (this)
    {
      initialOffset = timeOffset;
      if ((!force) && (timeOffsetChecked))
      {
        return;
      }

      timeOffsetCheckedAt = System.currentTimeMillis();
    }

    // Devices without encryption need no offset, so 0 is stored and marked as checked.
    if (!deviceType.Ċ())
    {
      velneto.Logger.A.ă("DVR " + ə() + " doesn't use encryption - skipping any encryption checks");
      timeOffset = 0;
      timeOffsetChecked = true;
      timeOffsetCheckedAt = System.currentTimeMillis();
      return;
    }
    velneto.Logger.A.ă("About to do DVR Encryption time check for DVR " + ə() + ", TYPE=" + ɨ().Ć());

    ɩ();
    // When automatic offset is turned off, the manual value from preferences is used as it stands.
    if (!ɭ())
    {
      timeOffset = getManualTimeOffset();
      timeOffsetChecked = true;
      timeOffsetCheckedAt = System.currentTimeMillis();
      return;
    }

    // The failure paths below store 0 but leave the offset unchecked, so the next unforced call
    // probes again.
    G cli = G.ā(ip, port);
    if (cli == null)
    {
      velneto.Logger.A.Ą("Unable to fetch client for DVR " + ə() + " - cannot figure timeoffset - setting to 0");
      timeOffset = 0;
      timeOffsetChecked = false;
      timeOffsetCheckedAt = System.currentTimeMillis();
      return;
    }

    if (!cli.Ă("SnapshotDir"))
    {
      velneto.Logger.A.Ą("Unable to find test files for DVR " + ə() + " - cannot figure timeoffset - setting to 0");
      timeOffset = 0;
      timeOffsetChecked = false;
      timeOffsetCheckedAt = System.currentTimeMillis();
      return;
    }

// Go in increasing minute steps first, then do a relatively fast scan
    for (offset=0; offset < 60; ++offset)
    {
      // Tries +m and then -m minutes for m from 0 to 59. For example, if offsets from 100 to 220
      // seconds work, 0, ±60 fail and 120 is found at m = 2.
      timeOffset = offset * 60;
      if (cli.Ă("Video"))
      {
        break;
      }

      timeOffset = -(offset * 60);
      if (cli.Ă("Video"))
      {
        break;
      }
    }

    // With no match within 59 minutes, the method warns, showing a dialog unless velneTo.ć() is
    // true, and returns without setting timeOffsetChecked.
    if (offset == 60)
    {
      velneto.Logger.A.ą("Time difference between VelneTo and " + ə() + " exceeds one hour - cannot automatically correct");
      if ((!velneTo.ć()))
      {
        UIUtils.Ă("The clock on your computer is more than 1 hour off from\n" +
                            "ReplayTV DVR " + ə() + ".  Either adjust your computers\n" +
                            "clock or enter an appropriate time adjustment in the\n" +
                            "ReplayTV properties for this DVR."
                            , "Computer and DVR clocks too far out of sync"
        );
      }
      return;
    }

    // Despite their names, wLBound climbs to the highest working offset and wUBound falls to the
    // lowest; each side moves by at most 64+32+...+1 = 127 seconds.
    int wUBound = timeOffset;
    int wLBound = timeOffset;
    // Continuing the 120-second example, wLBound goes 184, 216, 220 and wUBound goes 104, 100, so
    // the range found is 100 to 220.
    for (offset=64; offset > 0; offset /= 2)
    {
      timeOffset = wLBound + offset;
      if (cli.Ă("Video"))
      {
        wLBound += offset;
      }

      timeOffset = wUBound - offset;
      if (cli.Ă("Video"))
      {
        wUBound -= offset;
      }
    }

    // Takes the midpoint of the working range, e.g. (220 + 100) / 2 = 160 seconds.
    finalOffset = (wLBound + wUBound) / 2;
    timeOffset = finalOffset;
    // Listeners are told only when the offset changed or this was the first successful check.
    if ((timeOffset != initialOffset) || (timeOffsetChecked == false))
    {
      velneto.Logger.A.Ć("Timestamp offset for " + ə() + " set to " + timeOffset + " seconds.");
      fireEvent(1);
    }

    timeOffsetCheckedAt = System.currentTimeMillis();
    timeOffsetChecked = true;
  }

  /**
   * Unforced, so once an offset has been checked, later calls return without probing again.
   */
  public void ɱ() throws IOException
  {
    Ġ(false);
  }

  public String toString()
  {
    return ip + ":" + port;
  }

  /*
  <DVR NAME="" IP_ADDR="" IP_PORT="" DEVICE_TYPE="" MEDIA_TYPE="" ACCESS="" />
  */
  public Element ā(Document doc)
  {
    Element dvrElement = doc.createElement("DVR");

    // Always write the device name
    dvrElement.setAttribute("NAME", ə());
    dvrElement.setAttribute("IP_ADDR", ɗ());
    dvrElement.setAttribute("IP_PORT", String.valueOf(ɔ()));
    dvrElement.setAttribute("DEVICE_TYPE", ɨ().Ć());
    dvrElement.setAttribute("MEDIA_TYPE", ɬ().getName());
    // ACCESS is LOCAL only for instances of E; NAME goes through ə(), so an unnamed DVR is written
    // as its bracketed IP.
    dvrElement.setAttribute("ACCESS", (this instanceof E) ? "LOCAL" : "REMOTE");

    return dvrElement;
  }
}
