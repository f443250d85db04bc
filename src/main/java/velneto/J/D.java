/*
 * Cipher interface that B instantiates: name, key and time offset, with byte-array and string
 * encryption calls.
 */
package velneto.J;

public interface D {
  String getName();
  int getTimeOffset();
  void setTimeOffset(int data);

  byte[] getKey();
  void setKey(byte[] data);

  boolean decrypt(byte[] data);
  boolean encrypt(byte[] data);
  boolean ā(String data);
  boolean encrypt(String data);

  String ă();
  byte[] getCipherText();
}
