package velneto.L;

import java.util.Vector;

/**
 * Attributes of a DVR volume, as returned by httpfs-volinfo: one "key=value" line per
 * attribute, cap (total bytes) and inuse (used bytes).
 */
public class L
{
  String name = "";
  long capacity = -1;
  long inUse = -1;

  public void ā(String volume, Vector attrs)
  {
    name = volume;

    for (int i = 0; i < attrs.size(); ++i)
    {
      String line = (String) attrs.elementAt(i);
      int eq = line.indexOf('=');
      if (eq == -1) continue;
      String key = line.substring(0, eq).trim();
      String value = line.substring(eq + 1).trim();

      try
      {
        if (key.equals("cap")) capacity = Long.parseLong(value);
        else if (key.equals("inuse")) inUse = Long.parseLong(value);
      }
      catch (NumberFormatException e)
      {
        velneto.Logger.A.ā("Bad attribute [" + line + "] for volume " + volume);
      }
    }
  }

  public long ā()
  {
    return capacity;
  }

  public long ă()
  {
    return inUse;
  }
}
