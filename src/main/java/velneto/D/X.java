package velneto.D;

import java.io.OutputStream;

/**
 * Appends each byte written as two uppercase hex digits, high nibble first, to a StringBuffer.
 * The inverse of F: 250 is written as "FA".
 */
public class X extends OutputStream{

  private static final char hex[] = {'0','1','2','3','4','5','6','7','8',
                                     '9','A','B','C','D','E','F'};
  StringBuffer target = null;

  public X(StringBuffer target){
    this.target = target;
  }

  public void write(int b){
    // The masks also handle negative arguments: -6 writes "FA" like 250.
    target.append(hex[(b >> 4) & 0xF]);
    target.append(hex[b & 0xF]);
  }
}
