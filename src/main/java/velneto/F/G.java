/*
 * VelneTo device type: hidden, with the lowest sort order of the shown devices, plus an extra
 * bad-state icon.
 */
package velneto.F;

import javax.swing.ImageIcon;

/**
 * <p>Device type for archive files produced by VelneTo.</p>
 */
public class G extends B {
  ImageIcon badIcon = null;

  G() {
    name = "VELNETO";
    displayName = "VelneTo";
    // Captured once at construction; since B caches the instance, later setSelected calls do not
    // change it.
    defaultMediaType = C.getSelectedMediaType();
    visible = false;
    sortOrder = 5;
    smallIcon = loadIcon("icons/velneto16x16.gif");
    largeIcon = loadIcon("icons/velneto32x32.gif");
    badIcon = loadIcon("icons/velneto_bad16x16.gif");
  }

  /**
   * Accepts every pair, unlike the base identity test.
   */
  public boolean ā(C source, C target) {
    return true;
  }

  public ImageIcon č() {
    return badIcon;
  }
}
