package velneto.ReplayGuide;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

///////////////////////////////////////////////////////////////////////////////////////
//Class r
//A Replay channel alters some inherited fields to have different meaning
// StartTime is becomes when the first upcoming episodes will start
// Duration is a calculated field based on preminutes+postminutes+duration;
// EndTime is a calculated field based on StartTime + Duration
///////////////////////////////////////////////////////////////////////////////////////
public class r extends Z
{
	//date for when we start recording the next upcoming episodes
	Date startTime = null;
	/**
	 * Lazily filled by getEndTime from getStartTime plus getDurationMinutes, then kept until the
	 * object is discarded.
	 */
	Date endTime = null;
	/**
	 * -1 until computeWindow runs; getDurationMinutes triggers that only when startTime is still
	 * null.
	 */
	int duration = -1;

	/**
	 * SimpleDateFormat is not thread safe, so these shared formats must only be used from one
	 * thread at a time.
	 */
	static SimpleDateFormat timeFormat = new SimpleDateFormat("h:mm a");
	static SimpleDateFormat dayFormat = new SimpleDateFormat("EEEE M/d");

	private void computeWindow()
	{
		//when the first upcomming show is set to start
		if(preMinutes == 0)
		{
			// No copy is made: with no lead-in, startTime is the same Date object as the program's
			// scheduled start.
			startTime = ((Y)program).Ĉ;
		}
		else
		{
			// Shifts the start earlier by the lead-in, e.g. a 20:00 start with preMinutes 5
			// becomes 19:55.
			Calendar cal = Calendar.getInstance();
			cal.setTime(((Y)program).Ĉ);
			cal.add(Calendar.MINUTE, -preMinutes);
			startTime = cal.getTime();
		}

		// Total window in minutes, e.g. 5 before + 30 show + 10 after gives 45.
		duration = preMinutes + ((Y)program).Ċ / 60 + postMinutes;
	}

	public boolean ā(Z check)
	{
		// The cast below assumes super.matches only passes when check is also a ReplayChannel;
		// otherwise it throws ClassCastException.
		if(!super.ā(check)) return false;

		r match = (r)check;
		// Without a program there is no window; super already found both programs null.
		if(program == null) return true;
		// The times are read through their accessors, so both windows are computed before they
		// are compared.
		if(!Ę().equals(match.Ę())) return false;
		if(!getEndTime().equals(match.getEndTime())) return false;

		// The duration accessor computes the window first, so -1 is never compared.
		if(ė() != match.ė()) return false;

		//all tests pass
		return true;
	}

	public String Ć() { return program.Ě(); }
	public int Ě() { return program.Ĥ(); }
	public String getChannelCallSign() { return program.Ą(); }

	//when recording starts, preMinutes before the first upcoming show
	public Date Ę() { if(startTime == null) computeWindow();	return startTime; }
	/**
	 * Keyed on startTime rather than duration, since computeWindow sets both together.
	 */
	public int ė() { if(startTime == null) computeWindow(); return duration; }

	//date for when we end recording this show
	public Date getEndTime()
	{
		// Once cached, the end time is not recomputed even if preMinutes, postMinutes or the
		// program change.
		if(endTime != null) return endTime;
		Calendar cal = Calendar.getInstance();
		cal.setTime(Ę());
		cal.add(Calendar.MINUTE, ė());
		endTime = cal.getTime();
		return endTime;
	}

	public int getMaxEpisodes() { return maxEpisodes; }
	public int getRecordedEpisodes() { return recordedEpisodes; }

	//create a description describing what this replays configuration does
	public String ć()
	{
		StringBuffer sb = new StringBuffer();
		sb.append("This ");
		if(Ĉ()) sb.append("guaranteed ");

		sb.append("Replay Channel (Created ");
		// The creation ID is treated as seconds since the epoch, hence the conversion to
		// milliseconds.
		sb.append(DATE_FORMAT.format(new Date(ă().getID() * 1000L)));
		sb.append(") will record ");
		// Mode 3 describes a single airing by day and date instead of a repeat rule across
		// weekdays.
		if(ĉ() == 3)
		{
			sb.append(" only ");
			sb.append(Ć());
			sb.append(" on ");
			sb.append(dayFormat.format(Ę()));
		}
		else
		{
			if(Ċ()) sb.append("only First run");
			else sb.append("all");
			sb.append(" episodes of ");
			sb.append(Ć());
			sb.append(" occuring ");
			//127 = every day of the week
			if(ċ() == 127) sb.append(" any day");
			else
			{
				sb.append("every ");
				sb.append(formatDays(ċ()));
			}
		}
		sb.append(" from ");
		sb.append(timeFormat.format(Ę()));
		sb.append(" - ");
		sb.append(timeFormat.format(getEndTime()));
		sb.append(" on channel ");
		sb.append(Ě());
		sb.append(" (" + getChannelCallSign() + ")");

		// A maximum of 0 or less adds nothing, and the recorded count appears only together with a
		// positive maximum.
		if(getMaxEpisodes() > 0)
		{
			sb.append(" and keep a maximum of ");
			sb.append(getMaxEpisodes());
			sb.append(" episodes");
			if(getRecordedEpisodes() > 0)
			{
				sb.append(" (");
				sb.append(getRecordedEpisodes());
				sb.append(" episodes already recorded)");
			}

		}

		// A negative priority would print as "+-n".
		if(Ą() != 0)
		{
			sb.append(" (Priority +");
			sb.append(Ą());
			sb.append(")");
		}

		return sb.toString();
	}
}
