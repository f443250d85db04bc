package velneto.L;

import velneto.velneTo;

/**
 * Remote control of a DVR: sends one key code (200 = power on, 201 = power off, the others
 * as the remote-control window numbers them) and reports whether the DVR accepted it.
 */
public class N
{
  public static boolean ā(D dvr, int key)
  {
    if (dvr == null) return false;
    H conn = null;
    try
    {
      conn = dvr.ɕ();
      // The key goes as hex, so 200 becomes 0xc8.
      conn.ā("http_replay_guide-send_key?key=0x" + Integer.toString(key, 16) +
        "&serial_no=" + velneTo.getVelneTo().Ă().ɣ());
      conn.ă();
      if (!conn.Ē()) return false;
      String reply = conn.ā(false);
      return (reply != null) && reply.startsWith("00000000");
    }
    catch (Exception e)
    {
      velneto.Logger.A.Ą("Unable to send remote key " + key + " to DVR " + dvr.ə() + " -- " + e.getMessage());
      if (velneTo.Ė()) e.printStackTrace();
      return false;
    }
    finally
    {
      // Handed back even when sending fails; conn is null here if ɕ() threw.
      dvr.ā(conn);
    }
  }
}
