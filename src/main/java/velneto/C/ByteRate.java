package velneto.C;

/**
 * Standard class for representing byte rates.
 */
public class ByteRate extends A{

	public ByteRate(long value){
    super(value);
	}
  
  /**
   * <p>Formats the current value into an appropriate string representation for the value.</p>
   */
  public String toString(){
    // Same thresholds as ByteSize plus "/s", so 2048 prints "2KB/s".
    return "" + super.toString() + "/s";
  }
}
