/*
 * Holds the state every cipher shares: name, time offset, key bytes, and the last recovered text
 * and ciphertext, which subclasses fill in. The string methods convert their argument and pass it
 * to the byte-array encrypt or decrypt.
 */
package velneto.J;

import velneto.D.D;
import velneto.Logger.A;

public abstract class AbstractCrypt implements velneto.J.D {
  // Locals
  protected String name = null;
  protected int timeOffset = 0;
  protected byte[] key = null;
  protected String text = null;
  protected byte[] cipherText = null;

  public String getName() {
    return name;
  }

  public int getTimeOffset() {
    return timeOffset;
  }

  public void setTimeOffset(int data) {
    timeOffset = data;
  }

  public byte[] getKey() {
    return key;
  }

  public void setKey(byte[] data) {
    key = data;
  }

  public boolean ā(String ciphertext) {
    return decrypt(D.ā(ciphertext));
  }

  public boolean encrypt(String plaintext) {
    A.ă("Encrypting string " + plaintext);
    // getBytes uses the platform default charset, the same one decrypt uses to turn bytes back
    // into text.
    return encrypt(plaintext.getBytes());
  }

  public String ă() {
    return text;
  }

  public byte[] getCipherText() {
    return cipherText;
  }
}
