/*
 * Checks that A.ā formats byte counts in units stepping by 1024: 1536 prints as 1KB, yet 1572864
 * (1.5 × 1048576) prints as 1.5MB. ByteRate prints the same way with /s added, also after ă
 * changes its value.
 */
package velneto.C;

import static org.junit.Assert.*;

import org.junit.Test;

public class ByteSizeTest {

  @Test
  public void unitsSwitchAt1024() {
    assertEquals("1023B", A.ā(1023));
    assertEquals("1KB", A.ā(1536));
    assertEquals("1.5MB", A.ā(1572864));
    assertEquals("2GB", A.ā(2147483648L));
    A size = new ByteRate(2048);
    assertEquals("2KB/s", size.toString());
    size.ă(1024 * 1024);
    assertEquals("1MB/s", size.toString());
  }
}
