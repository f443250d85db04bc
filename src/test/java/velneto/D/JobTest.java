package velneto.D;

import static org.junit.Assert.*;

import java.util.Calendar;
import java.util.Date;

import org.junit.Test;

public class JobTest {

  static Runnable nothing = new Runnable() { public void run() {} };

  @Test
  public void intervalJobIsDueOnceTheIntervalHasPassed() {
    O job = new O("interval", nothing);
    // The interval is in seconds: 59 seconds is not due and 60 seconds is.
    job.Ă(60);
    assertFalse(job.isReady());                 // first look starts the clock
    // This is one second short of the 60-second interval.
    job.Ć = new Date(System.currentTimeMillis() - 59 * 1000);
    assertFalse(job.isReady());
    job.Ć = new Date(System.currentTimeMillis() - 60 * 1000);
    assertTrue(job.isReady());
  }

  @Test
  public void timeOfDayJobIsDueOncePerDayAfterItsTime() {
    Calendar cal = Calendar.getInstance();
    // Minutes since midnight. For example, 14:30 gives 14 * 60 + 30 = 870.
    int now = cal.get(Calendar.HOUR_OF_DAY) * 60 + cal.get(Calendar.MINUTE);
    Y job = new Y("later", nothing);

    job.ă(now);                                  // set just after today's time: not due
    job.since = new Date(System.currentTimeMillis() + 1000);
    assertFalse(job.isReady());

    job.since = new Date(System.currentTimeMillis() - 2 * 60 * 1000);  // set before it: due
    assertTrue(job.isReady());

    job.Ć = new Date();                          // ran after today's time: not due again
    assertFalse(job.isReady());
    // 25 hours back is always an earlier calendar day, even just after midnight.
    job.Ć = new Date(System.currentTimeMillis() - 25L * 60 * 60 * 1000);  // last ran yesterday
    assertTrue(job.isReady());
  }
}
