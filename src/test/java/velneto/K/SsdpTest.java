package velneto.K;

import static org.junit.Assert.*;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.util.Vector;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * SSDP between instance A (a server on 127.0.0.5:80, announcing itself) and instance B (the
 * UPnP manager K on 127.0.0.1). Needs multicast on lo, so it runs in a network namespace of
 * its own: unshare -n sh -c 'ip link set lo up; ip link set lo multicast on;
 * ip route add 239.0.0.0/8 dev lo; java ...'
 */
public class SsdpTest
{
	static velneto.L.E dvrA;
	static velneto.B.H serverA;
	static K managerB;
	static InetAddress group;
	static Vector events = new Vector();

	@BeforeClass
	public static void start() throws Exception
	{
		velneto.B.ReplayServerTest.startHub();
		dvrA = new velneto.L.E("127.0.0.5", 80);
		dvrA.Ĩ("ArchiveA");
		managerB = new K(new velneto.L.E("127.0.0.1", 80));
		serverA = new velneto.B.H(managerB, dvrA);
		serverA.ā(velneto.velneTo.getVelneTo().ċ().ā("replayServerA"));
		serverA.start();
		// start fails without multicast on lo; the message points to running in a network
		// namespace.
		assertTrue("K needs multicast on lo (run in a netns)", managerB.start());
		managerB.Ă(new C() {
			public void ā(E event)
			{
				synchronized (events)
				{
					// Recorded as "<type> <address>". In these tests 1 follows an alive or a
					// discovery response, and 3 follows a byebye.
					events.add(event.Ă() + " " + event.ā().ɗ());
					events.notifyAll();
				}
			}
		});
		group = InetAddress.getByName(K.MULTICAST_ADDRESS);
	}

	@AfterClass
	public static void stop()
	{
		serverA.stop();
		managerB.stop();
	}

	static void expect(String event) throws Exception
	{
		// The deadline is 20 s. The 500 ms waits let the loop recheck it even when no event
		// arrives.
		long end = System.currentTimeMillis() + 20000;
		synchronized (events)
		{
			while (!events.contains(event) && (System.currentTimeMillis() < end))
			{
				events.wait(500);
			}
			// The event is removed, so a later expect of the same text needs a new event.
			assertTrue("no event " + event + " in " + events, events.remove(event));
		}
	}

	@Test
	public void discoversAnnouncedServer() throws Exception
	{
		DatagramSocket out = new DatagramSocket();
		assertTrue(Ssdp.sendAlive(dvrA, out, group));
		expect("1 127.0.0.5");
		assertEquals("V3.1", velneto.L.D.ģ("127.0.0.5").ɘ());

		assertTrue(Ssdp.sendByeBye(dvrA, out, group));
		expect("3 127.0.0.5");
		// Allows time for the byebye to remove the DVR before the lookup.
		Thread.sleep(1000);
		assertNull(velneto.L.D.ģ("127.0.0.5"));

		// M-SEARCH from B; A answers it as DeviceDiscovery does
		MulticastSocket listenA = new MulticastSocket(K.UPNP_PORT);
		// listenA joins the group on the UPnP port in A's place. The 10 s timeout makes receive
		// throw instead of hanging.
		listenA.setInterface(InetAddress.getByName("127.0.0.1"));
		listenA.joinGroup(group);
		listenA.setSoTimeout(10000);
		F search = new F(managerB);
		assertTrue(search.ā(group));
		DatagramPacket p = new DatagramPacket(new byte[2048], 2048);
		H request;
		// Skips other packets on the group until the search from B arrives.
		do
		{
			listenA.receive(p);
			request = new H(p);
		} while (!request.Ă.startsWith("M-SEARCH"));
		assertEquals("ssdp:discover", managerB.getHeader(request.Ă, "MAN"));
		assertTrue(Ssdp.sendDiscoveryResponse(dvrA, listenA, request));
		expect("1 127.0.0.5");
		search.Ă();
		listenA.close();
		out.close();
	}

	@Test
	public void headersNeedCrlf()
	{
		// Headers are split on CRLF. A missing header gives "", not null.
		String pkt = "NOTIFY * HTTP/1.1\r\nNTS: ssdp:alive\r\nLOCATION: http://127.0.0.5/Device_Descr.xml\r\n\r\n";
		assertEquals("ssdp:alive", managerB.getHeader(pkt, "NTS"));
		assertEquals("http://127.0.0.5/Device_Descr.xml", managerB.getHeader(pkt, "LOCATION"));
		assertEquals("", managerB.getHeader(pkt, "MAN"));
	}
}
