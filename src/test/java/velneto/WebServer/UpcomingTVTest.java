package velneto.WebServer;

import static org.junit.Assert.*;

import velneto.ReplayGuide.Category;
import velneto.ReplayGuide.Channel;
import velneto.ReplayGuide.ChannelI;
import velneto.ReplayGuide.R;
import velneto.ReplayGuide.W;
import velneto.TVGuide.I;
import velneto.TVGuide.K;
import velneto.TVGuide.N;

import java.io.File;
import java.io.StringWriter;
import java.lang.reflect.Field;

import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.Velocity;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.w3c.dom.Element;

/**
 * The upcoming TV page and the upcoming-shows email, from a schedule in which a DVR records "The
 * Simpsons" and that keeps "Evening News" from recording.
 */
public class UpcomingTVTest
{
	@BeforeClass
	public static void start() throws Exception
	{
		WebFixture.start();
	}

	@Before
	public void schedule() throws Exception
	{
		// keep the background analysis from replacing this schedule
		velneto.N.D.Ǒ().ǎ();
		R guide = W.Ă(2, 0);
		Category cat = new Category();
		cat.fromXML(element("REPLAY_CATEGORY", "Shows", 1));
		guide.Ą(cat);
		Channel rule = new Channel();
		// Rule names appear in brackets on the page, and the IDs 1, 11 and 12 are distinct.
		rule.fromXML(element("REPLAY_CHANNEL", "Simpsons rule", 11));
		cat.assignChannel(rule);
		Channel newsRule = new Channel();
		newsRule.fromXML(element("REPLAY_CHANNEL", "News rule", 12));
		cat.assignChannel(newsRule);

		velneto.L.D dvr = velneto.L.D.ą("127.0.0.1", -1);
		// This name is the DVR text the page and the email assertions look for.
		dvr.Ĩ("Den DVR");
		I simpsons = find("The Simpsons");
		K mark = new K(simpsons, dvr, rule, -1);
		// The two arrays pair by position: Evening News goes with newsRule, which yields the
		// page's "Conflicts with Evening News ... (News rule)".
		mark.ā(new I[] {find("Evening News")}, new ChannelI[] {newsRule});
		simpsons.ă(mark);
		// lastGuide is private, so reflection is needed; the value holds just the one show, The
		// Simpsons.
		Field last = velneto.N.C.class.getDeclaredField("lastGuide");
		last.setAccessible(true);
		last.set(velneto.N.C.Ă(), new velneto.N.G(new I[] {simpsons}));
	}

	/**
	 * JUnit runs this after every test, even a failing one. It reverses the call made at the top
	 * of schedule(), so later tests do not inherit its effect.
	 */
	@After
	public void release()
	{
		velneto.L.D.ĭ("127.0.0.1");
		velneto.N.D.Ǒ().ǐ();
	}

	/**
	 * fromXML reads the NAME and ID attributes set here from the root element of the document that
	 * I.Ă builds for the given name.
	 */
	static Element element(String name, String label, int id)
	{
		Element e = velneto.D.I.Ă(name).getDocumentElement();
		e.setAttribute("NAME", label);
		e.setAttribute("ID", String.valueOf(id));
		return e;
	}

	/**
	 * Compares whole titles across the guide's shows and returns null when none matches.
	 */
	static I find(String title)
	{
		I[] shows = N.Ĝ().Ģ().Ď();
		for (int i = 0; i < shows.length; i++)
			if (shows[i].Ě().equals(title)) return shows[i];
		return null;
	}

	@Test
	public void pageListsRecordingsAndConflictsUntilRefresh() throws Exception
	{
		String page = WebFixture.get("/UpcomingTV/");
		assertTrue(page, page.contains("The Simpsons</a> Bart Gets an F"));
		assertTrue(page.contains("Den DVR (Simpsons rule)"));
		// The 7:00 PM time and channel 7 come from WebFixture's KTST listing, which starts at 19 *
		// 60 minutes past midnight.
		assertTrue(page.contains("Conflicts with Evening News at 7:00 PM on channel 7 (News rule)"));
		// the refresh re-runs the analysis, and no DVR here has a guide to analyse
		page = WebFixture.get("/UpcomingTV/?ACTION=REFRESH");
		assertTrue(page, page.contains("No upcoming shows"));
	}

	@Test
	public void emailIsRenderedFromTheSameSchedule() throws Exception
	{
		VelocityContext context = new VelocityContext();
		assertNotNull(N.Ĝ().Ğ().setupTemplateContext(context));
		StringWriter text = new StringWriter();
		// The template path is built with File.separatorChar, so it works with either path
		// separator.
		Velocity.getTemplate("Email" + File.separatorChar + "UpcomingShows.vm").merge(context, text);
		String mail = text.toString();
		assertTrue(mail, mail.contains("The Simpsons") && mail.contains("Den DVR"));
		// The conflicting show must be printed after the recorded one.
		assertTrue(mail.indexOf("Evening News") > mail.indexOf("The Simpsons"));
	}
}
