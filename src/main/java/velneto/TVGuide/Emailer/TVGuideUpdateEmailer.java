/*
 * Builds and sends an email listing upcoming scheduled recordings, grouped by day, through the
 * Velocity template Email/UpcomingShows.vm. sendUpcomingEmail first checks three settings. It then
 * loads the template and, between D.Ǒ().ǎ() and D.Ǒ().ǐ(), calls setupTemplateContext. That method
 * reads the schedule from C.Ă().Ą(), turns it into one UpcomingSchd per day through buildUpcoming,
 * and puts the date range, a summary and the day array into the context. The merged text becomes
 * the body of the email object that settings.ć creates, and settings.ā sends it; every refusal or
 * template error is logged and returns false.
 */
package velneto.TVGuide.Emailer;

import velneto.D.K;
import velneto.Logger.A;
import velneto.N.C;
import velneto.N.D;
import velneto.N.G;
import velneto.TVGuide.I;
import velneto.TVGuide.N;
import velneto.WebServer.Value.TVScheduledShowInfo;
import velneto.WebServer.Value.TVShowInfo;
import velneto.velneTo;

import java.io.File;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import org.apache.velocity.Template;
import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.Velocity;
import org.apache.velocity.context.Context;
import org.apache.velocity.exception.ParseErrorException;
import org.apache.velocity.exception.ResourceNotFoundException;

public class TVGuideUpdateEmailer {

	static K settings = K.ħ();
	static SimpleDateFormat timeFormat = new SimpleDateFormat("h:mm a");
	static SimpleDateFormat dateFormat = new SimpleDateFormat("M/d/y");
	static SimpleDateFormat dayFormat = new SimpleDateFormat("EEEE, M/d");
	
	/**
	 * Supplies the flags ĝ(), ď(), ċ() and Ħ() that decide whether an email is sent, how many days
	 * it covers and which entries it keeps.
	 */
	N guide = null;
	
		 		
	public TVGuideUpdateEmailer(N tvGuide) {
		super();
		this.guide = tvGuide;
	}
	
	/**
	 * Method used to convert the G results into upcoming events arrays -- providing
	 * an array of related shows and/or conflicts by day in a format that is easily
	 * iterated using Velocity
	 */
	private UpcomingSchd[] buildUpcoming(G tvSchedule, int maxDays) {
		boolean scheduledShowsAdded = false;
		// A maxDays of -1 takes every day the schedule has, and any larger request is cut to that
		// count, so a request for 8 days against a 5-day schedule builds 5 entries.
		if (maxDays == -1) maxDays = tvSchedule.Ą();
		if (tvSchedule.Ą() < maxDays) maxDays = tvSchedule.Ą();
		UpcomingSchd[] upcomingByDate = new UpcomingSchd[maxDays];
		UpcomingSchd itemByDate = null;
		Date showDate = null;
		TVScheduledShowInfo scheduledShow = null; 
		I scheduledRecordings[] = null;
		Vector scheduledShows = new Vector();
		
		for (int day = 0; day < maxDays; day++) {
			showDate = tvSchedule.Ă(day);
			itemByDate = new UpcomingSchd(showDate);
			upcomingByDate[day] = itemByDate;
			
			// Anything to show for this day of the schedule ?
			scheduledShows.setSize(0);				
			scheduledRecordings = tvSchedule.ā(day);
			if (scheduledRecordings == null) {
				itemByDate.setScheduledShows(null);
			}
			else {
				int totalSchedulesAddedForDay = 0;
				for(int s = 0; s < scheduledRecordings.length; s++) {
					I scheduledShowDetail = scheduledRecordings[s];
					int actionCount = scheduledShowDetail.ņ();
					if (actionCount > 0) {
						TVShowInfo showInfo = new TVShowInfo(scheduledShowDetail);
						for (int i = 0; i < actionCount ; i++) {
							velneto.TVGuide.K showAction = scheduledShowDetail.ċ(i);
							if (showAction.Ć()) {
								int actionPos = showAction.Ą();
								// An action is kept when ĝ() is true, when ď() is false, or when
								// its Ą() is non-zero; with ĝ() false and ď() true, an action
								// whose Ą() is 0 is dropped.
								if (this.guide.ĝ() || !this.guide.ď() || (actionPos != 0)) {
									// Index i picks the same action from showInfo as from
									// scheduledShowDetail, because both are built from the same
									// detail.
									scheduledShow = showInfo.getScheduledRecordingAt(i);
									scheduledShows.add(scheduledShow);
									scheduledShowsAdded = true;
								}
							}
							totalSchedulesAddedForDay++;
						}
					}
				}
				if (scheduledShows.size() > 0) {
					TVScheduledShowInfo upcomingShowList[] = new TVScheduledShowInfo[scheduledShows.size()];
					// copyInto needs an array at least as long as the vector, so it is sized from
					// the vector's current size.
					scheduledShows.copyInto(upcomingShowList);
					itemByDate.setScheduledShows(upcomingShowList);
				}
			}
						
		}
		// Returns null when no action on any day passed the filter, even if days exist; the
		// callers treat that as nothing to send.
		if (!scheduledShowsAdded) {
			return null;
		}
		return upcomingByDate;
		
	}

	/**
	 * Method used to setup the global context for a Velocity template from the
	 * current TVSchedule analysis -- using the specified (fixed) maximum days to report
	 */
	public String setupTemplateContext(Context context, int maxDays) {
		
		G tvSchedule = C.Ă().Ą();
		// A missing schedule, or one whose Ć() is 0, yields null, and no context keys are set.
		if (tvSchedule == null || (tvSchedule.Ć() == 0)) {
			return null;
		}

		UpcomingSchd[] upcoming = this.buildUpcoming(tvSchedule, maxDays);
		if (upcoming == null) return null;
				
	
		// Fill in the generic (top-most-header) row
		context.put("conflictColor", N.Ĝ().ē().Ą());
 		
		// When velneto.TVGuide.G.Ă gives 0 for ą() and Ă(), the start and end keys get the same
		// strings, both formatted from ą().
		if (velneto.TVGuide.G.Ă(tvSchedule.ą(), tvSchedule.Ă()) == 0) {
			String startDate = dayFormat.format(tvSchedule.ą());
			context.put("friendlyStartDate", startDate);
			context.put("friendlyEndDate", startDate);
			startDate = dateFormat.format(tvSchedule.ą());
			context.put("startDate", startDate);
			context.put("endDate", startDate);
		}
		else {
			context.put("friendlyStartDate", dayFormat.format(tvSchedule.ą()));
			context.put("friendlyEndDate", dayFormat.format(tvSchedule.Ă()));
			context.put("startDate", dateFormat.format(tvSchedule.ą()));
			context.put("endDate", dateFormat.format(tvSchedule.Ă()));
		}
		// With both flags set the summary reads "shows to be recorded and scheduling conflicts "
		// (trailing space kept). With neither set it is empty, but sendUpcomingEmail rejects that
		// case before calling here.
		StringBuffer summary = new StringBuffer();
		if (this.guide.ĝ()) {
			summary.append("shows to be recorded");
		}
		if (this.guide.ĝ() && this.guide.ď()) {
			summary.append(" and ");
		}
		if (this.guide.ď()) {
			summary.append("scheduling conflicts ");
		}
		context.put("emailUpcomingShows", new Boolean(this.guide.ĝ()));
		context.put("emailUpcomingConflicts", new Boolean(this.guide.ď()));
		context.put("upcomingSummary", summary.toString());
		context.put("upcomingByDate", upcoming);
		// A non-null return means the context was filled; the caller appends it to the subject
		// line.
		return summary.toString();
	}

	/**
	 * Method used to setup the global context for a Velocity template from the
	 * current TVSchedule analysis -- using the upcoming days value from the options
	 */
	public String setupTemplateContext(Context context) {
		// Asks for ċ()+1 days, so ċ() of 6 requests 7 days, still capped by the schedule length in
		// buildUpcoming.
		return this.setupTemplateContext(context, this.guide.ċ() + 1);		
	}

	
	/**
	 * Method used to send out an email with upcoming show results
	 */
	public boolean sendUpcomingEmail() {		
		if (!this.guide.Ħ()) {
			A.Ą("Unable to send upcoming events email - TV Listings are disabled");	
			return false;
		}
		if (!settings.į()) {
			A.Ą("Unable to send upcoming events email - Email is not setup and/or enabled");	
			return false;
		}
		if (!this.guide.ĝ() && !this.guide.ď()) {
			A.Ą("Unable to send upcoming events email - No upcoming email options selected");	
			return false;
		}
		
		boolean sent = false;
		
		// Setup Velocity to send out an email -- 
		Template template = null;
		try {
			template = Velocity.getTemplate("Email"+File.separatorChar+"UpcomingShows.vm");
		} 
		catch (ResourceNotFoundException rnfe) {
			A.Ą("Unable to locate upcoming shows email template UpcomingShows.vm -- "+rnfe.getMessage()+" -- Email not sent");	
			return false;
		}
		catch (ParseErrorException pee) {
			A.Ą("Unable to parse upcoming shows email template -- "+pee.getMessage()+" -- Email not sent");	
			if (velneTo.Ė()) pee.printStackTrace();
			return false;
		}
		catch (Exception e) {
			A.Ą("Error accessing upcoming shows email template -- "+e.getMessage()+" -- Email not sent");	
			if (velneTo.Ė()) e.printStackTrace();
			return false;
		}
		
		// Setup the Velocity context
		VelocityContext context = new VelocityContext();
		StringWriter writer = new StringWriter(10240);
		
		velneto.D.G email = null;
		try {
			// Paired with ǐ() in the finally block, so the early returns for a null summary or a
			// failed merge still reach ǐ().
			D.Ǒ().ǎ();
	
			String summary = this.setupTemplateContext(context);
			if (summary == null) {
				A.ć("No TV Schedule analysis results (no ReplayTVs, no upcoming shows or no upcoming conflicts - no upcoming events email possible");
				return false;
			}
			
			String subject = "VELNETO: Upcoming "+summary;
			// The email object exists before the template merge, but its body is set only after
			// the merge succeeds.
			email = settings.ć(subject);
			context.put("emailSender", settings.ĭ());
			context.put("emailRecipient", settings.İ());
			context.put("emailSubject", subject);
		
			try {
				template.merge(context, writer);
				writer.flush();
			} 
			catch (ResourceNotFoundException rnfe) {
				A.Ą("Unable to locate upcoming shows email template UpcomingShows.vm -- "+rnfe.getMessage()+" -- Email not sent");	
				return false;
			}
			catch (ParseErrorException pee) {
				A.Ą("Unable to parse upcoming shows email template -- "+pee.getMessage()+" -- Email not sent");	
				if (velneTo.Ė()) pee.printStackTrace();
				return false;
			}
			catch (Exception e) {
				A.Ą("Error accessing upcoming shows email template -- "+e.getMessage()+" -- Email not sent");	
				if (velneTo.Ė()) e.printStackTrace();
				return false;
			}
	
			// The template can set contentType while merging; a value equal to "HTML" in any case
			// marks the email through ā(true), and any other value leaves it unchanged.
			String contentType = (String)context.get("contentType");
			if (contentType != null) {
				if (contentType.equalsIgnoreCase("HTML")) {
					A.ă("TVGUIDE_EMAILER:: Detected request for HTML email");
					email.ā(true);
				}
			}
		}
		finally {
			D.Ǒ().ǐ();
		}
		
		email.ă(writer.toString());
		sent = settings.ā(email);
		// ĉ() runs after the send whatever settings.ā returned.
		email.ĉ();
		
		return sent;
	}
	
	
}
