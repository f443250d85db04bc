/*
 * Describes non-ReplayTV media as OTHER, with type 1 and version 3.
 */
package velneto.F;

public class F extends C {

  public F() {
    name = "OTHER";
    type = 1;
    version = 3;
    description = "Other Non-ReplayTV Media";
  }
}
