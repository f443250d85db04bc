package velneto.K;

import velneto.D.E;
import velneto.D.O;
import velneto.Logger.A;

import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * This class is used to handle the broadcasting of a single device to the
 * network.  It is run on a timer through the timeout task, and will send
 * appropriate messages out the socket.  You should not need to create an
 * instance of this class manually, it should be controlled through the
 * K class.
 */
class G implements Runnable {

  /**
   * Shared by all instances and used only to number the task names.
   */
  private static int counter = 0;

  /** Socket to send broadcast messages on. */
  private DatagramSocket socket = null;

  /** InetAddress to broadcast too. */
  private InetAddress address = null;

  /** Has this broadcaster been started? */
  private boolean started = false;

  /** Have we done the alive portion of our broadcasting? */
  private boolean aliveDone = false;

  /** Device this broadcaster in serving up to the network. */
  private velneto.L.E device = null;

  /** Thread we are running in. */
  private Thread thread = null;

  /** Should we be sending out Alive messages or not? */
  private boolean sendAlive = false;

  /** Task we are running in. */
  private O task = null;

  /**
   * Constructor.
   * @param dev: VelneTo device to broadcast to the network.
   * @param send_alive: Should we send out Alive messages?
   * @param socket: Socket to use to broadcast.
   * @param address: Address to broadcast too.
   */
  public G(velneto.L.E dev, boolean send_alive, DatagramSocket socket, InetAddress address) {
    // The constructor hands the task to E.Ą().ą, and ā() passes it to E.Ą().ā. Every G that is
    // built should therefore be stopped through ā().
    this.device = dev;
    this.sendAlive = send_alive;
    this.socket = socket;
    this.address = address;

    // Start the broadcasting of the device.
    task = new O("UPNP_BROADCASTER_" + counter++, this);
    task.Ă(dev.ɺ());
    E.Ą().ą(task);

    started = true;
    // With send_alive false, aliveDone starts true and run() never sends alive.
    aliveDone = !sendAlive;
  }

  public velneto.L.E getDevice() {
    return device;
  }

  public boolean ă() {
    return sendAlive;
  }

  /**
   * Stop this broadcaster.
   */
  public boolean ā() {
    // Uses the same lock as run(), so a stop cannot interleave with an alive send.
    synchronized(this) {
      if (!started) {
        return false;
      }

      A.ă("Stopping broadcaster for " + device.ə());

      // Cleared before the byebye send, so a second stop returns false even when this byebye
      // fails.
      started = false;

      E.Ą().ā(task);

      if (!Ssdp.sendByeBye(device, socket, address)) {
        return false;
      }

      return true;
    }
  }

  /**
   * Broadcasts Alive messages on the network for the single device that this
   * instance is managing.  This method is called through a timer task,
   * and should not be called directly by users of this class.
   */
  public void run() {
    synchronized(this) {
      if (!aliveDone) {
        Ssdp.sendAlive(device, socket, address);
      }
      // Recomputed on every run. With sendAlive true it stays false, so each run sends alive
      // again. With sendAlive false nothing is sent.
      aliveDone = !sendAlive;
    }
  }
}
