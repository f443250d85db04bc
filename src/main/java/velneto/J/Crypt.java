package velneto.J;

public interface Crypt {
  String getName();
  int getTimeOffset();
  void setTimeOffset(int data);

  byte[] getKey();
  void setKey(byte[] data);

  boolean decrypt(byte[] data);
  boolean encrypt(byte[] data);
  boolean decrypt(String data);
  boolean encrypt(String data);

  String getText();
  byte[] getCipherText();
}
