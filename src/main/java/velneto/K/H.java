/*
 * Holds one received UDP datagram as text, with its sender's address and port, plus a code and the
 * time the caller set it.
 */
package velneto.K;

import java.net.DatagramPacket;
import java.net.InetAddress;

/**
   * SSDPMessage - structure holding the return data of a multicast UPNP message
   */
    public class H
    {

        H(DatagramPacket packet)
        {
            Ć = packet.getAddress();
            Ą = Ć.getHostAddress();
            ā = packet.getPort();
            length = packet.getLength();
            // Decodes only the received length, since the packet buffer may be longer; uses the
            // platform default charset.
            Ă = new String( packet.getData(), 0, length );
        }

        void mark( int code )
        {
            this.ą = code;
            this.ă = System.currentTimeMillis();
        }

        public String toString()
        {
            // Example: a 40-character payload shows only its first 15 characters after the host.
            return Ą + " [" + Ă.substring( 0, Math.min( 15, Ă.length() ) ) + "]";
        }
        int length = 0;

        String Ă = null;

        String ć = null;

        int ā = -1;

        InetAddress Ć = null;

        String Ą = null;

        int ą = -1;

        long ă = -1;
    }
