/*
 * Tests the event queue D in two ways: saving tasks and the paused state into an XML store and
 * reading them back, and running tasks from the queue's thread. open builds a store on VelneTo.xml
 * in the temporary folder and, by reflection, places it in every field of type B on the velneTo
 * instance, so code that reads the store from there sees this one. Tasks carry RecordingAction,
 * which counts its runs so tests can wait for them.
 */
package velneto.Scheduler.queue;

import static org.junit.Assert.*;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.Date;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import velneto.M.B;
import velneto.Scheduler.C;

public class DTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * VelneTo.xml under a fresh temporary folder, set before each test so stores do not carry over
     * between tests.
     */
    File file;

    /** Opens the store and hands it to velneTo, as the program's start does. */
    B open(boolean create) throws Exception {
        B store = new B(file);
        // create is passed through: true in tests that start a new store, false to read back what
        // was saved.
        store.ā(create);
        Field[] fs = velneto.velneTo.class.getDeclaredFields();
        for (int i = 0; i < fs.length; i++) {
            // Every field whose declared type is exactly B is replaced, and setAccessible lets
            // private fields be set.
            if (fs[i].getType() == B.class) {
                fs[i].setAccessible(true);
                fs[i].set(velneto.velneTo.getVelneTo(), store);
            }
        }
        return store;
    }

    @Before
    public void setUp() {
        file = new File(tmp.getRoot(), "VelneTo.xml");
    }

    /**
     * month is 1-based and converted to Calendar's 0-based months, so at(2026, 1, ...) sets month
     * 0. clear zeroes the seconds and milliseconds so the dates compare equal after a round trip.
     */
    static Date at(int year, int month, int day, int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day, hour, minute);
        return c.getTime();
    }

    @Test
    public void taskAndPausedStateAreSavedAndRestored() throws Exception {
        B store = open(true);
        D q = new D();
        schdEvent t = new schdEvent();
        t.setDescription("Nightly copy");
        t.setEnabled(false);
        t.setDates(at(2026, 1, 1, 0, 0), at(2026, 3, 31, 0, 0));
        // The window from 22:00 to 02:30 runs over midnight.
        t.setTimes(at(1970, 1, 1, 22, 0), at(1970, 1, 1, 2, 30));
        // Two day flags combined with OR; the mask must come back unchanged.
        t.setDaysOfWeek(C.FLAG_2 | C.FLAG_64);
        t.setStartDayOfMonth(5);
        t.setEndDayOfMonth(20);
        // Start month 11 comes after end month 2, a range that wraps over the year end.
        t.setStartMonth(11);
        t.setEndMonth(2);
        t.setPeriodicInterval(30);
        t.setEventTag("Startup");
        t.setEventCountLimit(3);
        // Marks one occurrence, so the restored count is 1 and the last event time is set.
        t.markEventOccurance();
        RecordingAction a = new RecordingAction();
        a.note = "kept";
        t.addAction(a);
        q.ć(t);
        // The queue is paused before saving, so the reloaded queue must report STATE_PAUSED.
        q.Ĝ(true);
        q.ā(store);
        assertTrue(store.ă());

        B again = open(false);
        D r = new D();
        // Reads the eventQueue element under eventScheduler from the reopened store.
        assertTrue(r.ĉ(again.ā("eventScheduler").Ć("eventQueue")));
        assertEquals(D.STATE_PAUSED, r.Ƿ());
        assertEquals(1, r.Ƕ());
        C back = r.ě(0);
        assertTrue(back instanceof schdEvent);
        assertEquals(t.getUniqueID(), back.getUniqueID());
        assertEquals("Nightly copy", back.getDescription());
        assertFalse(back.isEnabled());
        assertEquals(t.getStartDate(), back.getStartDate());
        assertEquals(t.getEndDate(), back.getEndDate());
        assertEquals(t.getStartTime(), back.getStartTime());
        assertEquals(t.getEndTime(), back.getEndTime());
        assertEquals(C.FLAG_2 | C.FLAG_64, back.getDaysOfWeek());
        assertEquals(5, back.getStartDayOfMonth());
        assertEquals(20, back.getEndDayOfMonth());
        assertEquals(11, back.getStartMonth());
        assertEquals(2, back.getEndMonth());
        assertEquals(30, back.getPeriodicInterval());
        assertEquals("Startup", back.getEventTag());
        assertEquals(3, back.getEventCountLimit());
        assertEquals(1, back.getEventCount());
        assertEquals(t.getLastEventTime(), back.getLastEventTime());
        assertEquals(1, back.getActionCount());
        // note comes back through RecordingAction.restoreFromPStore.
        assertEquals("kept", ((RecordingAction)back.getAction(0)).note);

        // resumed, the running state is what the next start restores
        r.Ĝ(false);
        // Saving after Ĝ(false) must record the running state, which a third queue checks after a
        // fresh open.
        r.ā(again);
        assertTrue(again.ă());
        D r2 = new D();
        r2.ĉ(open(false).ā("eventScheduler").Ć("eventQueue"));
        assertEquals(D.STATE_RUNNING, r2.Ƿ());
    }

    @Test
    public void firesWhenDueButNotWhenPausedDisabledOrPastItsLimit() throws Exception {
        open(true);
        D q = new D();
        schdEvent due = new schdEvent();
        // With interval 5 the task is due at once; the other two tasks differ only by being
        // disabled or by a count limit of 0.
        due.setPeriodicInterval(5);
        RecordingAction ran = new RecordingAction();
        due.addAction(ran);
        schdEvent disabled = new schdEvent();
        disabled.setPeriodicInterval(5);
        disabled.setEnabled(false);
        RecordingAction notRun1 = new RecordingAction();
        disabled.addAction(notRun1);
        schdEvent limited = new schdEvent();
        limited.setPeriodicInterval(5);
        limited.setEventCountLimit(0);
        RecordingAction notRun2 = new RecordingAction();
        limited.addAction(notRun2);
        q.ć(due);
        q.ć(disabled);
        q.ć(limited);

        // Paused before start, so no action has run after half a second.
        q.Ĝ(true);
        q.start();
        Thread.sleep(500);
        assertEquals(0, ran.runs);

        q.Ĝ(false);
        // Unpausing lets the due task fire once within waitRuns's 5 seconds. The counts after
        // stop(true) show that the disabled and limit-0 tasks never fired.
        assertTrue(ran.waitRuns(1));
        q.stop(true);
        assertEquals(1, due.getEventCount());
        assertNotNull(due.getLastEventTime());
        assertEquals(1, ran.runs);
        assertEquals(0, notRun1.runs);
        assertEquals(0, notRun2.runs);
        assertEquals(D.STATE_STOPPED, q.Ƿ());
    }

    @Test
    public void startupAndShutdownTasksRunWhateverTheirSchedule() throws Exception {
        open(true);
        D q = new D();
        schdEvent startup = new schdEvent();
        startup.setEventTag("Startup");
        // NO_DAYS keeps the schedule from being due, so any run comes from runEvents with the
        // matching tag.
        startup.setDaysOfWeek(C.NO_DAYS);
        RecordingAction s = new RecordingAction();
        startup.addAction(s);
        schdEvent shutdown = new schdEvent();
        shutdown.setEventTag("Shutdown");
        shutdown.setDaysOfWeek(C.NO_DAYS);
        RecordingAction x = new RecordingAction();
        shutdown.addAction(x);
        q.ć(startup);
        q.ć(shutdown);

        q.start();
        while (q.Ƿ() != D.STATE_RUNNING) Thread.sleep(10);
        q.runEvents("Startup");
        assertTrue(s.waitRuns(1));
        assertEquals(0, x.runs);

        // at exit: the Shutdown tasks run before stop(true) returns
        q.runEvents("Shutdown");
        // x has run by the time stop(true) returns, without waitRuns, and the startup action still
        // shows a single run.
        q.stop(true);
        assertEquals(1, x.runs);
        assertEquals(1, s.runs);
    }
}
