package velneto.F;

/**
 * MPEG Media Type for ReplayTV V4.3.x archive files
 */
public class E extends C {

  public E() {
    name = "MPEG_RTV43";
    type = 1;
    // Type 1, version 3 is also the default selected pair in C.
    version = 3;
    description = "ReplayTV V4.3 MPEG";
  }
}
