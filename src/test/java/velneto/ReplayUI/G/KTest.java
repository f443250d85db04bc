package velneto.ReplayUI.G;

import static org.junit.Assert.*;

import velneto.velneTo;

import java.awt.Frame;
import java.io.File;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The Properties dialog: OK checks every page first, keeps the dialog open on the page that
 * refuses its input, then saves all pages and tells the listeners; Cancel saves nothing.
 */
public class KTest {

  @BeforeClass
  public static void start() throws Exception {
    Pages.startWindow();
    // Each is created only if missing, so the order in which test classes run does not matter.
    if ( velneto.K.K.Ȫ() == null ) new velneto.K.K( velneTo.getVelneTo().Ă() );
    if ( velneto.TVGuide.N.Ĝ().ģ() == null ) velneto.TVGuide.N.Ĝ().restoreAsync();
    if ( velneto.O.F.Ć().Ć() == 0 ) velneto.O.F.Ć().ā( new velneto.O.E( HTest.folder( "Shows" ) ) );
    if ( velneto.ReplayGuide.E.ĉ().Ć() == 0 ) velneto.ReplayGuide.E.ĉ().ā( new velneto.O.E( HTest.folder( "Guide" ) ) );
  }

  static class Show extends Thread {
    K dialog;
    Boolean saved;
    /**
     * A daemon thread, so a dialog that is never closed does not keep the JVM alive.
     */
    Show( K dialog ) { this.dialog = dialog; setDaemon( true ); start(); }
    //  on the event thread, as the menu shows it: shown from another thread, the event thread may
    //  pump for the dialog inside a message box it brings up, which then never returns
    public void run() {
      try {
        SwingUtilities.invokeAndWait( new Runnable() {
          public void run() { saved = Boolean.valueOf( dialog.ċ() ); }
        } );
      }
      catch ( Exception e ) {
        throw new RuntimeException( e );
      }
    }
    /**
     * Waits up to 10 s; the result is null if the dialog is still open.
     */
    Boolean result() throws Exception { join( 10000 ); return saved; }
  }

  @Test
  public void okChecksAllPagesThenSavesAndCancelDropsEdits() throws Exception {
    final int[] told = new int[1];
    // Counts listener calls; only a completed save should add one.
    K.Ă( new C() {
      public void ƛ() { told[0]++; }
    } );
    K dialog = new K( (Frame) null, velneTo.getVelneTo().Ă() );
    velneTo.getVelneTo().Ă().ĥ( "127.0.0.2" );   // an override address that no adapter lists

    Show show = new Show( dialog );
    Pages.showing( K.class );
    // An invalid interval makes OK fail on the archive page.
    Pages.set( dialog.archivePage, "archiveIntervalField", "abc" );
    Pages.click( dialog, "okButton" );
    JDialog warning = Pages.titled( "Inaccessible VelneTo Warning" );   // the server port is not 80
    // dontShowAgain keeps this warning from appearing at the second OK.
    Pages.tick( warning, "dontShowAgain", true );
    Pages.click( warning, "okButton" );
    JDialog error = Pages.titled( "Invalid Property" );
    assertEquals( "Please enter a valid number for Archiving Interval",
        ( (JOptionPane) error.getContentPane().getComponent( 0 ) ).getMessage() );
    error.dispose();
    // After a refusal, the dialog stays open on the page that refused its input.
    assertSame( dialog.archivePage, ( (JTabbedPane) Pages.field( dialog, "tabs" ) ).getSelectedComponent() );
    assertTrue( dialog.isShowing() );
    assertFalse( dialog.Ċ() );

    Pages.set( dialog.archivePage, "archiveIntervalField", "30" );
    Pages.set( dialog.generalPage, "playCmdField", "mplayer %file%" );
    Pages.set( dialog.generalPage, "streamPlayCmdField", "mplayer %url%" );
    Pages.set( dialog.serverPage, "dvrNameField", "Den Box" );
    // The closer is started before OK, because changing the server name brings up this prompt.
    Pages.dismiss( "Pending Server Changes" );
    Pages.click( dialog, "okButton" );
    assertEquals( Boolean.TRUE, show.result() );
    assertEquals( "Den Box", velneTo.getVelneTo().Ă().ə() );
    assertEquals( 30, velneTo.getVelneTo().ċ().ą() );
    velneto.M.E ui = velneTo.getVelneTo().ċ().ā( "main_ui" );
    assertEquals( "mplayer %file%", ui.Ă( "playCmd" ) );
    assertEquals( "mplayer %url%", ui.Ă( "streamPlayCmd" ) );
    // Listeners are told once per save.
    assertEquals( 1, told[0] );
    assertTrue( dialog.Ċ() );

    // The same dialog is shown again, with the saved 30 in place.
    show = new Show( dialog );
    Pages.showing( K.class );
    assertEquals( "30", Pages.text( dialog.archivePage, "archiveIntervalField" ) );
    Pages.set( dialog.archivePage, "archiveIntervalField", "60" );
    Pages.set( dialog.generalPage, "playCmdField", "vlc %file%" );
    Pages.click( dialog, "cancelButton" );
    assertEquals( Boolean.FALSE, show.result() );
    assertEquals( 30, velneTo.getVelneTo().ċ().ą() );
    assertEquals( "mplayer %file%", ui.Ă( "playCmd" ) );
    // Cancel saved nothing and told no listener.
    assertEquals( 1, told[0] );
  }
}
