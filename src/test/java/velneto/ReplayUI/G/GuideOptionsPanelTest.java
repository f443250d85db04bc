/*
 * Opens the guide options page, changes every kind of widget on it, saves, and reopens a fresh
 * page to check each choice comes back. The second test checks that the last radio button ticked
 * is the action that gets saved.
 */
package velneto.ReplayUI.G;

import static org.junit.Assert.*;

import velneto.ReplayUI.Util.X;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The guide options page shows and stores the new-show defaults, listing and naming options and
 * the action for local shows.
 */
public class GuideOptionsPanelTest {

  @BeforeClass
  public static void start() throws Exception {
    Pages.start();
  }

  @Test
  public void showsAndSavesGuideOptions() throws Exception {
    E page = Pages.open( new GuideOptionsPanel() );
    assertEquals( velneto.ReplayGuide.E.Ĉ(), Pages.ticked( page, "markPublicCheck" ) );

    Pages.tick( page, "markPublicCheck", !velneto.ReplayGuide.E.Ĉ() );
    Pages.tick( page, "markReadOnlyCheck", true );
    ( (X) Pages.field( page, "listingTitleCombo" ) ).ā( "SHOW_TITLE" );
    ( (X) Pages.field( page, "fileNamingCombo" ) ).ā( "SHOW_ID" );
    Pages.tick( page, "doNothingButton", true );
    boolean isPublic = Pages.ticked( page, "markPublicCheck" );
    page.saveSettings();
    // The action for local shows is stored under a string name, here DO_NOTHING for
    // doNothingButton.
    assertEquals( "DO_NOTHING", velneto.ReplayGuide.E.ă() );

    E again = Pages.open( new GuideOptionsPanel() );
    assertEquals( isPublic, Pages.ticked( again, "markPublicCheck" ) );
    assertTrue( Pages.ticked( again, "markReadOnlyCheck" ) );
    assertEquals( "SHOW_TITLE", ( (X) Pages.field( again, "listingTitleCombo" ) ).ā() );
    assertEquals( "SHOW_ID", ( (X) Pages.field( again, "fileNamingCombo" ) ).ā() );
    assertTrue( Pages.ticked( again, "doNothingButton" ) );
  }

  @Test
  public void choosingAnotherActionSavesThatOne() throws Exception {
    E page = Pages.open( new GuideOptionsPanel() );
    Pages.tick( page, "doNothingButton", true );
    // playShowButton is ticked after doNothingButton, and the save must keep PLAY_SHOW.
    Pages.tick( page, "playShowButton", true );
    page.saveSettings();
    assertEquals( "PLAY_SHOW", velneto.ReplayGuide.E.ă() );
  }
}
