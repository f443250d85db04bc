package velneto.K;

import velneto.Logger.A;
import velneto.velneTo;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;

/**
 * This class is used to listen for UPnP Devices that exist on the network.
 */
public class F implements Runnable {

  /** Manager handling this discovery. */
  K manager = null;

  /** Socket to use for discovery. */
  DatagramSocket socket = null;

  /** Thread used for discovery */
  Thread thread = null;

  /** Are we running? */
  boolean running = false;

  /**
   * Constructor.
   */
  public F(K m) {
    this.manager = m;
  }

  /**
   * Start the discovery process.
   */
  public boolean ā(InetAddress addr) {
    // A non-null socket means discovery has already started, so a second start returns false.
    if (socket != null) {
      return false;
    }

    // Sort out our socket.
    try {
      // An unbound socket on a port chosen by the system. Replies to the discovery request sent
      // from it arrive here.
      socket = new DatagramSocket();
      int size = socket.getReceiveBufferSize();
      // The size is only a request to the OS, which may grant a different one. The log reads back
      // the actual value.
      socket.setReceiveBufferSize(32767);
      A.ă("UPNP_DISCOVERY:: Receive buffer was " + size +
                              " bytes, now is " + socket.getReceiveBufferSize());
    } catch (SocketException e) {
      socket = null;
      A.Ą("UPNP_DISCOVERY:: Unable to create UPnP Response socket -- "
				+ e.getMessage()
				+ " -- UPnP Disabled");
      return false;
    }

    // Create a thread to do the device discovery.
    running = true;
    velneTo.ā(this, "UPnP Device Discovery Listener");

    // Tell the world that we want to discover.
    if (!Ssdp.sendDiscovery(socket, addr)) {
      running = false;
      try { socket.close(); } catch (Exception e) { }
      socket = null;
      return false;
    }

    return true;
  }

  public boolean isRunning() {
    return running;
  }

  /**
   * Stop the discovery process.
   */
  public boolean Ă() {
    // Keyed on running, so stopping after a failed start returns false.
    if (!running) {
      return false;
    }
    running = false;
    // Closing the socket makes the blocked receive() throw. running is already false, so run()
    // breaks out.
    try { socket.close(); } catch (Exception e) { }
    socket = null;
    return true;
  }

  /**
   * This is where the packets are received and forwarded to the manager for
   * processing.
   */
  public void run() {
    // One buffer and one packet serve every receive. Datagrams longer than 2048 bytes are
    // truncated.
    byte[] buf = new byte[2048];
    DatagramPacket packet = new DatagramPacket(buf, buf.length);
    I message = null;

    // Run at highest possible priority.
    thread = Thread.currentThread();
    // 10 is Thread.MAX_PRIORITY.
    thread.setPriority(10);

    while (running) {
      try {
        socket.receive(packet);
        H h = new H(packet);

        A.ă("UPNP_DISCOVERY:: Received UPNP reply packet from " + h);

        manager.Ă(h);
      }
      catch (Exception e) {
        // If the exception was thrown because we are shutting down, just exit
        if (!running) {
          break;
        }

	// Other failures, including exceptions from H or manager.Ă, are logged and listening
	// continues.
	A.ă("UPNP_DiSCOVERY:: Invalid UPnP Discovery message received: " + e.getLocalizedMessage());
      }
    }
  }
}
