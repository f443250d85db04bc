/*
 * Listens for SSDP traffic on the UPnP multicast group and keeps a table of discovered DVRs keyed
 * by the LOCATION URL each device advertises. After construction, start() opens and joins the
 * multicast socket and hands the listener and stale reaper to velneTo.ā; run() then queues each
 * received datagram for the dispatcher thread. The dispatcher calls handlePacket, which either
 * answers discovery requests, removes devices that say byebye, refreshes known ones, or passes new
 * ones to the recognition thread. The recognition thread looks up device info and registers it.
 * Changes are reported through eventQueue with numeric status codes.
 */
package velneto.K;

import velneto.D.L;
import velneto.velneTo;

import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.NetworkInterface;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Vector;

public class K
implements Runnable, velneto.M.D
{
	/**
	 * The multicast address we listen to for SSDP from devices
	 */
	public static final String MULTICAST_ADDRESS = "239.255.255.250";
	public static final int UPNP_PORT = 1900;
	public static final String HTTP_DATE = "Thu, 01 Jan 1970 00:17:37 GMT";
	public static final String SERVER_NAME = "Unknown/0.0 UPnP/1.0 Virata-EmWeb/R6_0_1";
	public static final String SSDP_ADDRESS = MULTICAST_ADDRESS + ":" + UPNP_PORT;
	public static final String CACHE_CONTROL = "max-age = 1830";

	/**
	 * Set by the constructor, so Ȫ() returns the most recently constructed manager, or null before
	 * any exists.
	 */
	private static K instance = null;
	public static K Ȫ() { return (instance); }

	private static velneto.B.A[] localAddresses = null;
	private static HashMap addressMap = new HashMap();
	/**
	 * Caches the first non-null result of velneto.B.A.ă() and rebuilds addressMap from it, keyed
	 * by each entry's host address string; a null result is not cached, so the lookup runs again
	 * on the next call.
	 */
	public static velneto.B.A[] Ȩ()
	{
		if (localAddresses == null && (localAddresses = velneto.B.A.ă()) != null)
		{
			addressMap.clear();
			for (int scan = 0; scan < localAddresses.length; scan++)
			{
				addressMap.put(localAddresses[scan].ā().getHostAddress(),localAddresses[scan]);
			}
		}
		return (localAddresses);
	}

	/**
	 * Runs on its own thread and, once per STALE_INTERVAL_MS, drops devices that have not been
	 * heard from within that interval.
	 */
	class StaleReaper implements java.lang.Runnable
	{
		/**
		 * The STALE_INTERVAL_MS is the number of milliseconds that must elapse
		 * between packets received from a DVR before we will assume that DVR
		 * has gone away without telling us. Default to 30 minutes.
		 */
		private static final int STALE_INTERVAL_MS = (1800000);
		private Thread thread = null;
		private boolean running = false;
		private boolean paused = false;

		/**
		 * Clearing running and then notifying wakes the reaper from its timed wait, so the loop
		 * exits at once instead of up to 30 minutes later.
		 */
		public void stop()
		{
			this.running = false;
			if (thread != null)
			{
				synchronized(thread)
				{
					thread.notifyAll();
				}
			}
		}

		public void pause() { paused = true; }
		/**
		 * Only notifies when actually paused; a paused reaper still wakes every interval but skips
		 * the sweep.
		 */
		public void resume()
		{
			if (!paused) { return; }
			paused = false;
			if (thread != null)
			{
				synchronized(thread)
				{
					thread.notifyAll();
				}
			}
		}

		public void run()
		{
			this.thread = Thread.currentThread();
			long timeout = 0;
			G agent = null;
			J device = null;
			int device_minutes = 0;
			int wait_seconds = 0;
			int count = 0;
			Vector dead = new Vector();

			running = true;
			while (running)
			{
				// The wait happens under the thread's own monitor because stop() and resume()
				// notify on that same object.
				synchronized(thread)
				{
					try
					{
						thread.wait(STALE_INTERVAL_MS);
					}
					catch (InterruptedException e) { /* ignore */ }
					if (!running) { break; }
					if (paused) { continue; }
				}

				// Anything last heard before this cutoff is stale: at 10:00 the cutoff is 9:30, so
				// a device last heard at 9:20 is dropped and one heard at 9:40 is kept.
				timeout = System.currentTimeMillis() - STALE_INTERVAL_MS;
				for (Enumeration e = devices.Ă(); e.hasMoreElements(); )
				{
					device = (J) e.nextElement();
					if (device.ą()) { continue; }
					if (device.Ą() >= timeout) { continue; } // Skip devices heard from in past STALE_INTERVAL_MS

					// 1800000 / 60000 gives 30, used only for the log text.
					device_minutes = (STALE_INTERVAL_MS / 60000); // Calculate how many minutes this equals

					velneto.Logger.A.Ă("VelneTo has not heard from " + device.Ă() +
					" in the last " + device_minutes + " minutes -- assuming it is gone/dead and removing it from internal DVR list"
					);
					postEvent(device.ă(),4);
					// Dead entries are collected first and removed after the enumeration, so the
					// table is not changed while it is being walked.
					dead.add(device);

				} // for each device

				if ((count = dead.size()) == 0) { continue; } // don't do anything if didn't drop anything...

				for (int scan = 0; scan < count; scan++)
				{
					if (!devices.Ą(dead.elementAt(scan)))
					{
						velneto.Logger.A.ă("Unable to purge presumed dead DVR entry from UPnP tables -- dead NOT found in catalog");
					}
				}

				// Empties the list so the next sweep starts fresh.
				dead.setSize(0);

			} // While running
		}

	} // class StaleReaper

	/**
	 * Runs as the task attached to a status 3 event from a byebye packet. It removes the device's
	 * entry by its location key and then passes the device's ɗ() value to velneto.L.D.ĭ.
	 */
	class DeviceRemovalTask implements Runnable
	{
		H packet = null;
		J device = null;

		DeviceRemovalTask(H pkt, J dev)
		{
			packet = pkt;
			device = dev;
		}

		public void run()
		{
			logInfo("Tracked_Device_Cleanup -- tidying device removal");
			if (devices.ă(packet.ć) == null)
			{
				logError("Unable to remove device " + packet.ć + " from UPNP server list - yikes!");
			}

			velneto.L.D.ĭ(device.ă().ɗ());
		}
	}

	/**
	 * Processes packets one at a time on the thread started in its constructor. This keeps slow
	 * device lookups, which can take about a minute, off the dispatcher thread.
	 */
	class RecognitionHandler implements Runnable
	{
		LinkedList queue = new LinkedList();
		K owner = null;

		RecognitionHandler(K owner)
		{
			this.owner = owner;
			velneTo.ā(this,"Device Recognition Handler");
		}

		public void enqueue(H pkt)
		{
			synchronized(queue)
			{
				queue.add(pkt);
				// Wakes run() if it is blocked on an empty queue.
				queue.notifyAll(); // Kick it to prime the pump
			}
		}

		private void recognize(H pkt)
		{
			J device = null;
			velneto.L.D dvr = null;
			int scan;
			String version = null;

			// getHeader returns an empty string, not null, when the header is absent, so the
			// length test below is what skips the version handling.
			version = getHeader(pkt.Ă, "DVA_VERSION");

			try
			{
				logDebug("Received UPnP packet from previously unknown DVR @ " +
				pkt.Ą + " -- looking up DVR info");

				// Up to six lookups with a 10 second sleep after each failure, so an unreachable
				// device ties up this thread for about 60 seconds before being dropped.
				for (scan = 0; scan < 6; scan++)
				{
					if ((dvr = owner.lookupDevice(pkt.ć)) != null)
					{
						if (version != null && version.length() > 0)
						{
							dvr.ā(velneto.F.B.ă("VELNETO"));
							dvr.ī(version);
							// Any version other than "V3.1" is still accepted and recorded; it
							// only produces a warning.
							if (version.equals("V3.1"))
							{
								velneto.Logger.A.ć("Discovered VelneTo at version " + version);
							}
							else
							{
								velneto.Logger.A.ā("Discovered INCOMPATIBLE VelneTo at Version " + version + ", Should be " + "V3.1");
							}
						}
						break; } // Found it
					try { logInfo("Unable to fetch info for DVR " + pkt.Ą + ", will wait 10 seconds and try again"); Thread.sleep(10000); } catch (Exception e) { }
				}

				if (dvr == null)
				{
					logDebug("VelneTo received new DVR broadcast for " + pkt.Ą + " but wasn't able to initialize/configure it - ignored");
					return;
				}

				J new_device;
				// Rechecks under the devices lock because the same location may have been
				// registered by another path since startRecognition checked it.
				synchronized(devices)
				{
					if ((new_device = (J) devices.Ĉ(pkt.ć)) != null)
					{
						return;
					}

					new_device = new J(dvr);
					new_device.ā(pkt.ć);
					devices.Ą(pkt.ć,new_device);
				}

				logDebug("VelneTo has recognized new DVR " + dvr.ɨ().ċ() + " named " + dvr.ə() + " at " + dvr.ɞ() + " (Serial " + dvr.ɣ() + ")");
				owner.postEvent(new_device.ă(),1);
				dvr = null;
			}
			finally
			{
				// Always clears the location from the recognizing table, whether the lookup
				// succeeded, failed or returned early. This lets a later announcement from the
				// same device try recognition again.
				synchronized(owner.recognizing)
				{
					owner.recognizing.ă(pkt.ć);
					dvr = null;
				}
			}

			return;
		}

		public void run()
		{
			H packet = null;

			// The queue is taken under its lock, but recognize runs outside it so enqueue is never
			// blocked by a lookup.
			while (true)
			{
				synchronized(queue)
				{
					if (queue.isEmpty())
					{
						try { queue.wait(0); } catch (Exception ex) { /* ignore */ }
						if (queue.isEmpty()) { continue; }
					}
					packet = (H) queue.removeFirst();
				}
				recognize(packet);
				packet = null;
			}
		}

	} // class RecognitionHandler

	/**
	 * Takes packets from incomingPackets on its own thread, which is started during K's
	 * construction. Each packet may be held back before handlePacket runs.
	 */
	class MessageDispatcher implements java.lang.Runnable
	{
		K owner = null;

		MessageDispatcher(K m)
		{
			owner = m;
			velneTo.ā(this,"UPnP Message Dispatcher");
		}

		public void run()
		{
			H queuedPacket = null;
			long delay = 0;

			while (true)
			{
				synchronized(owner.incomingPackets)
				{
					if (owner.incomingPackets.isEmpty())
					{
						try { owner.incomingPackets.wait(); } catch (Exception ex) { /* ignore */ }
						if (owner.incomingPackets.isEmpty()) { continue; }
					}

					try
					{
						queuedPacket = (H) owner.incomingPackets.removeFirst();
					}
					catch (Exception e)
					{
						continue;
					}
				}

				if (queuedPacket.ą > 0)
				{
					// For example, with ą = 3 and ă set 1200 ms before now, delay = 3000 - 1200 =
					// 1800 ms; if that much time has already passed, the packet is handled at
					// once.
					delay = ((queuedPacket.ą * 1000L) - (System.currentTimeMillis() - queuedPacket.ă));
					if (delay > 0)
					{
						try { Thread.sleep(delay); } catch (Exception e) { /* ignore */ }
					}
				}

				// Catching here keeps one bad packet from ending the dispatcher loop.
				try
				{
					owner.handlePacket(queuedPacket);
				}
				catch (Exception e)
				{
					velneto.Logger.A.Ą("Error while handling UPnP Packet -- " + e.getMessage());
					if (velneTo.Ė()) { e.printStackTrace(); }
				}
				queuedPacket = null;
			}
		}
	}

	private boolean upnpEnabled = true;
	private String localAddress = "";
	private velneto.L.E localServer = null;
	private MulticastSocket socket = null;
	private InetAddress group = null;
	private Thread listenerThread = null;
	private velneto.M.E settings = null;
	private StaleReaper staleReaper = null;
	private boolean running = false;
	/**
	 * Recognized devices keyed by location URL; compound check-and-update steps on it are done
	 * under synchronized(devices).
	 */
	private L devices = new L();
	private L deviceAgents = new L();
	private velneto.D.A eventQueue = new velneto.D.A();
	private LinkedList incomingPackets = new LinkedList();
	/**
	 * These field initializers create the dispatcher and recognizer, and so hand off their
	 * threads, during construction, before start() is called; both block on their empty queues
	 * until packets arrive.
	 */
	private MessageDispatcher dispatcher = new MessageDispatcher(this);
	private D discovery = null;
	private F localNetwork = null;
	private RecognitionHandler recognizer = new RecognitionHandler(this);
	/**
	 * Locations currently being recognized, guarded by its own monitor, so the same device is
	 * never queued twice at once.
	 */
	private L recognizing = new L();
	private boolean reachable = false;

	public K(velneto.L.E main)
	{
		localServer = main;
		settings = velneTo.getVelneTo().ċ().ā("UPNP_MANAGER");
		// Falls back to true when the setting is absent; ā(velneto.M.B) writes the current value
		// back.
		upnpEnabled = settings.Ă("UPNP_ENABLED",true);
		velneTo.getVelneTo().ċ().ā(this);
		instance = this;
		return;
	}

	public void ā(velneto.M.B evt)
	{
		settings.ā("UPNP_ENABLED",upnpEnabled);
	}

	public boolean ȫ() { return(upnpEnabled); }
	public void ğ(boolean enable) { upnpEnabled = enable; }

	void logInfo(String msg) { velneto.Logger.A.ă("UPNP:: " + msg); }
	void logError(String msg) { velneto.Logger.A.Ą("UPNP:: " + msg); }
	void logNotice(String msg) { velneto.Logger.A.ć("UPNP:: " + msg); }
	void logDebug(String msg) { velneto.Logger.A.Ć("UPNP:: " + msg); }

	private E createEvent(velneto.L.D device, int status)
	{
		E event = new E();
		event.ā(device,status);
		return (event);
	}

	/**
	 * When task is null, only the event carries information; byebye handling passes a removal task
	 * with it.
	 */
	private void postEvent(
	velneto.L.D device,
	int status,
	Runnable task
	)
	{
		if (this.eventQueue == null)   { return; }

		E event = createEvent(device,status);
		velneto.K.B task_event = new B(event,task);
		eventQueue.ă(task_event);
	}

	private void postEvent(
	velneto.L.D device,
	int status
	)
	{
		postEvent(device,status,null);
	}

	public void Ă(velneto.K.C l) { eventQueue.Ă(l); }
	public void ā(velneto.K.C l) { eventQueue.ā(l); }

	/**
	 * Returns null until start() has opened the socket. The DVR is entered in the devices table
	 * under its http host plus "/Device_Descr.xml" key and its agent is created with the shared
	 * socket and group.
	 */
	G ā(velneto.L.E dvr, boolean enabled)
	{
		if (socket == null) { return (null); }

		synchronized(devices)
		{
			devices.Ą(new String("http://" + dvr.ɞ() + "/Device_Descr.xml"),
			new J(dvr));
		}

		G device = new G(dvr,enabled,socket,group);
		deviceAgents.Ą(dvr,device);

		return(device);
	}

	/**
	 * The devices entry is matched by reference on ă(), and only the first match is removed.
	 */
	void dropDevice(velneto.L.D dvr)
	{
		G device = (G)deviceAgents.Ĉ(dvr);
		if (device != null)
		{
			device.ā();
			deviceAgents.Ą(device);
		}

		J entry = null;
		for (Enumeration e = devices.Ă(); e.hasMoreElements();)
		{
			entry = (J)e.nextElement();
			if (entry.ă() != dvr) { continue; }
			devices.Ą(entry);
			break;
		}
	}

	public velneto.L.E Ą(
	String hostname,
	int port
	)
	throws Exception
	{
		if (socket == null) { return(null); }

		velneto.L.E dvr = new velneto.L.E(hostname,port);

		ā(dvr,true);
		return(dvr);
	}

	public void Ē(velneto.L.D dev) { dropDevice(dev); }

	/**
	 * Returns false without touching agents when no socket is open; otherwise calls ā() only on
	 * agents whose ă() is true.
	 */
	private boolean stopAgents()
	{
		if (socket == null) { return(false); }
		G device = null;

		for (Enumeration e = deviceAgents.Ă(); e.hasMoreElements(); )
		{
			device = (G) e.nextElement();
			if (!device.ă()) { continue; }
			device.ā();
		}

		return (true);
	}

	/**
	 * Creates D lazily. If discovery.ā() already reports true nothing more happens; otherwise it
	 * is started with the current socket and group.
	 */
	public boolean startDiscovery()
	{
		if (discovery == null)
		{
			discovery = new D(this);
		}

		if (discovery.ā()) { return (true); }

		return (discovery.ā(socket,group));
	}

	public boolean Ȧ()
	{
		if (discovery == null) { return (false); }
		return (discovery.Ă());
	}

	public void checkReachable()
	{
		this.reachable = localNetwork.ā(this.group);
	}

	public boolean start()
	{
		// A second call while running, or before a previous listener thread has been cleared by
		// stop(), is refused.
		if (this.running || this.listenerThread != null) { return (false); }

		staleReaper = new StaleReaper();

		try
		{
			localAddress = localServer.ɗ();
			group = InetAddress.getByName(MULTICAST_ADDRESS);
		}
		catch (UnknownHostException e)
		{
			logError("Unable to create multicast group address -- " + e.getMessage() + " -- UPnP Services will not function");
			return (false);
		}

		this.localNetwork = new F(this);

		try
		{
			socket = new MulticastSocket(UPNP_PORT);
			// In java.net a true argument disables loopback, so false leaves it on; this host's
			// own packets can come back, and handlePacket's self-address checks drop them.
			socket.setLoopbackMode(false);
			java.net.InetAddress iface = InetAddress.getByName(localAddress);
			if (iface != null)
			{
				NetworkInterface intf = NetworkInterface.getByInetAddress(iface);
				if (intf != null)
				{
					socket.setNetworkInterface(intf);
					socket.setInterface(iface);
				}
				else
				{
					velneto.Logger.A.ā("UPNP_MANAGER:: Unable to determine which network interface server address [" + this.localAddress + "] is attached to");
				}
			}
			else
			{
				velneto.Logger.A.ā("UPNP_MANAGER:: Unable to convert local server address [" + this.localAddress + "] into network format");
			}

			int rxsiz = socket.getReceiveBufferSize();
			// A larger buffer lets announcements arriving in bursts queue up while the listener is
			// busy.
			socket.setReceiveBufferSize(32767);
			logInfo("Receive buffer was " + rxsiz + " bytes, now is " + socket.getReceiveBufferSize());

			socket.joinGroup(group);
			logNotice("VelneTo has started listening to the network associated with " + localServer.ɗ());
		}
		catch (Exception e)
		{
			logError("VelneTo is unable to join broadcast group - " + e.getMessage());
			logError("VelneTo will not be able to see other DVRs on the network");
			// Tears down whatever was set up and nulls socket and group, so the methods that test
			// socket == null treat the manager as not started.
			if (socket != null)
			{
				if (group != null)
				{
					try { socket.leaveGroup(group); } catch (Exception leave) { /* ignore */ }
					group = null;
				}
				try { socket.close(); }
				catch (Exception ie) { /* ignore */ }
				socket = null;
			}
			return (false);
		}

		velneTo.ā(this,"UPnP Broadcast Listener");
		velneTo.ā(staleReaper,"UPnP Stale ReplayTV Reaper");
		logInfo("UPNPManager Listener now running");
		return (true);
	}

	public void stop()
	{
		// Agents are stopped before the socket they were given is closed.
		stopAgents();
		if (this.discovery != null)
		{
			this.discovery.Ă();
		}

		if (this.localNetwork != null)
		{
			this.localNetwork.Ă();
		}

		running = false;

		if (this.listenerThread != null)
		{
			// The socket close below is what actually unblocks receive(); interrupt alone may not.
			// Because running is already false, the resulting exception is not logged.
			this.listenerThread.interrupt();
		}

		if (this.staleReaper != null)
		{
			staleReaper.stop();
		}

		if (this.listenerThread != null) { Thread.yield(); }

		// If start() never succeeded, socket is null here and these calls throw and are swallowed.
		try { socket.leaveGroup(group); }
		catch (Exception e) { /* ignore */ }
		group = null;

		try { socket.close(); }
		catch (Exception e) { /* ignore */ }
		socket = null;

		this.listenerThread = null;
		this.staleReaper = null;

		logInfo("UPnP Broadcast Listener Shutdown");
	}

	public boolean isReachable() { return (this.reachable); }

	private String getHostOf(String URL)
	{
		try
		{
			// Returns null for a malformed or empty string; an absent LOCATION header gives "", so
			// the location checks in handlePacket are skipped.
			return (new URL(URL)).getHost();
		}
		catch (Exception e)
		{
			return (null);
		}
	}

	private velneto.L.D lookupDevice(String location)
	{
		try
		{
			URL url = new URL(location);
			int port = url.getPort();
			// A URL without an explicit port reports -1, so port 80 is used.
			if (port < 0)   { port = 80; }
			String host = url.getHost();

			velneto.L.D device = velneto.L.D.ģ(host);
			if (device == null)
			{
				this.logInfo("Trying to get info on new DVR at " + host + ":" + port);
				// An unknown host gets a new record, which is only returned if its port is set and
				// ɟ() succeeds. A known one is returned directly when ȯ() is true, or refreshed
				// through ɟ() otherwise. Any exception gives null, which makes the recognizer
				// retry.
				if ((device = velneto.L.D.ą(host,-1))
				!= null)
				{
					logInfo("Got DVR Device record for " + device + ", now refreshing DVR info");
					device.ġ(port);
					if (device.ɟ())
					{
						logInfo("DVR info refreshed/loaded for " + device);
						return(device);
					}
				}
				return(null);
			}
			else if (device.ȯ())
			{
				logInfo("Found existing DVR at " + device.ɞ());
				return (device);
			}

			logInfo("Found existing DVR at " + device.ɞ() + " - refreshing of it's contents");
			if (device.ɟ())
			{
				return (device);
			}
			else
			{
				return (null);
			}
		}
		catch (Exception e)
		{
			logInfo("Error while creating discovered device -- " + e.getMessage());
			if (velneTo.Ė()) { e.printStackTrace(); }
		}

		return (null);
	}

	void startRecognition(H pkt)
	{
		synchronized(recognizing)
		{
			// Both checks and the insert happen under one lock, so two packets for the same
			// location cannot both be queued.
			if (recognizing.ą(pkt.ć))
			{
				logInfo("Attempt recognition of DVR at " + pkt.Ą + " but it is already in the recognition process - duplicate ignored");
				return;
			}

			if (devices.ą(pkt.ć))
			{
				logInfo("Attempt to recognize DVR at " + pkt.ć + " but it's already been recognized - duplicate ignored");
				return;
			}

			recognizing.Ą(pkt.ć,pkt);
			recognizer.enqueue(pkt);
		}
	}

	String getHeader(String pkt, String key)
	{
		int keyPos = pkt.indexOf(key + ": ");
		if (keyPos == -1)
		{
			return ("");
		}
		// Skips the key plus ": " and cuts before the line feed, dropping one more character, the
		// carriage return of a CRLF-terminated header.
		String header = pkt.substring(keyPos + (key.length() + 2));
		return (header.substring(0,header.indexOf("\n") - 1));
	}

	private void handlePacket(H pkt)
	{
		J device = null;

		// Only packets containing this device type URN are processed; all other SSDP traffic is
		// ignored.
		if (pkt.Ă.indexOf("urn:replaytv-com:device:ReplayDevice:1") == -1)
		{
			logInfo("Skipping non-Replay SSDP packet");
			return;
		}

		// The LOCATION value becomes the packet's key into the devices and recognizing tables.
		String url = (pkt.ć = getHeader(pkt.Ă,"LOCATION"));
		if (url != null)
		{
			String location = getHostOf(url);
			if (location != null)
			{
				logInfo("Received messages from client specified LOCATION as [" + location + "]");
				if (location.equals(this.localAddress))
				{
					logInfo("Received message that is from ourselves, though masquaraded as from another IP address -- skipping message");
					return;
				}

				// The host named in LOCATION replaces the datagram's sender address, so later
				// self-checks and logs use the advertised host.
				if (!location.equals(pkt.Ą))
				{
					logInfo("Received message received as [" + pkt.Ą + "], but is really from [" + location + "] -- fixing");
					pkt.Ą = location;
				}
			}
		}

		boolean fromUs = false;
		if (!fromUs && pkt.Ą.equals(localAddress))
		{
			logInfo("Received packet from ourselves via [" + pkt.Ą + "] -- ignoring packet");
			return;
		}

		String notifyToken = getHeader(pkt.Ă,"NTS");
		String discoverToken = getHeader(pkt.Ă,"MAN");

		// Discovery requests are handed to D and never treated as device announcements.
		if (discoverToken.indexOf("ssdp:discover") != -1)
		{
			logDebug("VelneTo has received a request that ALL DVRs identify themselves - responding");
			if (this.discovery != null)
			{
				this.discovery.ā(pkt);
			}
			return;
		}

		if (notifyToken.equals("ssdp:byebye"))
		{
			synchronized(devices)
			{
				device = (J) devices.Ĉ(pkt.ć);
				// A byebye for an unknown location, or for an entry whose Ą() is 0, is ignored.
				if (device == null || device.Ą() == 0) { return; }
			}

			logDebug("DVR at " + pkt.Ą + " has announced it's going offline - removing it from VelneTo");
			if (device != null && device.ă() != null)
			{
				logInfo("About to fire U/I Notification with cleanup task");

				postEvent(device.ă(),3,new DeviceRemovalTask(pkt,device));
			}
			return;
		}

		if (notifyToken.equals("ssdp:alive"))
		{
			// The containment check is outside the lock, so the entry is fetched again under it
			// before use.
			if (devices.ą(pkt.ć))
			{
				synchronized(devices)
				{
					device = (J) devices.Ĉ(pkt.ć);
					if (device != null && device.Ą() == 0)
					{
						this.logInfo("Received semi-known DVR location " + pkt.Ą + " -- ignoring message");
						return;
					}
				}

				device.Ć();
				logInfo("Received DVR alive message for " + device.ă().ə());
				this.postEvent(device.ă(),5);
			}
			else
			{
				this.startRecognition(pkt);
			}
			return;
		}

		// Unicast replies to our discovery search have no NTS header and start with this status
		// line; they go through recognition like new alive messages.
		if (pkt.Ă.startsWith("HTTP/1.1 200 OK"))
		{
			logInfo("Received DVR Discovery response");
			this.startRecognition(pkt);
			return;
		}

		logInfo("Unknown/unexpected packet received - ignored");
	}

	/**
	 * Add the given packet to the receiving queue
	 */
	void Ă(H pkt)
	{
		synchronized(incomingPackets)
		{
			incomingPackets.add(pkt);
			incomingPackets.notifyAll();
		}
	}

	public void run()
	{
		this.listenerThread = Thread.currentThread();
		this.listenerThread.setPriority(Thread.MAX_PRIORITY);
		velneTo.getVelneTo().Ă().ɗ();
		this.running = true;

		// One 2048-byte buffer is reused for every receive, and a new H is built from the datagram
		// before the next receive.
		byte[] buffer = new byte[2048];
		DatagramPacket receivePacket = new DatagramPacket(buffer,buffer.length);
		H pkt = null;

		while (this.running)
		{
			try
			{
				socket.receive(receivePacket);
				pkt = new H(receivePacket);
				logInfo("Received UPNP broadcast packet from " + pkt);
				Ă(pkt);
				pkt = null;
			}
			catch (Exception e)
			{
				// Errors are only logged while running, so the close performed by stop() ends the
				// loop quietly.
				if (running)
				{
					this.logInfo("Invalid broadcast received: " + e.getLocalizedMessage());
				}
			}
		}
	}

}
