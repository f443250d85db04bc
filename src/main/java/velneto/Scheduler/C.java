/*
 * Declares a schedule entry that can be read and changed: start and end dates, days of week,
 * day-of-month and month bounds, a daily start and end time, a periodic interval, an event count
 * with a limit, a tag, a description, an enable flag, an indexed list of D actions and a set of A
 * listeners. Most getters have a matching setter, and setDates and setTimes set both ends of a
 * range in one call.
 */
package velneto.Scheduler;

import java.util.Date;
import java.util.Vector;

/**
 * This interface encapsulates the information needed to create a schedule event
 */
public interface C extends velneto.M.A
{

	public static final int FLAG_5 = 5;
	public static final int NO_DAYS = 0;
	public static final int FLAG_1 = 1;
	public static final int FLAG_2 = 2;
	public static final int FLAG_4 = 4;
	public static final int FLAG_8 = 8;
	public static final int FLAG_16 = 16;
	public static final int FLAG_32 = 32;
	public static final int FLAG_64 = 64;
	/**
	 * ALL_DAYS, 127, is the sum of the seven single-bit values FLAG_1 through FLAG_64
	 * (1+2+4+8+16+32+64), and NO_DAYS is zero.
	 */
	public static final int ALL_DAYS = 127;

	public String getUniqueID();

	public void clearEventCount();

	public Date getStartDate();

	public Date getEndDate();

	public int getDaysOfWeek();

	public int getStartDayOfMonth();

	public int getEndDayOfMonth();

	public int getStartMonth();

	public int getEndMonth();

	public Date getStartTime();

	public Date getEndTime();

	public int getPeriodicInterval();

	public String getEventTag();

	public int getEventCount();

	public int getEventCountLimit();

	public String getDescription();

	public boolean isEnabled();

	public Date getLastEventTime();

	public boolean isEventRunnable(boolean debug);

	public void addListener(A l);

	public void removeListener(A l);

	public void setStartDate(Date startDate);

	public void setEndDate(Date startDate);

	public void setDate(Date Date);

	public void setDates(Date startDate, Date endDate);

	public void setDaysOfWeek(int daysOfWeek);

	public void setStartDayOfMonth(int day);

	public void setEndDayOfMonth(int day);

	public void setStartMonth(int month);

	public void setEndMonth(int month);

	public void setStartTime(Date time);

	public void setEndTime(Date time);

	public void setTime(Date time);

	public void setTimes(Date startTime, Date endTime);

	public void setPeriodicInterval(int minutes);

	public void setEventTag(String text);

	public void setEventCountLimit(int count);

	public void setDescription(String description);

	public void setEnabled(boolean enabled);

	public void markEventOccurance();

	public void executeActions(boolean debug);

	public void addAction(D action);

	public void updateAction(D action);

	public void removeAction(D action);

	public int getActionCount();

	public D getAction(int index);

	public Vector getActions();

}
