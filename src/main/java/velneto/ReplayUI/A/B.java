package velneto.ReplayUI.A;

import velneto.ReplayGuide.R;
import velneto.ReplayGuide.V;

import java.util.Date;
import java.util.Vector;

/**
 * Table model of shows, one row per show with the 19 show columns (model indices as in the show
 * column model); the show itself is kept in hidden column 19 so rows map back to shows.
 */
public class B extends velneto.ReplayUI.Util.V {

	/**
	 * Index one past the 19 named columns; createRow must add the show last to land here.
	 */
	static final int SHOW_COLUMN = 19;

	R guide = null;

	public B() {
		// Names and classes must keep the same length and order as the cells createRow adds.
		super(new String[] { "Show Title", "Episode Title", "Minutes", "Recorded On", "Station",
				"Summary", "ReplayTV Channel", "Actors", "Guests", "Director", "Producer",
				"Part#", "Movie", "MPAA Rating", "Stars Rating", "Year", "Rating", "Quality",
				"Comments" },
			new Class[] { String.class, String.class, Integer.class, Date.class, String.class,
				String.class, String.class, String.class, String.class, String.class, String.class,
				String.class, String.class, String.class, String.class, String.class, String.class,
				String.class, String.class });
	}

	/**
	 * The guide the shown shows come from.
	 */
	public void ā(R guide) {
		this.guide = guide;
	}

	/**
	 * Replaces all rows with the given shows; null leaves the table empty.
	 */
	public synchronized void ă(Vector shows) {
		ĵ().Ą();
		if (shows == null) return;
		int count = shows.size();
		for (int i = 0; i < count; i++) {
			// Every element must be a V, or the cast throws ClassCastException.
			ā(createRow((V) shows.elementAt(i)));
		}
		ĵ().ć();
	}

	/**
	 * The show at a (model) row, or null when out of range.
	 */
	public V ĉ(int row) {
		if (row < 0 || row >= getRowCount()) return null;
		return (V) getRow(row).elementAt(SHOW_COLUMN);
	}

	protected Vector createRow(V show) {
		Vector row = new Vector();
		row.add(show.Ě());
		row.add(show.ĥ());
		// Seconds rounded up to whole minutes
		int minutes = show.ĉ() / 60;
		// For example, 61 s gives 2 minutes and 120 s gives 2.
		if ((show.ĉ() % 60) != 0) minutes += 1;
		row.add(new Integer(minutes));
		row.add(show.Č());
		row.add(show.ġ());
		row.add(show.ħ());
		// An empty string stands in for a missing channel.
		row.add((show.ė() == null) ? "" : show.ė().getName());
		row.add(show.ę());
		row.add(show.Ă());
		row.add(show.ĕ());
		row.add(show.Ć());
		// Part text appears only when the part flag is set, e.g. "1 of 2".
		row.add(show.Ē() ? (show.đ() + " of " + show.ģ()) : "");
		row.add(show.ĝ() ? "Yes" : "");
		row.add(show.Ħ());
		row.add(show.č());
		row.add(show.ğ());
		row.add(show.Ğ());
		// Quality codes 0, 1 and 2 map to High, Medium and Low; any other value shows blank.
		switch (show.Ę()) {
			case 0 : row.add("High"); break;
			case 1 : row.add("Medium"); break;
			case 2 : row.add("Low"); break;
			default : row.add(""); break;
		}
		if (show instanceof velneto.ReplayGuide.I) row.add(((velneto.ReplayGuide.I) show).Ĭ());
		else row.add("");
		// Kept last so ĉ finds the show at SHOW_COLUMN.
		row.add(show);
		return row;
	}
}
