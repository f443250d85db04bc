package velneto.N;

import velneto.TVGuide.I;

import java.util.Date;
import java.util.Vector;

/**
 * Holds programs in date order and splits them into per-date groups on first use. The grouping is
 * computed once and then reused.
 */
public class G {
	/**
	 * programs stays null until ā(int) first asks for this group.
	 */
	class DateGroup {
		Date date = null;			// date portion of date of all Programs in this group
		int startIndex = 0;			// index into the Program[] array where this DateGroup's items start
		I[] programs = null;
		
		DateGroup(Date d, int i) {
			date = d;
			startIndex = i;
		}
	}
	
	/**
	 * Pass null rather than an empty array for no programs, since firstDate, lastDate and grouping
	 * read items[0].
	 */
	I[] items = null;		// may be null when there are no programs
	/**
	 * -1 until buildGroups runs; after that, dateCount and groups stay fixed for this list.
	 */
	int dateCount = -1;
	DateGroup[] groups = null;
	
	public G(I[] items) {
		this.items = items;
	}
	
	public int Ć() { 
		if (items == null) { return(0); }
		return(items.length); 
	}
	
	public I[] getItems() { return(items); }
	
	public Date ą() {
		if (items == null) { return(null); }
		// This gives the earliest date only when the items are in date order.
		return(items[0].Ł());
	}
	
	public Date Ă() {
		if (items == null) { return(null); }
		return(items[items.length-1].Ł());
	}
	
	/**
	 * Groups are runs of consecutive items. A new group starts whenever an item's date compares
	 * nonzero with the current group's date, so items need to be in date order.
	 */
	private void buildGroups() {
		Date current = items[0].Ł();
		// dateCount grows by one with each group added, so it always equals groups.length.
		dateCount = 1;
		Vector vector = new Vector();
		vector.add(new DateGroup(current, 0));
		
		// Starting at 0 adds no group, because item 0 always matches its own date.
		for (int i = 0; i < items.length; i++) {
			if (velneto.TVGuide.G.Ă(current, items[i].Ł()) == 0) {
				continue;
			}
			
			// new date here
			dateCount++;
			current = items[i].Ł();
			vector.add(new DateGroup(current, i));
		}
		
		// The Vector only collects groups while scanning. The fixed array is what later calls
		// index.
		groups = new DateGroup[vector.size()];
		vector.copyInto(groups);
		vector.clear();
	}
	
	public int Ą() {
		if (dateCount != -1) { 
			// already know date count, so return it
			return(dateCount); 
		}
		
		if (items == null) { 
			return(0); 
		}
			
		buildGroups();
		return(dateCount);
	}
	
	public Date Ă(int idx) {
		if (items == null) { 
			return(null); 
		}
			
		// groups and dateCount are set together by buildGroups, so checking either one is enough.
		if (groups == null) {
			buildGroups();
		}
				
		// idx must lie between 0 and getDateCount()-1.
		return(groups[idx].date);
	}
	
	public I[] ā(int idx) {
		if (this.items == null) {
			return(null);
		}
		
		if (groups == null) {
			buildGroups();
		}
		
		// An idx outside 0 to groups.length-1 throws ArrayIndexOutOfBoundsException.
		DateGroup g = groups[idx];
		// Built on first request and cached, so later calls return the same array.
		if (g.programs == null) {
			int startIdx = 0, endIdx = 0;
			startIdx = g.startIndex;
			
			if (idx == (groups.length - 1)) {
				// for the last day, to the end of items
				endIdx = items.length - 1;
			} else {
				// go until, but not including, the first program from
				// the next group
				endIdx = groups[idx+1].startIndex - 1;
			}
			
			// Groups starting at 0, 3 and 7 over 9 items give group 1 items 3 to 6 and group 2
			// items 7 to 8.
			g.programs = new I[endIdx - startIdx + 1];
			for (int i = startIdx; i <= endIdx; i++) {
				g.programs[i-startIdx] = items[i];
			}
		}
		return(g.programs);
	}
}
