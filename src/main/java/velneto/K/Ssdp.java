package velneto.K;

import velneto.Logger.A;
import velneto.L.D;
import velneto.L.E;
import velneto.velneTo;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * Implements SSDP messaging.
 */
public class Ssdp {

  /**
   * These templates are shared by every call. The synchronized senders overwrite LOCATION, NT and
   * USN before each transmission, so the placeholder values set here are never meant to go out.
   */
  static private I responseMessage = new I();
  static private I discoverMessage = new I();
  static private I byebyeMessage = new I();
  static private I aliveMessage = new I();

  static {
    // Built once when the class loads.
    responseMessage.ā();
    responseMessage.ā("HTTP/1.1 200 OK");
    responseMessage.ā("Date","Thu, 01 Jan 1970 00:17:37 GMT");
    responseMessage.ā("Server","Unknown/0.0 UPnP/1.0 Virata-EmWeb/R6_0_1");
    responseMessage.ā("LOCATION","http://NO_IP_ADDR/Device_Descr.xml");
    // max-age is the number of seconds receivers keep the announcement as valid.
    responseMessage.ā("CACHE-CONTROL","max-age = 1830");
    responseMessage.ā("ST","urn:replaytv-com:device:ReplayDevice:1");
    responseMessage.ā("USN","uuid:NO_UUID::urn:replaytv-com:device:ReplayDevice:1");

    discoverMessage.ā();
    discoverMessage.ā("M-SEARCH * HTTP/1.1");
    discoverMessage.ā("Date","Thu, 01 Jan 1970 00:17:37 GMT");
    discoverMessage.ā("Server","Unknown/0.0 UPnP/1.0 Virata-EmWeb/R6_0_1");
    discoverMessage.ā("LOCATION","http://NO_IP_ADDR/Device_Descr.xml");
    discoverMessage.ā("HOST", "239.255.255.250:1900");
    discoverMessage.ā("MAN", "ssdp:discover");
    // MX lets responders delay their replies by up to 10 seconds.
    discoverMessage.ā("MX", "10");
    discoverMessage.ā("ST","urn:replaytv-com:device:ReplayDevice:1");
    
    byebyeMessage.ā();
    byebyeMessage.ā("NOTIFY * HTTP/1.1");
    byebyeMessage.ā("Date", "Thu, 01 Jan 1970 00:17:37 GMT");
    byebyeMessage.ā("Server","Unknown/0.0 UPnP/1.0 Virata-EmWeb/R6_0_1");
    byebyeMessage.ā("HOST", "239.255.255.250:1900");
    byebyeMessage.ā("NTS", "ssdp:byebye");
    byebyeMessage.ā("CACHE-CONTROL", "max-age = 1830");
    byebyeMessage.ā("LOCATION", "http://UNKNOWN/Device_Descr.xml");
    byebyeMessage.ā("NT", "upnp:rootdevice");
    byebyeMessage.ā("USN", "uuid:NO_UUID::upnp:rootdevice");
    
    aliveMessage.ā();
    aliveMessage.ā("NOTIFY * HTTP/1.1");
    aliveMessage.ā("Date", "Thu, 01 Jan 1970 00:17:37 GMT");
    aliveMessage.ā("Server","Unknown/0.0 UPnP/1.0 Virata-EmWeb/R6_0_1");
    aliveMessage.ā("HOST", "239.255.255.250:1900");
    aliveMessage.ā("NTS", "ssdp:alive");
    aliveMessage.ā("CACHE-CONTROL", "max-age = 1830");
    aliveMessage.ā("LOCATION", "http://UNKNOWN/Device_Descr.xml");
    aliveMessage.ā("NT", "upnp:rootdevice");
    aliveMessage.ā("USN", "uuid:NO_UUID::upnp:rootdevice");
  }

  /**
   * Transmit the given message on the given destination using the given socket.
   * @param message: Message to send.
   * @param socket: Socket to use.
   * @param address: Address to send message to.
   * @param port: Port to send message to.
   */
  static boolean send(I message, DatagramSocket socket, InetAddress address, int port) {
    byte data[] = message.Ă();
    DatagramPacket packet = new DatagramPacket(data, data.length, address, port);

    // An IOException is logged and turned into false, and the stack trace is printed only when
    // velneTo.Ė() holds.
    try {
      socket.send(packet);
    }
    catch(IOException ioe) {
      if (velneTo.Ė()) {
        ioe.printStackTrace();
      }
      A.ă("Error sending UPnP Message: " + ioe.getLocalizedMessage());
      return false;
    }

    return true;
  }

  /**
   * Transmit a given message to the UPnP default port 
   * @param message: Message to send
   */
  static boolean send(I message, DatagramSocket socket, InetAddress address) {
    // 1900 is the standard SSDP port.
    return send(message, socket, address, 1900);
  }
  
  /**
   * Send ByeBye Messages for given DVA.
   * @param device: Device to send messages for.
   * @param socket: Socket to use for transmission.
   * @param address: Broadcast address to send messages too.
   * 
   * @return: true if all messages were transmitted, otherwise false.
   */
  static synchronized boolean sendByeBye(D device, DatagramSocket socket,  InetAddress address) {
    // Sends three datagrams with NT set to the root device, then the device uuid, then the device
    // type. The first failed send stops the sequence, so the later datagrams are not sent.
    A.ă("UPNP:: Sending BYEBYE message for " + device.ɗ());

    byebyeMessage.ā("LOCATION",
                    "http://" + device.ɗ() + "/Device_Descr.xml");
    
    byebyeMessage.ā("NT", "upnp:rootdevice");
    byebyeMessage.ā("USN","uuid:" + device.ȱ() + "::upnp:rootdevice");
    
    if (!send(byebyeMessage, socket, address)) {
      return false;
    }
    
    byebyeMessage.ā("NT","uuid:" + device.ȱ());
    byebyeMessage.ā("USN","uuid:" + device.ȱ());

    if (!send(byebyeMessage, socket, address)) {
      return false;
    }

    byebyeMessage.ā("NT","urn:replaytv-com:device:ReplayDevice:1");
    byebyeMessage.ā("USN","uuid:" + device.ȱ());
    byebyeMessage.ā("USN","uuid:" + device.ȱ() + "::urn:replaytv-com:device:ReplayDevice:1");

    if (!send(byebyeMessage, socket, address)) {
      return false;
    }
    
    return true;
  }

  /**
   * Send ALIVE messages for given DVA.
   * @param device: Device to send messages for.
   * @param socket: Socket to use for transmission.
   * @param address: Broadcast address to send messages too.
   * 
   * @return: true if all messages were transmitted, otherwise false.
   */
  static synchronized boolean sendAlive(D device, DatagramSocket socket, InetAddress address) {
    // Uses the same three-datagram sequence as sendByeBye; DVA_VERSION is set only for E devices.
    A.ă("UPNP:: Sending ALIVE message for " + device.ɗ());

    aliveMessage.ā("LOCATION",
                   "http://" + device.ɗ() + "/Device_Descr.xml");
        
    aliveMessage.ā("NT", "upnp:rootdevice");
    aliveMessage.ā("USN", "uuid:" + device.ȱ() + "::upnp:rootdevice");
    if (device instanceof E) {
      aliveMessage.ā("DVA_VERSION","V3.1");
    }
    
    if (!send(aliveMessage, socket, address)) {
      return false;
    }

    aliveMessage.ā("NT","uuid:" + device.ȱ());
    aliveMessage.ā("USN","uuid:" + device.ȱ());

    if (!send(aliveMessage, socket, address)) {
      return false;
    }
    
    aliveMessage.ā("NT","urn:replaytv-com:device:ReplayDevice:1");
    aliveMessage.ā("USN","uuid:" + device.ȱ());
    aliveMessage.ā("USN","uuid:" + device.ȱ() + "::urn:replaytv-com:device:ReplayDevice:1");

    if (!send(aliveMessage, socket, address)) {
      return false;
    }
    
    return true;
  }

  /**
   * Send DISCOVERY message.  Used to ask other DVA devices to respond.
   */
  static boolean sendDiscovery(DatagramSocket socket, InetAddress address) {
    A.ă("UPNP:: Sending DISCOVERY request");

    discoverMessage.ā("LOCATION",
                      "http://" + velneTo.getVelneTo().Ă().ɗ()+ "/Device_Descr.xml");

    return send(discoverMessage, socket, address);
  }
  
  /** 
   * Send DISCOVERY RESPONSE message.  Used to let other DVA devices know
   * that this device exists.
   */
  static synchronized boolean sendDiscoveryResponse(D device, DatagramSocket socket, H h) {
    // This is a single reply sent to h.Ć on port h.ā, rather than to the default port 1900.
    A.ă("UPNP:: Sending DISCOVERY RESPONSE message for " + device.ɗ());

    if (device instanceof E) {
      responseMessage.ā("DVA_VERSION","V3.1");
    }
    
    responseMessage.ā("LOCATION",
                      "http://" + device.ɗ() + "/Device_Descr.xml");
    responseMessage.ā("USN","uuid:" + device.ȱ() + "::urn:replaytv-com:device:ReplayDevice:1");

    return send(responseMessage, socket, h.Ć, h.ā);
  }
}
