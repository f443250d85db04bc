package velneto.ReplayUI.I;

import static org.junit.Assert.*;

import velneto.ReplayUI.H.TvFixture;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.util.List;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * A show of the TV listings recorded on a ReplayTV from the record-a-show dialog: the
 * stand-in DVR of stubs/standin_dvr.py on 127.0.0.3 offers the request as its slot and
 * records what it is told.
 */
public class RecordShowTest
{
   @Test(timeout = 60000)
   public void recordAListedShowOnTheDvr() throws Exception
   {
      velneto.N.ScheduleAnalyzerTest.listings();
      File guide = new velneto.N.ScheduleAnalyzerTest.GuideFile(2, 0).write("dvr.rtv");
      int port = velneto.Hub.freePort("127.0.0.3");
      Process standIn = new ProcessBuilder("python3", new File("stubs/standin_dvr.py").getAbsolutePath(), "127.0.0.3",
         String.valueOf(port), guide.getParent(), "ReplayTV", guide.getPath()).start();
      try
      {
         // Blocks until the script prints its first line, so the DVR lookup below does not connect
         // before the script listens.
         new BufferedReader(new InputStreamReader(standIn.getInputStream())).readLine();
         final velneto.L.D dvr = velneto.L.D.ą("127.0.0.3", port);
         final velneto.TVGuide.I show = velneto.TVGuide.N.Ĝ().Ģ().ā(null, null, "Late Show", true, false, false, false, false, false, false, 1)[0];
         Vector messages = TvFixture.dismissMessages();
         final C dialog[] = new C[1];
         SwingUtilities.invokeAndWait(new Runnable() { public void run() { dialog[0] = C.Ą(); } });
         // The call is queued rather than waited for, and the loop below polls isShowing, so the
         // test thread keeps going while the dialog is up.
         SwingUtilities.invokeLater(new Runnable() { public void run() { dialog[0].ā(show); } });
         while (!dialog[0].isShowing())
            Thread.sleep(100);
         java.lang.reflect.Field box = C.class.getDeclaredField("dvrBox");
         box.setAccessible(true);
         final JComboBox dvrs = (JComboBox) box.get(dialog[0]);
         // Selection and click run on the event thread; the loop matches by identity, so it only
         // picks the item holding the very object D.ą returned above.
         SwingUtilities.invokeAndWait(new Runnable() { public void run() {
            for (int i = 0; i < dvrs.getItemCount(); i++)
               if (dvrs.getItemAt(i) instanceof C.DvrItem && ((C.DvrItem) dvrs.getItemAt(i)).device == dvr)
                  dvrs.setSelectedIndex(i);
            ((JButton) TvFixture.find(dialog[0].getContentPane(), JButton.class, "Schedule")).doClick();
         }});
         // Checked right after invokeAndWait with no polling, so Schedule must close the dialog
         // before the click returns.
         assertFalse(dialog[0].isShowing());
         assertEquals("[Show Late Show scheduled on DVR StandIn]", messages.toString());

         // The script writes one line per request: exactly one must be logged, it must parse, and
         // its fields are compared with fixed numbers and with the listed show's own date.
         List sent = Files.readAllLines(new File(guide.getParent(), "record_requests").toPath());
         assertEquals(1, sent.size());
         velneto.I.A request = new velneto.I.A();
         assertTrue(request.parse((String) sent.get(0)));
         assertEquals(2, request.ď());
         assertEquals(show.Ł(), request.getRecordDate());
         assertEquals(60, request.đ());
      }
      finally
      {
         // Both run even when an assertion fails, so neither the script's port nor the listings
         // carry over into later tests.
         standIn.destroy();
         velneto.N.ScheduleAnalyzerTest.stop();
      }
   }
}
