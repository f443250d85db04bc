/*
 * Starts the hub so its DVR server listens on loopback address 127.0.0.2. It backs the replay
 * guide with a temporary archive holding one show file, then talks to that server through the DVR
 * client classes. The static fields are filled once in startServer and shared by every test.
 * startHub must run before config and server are read from the velneTo singleton, and stopServer
 * stops the server after the last test.
 */
package velneto.B;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Vector;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Instance A: the program's own DVR server on 127.0.0.2 serving its archive; instance B: the
 * program's DVR client (ReplayDevice, DvrClient, the connection H) talking to it.
 */
public class ReplayServerTest
{
	static int port;
	static velneto.L.E config;
	static H server;
	static File archive;
	/**
	 * Filled with (byte)(i * 7), which keeps the low 8 bits, e.g. i = 40 gives 280, stored as 24.
	 * A misplaced range therefore shows up as a byte mismatch, and the array length is the
	 * expected file size.
	 */
	static byte[] showData = new byte[100000];

	/**
	 * Starts the program's hub once per JVM, on a store in a temporary directory that puts its
	 * own server (A) on 127.0.0.2 at a free port, not started, with UPnP off.
	 */
	public static void startHub() throws Exception
	{
		velneto.Hub.start("127.0.0.2");
		port = velneto.velneTo.getVelneTo().Ă().ɔ();
	}


	@BeforeClass
	public static void startServer() throws Exception
	{
		startHub();
		config = velneto.velneTo.getVelneTo().Ă();
		server = velneto.velneTo.getVelneTo().ă();

		archive = File.createTempFile("archive", "");
		// createTempFile only reserves a unique name; deleting that file and calling mkdirs at the
		// same path gives an empty temporary directory.
		archive.delete();
		archive.mkdirs();
		for (int i = 0; i < showData.length; ++i) showData[i] = (byte) (i * 7);
		FileOutputStream out = new FileOutputStream(new File(archive, "show1.mpg"));
		out.write(showData);
		out.close();
		velneto.ReplayGuide.E.ĉ().ā(new velneto.O.E(archive));

		server.start();
	}

	@AfterClass
	public static void stopServer()
	{
		server.stop();
	}

	@Test
	public void openByHostAndPort() throws Exception
	{
		velneto.L.D dvr = velneto.L.D.ą("127.0.0.2", port);
		assertEquals("ArchiveA", dvr.ə());
		assertEquals(config.ȱ(), dvr.ȱ());
		assertTrue(velneto.F.B.Ă(dvr.ɨ()));
		velneto.ReplayGuide.R local = velneto.ReplayGuide.E.Ċ();
		velneto.ReplayGuide.R guide = velneto.L.G.Ă(dvr).ĉ();
		assertEquals(local.Ĉ(), guide.Ĉ());
		assertEquals(local.ą(), guide.ą());
		assertEquals(local.Ă(), guide.Ă());
	}

	@Test(expected = IOException.class)
	public void closedPortGivesError() throws Exception
	{
		velneto.L.D.ą("127.0.0.4", velneto.Hub.freePort("127.0.0.4"));
	}

	@Test
	public void readsArchiveThroughHttpfs() throws Exception
	{
		velneto.L.G client = velneto.L.G.ā("127.0.0.2", port);
		assertTrue(client.Ą("Video").ā() > 0);
		assertFalse(client.Ă("Photo"));
		velneto.L.J[] files = client.ć("/Video");
		assertEquals(1, files.length);
		assertEquals("show1.mpg", files[0].ā());
		assertEquals(showData.length, files[0].Ć());
		assertNull(client.ă("/Video/none.mpg"));

		ByteArrayOutputStream whole = new ByteArrayOutputStream();
		assertTrue(client.downloadFile("/Video/show1.mpg", whole));
		assertArrayEquals(showData, whole.toByteArray());

		velneto.L.H conn = client.ć().ɕ();
		// size is the whole file length, but only 100000 - 1000 = 99000 bytes follow pos=1000, and
		// the test expects exactly those 99000 bytes back.
		conn.ā("httpfs-readfile?name=\"/Video/show1.mpg\"&pos=1000&size=" + showData.length);
		conn.ă();
		assertTrue(conn.Ē());
		ByteArrayOutputStream part = new ByteArrayOutputStream();
		assertEquals(showData.length - 1000, conn.ā(part, true));
		client.ć().ā(conn);
		byte[] expected = new byte[showData.length - 1000];
		System.arraycopy(showData, 1000, expected, 0, expected.length);
		assertArrayEquals(expected, part.toByteArray());
	}

	@Test
	public void answersShowCommands() throws Exception
	{
		velneto.L.G client = velneto.L.G.ā("127.0.0.2", port);
		velneto.I.A request = new velneto.I.A();
		request.ā(new java.util.Date(1200000000000L));
		request.ą(5);
		assertNull(client.Ă(request));
		assertFalse(client.ā(request));

		velneto.L.H conn = client.ć().ɕ();
		conn.ā("http_replay_guide-release_show?show_id=0x1&channel_id=0x1&serial_no=1");
		conn.ă();
		assertTrue(conn.Ē());
		assertTrue(conn.ā(false).startsWith("00000000"));
		conn.ā("http_replay_guide-delete_show?show_id=0x7777&channel_id=0x1&serial_no=1");
		conn.ă();
		assertTrue(conn.Ē());
		assertTrue(conn.ā(false).startsWith("80820005"));
		client.ć().ā(conn);
	}

	@Test
	public void serverEvents() throws Exception
	{
		final Vector states = new Vector();
		server.Ă(new C() {
			public void ā(D event) { states.add(new Integer(event.ă())); }
		});
		// The three calls together must leave exactly the states 2, 3 and 1, in that order, in the
		// listener's Vector. The 300 ms sleeps give event delivery time to finish before the next
		// step and before the final check.
		assertTrue(server.restart());
		Thread.sleep(300);
		assertTrue(server.stop());
		assertTrue(server.start());
		Thread.sleep(300);
		assertEquals("[2, 3, 1]", states.toString());
	}

	@Test
	public void refusesClientOutsideNetmask() throws Exception
	{
		server.ā("255.255.255.255");
		try
		{
			Socket s = new Socket();
			s.bind(new InetSocketAddress("127.0.0.3", 0));
			s.connect(new InetSocketAddress("127.0.0.2", port));
			s.getOutputStream().write("GET /Device_Descr.xml HTTP/1.1\r\n\r\n".getBytes());
			InputStream in = s.getInputStream();
			byte[] b = new byte[30];
			int n = in.read(b);
			s.close();
			assertTrue(new String(b, 0, n).startsWith("HTTP/1.1 403 Forbidden"));
		}
		finally
		{
			server.ā("255.0.0.0");
		}
	}
}
