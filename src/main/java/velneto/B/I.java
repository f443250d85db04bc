package velneto.B;

import velneto.velneTo;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class I {
	private static final byte[] CRLF = new byte[] { 13, 10 };
	private static final byte[] LF = new byte[] { 10 };
	/**
	 * writeChunk leaves its data unterminated, so this ending sequence starts with the same two
	 * bytes as CRLF to close that data before the zero-size chunk.
	 */
	private static final byte[] LAST_CHUNK = new byte[] { 13, 10, 48, 13, 10, 13, 10 };
	private static final String EPOCH_DATE = "Thu, 01 Jan 1970 04:36:49 GMT";
	private static final int UNUSED_32467 = 32467;
	private static final int UNUSED_32768 = 32768;
	private static final int UNUSED_12 = 12;
	private static final String OK_STATUS = "200 OK";
	
	static Vector GLOBAL_LISTENERS = null;

	/**
	 * Synchronized on the class, so concurrent registrations cannot both create the Vector; a
	 * listener already present is ignored.
	 */
	public static synchronized void addGlobalListener(F listener) {
		if(listener == null) {
			return;
		}

		if(GLOBAL_LISTENERS == null) {
			GLOBAL_LISTENERS = new Vector();
		}

		if(GLOBAL_LISTENERS.contains(listener)) {
			return;
		}

		GLOBAL_LISTENERS.add(listener);
	}

	public static void removeGlobalListener(F listener) {
		if((GLOBAL_LISTENERS == null) || (listener == null)) {
			return;
		}

		GLOBAL_LISTENERS.remove(listener);
	}
	
	
	public Hashtable headers = null;

	private byte[] data = null;

	// Generic device object we attempt preset into this, if we know A priori
	// who's talking to us
	private velneto.L.D device = null;


	// Output stream of the client connection; the body is buffered
	// separately until Ą() is called
	private OutputStream out = null;
	private ByteArrayOutputStream body = null;

	private String status = OK_STATUS;

	// Listeners to this upload
	Vector listeners = null;
	G upload = null;

	public I(OutputStream outStream, velneto.L.D d) {
		headers = new Hashtable();
		out = outStream;
		body = new ByteArrayOutputStream();
		device = d;
	}

	public velneto.L.D getDevice() {
		return device;
	}

	public void addListener(F listener) {
		if(listener == null) {
			return;
		}

		synchronized(this) {
			if(listeners == null) {
				listeners = new Vector();
			}

			if(listeners.contains(listener)) {
				return;
			}

			listeners.add(listener);
		}
	}

	public void removeListener(F listener) {
		if((listener == null) || (listeners == null)) {
			return;
		}

		listeners.remove(listener);
	}

	/**
	 * Runs under this object's lock, so addListener blocks until all listeners have been called.
	 * upload must already be set; serveFile assigns it before the first dispatch. The event type
	 * is set on upload only for the duration of the calls and then reset to 0.
	 */
	void dispatchEvent(int eventType) {
		int size = 0;
		synchronized(this) {
			if(listeners == null) {
				return;
			}

			if((size = listeners.size()) == 0) {
				return;
			}

			upload.ā(eventType, null);
			// Listeners are called newest first. An exception from one is logged and does not stop
			// the rest.
			for(int i=size-1; i>=0; i--) {
				try {
					((F) listeners.elementAt(i)).ā(upload);
				}
				catch(Exception ex) {
					velneto.Logger.A.ă("Error while dispatching ReplayUpload event -- " + ex.getMessage());

					if(velneTo.Ė()) {
						ex.printStackTrace();
					}
				}
			}
			upload.ā(0, null);
		}
	}

	void dispatchError(IOException exception) {
		int size = 0;
		synchronized(this) {
			if(listeners == null) {
				return;
			}

			if((size = listeners.size()) == 0) {
				return;
			}

			// Event type 6: error
			upload.ā(6, exception);
			for(int i=size-1; i>=0; i--) {
				try {
					((F) listeners.elementAt(i)).ā(upload);
				}
				catch(Exception ex) {
					velneto.Logger.A.ă("Error while dispatching ReplayUpload error event -- " + ex.getMessage());

					if(velneTo.Ė()) {
						ex.printStackTrace();
					}
				}
			}
			upload.ā(0, null);
		}
	}

	public void ā(String newStatus) {
		status = newStatus;
	}

	public String getStatus() {
		return status;
	}

	public void resetStatus() {
		status = OK_STATUS;
	}

	public void setHeader(String name, String value) {
		headers.put(name, value);
	}

	public void setData(byte[] data) {
		this.data = data;
	}

	public void writeHeaders() throws IOException {
		String tmpLine = null;

		// Status line
		writeLine(out, "HTTP/1.1 " + status);

		// Reset the status to "OK" so that it is ready for immediate re-use
		resetStatus();

		// Iterate over headers
		Enumeration e = headers.keys();
		// Hashtable gives no ordering, so header lines may come out in any order.
		while(e.hasMoreElements()) {
			tmpLine = (String) e.nextElement();
			String tmpValue = (String) headers.get(tmpLine);
			writeLine(out, tmpLine + ": " + tmpValue);
		}

		// Cap it off
		writeLine(out);
	}

	public void appendBody(String data) throws IOException {
		velneto.Logger.A.ă("HTTP_RESP:: BODY [" + data + "]");
		body.write(data.getBytes());
	}

	public void appendBody(byte[] data) throws IOException {
		body.write(data);
	}


	public static void writeString(OutputStream out, String toWrite) throws IOException {
		velneto.Logger.A.ă("HTTP_RESP:: STRING [" + toWrite + "]");
		out.write(toWrite.getBytes());
	}

	public static void writeLine(OutputStream out) throws IOException {
		velneto.Logger.A.ă("HTTP_RESP:: LN \\r\\n");
		out.write(CRLF);
	}

	public static void writeNewline(OutputStream out) throws IOException {
		velneto.Logger.A.ă("HTTP_RESP:: NEWLINE \\n");
		out.write(LF);
	}

	public static void writeLine(OutputStream out, String toWrite) throws IOException {
		velneto.Logger.A.ă("HTTP_RESP:: STR_LN [" + toWrite + "]\\r\\n");
		out.write(toWrite.getBytes());
		out.write(CRLF);
	}

	public void writeLine(String toWrite) throws IOException {
		writeLine(out, toWrite);
	}

	public void writeLine() throws IOException {
		writeLine(out);
	}

	public void writeNewline() throws IOException {
		writeNewline(out);
	}

	/**
	 * Headers go out only here, so setStatus and setHeader must be called before finish; the whole
	 * body is sent as one chunk.
	 */
	public void Ą() throws IOException {
		// Write the full headers
		writeHeaders();

		// Write the buffered body as a single chunk
		writeChunk(body.toByteArray());

		// Write out the final chunk
		writeEndChunk();
	}

	/**
	 * No CRLF follows the data, so each call must be followed by writeEndChunk before another
	 * chunk can be sent.
	 */
	public void writeChunk(byte[] data) throws IOException {
		// Output the size of the chunk we're about to output as
		// at least 8 hex digits
		writeLine(out, toHex8(data.length));

		out.write(data);
	}

	public void writeEndChunk() throws IOException {
		out.write(LAST_CHUNK);
	}

	public void ą() {
		setHeader("Date", EPOCH_DATE);

		setHeader("Server", "Unknown/0.0 UPnP/1.0 Virata-EmWeb/R6_0_1");
        setHeader("Transfer-Encoding", "chunked");
        setHeader("Connection", "close");
        setHeader("Content-Type", "text/plain");
        setHeader("Expires", EPOCH_DATE);
        setHeader("Last-Modified", EPOCH_DATE);
        setHeader("Cache-Control", "no-cache");
        setHeader("Pragma", "no-cache");

		setHeader("X-User-Agent", "VelneTo");
	}


	// Sends the given file, starting at the given offset, as a sequence of
	// chunks and notifies the listeners about the progress
	public void serveFile(String file, long offset) throws IOException {
		long lastTmpSize = -1;

		E file2Serve = null;
		E.A chunk = null;

		try {
			file2Serve = new E(file, offset);
		}
		catch(FileNotFoundException fnfe) {
			// Close the file (which should be null at this point)
			if(file2Serve != null) {
				file2Serve.ă();
			}

			// Tell the log that we can't find the file
			velneto.Logger.A.Ą("Requested file " + file + " was not found");

			// Send a short error chunk to the client instead;
			// always 8 hex digits of length on the chunk
			try {
			  // Nine is the eight-character code plus its newline.
			  writeLine(out, "00000009");
			  writeString(out, "80820005" + "\n");
			  writeEndChunk();
				out.flush();
			}
			catch(IOException ioe) {
				velneto.Logger.A.Ą("Unable to even send a failure notice to remote client -- " +
					ioe.getMessage());
			}

			return;
		}

		if(GLOBAL_LISTENERS != null) {
			synchronized(this) {
				if(listeners == null) {
					listeners = new Vector();
				}

				// Global listeners are copied into this response's list here, so they are only
				// notified for serveFile calls.
				listeners.addAll(GLOBAL_LISTENERS);
			}
		}

		upload = new G(this);
		// Without a device the upload is reported under "UNKNOWN".
		upload.ā(device != null ? device.ə() : "UNKNOWN", file2Serve.Ă(), file2Serve.Ć());
		// Event type 1: begin
		dispatchEvent(1);

		// Write this file out to the client
		try {
			while(true) {
				// This reads a single chunk from the file
				chunk = file2Serve.Ĉ();

				// If the chunk isn't set, then it means there was an error
				// reading the file
				if(chunk == null) {
					velneto.Logger.A.Ą(
						"Error reading from served file " + file +
						" -- Failed to read next chunk");

					file2Serve.ă();

					dispatchError(new IOException("Failed to read next chunk from served file"));

					// Throw an exception -- this'll kill the current
					// connection
					throw new IOException("Failed to read next chunk");
				}

				// Send this chunk to the output stream; stop if nothing
				// was sent
				if(!chunk.ā(out)) {
					break;
				}

				// Force it to be written out
				out.flush();

				// Progress events are limited to one per 1000 ms, except for the first chunk and
				// the final chunk. lastTmpSize holds a time in milliseconds, with -1 meaning none
				// has been sent yet.
				if(
					chunk.Ć ||
					lastTmpSize == -1 ||
					((System.currentTimeMillis() - lastTmpSize) >= 1000))
				{
					upload.ā(file2Serve.ā());
					// Event type 3: progress update
					dispatchEvent(3);

					lastTmpSize = System.currentTimeMillis();
				}

				// If this chunk is the final one, then break out
				if(chunk.Ć) {
					break;
				}
			}
		}
		catch(IOException ioe) {
			// Client disconnects are recognised only by the message text. A null message or any
			// other wording is treated as a real error and rethrown.
			String message = ioe.getMessage();

			// The client closing the connection is not treated as an error
			boolean closedByClient = message != null && (
				message.equalsIgnoreCase("Socket closed") ||
				message.equalsIgnoreCase("Connection reset by peer") ||
				message.equalsIgnoreCase("Broken pipe") ||
				message.indexOf("socket write error") != -1);

			if(!closedByClient) {
				velneto.Logger.A.Ą("Error sending served file " + file + " -- " + ioe.getMessage());

				file2Serve.ă();

				dispatchError(ioe);

				throw ioe;
			}

			// A disconnect counts as completion: the file is closed and event 4 is sent, and
			// nothing is rethrown.
			file2Serve.ă();
			// Event type 4: complete
			dispatchEvent(4);
			return;
		}

		// Write the final chunk header ("0" always indicating final chunk)
		try {
			writeLine(out, "0");
			writeLine();
			out.flush();
		} catch(IOException ioe) {
			velneto.Logger.A.Ą("Error writing file footer/end chunk for " + file + " to remote client -- " + ioe.getMessage());

			file2Serve.ă();

			// Log that we got an error sending the file
			dispatchError(ioe);

			// Rethrow -- just kill the connection and try again
			throw ioe;
		}

		// Set to complete
		upload.ā(file2Serve.Ć());
		// Event type 4: complete
		dispatchEvent(4);
	}

	private String toHex8(int theNum) {
		return toHex8((long) theNum);
	}

	private String toHex8(long theNum) {
		// Convert the number to hex
		String theHex = Long.toHexString(theNum);

		// Left-pad with zeroes up to 8 digits
		for(int i=8-theHex.length(); i>0; i--) {
			theHex = "0" + theHex;
		}

		return theHex;
	}
}
