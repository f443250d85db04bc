/*
 * Drives the proxies dialog. One test feeds bad input to Create Proxy and then closes the dialog;
 * the other creates a proxy, deletes it from its button, and waits for the bye-bye notice on the
 * multicast group. The dialog's blocking show runs on a Modal thread through shown, which moves it
 * onto the event thread. create sets the fields, clicks with invokeLater, and closes the refusal
 * box it expects by title.
 */
package velneto.ReplayUI.Util;

import static org.junit.Assert.*;

import velneto.ReplayUI.ProxyManagerDialog;
import velneto.velneTo;

import java.io.File;
import java.nio.file.Files;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The proxies dialog (ProxyManagerDialog): what "Create Proxy" refuses, and Close.
 */
public class ProxiesDialogTest {

	@BeforeClass
	public static void start() throws Exception {
		velneto.Hub.start("127.0.0.1");
		// Creates the K.K instance only when Ȫ() returns null, so both tests can use it.
		if (velneto.K.K.Ȫ() == null)
			new velneto.K.K(velneTo.getVelneTo().Ă());
	}

	static void create(ProxyManagerDialog dialog, String ip, String port, String refusal) throws Exception {
		((JTextField) DialogsTest.field(dialog, "ipField")).setText(ip);
		((JTextField) DialogsTest.field(dialog, "portField")).setText(port);
		// invokeLater, because a refusal opens a message box that would block invokeAndWait;
		// titled fails the test if the expected refusal never appears.
		final JButton create = (JButton) DialogsTest.field(dialog, "createButton");
		SwingUtilities.invokeLater(new Runnable() {
			public void run() { create.doClick(); }
		});
		JDialog error = DialogsTest.titled(refusal);
		error.dispose();
	}

	/**
	 * Shows the dialog on the event thread, as the menu does; shown from another thread, the event
	 * thread may pump for it inside a message box it brings up, which then never returns.
	 */
	static Boolean shown(final ProxyManagerDialog dialog) {
		final Boolean[] result = new Boolean[1];
		try {
			SwingUtilities.invokeAndWait(new Runnable() {
				// Ȕ blocks until the dialog closes, and its answer comes back through the array.
				public void run() { result[0] = Boolean.valueOf(dialog.Ȕ()); }
			});
		}
		catch (Exception e) {
			throw new RuntimeException(e);
		}
		return result[0];
	}

	@Test
	public void createRefusesBadInputAndCloseAnswersFalse() throws Exception {
		final ProxyManagerDialog dialog = ProxyManagerDialog.ȕ();
		// ȕ must hand back the same dialog on a second call.
		assertSame(dialog, ProxyManagerDialog.ȕ());
		DialogsTest.Modal show = new DialogsTest.Modal() {
			public void run() { result = shown(dialog); }
		};
		show.start();
		DialogsTest.showing(ProxyManagerDialog.class);
		// The port field starts at 80.
		assertEquals("80", ((JTextField) DialogsTest.field(dialog, "portField")).getText());
		create(dialog, " ", "80", "Missing Proxy IP Address");
		create(dialog, "127.0.0.2", "", "Missing Proxy Port Number");
		// 65535 is refused as invalid, while the 80 used next passes the port check and is refused
		// later.
		create(dialog, "127.0.0.2", "65535", "Invalid Port Number");
		// A proxy the UPnP manager cannot make (it is not started here) is refused.
		create(dialog, "127.0.0.2", "80", "Invalid proxy");
		DialogsTest.press(dialog, "closeButton");
		// Close makes the show call return false.
		assertEquals(Boolean.FALSE, show.result());
	}

	@Test
	public void proxyIsCreatedOnAButtonAndRemovedWithAByeBye() throws Exception {
		velneto.K.K upnp = velneto.K.K.Ȫ();
		assertTrue("needs multicast on lo (run in a netns)", upnp.start());
		// The listener joins the same port and group before the proxy is made, so the notice sent
		// on deletion cannot be missed.
		java.net.MulticastSocket listen = new java.net.MulticastSocket(velneto.K.K.UPNP_PORT);
		try {
			listen.joinGroup(java.net.InetAddress.getByName(velneto.K.K.MULTICAST_ADDRESS));
			// A 30 s receive timeout makes a missing notice throw instead of hanging the test.
			listen.setSoTimeout(30000);
			final ProxyManagerDialog dialog = ProxyManagerDialog.ȕ();
			DialogsTest.Modal show = new DialogsTest.Modal() {
				public void run() { result = shown(dialog); }
			};
			show.start();
			DialogsTest.showing(ProxyManagerDialog.class);
			((JTextField) DialogsTest.field(dialog, "ipField")).setText("127.0.0.7");
			((JTextField) DialogsTest.field(dialog, "portField")).setText("8080");
			DialogsTest.press(dialog, "createButton");
			// proxyButton0 is the first proxy slot; after Create it shows ip:port.
			final JButton first = (JButton) DialogsTest.field(dialog, "proxyButton0");
			assertTrue(first.isVisible());
			assertEquals("127.0.0.7:8080", first.getText());

			SwingUtilities.invokeLater(new Runnable() {
				public void run() { first.doClick(); }
			});
			JDialog confirm = DialogsTest.titled("Confirm Deleting Proxy");
			((javax.swing.JOptionPane) confirm.getContentPane().getComponent(0)).setValue("Yes");
			java.net.DatagramPacket p = new java.net.DatagramPacket(new byte[2048], 2048);
			String notify;
			do {
				listen.receive(p);
				notify = new String(p.getData(), 0, p.getLength());
			} while (notify.indexOf("ssdp:byebye") < 0 || notify.indexOf("127.0.0.7") < 0);
			DialogsTest.press(dialog, "closeButton");
			// Deleting the proxy must hide its slot button.
			assertFalse(first.isVisible());
			// Waits for the show call to return after Close.
			show.result();
		}
		finally {
			listen.close();
			// Runs even on failure, after the listener socket is closed.
			upnp.stop();
		}
	}
}
