/*
 * Exercises the Downloads and Served Shows tabs against the Peer fixture, whose shows the program
 * downloads from itself. Row counts are read on the event thread through onEdt, and waitCount
 * polls one through Peer.waitFor until it equals an expected number. One test queues a download
 * for later and stops it from the tab. The other holds the server after its first chunk with a
 * global listener, so a transfer can be caught mid-run, cancelled from the tab, and then released.
 */
package velneto.ReplayUI.J;

import static org.junit.Assert.*;

import velneto.H.Peer;
import velneto.ReplayGuide.I;

import java.util.concurrent.Callable;

import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The Downloads and Served Shows tabs while VelneTo downloads a show from its own server
 * (the fixture of the transfer engine's tests, velneto.H.Peer).
 */
public class TransfersTest
{
   static B downloads;
   static velneto.ReplayUI.B.B served;

   @BeforeClass
   public static void start() throws Exception
   {
      Peer.start();
      downloads = new B();
      served = new velneto.ReplayUI.B.B();
   }

   /**
    * Runs count.call() on the event thread and returns its int. An exception there becomes -1,
    * which equals no expected count, so waitCount keeps polling rather than failing at once.
    */
   static int onEdt(final Callable count) throws Exception
   {
      final int[] result = new int[1];
      SwingUtilities.invokeAndWait(new Runnable() { public void run() {
         try { result[0] = ((Integer) count.call()).intValue(); } catch (Exception e) { result[0] = -1; }
      }});
      return result[0];
   }

   /**
    * Returns what Peer.waitFor returns for the condition that the event-thread count equals
    * expected.
    */
   static boolean waitCount(final Callable count, final int expected) throws Exception
   {
      return Peer.waitFor(new Callable() {
         public Object call() throws Exception { return Boolean.valueOf(onEdt(count) == expected); }
      });
   }

   static final Callable DOWNLOADS = new Callable() {
      public Object call() { return new Integer(downloads.Ȏ()); } };
   static final Callable SERVED = new Callable() {
      public Object call() { return new Integer(served.ȁ()); } };

   @Test
   public void queuedDownloadsListedAndStopAll() throws Exception
   {
      final I show = Peer.show("Queued", 50000);
      // The later time is set so that the three queued transfers are still waiting while the tab
      // is checked.
      velneto.H.E.setDownloadLaterTime(600);
      assertNotNull(velneto.H.K.ā().ā(Peer.dvr, Peer.guide, show, Peer.channel, false, true));
      // the .mpg, .ndx and .evt transfers wait for the later job
      assertTrue(waitCount(DOWNLOADS, 3));
      assertEquals("Queued", downloads.model.getValueAt(0, 2));
      // Ȓ runs on the event thread as a button press would. Afterwards the table and the DVR's
      // request count must be empty at once, while the job lookup is polled until it is empty.
      SwingUtilities.invokeAndWait(new Runnable() { public void run() { downloads.Ȓ(); } });
      assertEquals(0, onEdt(DOWNLOADS));
      assertEquals(0, velneto.H.E.Ć().getRequestCount(Peer.dvr));
      assertTrue(Peer.waitFor(new Callable() { public Object call() { return Boolean.valueOf(velneto.H.K.ā().Ă(Peer.dvr, show) == null); } }));
   }

   @Test
   public void runningDownloadWithProgressAndWhatTheServerSends() throws Exception
   {
      // the server pauses after its first chunk until the test lets it go on
      final Object gate = new Object();
      final boolean[] open = new boolean[1];
      velneto.B.F pause = new velneto.B.F() {
         public void ā(velneto.B.G event)
         {
            // Only events of state 3 are held. The server's thread waits on gate until open is
            // set, and it returns on interrupt so that an interrupted thread is not left waiting.
            if (event.getState() != 3) return;
            synchronized (gate) { while (!open[0]) try { gate.wait(); } catch (InterruptedException e) { return; } }
         }
      };
      // The listener is global, so finally removes it; otherwise it would hold the transfers of
      // every later test.
      velneto.B.I.addGlobalListener(pause);
      try
      {
         I show = Peer.show("Running", 3000000);
         assertNotNull(velneto.H.K.ā().ā(Peer.dvr, Peer.guide, show, Peer.channel, false, false));
         // The served tab's second column must hold the show's ē() value.
         assertTrue(waitCount(SERVED, 1));
         assertEquals(show.ē(), ((javax.swing.JTable) velneto.ReplayUI.H.TvFixture.find(served, javax.swing.JTable.class, null)).getModel().getValueAt(0, 1));
         // the .mpg transfer runs, the .ndx and .evt ones wait their turn
         final int[] running = { -1 };
         // Re-scans every row on each poll and keeps the index of the last row reading
         // Downloading; polling stops once one is found.
         assertTrue(Peer.waitFor(new Callable() { public Object call() throws Exception {
            onEdt(new Callable() { public Object call() {
               for (int r = 0; r < downloads.Ȏ(); r++)
                  if ("Downloading".equals(downloads.model.getValueAt(r, 2))) running[0] = r;
               return new Integer(running[0]); } });
            return Boolean.valueOf(running[0] != -1); } }));
         assertEquals(3, onEdt(DOWNLOADS));
         String progress = (String) downloads.model.getValueAt(running[0], 3);
         // The server is held after its first chunk, so the progress must be a percentage below
         // 100%.
         assertTrue(progress, progress.endsWith("%") && !progress.equals("100%"));

         // cancel the running transfer from the tab
         SwingUtilities.invokeAndWait(new Runnable() { public void run() {
            downloads.table.setRowSelectionInterval(running[0], running[0]);
            downloads.cancelButton.doClick();
         }});
         // All three rows must go while the server is still held; only then is the gate opened, so
         // that the served entry can end.
         assertTrue(waitCount(DOWNLOADS, 0));
         synchronized (gate) { open[0] = true; gate.notifyAll(); }
         assertTrue(waitCount(SERVED, 0));
         assertNull(velneto.H.K.ā().Ă(Peer.dvr, show));
      }
      finally
      {
         // Opened again in finally, so a failed assertion does not leave the server thread waiting
         // on gate forever.
         synchronized (gate) { open[0] = true; gate.notifyAll(); }
         velneto.B.I.removeGlobalListener(pause);
      }
   }
}
