package velneto.ReplayUI.H;

import static org.junit.Assert.*;

import velneto.ReplayGuide.ChannelI;
import velneto.TVGuide.I;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A one time recording on a DVR that keeps another show from recording: the Upcoming Shows
 * tab lists it with its conflict, and the listings mark both shows.
 */
public class UpcomingTest
{
   static velneto.L.D dvr;
   static I space;
   static I court;

   @BeforeClass
   public static void schedule() throws Exception
   {
      TvFixture.load();
      dvr = velneto.L.D.Ă("Den", "127.0.0.1", 1);
      final velneto.ReplayGuide.Z oneTime = velneto.ReplayGuide.Z.create(velneto.ReplayGuide.Z.TYPE_THREE);
      // the recording rule's guide entry (a plain, unguaranteed one)
      java.lang.reflect.Field program = velneto.ReplayGuide.Z.class.getDeclaredField("program");
      program.setAccessible(true);
      program.set(oneTime, new velneto.ReplayGuide.Y());
      // The channel hands back the one-time rule. Its name, "Space Night", is what column 7 of the
      // tab shows.
      ChannelI channel = new velneto.ReplayGuide.Channel() {
         public velneto.ReplayGuide.Z getReplayChannelInfo() { return oneTime; }
         public String getName() { return "Space Night"; }
      };
      space = TvFixture.find("Space Station");
      court = TvFixture.find("Court Files");
      velneto.TVGuide.K record = new velneto.TVGuide.K(space, dvr, channel, -1);
      space.ă(record);
      record.ā(new I[] {court}, new ChannelI[] {channel});
   }

   @Test
   public void upcomingRecordingsAndConflictsPerDvr() throws Exception
   {
      final G upcoming = G.Ƨ();
      TvFixture.onEdt(new Runnable() { public void run() { upcoming.Ĕ(3); } });
      m rows = upcoming.model;
      // Two rows: the recording on Den, then the show it keeps from recording.
      assertEquals(2, rows.getRowCount());
      assertEquals("Den", rows.getValueAt(0, 1));
      assertEquals("Space Station", rows.getValueAt(0, 4));
      assertEquals("Space Night", rows.getValueAt(0, 7));
      // the show it keeps from recording, coloured as a conflict
      assertEquals("Court Files", rows.getValueAt(1, 4));
      assertTrue(rows.Ą(1));
      assertEquals(rows.ą(0), rows.ą(1));

      // another DVR has nothing to record
      final velneto.L.D other = velneto.L.D.Ă("Attic", "127.0.0.2", 1);
      // The new DVR is added last and selected. The same model object then holds no rows.
      TvFixture.onEdt(new Runnable() { public void run() {
         upcoming.dvrModel.addElement(upcoming.new DvrItem(other));
         upcoming.dvrBox.setSelectedIndex(upcoming.dvrModel.getSize() - 1);
      }});
      assertEquals(0, rows.getRowCount());
   }

   /**
    * Relies only on what schedule() set up, so it passes in either test order.
    */
   @Test
   public void listingsMarkRecordingAndConflict()
   {
      assertEquals(30, H.ā(space).getType());
      assertEquals("tvschd/" + dvr.ɴ().Ă() + "/ng_show.gif", H.ā(space).getIconPath());
      assertNotNull(H.ā(space).getIcon());
      assertEquals(100, H.Ă(space).getType());
      assertEquals(101, H.ā(court).getType());
      assertEquals("One Time Recording on Den", H.ā(space).getTooltip());
   }
}
