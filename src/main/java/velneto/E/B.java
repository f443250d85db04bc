package velneto.E;

import velneto.B.I;
import velneto.B.J;
import velneto.D.Q;
import velneto.H.G;
import velneto.H.M;
import velneto.L.D;
import velneto.ReplayGuide.E;
import velneto.ReplayGuide.R;
import velneto.ReplayGuide.V;
import velneto.velneTo;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.FactoryConfigurationError;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Class that handles a streaming request from a client. Spawns off a thread to do the actual work
 */
public class B implements Runnable, velneto.H.A {
	static velneTo archive = velneTo.getVelneTo();
	static velneto.E.A settings = velneto.E.A.Ǽ();
	boolean finished = false;
	Socket socket = null;
	D dvr = null;
	G streamJob = null;
	long startPos = 0;
	J request = null;
	I response = null;

	/**
	 * Utility class to implement a local file streamer
	 */
	class LocalStreamer implements Runnable {
		File file = null;
		long offset = 0;
		String type = null;
		InputStream input = null;
		OutputStream output = null;
		B owner = null;
		
		LocalStreamer (File f, OutputStream os, B owner, long offset, String type) {
			this.file = f;
			this.output = os;
			this.owner = owner;
			this.offset = offset;
			this.type = type;
			// The instance is handed to the archive under a name once its fields are set.
			// Everything run needs must be assigned before this call.
			velneTo.getVelneTo().ā(this, "Local Streamer");
		}
		public void run() {
			byte [] buffer = new byte[8192];

			try {
				int n;

				// The headers are written before the file is opened, using file.length(), so an
				// open failure after this leaves the client with headers and no body.
				if (writeVideoHeaders(output, file.length(), type) == false) {
					return;
				}

				if (file != null && input == null) {
					try {
						input = new BufferedInputStream(
								new FileInputStream(file));
						
						// skip to correct spot 
						if (offset != 0) {
							// The value returned by skip is not checked, so the copy starts
							// wherever skip actually stopped.
							input.skip(offset);
						}
					} catch (Exception e) {
						velneto.Logger.A.Ą(
								"Unable to open file " +
								file.getAbsolutePath() +
								" - " + e.getMessage() +
								" - Streaming request failed");
						if (velneTo.Ė()) {
							e.printStackTrace();
						}
						return;
					}
				}
				try {
					// Copying stops as soon as available() reports 0 or read returns less than 1.
					// Errors during the copy are ignored, and the finally block still closes the
					// streams and releases the owner.
					while (input.available() > 0 &&
							(n = input.read(buffer)) >= 1) {
						output.write(buffer, 0, n);
					}
				} catch (Exception e) {
				}
			} finally {
				if (input != null) {
					try {
						input.close();
					} catch (Exception e) {
					}
				}
				try {
					// Closing the output also ends the response body, since Content-Length was
					// computed for the whole remaining file.
					output.close();
				} catch (Exception e) {
				}
				// This runs in finally, so the waiting request thread is released even when the
				// headers, file open or copy fail. Without it the handler would wait forever.
				finished = true;
				synchronized (owner) {
					owner.notifyAll();
				}
			}
		}
	}
	/**
	 * Utility class to implement a XML streamer
	 */
	class XmlStreamer implements Runnable {
		Document document = null;
		Element element = null;
		OutputStream output = null;
		B owner = null;
		
		XmlStreamer (Document doc, Element elm, OutputStream os, B owner) {
			this.document = doc;
			this.element = elm;
			this.output = os;
			this.owner = owner;
			// Same handoff as LocalStreamer. The document must be complete before construction.
			velneTo.getVelneTo().ā(this, "XML Streamer");
		}
		
		public void run() {
			try {
				if (writeXmlHeader(output) == false) {
					return;
				}

				velneto.D.I.ā(document, element, 
						output);
				
				output.flush();
				output.close();
			} catch (Exception e) {
				velneto.Logger.A.Ą(
						"Unable to serialize XML as streamed response -- " +
						e.getMessage()
						);
				if (velneTo.Ė()) {
					e.printStackTrace();
				}
			} finally {
				try {
					output.close();
				} catch (Exception e) {
				}
				// This must run on every path, including a failed header write, or
				// handleReplayInfo and handleReplayShow never return.
				finished = true;
				synchronized (owner) {
					owner.notifyAll();
				}
			}
		}
	}

	/**
	 * Utility class to write out additional data into the XML for a replay guide
	 *
	 */
	class InfoWriter extends velneto.ReplayGuide.B {
		D dvr = null;
		velneto.E.A settings = velneto.E.A.Ǽ();
		boolean available = settings.ǿ();
		InfoWriter(D dvr) {
			this.dvr = dvr;
		}
		public void ā(R replayGuide, V show, Document document, Element element) {
			Element elem = document.createElement("STREAMING_INFO");
			
			// available is read from the settings once, when the writer is built, so every show in
			// one document gets the same flag.
			if (available) {
				elem.setAttribute("AVAILABLE", "TRUE");
				elem.setAttribute("URL", settings.ā(dvr, show));
			} else {
				elem.setAttribute("AVAILABLE", "FALSE");
			}
			
			element.appendChild(elem);
			
			// File paths are only reported for DVRs of type velneto.L.E.
			if (dvr instanceof velneto.L.E) {
				elem = document.createElement("LOCAL_FILE_INFO");
				addLocalFile(elem, "MPG_FILEPATH", show.ē());
				addLocalFile(elem, "NDX_FILEPATH", show.Ĉ());
				addLocalFile(elem, "EVT_FILEPATH", show.ą());
				element.appendChild(elem);
			}
		}
	}

	/**
	 * Constructor for the thread, keeps track of the connection socket
	 * @param socket
	 * @param dvr
	 */
	public B (Socket socket, D dvr) {
		this.socket = socket;
		this.dvr = dvr;
	}
	public void run() {
		DataInputStream dis = null;
		
		try {
			// create a streaming requst object and let it process the request
			dis = new DataInputStream(socket.getInputStream());
			request = new J(dis);
			request.ā(this.dvr);
			response = new I(socket.getOutputStream(), dvr);
			handleRequest(request, response);
			
		} catch (IOException e) {
			velneto.Logger.A.ă("From StreamingRequest: " + e.getLocalizedMessage());
		} catch (Exception e) {
			velneto.Logger.A.ă("From StreamingRequest: " + e.getLocalizedMessage());
			if (velneTo.Ė()) {
				e.printStackTrace();
			}
			// Only non-IO failures get a 500 body. After an IOException the socket is just closed.
			try {
				OutputStream os = socket.getOutputStream();
				os.write(new String("HTTP/1.0 500 Internal Server Error\r\n").getBytes());
				os.write(new String("Content-Type: text/plain\r\n").getBytes());
				os.write(new String("\r\n").getBytes());
				os.write(new String("500 Internal Server Error " + e.getLocalizedMessage()).getBytes());
			} catch (Exception ex) {
			}
		}
		velneto.Logger.A.ă("Streaming Request finishing, closing sockets");
		// clean up
		try {
			socket.getInputStream().close();
		} catch (Exception e) {
		}
		try {
			socket.getOutputStream().close();
		} catch (Exception e) {
		}
		try {
			socket.close();
		} catch (Exception e) {
		}
	}
	/**
	 * Sends an error response to the client compation with the specified code and 
	 * detail message
	 * @param code
	 * @param detail
	 */
	private void sendError(String code, String detail) {
		try {
			OutputStream os = socket.getOutputStream();
			os.write(new String("HTTP/1.0 " + code + "\r\n").getBytes());
			os.write(new String("Content-Type: text/plain\r\n").getBytes());
			os.write(new String("\r\n").getBytes());
			os.write(new String("400 " + detail).getBytes());
		} catch (IOException e) {
			velneto.Logger.A.Ą("Unable to send Streaming response error " +
					detail + " - " + e.getMessage());
		}
		velneto.Logger.A.ă("Sent streaming error response, detail [" +
				detail + "]");
	}
	/**
	 * Sends an error response back to the client formatted with the detail message
	 * @param detail
	 */
	private void sendBadRequest(String detail) {
		sendError("400 Bad Request", detail);
	}
	/**
	 * Looks up a remote DVR by its identifier
	 * @param id
	 * @return null if not found
	 */
	private velneto.L.G findDvr(String id) {
		Q host = null;
		if ((host = velneto.D.B.ț().Ě(id)) == null) {
			return null;
		}
		// An IOException while connecting is reported the same way as an unknown id, as null.
		try {
			return velneto.L.G.ā(host.ā(), host.Ą());
		} catch (IOException e) {
			return null;
		}
	}
	/**
	 * Sends a response header back to the client, based on whether the range 
	 * URL parameter was specified or not
	 * @param os - Open socket stream to write header responses to
	 * @param length - Length of the show to be streamed
	 * @param type - Type of data being requested
	 * @return true on success
	 */
	private boolean writeVideoHeaders(OutputStream os, long length, String type) {
		String _mediaType = null;
		String mediaType = null;
		boolean bSkipRange = settings.ǽ();
		// This only tests whether the header is present, whatever its value.
		boolean bWriteRanges = (request.ā.get("range") != null);		
		try {
			if (type != null 
					&& (type.equalsIgnoreCase("NDX") 
							|| type.equalsIgnoreCase("EVT")
						)
				) {
				mediaType = "application/octet-stream";
			} else {
				mediaType = "video/mpeg";
			}
			// HTTP 1.0 compatible mode, no range support
			if (bSkipRange) {
				velneto.Logger.A.ă("HTTP_VIDEO:: Writting HTTP 1.0 compatible headers");
				os.write(new String("HTTP/1.0 200 OK\r\n")					.getBytes());
				
				os.write(new String("Content-Type: " + mediaType + "\r\n").getBytes());
				os.write(new String("Content-Length: " + (length - startPos) + "\r\n").getBytes());
				os.write(new String("\r\n").getBytes());
				os.flush();

				return true;
			}

			if (bWriteRanges) {
				// This check only runs when a Range header was sent. For example, a length of
				// 10000 allows starts 0 to 9999, and a start of 10000 gets a 416.
				if (startPos < 0 || startPos >= length) {
					sendError("416 Requested range not satisfiable", 
							"Unknown Starting Position of [" + startPos +
							"], valid starts are 0 to " + (length - 1));
					return false;
				}
			}

			if (type != null 
					&& (type.equalsIgnoreCase("NDX") 
							|| type.equalsIgnoreCase("EVT")
						)
				) {
				_mediaType = "application/octet-stream";
			} else {
				_mediaType = "video/mpeg";
			}
			//only send the range headers if the client requested it
			if (bWriteRanges) {
				//note:  HTTP1.1 reqiured for ranges!!
				os.write(new String("HTTP/1.1 206 OK\r\n")					.getBytes());
				velneto.Logger.A.ă("HTTP_VIDEO:: Response Code: 206, Content-Type: " + _mediaType);
			} else {
				os.write(new String("HTTP/1.1 200 OK\r\n")					.getBytes());
				velneto.Logger.A.ă("HTTP_VIDEO:: Response Code: 200, Content-Type: " + _mediaType);
			}
			os.write(new String("Accept-Range: bytes\r\n")				.getBytes());

			os.write(new String("Content-Type: " + _mediaType + "\r\n").getBytes());

			// The body length is counted from startPos. A length of 10000 with startPos 1000 gives
			// 9000.
			os.write(new String("Content-Length: " + (length - startPos) + "\r\n").getBytes());
			
			velneto.Logger.A.ă("HTTP_VIDEO:: Content-Length: " + (length - startPos) + 
					", Actual Size=" + length + ", Actual StartPos=" + startPos);
			if (bWriteRanges) {
				// For the same numbers this writes "bytes 1000-9999/10000". The end is always the
				// last byte of the file, because the range end from the client is never used.
				os.write(new String("Content-Range: bytes " +
						startPos + "-" + (length - 1) + "/" + length + "\r\n").getBytes());
				velneto.Logger.A.ă("HTTP_VIDEO:: Content-Range: bytes " + startPos + "-" + (length - 1) + "/" + length);
			}
			os.write(new String("\r\n").getBytes());
			os.flush();
			return true;
		} catch (IOException e) {
			velneto.Logger.A.Ą("Unable to write streaming header to client -- " +
					e.getMessage());
			return false;
		}
	}
	/**
	 * Streams a show's file from a remote DVR to the client
	 * @param os - Open socket stream to write to
	 * @param dvr - Remote DVR holding the show
	 * @param show - Show to stream
	 * @param type - Type of data being requested
	 * @return true on success
	 */
	private boolean streamRemoteShow(OutputStream os, velneto.L.G dvr, V show, String type) {
		velneto.L.J mpgfile = null;
		// The show is addressed by path on the remote DVR. NDX and EVT, matched in any case, only
		// change the extension, and any other type streams the .mpg.
		String mpgfilename = "/Video/" + show.Ċ() + ".mpg";
		if (type != null) {
			if (type.equalsIgnoreCase("NDX")) {
				mpgfilename = "/Video/" + show.Ċ() + ".ndx";
			}
			if (type.equalsIgnoreCase("EVT")) {
				mpgfilename = "/Video/" + show.Ċ() + ".evt";
			}			
		}

		if ((mpgfile = dvr.ă(mpgfilename)) == null) {
			velneto.Logger.A.Ą("Remote show no longer exists on DVR " + dvr.ċ());
			return false;
		}
		velneto.Logger.A.ă("About to stream " + (mpgfile.Ć()-startPos) + " bytes to client");
		// The HTTP headers go out before the job is started, so the job must write only body bytes
		// to os.
		if (writeVideoHeaders(os, mpgfile.Ć(), type) == false) {
			return false;
		}
		// startPos is passed with the file size, so the job resumes at the same offset the headers
		// announced.
		streamJob = (G) dvr.ć().Ĥ(false);
		streamJob.ā(mpgfilename, mpgfile.Ć(), startPos);

		streamJob.ā(os);
		streamJob.ā(show);
		streamJob.ā("Streaming show");
		streamJob.Ă(true);
		// Registering this object lets the callback ā(M) set finished and wake handleReplayShow
		// when the job ends.
		streamJob.Ă(this);
		streamJob.Ć();
		return true;
	}

	/**
	 * Find an remote DVR based on the DVR id
	 * @param id
	 * @return null if not found
	 */
	private velneto.L.G findRemoteDvr(String id) {
		Q hostDesc = null;
		
		if ((hostDesc = velneto.D.B.ț().Ě(id)) == null) {
			return null;
		}
		try {
			return velneto.L.G.ā(hostDesc.ā(), hostDesc.Ą());
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * Send back XML representation of the show
	 * @param request
	 * @param response
	 * @param dvr the DVR connected to the show
	 * @param show the show being streamed
	 * @return true on success
	 */
	private boolean streamXml(J request, I response, 
			D dvr, V show, OutputStream outputStream) {
		Document document = null;
		Element root = null;
		Element element = null;

		// Build an XML document
		if ((document = velneto.D.I.Ă("VELNETO")) == null) {
			return false;
		}
		root = document.getDocumentElement();
		element = dvr.ā(document);
		root.appendChild(element);
		element.appendChild(show.Ă(document));
		
		// The XML body ignores startPos and ranges. The caller waits for this streamer to finish.
		new XmlStreamer(document, root, outputStream, this);

		return true;
	}

	/**
	 * Handle a replayShow request, streaming the show to the specified host/port -- 
	 * query parameters have already been parsed by the caller.
	 * @param req
	 * @param resp
	 */
	private boolean handleReplayShow(J req, I resp) {
		String sDVR = null;
		String sShowId = null;
		String sPos = null;
		String sType = null;
		V show = null;
		R replayGuide = null;
		velneto.L.G remote = null;
		D dvr = null;
		OutputStream outputStream = null;
		
		sDVR = (String) req.Ć.get("DVR");
		sShowId = (String) req.Ć.get("ShowID");
		sPos =  (String) req.Ć.get("pos");
		sType = (String) req.Ć.get("type");
		
		velneto.Logger.A.ă("Got DVR=" + sDVR + ", ShowID=" + sShowId + ", pos=" + sPos
				 + ", type=" + sType);

		// First deal with possible HTTP1.1 ranges -- client passed byte position
		// as start of range, no end specified, in this form: Range: bytes=#-
		java.util.Properties headers = req.ā;
		String range = headers.getProperty("range");

		if (range != null && range.length() != 0) {
			velneto.Logger.A.ă("STREAM:: Got an HTTP Streaming Range request - Value is [" +
					range + "]");
			if (range.startsWith("bytes=")) {
				String part = range.substring(6);
				int p = 0;
				// The search starts at index 1, so a leading '-' is not taken as the separator.
				// "bytes=1000-" gives a start of 1000. "bytes=-500" finds no separator and leaves
				// the pos parameter in effect.
				if ((p = part.indexOf('-', 1)) != -1) {
					// A parsed range start replaces any pos query parameter.
					sPos = part.substring(0, p);
					velneto.Logger.A.ă("STREAM:: Parsed HTTP Range to start byte of [" +
							sPos + "]");
				}
			} else {	
				// Only byte ranges are accepted. Any other non-empty Range value is refused before
				// the DVR or show is looked up.
				sendError("416 Requested range not satisfiable", 
						"Unknown Range type -- [" + range + "]");
				return false;
			}
		}
		if (sDVR == null || sShowId == null || sDVR.length() == 0 || sShowId.length() == 0) {
			sendBadRequest("Missing one or more parameters");
			return false;
		}

		// check to see if a request is for the local replay guide
		if (velneTo.getVelneTo().Ă().ə().equalsIgnoreCase(sDVR)) {
			// Comparing names case-insensitively means any casing of the local DVR name selects
			// the local replay guide rather than a remote lookup.
			remote = null;	// null remote means the local replay guide is used
			dvr = velneTo.getVelneTo().Ă();
			replayGuide = E.Ċ();
		} else if ((remote = findRemoteDvr(sDVR)) == null) {
			sendBadRequest("No such DVR found");
			return false;
		} else {
			dvr = remote.ć();
			if ((replayGuide = remote.Ć()) == null) {
				sendBadRequest("No such DVR found");
				return false;
			}
		}

		try {
			// A non-numeric ShowID is answered with 400 rather than being treated as a missing
			// show.
			if ((show = replayGuide.ā(Integer.parseInt(sShowId))) == null) {
				sendBadRequest("No such show found");
				return false;
			}
		} catch (NumberFormatException e) {
			sendBadRequest("Invalid Show specified");
			return false;
		}
		if (sPos != null && sPos.length() != 0) {
			try {
				// Negative positions are refused. Zero means stream from the start.
				if ((startPos = Long.parseLong(sPos)) < 0) {
					sendBadRequest("Invalid starting position");
					return false;
				} else {
					velneto.Logger.A.ă("STREAM:: Starting position is byte " + startPos);
				}
			} catch (NumberFormatException e) {
				sendBadRequest("Invalid value for starting position");
				return false;
			}
		}
		try {
			outputStream = socket.getOutputStream();
		} catch (IOException e) {
			sendBadRequest("Unable to connect to client");
			return false;
		}
		// if an xml format is requested, serialize the show's data as xml and send
		// that back - note -- this does NOT support streaming data back for ranges
		// and starting positions -- 
		if (sType != null && sType.equalsIgnoreCase("XML")) {
			if (streamXml(req, resp, dvr, show, outputStream) == false) {
				return false;
			}
		} else {
			// install a local file streamer, if the file is locally available, otherwise
			// access the remote object to stream from
			if (remote == null) {
				String filename = show.ē();
				if (sType != null) {
					if (sType.equalsIgnoreCase("NDX")) {
						filename = show.Ĉ();
					}
					if (sType.equalsIgnoreCase("EVT")) {
						filename = show.ą();
					}
				}
				new LocalStreamer(E.Ć(filename), outputStream, this, startPos, sType);
			} else {
				if (streamRemoteShow(outputStream, remote, show, sType) == false) {
					// A failed header write on the remote path is also reported as 404, after any
					// headers it may already have sent.
					sendError("404 File Not Found", "Show not available/found on DVR");
					return false;
				}
			}
			velneto.Logger.A.ă("Streaming show queued and ready to play");
		}
		
		// wait for the streaming to complete, the socket is closed once we return
		synchronized (this) {
			velneto.Logger.A.ă("Now waiting for streaming to complete");
			while (finished == false) {
				try {
					velneto.Logger.A.ă("Now waiting for show to conclude...");
					this.wait();
				} catch (Exception e) {
				}
			}
			velneto.Logger.A.ă("Streaming of show complete");
		}
		return true;
	}
	/**
	 * Utility method to add a local filename to the DOM tree
	 * @param elm
	 * @param name
	 * @param fileName
	 */
	private void addLocalFile(Element elm, String name, String fileName) {
		File file = E.ĉ().ą(fileName);
		
		// An attribute is left out when the file lookup returns null, so readers must treat each
		// path attribute as optional.
		if (file == null) {
			return;
		}
		elm.setAttribute(name, file.getAbsolutePath());
		
	}
	/**
	 * Builds a DOM element that describes a DVR and its replay guide
	 * @param dvr
	 * @param replayGuide
	 * @param document
	 * @return newly build element
	 */
	private Element buildDvrElement(D dvr, R replayGuide, Document document) {
		Element element = dvr.ā(document);
		element.appendChild(replayGuide.ā(document, new InfoWriter(dvr)));
		return element;
	}
	/**
	 * Writes the HTTP header for an XML response back to the client
	 * @param os
	 * @return true on success
	 */
	private boolean writeXmlHeader(OutputStream os) {
		try {
			os.write(new String("HTTP/1.1 200 OK\r\n")					.getBytes());
			// No Content-Length is sent, so the client sees the end of the XML when XmlStreamer
			// closes the stream.
			os.write(new String("Content-Type: text/xml; charset=\"US-ASCII\"\r\n").getBytes());
			os.write(new String("\r\n").getBytes());
			os.flush();
			return true;
		} catch (IOException e) {
			velneto.Logger.A.Ą("Unable to write streaming header to client -- " +
					e.getMessage());
			return false;
		}
	}
	/**
	 * Handle a replayInfo request, returning an XML file back to the client with a dump of
	 * all the shows installed in the requested DVR
	 * @param req
	 * @param resp
	 */
	private boolean handleReplayInfo(J req, I resp) {
		String sDVR = null;
		R replayGuide = null;
		velneto.L.G remote = null;
		D dvr = null;
		OutputStream outputStream = null;
		
		sDVR = (String) req.Ć.get("DVR");
		velneto.Logger.A.ă("Got DVR=" + sDVR);
		if (sDVR == null) {
			sendBadRequest("Missing one or more parameters");
			return false;
		}
		boolean allDvrs = false;
		// check to see if a request is for the local replay guide
		if (sDVR.equalsIgnoreCase("ALL")) {
			allDvrs = true;
			dvr = null;
			remote = null;
			replayGuide = null;
		} else if (velneTo.getVelneTo().Ă().ə().equalsIgnoreCase(sDVR)) {
			remote = null;	// null remote means the local replay guide is used
			dvr = velneTo.getVelneTo().Ă();
			replayGuide = E.Ċ();
		} else {
			if ((remote = findRemoteDvr(sDVR)) == null) {
				sendBadRequest("No such DVR found");
				return false;
			} else {
				dvr = remote.ć();
				if ((replayGuide = remote.Ć()) == null) {
					sendBadRequest("No such DVR found");
					return false;
				}
			}
		}
		try {
			outputStream = socket.getOutputStream();
		} catch (IOException e) {
			sendBadRequest("Unable to connect to client");
			return false;
		}
		
		// Build an XML document
		Document document = null;
		Element root = null;
		Element element = null;
		try {
			document = DocumentBuilderFactory.newInstance().newDocumentBuilder(). 
			newDocument();
			root = document.createElement("VELNETO");
			document.appendChild(root);
		} catch (FactoryConfigurationError e) {
			sendBadRequest("Unable to get an XML document builder factory");
			return false;
		} catch (ParserConfigurationException e) {
			sendBadRequest("Unable to configure XML parser");
			return false;
		}
		// dvr and replayGuide are only set when allDvrs is false.
		if (allDvrs == false) {
			element = buildDvrElement(dvr, replayGuide, document);
			root.appendChild(element);
		} else {
			element = buildDvrElement(velneTo.getVelneTo().Ă(), 
					E.Ċ(), document);
			root.appendChild(element);

			int n = D.ɓ();
			for (int i = 0; i < n; i++) {
				D _dvr = D.ģ(i);
				velneto.L.G _remote = null;
				
				if ((_remote = velneto.L.G.ă(_dvr)) != null) {
					element = buildDvrElement(_dvr, _remote.Ć(), document);
					root.appendChild(element);
				}
			}
		}
		
		new XmlStreamer(document, root, outputStream, this);
		
		// wait for the streaming to complete, the socket is closed once we return
		synchronized (this) {
			velneto.Logger.A.ă("Now waiting for streaming to complete");
			while (finished == false) {
				try {
					velneto.Logger.A.ă("Now waiting for show to conclude...");
					this.wait();
				} catch (Exception e) {
				}
			}
			velneto.Logger.A.ă("Streaming of show complete");
		}
		return true;
	}
	/** 
	 * Callback method to be called when a stream job changes state 
	 */
	public void ā(M job) {
		// Job states 4, 5 and 6 end the wait in the handler. Any other state leaves it waiting, so
		// a remote stream only completes through one of these three states.
		switch (job.ă()) {
			case 4:
			case 5:
			case 6:
				// finished is set before notifyAll so that a handler that wakes, or has not yet
				// started waiting, sees the flag and leaves its loop.
				finished = true;
				synchronized(this) {
					this.notifyAll();
				}
				break;
		}
	}
	/**
	 * Handles a request passed from the HTTPServer class
	 * @param req
	 * @param resp
	 * @return true on success
	 */
	private boolean handleRequest(J req, I resp) {
		// only GET requests are supported
		if (req.Ą.equalsIgnoreCase("GET") == false) {
			sendBadRequest("Unrecognized request");
			return false;
		}
		
		// The path is matched by substring, and replayShow is tested first, so a path containing
		// both words is treated as replayShow.
		if (req.ĉ.indexOf("replayShow") != -1) {
			velneto.Logger.A.ă("Got a GET replayShow");
			return handleReplayShow(req, resp);
		} else if (req.ĉ.indexOf("replayInfo") != -1) {
			velneto.Logger.A.ă("Got a GET replayInfo request");
			return handleReplayInfo(req, resp);
		} else {
			sendBadRequest("Unrecognized request");
			return false;
		}
	}
}
