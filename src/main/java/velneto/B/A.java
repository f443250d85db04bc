/*
 * Lists the machine's IPv4 addresses, each paired with its network interface, and works out a
 * classful netmask for an address. ă() walks every interface and every address on it, skips any
 * address that is not 4 bytes long, and passes each remaining pair to an L along with its host
 * address string. It then returns them as an array, or null when there are none. getNetmask()
 * computes the mask lazily through the static ā(InetAddress) and keeps it in the instance.
 * ā(String) turns a dotted-quad string into an InetAddress and returns null on any parse failure.
 */
package velneto.B;

import velneto.D.L;
import velneto.velneTo;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.StringTokenizer;

/**
 **  This class represents a bindable network address.
 **/

public class A
{

  //************************************************************
  //  Static methods
  //************************************************************

  public static InetAddress ā(InetAddress address)
  {
    byte[] ipb = address.getAddress();
    // Java bytes are signed, so the mask brings the first octet into 0..255; for example 200 is
    // stored as -56 and comes back as 200.
    int ba=(int)ipb[0]; ba = ba & 0xFF;
    InetAddress netmask = null;

    // The mask starts at all zeros, so a first octet of 224 or more matches no branch and gives
    // 0.0.0.0.
    byte[] mb = new byte[4];
    mb[0] = (byte)0; mb[1] = (byte)0;
    mb[2] = (byte)0; mb[3] = (byte)0;

    if (ba <= 127)
    { // Class A
      // A byte of -1 is 0xFF, which reads as 255 in the mask.
      mb[0] = -1;
    } else if (ba < 192)
    { // Class B
      mb[0] = -1; mb[1] = -1;
    } else if (ba < 224)
    { // C Class
      mb[0] = -1; mb[1] = -1; mb[2] = -1;
    }

    try
    {
      netmask = InetAddress.getByAddress(mb);
    } catch (Exception e)
    {
      velneto.Logger.A.Ą(
        "BINDABLE_SERVER_ADDRESS:: Could not create NetMask for IP address " +
        address.getHostAddress() + " -- " +
        e.getMessage());

      if (velneTo.Ė()) e.printStackTrace();
      return(netmask);
    }

    return(netmask);
  }

  public static InetAddress ā(String address)
  {
    byte[] quad = new byte[4];
    int counter=0;
    int temp=0;

    StringTokenizer st = new StringTokenizer(address, ".");

    while(st.hasMoreTokens())
    {
      try
      {
        temp = Integer.parseInt(st.nextToken());
        // The cast keeps the low 8 bits, so 192 is stored as -64 and read back as 192. A fifth
        // token overruns quad, and that exception is caught below, so the method returns null.
        quad[counter++] = (byte)temp;
      } catch (Exception e)
      {
        velneto.Logger.A.Ą(
          "BINDABLE:: Unable to parse passed dotted quad IPV4 address [" +
          address + "] -- " +
          e.getMessage());

        if (velneTo.Ė()) e.printStackTrace();
        return(null);
      }
    }

    // Rejects input with fewer than four parts, such as "10.0.1".
    if (counter != 4)
    {
      velneto.Logger.A.Ą(
        "BINDABLE:: Unable to parse passed dotted quad IPV4 address [" +
        address + "] -- Wrong number of quads!");

      if (velneTo.Ė()) Thread.currentThread().dumpStack();
      return(null);
    }

    InetAddress foo = null;

    try
    {
      foo = InetAddress.getByAddress(quad);
    } catch (Exception e)
    {
      velneto.Logger.A.Ą(
        "BINDABLE:: Unable to convert parsed dotted quad IPV4 address [" +
        address + "] into an InetAddress -- " +
        e.getMessage());

      if (velneTo.Ė()) e.printStackTrace();
      return(null);
    }

    return(foo);
  }

  public static A[] ă()
  {
    L addresses = new L();
    boolean somethingNotLoopback = false;

    Enumeration interfaceList = null;
    NetworkInterface networkInterface = null;
    Enumeration addressList = null;
    InetAddress addr = null;
    A ni = null;

    try
    {
      interfaceList = NetworkInterface.getNetworkInterfaces();

      if (interfaceList.hasMoreElements())
      {
        velneto.Logger.A.ă("BINDABLE:: There are network interfaces on this machine");
      } else
      {
        velneto.Logger.A.ă(
          "BINDABLE:: There are NO network interfaces on this machine");
      }
    } catch (Exception noInterfaces)
    {
      velneto.Logger.A.Ą(
        "BINDABLE:: Unable to fetch list of network interfaces -- " +
        noInterfaces.getMessage());

      if (velneTo.Ė()) noInterfaces.printStackTrace();
      return(null);
    }

    while (interfaceList.hasMoreElements())
    {
      networkInterface = (NetworkInterface)interfaceList.nextElement();
      velneto.Logger.A.ă("BINDABLE:: Found Network Interface " +
        networkInterface.getDisplayName());

      addressList = networkInterface.getInetAddresses();

      while (addressList.hasMoreElements())
      {
        addr = (InetAddress)addressList.nextElement();
        // The server is IPv4 throughout, so IPv6 addresses are left out.
        if (addr.getAddress().length != 4) continue;
        ni = new A(networkInterface, addr);

        // This flag only decides whether the "no networks" message is logged; loopback addresses
        // are still returned.
        if (! addr.isLoopbackAddress()) somethingNotLoopback = true;

        velneto.Logger.A.ă(
          "BINDABLE:: Detected Available Interface " +
          ni.toString());

        addresses.ā(ni.ā().getHostAddress(), ni);
      }
    }

    velneto.Logger.A.ă(
      "BINDABLE:: There are " +
      addresses.ć() +
      " network interfaces on this system");

    if (! somethingNotLoopback)
    {
      velneto.Logger.A.ă(
        "BINDABLE:: There do not appear to be any networks on this system");
    }

    // Returns null rather than an empty array, so callers must check for null.
    if (addresses.ć() == 0) return(null);

    // The array is sized from the L's count before the L fills it.
    A[] rV = new A[addresses.ć()];
    addresses.ā(rV);
    return(rV);
  }

  //**********************************************************************
  //  Instance data
  //**********************************************************************

  NetworkInterface networkInterface=null;
  InetAddress address=null;
  InetAddress netmask=null;

  //**********************************************************************
  //  Constructor is package-private, use the static methods exposed above
  //**********************************************************************

  A (NetworkInterface networkInterface, InetAddress address)
  {
    this.networkInterface = networkInterface;
    this.address = address;
  }

  public NetworkInterface getNetworkInterface()
  {
    return(networkInterface);
  }

  public InetAddress ā()
  {
    return(address);
  }

  /**
   * The mask is computed once from the address's first octet and then reused on later calls.
   */
  public InetAddress getNetmask()
  {
    if (netmask != null) return(netmask);
    netmask = ā(address);
    return(netmask);
  }

  public String toString()
  {
    return(address.getHostAddress() + " on " + networkInterface.getDisplayName());
  }
}
