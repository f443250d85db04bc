package velneto.L;

/**
 * Global switch for the clock (time offset) workaround, loaded and saved with the
 * transfer settings under "useTimeWorkaround".
 */
public class C
{
  /**
   * One static value for all devices, read and written without locking.
   */
  static boolean useTimeWorkaround = false;

  public static void ā(boolean b)
  {
    useTimeWorkaround = b;
  }

  public static boolean ă()
  {
    return useTimeWorkaround;
  }
}
