/*
 * Exports recorded shows from every DVR whose name matches a pattern into one folder, by queueing
 * one export per matching show. doAction walks the known DVRs, fetches each one's client and
 * content guide, filters shows through isMatchingShow, builds a file name and hands each show to
 * the export queue; a failure on one DVR only skips that DVR. isMatchingShow tests six text fields
 * in turn with isMatchingPattern and then the minimum age, and isMatchingPattern switches between
 * word matching and regular expressions on ń. restoreFromPStore and saveToPStore move the settings
 * to and from the store under matching keys.
 */
package velneto.Scheduler.actions;

import velneto.D.Q;
import velneto.L.G;
import velneto.L.N;
import velneto.M.B;
import velneto.M.E;
import velneto.ReplayGuide.R;
import velneto.ReplayGuide.V;
import velneto.Scheduler.C;

import java.io.File;
import java.io.IOException;
import java.util.StringTokenizer;

/**
 * An action that exports the matching shows from the DVRs to files in a folder
 */
public class exportShowAction extends abstractAction {

	public String	ň	= "";		// DVR name
	public String	Ő	= "";		// category
	public String	Ō	= "";		// Replay channel
	public String	Ŏ	= "";		// TV channel
	public String	œ	= "";		// show title
	public String	Ň	= "";		// episode title
	public String	Ŋ	= "";		// episode description
	public int		Ņ	= -1;		// minimum age in days, -1 = any age
	public String	Œ	= "";		// export directory
	/**
	 * Passed with ŏ to the file-name builder in doAction; restoreFromPStore falls back to this
	 * same value.
	 */
	public String	ō	= "SHOW_EPISODE_TITLE";	// file naming scheme
	public boolean	ŏ	= false;	// number the names of existing files
	public boolean	ŕ	= false;	// export the guide (.xml)
	public boolean	ņ	= false;	// export the index (.ndx/.evt)
	public boolean	ŋ	= false;	// delete the show from the DVR after the export
	public boolean	ń	= false;	// patterns are regular expressions
	public boolean	Ŕ	= false;	// turn the DVR off

	public exportShowAction() {
		super ("Export Show");
	}

	/**
	 * Each default given here equals the field's initializer, so keys missing from the store leave
	 * the action as a new one would be.
	 */
	public	boolean	restoreFromPStore		(E store, B status) {
		description	= store.Ă ("actionDescription");
		enabled		= store.ć ("actionEnabled");
		ň			= store.Ă ("sourceDeviceName");
		Ő			= store.Ă ("sourceCategory");
		Ō			= store.Ă ("sourceReplayChannel");
		Ŏ			= store.Ă ("sourceTVChannel");
		œ			= store.Ă ("sourceShowTitle");
		Ň			= store.Ă ("sourceEpisodeTitle");
		Ŋ			= store.Ă ("sourceEpisodeDescription");
		Ņ			= store.Ă ("exportOlderThanDays", -1);
		Œ			= store.Ă ("exportDirectory");
		ō			= store.ā ("namingScheme", "SHOW_EPISODE_TITLE");
		ŏ			= store.Ă ("autoNumber", false);
		ŕ			= store.Ă ("exportGuide", false);
		ņ			= store.Ă ("exportIndex", false);
		ŋ			= store.Ă ("deleteAfterExport", false);
		ń			= store.Ă ("useRegExpForMatches", false);
		Ŕ			= store.Ă ("turnDVROff", false);
		return true;
	}

	/**
	 * Keys must stay the same as in restoreFromPStore; a key renamed in only one of the two
	 * methods leaves that setting at its default on the next restore.
	 */
	public	boolean	saveToPStore			(E store, B status) {
		store.Ă ("actionDescription", description);
		store.ā ("actionEnabled", enabled);
		store.Ă ("sourceDeviceName", ň);
		store.Ă ("sourceCategory", Ő);
		store.Ă ("sourceReplayChannel", Ō);
		store.Ă ("sourceTVChannel", Ŏ);
		store.Ă ("sourceShowTitle", œ);
		store.Ă ("sourceEpisodeTitle", Ň);
		store.Ă ("sourceEpisodeDescription", Ŋ);
		store.ā ("exportOlderThanDays", Ņ);
		store.Ă ("exportDirectory", Œ);
		store.Ă ("namingScheme", ō);
		store.ā ("autoNumber", ŏ);
		store.ā ("exportGuide", ŕ);
		store.ā ("exportIndex", ņ);
		store.ā ("deleteAfterExport", ŋ);
		store.ā ("useRegExpForMatches", ń);
		store.ā ("turnDVROff", Ŕ);
		return true;
	}

	// Blank matches all; otherwise a whole-string regexp, or every word of the
	// pattern somewhere in the text, ignoring case
	public boolean	isMatchingPattern					(String pattern, String testString) {
		// An empty pattern is the wildcard for every filter field, which is why all of them start
		// as empty strings.
		if (pattern.equals("")) return (true);

		// String.matches needs the whole text to match and is case-sensitive; an invalid pattern
		// throws PatternSyntaxException out of this method.
		if (ń) return testString.matches(pattern);

		String t = testString.trim().toUpperCase();
		// Tokens split on whitespace and are found as substrings anywhere in the text: pattern
		// "star trek" matches "Star Trek: Voyager", and "ar" also matches "Star".
		StringTokenizer parser = new StringTokenizer (pattern.trim().toUpperCase());
		while (parser.hasMoreTokens()) {
			if (t.indexOf (parser.nextToken()) == -1) return (false);
		}
		return (true);
	}

	public boolean	isMatchingShow						(G client, V show, boolean logSteps) {
		String why = null;

		// The first field that fails names the reason logged below; later fields are not tested.
		if (!isMatchingPattern (Ő, show.ė().getCategory().getName()))		why = "CATEGORY";
		else if (!isMatchingPattern (Ō, show.ė().getName()))				why = "REPLAY CHANNEL";
		else if (!isMatchingPattern (Ŏ, show.Ą()))							why = "TV CHANNEL";
		else if (!isMatchingPattern (œ, show.Ě()))							why = "SHOW TITLE";
		else if (!isMatchingPattern (Ň, show.ĥ()))							why = "EPISODE TITLE";
		else if (!isMatchingPattern (Ŋ, show.ħ()))							why = "EPISODE DESCRIPTION";

		if (why != null) {
			if (logSteps) velneto.Logger.A.ć ("SCHD::EXPORT_SHOWS: Not exporting show "+show.Ě()+", Episode "+show.ĥ()+" from "+client.ċ()+" because the "+why+" does not match the action");
			return (false);
		}

		// Age in whole days, rounded down
		if (Ņ != -1) {
			// At 86,400,000 ms per day, a show whose Č() time is 47 hours ago gives 1, so with Ņ =
			// 2 it is skipped until 48 hours have passed.
			int ageDays	= (int) ((System.currentTimeMillis() - show.Č().getTime()) / (60 * 60 * 24 * 1000));
			if (ageDays < Ņ) {
				if (logSteps) velneto.Logger.A.ć ("SCHD::EXPORT_SHOWS: Not exporting show "+show.Ě()+", Episode "+show.ĥ()+" from "+client.ċ()+" because it's not OLD enough");
				return (false);
			}
		}

		return (true);
	}

	public	void	doAction 							(C event, boolean logSteps) {

		File exportDir			= new File(Œ);
		// The device list is read once; a DVR dropped after this is caught by the null
		// deviceManager check below.
		String[] deviceList		= velneto.D.B.ț().ș();
		String deviceName		= null;
		Q deviceManager;
		G client				= null;
		R guide					= null;

		if (!exportDir.isDirectory()) {
			velneto.Logger.A.Ą ("SCHD::EXPORT_SHOWS: Export directory "+exportDir.getAbsolutePath()+" cannot be found - nothing exported");
			return;
		}

		if (deviceList == null) {
			if (logSteps) velneto.Logger.A.ć ("SCHD::EXPORT_SHOWS: No DVRs have been found by VelneTo yet - nothing to export");
			return;
		}

		for (int i = 0; i < deviceList.length; i++) {
			deviceName = deviceList [i];

			// Device names use the same matching as the show fields, so an empty ň covers every
			// DVR.
			if (!isMatchingPattern(ň, deviceName)) {
				if (logSteps) velneto.Logger.A.ć ("SCHD::EXPORT_SHOWS:  Not checking DVR "+deviceName+" - does not match "+ň);
				continue;
			}

			deviceManager = velneto.D.B.ț().Ě(deviceName);
			if (deviceManager == null) {
				if (logSteps) velneto.Logger.A.ć ("SCHD::EXPORT_SHOWS:  Details for DVR "+deviceName+" no longer available - skipping DVR");
				continue;
			}

			try {
				// A failed client or guide fetch, or an IOException from either, skips only this
				// DVR; the loop goes on with the next name.
				client = G.ā(deviceManager.ā(),deviceManager.Ą());
				if (client == null) {
					velneto.Logger.A.ā ("SCHD::EXPORT_SHOWS: Action for event "+event+" could not fetch client for "+deviceName+" - device skipped");
					continue;
				}

				guide = client.Ċ();
				if (guide == null) {
					velneto.Logger.A.ā ("SCHD::EXPORT_SHOWS: Action for event "+event+" could not fetch content guide for "+deviceName+" - device skipped");
					continue;
				}

			} catch (IOException e) {
				velneto.Logger.A.Ą ("SCHD::EXPORT_SHOWS: Action for event "+event+" got an error access device "+deviceName+" - device skipped");
				continue;
			}

			// Counted per DVR, so the power-off step below applies only to DVRs that queued at
			// least one export.
			int exported = 0;
			V show = null;
			for (int sc = 0, scc = guide.Ă(); sc < scc; sc++) {
				show = guide.ą(sc);

				if (!isMatchingShow(client, show, logSteps)) continue;

				// A leading "~" means a file of that name is already there
				String name = velneto.ReplayGuide.E.ā(exportDir, show, ō, ŏ);
				if (name.startsWith("~")) {
					if (logSteps) velneto.Logger.A.ć ("SCHD::EXPORT_SHOWS: Not exporting show "+show.Ě()+", Episode "+show.ĥ()+" because file "+name.substring(1)+".mpg already exists");
					continue;
				}

				// Hands over the show, guide, folder and chosen name with this action's index,
				// guide and delete flags; a null result means nothing was queued and the show is
				// not counted.
				if (velneto.H.H.ă().ā(client.ć(), guide, show, exportDir, name, true, ņ, ŕ, ŋ, false) == null) {
					velneto.Logger.A.ā ("SCHD::EXPORT_SHOWS: Unable to queue show "+show.Ě()+", Episode "+show.ĥ()+" for export from "+deviceName);
					continue;
				}

				velneto.Logger.A.ć ("SCHD::EXPORT_SHOWS: Queued show "+show.Ě()+", Episode "+show.ĥ()+" for export to "+name);
				exported++;
			}

			// Failing to turn the DVR off is only logged; the exports go on
			if (Ŕ && exported > 0 && !N.ā(client.ć(), 201)) {
				velneto.Logger.A.ā ("SCHD::EXPORT_SHOWS: Unable to turn DVR "+deviceName+" Off for queued show exports - exports will proceed");
			}
		}
	}
}
