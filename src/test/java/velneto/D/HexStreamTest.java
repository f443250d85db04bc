/*
 * Writes an int, a short and a modified-UTF string through DataOutputStream into X, which fills a
 * StringBuffer with hex text. The same values are then read back from that text through F, and end
 * of stream is expected right after them.
 */
package velneto.D;

import static org.junit.Assert.*;

import java.io.DataInputStream;
import java.io.DataOutputStream;

import org.junit.Test;

public class HexStreamTest {

  @Test
  public void writtenRecordReadsBack() throws Exception {
    StringBuffer hex = new StringBuffer();
    DataOutputStream out = new DataOutputStream(new X(hex));
    out.writeInt(0x0102FFFE);
    out.writeShort(-2);
    out.writeUTF("Show");
    out.close();
    // 0x0102FFFE followed by -2 as a short (0xFFFE) gives the prefix 0102FFFEFFFE, two hex digits
    // per byte.
    assertTrue(hex.toString().startsWith("0102FFFEFFFE"));

    DataInputStream in = new DataInputStream(new F(hex.toString()));
    assertEquals(0x0102FFFE, in.readInt());
    assertEquals(-2, in.readShort());
    assertEquals("Show", in.readUTF());
    assertEquals(-1, in.read());
  }
}
