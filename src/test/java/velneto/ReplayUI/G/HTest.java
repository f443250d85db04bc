/*
 * Tests the storage paths page by adding paths through the path editor dialog, just as a user
 * fills it in. The first test walks through each rule on the import and guide lists, saves, and
 * checks the stored quota and path. It then mounts and dismounts a removable guide path from the
 * mount menu, checking that the show on it is listed only while mounted. The second test refuses
 * an edit that duplicates another path and checks that the entry stays unchanged. Both lists are
 * cleared once for the class, so the first test starts from an empty page.
 */
package velneto.ReplayUI.G;

import static org.junit.Assert.*;

import velneto.ReplayUI.Util.C;

import java.io.File;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The storage paths page: new paths through the path editor (quota, read-only, new shows,
 * removable), the rules on the two lists, saving, and mounting through the mount menu.
 */
public class HTest {

  @BeforeClass
  public static void start() throws Exception {
    Pages.start();
    // The first test expects a page with no import path, so every index of both lists is visited
    // from the highest down to 0 and ā is called on each.
    velneto.O.G[] lists = { velneto.O.F.Ć(), velneto.ReplayGuide.E.ĉ() };
    for ( int l = 0; l < lists.length; l++ )
      for ( int i = lists[l].Ć() - 1; i >= 0; i-- )
        lists[l].ā( i );
  }

  static File folder( String name ) {
    // The folder sits under the hub's data folder; mkdirs returns false for a folder that already
    // exists, and that result is ignored, so tests may ask for the same name twice.
    File f = new File( Pages.dir, name );
    f.mkdirs();
    return f;
  }

  static H open() throws Exception {
    // A one-element array lets the Runnable hand the page back out of the event thread.
    final H[] page = new H[1];
    // The page is built, loaded and laid out in a frame on the event thread, and the call waits
    // for that; the frame is packed but never shown.
    SwingUtilities.invokeAndWait( new Runnable() {
      public void run() {
        page[0] = new H();
        JFrame frame = new JFrame();
        frame.getContentPane().add( page[0] );
        Pages.open( page[0] );
        frame.pack();
      }
    } );
    return page[0];
  }

  //  "New" (or "Edit") and the path editor, as the user fills it in
  static void add( H page, String button, File path, boolean readOnly, boolean removable, String quota ) throws Exception {
    // The click is posted to the event thread because it opens the editor as a modal dialog;
    // showing then polls until the editor window is up.
    Pages.click( page, button );
    C editor = (C) Pages.showing( C.class );
    Pages.set( editor, "pathField", path.getPath() );
    Pages.tick( editor, "readOnlyCheckBox", readOnly );
    // allowNewShows is always the opposite of readOnly, so read-only paths never take new shows.
    Pages.tick( editor, "allowNewShows", !readOnly );
    Pages.tick( editor, "removableCheckBox", removable );
    Pages.tick( editor, "quotaCheckBox", quota != null );
    if ( quota != null ) Pages.set( editor, "quotaField", quota );
    Pages.click( editor, "okButton" );
    // Waits up to 100 × 50 ms = 5 s for OK to close the editor.
    for ( int n = 0; n < 100 && editor.isShowing(); n++ ) Thread.sleep( 50 );
    assertFalse( editor.isShowing() );
    // An empty task run on the event thread makes sure the list updates queued by OK are done
    // before the caller looks at the page.
    SwingUtilities.invokeAndWait( new Runnable() { public void run() { } } );
  }

  //  the local guide's show of that ID once the path events sent so far are handled, or null
  static Object listed( int id ) throws Exception {
    final java.util.concurrent.CountDownLatch done = new java.util.concurrent.CountDownLatch( 1 );
    // The path request is queued behind the path events already sent, so its callback ā(Object)
    // releases the latch only after those are handled.
    velneto.D.M.ā().ă( new Object[] { "" }, new velneto.D.H() {
      public void ā( Object listener ) { done.countDown(); }
      public void ā() { }
    } );
    // Waits up to 20 seconds for the callback.
    assertTrue( done.await( 20, java.util.concurrent.TimeUnit.SECONDS ) );
    return velneto.ReplayGuide.E.Ċ().ā( id );
  }

  @Test
  public void pathsAreEditedCheckedSavedAndMounted() throws Exception {
    File shows = folder( "Import" ), old = folder( "Archive" ), guide = folder( "Local_Guide" ), disk = folder( "Disk" );
    H page = open();
    // A page with no paths is refused.
    assertEquals( "You must have at least one Import path setup", Pages.refused( page ) );

    add( page, "importNewButton", old, true, false, null );
    // A read-only path alone does not meet the rule on the import list, so the page still refuses.
    assertEquals( "You must have at least one non-removable, non ReadOnly Import path that allows new shows", Pages.refused( page ) );
    add( page, "importNewButton", shows, false, false, "5" );
    assertEquals( "You must have at least one Local Guide path setup", Pages.refused( page ) );
    add( page, "guideNewButton", shows, false, false, null );
    // The same folder in both lists is refused with a message that starts with its absolute path
    // and a newline.
    assertTrue( Pages.refused( page ).startsWith( "Path " + shows.getAbsolutePath() + "\ncannot be in both" ) );
    ( (javax.swing.JList) Pages.field( page, "guideList" ) ).setSelectedIndex( 0 );
    add( page, "guideEditButton", guide, false, false, null );
    add( page, "guideNewButton", disk, false, true, null );
    assertNull( Pages.refused( page ) );
    // A show file with ID 77 is written into the removable folder, so the guide can list it only
    // while that folder is mounted.
    java.io.FileWriter xml = new java.io.FileWriter( new File( disk, "OnDisk.xml" ) );
    xml.write( "<VELNETO_SHOW><REPLAY_CATEGORY ID=\"64\" NAME=\"Disk\"><REPLAY_CHANNEL ID=\"77\" NAME=\"Disk\"><REPLAY_SHOW ID=\"77\" DATE=\"0\" DURATION=\"0\""
      + " CHANNEL_NUMBER=\"0\" SEASON=\"0\" EPISODE=\"0\" YEAR=\"0\" RUN_LENGTH=\"0\" QUALITY=\"0\" PART_NUMBER=\"0\" PART_COUNT=\"0\"><TITLE>On Disk</TITLE><LOCAL_SHOW_INFO BASE_FILENAME=\"OnDisk\"/></REPLAY_SHOW></REPLAY_CHANNEL></REPLAY_CATEGORY></VELNETO_SHOW>" );
    xml.close();
    // The menu is handed over before saving, because saving the paths page refreshes it.
    JMenu menu = Pages.mountMenu();
    page.saveSettings();

    velneto.O.G imports = velneto.O.F.Ć();
    assertEquals( 2, imports.Ć() );
    // Of the two import paths, the one kept is picked by Ē() and is expected to be the Import
    // folder.
    velneto.O.E quoted = imports.ă( 0 ).Ē() ? imports.ă( 1 ) : imports.ă( 0 );
    assertEquals( shows.getAbsolutePath(), quoted.Ą().getAbsolutePath() );
    // The quota typed as "5" is stored as 5 * 1024 = 5120.
    assertEquals( 5 * 1024, quoted.ć() );
    assertTrue( quoted.Ď() );

    H again = open();
    assertEquals( 2, ( (javax.swing.DefaultListModel) Pages.field( again, "importModel" ) ).getSize() );
    assertEquals( 2, ( (javax.swing.DefaultListModel) Pages.field( again, "guideModel" ) ).getSize() );

    //  the removable guide path can be mounted and dismounted from the menu; its show is listed only while mounted
    assertNull( listed( 77 ) );
    // Only the removable guide path gets a menu item.
    assertEquals( 1, menu.getItemCount() );
    JMenuItem item = menu.getItem( 0 );
    assertEquals( "Mount Local Guide " + disk.getPath(), item.getText() );
    // doClick runs on the test thread, so the item's text has changed by the next line.
    item.doClick();
    assertEquals( "Dismount Local Guide " + disk.getPath(), item.getText() );
    assertNotNull( listed( 77 ) );
    item.doClick();
    assertEquals( "Mount Local Guide " + disk.getPath(), item.getText() );
    assertNull( listed( 77 ) );
  }

  @Test
  public void editRefusedAsDuplicateLeavesThePathAsItWas() throws Exception {
    File first = folder( "DupFirst" ), second = folder( "DupSecond" );
    H page = open();
    add( page, "importNewButton", first, false, false, null );
    add( page, "importNewButton", second, false, false, null );
    javax.swing.DefaultListModel model = (javax.swing.DefaultListModel) Pages.field( page, "importModel" );
    int last = model.getSize() - 1;
    ( (javax.swing.JList) Pages.field( page, "importList" ) ).setSelectedIndex( last );
    // Editing the last path to match the first brings up a "Duplicate path" box; this thread
    // closes it once it shows.
    Thread refusal = Pages.dismiss( "Duplicate path" );
    add( page, "importEditButton", first, false, false, null );
    // Waits up to 20 seconds for the box to be closed.
    refusal.join( 20000 );
    // After the refused edit, the last row must still hold the DupSecond folder.
    assertEquals( second.getAbsolutePath(), ( (velneto.O.E) model.get( last ) ).Ą().getAbsolutePath() );
  }
}
