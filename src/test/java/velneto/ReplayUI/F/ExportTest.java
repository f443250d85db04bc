/*
 * Exports shows to a folder through the export dialog and through the exportShows call, and checks
 * which folders are refused, which files are written and under what names. start prepares the
 * shared fixture once: a Local_Guide and an Import folder, plus the message list that collects
 * dismissed message boxes for the tests to count. choose and the DVR test press modal dialogs from
 * a helper thread while the event thread is blocked inside the dialog's open call.
 */
package velneto.ReplayUI.F;

import static org.junit.Assert.*;

import velneto.ReplayUI.H.TvFixture;
import velneto.ReplayUI.dvaMainFrame;
import velneto.velneTo;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Export of shows to a folder: the folder choice and the files written for local shows.
 */
public class ExportTest
{
   static Vector messages;

   @BeforeClass
   public static void start() throws Exception
   {
      TvFixture.start();
      // a Local_Guide and an Import folder, as the first run makes them
      if (velneto.ReplayGuide.E.ĉ().Ć() == 0)
         velneto.ReplayGuide.E.ĉ().ā(new velneto.O.E(Files.createTempDirectory("Local_Guide").toFile()));
      if (velneto.O.F.Ć().Ć() == 0)
         velneto.O.F.Ć().ā(new velneto.O.E(Files.createTempDirectory("Import").toFile()));
      messages = TvFixture.dismissMessages();
   }

   /**
    * Opens the export dialog, types a folder and presses Export (then Cancel if it stays).
    */
   static boolean choose(final A dialog, final velneto.M.E options, final String folder) throws Exception
   {
      // A one-element array carries open's result out of the inner class to the calling thread.
      final boolean[] result = new boolean[1];
      // open shows a modal dialog and does not return until it closes, so a second thread has to
      // wait for it, type the folder and press Export.
      Thread user = new Thread() {
         public void run()
         {
            try
            {
               while (!dialog.isVisible()) Thread.sleep(50);
               SwingUtilities.invokeAndWait(new Runnable() { public void run() {
                  ((JTextField) TvFixture.find(dialog.getContentPane(), JTextField.class, null)).setText(folder);
                  ((JButton) TvFixture.find(dialog.getContentPane(), JButton.class, "Export")).doClick();
               }});
               // After Export, a refused folder leaves the dialog open; Cancel then closes it so
               // open returns and choose reports false.
               Thread.sleep(800);
               if (dialog.isVisible())
                  SwingUtilities.invokeAndWait(new Runnable() { public void run() {
                     ((JButton) TvFixture.find(dialog.getContentPane(), JButton.class, "Cancel")).doClick();
                  }});
            }
            catch (Exception e) { }
         }
      };
      user.start();
      SwingUtilities.invokeAndWait(new Runnable() { public void run() {
         result[0] = dialog.open(options, null, new velneto.ReplayGuide.V[0], true);
      }});
      // Joining ensures the helper thread has finished with the dialog before the next choose call
      // reuses it.
      user.join();
      return result[0];
   }

   @Test
   public void exportFolderMayNotBeALocalGuideOrImportPath() throws Exception
   {
      final A dialog = new A(dvaMainFrame.getRootFrame());
      velneto.M.E options = velneTo.getVelneTo().ċ().ā("main_ui").Ć("EXPORT_TEST");
      File guide = velneto.ReplayGuide.E.ĉ().Ă(0);
      File imports = velneto.O.F.Ć().Ă(0);
      messages.clear();
      assertFalse(choose(dialog, options, guide.getPath()));
      assertFalse(choose(dialog, options, imports.getPath()));
      // One message per refused folder, the guide folder and then the Import folder, and none for
      // the accepted folder that comes after.
      assertEquals(2, messages.size());
      assertTrue(messages.elementAt(0).toString().startsWith("You cannot export shows into any of the VelneTo Local_Guide/Import"));
      File out = Files.createTempDirectory("export").toFile();
      assertTrue(choose(dialog, options, out.getPath()));
      // An accepted folder is stored in the options as an absolute path under EXPORT_DIR.
      assertEquals(out.getAbsolutePath(), options.Ă("EXPORT_DIR"));
   }

   @Test
   public void localShowsAreCopiedUnderTheChosenNames() throws Exception
   {
      File guideDir = velneto.ReplayGuide.E.ĉ().Ă(0);
      velneto.ReplayGuide.N show = new velneto.ReplayGuide.N();
      show.Č("Harbor Lights");
      show.Ą("harbor");
      // Each file's content is its own extension, so reading an exported file shows which source
      // file it was copied from.
      String[] ext = { ".mpg", ".ndx", ".xml" };
      for (int e = 0; e < ext.length; e++)
      {
         FileOutputStream f = new FileOutputStream(new File(guideDir, "harbor" + ext[e]));
         f.write(ext[e].getBytes());
         f.close();
      }
      File out = Files.createTempDirectory("export").toFile();
      velneto.ReplayGuide.I[] shows = { show };
      // All four flags on: the show is exported once, and its .ndx content and .xml file arrive
      // named after the show title.
      assertEquals(1, C.ā().exportShows(shows, out, "SHOW_TITLE", true, true, true, true).length);
      assertEquals(".ndx", new String(Files.readAllBytes(new File(out, "Harbor Lights.ndx").toPath())));
      assertTrue(new File(out, "Harbor Lights.xml").exists());
      // a second export numbers its files
      assertEquals(1, C.ā().exportShows(shows, out, "SHOW_TITLE", true, true, false, false).length);
      assertTrue(new File(out, "Harbor Lights_1.mpg").exists());
      // without numbering the show is skipped, and a missing file fails it
      messages.clear();
      assertEquals(0, C.ā().exportShows(shows, out, "SHOW_TITLE", false, true, false, false).length);
      // Deleting the index and exporting into a fresh folder makes the missing file, not a name
      // clash, the reason this export fails; exactly one message is expected.
      new File(guideDir, "harbor.ndx").delete();
      File other = Files.createTempDirectory("export").toFile();
      assertEquals(0, C.ā().exportShows(shows, other, "SHOW_TITLE", false, true, true, false).length);
      assertEquals(1, messages.size());
      // Removes the fixture files so the shared guide folder holds no leftover show for other
      // tests.
      for (int e = 0; e < ext.length; e++)
         new File(guideDir, "harbor" + ext[e]).delete();
   }

   @Test
   public void dvrShowsAreExportedThroughTheDialog() throws Exception
   {
      velneto.H.Peer.start();
      // The show is created through the Peer helper with the given title and number.
      velneto.ReplayGuide.I show = velneto.H.Peer.show("Dialog Export", 50000);
      ((velneto.ReplayGuide.N) show).ā(velneto.F.C.Ă(1, 5));   // as a DVR's guide names it
      final File out = Files.createTempDirectory("export").toFile();
      Thread user = new Thread() {
         public void run()
         {
            try
            {
               // Two modal dialogs come up in turn from the export call on the test thread: the
               // first is answered with OK, then the export dialog gets the folder, the show-title
               // naming and Export.
               final B controller = B.ā();
               while (controller.bypassDialog == null || !controller.bypassDialog.isVisible()) Thread.sleep(50);
               SwingUtilities.invokeAndWait(new Runnable() { public void run() {
                  ((JButton) TvFixture.find(controller.bypassDialog.getContentPane(), JButton.class, "OK")).doClick();
               }});
               while (controller.exportDialog == null || !controller.exportDialog.isVisible()) Thread.sleep(50);
               SwingUtilities.invokeAndWait(new Runnable() { public void run() {
                  java.awt.Container pane = controller.exportDialog.getContentPane();
                  ((JTextField) TvFixture.find(pane, JTextField.class, null)).setText(out.getPath());
                  ((javax.swing.AbstractButton) TvFixture.find(pane, javax.swing.JRadioButton.class, "Show Title (The Simpsons)")).doClick();
                  ((JButton) TvFixture.find(pane, JButton.class, "Export")).doClick();
               }});
            }
            catch (Exception e) { }
         }
      };
      user.start();
      assertTrue(B.ā().ā(velneto.H.Peer.dvr, velneto.H.Peer.guide, new velneto.ReplayGuide.V[] { show }));
      user.join();
      // The copy finishes after the export call returns, so the test waits for the .xml file
      // before comparing bytes.
      assertTrue(velneto.H.Peer.waitFor(new java.util.concurrent.Callable() {
         public Object call() { return Boolean.valueOf(new File(out, "Dialog Export.xml").exists()); }
      }));
      File archive = velneto.H.Peer.archive;
      // Each exported file must match, byte for byte, the archive file the show names for it.
      assertArrayEquals(velneto.H.Peer.read(new File(archive, show.ē())), velneto.H.Peer.read(new File(out, "Dialog Export.mpg")));
      assertArrayEquals(velneto.H.Peer.read(new File(archive, show.Ĉ())), velneto.H.Peer.read(new File(out, "Dialog Export.ndx")));
      assertArrayEquals(velneto.H.Peer.read(new File(archive, show.ą())), velneto.H.Peer.read(new File(out, "Dialog Export.evt")));
   }

   @Test
   public void closingTheOverwritePromptKeepsTheExistingFile() throws Exception
   {
      File out = Files.createTempDirectory("export").toFile();
      File src = new File(out, "new.mpg"), dest = new File(out, "old.mpg");
      Files.write(src.toPath(), "new".getBytes());
      Files.write(dest.toPath(), "old".getBytes());
      java.lang.reflect.Field headless = velneTo.class.getDeclaredField("headless");
      headless.setAccessible(true);
      messages.clear();
      // headless is a static field, so null is passed as the target; turning it off lets copyFile
      // bring up its overwrite prompt.
      headless.setBoolean(null, false);
      try
      {
         // the message dismisser closes the prompt without an answer
         assertEquals(2, velneto.ReplayUI.Util.A.copyFile(src.getPath(), dest.getPath(), "Exporting"));
      }
      finally
      {
         // Restored in finally so that later tests run headless even if the assertion fails.
         headless.setBoolean(null, true);
      }
      assertEquals(1, messages.size());
      // The destination keeps its old content, and the one message counted above is the prompt
      // that was closed.
      assertEquals("old", new String(Files.readAllBytes(dest.toPath())));
   }
}
