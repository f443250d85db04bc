package velneto.F;

/**
 * MediaType for archives downloaded from a TiVO.
 */
public class J extends C {

  public J() {
    name = "TIVO";
    type = 1;
    // This shares the MPEG_RTV43 pair, so findMediaType returns an earlier entry.
    version = 3;
    description = "TiVO MPEG";
  }
}
