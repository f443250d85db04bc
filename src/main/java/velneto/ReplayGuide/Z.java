/*
 * Holds one recording entry: plain int record settings plus the channel, its guide entry and
 * optional extra data. Entries are built through create(), which picks a subclass by channel type
 * and then sets that type on it. ā(ChannelI) rebinds a copy to another channel, and ā(Z) compares
 * two entries. Days are a bitmask of the DAY_ constants, which formatDays turns into a short
 * label.
 */
package velneto.ReplayGuide;

import java.text.SimpleDateFormat;

public class Z implements Cloneable {
	public static final int MODE_NONE = 0;
	public static final int MODE_FIRST = 1;
	public static final int MODE_SECOND = 2;
	
	public static final int TYPE_ONE = 1;
	public static final int TYPE_TWO = 2;
	public static final int TYPE_THREE = 3;
	public static final int TYPE_FOUR = 4;
	
	/**
	 * One bit per weekday, Sunday lowest, so several days are OR-ed together; DAY_ALL is all seven
	 * bits, 127.
	 */
	public static final int DAY_SUN = 1;
	public static final int DAY_MON = 2;
	public static final int DAY_TUE = 4;
	public static final int DAY_WED = 8;
	public static final int DAY_THU = 16;
	public static final int DAY_FRI = 32;
	public static final int DAY_SAT = 64;
	public static final int DAY_ALL = 0x7f;

	public static final int FLAG_ACTIVE = 0x20; // 0010 0000
	
	static SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("M/d/yyyy @ h:mm a");

	/**
	 * TYPE_ONE and TYPE_THREE share the r subclass. An unknown type is logged and gives null, so
	 * callers must check the result.
	 */
	public static Z create(int channelType) {
		Z chan = null;
		switch(channelType) {
		case TYPE_ONE:
		case TYPE_THREE:
			chan = new r();
			break;
		case TYPE_TWO:
			chan = new k();
			break;
		case TYPE_FOUR:
			chan = new q();
			break;
		default:
			velneto.Logger.A.ă("REPLAY_CHANNEL_INFO:: Channel type "+channelType+" is not known -- no channel info created");
			break;
		}
		
		if(chan == null)
			return null;
		
		chan.channelType = channelType;
		return chan;
	}	
		
	// the actual channel
	ChannelI channel = null;

	// the guide entry for this channel
	V program = null;
	
	// extra info for some Replays
	A extra = null;
	
	// record fields:
	int channelType = 0;
	int flags = 0;
	int number = 0;
	int recordMode = 0;
	int priority = 0;
	int quality = 0;
	int sortOrder = 0;
	int subtype = 0;
	int preMinutes = 0;
	int postMinutes = 0;
	int days = 0;
	int maxEpisodes = 0;
	int recordedEpisodes = 0;

	// use the static create method
	Z() {}

	/**
	 * Makes a shallow clone bound to the given channel. The guide entry is copied through Y.Ķ()
	 * and pointed at the new channel and its guide, so channel must be non-null when a program is
	 * present. The casts assume program is a Y and extra is an M. Returns null if cloning fails.
	 */
	public Z ā(ChannelI channel) {
		try {
			Z c = (Z) this.clone();

			// move the old values across
			c.channel = channel;
			
			if(program != null) {
				Y gi = ((Y) program).Ķ();
				gi.ć = channel;
				gi.ġ = channel.getGuide();
				c.program = gi;
			}
			
			if(extra != null) {
				c.extra = ((M) extra).ą();
			}
			
			return c;

		} catch (CloneNotSupportedException ce) {
			velneto.Logger.A.Ą("REPLAY_CHAN_INFO:: Unable to close this "+getClass().getName()+" instance for guide update - yikes!");
			return null;
		}
	}

	// field-by-field comparison, including the channel ID and the guide and extra entries
	public boolean ā(Z other) {
		if(other == null) return false;
		if(other == this) return true;
		
		// Every int field except recordedEpisodes is compared.
		if(channelType != other.channelType) return false;
		if(flags != other.flags) return false;
		if(number != other.number) return false;
		if(recordMode != other.recordMode) return false;
		if(priority != other.priority) return false;
		if(quality != other.quality) return false;
		if(sortOrder != other.sortOrder) return false;
		if(subtype != other.subtype) return false;
		if(preMinutes != other.preMinutes) return false;
		if(postMinutes != other.postMinutes) return false;
		if(days != other.days) return false;
		if(maxEpisodes != other.maxEpisodes) return false;
		// Channels count as equal when both are null or their IDs match.
		if((channel==null) != (other.channel==null)) return false;
		if(channel != null && channel.getID()!=other.channel.getID()) return false;
		if((program==null) != (other.program==null)) return false;
		if(program != null && !program.ā(other.program)) return false;
		if((extra==null) != (other.extra==null)) return false;
		if(extra != null && !extra.ā(other.extra)) return false;
		
		return true;
	}
	
	void setGuide(V entry, A channelInfo) {
		this.program = entry;
		this.extra = channelInfo;
	}

	public int ĉ() {
		return channelType;
	}
	
	public int getFlags() {
		return flags;
	}
	
	public ChannelI ă() {
		return channel;
	}
	
	/**
	 * Needs channel to be set; there is no null check.
	 */
	public String Ć(){
		return channel.getName();
	}
	
	public int Ě(){
		return number;
	}
	
	public int ą() {
		return preMinutes;
	}
	
	public int ā() {
		return postMinutes;
	}
	
	public boolean Ĉ() {
		return program.Ĝ();
	}

	public boolean isActive() {
		return (flags & FLAG_ACTIVE) != 0;
	}
	
	public int Ą() {
		return priority;
	}

	public int ċ() {
		return days;
	}

	public boolean Ċ() {
		return recordMode == MODE_FIRST;
	}

	public int getSubtype() {
		return subtype;
	}
	
	public int getRecordMode() {
		return recordMode;
	}
	
	public String ć() {
		return "";
	}
	
	/**
	 * Walks the bits in day order. A run of set days opens at its first day and closes at the next
	 * clear one. A one-day run adds nothing more, a two-day run adds ", " and its second day, and
	 * a longer run adds "-" and its last day. For example, 62 (Mon to Fri) gives "Mon-Fri". 0
	 * gives an empty string.
	 */
	String formatDays(int days) {
		if(days == DAY_ALL) return " Day";
		
		StringBuffer sb = new StringBuffer();
		int pos = -1;
		int[] dayd = {DAY_SUN,DAY_MON,DAY_TUE,DAY_WED,DAY_THU,DAY_FRI,DAY_SAT};
		String[] days_str = {"Sun","Mon","Tue","Wed","Thu","Fri","Sat"};
		for(int i=0;i<dayd.length;i++) {
			if((days & dayd[i]) != 0) {
				if(pos == -1) {
					pos = i;
					sb.append(days_str[i]);
				}
			}else{
				if(pos != -1) {
					if(pos == i-1)
						pos = -1;
					else if (pos == i-2) {
						sb.append(", ");
						sb.append(days_str[i-1]);
						pos = -1;
					}else {
						sb.append("-");
						sb.append(days_str[i-1]);
						pos = -1;
					}
				}
			}
		}
		// Closes a run still open at Saturday: Fri and Sat give "Fri, Sat", Mon to Sat gives
		// "Mon-Sat".
		if(pos != -1 && pos < dayd.length-1)
			sb.append(pos == dayd.length-2 ? ", " : "-").append(days_str[dayd.length-1]);
		return sb.toString();
	}
}
