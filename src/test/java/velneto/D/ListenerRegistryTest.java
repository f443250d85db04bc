/*
 * The tests expect A to refuse a duplicate listener and to deliver to an H target. With ā(H),
 * delivery calls back once per listener in registration order and then calls cleanup before
 * returning; with ă(H), the same delivery happens on another thread.
 */
package velneto.D;

import static org.junit.Assert.*;

import java.util.Vector;

import org.junit.Test;

public class ListenerRegistryTest {

  /**
   * Records each delivered listener plus a cleanup marker. Both methods are synchronized, and
   * cleanup calls notifyAll to wake the waiting test.
   */
  static class Recorder implements H {
    Vector seen = new Vector();
    public synchronized void ā(Object listener) { seen.addElement(listener); }
    public synchronized void ā() { seen.addElement("cleanup"); notifyAll(); }
  }

  @Test
  public void refreshDeliversToEachListenerThenCleansUpBeforeReturning() {
    A registry = new A();
    registry.Ă("one");
    registry.Ă("two");
    assertFalse(registry.Ă("one"));             // duplicates are refused
    registry.Ă("three");
    registry.ā((Object) "two");

    Recorder target = new Recorder();
    registry.ā(target);
    assertEquals("[one, three, cleanup]", target.seen.toString());
  }

  @Test
  public void fireDeliversOnTheDispatcherThread() throws Exception {
    A registry = new A();
    registry.Ă("one");
    Recorder target = new Recorder();
    // The recorder's lock is held while delivery starts, so the cleanup's notifyAll cannot run
    // before wait begins. wait releases the lock, and the loop gives up after 5 s.
    synchronized (target) {
      registry.ă(target);
      long end = System.currentTimeMillis() + 5000;
      while (target.seen.size() < 2 && System.currentTimeMillis() < end) {
        target.wait(500);
      }
    }
    assertEquals("[one, cleanup]", target.seen.toString());
  }
}
