package velneto.D;

import java.util.Calendar;
import java.util.Date;

/**
 * Job that is due once a day at a set time of day, given in minutes after midnight: 120 is 2:00.
 */
public class Y extends C{

  int time = 0;
  /**
   * Occurrences before this moment do not count until the job has run once.
   */
  Date since = new Date();

  public Y(String id, Runnable r){
    super(id,r);
  }

  /**
   * Resetting since keeps a new time from counting an occurrence that is already past.
   */
  public void ă(int time){
    this.time = time;
    since = new Date();
  }

  /**
   * Due when the latest occurrence of the time of day, today's or else yesterday's, falls after
   * the last run (before the first run: after the time was set). A job set at 1:00 for 2:00 is due
   * from 2:00; one set at 3:00 for 2:00 is first due at 2:00 the next day.
   */
  public boolean isReady(){
    Calendar now = Calendar.getInstance();
    Calendar due = (Calendar) now.clone();
    due.set(Calendar.HOUR_OF_DAY, 0);
    due.set(Calendar.MINUTE, 0);
    due.set(Calendar.SECOND, 0);
    due.set(Calendar.MILLISECOND, 0);
    // Adding minutes rather than setting the hour and minute lets one number carry both: 150 gives
    // 2:30.
    due.add(Calendar.MINUTE, time);
    if (due.after(now)){
      due.add(Calendar.DATE, -1);
    }
    // Until Ć is set, the moment the time was set stands in for the last run.
    Date last = (Ć != null) ? Ć : since;
    return last.before(due.getTime());
  }
}
