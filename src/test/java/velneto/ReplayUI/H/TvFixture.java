/*
 * Sets up TV listings for the UI tests, once per JVM. load starts the program, launches a listings
 * server as a separate Java process on a free port, and points the guide at it. It then waits for
 * the guide's restore to report code 20 and searches zip code 94301. It keeps the lineup with ID
 * MC-1001 and enables the guide for one day. The remaining helpers build dates for today, look up
 * a show by title, close message boxes in the background, search component trees, and run code on
 * the event thread.
 */
package velneto.ReplayUI.H;

import static org.junit.Assert.*;


import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.util.Calendar;
import java.util.Date;

/**
 * TV listings for the UI tests: VelneTo started headless in a temporary folder, and the
 * Metro Cable lineup of zip code 94301 downloaded from the listings stand-in server
 * (stubs/listings).
 */
public class TvFixture
{
   /**
    * Stays null until load has launched the server, so it also marks whether load has run.
    */
   static Process server = null;

   static synchronized void load() throws Exception
   {
      // With load synchronized, this check makes every call after the first return at once.
      if (server != null) return;
      start();
      // Binding port 0 lets the system pick a free port, whose number is then given to the server
      // after the socket is closed.
      ServerSocket s = new ServerSocket(0);
      int port = s.getLocalPort();
      s.close();
      // Runs the server's single source file with the java launcher of the JVM running the tests.
      ProcessBuilder pb = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
         "stubs/listings/ListingsServer.java", String.valueOf(port), "stubs/listings/listings.xml");
      // Error output is merged in, so if the server fails at start, the first line read is its
      // error, and the assertion shows it.
      pb.redirectErrorStream(true);
      server = pb.start();
      BufferedReader out = new BufferedReader(new InputStreamReader(server.getInputStream()));
      String line = out.readLine();
      assertTrue(line, line != null && line.startsWith("LISTINGS_SERVER ready"));
      // The server process is destroyed when the test JVM exits.
      Runtime.getRuntime().addShutdownHook(new Thread() { public void run() { server.destroy(); } });
      velneto.TVGuide.N n = velneto.TVGuide.N.Ĝ();
      // The local server's URL is handed over under the key LISTINGS_SERVER before the guide
      // restores.
      n.Ċ().Ă("LISTINGS_SERVER", "http://127.0.0.1:" + port);
      final boolean[] done = new boolean[1];
      n.Ģ().Ă(new velneto.TVGuide.F() {
         public void ā(velneto.TVGuide.O event)
         {
            // Only an event whose ă() is 20 sets the flag, but every event wakes the waiting
            // thread.
            synchronized (done) { if (event.ă() == 20) done[0] = true; done.notifyAll(); }
         }
      });
      n.restoreAsync();
      synchronized (done)
      {
         // Waits up to 10 seconds in steps of at most 1 second, rechecking the flag so a wakeup
         // for another event does not end the wait.
         long end = System.currentTimeMillis() + 10000;
         while (!done[0] && System.currentTimeMillis() < end) done.wait(1000);
      }
      assertTrue(done[0]);
      velneto.TVGuide.L listings = n.ģ();
      listings.ā("94301");
      assertTrue(listings.Ą());
      // Only the first two lineups are looked at: index 0 if its Ă() is MC-1001, otherwise index
      // 1.
      velneto.TVGuide.R metro = listings.ă(0).Ă().equals("MC-1001") ? listings.ă(0) : listings.ă(1);
      listings.ā(new velneto.TVGuide.R[] {metro});
      n.Ą(1);
      n.Ċ(true);
      assertTrue(n.đ());
   }

   /**
    * VelneTo started headless on a new data folder (the shared test hub).
    */
   public static void start() throws Exception
   {
      velneto.Hub.start("127.0.0.5");
   }

   static Date today(int hour, int minute)
   {
      // Today's date with seconds and milliseconds cleared; for example, today(12, 0) is exactly
      // noon today.
      Calendar cal = Calendar.getInstance();
      cal.set(Calendar.HOUR_OF_DAY, hour);
      cal.set(Calendar.MINUTE, minute);
      cal.set(Calendar.SECOND, 0);
      cal.set(Calendar.MILLISECOND, 0);
      return cal.getTime();
   }

   static velneto.TVGuide.I find(String title)
   {
      // Element 0 is taken, so an empty result array fails with an index exception.
      return velneto.TVGuide.N.Ĝ().Ģ().ā(null, null, title, true, false, false, false, false, false, false, 1)[0];
   }

   /**
    * Closes each message box that comes up while the test runs and keeps its text.
    */
   public static java.util.Vector dismissMessages()
   {
      // Vector is synchronized, so the test thread can read the messages while the watcher thread
      // adds to them.
      final java.util.Vector messages = new java.util.Vector();
      Thread t = new Thread() {
         public void run()
         {
            while (true)
            {
               java.awt.Window[] windows = java.awt.Window.getWindows();
               for (int w = 0; w < windows.length; w++)
               {
                  // Hidden windows and non-dialogs are skipped.
                  if (!(windows[w] instanceof javax.swing.JDialog) || !windows[w].isVisible()) continue;
                  final javax.swing.JDialog d = (javax.swing.JDialog) windows[w];
                  javax.swing.JOptionPane pane = (javax.swing.JOptionPane) find(d.getContentPane(), javax.swing.JOptionPane.class, null);
                  // Dialogs with no JOptionPane inside, such as the settings dialog, are left
                  // open.
                  if (pane == null) continue;
                  messages.add(String.valueOf(pane.getMessage()));
                  // The dialog is hidden on the event thread, and the 300 ms pause lets that run
                  // before the scan goes on.
                  javax.swing.SwingUtilities.invokeLater(new Runnable() { public void run() { d.setVisible(false); } });
                  try { Thread.sleep(300); } catch (InterruptedException e) { return; }
               }
               // The scan repeats every 50 ms until the thread is interrupted.
               try { Thread.sleep(50); } catch (InterruptedException e) { return; }
            }
         }
      };
      // As a daemon, the endless watcher never keeps the JVM alive.
      t.setDaemon(true);
      t.start();
      return messages;
   }

   public static java.awt.Component find(java.awt.Container c, Class type, String text)
   {
      // Searches depth-first in component order. A null text matches the first component of the
      // type; otherwise only an AbstractButton with exactly that text matches, so find(w,
      // JTextField.class, null) returns the first text field.
      java.awt.Component[] kids = c.getComponents();
      for (int k = 0; k < kids.length; k++)
      {
         if (type.isInstance(kids[k]) && (text == null ||
             (kids[k] instanceof javax.swing.AbstractButton && text.equals(((javax.swing.AbstractButton) kids[k]).getText()))))
            return kids[k];
         if (kids[k] instanceof java.awt.Container)
         {
            java.awt.Component found = find((java.awt.Container) kids[k], type, text);
            if (found != null) return found;
         }
      }
      return null;
   }

   /** Runs on the Swing thread and waits for it. */
   static void onEdt(Runnable r) throws Exception
   {
      // invokeAndWait throws an Error if called from the event thread itself, so this is for test
      // threads only.
      javax.swing.SwingUtilities.invokeAndWait(r);
   }
}
