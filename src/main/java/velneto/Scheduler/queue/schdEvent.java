/*
 * Holds one scheduled task's timing rules, run counters and ordered list of actions. D.runEvents
 * asks isEventRunnable whether the rules allow a run now, queues the task, then calls
 * markEventOccurance, which updates the count and last-run time that the next check reads. Timing
 * checks go through day numbers, minutes of the day and a wrap-around range test, and the window
 * start found there enforces the once-per-window rule for tasks that are not periodic. Changes to
 * the action list notify registered listeners, and the store methods write and read the same keys.
 */
package velneto.Scheduler.queue;

import velneto.M.B;
import velneto.M.E;
import velneto.Scheduler.A;
import velneto.Scheduler.C;
import velneto.Scheduler.D;
import velneto.velneTo;

import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

/**
 * A scheduled task: when it may run (dates, time of day, weekdays, days of the month, months,
 * periodic interval, run limit) and the actions it runs. The store rebuilds it by class name.
 */
public class schdEvent implements C
{
	/**
	 * Shared by all instances and only touched inside the class lock in the constructor, so two
	 * events made in the same millisecond still get different counter parts in their IDs.
	 */
	private static int idCounter = 0;

	private String uniqueID = null;
	private String description = "";
	private boolean enabled = true;

	// null start/end means any date / any time of day
	private Date startDate = null;
	private Date endDate = null;
	private Date startTime = null;
	private Date endTime = null;

	/**
	 * Bit mask tested in isEventRunnable with one bit per weekday; on a day whose bit is clear the
	 * task never runs.
	 */
	private int daysOfWeek = ALL_DAYS;
	// 0 means any day / any month
	private int startDayOfMonth = 0;
	private int endDayOfMonth = 0;
	private int startMonth = 0;
	private int endMonth = 0;

	// minutes, 0 = not periodic
	private int periodicInterval = 0;
	/**
	 * D.runEvents treats null, empty or "Normal" as a normal task checked every minute; any other
	 * tag runs only when runEvents is called with that exact tag, and then isEventRunnable is
	 * skipped.
	 */
	private String eventTag = null;
	private int eventCount = 0;
	/**
	 * -1 means no limit; with 0 the task never passes isEventRunnable.
	 */
	private int eventCountLimit = -1;
	private Date lastEventTime = null;

	private Vector actions = new Vector();

	private velneto.D.A listeners = new velneto.D.A();

	public schdEvent()
	{
		synchronized (schdEvent.class) {
			uniqueID = "EVENT_" + System.currentTimeMillis() + "_" + (idCounter++);
		}
	}

	//**********************************
	//  Listeners
	//**********************************
	public void addListener(A l)
	{
		listeners.Ă(l);
	}

	public void removeListener(A l)
	{
		listeners.ā(l);
	}

	private void notifyListeners(int type, D action)
	{
		listeners.ă(new EntryHandler(new QueueEntry(this, type, action)));
	}

	//**********************************
	//  Actions
	//**********************************
	public void addAction(D action)
	{
		synchronized (actions) {
			if (actions.contains(action)) return;
			actions.add(action);
		}
		notifyListeners(4, action);
	}

	public void updateAction(D action)
	{
		synchronized (actions) {
			// Only an action already in the list produces an update notice; the list itself is
			// unchanged.
			if (!actions.contains(action)) return;
		}
		notifyListeners(5, action);
	}

	public void removeAction(D action)
	{
		synchronized (actions) {
			if (!actions.remove(action)) return;
		}
		notifyListeners(6, action);
	}

	public int getActionCount()
	{
		return actions.size();
	}

	public D getAction(int index)
	{
		return (D)actions.elementAt(index);
	}

	public Vector getActions()
	{
		// Returns the live vector, so changes made through it bypass the duplicate check and the
		// listener notices.
		return actions;
	}

	//
	// Runs every enabled action in order. An action that fails is logged and the
	// next one runs.
	//
	public void executeActions(boolean debug)
	{
		D[] list = null;

		// Copies the actions under the lock so the run below does not hold it while actions
		// execute and does not see actions added or removed meanwhile.
		synchronized (actions) {
			list = new D[actions.size()];
			actions.copyInto(list);
		}

		if (debug) velneto.Logger.A.ć("SCHD:: Running task " + description + " (" + list.length + " actions)");

		for (int i = 0; i < list.length; i++) {
			if (!list[i].isEnabled()) {
				if (debug) velneto.Logger.A.ć("SCHD:: Skipping disabled action " + list[i].getDescription() + " of task " + description);
				continue;
			}

			try {
				if (debug) velneto.Logger.A.ć("SCHD:: Running action " + list[i].getDescription() + " of task " + description);
				// Each action gets this task as its event; catching per action keeps one failure
				// from stopping the rest.
				list[i].doAction(this, debug);
			}
			catch (Exception e) {
				velneto.Logger.A.Ą("SCHD:: Action " + list[i].getDescription() + " of task " + description +
					" failed -- " + e.getMessage());
				if (velneTo.Ė()) e.printStackTrace();
			}
		}
	}

	//**********************************
	//  When the task runs
	//**********************************
	private static int dayNumber(Calendar c)
	{
		// Orders days as plain integers: day 7 of month 3 in year Y gives Y*10000 + 307, and
		// month*100 + day stays under 10000, so a later day always compares larger.
		return c.get(Calendar.YEAR) * 10000 + (c.get(Calendar.MONTH) + 1) * 100 + c.get(Calendar.DAY_OF_MONTH);
	}

	private static int dayNumber(Date d)
	{
		Calendar c = Calendar.getInstance();
		c.setTime(d);
		return dayNumber(c);
	}

	/**
	 * Only hour and minute count, so the date part of a stored time is ignored: 13:45 gives 825.
	 */
	private static int minuteOfDay(Date d)
	{
		Calendar c = Calendar.getInstance();
		c.setTime(d);
		return c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE);
	}

	// Ranges whose start is after their end wrap around (e.g. November to February)
	private static boolean inRange(int value, int start, int end)
	{
		// Both ends are inclusive. With start 11 and end 2, value 1 fails the first test but
		// passes value <= end, so it is in range.
		if (start <= end) return value >= start && value <= end;
		return value >= start || value <= end;
	}

	/**
	 * D.runEvents passes its forceExecute flag as debug, which here only switches the log lines.
	 * Checks run in order and the first one that fails returns false.
	 */
	public boolean isEventRunnable(boolean debug)
	{
		if (!enabled) {
			if (debug) velneto.Logger.A.ć("SCHD:: Task " + description + " not run -- disabled");
			return false;
		}

		// With a limit of 3, the check after three runs stops here; eventCount grows only through
		// markEventOccurance.
		if (eventCountLimit != -1 && eventCount >= eventCountLimit) {
			if (debug) velneto.Logger.A.ć("SCHD:: Task " + description + " not run -- already run " + eventCount + " times");
			return false;
		}

		Calendar now = Calendar.getInstance();
		int today = dayNumber(now);

		// Compared as day numbers, so the time parts of startDate and endDate have no effect;
		// either bound may be null on its own.
		if ((startDate != null && today < dayNumber(startDate)) ||
			(endDate != null && today > dayNumber(endDate))) {
			if (debug) velneto.Logger.A.ć("SCHD:: Task " + description + " not run -- outside its dates");
			return false;
		}

		// Applied only when both months are set, and likewise for the days of the month below;
		// Calendar months start at 0, hence the +1.
		if (startMonth != 0 && endMonth != 0 &&
			!inRange(now.get(Calendar.MONTH) + 1, startMonth, endMonth)) {
			if (debug) velneto.Logger.A.ć("SCHD:: Task " + description + " not run -- outside its months");
			return false;
		}

		if (startDayOfMonth != 0 && endDayOfMonth != 0 &&
			!inRange(now.get(Calendar.DAY_OF_MONTH), startDayOfMonth, endDayOfMonth)) {
			if (debug) velneto.Logger.A.ć("SCHD:: Task " + description + " not run -- outside its days of the month");
			return false;
		}

		// Sunday = 1 ... Saturday = 0x40
		if ((daysOfWeek & (1 << (now.get(Calendar.DAY_OF_WEEK) - 1))) == 0) {
			if (debug) velneto.Logger.A.ć("SCHD:: Task " + description + " not run -- not on this day of the week");
			return false;
		}

		// The current window starts at midnight, or at the start time when
		// a time or time range is set. A single time is a one minute window.
		int minute = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
		Calendar windowStart = (Calendar)now.clone();
		windowStart.set(Calendar.HOUR_OF_DAY, 0);
		windowStart.set(Calendar.MINUTE, 0);
		windowStart.set(Calendar.SECOND, 0);
		windowStart.set(Calendar.MILLISECOND, 0);

		// Both times must be set; one alone leaves the whole day as the window. setTime gives from
		// == until, a one-minute window.
		if (startTime != null && endTime != null) {
			int from = minuteOfDay(startTime);
			int until = minuteOfDay(endTime);

			// With 22:00 to 02:00, from is 1320 and until 120; at 01:30 minute is 90, in range by
			// wrap-around, and because 90 < 1320 the window starts at 22:00 the day before.
			if (!inRange(minute, from, until)) {
				if (debug) velneto.Logger.A.ć("SCHD:: Task " + description + " not run -- outside its time of day");
				return false;
			}

			// A window past midnight started the day before
			if (minute < from) windowStart.add(Calendar.DAY_OF_MONTH, -1);
			windowStart.add(Calendar.MINUTE, from);
		}

		if (lastEventTime != null) {
			if (periodicInterval > 0) {
				// Compares whole-minute numbers: a last run at 10:00:50 and now at 10:30:10 give
				// 30, so an interval of 30 lets the task run. A periodic task skips the
				// once-per-window check.
				long minutesSince = now.getTime().getTime() / 60000 - lastEventTime.getTime() / 60000;
				if (minutesSince < periodicInterval) {
					if (debug) velneto.Logger.A.ć("SCHD:: Task " + description + " not run -- ran " + minutesSince + " minutes ago");
					return false;
				}
			}
			else if (!lastEventTime.before(windowStart.getTime())) {
				if (debug) velneto.Logger.A.ć("SCHD:: Task " + description + " not run -- already ran in this period");
				return false;
			}
		}

		return true;
	}

	public void markEventOccurance()
	{
		// D.runEvents calls this right after queuing the task, so count and time record when it
		// was queued, not when its actions finished.
		eventCount++;
		lastEventTime = new Date();
	}

	public void clearEventCount()
	{
		// lastEventTime is kept, so the periodic and window checks still apply after the count is
		// reset.
		eventCount = 0;
	}

	//**********************************
	//  Getters
	//**********************************
	public String getUniqueID() { return uniqueID; }
	public Date getStartDate() { return startDate; }
	public Date getEndDate() { return endDate; }
	public int getDaysOfWeek() { return daysOfWeek; }
	public int getStartDayOfMonth() { return startDayOfMonth; }
	public int getEndDayOfMonth() { return endDayOfMonth; }
	public int getStartMonth() { return startMonth; }
	public int getEndMonth() { return endMonth; }
	public Date getStartTime() { return startTime; }
	public Date getEndTime() { return endTime; }
	public int getPeriodicInterval() { return periodicInterval; }
	public String getEventTag() { return eventTag; }
	public int getEventCount() { return eventCount; }
	public int getEventCountLimit() { return eventCountLimit; }
	public String getDescription() { return description; }
	public boolean isEnabled() { return enabled; }
	public Date getLastEventTime() { return lastEventTime; }

	//**********************************
	//  Setters
	//**********************************
	public void setStartDate(Date startDate) { this.startDate = startDate; }
	public void setEndDate(Date endDate) { this.endDate = endDate; }

	public void setDate(Date date)
	{
		setDates(date, date);
	}

	public void setDates(Date startDate, Date endDate)
	{
		this.startDate = startDate;
		this.endDate = endDate;
	}

	public void setDaysOfWeek(int daysOfWeek) { this.daysOfWeek = daysOfWeek; }
	public void setStartDayOfMonth(int day) { startDayOfMonth = day; }
	public void setEndDayOfMonth(int day) { endDayOfMonth = day; }
	public void setStartMonth(int month) { startMonth = month; }
	public void setEndMonth(int month) { endMonth = month; }
	public void setStartTime(Date time) { startTime = time; }
	public void setEndTime(Date time) { endTime = time; }

	public void setTime(Date time)
	{
		setTimes(time, time);
	}

	public void setTimes(Date startTime, Date endTime)
	{
		this.startTime = startTime;
		this.endTime = endTime;
	}

	public void setPeriodicInterval(int minutes) { periodicInterval = minutes; }
	public void setEventTag(String text) { eventTag = text; }
	public void setEventCountLimit(int count) { eventCountLimit = count; }

	public void setDescription(String description)
	{
		// A null description is ignored, keeping description non-null for toString and the log
		// lines that use it.
		if (description != null) this.description = description;
	}

	public void setEnabled(boolean enabled) { this.enabled = enabled; }

	public String toString()
	{
		return description;
	}

	//**********************************
	//  Store
	//**********************************
	private static void saveDate(E store, String key, Date d)
	{
		// Null is stored as an empty string, otherwise as epoch milliseconds, which restoreDate
		// reverses.
		store.Ă(key, d == null ? "" : String.valueOf(d.getTime()));
	}

	private static Date restoreDate(E store, String key)
	{
		String s = store.Ă(key);
		// Empty and unparsable values both come back as null, which the timing checks read as
		// unset.
		if (s.length() == 0) return null;

		try {
			return new Date(Long.parseLong(s));
		}
		catch (NumberFormatException e) {
			return null;
		}
	}

	public boolean saveToPStore(E store, B status)
	{
		store.Ă("uniqueID", uniqueID);
		store.Ă("eventDescription", description);
		store.ā("eventEnabled", enabled);
		saveDate(store, "startDate", startDate);
		saveDate(store, "endDate", endDate);
		saveDate(store, "startTime", startTime);
		saveDate(store, "endTime", endTime);
		store.ā("daysOfWeek", daysOfWeek);
		store.ā("startDayOfMonth", startDayOfMonth);
		store.ā("endDayOfMonth", endDayOfMonth);
		store.ā("startMonth", startMonth);
		store.ā("endMonth", endMonth);
		store.ā("periodicInterval", periodicInterval);
		store.Ă("eventTag", eventTag == null ? "" : eventTag);
		store.ā("eventCount", eventCount);
		store.ā("eventCountLimit", eventCountLimit);
		saveDate(store, "lastEventTime", lastEventTime);

		E actionStore = store.Ć("eventActions");
		// With no actions the sub-store's ą() is called and true returned; otherwise the result of
		// writing the vector is returned.
		if (actions.size() == 0) {
			actionStore.ą();
			return true;
		}
		return actionStore.ā(actions);
	}

	public boolean restoreFromPStore(E store, B status)
	{
		String id = store.Ă("uniqueID");
		// An empty stored ID keeps the one made by the constructor.
		if (id.length() != 0) uniqueID = id;
		description = store.Ă("eventDescription");
		enabled = store.Ă("eventEnabled", true);
		startDate = restoreDate(store, "startDate");
		endDate = restoreDate(store, "endDate");
		startTime = restoreDate(store, "startTime");
		endTime = restoreDate(store, "endTime");
		daysOfWeek = store.Ă("daysOfWeek", ALL_DAYS);
		startDayOfMonth = store.Ă("startDayOfMonth", 0);
		endDayOfMonth = store.Ă("endDayOfMonth", 0);
		startMonth = store.Ă("startMonth", 0);
		endMonth = store.Ă("endMonth", 0);
		periodicInterval = store.Ă("periodicInterval", 0);
		eventTag = store.Ă("eventTag");
		// Undoes the empty string written by saveToPStore for a null tag.
		if (eventTag.length() == 0) eventTag = null;
		eventCount = store.Ă("eventCount", 0);
		eventCountLimit = store.Ă("eventCountLimit", -1);
		lastEventTime = restoreDate(store, "lastEventTime");

		Vector restored = store.Ć("eventActions").ă();
		// A missing list becomes an empty vector so getActionCount and executeActions still work;
		// listeners get no notice of the replaced actions.
		actions = (restored == null ? new Vector() : restored);
		return true;
	}
}
