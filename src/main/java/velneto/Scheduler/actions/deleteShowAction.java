/*
 * Deletes from the DVRs the shows that pass every filter set on this action. doAction walks the
 * DVR names and skips any whose name fails the Ŝ pattern. For each remaining DVR it builds a
 * client and a guide, copies the guide's shows into an array, and tests each show with
 * isMatchingShow. When ŝ is set, a show must also pass isInArchive before the client is asked to
 * delete it. restoreFromPStore and saveToPStore read and write the filters, age limit and flags
 * under one shared set of keys.
 */
package velneto.Scheduler.actions;

import velneto.D.Q;
import velneto.L.G;
import velneto.M.B;
import velneto.M.E;
import velneto.ReplayGuide.R;
import velneto.ReplayGuide.V;
import velneto.ReplayGuide.c;
import velneto.Scheduler.C;

import java.io.IOException;
import java.util.StringTokenizer;

/**
 * An action that deletes the matching shows from the DVRs
 */
public class deleteShowAction extends abstractAction {

	public String	Ŝ	= "";		// DVR name
	public String	ş	= "";		// category
	public String	Ş	= "";		// Replay channel
	public String	ũ	= "";		// TV channel
	public String	š	= "";		// show title
	public String	ţ	= "";		// episode title
	public String	Ť	= "";		// episode description
	public int		Ũ	= -1;		// minimum age in days, -1 = any age
	public boolean	ŝ	= false;	// delete only if the show is already in this VelneTo
	public boolean	Ţ	= true;		// duplicate check: show title
	public boolean	Š	= true;		// duplicate check: episode title
	public boolean	ť	= false;	// duplicate check: episode description
	public boolean	ŧ	= false;	// patterns are regular expressions

	public deleteShowAction() {
		super ("Delete Show");
	}

	/**
	 * Reads each setting under the same key that saveToPStore writes. For the number and flag
	 * keys, the field's initial value is passed as a second argument. Always returns true.
	 */
	public	boolean	restoreFromPStore		(E store, B status) {
		description	= store.Ă ("actionDescription");
		enabled		= store.ć ("actionEnabled");
		Ŝ			= store.Ă ("sourceDeviceName");
		ş			= store.Ă ("sourceCategory");
		Ş			= store.Ă ("sourceReplayChannel");
		ũ			= store.Ă ("sourceTVChannel");
		š			= store.Ă ("sourceShowTitle");
		ţ			= store.Ă ("sourceEpisodeTitle");
		Ť			= store.Ă ("sourceEpisodeDescription");
		Ũ			= store.Ă ("deleteOlderThanDays", -1);
		ŝ			= store.Ă ("deleteDuplicatesOnly", false);
		Ţ			= store.Ă ("dupCheckTitle", true);
		Š			= store.Ă ("dupCheckEpisode", true);
		ť			= store.Ă ("dupCheckDescription", false);
		ŧ			= store.Ă ("useRegExpForMatches", false);
		return true;
	}

	/**
	 * Writes the keys that restoreFromPStore reads, text through Ă and the number and flags
	 * through ā; a new setting must be added to both methods.
	 */
	public	boolean	saveToPStore			(E store, B status) {
		store.Ă ("actionDescription", description);
		store.ā ("actionEnabled", enabled);
		store.Ă ("sourceDeviceName", Ŝ);
		store.Ă ("sourceCategory", ş);
		store.Ă ("sourceReplayChannel", Ş);
		store.Ă ("sourceTVChannel", ũ);
		store.Ă ("sourceShowTitle", š);
		store.Ă ("sourceEpisodeTitle", ţ);
		store.Ă ("sourceEpisodeDescription", Ť);
		store.ā ("deleteOlderThanDays", Ũ);
		store.ā ("deleteDuplicatesOnly", ŝ);
		store.ā ("dupCheckTitle", Ţ);
		store.ā ("dupCheckEpisode", Š);
		store.ā ("dupCheckDescription", ť);
		store.ā ("useRegExpForMatches", ŧ);
		return true;
	}

	// Blank matches all; otherwise a whole-string regexp, or every word of the
	// pattern somewhere in the text, ignoring case
	public boolean	isMatchingPattern					(String pattern, String testString) {
		// A blank pattern matches anything, so filters left at their initial empty value never
		// exclude a show or DVR.
		if (pattern.equals("")) return (true);

		// In regexp mode case is not ignored, and an invalid pattern makes String.matches throw
		// PatternSyntaxException.
		if (ŧ) return testString.matches(pattern);

		// Word order is ignored and substrings count: pattern "news night" against "Nightly News"
		// finds both NEWS and NIGHT in NIGHTLY NEWS, so it returns true.
		String t = testString.trim().toUpperCase();
		StringTokenizer parser = new StringTokenizer (pattern.trim().toUpperCase());
		while (parser.hasMoreTokens()) {
			if (t.indexOf (parser.nextToken()) == -1) return (false);
		}
		return (true);
	}

	public boolean	isMatchingShow						(G client, V show, boolean logSteps) {
		String why = null;

		// The checks stop at the first filter that fails, and that filter's name is the one given
		// in the log message.
		if (!isMatchingPattern (ş, show.ė().getCategory().getName()))		why = "CATEGORY";
		else if (!isMatchingPattern (Ş, show.ė().getName()))				why = "REPLAY CHANNEL";
		else if (!isMatchingPattern (ũ, show.Ą()))							why = "TV CHANNEL";
		else if (!isMatchingPattern (š, show.Ě()))							why = "SHOW TITLE";
		else if (!isMatchingPattern (ţ, show.ĥ()))							why = "EPISODE TITLE";
		else if (!isMatchingPattern (Ť, show.ħ()))							why = "EPISODE DESCRIPTION";

		if (why != null) {
			if (logSteps) velneto.Logger.A.ć ("SCHD::DELETE_SHOWS: Not deleting show "+show.Ě()+", Episode "+show.ĥ()+" from "+client.ċ()+" because the "+why+" does not match the action");
			return (false);
		}

		// Age in whole days, rounded down
		if (Ũ != -1) {
			// One day is 86,400,000 ms, so a show 47 hours old gives 1 and is kept when Ũ is 2; a
			// future date gives a negative age and is kept for any Ũ above it.
			int ageDays	= (int) ((System.currentTimeMillis() - show.Č().getTime()) / (60 * 60 * 24 * 1000));
			if (ageDays < Ũ) {
				if (logSteps) velneto.Logger.A.ć ("SCHD::DELETE_SHOWS: Not deleting show "+show.Ě()+", Episode "+show.ĥ()+" from "+client.ċ()+" because it's not OLD enough");
				return (false);
			}
		}

		return (true);
	}

	// True when this VelneTo already holds a copy of the show
	private boolean	isInArchive							(V show) {
		c allChannels = velneto.ReplayGuide.E.Ċ();
		V existingShow = null;

		// Returns true at the first local show that passes all enabled checks; an empty collection
		// gives false.
		for (int i = 0, n = allChannels.Ă(); i < n; i++) {
			existingShow = allChannels.ą(i);

			// Each enabled check compares ignoring case, and disabled checks are skipped. With all
			// three off, the first entry whose air date does not conflict counts as a copy.
			if (Ţ && !show.Ě().equalsIgnoreCase(existingShow.Ě())) continue;
			if (Š && !show.ĥ().equalsIgnoreCase(existingShow.ĥ())) continue;
			if (ť && !show.ħ().equalsIgnoreCase(existingShow.ħ())) continue;
			// the original air date is compared when both shows have one
			if (show.Ē() && existingShow.Ē() && show.đ() != existingShow.đ()) continue;

			return (true);
		}
		return (false);
	}

	public	void	doAction 							(C event, boolean logSteps) {

		String[] deviceList		= velneto.D.B.ț().ș();
		String deviceName		= null;
		Q deviceManager;
		G client				= null;
		R guide					= null;

		// A null list ends the whole action, while an empty array simply runs the loop zero times.
		if (deviceList == null) {
			if (logSteps) velneto.Logger.A.ć ("SCHD::DELETE_SHOWS: No DVRs have been found by VelneTo yet - nothing to delete");
			return;
		}

		for (int i = 0; i < deviceList.length; i++) {
			deviceName = deviceList [i];

			if (!isMatchingPattern(Ŝ, deviceName)) {
				if (logSteps) velneto.Logger.A.ć ("SCHD::DELETE_SHOWS:  Not checking DVR "+deviceName+" - does not match "+Ŝ);
				continue;
			}

			// The name list and this lookup are separate calls, so a null here skips the DVR
			// instead of failing the action.
			deviceManager = velneto.D.B.ț().Ě(deviceName);
			if (deviceManager == null) {
				if (logSteps) velneto.Logger.A.ć ("SCHD::DELETE_SHOWS:  Details for DVR "+deviceName+" no longer available - skipping DVR");
				continue;
			}

			try {
				// A null client, a null guide or an IOException skips only this DVR. These are
				// logged whatever logSteps says, and the loop moves on to the next name.
				client = G.ā(deviceManager.ā(),deviceManager.Ą());
				if (client == null) {
					velneto.Logger.A.ā ("SCHD::DELETE_SHOWS: Action for event "+event+" could not fetch client for "+deviceName+" - device skipped");
					continue;
				}

				guide = client.Ċ();
				if (guide == null) {
					velneto.Logger.A.ā ("SCHD::DELETE_SHOWS: Action for event "+event+" could not fetch content guide for "+deviceName+" - device skipped");
					continue;
				}

			} catch (IOException e) {
				velneto.Logger.A.Ą ("SCHD::DELETE_SHOWS: Action for event "+event+" got an error access device "+deviceName+" - device skipped");
				continue;
			}

			// Collect first: deleting changes the guide being scanned
			V[] shows = new V[guide.Ă()];
			// The array is sized from guide.Ă() once, before any deletion runs.
			for (int sc = 0; sc < shows.length; sc++) shows[sc] = guide.ą(sc);

			for (int sc = 0; sc < shows.length; sc++) {
				V show = shows[sc];

				if (!isMatchingShow(client, show, logSteps)) continue;

				// The archive scan runs only after the show has matched, because it walks the
				// whole local collection for each show.
				if (ŝ && !isInArchive(show)) {
					if (logSteps) velneto.Logger.A.ć ("SCHD::DELETE_SHOWS: Not deleting show "+show.Ě()+", Episode "+show.ĥ()+" from "+client.ċ()+" because it is NOT already in this VelneTo");
					continue;
				}

				// A false result is logged as a failure and the loop goes on to the next show
				// without retrying.
				if (client.Ą(show)) {
					velneto.Logger.A.ć ("SCHD::DELETE_SHOWS: Deleted show "+show.Ě()+", Episode "+show.ĥ()+" from "+deviceName);
				} else {
					velneto.Logger.A.Ą ("SCHD::DELETE_SHOWS: Unable to delete show "+show.Ě()+", Episode "+show.ĥ()+" from "+deviceName);
				}
			}
		}
	}
}
