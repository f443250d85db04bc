/*
 * Static byte helpers: formatting bytes as lowercase hex with optional space-separated groups,
 * parsing a hex string back to bytes, reading and writing 32-bit big-endian ints at given indexes,
 * and copying a slice.
 */
package velneto.D;

public class D{
  public static String toHex(byte bytes[],int pos, int len, int grouplen){
    char hex[] = {'0','1','2','3','4','5','6','7','8',
                  '9','a','b','c','d','e','f'};
    StringBuffer sB;
    int groupNum;
    if (grouplen > 0){
      // Ceiling division. For len 3 and grouplen 2 this gives 2 groups, so the capacity is 3*2+2=8
      // and the output looks like "12ab cd".
      groupNum = (len+grouplen-1)/grouplen;
    }else{
      groupNum = 0;
    }
    sB = new StringBuffer(len*2+groupNum);
    for (int i=0;i<len;i++){
      if (grouplen > 0 && i > 0 && (i % grouplen) == 0){
        sB.append(' ');
      }
      // Masking with 0xF drops sign-extended bits, so a negative byte such as 0xAB gives 'a' and
      // then 'b'.
      sB.append(hex[(bytes[pos+i] >> 4) & 0xF]);
      sB.append(hex[(bytes[pos+i]) & 0xF]);
    }
    return sB.toString();
  }

  public static String ā(byte mac[]){
    return toHex(mac,0,mac.length,0);
  }

  public static byte[] ā(String hex){
    StringBuffer hexClean = new StringBuffer();
    char c;
    byte octets[];
    int octCount;

    // create byte array of hex id
    for (int i=0;i<hex.length();i++){
      c = hex.charAt(i);
      // Spaces are stripped before pairing. An odd trailing digit is dropped, so "0a 1b 2" gives
      // {0x0a,0x1b}.
      if (!Character.isSpaceChar(c)){
        hexClean.append(c);
      }
    }
    octCount = hexClean.length()/2;
    octets = new byte [octCount];
    for (int i=0;i<octCount;i++){
      octets[i] = (byte) Integer.parseInt (hexClean.toString().substring(i*2,i*2+2),16);
    }
    return octets;
  }

  public static int ā(byte[] bytes, int sb1, int sb2, int sb3, int sb4){
    int v = bytes[sb1] << 24;
    // Lower bytes are masked to undo sign extension. The top byte needs no mask because shifting
    // by 24 discards it. For example, {00,00,01,80} gives 384.
    v |= (bytes[sb2] << 16) & 0xFF0000;
    v |= (bytes[sb3] << 8) & 0xFF00;
    v |= bytes[sb4] & 0xFF;
    return v;
  }

  public static int ā(byte[] bytes,int pos){
    return ā(bytes,pos+0,pos+1,pos+2,pos+3);
  }

  public static void ā(int value, byte[] bytes, int sb1, int
      sb2, int sb3, int sb4)
    {
        bytes[sb1] = (byte) ((value>>24)&0xFF);
        bytes[sb2] = (byte) ((value>>16)&0xFF);
        bytes[sb3] = (byte) ((value>>8)&0xFF);
        bytes[sb4] = (byte) (value&0xFF);
    }
     public static void ā(int value, byte[] bytes,int pos)
    {
        ā(value, bytes, pos, pos+1, pos+2, pos+3);
    }

  public static byte[] ā(byte bytes[],int pos,int len){
    byte newBytes[] = new byte[len];
    System.arraycopy(bytes,pos,newBytes,0,len);
    return newBytes;
  }
}
