/*
 * Tests TV listings against a Java listings server started from stubs/listings with listings.xml,
 * with N.Ĝ() pointed at it through the LISTINGS_SERVER setting. start brings up the program and
 * the server, then waits for the async restore to reach PHASE_TWENTY. download fetches the lineup
 * once for every test that needs it, guarded by a flag. The server's output is collected in
 * serverLog so a test can count requests, and the last test points the setting at a closed port to
 * check the failure message before putting it back.
 */
package velneto.TVGuide;

import static org.junit.Assert.*;

import velneto.velneTo;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.util.Calendar;
import java.util.Date;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * TV listings set-up and download against the listings stand-in server
 * (stubs/listings, with its sample data file), the cache file, search, and the
 * error paths.
 */
public class ListingsTest
{
   static Process server;
   /**
    * The reader thread appends to it and the tests read it, both under its own lock.
    */
   static StringBuffer serverLog = new StringBuffer();
   static int port;
   /**
    * Set once the download succeeds; download is synchronized, so the fetch happens at most once
    * even if it is called from more than one thread.
    */
   static boolean downloaded = false;

   @BeforeClass
   public static void start() throws Exception
   {
      velneto.Hub.start("127.0.0.1");
      port = freePort();
      server = startServer(port, new File("stubs/listings/listings.xml"), serverLog);
      N.Ĝ().Ċ().Ă("LISTINGS_SERVER", "http://127.0.0.1:" + port);
      waitRestored();
   }

   @AfterClass
   public static void stop()
   {
      if (server != null)
         server.destroy();
   }

   static int freePort() throws Exception
   {
      // Port 0 lets the system pick a free port, which is released on close so the server can bind
      // it.
      ServerSocket s = new ServerSocket(0);
      int p = s.getLocalPort();
      s.close();
      return p;
   }

   /**
    * Runs stubs/listings/ListingsServer.java in its own JVM and waits for it.
    */
   static Process startServer(int port, File data, final StringBuffer log) throws Exception
   {
      // Runs the .java file directly as a source-file program on the same JVM the tests use;
      // stderr is merged into stdout.
      ProcessBuilder pb = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
         "stubs/listings/ListingsServer.java", String.valueOf(port), data.getPath());
      pb.redirectErrorStream(true);
      Process p = pb.start();
      final BufferedReader out = new BufferedReader(new InputStreamReader(p.getInputStream()));
      // Blocks until the first line arrives. null means the process ended, and any line other than
      // LISTINGS_SERVER ready fails with that line as the message.
      String line = out.readLine();
      assertNotNull("listings server did not start", line);
      assertTrue(line, line.startsWith("LISTINGS_SERVER ready"));
      // The daemon thread keeps draining output into log, so the pipe is read continuously and the
      // thread does not keep the JVM alive.
      Thread t = new Thread() {
         public void run()
         {
            try
            {
               for (String l; (l = out.readLine()) != null; )
                  synchronized (log) { log.append(l).append('\n'); }
            }
            catch (Exception e) { }
         }
      };
      t.setDaemon(true);
      t.start();
      return p;
   }

   /**
    * Start-up's restore (settings, then DVA_TV.xml) and waits for its end.
    */
   static void waitRestored() throws Exception
   {
      // One-element array so the anonymous listener can set the flag; the array also serves as the
      // lock for wait and notify.
      final boolean[] done = new boolean[1];
      // The listener is registered before restoreAsync, so the PHASE_TWENTY event cannot be
      // missed.
      N.Ĝ().Ģ().Ă(new F() {
         public void ā(O event)
         {
            synchronized (done)
            {
               if (event.ă() == O.PHASE_TWENTY) done[0] = true;
               done.notifyAll();
            }
         }
      });
      N.Ĝ().restoreAsync();
      synchronized (done)
      {
         // Waits at most 10 seconds, waking each second or on notify to recheck the flag.
         long end = System.currentTimeMillis() + 10000;
         while (!done[0] && System.currentTimeMillis() < end)
            done.wait(1000);
      }
      assertTrue(done[0]);
   }

   /**
    * Zip code 94301, Metro Cable lineup, today and tomorrow downloaded.
    */
   static synchronized void download() throws Exception
   {
      if (downloaded) return;
      N n = N.Ĝ();
      L listings = n.ģ();
      listings.ā("94301");
      assertTrue(listings.Ą());
      assertEquals(2, listings.Ĉ());
      // Zip code 94301 yields two lineups; the one whose Ă is MC-1001 is chosen whatever its
      // position.
      R metro = listings.ă(0).Ă().equals("MC-1001") ? listings.ă(0) : listings.ă(1);
      listings.ā(new R[] {metro});
      n.Ą(1);
      n.Ċ(true);
      // đ must return true for the download to count as done.
      assertTrue(n.đ());
      downloaded = true;
   }

   static Date today(int hour, int minute)
   {
      Calendar cal = Calendar.getInstance();
      // Today's date at the given hour and minute, with seconds and milliseconds zeroed.
      cal.set(Calendar.HOUR_OF_DAY, hour);
      cal.set(Calendar.MINUTE, minute);
      cal.set(Calendar.SECOND, 0);
      cal.set(Calendar.MILLISECOND, 0);
      return cal.getTime();
   }

   @Test
   public void zipLineupDownloadCacheAndRestore() throws Exception
   {
      download();
      N n = N.Ĝ();
      R metro = n.ģ().ā(0);
      assertEquals("Metro Cable", metro.ą());
      J[] chans = metro.Ą();
      assertEquals(4, chans.length);

      H guide = n.Ģ();
      assertTrue(guide.ď());
      assertEquals(2, guide.č());
      // 6 + 3 listings, plus channel 105 sharing channel 5's station
      assertEquals(11, guide.Ď().length);
      // The fourth channel is 105, and its first listing points back to the same channel object.
      J hd = chans[3];
      assertEquals(105, hd.Ĕ());
      assertEquals("Court Files", hd.ē()[0].Ě());
      assertSame(hd, hd.ē()[0].Ļ());

      // Grid from today's midnight; the row of channel 2 at the 21:30 column must hold Harbor
      // Lights.
      P grid = guide.Ă(today(0, 0));
      int row = -1;
      for (int r = 0; r < grid.ć(); r++)
         if (grid.ā(r).Ĕ() == 2) row = r;
      int col = grid.ą().ā(today(21, 30));
      assertEquals("Harbor Lights", grid.ă(row, col).Ě());
      assertEquals(42, grid.ā(row, col));
      assertEquals(4, grid.Ă(row, col));

      assertTrue(n.saveSettings());
      // Saving the settings writes DVA_TV.xml into the directory ę returns.
      File cache = new File(velneTo.getVelneTo().ę(), "DVA_TV.xml");
      assertTrue(cache.exists());

      // the next start reads the file back into the selected lineup
      H restored = new H();
      // A fresh H loaded from the cache must give the same 11 listings and 2 as the download.
      assertTrue(D.ā().ā(restored, cache));
      assertEquals(11, restored.Ď().length);
      assertEquals(2, restored.č());
      // Title search for Harbor Lights; the first hit's movie details are read from the cache.
      I movie = restored.ā(null, null, "Harbor Lights", true, false, false, false, false, false, false, 1)[0];
      assertTrue(movie.ĝ());
      assertEquals("1954", movie.ğ());
      assertEquals("A lighthouse keeper's last winter.", movie.ħ());
      assertEquals(120, movie.ķ());
   }

   @Test
   public void searchTypesAndFields() throws Exception
   {
      download();
      H guide = N.Ĝ().Ģ();
      // With these flags, space station finds 2 listings, while space alone returns null rather
      // than an empty array.
      assertEquals(2, guide.ā(null, null, "space station", true, false, false, false, false, false, false, 1).length);
      assertNull(guide.ā(null, null, "space", true, false, false, false, false, false, false, 1));
      // keyword: whole words anywhere in the text; fuzzy: parts of words
      assertEquals(1, guide.ā(null, null, "stranger crew", false, false, true, false, false, false, false, 2).length);
      // The last argument changes the result for the same query: strang finds nothing with 2 and
      // one listing with 3.
      assertNull(guide.ā(null, null, "strang", false, false, true, false, false, false, false, 2));
      assertEquals(1, guide.ā(null, null, "strang", false, false, true, false, false, false, false, 3).length);
      assertEquals(2, guide.ā(null, null, "tom barr", false, false, false, true, false, false, false, 2).length);
      assertEquals(1, guide.ā(null, null, "Ria", false, false, false, false, false, true, false, 2).length);
   }

   @Test
   public void unknownZipAndStoppedServer() throws Exception
   {
      // A separate L built with null, apart from the one download uses.
      L listings = new L(null);
      listings.ā("99999");
      try
      {
         listings.Ą();
         fail("no lineups for 99999");
      }
      catch (A e)
      {
         assertTrue(e.getMessage(), e.getMessage().indexOf("No lineups for zip code 99999") != -1);
      }
      // After a short pause for the reader thread, counts the zip=99999 requests in serverLog: 5
      // means the lookup was sent five times before failing.
      int asked = 0;
      Thread.sleep(500);
      synchronized (serverLog)
      {
         for (int i = serverLog.indexOf("zip=99999"); i != -1; i = serverLog.indexOf("zip=99999", i + 1))
            asked++;
      }
      assertEquals(5, asked);

      // A just-freed port has no server, so the lookup must fail with Unable to get; the finally
      // block restores the real port for the other tests.
      N.Ĝ().Ċ().Ă("LISTINGS_SERVER", "http://127.0.0.1:" + freePort());
      try
      {
         E.Ć().Ă("94301");
         fail("server is down");
      }
      catch (A e)
      {
         assertTrue(e.getMessage(), e.getMessage().indexOf("Unable to get") != -1);
      }
      finally
      {
         N.Ĝ().Ċ().Ă("LISTINGS_SERVER", "http://127.0.0.1:" + port);
      }
   }
}
