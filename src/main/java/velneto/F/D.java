package velneto.F;

/**
 * MPEG Media Type for ReplayTV V4.5.x archive files
 */
public class D extends C {

  public D() {
    name = "MPEG_RTV45";
    type = 1;
    version = 5;
    description = "ReplayTV V4.5 MPEG";
  }
}
