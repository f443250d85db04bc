/*
 * Action for the queue tests that counts calls to doAction and saves one setting, note, through
 * the store. doAction and waitRuns share the object's monitor: each run wakes any waiters, and
 * waitRuns rechecks every 100 ms for up to 5 seconds, returning whether n runs were reached.
 */
package velneto.Scheduler.queue;

import velneto.M.B;
import velneto.M.E;
import velneto.Scheduler.C;
import velneto.Scheduler.D;

/** Test action: counts its runs and keeps one stored setting. */
public class RecordingAction implements D {
    public int runs = 0;
    public String note = "";
    boolean enabled = true;
    String description = "";

    public synchronized void doAction(C schedule, boolean debug) { runs++; notifyAll(); }
    public synchronized boolean waitRuns(int n) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (runs < n && System.currentTimeMillis() < end) wait(100);
        return runs >= n;
    }
    public String getDescription() { return description; }
    public void setDescription(String d) { description = d; }
    /**
     * Every instance returns the same ID.
     */
    public String getUniqueID() { return "REC"; }
    public String getName() { return "REC"; }
    public String getActionClass() { return "Recording"; }
    public boolean isEnabled() { return enabled; }
    public void setEnabled(boolean e) { enabled = e; }
    public boolean saveToPStore(E store, B status) { store.Ă("note", note); return true; }
    public boolean restoreFromPStore(E store, B status) { note = store.Ă("note"); return true; }
}
