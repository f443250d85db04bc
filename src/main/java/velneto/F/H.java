package velneto.F;

/**
 * Device type for archive downloads from a TiVO server
 */
public class H extends B {

  H() {
    name = "TIVO";
    displayName = "TiVO";
    // This is null when no media type named MPEG_RTV43 can be created.
    defaultMediaType = C.getMediaTypeByName("MPEG_RTV43");
    smallIcon = loadIcon("icons/tivo16x16.gif");
    largeIcon = loadIcon("icons/tivo32x32.gif");
  }
}
