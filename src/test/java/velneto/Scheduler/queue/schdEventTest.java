/*
 * Checks schdEvent.isEventRunnable against the current clock for day of week, date range, months,
 * days of month, time window and periodic interval. Helpers give dates shifted from now, plus
 * today's 1-based month and day, so each case is built relative to when the test runs.
 */
package velneto.Scheduler.queue;

import static org.junit.Assert.*;

import java.util.Calendar;
import java.util.Date;

import org.junit.Test;

import velneto.Scheduler.C;

public class schdEventTest {

    static Date shifted(int field, int amount) {
        Calendar c = Calendar.getInstance();
        c.add(field, amount);
        return c.getTime();
    }

    static int thisMonth() { return Calendar.getInstance().get(Calendar.MONTH) + 1; }
    static int today() { return Calendar.getInstance().get(Calendar.DAY_OF_MONTH); }

    @Test
    public void weekdaysSelectTheDay() {
        schdEvent t = new schdEvent();
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so Wednesday (4) gives 1 << 3 = 8;
        // ALL_DAYS without that bit leaves today out.
        int todayBit = 1 << (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1);
        t.setDaysOfWeek(C.ALL_DAYS & ~todayBit);
        assertFalse(t.isEventRunnable(false));
        t.setDaysOfWeek(todayBit);
        assertTrue(t.isEventRunnable(false));
    }

    @Test
    public void dateRangeLimitsTheDays() {
        schdEvent t = new schdEvent();
        t.setDate(shifted(Calendar.DAY_OF_MONTH, 1));
        assertFalse(t.isEventRunnable(false));
        t.setDates(shifted(Calendar.DAY_OF_MONTH, -3), shifted(Calendar.DAY_OF_MONTH, -1));
        assertFalse(t.isEventRunnable(false));
        t.setDates(shifted(Calendar.DAY_OF_MONTH, -1), shifted(Calendar.DAY_OF_MONTH, 1));
        assertTrue(t.isEventRunnable(false));
    }

    @Test
    public void monthsAndDaysOfMonthWrapAround() {
        schdEvent t = new schdEvent();
        // Next month, 1-based, with December wrapping to January: 12 % 12 + 1 = 1, and 5 % 12 + 1
        // = 6.
        int next = thisMonth() % 12 + 1;
        t.setStartMonth(next);
        t.setEndMonth(next);
        assertFalse(t.isEventRunnable(false));
        // Starting next month and ending this month wraps over all twelve months, so the range
        // includes now.
        t.setEndMonth(thisMonth());          // next month round to this one
        assertTrue(t.isEventRunnable(false));
        // With 0 for both months, months no longer exclude today, so only the day checks below
        // decide.
        t.setStartMonth(0);
        t.setEndMonth(0);
        // A day that is not today: 2 on the 1st, otherwise 1.
        int other = today() == 1 ? 2 : 1;
        t.setStartDayOfMonth(other);
        t.setEndDayOfMonth(other);
        assertFalse(t.isEventRunnable(false));
        t.setEndDayOfMonth(today());
        // On the 1st the range 28 to 1 wraps over the month end; on other days the range is today
        // to today.
        t.setStartDayOfMonth(today() == 1 ? 28 : today());
        assertTrue(t.isEventRunnable(false));
    }

    @Test
    public void timeWindowRunsOncePerWindowUnlessPeriodic() {
        schdEvent t = new schdEvent();
        t.setTimes(shifted(Calendar.HOUR_OF_DAY, 1), shifted(Calendar.HOUR_OF_DAY, -1));
        assertFalse(t.isEventRunnable(false));   // 1h from now until 1h ago: wraps round the clock
        t.setTimes(shifted(Calendar.MINUTE, -5), shifted(Calendar.MINUTE, 5));
        assertTrue(t.isEventRunnable(false));
        // After one run in the window, the same window does not fire again.
        t.markEventOccurance();
        assertFalse(t.isEventRunnable(false));   // already ran in this window

        schdEvent p = new schdEvent();
        // A periodic task is due before its first run but not within 5 minutes of one.
        p.setPeriodicInterval(5);
        assertTrue(p.isEventRunnable(false));
        p.markEventOccurance();
        assertFalse(p.isEventRunnable(false));   // not again before 5 minutes
    }
}
