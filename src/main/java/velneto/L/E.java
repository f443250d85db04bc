package velneto.L;

import velneto.velneTo;

import java.net.InetAddress;
import java.util.Random;

/**
 * A DVR served by this program itself: the program's own server identity (name, address,
 * port, serial number, UUID) and its UPnP announcement settings, or a host added by hand.
 * Its details are local, so nothing is fetched for it.
 */
public class E extends D
{
  /**
   * Used when the store section has no UPNP_REPEAT value.
   */
  public static final int DEFAULT_UPNP_REPEAT = 300;

  velneto.M.E settings = null;
  int upnpRepeat = DEFAULT_UPNP_REPEAT;
  boolean overrideIp = false;

  /**
   * A host added by hand starts with a fresh random serial number and UUID. It is marked as
   * already fetched, so nothing is asked of it.
   */
  public E(String ipAddr, int p)
  {
    super(ipAddr, p);
    infoFetched = true;
    serialNumber = ɽ();
    udn = ɻ();
  }

  /**
   * The program's own server, restored from its store section ("replayServer"): NAME,
   * IP_ADDR (used when OVERRIDE_IP is set, else the first non-loopback address), PORT,
   * SERIAL, UUID and UPNP_REPEAT. The values are written back when the store is saved.
   */
  public E(velneto.M.E prefs)
  {
    this(prefs.ā("IP_ADDR", ""), prefs.Ă("PORT", 80));
    settings = prefs;
    overrideIp = prefs.Ă("OVERRIDE_IP", false);
    // With OVERRIDE_IP off, the stored address is ignored. An empty stored address also falls back
    // to detection even when the override is on.
    if (!overrideIp || (ip.length() == 0))
    {
      ip = defaultAddress();
    }
    name = prefs.ā("NAME", "VelneTo");
    String s = prefs.ā("SERIAL", "");
    // An empty stored value keeps the freshly generated one. ā() later writes that back, so it
    // stays fixed after the first save.
    if (s.length() > 0) serialNumber = s;
    s = prefs.ā("UUID", "");
    if (s.length() > 0) udn = s;
    upnpRepeat = prefs.Ă("UPNP_REPEAT", DEFAULT_UPNP_REPEAT);
    velneTo.getVelneTo().ċ().ā(this);
  }

  /**
   * Only the program's own server has a store section, so a host added by hand is never saved. The
   * store argument is not read.
   */
  public void ā(velneto.M.B store)
  {
    if (settings == null) return;
    settings.Ă("NAME", name);
    settings.Ă("IP_ADDR", ip);
    settings.ā("PORT", port);
    settings.Ă("SERIAL", serialNumber);
    settings.Ă("UUID", udn);
    settings.ā("UPNP_REPEAT", upnpRepeat);
    settings.ā("OVERRIDE_IP", overrideIp);
  }

  /** Seconds between two UPnP alive announcements. */
  public int ɺ()
  {
    return upnpRepeat;
  }

  /**
   * There is no range check; any value is stored and later saved.
   */
  public void Ħ(int seconds)
  {
    upnpRepeat = seconds;
  }

  /** True when the server address is the one set by hand rather than the detected one. */
  public boolean ɷ()
  {
    return overrideIp;
  }

  public void ĩ(boolean b)
  {
    overrideIp = b;
  }

  /** A fresh default serial number. */
  public String ɽ()
  {
    // This gives "VELNETO" followed by eight random digits, 15 characters in all, such as
    // VELNETO40718263.
    Random r = new Random();
    StringBuffer sb = new StringBuffer("VELNETO");
    for (int i = 0; i < 8; ++i)
    {
      sb.append((char) ('0' + r.nextInt(10)));
    }
    return sb.toString();
  }

  /** A fresh default UUID. */
  public String ɻ()
  {
    return java.util.UUID.randomUUID().toString();
  }

  /**
   * Always true for this class.
   */
  public boolean ɖ()
  {
    return true;
  }

  /**
   * Only 4-byte (IPv4) addresses qualify, so IPv6 ones are skipped. With no list or no match, the
   * loopback address is used.
   */
  static String defaultAddress()
  {
    velneto.B.A[] list = velneto.B.A.ă();
    if (list != null)
    {
      for (int i = 0; i < list.length; ++i)
      {
        InetAddress a = list[i].ā();
        if (!a.isLoopbackAddress() && (a.getAddress().length == 4))
        {
          return a.getHostAddress();
        }
      }
    }
    return "127.0.0.1";
  }
}
