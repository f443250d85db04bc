package velneto.F;

/**
 * Device type for a device that we don't know anything about.
 */
public class K extends B {

  public K() {
    name = "UNKNOWN";
    displayName = "Unknown Device";
    visible = true;
    sortOrder = 20;
    // This is null when the OTHER media type cannot be created.
    defaultMediaType = C.getMediaTypeByName("OTHER");
    smallIcon = loadIcon("icons/unknown16x16.gif");
    largeIcon = loadIcon("icons/unknown32x32.gif");
  }
}
