/*
 * Once for the class, this starts the hub, a listings server process fed a generated XML file, and
 * a lineup whose listings N downloads. Each test then writes a binary DVR guide with GuideFile,
 * runs C.Ă().ā on it, and reads the marks that analysis leaves on listings, found through listing
 * and status. Listing objects keep their identity across analyses, and each analysis replaces the
 * marks of the one before. ScheduleUpdaterTest reuses listings, stop, GuideFile, day, listing and
 * status.
 */
package velneto.N;

import static org.junit.Assert.*;

import velneto.TVGuide.I;
import velneto.TVGuide.L;
import velneto.TVGuide.N;
import velneto.TVGuide.R;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.Date;

import org.apache.velocity.app.Velocity;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;

/**
 * Conflict analysis of saved DVR guides (as analyzeFile takes them) against listings
 * downloaded from the listings stand-in, and the upcoming shows email.
 */
public class ScheduleAnalyzerTest
{
   /**
    * Holds the listings file and every guide GuideFile.write makes; it is set by listings, so
    * GuideFile can only write after that has run.
    */
   static File dir;
   static Process server;

   @BeforeClass
   public static void listings() throws Exception
   {
      dir = Files.createTempDirectory("velneto-sched").toFile();
      // Starts the program once per JVM on loopback; a later call, as from ScheduleUpdaterTest,
      // returns at once.
      velneto.Hub.start("127.0.0.1");
      File data = new File(dir, "listings.xml");
      FileWriter w = new FileWriter(data);
      // Shows name their channel by CHAN_TMSID: 501 is channel 2, 502 is channel 4 and 503 is
      // channel 7, the numbers listing looks shows up by. The tests find +1 20:00 on 501 as
      // listing(2, "Space Station", day(1, 20, 0)).
      w.write("<LISTINGS_DATA><PROVIDER PROVIDER_ID=\"T-1\" PROVIDER_NAME=\"Test Cable\" ZIP_CODE=\"55555\">"
         + "<CHANNEL CHAN_NUM=\"2\" CHAN_NAME=\"KTWO\" CHAN_TMSID=\"501\"/>"
         + "<CHANNEL CHAN_NUM=\"4\" CHAN_NAME=\"KFOUR\" CHAN_TMSID=\"502\"/>"
         + "<CHANNEL CHAN_NUM=\"7\" CHAN_NAME=\"KSEVEN\" CHAN_TMSID=\"503\"/></PROVIDER>"
         + show(501, "+1 19:00", 60, "Evening News", "", "News.", "")
         + show(501, "+1 20:00", 60, "Space Station", "Alpha", "First.", "")
         + show(501, "+1 21:00", 60, "Late Show", "Guests", "Talk.", "")
         + show(501, "+2 20:00", 60, "Space Station", "Beta", "Second.", "")
         + show(502, "+1 20:00", 30, "Cooking Now", "Soups", "Soups.", "")
         + show(502, "+1 20:30", 30, "Cooking Now", "Bread", "Bread.", "")
         + show(503, "+1 23:00", 60, "Space Station", "Alpha", "First.", "")
         + show(503, "+2 22:00", 90, "Harbor Lights", "", "A keeper.", " IS_MOVIE=\"T\" MOVIE_YEAR=\"1954\" ACTORS=\"Greta Lund\"")
         + "</LISTINGS_DATA>");
      w.close();

      // Asks the system for a free port and releases it at once so the listings server can bind
      // it.
      ServerSocket s = new ServerSocket(0);
      int port = s.getLocalPort();
      s.close();
      // The java launcher runs the server's source file directly, given the port and the listings
      // file.
      ProcessBuilder pb = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
         "stubs/listings/ListingsServer.java", String.valueOf(port), data.getPath());
      pb.redirectErrorStream(true);
      server = pb.start();
      // stderr is merged into stdout, so if the server fails, its message is the first line and
      // becomes the failed assertion's text.
      String ready = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
      assertTrue(ready, ready.startsWith("LISTINGS_SERVER ready"));

      N n = N.Ĝ();
      // Points N at the server just started, before any restore or download.
      n.Ċ().Ă("LISTINGS_SERVER", "http://127.0.0.1:" + port);
      // The listener sets restored[0] on PHASE_TWENTY and wakes the waiter on every event, so the
      // loop below checks again each time.
      final boolean[] restored = new boolean[1];
      n.Ģ().Ă(new velneto.TVGuide.F() {
         public void ā(velneto.TVGuide.O event)
         {
            synchronized (restored)
            {
               if (event.ă() == velneto.TVGuide.O.PHASE_TWENTY) restored[0] = true;
               restored.notifyAll();
            }
         }
      });
      n.restoreAsync();
      synchronized (restored)
      {
         // Waits about ten seconds at most; if PHASE_TWENTY never arrives, setup carries on
         // without failing.
         for (int i = 0; i < 10 && !restored[0]; i++)
            restored.wait(1000);
      }
      L lineup = n.ģ();
      lineup.ā("55555");
      assertTrue(lineup.Ą());
      lineup.ā(new R[] {lineup.ă(0)});
      n.Ą(2);
      n.Ċ(true);
      // đ must report true before any test runs, because every test looks its shows up among what
      // N.Ĝ().Ģ().Ď() returns.
      assertTrue(n.đ());
   }

   @AfterClass
   public static void stop()
   {
      // Ends the server process; ScheduleUpdaterTest calls this too.
      server.destroy();
   }

   /**
    * Builds one SHOW element, where more holds extra attributes and must start with a space.
    * Values go in unescaped, so none may hold a quote, < or &. For example, show(501, "+1 20:00",
    * 60, "Space Station", "Alpha", "First.", "") gives <SHOW CHAN_TMSID="501" START="+1 20:00"
    * MINUTES="60" TITLE="Space Station" EPISODE="Alpha">First.</SHOW>.
    */
   static String show(int station, String start, int minutes, String title, String episode, String text, String more)
   {
      return "<SHOW CHAN_TMSID=\"" + station + "\" START=\"" + start + "\" MINUTES=\"" + minutes + "\" TITLE=\""
         + title + "\" EPISODE=\"" + episode + "\"" + more + ">" + text + "</SHOW>";
   }

   /**
    * Returns a local date that many days from today at hour:minute, with seconds and milliseconds
    * cleared so it equals a listing's start under Date.equals. For example, day(-7, 20, 0) is
    * 20:00 a week ago, and add rolls over month ends.
    */
   public static Date day(int days, int hour, int minute)
   {
      Calendar cal = Calendar.getInstance();
      cal.add(Calendar.DATE, days);
      cal.set(Calendar.HOUR_OF_DAY, hour);
      cal.set(Calendar.MINUTE, minute);
      cal.set(Calendar.SECOND, 0);
      cal.set(Calendar.MILLISECOND, 0);
      return cal.getTime();
   }

   /**
    * A DVR guide file in the binary guide format (1.3, or 2.0 for an OS5 DVR): one
    * category holding one replay channel per rule.
    */
   public static class GuideFile
   {
      /**
       * The guide format version written into the header; rule checks it to decide whether to
       * write the fields that later versions add.
       */
      int major, minor;
      /**
       * Rule records collect here through out until write copies them after the header.
       */
      ByteArrayOutputStream rules = new ByteArrayOutputStream();
      DataOutputStream out = new DataOutputStream(rules);
      /**
       * The number of rules so far; the first rule gets 1, which also becomes its number and gives
       * show id 1001.
       */
      int count = 0;

      public GuideFile(int major, int minor)
      {
         this.major = major;
         this.minor = minor;
      }

      /**
       * type 1 recurring, 2 theme, 3 one-time; the rule's show is its channel
       * number, start and length.
       */
      public GuideFile rule(int type, String title, int chan, Date start, int minutes, int priority,
                     String theme, int themeFlags) throws Exception
      {
         count++;
         out.writeInt(count);                  // replay channel id
         string(title);
         out.writeInt(type);
         out.writeInt(0x20);                   // flags: active
         out.writeInt(count);                  // number
         out.writeInt(0);                      // record mode
         out.writeInt(priority);
         out.writeInt(0);                      // quality
         out.writeInt(0);                      // minutes before
         out.writeInt(0);                      // minutes after
         out.writeInt(127);                    // every day
         out.writeInt(0);
         out.writeInt(0);
         // Only theme rules (type 2) carry a theme string and flags, so theme may be null for the
         // other types; string(null) would throw.
         if (type == 2)
         {
            string(theme);
            out.writeInt(themeFlags);
         }
         out.writeByte(1);
         out.writeInt(0);
         out.writeInt(1000 + count);           // show id
         // The start goes in as whole seconds since the epoch in a 32-bit int, and the length in
         // seconds, so 60 minutes gives 3600.
         out.writeInt((int)(start.getTime() / 1000));
         out.writeInt(minutes * 60);
         out.writeInt(chan);
         out.writeInt(0);                      // show flags
         string(title);
         for (int i = 0; i < 11; i++)
            string("");
         // Version 1.3 gives 1003 and skips these fields, while 2.0 gives 2000 and writes them.
         if (major * 1000 + minor >= 1005)
         {
            out.writeByte(0);
            out.writeByte(0);
            out.writeByte(0);
            string("");
         }
         if (major >= 2)
         {
            string("");
            string("");
         }
         out.writeInt(0);                      // no recorded shows
         return this;
      }

      /**
       * Writes zero-terminated US-ASCII; characters outside ASCII come out as ?.
       */
      void string(String s) throws Exception
      {
         out.write(s.getBytes("US-ASCII"));
         out.writeByte(0);
      }

      /**
       * Writes the header (version as minor then major in two big-endian shorts, one category
       * named Shows, the rule count) followed by every rule added so far. Calling it again after
       * more rules rewrites the whole file, as ScheduleUpdaterTest does.
       */
      public File write(String name) throws Exception
      {
         File f = new File(dir, name);
         DataOutputStream file = new DataOutputStream(new FileOutputStream(f));
         file.writeShort(minor);
         file.writeShort(major);
         file.writeInt(1);                     // one category
         file.writeInt(1);
         file.write("Shows".getBytes("US-ASCII"));
         file.writeByte(0);
         file.writeInt(count);
         file.write(rules.toByteArray());
         file.close();
         return f;
      }
   }

   static I listing(int chan, String title, Date start)
   {
      // Scans every listing N holds for the first with this channel number, title and exact start;
      // fail throws, so the null return is never reached.
      I[] all = N.Ĝ().Ģ().Ď();
      for (int i = 0; i < all.length; i++)
         if (all[i].Ļ().Ĕ() == chan && all[i].Ě().equals(title) && all[i].Ł().equals(start))
            return all[i];
      fail("no listing " + title + " on " + chan + " at " + start);
      return null;
   }

   /**
    * The analysis status the listing got (-1 will record), 0 when none.
    */
   static int status(I show)
   {
      // A listing whose ņ() is 0 has no status; otherwise the first ċ entry's ă() is taken.
      return (show.ņ() == 0) ? 0 : show.ċ(0).ă();
   }

   @Test
   public void recurringAndThemeRulesOfASavedGuide() throws Exception
   {
      // Adds a recurring rule last seen a week ago at 20:00 on channel 2, and a theme rule whose
      // lower-case theme is expected to find Harbor Lights through its ACTORS value Greta Lund.
      File f = new GuideFile(1, 3)
         .rule(1, "Space Station", 2, day(-7, 20, 0), 60, 0, null, 0)
         .rule(2, "Movies", 0, day(-7, 0, 0), 0, 0, "greta lund", 0x01)
         .write("recurring.rtv");
      G upcoming = C.Ă().ā(f, false, true);

      I alpha = listing(2, "Space Station", day(1, 20, 0));
      I beta = listing(2, "Space Station", day(2, 20, 0));
      I movie = listing(7, "Harbor Lights", day(2, 22, 0));
      // Both airings of the recurring show, on days 1 and 2, are marked, while Late Show an hour
      // later on the same channel is not.
      assertEquals(-1, status(alpha));
      assertTrue(alpha.ċ(0).Ć());
      assertEquals(-1, status(beta));
      assertEquals(-1, status(movie));
      assertEquals("Movies", movie.ċ(0).Ă().getName());
      assertEquals(0, status(listing(2, "Late Show", day(1, 21, 0))));

      // the upcoming list, by day
      assertSame(upcoming, C.Ă().Ą());
      // There are two days of upcoming shows: day 1 holds alpha alone, and day 2 holds beta and
      // the movie.
      assertEquals(2, upcoming.Ą());
      assertEquals(alpha, upcoming.ā(0)[0]);
      assertEquals(2, upcoming.ā(1).length);
   }

   @Test
   public void recurringSlotTakenByNeighbour() throws Exception
   {
      // the rule's slot (21:00) holds another show; the one just before it matches
      File f = new GuideFile(1, 3).rule(1, "Space Station", 2, day(-7, 21, 0), 60, 0, null, 0).write("slot.rtv");
      C.Ă().ā(f, false, true);
      // Only the rule's time differs from the first test, yet the 20:00 airing is still marked.
      assertEquals(-1, status(listing(2, "Space Station", day(1, 20, 0))));
   }

   @Test
   public void oneTimeTakesItsDayOnly() throws Exception
   {
      File f = new GuideFile(1, 3).rule(3, "Cooking Now", 4, day(1, 20, 10), 30, 0, null, 0).write("once.rtv");
      C.Ă().ā(f, false, true);
      // The one-time rule at 20:10 marks the 20:00 airing it falls within, not the 20:30 one with
      // the same title.
      assertEquals(-1, status(listing(4, "Cooking Now", day(1, 20, 0))));
      assertEquals(0, status(listing(4, "Cooking Now", day(1, 20, 30))));

      // same day of the month, next month: nothing
      Calendar month = Calendar.getInstance();
      // The same hour a month later; its analysis clears the day-1 mark left by the run above.
      month.setTime(day(1, 20, 0));
      month.add(Calendar.MONTH, 1);
      f = new GuideFile(1, 3).rule(3, "Cooking Now", 4, month.getTime(), 30, 0, null, 0).write("month.rtv");
      C.Ă().ā(f, false, true);
      assertEquals(0, status(listing(4, "Cooking Now", day(1, 20, 0))));
   }

   @Test
   public void os4AndOs5Priorities() throws Exception
   {
      // a one-time rule and a recurring one want the same hour
      I space = listing(2, "Space Station", day(1, 20, 0));
      I soup = listing(4, "Cooking Now", day(1, 20, 0));

      File os4 = new GuideFile(1, 3)
         .rule(1, "Space Station", 2, day(-7, 20, 0), 60, 2, null, 0)
         .rule(3, "Cooking Now", 4, day(1, 20, 0), 30, 0, null, 0)
         .write("os4.rtv");
      C.Ă().ā(os4, false, true);
      assertEquals(-1, status(soup));
      // Under 1.3 the one-time show wins: it has one conflicting listing, space, and space gets
      // status 2 and an Ŀ() of 1.
      assertEquals(1, soup.ċ(0).Ą());
      assertEquals(space, soup.ċ(0).ā(0));
      assertEquals(1, space.Ŀ());
      assertEquals(2, status(space));

      // OS5 weighs the recurring rule's priority: 1000 * 3 against 1000 * 1
      File os5 = new GuideFile(2, 0)
         .rule(1, "Space Station", 2, day(-7, 20, 0), 60, 2, null, 0)
         .rule(3, "Cooking Now", 4, day(1, 20, 0), 30, 0, null, 0)
         .write("os5.rtv");
      C.Ă().ā(os5, false, true);
      // Under 2.0 the outcome is reversed: space records, and soup takes status 2 with an Ŀ() of
      // 1.
      assertEquals(-1, status(space));
      assertEquals(2, status(soup));
      assertEquals(0, space.Ŀ());
      assertEquals(1, soup.Ŀ());
   }

   @Test
   public void laterAiringOfTheSameEpisodeIsADuplicate() throws Exception
   {
      // A theme rule on the title with flags 0x08. Alpha on channel 2 at 20:00 on day 1 is marked;
      // the same title and episode on channel 7 at 23:00 gets 3; Beta on day 2 is marked again.
      File f = new GuideFile(1, 3)
         .rule(2, "All Space", 0, day(-7, 0, 0), 0, 0, "Space Station", 0x08)
         .write("dups.rtv");
      C.Ă().ā(f, false, true);
      assertEquals(-1, status(listing(2, "Space Station", day(1, 20, 0))));
      assertEquals(3, status(listing(7, "Space Station", day(1, 23, 0))));
      assertEquals(-1, status(listing(2, "Space Station", day(2, 20, 0))));
   }

   @Test
   public void finishedListingsUpdateRerunsTheAnalysis() throws Exception
   {
      // Creates a K without starting discovery, but only when none exists yet.
      if (velneto.K.K.Ȫ() == null)
         new velneto.K.K(null);
      final java.util.Vector codes = new java.util.Vector();
      A listener = new A() {
         public void ā(B event)
         {
            synchronized (codes)
            {
               codes.add(new Integer(event.Ă()));
               codes.notifyAll();
            }
         }
      };
      C.Ă().Ă(listener);
      D.Ǒ();
      // what a listings update tells its listeners at its start and end
      N.Ĝ().Ģ().ă(velneto.TVGuide.O.PHASE_ONE);
      N.Ĝ().Ģ().ă(velneto.TVGuide.O.PHASE_TWENTY);
      synchronized (codes)
      {
         long end = System.currentTimeMillis() + 30000;
         while (!codes.contains(new Integer(4)) && System.currentTimeMillis() < end)
            codes.wait(1000);
      }
      // Removed before asserting, so later tests don't receive its events whether this test passes
      // or fails.
      C.Ă().removeRequest(listener);
      assertTrue(codes.toString(), codes.indexOf(new Integer(3)) != -1);
      // If 4 never arrived, indexOf gives -1 and this fails, so code 3 must arrive and come first.
      assertTrue(codes.toString(), codes.indexOf(new Integer(3)) < codes.indexOf(new Integer(4)));
   }

   @Test
   public void upcomingShowsAndConflictsEmail() throws Exception
   {
      // The same pair as in os4AndOs5Priorities, both at 20:00 on day 1, so the email has a
      // conflict to report.
      File f = new GuideFile(1, 3)
         .rule(1, "Space Station", 2, day(-7, 20, 0), 60, 0, null, 0)
         .rule(3, "Cooking Now", 4, day(1, 20, 0), 30, 0, null, 0)
         .write("mail.rtv");
      C.Ă().ā(f, false, true);

      ServerSocket s = new ServerSocket(0);
      int port = s.getLocalPort();
      s.close();
      GreenMail smtp = new GreenMail(new ServerSetup(port, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
      smtp.start();
      try
      {
         velneto.D.K mail = velneto.D.K.ħ();
         mail.Č(true);
         mail.ą("127.0.0.1:" + port);
         mail.Ć("owner@example.com");
         mail.ă("velneto@example.com");
         mail.ċ(false);
         // Velocity must load from the classpath, and be initialised, before the email is built.
         Velocity.setProperty("resource.loader", "class");
         Velocity.setProperty("class.resource.loader.class", "org.apache.velocity.runtime.resource.loader.ClasspathResourceLoader");
         Velocity.setProperty("runtime.log.logsystem.class", "org.apache.velocity.runtime.log.NullLogChute");
         Velocity.init();
         // the schedule updater (held while the email is built) watches the known DVRs of the
         // UPnP manager, which is created here without starting discovery
         if (velneto.K.K.Ȫ() == null)
            new velneto.K.K(null);
         N n = N.Ĝ();
         n.ą(true);
         n.Ą(true);
         n.ă(2);
         assertTrue(n.Ğ().sendUpcomingEmail());

         // The message is read back as the first one the SMTP server received.
         javax.mail.internet.MimeMessage got = smtp.getReceivedMessages()[0];
         assertTrue(got.getSubject(), got.getSubject().startsWith("VELNETO: Upcoming shows to be recorded and scheduling conflicts"));
         String body = GreenMailUtil.getBody(got);
         // Soups airs on day 1 and Beta on day 2, so both days appear, along with the conflict
         // between Soups and Alpha at 20:00.
         assertTrue(body, body.indexOf("Cooking Now: Soups") != -1);
         assertTrue(body, body.indexOf("Space Station: Beta") != -1);
         assertTrue(body, body.indexOf("CONFLICTS") != -1);
      }
      finally
      {
         // Stopped in finally so the port is freed even when an assertion fails.
         smtp.stop();
      }
   }
}
