package velneto.B;

import velneto.velneTo;

import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * One client of the program's own DVR server. It reads one request (J) and answers it
 * (I) from the local archive, the way a DVR answers DvrClient: Device_Descr.xml, the guide
 * snapshot, httpfs volinfo/ls/fstat/readfile and the http_replay_guide show commands.
 */
public class B implements Runnable
{
	/**
	 * A failed httpfs lookup still gets an ordinary reply with NOT_FOUND in the body, unlike
	 * notFound(), which sets a 404 status instead.
	 */
	static final String OK = "00000000\n";
	static final String NOT_FOUND = "80820005\n";

	velneto.L.E config = null;
	Socket socket = null;
	J request = null;
	I response = null;

	public B(velneto.L.E serverConfig, Socket s)
	{
		config = serverConfig;
		socket = s;
	}

	public void run()
	{
		String remoteIP = socket.getInetAddress().getHostAddress();
		try
		{
			// Parsing reads from the socket, so a stalled client blocks here until the socket's
			// read timeout expires; any failure lands in the catch below.
			request = new J(new DataInputStream(socket.getInputStream()));
			// The client's DVR is looked up for file transfers only, whose events name it: a
			// lookup holds the device list while it fetches Device_Descr.xml and the guide.
			velneto.L.D client = request.ĉ.endsWith("httpfs-readfile") ? velneto.L.D.ģ(remoteIP) : null;
			request.ā(client);
			response = new I(socket.getOutputStream(), client);
			response.ą();
			handle();
			// Errors from here or from any handler are only logged, because the finally block
			// closes the socket either way.
			socket.getOutputStream().flush();
		}
		catch (Exception e)
		{
			velneto.Logger.A.ă("REPLAY_SERVER:: Error serving client " + remoteIP + " -- " + e.getMessage());
			if (velneTo.Ė()) e.printStackTrace();
		}
		finally
		{
			// Each close is tried on its own, so a failure closing one still lets the next one
			// run.
			try { socket.getInputStream().close(); } catch (Exception ignore) { }
			try { socket.getOutputStream().close(); } catch (Exception ignore) { }
			try { socket.close(); } catch (Exception ignore) { }
		}
	}

	void handle() throws IOException
	{
		// Only one leading slash is removed: "/httpfs-ls" becomes "httpfs-ls".
		String cmd = request.ĉ;
		if (cmd.startsWith("/")) cmd = cmd.substring(1);
		velneto.Logger.A.ă("REPLAY_SERVER:: Serving " + request.Ą + " " + cmd + " " + request.Ć);

		// Writes are tested before the method check, so a POST of httpfs-writefile gets 404 rather
		// than the 405 every other non-GET gets.
		if (request.Ą.equals("POST") && cmd.equals("httpfs-writefile"))
		{
			// The archive holds no writable volumes
			notFound();
		}
		else if (!request.Ą.equals("GET"))
		{
			response.ā("405 Method Not Allowed");
			response.Ą();
		}
		else if (cmd.equals("Device_Descr.xml"))
		{
			response.setHeader("Content-Type", "text/xml");
			response.appendBody(deviceDescription());
			response.Ą();
		}
		else if (cmd.equals("http_replay_guide-get_snapshot"))
		{
			sendGuide(request.Ć.getProperty("guide_file_name", "0"));
		}
		else if (cmd.equals("httpfs-volinfo"))
		{
			sendVolume(request.Ć.getProperty("name", ""));
		}
		else if (cmd.equals("httpfs-ls"))
		{
			sendListing(request.Ć.getProperty("name", ""));
		}
		else if (cmd.equals("httpfs-fstat"))
		{
			sendFileInfo(request.Ć.getProperty("name", ""));
		}
		else if (cmd.equals("httpfs-readfile"))
		{
			// pos is the byte offset to start reading from and defaults to 0, the start of the
			// file.
			sendFile(request.Ć.getProperty("name", ""), request.Ć.getProperty("pos", "0"));
		}
		else if (cmd.equals("http_replay_guide-delete_show"))
		{
			deleteShow();
		}
		else if (cmd.equals("http_replay_guide-release_show") ||
				cmd.equals("http_replay_guide-get_play_position"))
		{
			response.appendBody(OK);
			response.Ą();
		}
		else if (cmd.equals("http_replay_guide-get_record_slots") ||
				cmd.equals("http_replay_guide-record_show"))
		{
			recordRequest(cmd);
		}
		else
		{
			notFound();
		}
	}

	void notFound() throws IOException
	{
		response.ā("404 Not Found");
		response.Ą();
	}

	String deviceDescription()
	{
		StringBuffer sb = new StringBuffer(512);
		sb.append("<?xml version=\"1.0\"?>\n");
		sb.append("<root xmlns=\"urn:schemas-upnp-org:device-1-0\">\n");
		sb.append("<specVersion><major>1</major><minor>0</minor></specVersion>\n");
		sb.append("<URLBase>http://").append(config.ɗ()).append(":").append(config.ɔ()).append("/</URLBase>\n");
		sb.append("<device>\n");
		sb.append("<deviceType>urn:replaytv-com:device:ReplayDevice:1</deviceType>\n");
		sb.append("<friendlyName>").append(config.ə()).append("</friendlyName>\n");
		sb.append("<manufacturer>VelneTo</manufacturer>\n");
		sb.append("<modelName>VelneTo</modelName>\n");
		sb.append("<modelNumber>V3.1</modelNumber>\n");
		sb.append("<serialNumber>").append(config.ɣ()).append("</serialNumber>\n");
		sb.append("<UDN>uuid:").append(config.ȱ()).append(" upnp:rootdevice</UDN>\n");
		sb.append("</device>\n");
		sb.append("</root>\n");
		return sb.toString();
	}

	/**
	 * The local guide as XML (VELNETO/DVR/REPLAY_GUIDE), or "guide_file_name=upToDate" when
	 * the client already holds the current guide.
	 */
	void sendGuide(String ident) throws IOException
	{
		// The guide is fetched once and used for both the up-to-date test and the XML, so both see
		// the same guide.
		velneto.ReplayGuide.R guide = velneto.ReplayGuide.E.Ċ();
		// "0" asks for the whole guide
		if ((guide != null) && !ident.equals("0") && ident.equals(guide.ċ()))
		{
			response.appendBody("guide_file_name=upToDate\n");
			response.Ą();
			return;
		}

		// A null guide or a document that could not be created ends in a 500 reply with no body.
		Document document = velneto.D.I.Ă("VELNETO");
		if ((guide == null) || (document == null))
		{
			response.ā("500 Internal Server Error");
			response.Ą();
			return;
		}
		Element root = document.getDocumentElement();
		Element dvr = config.ā(document);
		root.appendChild(dvr);
		dvr.appendChild(guide.ā(document, new velneto.ReplayGuide.B() { }));

		java.io.ByteArrayOutputStream xml = new java.io.ByteArrayOutputStream();
		velneto.D.I.ā(document, root, xml);
		response.setHeader("Content-Type", "text/xml");
		response.appendBody(xml.toByteArray());
		response.Ą();
	}

	/** Strips the quotes and leading '/' of a path and gives its volume and file name. */
	static String[] splitPath(String path)
	{
		// The length test keeps a lone quote character from counting as both opening and closing
		// quote. For example, "\"/Video/123.mpg\"" gives {"Video", "123.mpg"}, "Video" gives
		// {"Video", ""}, and "/Video/a/b" gives {"Video", "a/b"}, because only the first slash
		// splits.
		if (path.startsWith("\"") && path.endsWith("\"") && (path.length() > 1))
		{
			path = path.substring(1, path.length() - 1);
		}
		while (path.startsWith("/")) path = path.substring(1);
		int slash = path.indexOf('/');
		if (slash == -1) return new String[] { path, "" };
		return new String[] { path.substring(0, slash), path.substring(slash + 1) };
	}

	/**
	 * The archive file of a name in /Video: a show's own file name, or "<show id>.mpg",
	 * ".ndx" or ".evt" as a ReplayTV names them.
	 */
	File localFile(String name)
	{
		// Empty names, names containing either separator, and names starting with a dot are
		// refused, so the lookup below only sees a bare file name.
		if ((name.length() == 0) || (name.indexOf('/') != -1) || (name.indexOf('\\') != -1) || name.startsWith(".")) return null;
		int dot = name.lastIndexOf('.');
		if (dot > 0)
		{
			try
			{
				// Only a numeric stem counts as a show id. With show 1234 in the guide, "1234.ndx"
				// becomes that show's index file name. "abc.mpg" throws here and keeps its own
				// name, as does a number with no matching show.
				int showId = Integer.parseInt(name.substring(0, dot));
				velneto.ReplayGuide.R guide = velneto.ReplayGuide.E.Ċ();
				velneto.ReplayGuide.V show = (guide == null) ? null : guide.ā(showId);
				String ext = name.substring(dot + 1);
				if (show != null)
				{
					if (ext.equalsIgnoreCase("mpg")) name = show.ē();
					else if (ext.equalsIgnoreCase("ndx")) name = show.Ĉ();
					else if (ext.equalsIgnoreCase("evt")) name = show.ą();
				}
			}
			catch (NumberFormatException e)
			{
			}
		}
		if (name == null) return null;
		// Anything that is not an existing regular file in the archive folders counts as absent.
		File f = velneto.ReplayGuide.E.ĉ().ą(name);
		if ((f == null) || !f.isFile()) return null;
		return f;
	}

	void sendVolume(String path) throws IOException
	{
		String[] part = splitPath(path);
		// Only the Video root is described; any other path gets an empty body with no status line.
		if (part[0].equals("Video") && (part[1].length() == 0))
		{
			// The figures come from the file system holding the working directory; inuse is total
			// minus usable, e.g. 500 GB total with 200 GB usable reports 300 GB, given in bytes.
			File root = new File(".").getAbsoluteFile();
			long total = root.getTotalSpace();
			response.appendBody(OK + "cap=" + total + "\ninuse=" + (total - root.getUsableSpace()) + "\n");
		}
		response.Ą();
	}

	/** The show files (.mpg, .ndx, .evt) on the mounted archive paths. */
	void sendListing(String path) throws IOException
	{
		String[] part = splitPath(path);
		if (!part[0].equals("Video") || (part[1].length() != 0))
		{
			response.Ą();
			return;
		}
		StringBuffer sb = new StringBuffer(OK);
		velneto.O.G folder = velneto.ReplayGuide.E.ĉ();
		for (int i = 0; i < folder.Ć(); ++i)
		{
			velneto.O.E p = folder.ă(i);
			String[] names = p.Đ() ? p.Ą().list() : null;
			for (int n = 0; (names != null) && (n < names.length); ++n)
			{
				String lower = names[n].toLowerCase();
				// A name is listed only when it has a show-file extension and localFile() resolves
				// it, the same test fstat and readfile apply.
				if ((lower.endsWith(".mpg") || lower.endsWith(".ndx") || lower.endsWith(".evt")) &&
					(localFile(names[n]) != null))
				{
					sb.append(names[n]).append('\n');
				}
			}
		}
		response.appendBody(sb.toString());
		response.Ą();
	}

	void sendFileInfo(String path) throws IOException
	{
		String[] part = splitPath(path);
		File f = part[0].equals("Video") ? localFile(part[1]) : null;
		if (f != null)
		{
			// Both times are the modification time in whole seconds, e.g. 5500 ms becomes 5.
			response.appendBody(OK + "size=" + f.length() + "\ntype=A\nperm=r\nctime=" +
				f.lastModified() / 1000 + "\nmtime=" + f.lastModified() / 1000 + "\n");
		}
		response.Ą();
	}

	void sendFile(String path, String pos) throws IOException
	{
		String[] part = splitPath(path);
		File f = part[0].equals("Video") ? localFile(part[1]) : null;
		long offset = 0;
		try
		{
			offset = Long.parseLong(pos);
		}
		catch (NumberFormatException e)
		{
			offset = -1;
		}
		// The offset is checked before the file, so a bad or negative pos gets 400 even for an
		// unknown name.
		if (offset < 0)
		{
			response.ā("400 Bad Request");
			response.Ą();
			return;
		}
		if (f == null)
		{
			response.appendBody(NOT_FOUND);
			response.Ą();
			return;
		}
		// Headers are written explicitly because serveFile streams the body from the offset
		// instead of appending it.
		response.writeHeaders();
		response.serveFile(f.getPath(), offset);
	}

	/**
	 * Accepts an optional 0x prefix and gives -1 for null or bad text. For example, "0x1A" gives
	 * 26 and "ff" gives 255; "ffffffff" parses to 4294967295 and narrows to -1, the failure value.
	 */
	static int hexParam(String value)
	{
		if (value == null) return -1;
		if (value.startsWith("0x") || value.startsWith("0X")) value = value.substring(2);
		try
		{
			return (int) Long.parseLong(value, 16);
		}
		catch (NumberFormatException e)
		{
			return -1;
		}
	}

	/** Deletes a show of the local archive (files and guide entry). */
	void deleteShow() throws IOException
	{
		int showId = hexParam(request.Ć.getProperty("show_id"));
		velneto.ReplayGuide.R guide = velneto.ReplayGuide.E.Ċ();
		velneto.ReplayGuide.V show = ((guide == null) || (showId == -1)) ? null : guide.ā(showId);
		if ((show instanceof velneto.ReplayGuide.I) && (guide instanceof velneto.ReplayGuide.c) &&
			((velneto.ReplayGuide.I) show).Į())
		{
			((velneto.ReplayGuide.c) guide).ā((velneto.ReplayGuide.I) show);
			velneto.Logger.A.ć("Show " + show + " DELETED from the archive at the request of " + socket.getInetAddress().getHostAddress());
			response.appendBody(OK);
		}
		else
		{
			response.appendBody(NOT_FOUND);
		}
		response.Ą();
	}

	/**
	 * Record requests are parsed and logged; the archive has no tuner, so it offers no
	 * recording slots and refuses to record.
	 */
	void recordRequest(String cmd) throws IOException
	{
		String raw = request.Ć.getProperty("record_request", "");
		velneto.I.A rec = new velneto.I.A();
		// A missing record_request is parsed as the empty string; a parse failure gets 400 before
		// anything is logged.
		if (!rec.parse(raw))
		{
			response.ā("400 Bad Request");
			response.Ą();
			return;
		}
		velneto.Logger.A.ć("REPLAY_SERVER:: Record request from " + socket.getInetAddress().getHostAddress() +
			" for channel " + rec.ď() + " at " + rec.getRecordDate() + " refused - this archive does not record");
		if (cmd.endsWith("get_record_slots"))
		{
			response.appendBody("n_slots=0x0\n");
		}
		else
		{
			response.appendBody("record_result=0x1\n");
		}
		response.Ą();
	}
}
