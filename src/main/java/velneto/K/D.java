package velneto.K;

import velneto.L.E;
import velneto.velneTo;

/**
 * This object wraps up the G class to provide a higher-level API
 * for dealing with the broadcaster.
 */
public class D {

  /** Manager we are attached to. */
  K manager = null;

  /** G being managed. */
  G broadcaster = null;

  /** Socket used for broadcaster. */
  java.net.DatagramSocket socket = null;

  /**
   * Created by ā(H). Its constructor passes itself to velneTo.ā, so creating it is the whole send
   * step.
   */
  class ResponseSender implements Runnable {
    H response = null;

    ResponseSender(H h) {
      this.response = h;
      velneTo.ā(this,
		  "Device Discovery Responder");
    }

    public void run() {
      // Wait a period of time before responding.
      try {
        // The 8000 ms wait comes before the reply. An interrupted sleep is ignored and the reply
        // is still sent.
        Thread.sleep(8000);
      }
      catch(Exception e) { }

      // socket is read when the wait ends, not when the reply was queued. Ă() during the wait sets
      // it to null.
      Ssdp.sendDiscoveryResponse(velneTo.getVelneTo().Ă(),
				 socket, response);

      response = null;
    }
  }

  /**
   * Constructor.
   */
  public D(K m) {
    this.manager = m;
  }

  /**
   * Start broadcasting of this device.
   * @param: sock: Socket to use to broadcast.
   * @param: address: InetAddress to send messages too.
   */
  public boolean ā(java.net.DatagramSocket sock,
		       java.net.InetAddress address) {
    // A second start while broadcasting returns false and keeps the existing socket.
    if (broadcaster != null) {
      return false;
    }

    E device = velneTo.getVelneTo().Ă();

    // Stored before the byebye and alive sends, so it stays set when either of them returns false.
    this.socket = sock;

    // Send a bunch of byebye messages for this device.
    if (!Ssdp.sendByeBye(device, socket, address)) {
      return false;
    }

    // Pause between the byebye and alive messages.
    try {
      // Two seconds between the byebye and alive rounds. An interrupt only shortens the pause.
      Thread.sleep(2000);
    }
    catch(Exception e) { 
    }

    // Send a bunch of alive messages so everyone knows we are here.
    if (!Ssdp.sendAlive(device, socket, address)) {
      return false;
    }

    // Sort out the G.
    broadcaster = manager.ā(velneTo.getVelneTo().Ă(), false);

    return true;
  }

  /**
   * Is the Discovery running?
   * @return: true/false
   */
  public boolean ā() {
    // Judged by the socket, not by the broadcaster.
    return (socket != null);
  }

  /**
   * Stop the broadcaster if running.
   */
  public boolean Ă() {
    if (broadcaster == null) {
      return false;
    }

    // The result of G's stop, including a failed byebye, is ignored. The fields are cleared either
    // way.
    broadcaster.ā();
    broadcaster = null;
    socket = null;
    
    return true;
  }

  /**
   * Transmit a response to a given packet received.
   */
  public boolean ā(H response) {
    // Replies are queued only while a broadcaster exists.
    if (broadcaster == null) {
      return false;
    }

    new ResponseSender(response);

    return true;
  }
}
