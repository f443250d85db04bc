package velneto.N;

import static org.junit.Assert.*;

import velneto.TVGuide.I;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The schedule updater's conflict analysis of a ReplayTV that appears on the network (the
 * stand-in DVR of stubs/standin_dvr.py on 127.0.0.3, serving a guide file), run again when
 * its guide changes.
 */
public class ScheduleUpdaterTest
{
   /**
    * Started by the test and destroyed in stop(); it stays null if the test fails before the
    * process starts.
    */
   static Process standIn;

   @BeforeClass
   public static void listings() throws Exception
   {
      ScheduleAnalyzerTest.listings();
   }

   @AfterClass
   public static void stop()
   {
      ScheduleAnalyzerTest.stop();
      if (standIn != null)
         standIn.destroy();
   }

   /**
    * Polls every 200 ms for up to 40 s (about 200 polls) until the show's status is -1, then
    * returns the last status read. A timeout therefore shows up as the caller's assertEquals(-1,
    * ...) failing.
    */
   static int marked(I show) throws Exception
   {
      for (long end = System.currentTimeMillis() + 40000; ScheduleAnalyzerTest.status(show) != -1
            && System.currentTimeMillis() < end; )
         Thread.sleep(200);
      return ScheduleAnalyzerTest.status(show);
   }

   @Test
   public void analysisRunsWhenADvrAppearsAndWhenItsGuideChanges() throws Exception
   {
      // Kept as a variable so a second rule can be added and the same file rewritten later in the
      // test.
      ScheduleAnalyzerTest.GuideFile rules = new ScheduleAnalyzerTest.GuideFile(2, 0)
         .rule(1, "Space Station", 2, ScheduleAnalyzerTest.day(-7, 20, 0), 60, 0, null, 0);
      File guide = rules.write("dvr.rtv");
      int port = velneto.Hub.freePort("127.0.0.3");
      standIn = new ProcessBuilder("python3", new File("stubs/standin_dvr.py").getAbsolutePath(), "127.0.0.3",
         String.valueOf(port), guide.getParent(), "ReplayTV", guide.getPath()).start();
      // Waits for the process's first line of output before going on. A process that prints
      // nothing leaves this blocked, and one that exits early makes readLine return null.
      new BufferedReader(new InputStreamReader(standIn.getInputStream())).readLine();
      I space = ScheduleAnalyzerTest.listing(2, "Space Station", ScheduleAnalyzerTest.day(1, 20, 0));
      I late = ScheduleAnalyzerTest.listing(2, "Late Show", ScheduleAnalyzerTest.day(1, 21, 0));
      // Before the DVR is added, the show is still at 0.
      assertEquals(0, ScheduleAnalyzerTest.status(space));

      // looked up as a DVR and known: the updater watches its guide and analyses it
      velneto.L.D dvr = velneto.L.D.ą("127.0.0.3", port);
      assertTrue(velneto.D.B.ț().addDevice(dvr));
      assertEquals(-1, marked(space));
      // The late show has no rule yet, so it must stay at 0.
      assertEquals(0, ScheduleAnalyzerTest.status(late));

      // a one-time rule added on the DVR, seen when its guide is next fetched
      rules.rule(3, "Late Show", 2, ScheduleAnalyzerTest.day(1, 21, 0), 60, 0, null, 0).write("dvr.rtv");
      velneto.L.G.Ă(dvr).Ć();
      assertEquals(-1, marked(late));
      // The first show's result must survive the second analysis.
      assertEquals(-1, ScheduleAnalyzerTest.status(space));
   }
}
