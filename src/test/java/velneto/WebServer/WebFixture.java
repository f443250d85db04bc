/*
 * Sets up the web tests once per JVM. It starts the program through Hub, then writes a listings
 * file for today with four shows. It fills in TV guide settings that match the provider in that
 * file and waits for an asynchronous restore. Only then does it load the file and read the web
 * server's port. A non-zero port marks the set-up as done, and get() sends every request to that
 * port.
 */
package velneto.WebServer;

import velneto.TVGuide.F;
import velneto.TVGuide.N;
import velneto.TVGuide.O;
import velneto.velneTo;

import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.ByteArrayOutputStream;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Calendar;

/**
 * Shared set-up of the web tests: a data directory, TV listings for today restored through the
 * TV guide manager (two channels), and the web server that start-up started (Hub: 127.0.0.1).
 */
class WebFixture
{
	/**
	 * The port stays 0 until start() finishes. If start() throws first, a later call runs the
	 * whole set-up again.
	 */
	static int port;
	/**
	 * Local midnight today, in minutes since 1970. A show at 19 * 60 starts at today + 1140, which
	 * is 7:00 PM.
	 */
	static long today;

	static synchronized void start() throws Exception
	{
		if (port != 0) return;
		File dir = velneto.Hub.start("127.0.0.1");

		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		// Dividing by 60000 turns milliseconds into minutes, the unit of the START attributes.
		today = cal.getTimeInMillis() / 60000;
		File listings = new File(dir, "listings.xml");
		FileWriter out = new FileWriter(listings);
		// TYPE_CODE 65 is the character code of 'A', the value set on the provider below. ZIP, ID
		// and name also match the settings written below.
		out.write("<TV_GUIDE><PROVIDER PROVIDER_NAME=\"Test Cable\" PROVIDER_ID=\"TEST1\" ZIP_CODE=\"00000\" TYPE_CODE=\"65\" DEVICE_CODE=\"0\">"
			+ "<CHANNEL CHAN_TMSID=\"101\" CHAN_NUM=\"4\" CHAN_NAME=\"WTST\" CHAN_TITLE=\"Test One\"><CHANNEL_DATE DATE=\"" + today + "\"/>"
			+ show(19 * 60, 30, "The Simpsons", "Bart Gets an F", "Bart fails history.")
			+ show(19 * 60 + 30, 30, "Cartoon Hour", "", "Old cartoons.")
			+ "</CHANNEL><CHANNEL CHAN_TMSID=\"102\" CHAN_NUM=\"7\" CHAN_NAME=\"KTST\" CHAN_TITLE=\"Test Two\"><CHANNEL_DATE DATE=\"" + today + "\"/>"
			+ show(19 * 60, 60, "Evening News", "", "A visit to the Simpsons museum.")
			+ show(20 * 60, 60, "Stargate", "Children of the Gods", "Sci-fi.")
			+ "</CHANNEL></PROVIDER></TV_GUIDE>");
		out.close();

		velneto.M.E tv = N.Ĝ().Ċ();
		tv.ā("ENABLED", true);
		tv.ā("AUTO_UPDATE_GUIDE", false);
		velneto.M.E source = tv.Ć("DEFAULT_LISTING_SOURCE");
		source.Ă("ZIP_CODE", "00000");
		source.ā("SELECTED_PROVIDER_COUNT", 1);
		velneto.M.E provider = source.Ć("SELECTED_PROVIDER_LIST").Ć("PROVIDER_0");
		provider.Ă("NAME", "Test Cable");
		provider.Ă("ID", "TEST1");
		provider.Ă("ZIP_CODE", "00000");
		provider.ā("TYPE_CODE", 'A');
		provider.ā("DEVICE_CODE", 0);

		// restore like start-up does (settings, then the guide), then read this day's listings
		final boolean[] restored = new boolean[1];
		N.Ĝ().Ģ().Ă(new F() {
			public void ā(O event)
			{
				synchronized (restored)
				{
					if (event.ă() == O.PHASE_TWENTY) restored[0] = true;
					restored.notifyAll();
				}
			}
		});
		N.Ĝ().restoreAsync();
		synchronized (restored)
		{
			// Waits up to 20 s and carries on without failing if that phase never arrives.
			long end = System.currentTimeMillis() + 20000;
			while (!restored[0] && System.currentTimeMillis() < end) restored.wait(1000);
		}
		velneto.TVGuide.D.ā().ā(N.Ĝ().Ģ(), listings);
		N.Ĝ().Ģ().ā(true);

		// A process-wide cookie manager lets HttpURLConnection keep the session cookie between
		// get() calls.
		CookieHandler.setDefault(new CookieManager());
		// the web server that start-up started, at the port Hub stored
		port = velneTo.getVelneTo().ċ().ā("webServer").Ă("port", 0);
	}

	/**
	 * START is absolute (today plus the minute offset) and MINUTES is the length. For example,
	 * show(20 * 60, 60, ...) runs from 8:00 PM to 9:00 PM.
	 */
	static String show(int minute, int length, String title, String episode, String description)
	{
		return "<SHOW START=\"" + (today + minute) + "\" MINUTES=\"" + length + "\" TITLE=\"" + title
			+ "\" EPISODE=\"" + episode + "\">" + description + "</SHOW>";
	}

	/** The page at this path (and query), with the session cookie kept between calls. */
	static String get(String path) throws Exception
	{
		HttpURLConnection c = (HttpURLConnection)new URL("http://127.0.0.1:" + port + path).openConnection();
		// getInputStream() throws for an HTTP error status, so a failing page fails the test
		// instead of returning its body.
		InputStream in = c.getInputStream();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) != -1; ) body.write(buf, 0, n);
		in.close();
		// ISO-8859-1 maps each byte to one character, so any response decodes without error.
		return body.toString("ISO-8859-1");
	}
}
