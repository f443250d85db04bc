package velneto.F;

/**
 * MPEG Media Type for ReplayTV V5.0.x archive files
 */
public class A extends C {

  public A() {
    name = "MPEG_RTV50";
    // Type 2, version 0 is the pair findMediaType matches for this media type.
    type = 2;
    version = 0;
    description = "ReplayTV V5.0 MPEG";
  }
}
