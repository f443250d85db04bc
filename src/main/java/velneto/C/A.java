package velneto.C;

import java.text.DecimalFormat;

/**
 * Standard class for representing of a number of bytes for display.
 * Values of 1024 bytes and above are shown with the appropriate KB, MB, or GB
 * identifiers.  MB and GB values keep up to two fractional digits (.##).
 * 
 */
public class A extends Number {

  /**
   * One formatter shared by every instance. The pattern drops trailing zeros, so 1.5 MB prints as
   * "1.5MB" and 2 MB prints as "2MB".
   */
  static DecimalFormat decimalFormat = new DecimalFormat("###.##");
  /**
   * Wraps 0 and exists only so the static ā(long) has an instance to call formatBytes on.
   */
  static A DEFAULT = new A();

  /**
   * formatBytes reads only its argument and never the wrapped value, so any instance can format a
   * raw count.
   */
  public static String ā(long value){
    return DEFAULT.formatBytes(value);
  }

	long value = 0l;
  /**
   * default constructor
   */
	public A(){
		super();
	}
  /**
   * Standard constructor - wrap a long value.
   * @param value
   */
	public A(long value){
		super();
		this.value = value;
	}
  
  /**
   * Formats the given byte count into an appropriate string representation.
   */
  public String formatBytes(long value){
    // KB uses integer division and truncates: 1536 gives "1KB". MB divides as a double: 1572864 /
    // 1048576 = 1.5 gives "1.5MB". The GB bound, 1073741824, still fits in an int.
    if (value < 1024) {
      return "" + String.valueOf(value) + "B";
    }else{
      if (value < (1024 * 1024)){
        return "" + String.valueOf(value / 1024) + "KB";
      }else{
        if (value < (1024 * 1024 * 1024)){
          return "" + decimalFormat.format(value / 1048576D) + "MB";
        }else{
          // There is no unit above GB: 2^40 bytes prints as "1024GB". Negative counts fall under
          // the first test and print as bytes, for example "-5B".
          return "" + decimalFormat.format(value / 1073741824D) + "GB";
        }
      }
    }
  }

  public String toString(){
	  return formatBytes(value);
  }
    
  public double doubleValue ()
  { return value; }
      
  /**
   * Narrowing cast: counts above Integer.MAX_VALUE wrap around.
   */
  public int intValue ()
  { return (int)value; }

  public float floatValue ()
  { return (float) value; }

  public long longValue ()
  { return value; }

  /**
   * Compare this bytesize with another bytesize.  returns the number of bytes difference.
   */
  public int diff(A other){
    // Positive when this value is the larger one; the long difference is narrowed to an int.
    return (int)(value - other. longValue());
  }

  /**
   * Replaces the wrapped count; later toString and Number calls see the new value.
   */
  public void ă(long value){
	  this.value = value;
  }   
}
