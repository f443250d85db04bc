/*
 * Opens the TV guide settings page and checks each refusal: days forward out of range, a blank
 * proxy host while the proxy is on, an update time that is not in HH:MM AM form, and no lineup
 * while the guide is enabled. It then unticks enableGuideCheck so the save goes through, closes
 * the listings box that saving brings up, and reopens the page to check the days, proxy and time.
 */
package velneto.ReplayUI.G;

import static org.junit.Assert.*;

import velneto.TVGuide.N;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The TV guide page: proxy, update time and days, and what it refuses.
 */
public class TvGuideSettingsPanelTest {

  @BeforeClass
  public static void start() throws Exception {
    // startWindow also opens the main window, which saving this page changes.
    Pages.startWindow();
    // The guide is restored only when its accessor returns null, so a guide already restored by an
    // earlier class is kept.
    if ( N.Ĝ().ģ() == null ) N.Ĝ().restoreAsync();
    // Ă() asks the email page (built before it in K) whether email can be sent.
    Pages.open( new G() );
  }

  @Test
  public void showsRefusesAndSavesTvGuideSettings() throws Exception {
    E page = Pages.open( new TvGuideSettingsPanel() );
    // Before any edit, keepDaysField shows the stored days forward.
    assertEquals( String.valueOf( N.Ĝ().Ē() ), Pages.text( page, "keepDaysField" ) );

    // 21 is one past the upper bound of 20.
    Pages.set( page, "keepDaysField", "21" );
    assertEquals( "Please enter a valid number between 1 and 20 for TV Days forward", Pages.refused( page ) );
    Pages.set( page, "keepDaysField", "5" );
    Pages.tick( page, "enableGuideCheck", true );
    Pages.tick( page, "useProxyCheck", true );
    Pages.set( page, "proxyHostField", "" );
    Pages.set( page, "proxyPortField", "3128" );
    // Port 3128 is set, so the refusal can come only from the blank host.
    assertEquals( "The Proxy host for the TV Guide cannot be blank when the proxy is enabled", Pages.refused( page ) );
    Pages.set( page, "proxyHostField", "127.0.0.1" );
    Pages.tick( page, "autoUpdateCheck", true );
    Pages.set( page, "updateTimeField", "noon" );
    assertEquals( "The TV Guide Auto Update time is not correctly formatted or is invalid (use HH:MM AM)", Pages.refused( page ) );
    Pages.set( page, "updateTimeField", "1:30 PM" );
    // A valid time is followed by the lineup check, which fails because no lineup is selected
    // here.
    assertEquals( "You must select at least one Listing Lineup/Provider when enabling the TV Guide", Pages.refused( page ) );

    // Unticking the guide lifts the lineup rule, so the save goes through.
    Pages.tick( page, "enableGuideCheck", false );
    // Saving brings up a "Download TV Listings" box, and this thread closes it; join waits up to
    // 10 seconds.
    Thread ask = Pages.dismiss( "Download TV Listings" );
    page.saveSettings();
    ask.join( 10000 );
    assertEquals( 5, N.Ĝ().Ē() );

    E again = Pages.open( new TvGuideSettingsPanel() );
    assertEquals( "5", Pages.text( again, "keepDaysField" ) );
    assertTrue( Pages.ticked( again, "useProxyCheck" ) );
    assertEquals( "127.0.0.1", Pages.text( again, "proxyHostField" ) );
    assertEquals( "3128", Pages.text( again, "proxyPortField" ) );
    assertEquals( "1:30 PM", Pages.text( again, "updateTimeField" ) );
  }
}
