/*
 * Tests the expectation that L keeps insertion order. Replacing a value keeps the key's place, ā
 * adds only new keys, and ă and Ą(Object) remove by key and by value. Index access and enumeration
 * follow the order that remains.
 */
package velneto.D;

import static org.junit.Assert.*;

import java.util.Enumeration;

import org.junit.Test;

public class LTest {

  @Test
  public void keepsInsertionOrderThroughReplaceAndRemoval() {
    L map = new L();
    map.Ą("b", "B1");
    map.Ą("a", "A");
    map.Ą("c", "C");
    assertEquals("B1", map.Ą("b", "B2"));     // replace keeps b first
    assertFalse(map.ā("a", "other"));          // add leaves an existing key alone
    assertEquals("A", map.Ĉ("a"));

    assertEquals("A", map.ă("a"));
    assertNull(map.ă("a"));
    assertTrue(map.Ą((Object) "C"));           // remove by value
    assertFalse(map.ą("c"));

    map.Ą("d", "D");
    // Once a and c are gone, b keeps first place and d is appended, leaving two entries in the
    // order B2, D.
    assertEquals(2, map.ć());
    assertEquals("B2", map.Ć(0));
    assertEquals("D", map.Ć(1));
    Enumeration e = map.Ă();
    assertEquals("B2", e.nextElement());
    assertEquals("D", e.nextElement());
    assertFalse(e.hasMoreElements());
  }
}
