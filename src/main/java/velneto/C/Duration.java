package velneto.C;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Wraps a millisecond count for simple display as a duration
 * (hours:minutes:seconds format).  
 * 
 * Durations longer than 24 hours show a days count (nd HH:mm:ss).
 */
public class Duration extends Number {
  /**
   * Captured once, when the class loads. The formatter renders in the default zone, so subtracting
   * the raw offset cancels that zone's shift: 90,000 ms prints 00:01:30.
   */
  static int rawOffset = TimeZone.getDefault().getRawOffset();
  static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
  final static int MILLIS_PER_DAY = (24 * 60 * 60 * 1000);

  long millis = 0L;
	/**
	 * Default constructor.
	 */
  public Duration(){
    super();	  
  }
	/**
	 * Standard constructor - wrap a number of milliseconds.
	 */
  public Duration(long millis) {
    super();
    this.millis = millis;
  }

  /**
   * Returns the string representation of this duration object.
   */
	public String toString(){
    // Zero prints as an empty string, not 00:00:00.
    if (millis == 0L){
      return "";
    }else{
      String tmp = "";
      // HH wraps at 24 hours, so whole days go in front: 90,000,000 ms prints "1d 01:00:00".
      if (millis > MILLIS_PER_DAY){
        tmp = "" + (millis / MILLIS_PER_DAY) + "d ";
      }
      return tmp + timeFormat.format(new Date(millis - rawOffset));
	  }
	}
      
  public double doubleValue ()
  { return millis; }
      
  public int intValue ()
  { return (int)millis; }

  public float floatValue ()
  { return (float) millis; }

  public long longValue ()
  { return millis; }

}
