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
            address = packet.getAddress();
            hostAddress = address.getHostAddress();
            port = packet.getPort();
            length = packet.getLength();
            // Decodes only the first length bytes, since the packet buffer can be larger than what
            // was received; uses the platform default charset.
            data = new String( packet.getData(), 0, length );
        }

        /**
         * Records a result code and the moment it was set; time stays -1 and code -1 until this is
         * called.
         */
        void mark( int code )
        {
            this.code = code;
            this.time = System.currentTimeMillis();
        }

        public String toString()
        {
            // Shows at most the first 15 characters of the payload, so short messages do not
            // throw.
            return hostAddress + " [" + data.substring( 0, Math.min( 15, data.length() ) ) + "]";
        }
        int length = 0;

        String data = null;

        String label = null;

        int port = -1;

        InetAddress address = null;

        String hostAddress = null;

        int code = -1;

        long time = -1;
    }
