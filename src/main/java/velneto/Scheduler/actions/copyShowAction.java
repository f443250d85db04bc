/*
 * Scans the content guide of each DVR whose name matches a pattern and queues matching shows for
 * download with downloadManager into a destination channel taken from allChannels. doAction drives
 * the run: it builds a client and guide per device, then passes each show through isMatchingShow,
 * the optional isDuplicate scan and isAlreadyQueued, checks the per-run copy cap, and calls
 * copyShow. Every pattern filter uses isMatchingPattern, so one set of match rules covers devices,
 * categories, channels, titles and descriptions. restoreFromPStore and saveToPStore use the same
 * key names.
 */
package velneto.Scheduler.actions;

import velneto.D.Q;
import velneto.H.K;
import velneto.L.G;
import velneto.L.N;
import velneto.Logger.A;
import velneto.M.B;
import velneto.M.E;
import velneto.ReplayGuide.O;
import velneto.ReplayGuide.R;
import velneto.ReplayGuide.V;
import velneto.ReplayGuide.c;
import velneto.ReplayGuide.m;
import velneto.Scheduler.C;
import velneto.velneTo;

import java.io.IOException;
import java.util.StringTokenizer;

public class copyShowAction extends abstractAction {

	/**
	 * Sentinel for İ. Like an empty İ, it takes the source show's channel name as the destination.
	 * It also lets copyShow create that channel, and its category if needed, when none exists.
	 */
	public static final String AUTO_CREATE_CHANNEL = "_AUTO_CREATE_";

	/**
	 * Pattern tested against each device name in doAction and stored under "sourceDeviceName". An
	 * empty value matches every device.
	 */
	public String	ĳ		= "";
	
	/**
	 * ĺ, Ķ, sourceTVChannel, Ľ and the two episode fields are patterns that isMatchingShow tests,
	 * in that order, against the show's category name, replay channel name, TV channel, title,
	 * episode title and description. An empty one accepts everything.
	 */
	public String	ĺ			= "";
	public String	Ķ		= "";
	public String	sourceTVChannel			= "";
	public String 	Ľ			= "";
	public String 	sourceEpisodeTitle		= "";		
	public String 	sourceEpisodeDescription= "";
	/**
	 * Destination channel name for copyShow. Empty or AUTO_CREATE_CHANNEL means reuse the source
	 * show's channel name.
	 */
	public String	İ		= "";
	public boolean	deleteOnSuccess			= false;
	public boolean	skipDuplicates			= true;
	public boolean	dupCheckTitle			= true;
	public boolean	dupCheckEpisode			= true;
	public boolean	dupCheckDescription		= false;
	/**
	 * When set, copyShow calls N.ā on the device after queuing. A false result is only logged, and
	 * the copy still counts.
	 */
	public boolean	Ŀ				= false;
	public boolean	useRegExpForMatches		= false;

	/**
	 * -1 means no cap. The count covers successful copyShow calls across all devices in one
	 * doAction run, so 0 blocks every copy.
	 */
	int				maxCopiesPerRun			= -1;
	/**
	 * Only values above zero turn on the age filter in isMatchingShow.
	 */
	public int      copyOlderThanDays		= -1;


    velneTo	archive = velneTo.getVelneTo();

	/**
	 * Download queue that isAlreadyQueued looks shows up in and that copyShow adds shows to.
	 */
	K	downloadManager = K.ā();

	public copyShowAction() {
		super ("Copy Show");
	}

	@Override
	public	boolean	restoreFromPStore		(E store, B status) {
		description		= store.Ă ("actionDescription");
		enabled			= store.ć ("actionEnabled");
		ĳ		= store.ā ("sourceDeviceName", "");
		ĺ			= store.Ă ("sourceCategory");
		Ķ		= store.Ă ("sourceReplayChannel");
		sourceTVChannel			= store.Ă ("sourceTVChannel");
		Ľ			= store.Ă ("sourceShowTitle");
		sourceEpisodeTitle		= store.Ă ("sourceEpisodeTitle");
		sourceEpisodeDescription= store.Ă ("sourceEpisodeDescription");
		deleteOnSuccess			= store.Ă ("deleteOnSuccess", false);
		skipDuplicates			= store.Ă ("skipDuplicates", true);
		dupCheckTitle			= store.Ă ("dupCheckTitle", true);
		dupCheckEpisode			= store.Ă ("dupCheckEpisode", true);
		dupCheckDescription		= store.Ă ("dupCheckDescription", false);
		Ŀ				= store.Ă ("turnDVROff", false);
		useRegExpForMatches		= store.Ă ("useRegExpForMatches", false);
		İ		= store.Ă ("destReplayChannel");
		maxCopiesPerRun			= store.Ă ("maxCopiesPerRun", -1);
		copyOlderThanDays		= store.Ă ("copyOlderThanDays", -1);
		return true;
	}
	
	@Override
	public	boolean	saveToPStore			(E store, B status) {
		store.Ă ("actionDescription", description);
		store.ā ("actionEnabled", enabled);
		store.Ă ("sourceDeviceName", ĳ);
		store.Ă ("sourceCategory", ĺ);
		store.Ă ("sourceReplayChannel", Ķ);
		store.Ă ("sourceTVChannel", sourceTVChannel);
		store.Ă ("sourceShowTitle", Ľ);
		store.Ă ("sourceEpisodeTitle", sourceEpisodeTitle);
		store.Ă ("sourceEpisodeDescription", sourceEpisodeDescription);
		store.ā ("deleteOnSuccess", deleteOnSuccess);
		store.Ă ("destReplayChannel", İ);
		store.ā ("turnDVROff", Ŀ);
		store.ā ("useRegExpForMatches", useRegExpForMatches);
		store.ā ("skipDuplicates", skipDuplicates);
		store.ā ("dupCheckTitle", dupCheckTitle);
		store.ā ("dupCheckEpisode", dupCheckEpisode);
		store.ā ("dupCheckDescription", dupCheckDescription);
		store.ā ("maxCopiesPerRun", maxCopiesPerRun);
		store.ā ("copyOlderThanDays", copyOlderThanDays);
		return true;
	}


	/**
	 * An empty pattern accepts anything. In regex mode String.matches must match the whole string,
	 * so "News" does not match "Nightly News" but ".*News" does. Otherwise the pattern is split on
	 * whitespace and every word must appear in testString, ignoring case and order: "news night"
	 * matches "Nightly News" because "NEWS" and "NIGHT" are both substrings of "NIGHTLY NEWS".
	 */
	public boolean	isMatchingPattern					(String pattern, String testString) {
		if (pattern.equals("")) return (true);
		
		if (useRegExpForMatches) {
			return testString.matches(pattern);
		} else {
			
			String patternU = pattern.trim().toUpperCase();
			testString = testString.trim().toUpperCase();
	
			StringTokenizer parser = new StringTokenizer (patternU);
			String part = null;
			
			while (parser.hasMoreTokens()) {
				part = parser.nextToken().trim();
				if ((!part.equals(""))) if (testString.indexOf (part) == -1) return (false);
			}
			return (true);
		}
	}


	/**
	 * Runs the six pattern filters and then the age filter, stopping at the first failure, which
	 * is logged when logSteps is set.
	 */
	public boolean	isMatchingShow						(G client, R guide, V show, boolean logSteps) {

		if (!isMatchingPattern (ĺ, show.ė().getCategory().getName())) {
			if (logSteps)
				 A.ć ("SCHD::COPY_SHOWS: Not copying show "+show.Ě()+", Episode "+show.ĥ()+" from "+client.ċ()+" because the CATEGORY does not match the action");
			return (false);
		}
		
		if (!isMatchingPattern (Ķ, show.ė().getName())) {
			if (logSteps) A.ć ("SCHD::COPY_SHOWS: Not copying show "+show.Ě()+", Episode "+show.ĥ()+" from "+client.ċ()+" because the REPLAY CHANNEL does not match the action");
			return (false);
		}
		
		if (!isMatchingPattern (sourceTVChannel, show.Ą())) {
			if (logSteps) A.ć ("SCHD::COPY_SHOWS: Not copying show "+show.Ě()+", Episode "+show.ĥ()+" from "+client.ċ()+" because the TV CHANNEL does not match the action");
			return (false);
		}
		
		if (!isMatchingPattern (Ľ, show.Ě())) {
			if (logSteps) A.ć ("SCHD::COPY_SHOWS: Not copying show "+show.Ě()+", Episode "+show.ĥ()+" from "+client.ċ()+" because the SHOW TITLE does not match the action");
			return (false);
		}
		
		if (!isMatchingPattern(sourceEpisodeTitle, show.ĥ())) {
			if (logSteps) A.ć ("SCHD::COPY_SHOWS: Not copying show "+show.Ě()+", Episode "+show.ĥ()+" from "+client.ċ()+" because the EPISODE TITLE does not match the action");
			return (false);
		}

		if (!isMatchingPattern(sourceEpisodeDescription, show.ħ())) {
			if (logSteps) A.ć ("SCHD::COPY_SHOWS: Not copying show "+show.Ě()+", Episode "+show.ĥ()+" from "+client.ċ()+" because the EPISODE DESCRIPTION does not match the action");
			return (false);
		}
		
		if (copyOlderThanDays > 0) {
			// Age is whole days rounded down (86,400,000 ms per day) and must be strictly greater
			// than the limit. With copyOlderThanDays 3, a show 3.9 days old gives ageDays 3 and is
			// rejected, while one 4.0 days old gives 4 and passes.
			int ageDays	= (int) (
					(System.currentTimeMillis() - show.Č().getTime()) / (60 * 60 * 24 * 1000));
			if (!(ageDays > copyOlderThanDays)) {
				if (logSteps)
					 A.ć ("SCHD::COPY_SHOWS: Not copying show "+show.Ě()+", Episode "+show.ĥ()+" from "+client.ċ()+" because it's not OLD enough");
				return (false);
			}
		}

		return (true);
	}


	/**
	 * A non-null result from downloadManager's lookup of this device and show counts as queued, so
	 * a later run skips a show the queue still holds.
	 */
	private boolean	isAlreadyQueued						(G client, R guide, V show, boolean logSteps) {

		if (downloadManager.Ă(client.ć(), show) != null) {
			if (logSteps) A.ć ("SCHD::COPY_SHOWS: Not copying show "+show.Ě()+", Episode "+show.ĥ()+" from "+client.ċ()+" because show is ALREADY QUEUED for DOWNLOAD into the VelneTo");
			return (true);

		} else return (false);
	}


	/**
	 * Linear scan over every show in allChannels that returns at the first existing show
	 * satisfying all enabled checks.
	 */
	private boolean	isDuplicate							(G client, R guide, V show, boolean logSteps) {

        c allChannels = velneto.ReplayGuide.E.Ċ();
        V existingShow = null;
        for (int i = 0, c = allChannels.Ă(); i < c; i++) {
        	existingShow = allChannels.ą(i);

        	// Comparisons ignore case, so "The Office" and "THE OFFICE" count as the same title.
        	boolean matchTitle			= show.Ě().equalsIgnoreCase(existingShow.Ě());
        	boolean matchEpisodeTitle	= show.ĥ().equalsIgnoreCase(existingShow.ĥ());
        	boolean matchDescription	= show.ħ().equalsIgnoreCase(existingShow.ħ());
        	boolean checkOriginalAir	= show.Ē() && existingShow.Ē();
        	boolean matchOriginalAir	= true;
        	if (checkOriginalAir) {
            	matchOriginalAir = show.đ() == existingShow.đ();
        	}
        	
        	// skip unless every enabled check matches; the original air date is only compared when both shows have one
        	if (
        			(dupCheckTitle && !(dupCheckTitle && matchTitle)) ||
        			(dupCheckEpisode && !(dupCheckEpisode && matchEpisodeTitle)) ||
        			(dupCheckDescription && !(dupCheckDescription && matchDescription)) ||
        			(checkOriginalAir && !(checkOriginalAir && matchOriginalAir))
        	) continue;
        	else {
    			if (logSteps) A.ć ("SCHD::COPY_SHOWS: Not copying show "+show.Ě()+", Episode "+show.ĥ()+" from "+client.ċ()+" because the SHOW ALREADY EXISTS in this VelneTo (duplicate)");
    			return (true);
        	}
		}
		
		// if we have made it this far, it's not a duplicate
		return (false);
	}


	/**
	 * Returns true only when downloadManager accepts the show. A missing destination without
	 * auto-create, or a null queue result, returns false, and doAction does not count it.
	 */
	private boolean	copyShow							(G client, R guide, V show) {

        c allChannels = velneto.ReplayGuide.E.Ċ();
		String destName = İ;
		O channel = null;
		m category = null;
		
		// Example: with İ empty and the source show on replay channel "Movies", destName becomes
		// "Movies".
		if ((İ.equals("")) || (İ.equals(AUTO_CREATE_CHANNEL))) destName = show.ė().getName();
		
		channel = (O)allChannels.Ă(destName);
		// A named destination that does not exist is an error. Only the auto-create setting builds
		// one.
		if (channel == null) {

			if (!İ.equals(AUTO_CREATE_CHANNEL)) {
				A.ā ("SCHD::COPY_SHOWS: Not copying show "+show.Ě()+", Episode "+show.ĥ()+" because VelneTo has no channel "+ destName);
				return (false);
				
			} else {
				// Auto-create first reuses a category with the source show's category name. If
				// there is none, it creates one via Ď, names it and saves it with Ą, falling back
				// to Č when either step fails.
				category = (m)allChannels.ă(show.ė().getCategory().getName());
				if (category == null) {

					// This branch runs only when İ is AUTO_CREATE, so this test is
					// always false here.
					if (!İ.equals(AUTO_CREATE_CHANNEL)) {
						category = allChannels.Č();

					} else {
						category = allChannels.Ď();

						if (category == null) {
							// unable to create a category, place into the first one
							category = allChannels.Č();

						} else {
							category.ā(show.ė().getCategory().getName());
							if (!allChannels.Ą(category)) {
								// unable to save the category, place into the first one
								category = allChannels.Č();

							} else A.ć ("SCHD::COPY_SHOWS: Created category "+category.getName()+" as destination for show "+show);
						}
					}
				}
				
                // The new channel gets the destination name and is attached to the chosen
                // category, so channel is non-null when passed to downloadManager.
                channel = allChannels.Đ();
                channel.ā (destName);
                category.assignChannel(channel);
                A.ć ("SCHD::COPY_SHOWS: Created channel "+destName+" as destination for show "+show.Ě()+", Episode "+show.ĥ());
			}

		}
		
		
		// deleteOnSuccess is passed through to the download call. The last argument is fixed at
		// false.
		velneto.H.C dstShow = downloadManager.ā (client.ć(), guide, show, channel, deleteOnSuccess, false);
		if (dstShow == null) {
			A.ā ("SCHD::COPY_SHOWS: Unable to import show "+show.Ě()+", Episode "+show.ĥ()+" - show NOT imported");
			return (false);

		} else {
            // A failure here does not undo the queued download, and the method still returns true.
            if ((Ŀ) && (!N.ā(client.ć(), 201))) {
				A.ā ("SCHD::COPY_SHOWS: Unable to turn DVR Off for queued show download - download will proceed");
			}
		}

		return (true);
	}


	/**
	 * copiesThisAction spans all devices for this event, not each device separately.
	 */
	public	void	doAction 							(C event, boolean logSteps) {

		String[] deviceList		= velneto.D.B.ț().ș();
		String deviceName		= null;
		Q deviceManager;
		G client				= null;
		R guide					= null;
		int copiesThisAction	= 0;
		
		// A null device list ends the action at once. An empty one just skips the loop.
		if (deviceList == null) { 
			if (logSteps) A.ć ("SCHD::COPY_SHOWS: No DVRs have been found by VelneTo yet - nothing to copy");
			return; 
		}
		
		for (int i = 0; i < deviceList.length; i++) {
			deviceName = deviceList [i];

			// Device filtering uses the same isMatchingPattern rules, so regex mode applies to
			// device names too.
			if (!isMatchingPattern(ĳ, deviceName)) {
				if (logSteps) A.ć ("SCHD::COPY_SHOWS:  Not checking DVR "+deviceName+" - does not match "+ĳ);
				continue;
			}

			deviceManager = velneto.D.B.ț().Ě(deviceName);
			if (deviceManager == null) {
				if (logSteps) A.ć ("SCHD::COPY_SHOWS:  Details for DVR "+deviceName+" no longer available - skipping DVR");
				continue;
			}
			
			// A device whose client or guide comes back null, or that throws IOException, is
			// skipped without stopping the others.
			try {
				client = G.ā(deviceManager.ā(),deviceManager.Ą());
				if (client == null) {
					A.ā ("SCHD::COPY_SHOWS: Action for event "+event+" could not fetch client for "+deviceName+" - device skipped");
					continue;
				}
				
				guide = client.Ċ();
				if (guide == null) {
					A.ā ("SCHD::COPY_SHOWS: Action for event "+event+" could not fetch content guide for "+deviceName+" - device skipped");
					continue;
				}
				
			} catch (IOException e) {
				A.Ą ("SCHD::COPY_SHOWS: Action for event "+event+" got an error access device "+deviceName+" - device skipped");
				continue;
			}

			A.ă ("SCHD::COPY_SHOW: Scanning DVR "+deviceName+" for shows, Client="+client+", Device = "+client.ć());

	        V show = null;
	        for (int sc = 0, scc = guide.Ă(); sc < scc; sc++) {
	            show = guide.ą(sc);
				
	            if (!isMatchingShow(client, guide, show, logSteps)) continue;
	            // The duplicate scan walks every show in allChannels. It runs only for shows that
	            // passed the pattern filters, and only when skipDuplicates is set.
	            if (skipDuplicates) if (isDuplicate(client, guide, show, logSteps)) continue;
				if (isAlreadyQueued(client, guide, show, logSteps)) continue;
	        	
				// all is well, copy the show
	        	if ((maxCopiesPerRun != -1) && (copiesThisAction >= maxCopiesPerRun)) {
	        		if (logSteps) A.Ć("Reached maximum # of queued shows for this action - stopping");
					break;
	        	}
	        	
				// Failed copies do not count toward maxCopiesPerRun.
				if (copyShow(client, guide, show)) copiesThisAction++;
			}
		}
	}
}
