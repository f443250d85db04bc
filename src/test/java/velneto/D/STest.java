/*
 * Checks the command array that S.ā builds. %name% tokens are taken from the table, %% becomes a
 * single %, and unknown tokens are dropped. A given file replaces %file% or, if there is none, is
 * appended as one argument even when it contains a space. Commands start with true, and the test
 * waits on each R before going on.
 */
package velneto.D;

import static org.junit.Assert.*;

import java.util.Hashtable;

import org.junit.Test;

public class STest {

  @Test
  public void tokensAreReplacedFromTheTable() throws Exception {
    Hashtable params = new Hashtable();
    params.put("dvr", "Den");
    R r = S.ā("true %dvr% 100%% %nope% end", params);
    assertArrayEquals(new String[] {"true", "Den", "100%", "end"}, r.command);
    r.waitFor();
  }

  @Test
  public void fileMarkerIsReplacedOrTheFileAppendedQuoted() throws Exception {
    R r = S.ā("true -x %file% -y", "a.mpg");
    assertArrayEquals(new String[] {"true", "-x", "a.mpg", "-y"}, r.command);
    r.waitFor();
    r = S.ā("true", "my show.mpg");
    assertArrayEquals(new String[] {"true", "my show.mpg"}, r.command);
    r.waitFor();
  }
}
