package velneto.L;

import java.util.Vector;

/**
 * Attributes of a file or directory on a DVR, as returned by httpfs-fstat.
 * The reply holds one "key=value" line per attribute: size, type (A file, D directory),
 * perm, ctime and mtime (the times in seconds).
 */
public class J
{
  String path = "";
  String name = "";
  long size = 0;
  boolean directory = false;
  long ctime = 0;
  long mtime = 0;

  public J()
  {
  }

  public J(String dir, String fileName)
  {
    // Builds "/dir/name"; size, type and times keep their defaults until ā() fills them.
    path = "/" + dir + "/" + fileName;
    name = fileName;
  }

  public void ā(String filePath, Vector attrs)
  {
    path = filePath;
    // A path without '/' is used whole as the name.
    name = filePath.substring(filePath.lastIndexOf('/') + 1);

    for (int i = 0; i < attrs.size(); ++i)
    {
      String line = (String) attrs.elementAt(i);
      int eq = line.indexOf('=');
      if (eq == -1) continue;
      String key = line.substring(0, eq).trim();
      String value = line.substring(eq + 1).trim();

      try
      {
        // Unknown keys such as perm are ignored; a bad number is logged and the earlier value
        // kept.
        if (key.equals("size")) size = Long.parseLong(value);
        else if (key.equals("type")) directory = value.equalsIgnoreCase("D");
        else if (key.equals("ctime")) ctime = Long.parseLong(value);
        else if (key.equals("mtime")) mtime = Long.parseLong(value);
      }
      catch (NumberFormatException e)
      {
        velneto.Logger.A.ā("Bad attribute [" + line + "] for file " + filePath);
      }
    }
  }

  public String ā()
  {
    return name;
  }

  public String ć()
  {
    // ctime is in seconds, so it is scaled to milliseconds and formatted in the default time zone.
    return new java.text.SimpleDateFormat("MM/dd/yy h:mm a").format(new java.util.Date(ctime * 1000L));
  }

  public long Ć()
  {
    return size;
  }

  public boolean Ą()
  {
    return directory;
  }

  public long ă()
  {
    return ctime;
  }

  public long ą()
  {
    return mtime;
  }
}
