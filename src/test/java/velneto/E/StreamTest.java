/*
 * Uses the Peer fixture to make a show with a 70000-byte .mpg and registers the fixture's DVR
 * under the name PeerA. It then sends raw HTTP GETs to the already running streaming server and
 * compares reply bodies with the .mpg bytes. The tests cover whole and ranged replies, lookup
 * through the DVR name, replayInfo, and the 400 and 416 errors.
 */
package velneto.E;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.Socket;

import org.junit.BeforeClass;
import org.junit.Test;

import velneto.H.Peer;
import velneto.ReplayGuide.I;
import velneto.velneTo;

/**
 * A media player's requests to the streaming server of instance B, for a show of its own
 * archive and for a show on instance A (Peer, a known DVR).
 */
public class StreamTest
{
	static A server;
	static I show;
	static byte[] mpg;

	@BeforeClass
	public static void startServer() throws Exception
	{
		Peer.start();
		show = Peer.show("Streamed", 70000);
		mpg = Peer.read(velneto.ReplayGuide.E.Ć(show.ē()));
		// the streaming server that start-up started, at the port Hub stored
		server = A.Ǽ();
		assertTrue(server.ǿ());
		Peer.dvr.Ĩ("PeerA");
		velneto.D.B.ț().addDevice(Peer.dvr);
	}

	/** Sends a GET and returns the whole reply, headers and body. */
	static String get(String path, String extra) throws Exception
	{
		Socket s = new Socket(velneTo.getVelneTo().Ă().ɗ(), server.Ǿ());
		s.getOutputStream().write(("GET " + path + " HTTP/1.1\r\n" + extra + "\r\n").getBytes());
		InputStream in = s.getInputStream();
		ByteArrayOutputStream all = new ByteArrayOutputStream();
		byte[] b = new byte[8192];
		int n;
		while ((n = in.read(b)) > 0) all.write(b, 0, n);
		s.close();
		// ISO-8859-1 turns each byte into one char, so binary .mpg data survives and compares
		// exactly with tail().
		return new String(all.toByteArray(), "ISO-8859-1");
	}

	static String body(String reply)
	{
		// The body starts after the first blank line; if there is none, indexOf gives -1 and the
		// substring starts at index 3.
		return reply.substring(reply.indexOf("\r\n\r\n") + 4);
	}

	static String tail(int from)
	{
		try
		{
			return new String(mpg, from, mpg.length - from, "ISO-8859-1");
		}
		catch (Exception e)
		{
			throw new RuntimeException(e);
		}
	}

	@Test
	public void streamsLocalShowWholeAndFromRange() throws Exception
	{
		String url = server.ā(velneTo.getVelneTo().Ă(), show);
		String path = url.substring(url.indexOf('/', 7));
		String whole = get(path, "");
		assertTrue(whole.startsWith("HTTP/1.1 200"));
		assertEquals(tail(0), body(whole));
		String part = get(path, "Range: bytes=1000-\r\n");
		assertTrue(part.startsWith("HTTP/1.1 206"));
		// For the 70000-byte file starting at 1000, the header must read bytes 1000-69999/70000.
		assertTrue(part.indexOf("Content-Range: bytes 1000-" + (mpg.length - 1) + "/" + mpg.length) != -1);
		assertEquals(tail(1000), body(part));
	}

	@Test
	public void streamsShowOfOtherDvr() throws Exception
	{
		String path = "/replayShow.mpg?DVR=PeerA" + "&ShowID=" + show.Ċ();
		assertEquals(tail(0), body(get(path, "")));
		String part = get(path + "&pos=500", "Range: bytes=500-\r\n");
		assertTrue(part.startsWith("HTTP/1.1 206"));
		assertEquals(tail(500), body(part));
	}

	@Test
	public void answersReplayInfoAndErrors() throws Exception
	{
		String info = get("/replayInfo?DVR=ALL", "");
		assertTrue(info.startsWith("HTTP/1.1 200"));
		assertTrue(info.indexOf("STREAMING_INFO") != -1);
		String name = velneTo.getVelneTo().Ă().ə();
		// A non-numeric ShowID gives 400. A unit other than bytes gives 416, as does a range
		// starting at the file length, one past the last byte. These error replies use HTTP/1.0.
		assertTrue(get("/replayShow.mpg?DVR=" + name + "&ShowID=abc", "").startsWith("HTTP/1.0 400"));
		assertTrue(get("/replayShow.mpg?DVR=" + name + "&ShowID=" + show.Ċ(), "Range: items=5-\r\n")
			.startsWith("HTTP/1.0 416"));
		assertTrue(get("/replayShow.mpg?DVR=" + name + "&ShowID=" + show.Ċ(), "Range: bytes=" + mpg.length + "-\r\n")
			.startsWith("HTTP/1.0 416"));
	}
}
