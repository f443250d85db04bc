package velneto.ReplayGuide;

import velneto.ReplayUI.Util.UIUtils;
import velneto.velneTo;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Vector;

/**
 * Static holder for the local guide settings, plus helpers that build and apply show filenames.
 * The only per-instance state is the recent-name list.
 */
public class E {

  ////////////////////////////////////////
  // Recently Used Filenames support
  ////////////////////////////////////////

  class LruEntry {
    String name = null;
    long time = 0;
  }

  /**
   * This is in seconds and is compared in milliseconds: 120 * 1000 = 120000 ms.
   */
  private static final int LRU_EXPIRY     = 60 * 2;

  private static velneto.M.E localGuides = null;

  private static velneto.O.G localFolder = null;

  private static E instance = null;

  private static c guides = null;
  private static velneTo archive = velneTo.getVelneTo();

  private static velneto.M.E settings = null;

  public static final String LOCAL = "Local";

  private Vector recentFiles = new Vector();

  /**
   * Produces a four-digit year, then a two-digit month and day, separated by dashes.
   */
  static SimpleDateFormat Ċ = new SimpleDateFormat("yyyy-MM-dd");

  // --------------------------------------------------------------------------
  private static void sanitizeFileName(StringBuffer sb) {
    int i;
    char c;

    // remove non-printable chars, replace printable ones that are problems
    for(i = sb.length() - 1; i >= 0; i--) {
      c = sb.charAt(i);
      if (c < ' ' || c > '~') {
        sb.deleteCharAt(i);
      } else if (c >= 33 && c <= 45) {    // ! " # $ % & ' ( ) *  + , -
        // treat quotes and similar punctuation as dashes
        sb.setCharAt(i, '-');
      }else if (c == 92 || c == 47 || c == 58 || c == 59 || c == 63) { // \ / : ; ?
        // treat slashes/colons as dashes
        sb.setCharAt(i, '-');
      }
    }
  }

  // --------------------------------------------------------------------------
  // Given a show and a format, append the appropriate part of the show's
  // title or identification to the input StringBuffer
  // --------------------------------------------------------------------------
  static void ā(V show, String field,
    StringBuffer sb) {

    // An unknown field appends nothing, and buildBaseName then falls back to the show ID. Lengths
    // are tested before trimming, so a blank title still gets its " - " separator.
    if(field.equals("SHOW_TITLE")) {
      sb.append(show.Ě().trim());
    } else if(field.equals("EPISODE_TITLE")) {
      sb.append(show.ĥ().trim());
    } else if(field.equals("SHOW_EPISODE_TITLE")) {
      if(show.Ě().length() != 0) {
        sb.append(show.Ě().trim());
      }
      if(show.Ě().length() != 0 &&
          show.ĥ().length() != 0) {
        sb.append(" - ");
      }
      if(show.ĥ().length() != 0) {
        sb.append(show.ĥ().trim());
      }
    } else if(field.equals("SHOW_TITLE_DATE")) {
      if(show.Ě().length() != 0) {
        sb.append(show.Ě().trim());
      }
      if(show.Ě().length() != 0) {
        sb.append(" - ");
      }
      sb.append(Ċ.format(show.Č()));
    } else if(field.equals("SHOW_ID")) {
      sb.append(show.Ċ());
    }
  }

  /**
   ** Determine if this file (no path) is in the LRU or not; if it is not,
   ** add it. Expired entries are purged while searching.
   **/
  private boolean markRecentFile(String fileName)
  {
    // A match counts as recent whatever its age. Only the entries passed over before the match are
    // purged. A miss records the name, so asking again within 120 s returns true.
    LruEntry ent = null;
    synchronized (recentFiles) {
      long time = System.currentTimeMillis();
      // see if in LRU
      int n;
      // The loop runs backward so removeElementAt does not skip entries.
      for (n = recentFiles.size()-1; n >= 0; n--)
      {
        ent = (LruEntry) recentFiles.elementAt(n);
        if (ent.name.equalsIgnoreCase(fileName)) {
          return true;
        } else if ( (time - ent.time) > (LRU_EXPIRY * 1000L) ) {
          velneto.Logger.A.ă("RUF:: Purging 'expired' entry for file " + ent.name);
          recentFiles.removeElementAt(n);
        }
      }
      ent = new LruEntry();
      ent.name = fileName;
      ent.time = time;
      recentFiles.add(ent);
      velneto.Logger.A.ă("RUF:: Added new LRU entry for file " + fileName);
    }
    return false;
  }


  // --------------------------------------------------------------------------
  // Construct a base filename for a show according to a provided format,
  // falling back to the show's ID. This function does not check to see if
  // the file exists!
  // --------------------------------------------------------------------------
  private static String buildBaseName(V show,
                                      String format) {
    StringBuffer sb;

    sb  = new StringBuffer(128);

    ā(show, format, sb);
    sanitizeFileName(sb);

    // The fallback is tested after sanitizing.
    if(sb.length() == 0) {
      sb.append(show.Ċ());
      sanitizeFileName(sb);
    }

    return sb.toString();
  }

  // --------------------------------------------------------------------------
  // Convenience function to build a unique name that does not collide with
  // other .mpg files in the given directory.
  // --------------------------------------------------------------------------
  public static String ā(File dir, V show,
                               String format, boolean append)
  {
    StringBuffer sb;
    String base;
    File file;
    int i, addon = 0;

    base = buildBaseName(show, format);

    sb  = new StringBuffer(128);

    // now have base, see if it exists
    for(i = 0; i < 2000; i++) {
      sb.setLength(0);

      sb.append(base);
      if(addon != 0) {
        sb.append("_");
        sb.append(i);
      }
      file = new File(dir, sb.toString() + ".mpg");
      if(!file.exists()) {
        // we have a unique filename base... bam!
        return sb.toString();
      }
      if(append == false) {
        // we have a filename base that exists and we just want to shift it
        // off to be different without adding digits
        sb.insert(0, '~');
        return sb.toString();
      }
      // turn on padding with digits
      addon = 1;
    }

    // Failed to find a unique name.
    sb.setLength(0);
    sb.append('~');
    sb.append(base);
    velneto.Logger.A.ā("Unable to create unique/numbered name for show " +
                         show + " -- more than 2000 instances of the name " + base);

    return sb.toString();
  }

  // --------------------------------------------------------------------------
  // Convenience function to build a unique name that does not collide with
  // other .mpg files in the local folder or with names used recently in this
  // session. Returns null if the name is the same as the current one.
  // --------------------------------------------------------------------------
  public static String Ă(I show,
                                      String oldFilename,
                                      String format, boolean append) {
    StringBuffer sb;
    String base;
    int i, addon = 0;
    velneto.O.G localFolder = ĉ();

    base = buildBaseName((V) show, format);

    sb  = new StringBuffer(128);

    // now have base, see if it exists
    for(i = 0; i < 2000; i++) {
      sb.setLength(0);

      sb.append(base);
      if(addon != 0) {
        sb.append("_");
        sb.append(i);
      }
      // It's the same as the current name. No problem!
      if(oldFilename.equals(sb.toString())) {
        return null;
      }
      // already used in this session
      boolean trying = Ą().markRecentFile(sb.toString());
      // check against session LRU list
      if (trying == false)
      {
        // is anyone currently using this one?
        if(localFolder.ą(sb.toString() + ".mpg") == null) {
          // we have a unique filename base... bam!
          return sb.toString();
        }
      }
      if(append == false) {
        // we have a filename base that exists and we just want to shift it
        // off to be different without adding digits
        sb.insert(0, '~');
        return sb.toString();
      }
      // turn on padding with digits
      addon = 1;
    }

    // Failed to find a unique name.
    sb.setLength(0);
    sb.append('~');
    sb.append(base);
    velneto.Logger.A.ā("Unable to create unique/numbered name for show " +
                         show + " -- more than 2000 instances of the name " + base);

    return sb.toString();
  }

  // --------------------------------------------------------------------------
  // Same as above, using the show's current filename.
  // --------------------------------------------------------------------------
  public static String uniqueFileName(I show,
                                      String format,
                                      boolean append) {

    return Ă(show, show.ĩ(), format, append);
  }

  // --------------------------------------------------------------------------
  // Given a Show, a current-name for that Show, a new name for the Show, and
  // a void-ness for the new name, rename all files for that show.
  //
  // If a rename fails, the files already renamed are moved back.
  // --------------------------------------------------------------------------
  public static boolean ā(I show, String oldName, String newName,
                                        boolean makeVoid) {

    velneto.O.G localFolder = ĉ();
    File OldMPG = null, OldNDX = null, OldEVT = null, OldXML = null, OldBAK = null;
    File newMPG = null, newNDX = null, newEVT = null, newXML = null, newBAK = null;

    // The finally block releases this lock on every return path.
    try {
      // Lock the folders while we are here.
      velneto.O.F.ă();

      OldMPG = localFolder.ą(oldName + ".mpg");
      if(OldMPG == null) {
        velneto.Logger.A.Ą("Unable to find MPEG file " + oldName +
                             ".mpg for show " + show +
                             " -- show filename NOT changed");
        return false;
      }
      // Each new file stays in the directory of the file it replaces.
      newMPG = new File(OldMPG.getParentFile(), newName + ".mpg");

      OldNDX = localFolder.ą(oldName + ".ndx");
      if(OldNDX == null) {
        velneto.Logger.A.Ą("Unable to find Index file " + oldName +
                             ".ndx for show " + show +
                             " -- show filename NOT changed");
        return false;
      }
      newNDX = new File(OldNDX.getParentFile(), newName + ".ndx");

      OldEVT = localFolder.ą(oldName + ".evt");
      if(OldEVT != null) {
        newEVT = new File(OldEVT.getParentFile(), newName + ".evt");
      }

      OldXML = localFolder.ą(oldName + ".xml");
      if(OldXML == null) {
        velneto.Logger.A.Ą("Unable to find XML file " + oldName +
                             ".xml for show " + show +
                             " -- show filename NOT changed");
        return false;
      }
      newXML = new File(OldXML.getParentFile(), newName + ".xml");

      OldBAK = localFolder.ą(oldName + ".bak");
      if(OldBAK != null) {
        newBAK = new File(OldXML.getParentFile(), newName + ".bak");
      }

      if(!OldMPG.renameTo(newMPG)) {
        velneto.Logger.A.Ą("Unable to rename MPEG file for show " + show +
                             " to " + newMPG + " -- show filenames NOT changed");
        return false;
      }
      if(!OldNDX.renameTo(newNDX)) {
        velneto.Logger.A.Ą("Unable to rename Index file for show " + show +
                             " to " + newNDX + " -- show filenames NOT changed");
        if(!newMPG.renameTo(OldMPG)) {
          velneto.Logger.A.Ą("Unable to restore Show MPEG file from " +
                               newMPG + " to original " + OldMPG + " -- Please Fix this by Hand!!");
        }
        return false;
      }
      if(OldEVT != null && !OldEVT.renameTo(newEVT)) {
        velneto.Logger.A.Ą("Unable to rename Event file for show " + show +
                             " to " + newEVT + " -- show filenames NOT changed");
        if(!newMPG.renameTo(OldMPG)) {
          velneto.Logger.A.Ą("Unable to restore Show MPEG file from " +
                               newMPG + " to original " + OldMPG + " -- Please Fix this by Hand!!");
        }
        if(!newNDX.renameTo(OldNDX)) {
          velneto.Logger.A.Ą("Unable to restore Show Index file from " +
                               newNDX + " to original " + OldNDX + " -- Please Fix this by Hand!!");
        }
        return false;
      }
      if(!OldXML.renameTo(newXML)) {
        velneto.Logger.A.Ą("Unable to rename XML file for show " + show +
                             " to " + newXML + " -- show filenames NOT changed");
        if(!newMPG.renameTo(OldMPG)) {
          velneto.Logger.A.Ą("Unable to restore Show MPEG file from " +
                               newMPG + " to original " + OldMPG + " -- Please Fix this by Hand!!");
        }
        if(!newNDX.renameTo(OldNDX)) {
          velneto.Logger.A.Ą("Unable to restore Show Index file from " +
                               newNDX + " to original " + OldNDX + " -- Please Fix this by Hand!!");
        }
        if(OldEVT != null && !newEVT.renameTo(OldEVT)) {
          velneto.Logger.A.Ą("Unable to restore Show Event file from " +
                               newEVT + " to original " + OldEVT + " -- Please Fix this by Hand!!");
        }
        return false;
      }
      if(OldBAK != null && !OldBAK.renameTo(newBAK)) {
        velneto.Logger.A.Ą("Unable to rename XML Backup file for show " + show +
                             " to " + newBAK + " -- show filenames NOT changed");
        if(!newMPG.renameTo(OldMPG)) {
          velneto.Logger.A.Ą("Unable to restore Show MPEG file from " +
                               newMPG + " to original " + OldMPG + " -- Please Fix this by Hand!!");
        }
        if(!newNDX.renameTo(OldNDX)) {
          velneto.Logger.A.Ą("Unable to restore Show Index file from " +
                               newNDX + " to original " + OldNDX + " -- Please Fix this by Hand!!");
        }
        if(OldEVT != null && !newEVT.renameTo(OldEVT)) {
          velneto.Logger.A.Ą("Unable to restore Show Event file from " +
                               newEVT + " to original " + OldEVT + " -- Please Fix this by Hand!!");
        }
        if(!newXML.renameTo(OldXML)) {
          velneto.Logger.A.Ą("Unable to restore Show XML file from " +
                               newXML + " to original " + OldXML + " -- Please Fix this by Hand!!");
        }
        return false;
      }

      // OK -- at this point we have all our new names in place. Now we must 
      // make sure all of the internal data is updated to reflect the new
      // filenames.
      show.ą(makeVoid);
      show.Ą(newName);
      if(!show.ć(true)) { 
        velneto.Logger.A.Ą("Unable to save updated show files for " +
                             "[" + show.toString() + " -- check Messages for details");
        if (!velneTo.ć()) {
          UIUtils.Ă("Unable to save updated show files for " + show +
          "\nPlease Check the Messages tab for details","Rename of show files failed");
        }
        return false;
      } else {
        velneto.Logger.A.ć("Filenames for show " + show + " successfully renamed to " + newName);
      }
    } finally {
      velneto.O.F.ą();
    }
    return true;
  }

  // --------------------------------------------------------------------------
  // Given a show, its current filename and a format, if at all possible, give
  // that show a unique, non-void filename built from the format.
  // --------------------------------------------------------------------------
  public static boolean renameShow(I show, String oldName, String format) {

    // Called only to create and configure the local folder before the lock is taken.
    ĉ();

    if(show.į()) {
      return false;
    }

    // Holds the lock across choosing the name and renaming. renameShowFiles takes the same lock
    // again while it is held.
    try {
      velneto.O.F.ă();

      String newName = Ă(show, oldName, format, true);
      if(newName == null) {
        return true;
      }
      // With append true, a '~' result only comes from the loop running out.
      if(newName.startsWith("~")) {
        velneto.Logger.A.Ą("Unable to find unique name for show " + show +
                             " -- show filename NOT changed");
        return false;
      }

      return ā(show, oldName, newName, false);
    } finally {
      velneto.O.F.ą();
    }
  }

  // --------------------------------------------------------------------------
  // Given a show, rename that show's files using the given format, making it
  // no longer void.
  // --------------------------------------------------------------------------
  public static boolean renameShow(I show, String format) {
    return renameShow(show, show.ĩ(), format);
  }

  public static boolean ā(I show) {
    return renameShow(show, E.č());
  }

  public static boolean renameShow(String oldName, I show) {
    return renameShow(show, oldName, E.č());
  }

  // --------------------------------------------------------------------------
  // Given a format, rename all shows using that format
  // --------------------------------------------------------------------------
  public static boolean ć(String format) {
    V psArray[] = null;
    I ps = null;

    psArray = guides.Ć();

    I shows[] = new I[psArray.length];
    System.arraycopy(psArray, 0, shows, 0, psArray.length);

    for(int i = 0; i < shows.length; i++) {
      ps = shows[i];
      if(ps.į()) {
        continue;
      }
      if(!renameShow(ps, format)) return false;
    }
    return true;
  }

  public static velneto.M.E ą()
  {
    // Cached after the first lookup.
    if (localGuides == null)
      localGuides = archive.ċ().ā("LOCAL_GUIDES").Ć(LOCAL);

    return localGuides;
  }

  public static velneto.O.G ĉ()
  {
    // Created once, so ā(true) is applied only at creation.
    if (localFolder == null) {
      localFolder = velneto.O.F.ā("_LOCAL_GUIDE_", "PATHS", ą().Ć("PATHS"));
      localFolder.ā(true);
    }
    return localFolder;
  }

  public synchronized static c Ċ()
  {
    return guides;
  }

  public synchronized static E Ą() {
    if (instance == null)
      instance = new E();

    return instance;
  }

  public static File getLocalFile(File file)
  {
    return ĉ().ā(file);
  }

  public static File Ć(String filename)
  {
    return ĉ().ą(filename);
  }

  public static boolean Ĉ() {
    return ą().Ă("NEW_SHOWS_PUBLIC", true);
  }
  public static void Ă(boolean isPublic) {
    ą().ā("NEW_SHOWS_PUBLIC", isPublic);
  }

  public static boolean Ă() {
    return ą().Ă("NEW_SHOWS_READONLY", false);
  }
  public static void ā(boolean isReadOnly) {
    ą().ā("NEW_SHOWS_READONLY", isReadOnly);
  }

  public static String ċ()
  {
    return ą().ā("PUBLIC_SHOW_TITLE_FORMAT", "DEFAULT");
  }

  /**
   * The string setters ignore null or empty values, so a stored value can be replaced but not
   * cleared.
   */
  public static void ą(String format)
  {
    if (format == null || format.equals("")) return;

    ą().Ă("PUBLIC_SHOW_TITLE_FORMAT", format);
  }

  public static boolean ā()
  {
    return ą().Ă("PUBLIC_SHOW_TITLE_EXPANDED", false);
  }
  public static void ă(boolean isExpanded)
  {
    ą().ā("PUBLIC_SHOW_TITLE_EXPANDED", isExpanded);
  }

  public static boolean isPublicListValidated() 
  {
    return ą().Ă("PUBLIC_LIST_VALIDATED", false);
  }
  public static void setPublicListValidated(boolean isValidated)
  {
    ą().ā("PUBLIC_LIST_VALIDATED", isValidated);
  }

  public static String Ć()
  {
    return ą().ā("PUBLIC_GUIDE_SORT_ORDER", "SHOW_EPISODE_DATE");
  }
  public static void ā(String format)
  {
    if (format == null || format.equals("")) return;

    ą().Ă("PUBLIC_GUIDE_SORT_ORDER", format);
  }

  /**
   * This reads the key that setLocalShowFilenameFormat writes. The default is one of the field
   * names appendTitleField accepts.
   */
  public static String č() {
    return ą().ā("LOCAL_SHOW_FILENAME_FORMAT", "SHOW_EPISODE_TITLE");
  }

  public static void ă(String format) {
    if (format == null || format.equals("")) return;

    ą().Ă("LOCAL_SHOW_FILENAME_FORMAT", format);
  }

  public static String ă()
  {
    return ą().ā("LOCAL_SHOW_DEFAULT_ACTION", "PLAY_SHOW");
  }
  public static void Ą(String format)
  {
    if (format == null || format.equals("")) return;

    ą().Ă("LOCAL_SHOW_DEFAULT_ACTION", format);
  }


  /**
   * Any construction replaces the shared instance, and the recent-name history goes with it.
   */
  E()
  {
    instance = this;
  }

  /**
   * getGuides returns null and renameAllShows cannot run until this has been called.
   */
  void init(c theGuides,
  velneto.M.E theSettings)
  {
    guides = theGuides;
    settings = theSettings;
  }

  velneto.M.E getSettings()
  {
    return settings;
  }

}
