/*
 * Opens the archive options page through the Pages helpers and checks that it shows the store's
 * values, refuses bad input with the message for the first bad field, and saves good input so that
 * a newly opened page reads it back.
 */
package velneto.ReplayUI.G;

import static org.junit.Assert.*;

import velneto.velneTo;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The archive options page shows, checks and stores the archive interval and version count.
 */
public class ArchiveOptionsPanelTest {

  @BeforeClass
  public static void start() throws Exception {
    Pages.start();
  }

  @Test
  public void showsRefusesAndSavesArchiveOptions() throws Exception {
    velneto.M.B store = velneTo.getVelneTo().ċ();
    E page = Pages.open( new ArchiveOptionsPanel() );
    assertEquals( String.valueOf( store.ą() ), Pages.text( page, "archiveIntervalField" ) );
    assertEquals( String.valueOf( store.ċ() ), Pages.text( page, "maxVersionsField" ) );
    assertEquals( store.Ĉ().getAbsolutePath(), Pages.text( page, "configPathField" ) );

    // 1441 is one above the allowed maximum of 1440, so it is refused even though it is a number.
    Pages.set( page, "archiveIntervalField", "1441" );
    assertEquals( "Please enter a valid number between 0 and 1440 for Archiving Interval", Pages.refused( page ) );
    Pages.set( page, "archiveIntervalField", "" );
    assertEquals( "Please enter a number for Archiving Interval", Pages.refused( page ) );
    // A padded value is accepted, and 45 is what ends up in the store, so surrounding spaces are
    // dropped; the bad max-versions field is now the only thing refused.
    Pages.set( page, "archiveIntervalField", " 45 " );
    Pages.set( page, "maxVersionsField", "x" );
    assertEquals( "Please enter a valid number for Max Archive Versions", Pages.refused( page ) );

    Pages.set( page, "maxVersionsField", "7" );
    page.saveSettings();
    assertEquals( 45, store.ą() );
    // A second, newly built page reads its values from the store, proving that saveSettings wrote
    // them there.
    E again = Pages.open( new ArchiveOptionsPanel() );
    assertEquals( "45", Pages.text( again, "archiveIntervalField" ) );
    assertEquals( "7", Pages.text( again, "maxVersionsField" ) );
  }
}
