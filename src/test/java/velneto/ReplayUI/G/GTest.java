/*
 * Drives the email settings page with the shared Pages helpers. It opens the page as the
 * Properties dialog would, then makes one field wrong at a time and checks each refusal message
 * from validateSettings. Once every input is valid it saves, checks the stored values through the
 * static accessors, and opens a second page. That page has no widgets in common with the first, so
 * it can only show what was saved.
 */
package velneto.ReplayUI.G;

import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The email page: shows the mail settings, refuses an incomplete setup, stores it.
 */
public class GTest {

  @BeforeClass
  public static void start() throws Exception {
    Pages.start();
  }

  @Test
  public void showsRefusesAndSavesEmailSettings() throws Exception {
    E page = Pages.open( new G() );
    // Before any edit, the smtp field must show the value that is already stored.
    assertEquals( velneto.D.K.ħ().ĳ(), Pages.text( page, "smtpField" ) );

    // Ticking enableBox makes the server and address fields required; a single space in the smtp
    // field is refused like an empty one.
    Pages.tick( page, "enableBox", true );
    Pages.set( page, "smtpField", " " );
    assertEquals( "You must supply an smtp server to enable email services", Pages.refused( page ) );
    Pages.set( page, "smtpField", "127.0.0.1" );
    Pages.set( page, "toField", "nobody" );
    assertEquals( "You must supply a complete 'To Email' address in the form name@domain", Pages.refused( page ) );
    Pages.set( page, "toField", "me@example.com" );
    Pages.set( page, "fromField", "velneto@example.com" );
    Pages.tick( page, "authBox", true );
    // With authBox ticked, an empty user name is refused; authBox is unticked again so the
    // interval check that follows can be reached.
    Pages.set( page, "userNameField", "" );
    assertEquals( "You must supply an User Name when enabling SMTP Authentication", Pages.refused( page ) );
    Pages.tick( page, "authBox", false );
    // 1441 is one past the upper bound of 1440 named in the message.
    Pages.set( page, "intervalField", "1441" );
    assertEquals( "Please enter a valid number between 0 and 1440 for Email Alerting Interval", Pages.refused( page ) );

    Pages.set( page, "intervalField", "5" );
    Pages.tick( page, "errorBox", false );
    page.saveSettings();
    assertEquals( "me@example.com", velneto.D.K.ħ().İ() );
    assertEquals( 5, velneto.Logger.B.Ʋ().emailInterval );

    // A new G is built and loaded, so every value it shows comes from the store.
    E again = Pages.open( new G() );
    assertTrue( Pages.ticked( again, "enableBox" ) );
    assertEquals( "127.0.0.1", Pages.text( again, "smtpField" ) );
    assertEquals( "velneto@example.com", Pages.text( again, "fromField" ) );
    assertEquals( "5", Pages.text( again, "intervalField" ) );
    assertFalse( Pages.ticked( again, "errorBox" ) );
    assertTrue( ( (G) again ).ď() );
  }
}
