/*
 * ReplayTV device type, guide-enabled and flagged, defaulting to MPEG_RTV43 media.
 */
package velneto.F;

public class I extends B {

  I() {
    name = "REPLAYTV";
    displayName = "ReplayTV";
    guideEnabled = true;
    flagged = true;
    defaultMediaType = C.getMediaTypeByName("MPEG_RTV43");
    smallIcon = loadIcon("icons/replay16x16.gif");
    largeIcon = loadIcon("icons/replay32x32.gif");
  }

  /**
   * RTV43 and RTV45 sources match only themselves; an RTV50 source accepts any target whose code
   * is at least RTV45's; any other source matches nothing.
   */
  public boolean ā(C source, C target) {
    if (source.getName().equals("MPEG_RTV43")) return source == target;
    else if (source.getName().equals("MPEG_RTV45")) return source == target;
    else if (source.getName().equals("MPEG_RTV50")) return target.getCode() >= C.getMediaTypeByName("MPEG_RTV45").getCode();
    else return false;
  }
}
