/*
 * Input stream that turns a string of hex digit pairs into bytes, two characters per byte, with
 * the position tracked in characters.
 */
package velneto.D;

import java.io.IOException;
import java.io.InputStream;

/**
 * Converts an input string of hex digit pairs such as "FFFFFFFF" into a byte sequence.
 */
public class F extends InputStream{
  String hex = null;
  int length = 0;
  int position = 0;

  public F(String hex){
    this.hex = hex;
    length = this.hex.length();
    position = 0;
  }

  final int readHexByte(){
    int result = 0;
    // A character outside 0-9, A-F and a-f counts as 0. For example, "7F" gives 0x7F, which is
    // 127.
    char c = hex.charAt(position++);
    if (c >= '0' && c <= '9'){
      result = c-'0';
    }else if (c >= 'A' && c <= 'F'){
      result = c - 'A' + 10;
    }else if (c >= 'a' && c <= 'f'){
      result = c - 'a' + 10;
    }
    // With an odd-length string, this second charAt goes past the end and throws
    // StringIndexOutOfBoundsException.
    c = hex.charAt(position++);
    result <<=4;
    if (c >= '0' && c <= '9'){
      result |= c-'0';
    }else if (c >= 'A' && c <= 'F'){
      result |= c - 'A' + 10;
    }else if (c >= 'a' && c <= 'f'){
      result |= c - 'a' + 10;
    }
    return result;
  }
  public int read() throws IOException{
    if (position == length){
      return -1;
    }else{
      return readHexByte();
    }
  }
  public int read(byte[] b) throws IOException{
    int count = 0;
    // Returns the number of bytes filled, or -1 once the input is used up.
    while (position < length && count < b.length){
      b[count++] = (byte) readHexByte();
    }
    return (count == 0 && b.length > 0) ? -1 : count;
  }
  public int read(byte[] b, int pos, int len) throws IOException{
    int count = 0;
    // len is clamped to the room after pos. For example, with b.length 10, pos 8 and len 5, only 2
    // bytes are read.
    if ((len + pos) > b.length){
      len = b.length - pos;
    }
    while(position < length && count < len){
      b[pos++] = (byte) readHexByte();
      count++;
    }
    return (count == 0 && len > 0) ? -1 : count;
  }

}
