/*
 * Builds an HTTP-style message in memory: a start line and an ordered set of headers with unique
 * names, written to bytes with CRLF line ends and a blank line after the last header. Callers set
 * the start line and headers, then call Ă() to get the bytes. The no-argument ā() clears both.
 * Every method that touches this state is synchronized on the instance.
 */
package velneto.K;

import velneto.velneTo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Vector;

/**
   * This is an HTTP-style message: a start line followed by headers.
   */
    class I
    {
        class Header
        {
            String name= "";
            String value= "";
        }

        private Vector headers = new Vector();

        private String startLine;

        private byte [] crlf = { (byte)0x0d, (byte)0x0a };

        public I() {}

        public synchronized void ā(String startLine)
        {
            this.startLine = startLine;
        }

        public synchronized void ā(String name, String value)
        {
            // A null name or value is ignored without any error.
            if(name == null || value == null)
                return;
            int nHeaders = headers.size();
            Header header = null;
            // check for current value of name
            for(int i=0; i<nHeaders; i++)
            {
                header = (Header)headers.elementAt(i);
                if(header.name.equals(name))
                {
                    // Replacing a value keeps the header in its first position, so output order is
                    // the order of first insertion.
                    header.value = value;
                    return;
                }
            }
            // currently includes no header name, so create the new header
            header = new Header();
            header.name = name;
            header.value = value;
            headers.add(header);
        }
        public synchronized void ā()
        {
            headers.clear();
            startLine = null;
        }

        /**
         * Throws NullPointerException if no start line was set, including right after ā().
         */
        public synchronized byte[] Ă()
        {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            try
            {
                b.write(startLine.getBytes());
                b.write(crlf);
                int nHeaders = headers.size();
                Header header = null;
                for(int i=0; i<nHeaders; i++)
                {
                    header = (Header)headers.elementAt(i);
                    // Example: name Host and value x gives "Host: x" followed by CRLF; bytes use
                    // the platform default charset.
                    b.write(new String(header.name + ": " + header.value).getBytes());
                    b.write(crlf);
                }
                // This empty line ends the header block, as HTTP requires.
                b.write(crlf);
            }
            catch(IOException e)
            {
                if(velneTo.Ė())
                    e.printStackTrace();
                velneto.Logger.A.ă("Error composing UPnPMessage packet: " + e.getLocalizedMessage());
            }
            return(b.toByteArray());
        }
    }
