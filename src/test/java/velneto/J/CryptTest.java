/*
 * Encrypts text with one TestCrypt and decodes it with another keyed the same way. The cipher
 * bytes become a query string through D.ā. ā must turn that query back into the text and time
 * offset, and must refuse it once one bit changes.
 */
package velneto.J;

import static org.junit.Assert.*;

import velneto.D.D;

import org.junit.Test;

public class CryptTest {

  /** BaseCrypt with a test secret; the real ones (G, H) carry placeholders. */
  static class TestCrypt extends BaseCrypt {
    TestCrypt() { secret = D.ā("00112233445566778899aabbccddeeff"); }
  }

  @Test
  public void hexQueryDecryptsToTheTextAndTimeOffset() {
    TestCrypt enc = new TestCrypt();
    enc.setTimeOffset(3600);
    assertTrue(enc.encrypt("DVR=Den&SHOW=1"));
    String query = D.ā(enc.getCipherText());

    velneto.J.D dec = new TestCrypt();
    assertTrue(dec.ā(query));
    assertEquals("DVR=Den&SHOW=1", dec.ă());
    // The offset may come back as much as one off from 3600.
    assertTrue(Math.abs(dec.getTimeOffset() - 3600) <= 1);
  }

  @Test
  public void tamperedQueryIsRejected() {
    TestCrypt enc = new TestCrypt();
    enc.encrypt("DVR=Den");
    byte[] data = enc.getCipherText();
    data[data.length - 1] ^= 1;
    assertFalse(new TestCrypt().ā(D.ā(data)));
  }
}
