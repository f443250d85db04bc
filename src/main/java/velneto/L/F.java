package velneto.L;

import java.awt.Color;

/**
 * A named highlight colour for a DVR: display name, key and RGB value (hex).
 */
public class F
{
  String label = "";
  String key = "";
  Color color = null;
  String rgb = "";

  /**
   * hexRgb is bare hex with no '#', such as "FF8000"; anything else makes parseInt throw. Ą() adds
   * the '#'.
   */
  public F(String label, String key, String hexRgb)
  {
    this.label = label;
    this.key = key;
    this.color = new Color(Integer.parseInt(hexRgb, 16));
    this.rgb = hexRgb;
  }

  /** The colour as HTML writes it. */
  public String Ą()
  {
    return "#" + rgb;
  }

  public Color ā()
  {
    return color;
  }

  public String ă()
  {
    return label;
  }

  public String Ă()
  {
    return key;
  }
}
