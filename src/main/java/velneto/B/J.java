package velneto.B;

import velneto.D.S;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Properties;
import java.util.StringTokenizer;

public class J {
	public String Ą;
	public String ĉ;
	public Properties ā;
	public Properties Ć;
	public String requestLine;
	public String protocol;
	public String unused;


	velneto.L.D device = null;


	DataInputStream input;

    /**
     * Parsing reads only up to the blank line after the headers; skipRemaining then discards just
     * the bytes already available.
     */
    public J(DataInputStream input)
	throws IOException
    {
		// Store this for later
        this.input = input;

		// Create our properties
        ā = new Properties();
        Ć = new Properties();

        // Parse this request
        parseRequest();

		// Skip to the end of the request header
        skipRemaining();
    }

    public void ā(velneto.L.D device) {
    	// Save it
		this.device = device;

		if(this.device != null) {
			// See if the client has identified itself via the
			// x-user-agent header
			String xUserAgent = ā.getProperty("x-user-agent");
			if(xUserAgent != null) {
				// See if we know who this is
				velneto.F.B tmpType = velneto.F.B.ā(xUserAgent);
				if(tmpType != null) {
					// See if we should change over
					if(tmpType != this.device.ɨ()) {
						velneto.Logger.A.ă("HTTP_REQUEST:: Altering client dev type from " + this.device.ɨ() + " to " + tmpType);

						this.device.ā(tmpType);
					}
				}
			}
		}
    }

    public velneto.L.D getDevice() {
    	return device;
    }

	/**
	 * Discards whatever input is still available after the request header.
	 */
    private void skipRemaining() throws IOException {
        int totalLen = 0;
        // Only bytes already received are dropped; a body that arrives later stays in the stream.
        while(input.available() > 0) {
        	input.read();
        	totalLen++;
		}
    }

    private String readLine() throws IOException {
		StringBuffer sb = new StringBuffer(64);

		return S.ā(input, sb);
    }

    private void parseRequest() throws IOException {
		try {
			// Log it
			velneto.Logger.A.ă("Trying to process next HTTP request");

			// Retrieve first line and parse it
			requestLine = readLine();
			if(requestLine == null) {
				throw new IOException("Connection closed before request line");
			}

			// Log that new request
			velneto.Logger.A.ă("Request: " + requestLine);

			// Split request line into tokens
			StringTokenizer st = new StringTokenizer(requestLine, " ");

			// Get the http request type
			if(st.hasMoreTokens()) {
				Ą = st.nextToken();
			}
			else {
				velneto.Logger.A.ă("HTTP_REQUEST:: no request type");
				Ą = "";
			}
			velneto.Logger.A.ă("requestType: " + Ą);

			// Get the path
			if(st.hasMoreTokens()) {
				ĉ = st.nextToken();
			}
			else {
				velneto.Logger.A.ā("no request path");
				ĉ = "";
			}

			// If params exist starting with a question-mark, then parse
			int qmi = ĉ.indexOf('?');
			if(qmi >= 0) {
				Ć = parseParams(ĉ.substring(qmi+1));
				ĉ = ĉ.substring(0, qmi);
			}
			else {
				Ć = new Properties();
			}

			//  Get the protocol
			if(st.hasMoreTokens()) {
				protocol = st.nextToken();
			}
			else {
				velneto.Logger.A.ă("HTTP_REQUEST:: no request protocol");
				protocol = "";
			}

			// Read the header lines up to the first empty line
			String line = readLine();
			// A null line (end of stream) also ends the header block.
			while((line != null) && (line.length() > 0)) {
				velneto.Logger.A.ă("HTTP_REQUEST_HDR:: " + line);

				int p = line.indexOf(':');
				if(p < 0) {
					velneto.Logger.A.ă("HTTP_REQUEST:: Malformed request line: " + line);
					line = readLine();
					continue;
				}

				String name = line.substring(0,p).trim();
				String value = line.substring(p+1, line.length()).trim();

				// Names are lowercased, so getHeader finds a header only by its lowercase name. A
				// repeated header keeps its last value.
				ā.setProperty(name.toLowerCase(), value);

				line = readLine();
			}
		}
		catch(IOException ioe) {
			if(device != null) {
				velneto.Logger.A.Ą("HTTP_REQUEST:: Error while parsing server request (probably checking DVR timestamp) from DVR " + device.ə() + " -- " + ioe.getMessage());
			}
			else {
				velneto.Logger.A.Ą("HTTP_REQUEST:: Error while parsing server request (probably checking DVR timestamp) from new client -- " + ioe.getMessage());
			}

			throw ioe;
		}
    }

    public String getHeader(String name) {
        return ā.getProperty(name);
    }

	private Properties parseParams(String queryString)
	throws IOException
    {
        Properties p = new Properties();

        StringTokenizer st = new StringTokenizer(queryString, "&");
        while(st.hasMoreTokens()) {
            String param = st.nextToken();
            // Split at the first '=', so "a=b=c" gives a -> "b=c" and "a" gives a -> "".
            int eq = param.indexOf('=');
            String name, value;
            if(eq >= 0) {
                name = param.substring(0, eq);
                value = param.substring(eq+1);
            }
            else {
                name = param;
                value = "";
            }


            // Bad escapes such as a trailing "%", "%4" or non-hex digits raise runtime exceptions
            // in decodeUrl. A value that is a single quote character also fails when its quotes
            // are stripped. All of these are reported to the caller as IOException.
            try {
                name = decodeUrl(name);
                value = decodeUrl(value);
            }
            catch(RuntimeException re) {
                // Malformed escape sequence in the query string
                throw new IOException("Malformed request parameter: " + param);
            }

			// A "__Q_" parameter carries the whole query string in encoded
			// form; decode it and parse that instead
			if(name.compareTo("__Q_") == 0) {
				velneto.J.D decoder = velneto.J.B.ā(1);

				// Decode the value
				decoder.ā(value);

				// Figure out what this actually is
				String paramString = decoder.ă();

				// Return this
				return parseParams(paramString);
			}

			p.put(name, value);
        }

        return p;
    }

    private String decodeUrl(String value) {
        StringBuffer retStr = null;
        StringTokenizer st;

		// Remove any enclosing quotes
		if(value.startsWith("\"") && value.endsWith("\"")) {
			value = value.substring(1, value.length()-1);
		}

        // The decoding process will be driven by the occurrence of the escape
        // chars (%) in the stream
        st = new StringTokenizer(value, "%", true);

        int c1;  // Working values
        int dc1;

        retStr = new StringBuffer();

        while(st.hasMoreTokens()) {
            String next = st.nextToken();

            if(next.equals("%")) {
                // The next token starts with 2 hex digits, possibly followed
                // by plain text
                String otherBytes = st.nextToken();

                // Form the first byte as an integer -- only take two
				// characters
                c1 = Integer.parseInt(otherBytes.substring(0,2), 16);

                // If it's a standard byte, then it is transmitted directly
                if((c1 & 128) == 0) {
                    dc1 = (char) c1;
                }
                else if(((c1 & 224) == 192)){
                    // If it is not standard, it indicates multi-byte
                    // characters

                    // This is a two byte sequence -- skip the escape
                    // and read the next byte
                    st.nextToken();
                    otherBytes = st.nextToken();
                    int c2 = Integer.parseInt(otherBytes.substring(0,2), 16);

                    // E.g. "%C3%A9": (0xC3 & 31) << 6 = 192, plus 0xA9 & 127 = 41, gives 233.
                    dc1 = ((c1 & 31) << 6) + (c2 & 127);
                }
                else {
                    // This is a three byte sequence
                    st.nextToken();
                    int c2 = Integer.parseInt(st.nextToken().substring(0,2), 16);
                    st.nextToken();
                    otherBytes = st.nextToken();
                    int c3 = Integer.parseInt(otherBytes.substring(0,2), 16);

                    dc1 = ((c1 & 15) << 12) + ((c2 & 127) << 6) + (c3 & 127);
                }

                // Strip off extra bytes which might have been parsed as hex digits
                otherBytes = otherBytes.substring(2);

                // Add the character this represents
                retStr.append((char) dc1);

                // Add any remaining bytes back
                retStr.append(otherBytes);
            }
            else {
                // Add this number of bytes back
                retStr.append(next);
            }
        }

        return retStr.toString();
    }

}
