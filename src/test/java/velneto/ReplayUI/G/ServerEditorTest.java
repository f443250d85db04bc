/*
 * Opens the server settings page on the program's configuration and checks its refusals one by
 * one: two equal ports, a streaming port out of range, and an empty netmask with the IP override
 * on. It then saves, checks the stored streaming port, DVR name and netmask, and opens a fresh
 * page to check every saved field comes back.
 */
package velneto.ReplayUI.G;

import static org.junit.Assert.*;

import velneto.velneTo;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The server page: IP override and netmask, port, DVR name, streaming server.
 */
public class ServerEditorTest {

  @BeforeClass
  public static void start() throws Exception {
    Pages.start();
    // K.K is built only when its static accessor returns null, so test classes sharing one JVM do
    // not build it twice.
    if ( velneto.K.K.Ȫ() == null ) new velneto.K.K( velneTo.getVelneTo().Ă() );
  }

  static E open() {
    ServerEditor page = new ServerEditor();
    // config is set before Pages.open so the page has the configuration when it loads.
    page.config = velneTo.getVelneTo().Ă();
    return Pages.open( page );
  }

  @Test
  public void showsRefusesAndSavesServerSettings() throws Exception {
    velneto.L.E config = velneTo.getVelneTo().Ă();
    E page = open();
    // Before any edit, the page shows the stored server port and DVR name.
    assertEquals( String.valueOf( config.ɔ() ), Pages.text( page, "serverPortField" ) );
    assertEquals( config.ə(), Pages.text( page, "dvrNameField" ) );

    Pages.set( page, "serverPortField", "80" );
    Pages.set( page, "streamingPortField", "80" );
    // Setting both ports to 80 is refused before the range check is reached.
    assertEquals( "Server Port and Streaming Server port cannot be the same #", Pages.refused( page ) );
    // 65536 is one past the upper bound of 65535.
    Pages.set( page, "streamingPortField", "65536" );
    assertEquals( "Please enter a valid number between 1 and 65535 for Streamer Port #", Pages.refused( page ) );
    Pages.set( page, "streamingPortField", "8181" );
    Pages.tick( page, "overrideIpBox", true );
    Pages.set( page, "netMaskField", "" );
    // With overrideIpBox ticked, an empty netmask is refused.
    assertEquals( "You must supply a valid netmask", Pages.refused( page ) );
    Pages.set( page, "netMaskField", "255.255.255.0" );
    assertNull( Pages.refused( page ) );

    Pages.set( page, "dvrNameField", "Den Box" );
    Pages.set( page, "bufferSizeField", "12" );
    // Saving brings up a "Pending Server Changes" box, and this thread closes it; join waits up to
    // 10 seconds for that.
    Thread notice = Pages.dismiss( "Pending Server Changes" );
    page.saveSettings();
    notice.join( 10000 );
    assertEquals( 8181, velneto.E.A.Ǽ().Ǿ() );
    assertEquals( "Den Box", config.ə() );
    assertEquals( "255.255.255.0", velneTo.getVelneTo().ă().Ă() );

    E again = open();
    assertEquals( "8181", Pages.text( again, "streamingPortField" ) );
    assertEquals( "Den Box", Pages.text( again, "dvrNameField" ) );
    assertEquals( "12", Pages.text( again, "bufferSizeField" ) );
    assertTrue( Pages.ticked( again, "overrideIpBox" ) );
    assertEquals( "255.255.255.0", Pages.text( again, "netMaskField" ) );
  }
}
