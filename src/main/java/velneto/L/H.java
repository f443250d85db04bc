package velneto.L;

import velneto.velneTo;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Hashtable;
import java.util.Vector;

/**
 * One HTTP connection to a DVR. A request is set with ā(command) (or given as raw lines
 * with ă(line)), sent with ă(), and its reply read with Ē() followed by one of the body
 * readers. Replies are HTTP/1.1, normally chunked (the format B.I writes); the body of
 * httpfs and status replies starts with an 8 hex digit status line ("00000000" = OK).
 * Each request uses its own socket; the object itself is pooled by its device.
 */
public class H
{
  /**
   * Milliseconds, so 60000 is one minute; Ĕ() puts this value back when the connection returns to
   * its pool.
   */
  static final int DEFAULT_TIMEOUT = 60000;
  static int counter = 0;

  D owner = null;
  boolean encrypted = false;
  int timeout = DEFAULT_TIMEOUT;
  I listener = null;
  M event = null;
  String id = null;
  String host = null;
  int port = 80;

  String command = null;
  Vector rawLines = new Vector();

  Socket socket = null;
  InputStream input = null;
  OutputStream output = null;
  /**
   * Set by Ē() as a wrapper around input; null until a reply head has been read and after every
   * closeSocket().
   */
  InputStream body = null;

  int status = -1;
  Hashtable headers = new Hashtable();
  /**
   * Counts body bytes only; the request head and a stripped status line are never included.
   */
  long transferred = 0;
  boolean aborted = false;

  public H(D dvr, boolean encrypt)
  {
    owner = dvr;
    encrypted = encrypt;
    // The counter is static and shared by all connections, so it is raised under the class lock;
    // ids start at 1.
    synchronized (H.class)
    {
      id = "REPLAY_CONNECTION[" + (++counter) + "]";
    }
    event = new M(this);
    // Copies host and port from the owner; without an owner they stay null and 80.
    ē();
  }

  /** Sets whether requests to this device are to be encrypted. */
  public void Ă(boolean encrypt)
  {
    encrypted = encrypt;
  }

  /** Read timeout in milliseconds for the next requests. */
  public void Ă(int millis)
  {
    timeout = millis;
  }

  public void Ă(I l)
  {
    listener = l;
  }

  /** Sets the command (path after the '/') of the next GET request. */
  public boolean ā(String cmd)
  {
    // A new command closes the previous socket and drops any raw lines, so the two request forms
    // never mix.
    closeSocket();
    command = cmd;
    rawLines.removeAllElements();
    return (cmd != null);
  }

  /** Adds a raw request line; the first one given is the request line itself. */
  public void ă(String line)
  {
    closeSocket();
    command = null;
    rawLines.add(line);
  }

  /** Connects and sends the request head. */
  public boolean ă() throws IOException
  {
    // Nothing to send gives false, and the previous reply state is left as it was.
    if ((command == null) && (rawLines.size() == 0)) return false;

    closeSocket();
    aborted = false;
    status = -1;
    headers.clear();
    transferred = 0;
    body = null;

    socket = new Socket();
    // The same timeout bounds the connect and, through setSoTimeout, each blocking read.
    socket.connect(new InetSocketAddress(host, port), timeout);
    socket.setSoTimeout(timeout);
    input = new BufferedInputStream(socket.getInputStream());
    output = new BufferedOutputStream(socket.getOutputStream());

    StringBuffer head = new StringBuffer(256);
    if (command != null)
    {
      head.append("GET /").append(command).append(" HTTP/1.1\r\n");
      head.append("Host: ").append(host).append(":").append(port).append("\r\n");
      // The command form always asks the server to close, so a reply with neither chunking nor a
      // length ends at end of stream.
      head.append("Connection: close\r\n");
    }
    else
    {
      for (int i = 0; i < rawLines.size(); ++i)
      {
        // Raw lines are sent as given with only CRLF added; no Host or Connection header is added
        // for them.
        head.append((String) rawLines.elementAt(i)).append("\r\n");
      }
    }
    head.append("X-User-Agent: VelneTo\r\n");
    head.append("\r\n");

    velneto.Logger.A.ă(id + " Request to " + host + ":" + port + " [" + (command != null ? command : (String) rawLines.elementAt(0)) + "]");
    // ISO-8859-1 gives one byte per char; characters above U+00FF become '?'.
    output.write(head.toString().getBytes("ISO-8859-1"));
    output.flush();
    // State 1 is reported only after the head has been flushed.
    fire(1);
    return true;
  }

  /** The stream a request body is written to, after ă(). */
  public OutputStream Ą() throws IOException
  {
    if (output == null) throw new IOException("Not connected");
    return output;
  }

  /** The raw reply stream. */
  public InputStream Ď() throws IOException
  {
    // Flushes a request body written through Ą(), which would otherwise stay buffered while the
    // reply is awaited.
    if (output != null) output.flush();
    if (input == null) throw new IOException("Not connected");
    return input;
  }

  /**
   * Reads the status line and headers of the reply. A VelneTo or ReplayTV server header
   * retypes the device. Returns true for status 200.
   */
  public boolean Ē() throws IOException
  {
    if (input == null) throw new IOException("Not connected");
    if (output != null) output.flush();

    String line = readLine(input);
    if (line == null) throw new IOException("No reply from DVR " + host + ":" + port);
    if (!line.startsWith("HTTP/")) throw new IOException("Bad reply from DVR " + host + ":" + port + " [" + line + "]");

    int sp = line.indexOf(' ');
    try
    {
      int end = line.indexOf(' ', sp + 1);
      // For "HTTP/1.1 200 OK" the code is the text between the first and second space, 200; with
      // no second space, as in "HTTP/1.1 200", the rest of the line is used.
      status = Integer.parseInt(line.substring(sp + 1, end == -1 ? line.length() : end).trim());
    }
    catch (Exception e)
    {
      throw new IOException("Bad status line from DVR " + host + ":" + port + " [" + line + "]");
    }

    // Headers end at the first empty line or at end of stream. Lines without a colon are skipped,
    // names are lowercased for the lookups below, and a repeated header keeps its last value.
    while (((line = readLine(input)) != null) && (line.length() > 0))
    {
      int p = line.indexOf(':');
      if (p < 0) continue;
      headers.put(line.substring(0, p).trim().toLowerCase(), line.substring(p + 1).trim());
    }

    // X-User-Agent takes precedence over Server.
    String agent = (String) headers.get("x-user-agent");
    if (agent == null) agent = (String) headers.get("server");
    if ((agent != null) && (owner != null))
    {
      velneto.F.B type = velneto.F.B.ā(agent);
      if ((type != null) && (type != owner.ɨ()))
      {
        velneto.Logger.A.ă(id + " DVR " + owner.ɞ() + " identifies as " + type);
        owner.ā(type);
      }
    }

    String te = (String) headers.get("transfer-encoding");
    String cl = (String) headers.get("content-length");
    // Chunked wins when both headers are present; with neither, the body runs until the server
    // closes.
    if ((te != null) && (te.equalsIgnoreCase("chunked")))
    {
      body = new ChunkedInput(input);
    }
    else if (cl != null)
    {
      body = new LimitedInput(input, Long.parseLong(cl.trim()));
    }
    else
    {
      body = input;
    }

    fire(2);
    // Non-200 replies still get a body stream, so the error text can be read.
    return (status == 200);
  }

  /** The whole reply body as text; with stripStatus the leading status line is dropped. */
  public String ā(boolean stripStatus) throws IOException
  {
    byte[] data = readBody();
    if (data == null) return null;
    String text = new String(data, "ISO-8859-1");
    if (stripStatus && isStatusLine(text))
    {
      // Drops the 8 digits and the newline, so "00000000\nabc" gives "abc".
      text = text.substring(9);
    }
    return text;
  }

  /** The whole reply body as text. */
  public String ċ() throws IOException
  {
    return ā(false);
  }

  /**
   * The attribute lines of an httpfs reply, after its status line. Null when the reply is
   * empty or its status is not OK.
   */
  public Vector ā() throws IOException
  {
    String text = ā(false);
    if ((text == null) || (text.length() == 0)) return null;
    if (isStatusLine(text))
    {
      // Any other status, such as "00000005", makes the whole result null.
      if (!text.startsWith("00000000")) return null;
      text = text.substring(9);
    }

    Vector result = new Vector();
    int start = 0;
    while (start < text.length())
    {
      int end = text.indexOf('\n', start);
      if (end == -1) end = text.length();
      String line = text.substring(start, end);
      // LF and CRLF line ends are both accepted; blank lines are dropped.
      if (line.endsWith("\r")) line = line.substring(0, line.length() - 1);
      if (line.length() > 0) result.add(line);
      start = end + 1;
    }
    return result;
  }

  public long ā(OutputStream out) throws IOException
  {
    return ā(out, false);
  }

  /**
   * Copies the reply body to out and returns the number of bytes written. With stripStatus
   * the 8 hex digit status line is read first, and a status other than OK gives -1.
   * A failure to write to out gives -2 (disk full).
   */
  public long ā(OutputStream out, boolean stripStatus) throws IOException
  {
    if (body == null) throw new IOException("No reply body");
    long lastEvent = 0;
    transferred = 0;

    if (stripStatus)
    {
      byte[] st = new byte[9];
      int got = 0;
      // One read may return fewer bytes than asked, for example at a chunk boundary, so the loop
      // repeats until 9 bytes or end of stream.
      while (got < 9)
      {
        int n = body.read(st, got, 9 - got);
        if (n < 0) break;
        got += n;
      }
      // An empty body gives 0, not -1.
      if (got == 0) return 0;
      String line = new String(st, 0, got, "ISO-8859-1");
      // Fewer than 9 bytes, or no status line, means those bytes are data; they go to out so
      // nothing is lost.
      if ((got < 9) || !isStatusLine(line))
      {
        // No status line: these bytes are data
        try { out.write(st, 0, got); }
        catch (IOException e) { return -2; }
        transferred = got;
      }
      else if (!line.startsWith("00000000"))
      {
        velneto.Logger.A.ā(id + " DVR " + host + ":" + port + " answered with status " + line.substring(0, 8));
        return -1;
      }
    }

    byte[] buffer = new byte[32768];
    int n;
    // Đ() sets aborted and closes the socket; a read blocked at that moment fails with the
    // socket's exception instead of reaching the check.
    while (!aborted && ((n = body.read(buffer)) >= 0))
    {
      if (n == 0) continue;
      try
      {
        out.write(buffer, 0, n);
      }
      catch (IOException e)
      {
        velneto.Logger.A.Ą(id + " Unable to write data from DVR " + host + ":" + port + " -- " + e.getMessage());
        return -2;
      }
      transferred += n;
      long now = System.currentTimeMillis();
      // At most about one progress event per second; lastEvent starts at 0, so the first block
      // always fires one.
      if (now - lastEvent >= 1000)
      {
        fire(3);
        lastEvent = now;
      }
    }
    if (aborted) throw new IOException("Transfer aborted");
    // A last progress event carries the full count before state 4.
    fire(3);
    fire(4);
    return transferred;
  }

  /** Bytes of the body transferred so far. */
  public long ą()
  {
    return transferred;
  }

  /** Takes up the device's current address for the next requests. */
  public void ē()
  {
    closeSocket();
    if (owner != null)
    {
      host = owner.ɗ();
      port = owner.ɔ();
    }
  }

  /** Resets the connection when it goes back to its device's pool. */
  public void Ĕ()
  {
    // Owner, host, port and the encrypted flag are kept for the next user.
    closeSocket();
    command = null;
    rawLines.removeAllElements();
    listener = null;
    timeout = DEFAULT_TIMEOUT;
    aborted = false;
  }

  public void Č()
  {
    closeSocket();
  }

  /** Aborts a transfer in progress, from another thread. */
  public void Đ()
  {
    // The flag is set before the socket closes, so a copy loop that checks it between reads ends
    // with "Transfer aborted".
    aborted = true;
    closeSocket();
  }

  public String č()
  {
    return id + " " + host + ":" + port;
  }

  public D đ()
  {
    return owner;
  }

  void fire(int state)
  {
    if (listener == null) return;
    // The one M object is reused and its state overwritten for each event.
    event.ā(state);
    try
    {
      // Listener exceptions are logged, not passed on, so a failing listener does not stop a
      // transfer.
      listener.ā(event);
    }
    catch (Exception e)
    {
      velneto.Logger.A.Ą(id + " Error dispatching connection event -- " + e.getMessage());
      if (velneTo.Ė()) e.printStackTrace();
    }
  }

  byte[] readBody() throws IOException
  {
    if (body == null) throw new IOException("No reply body");
    ByteArrayOutputStream data = new ByteArrayOutputStream();
    byte[] buffer = new byte[8192];
    int n;
    // Unlike the copy loop, this ignores aborted and fires no events; the whole body is held in
    // memory.
    while ((n = body.read(buffer)) >= 0)
    {
      data.write(buffer, 0, n);
      transferred += n;
    }
    return data.toByteArray();
  }

  static boolean isStatusLine(String text)
  {
    // Exactly 8 hex digits and then LF, such as "0000001a\n"; a CR before the LF does not match.
    if ((text.length() < 9) || (text.charAt(8) != '\n')) return false;
    for (int i = 0; i < 8; ++i)
    {
      if (Character.digit(text.charAt(i), 16) == -1) return false;
    }
    return true;
  }

  void closeSocket()
  {
    if (socket != null)
    {
      try { socket.close(); } catch (Exception e) { }
    }
    // The fields are cleared even when close fails, so later calls report "Not connected".
    socket = null;
    input = null;
    output = null;
    body = null;
  }

  /** Reads one CRLF or LF terminated line; null at the end of the stream. */
  static String readLine(InputStream in) throws IOException
  {
    StringBuffer sb = new StringBuffer(64);
    int c = in.read();
    // Null only when the stream ends before any byte; a last line without LF is still returned.
    if (c == -1) return null;
    while ((c != -1) && (c != '\n'))
    {
      // Each byte becomes one char as in ISO-8859-1, and a CR anywhere in the line is dropped.
      if (c != '\r') sb.append((char) c);
      c = in.read();
    }
    return sb.toString();
  }

  /** Body of a chunked reply: hex size line, data, CRLF, ... up to the size 0 chunk. */
  static class ChunkedInput extends InputStream
  {
    InputStream in;
    long remaining = 0;
    boolean done = false;
    boolean first = true;

    ChunkedInput(InputStream source)
    {
      in = source;
    }

    boolean nextChunk() throws IOException
    {
      if (done) return false;
      String line;
      // After the first chunk, empty lines are skipped; these are the CRLF that ends each chunk's
      // data.
      do
      {
        line = readLine(in);
        if (line == null)
        {
          done = true;
          return false;
        }
        line = line.trim();
      } while ((line.length() == 0) && !first);
      first = false;
      // Chunk extensions after ';' are ignored, so "1a;x=y" gives 26 bytes.
      int semi = line.indexOf(';');
      if (semi != -1) line = line.substring(0, semi);
      try
      {
        remaining = Long.parseLong(line.trim(), 16);
      }
      catch (NumberFormatException e)
      {
        throw new IOException("Bad chunk size [" + line + "]");
      }
      // The size 0 chunk ends the body; any trailer lines after it stay unread.
      if (remaining == 0)
      {
        done = true;
        return false;
      }
      return true;
    }

    public int read() throws IOException
    {
      byte[] one = new byte[1];
      int n = read(one, 0, 1);
      // With len 1, n is never 0 here, so n <= 0 means end of stream.
      return (n <= 0) ? -1 : (one[0] & 0xFF);
    }

    public int read(byte[] b, int off, int len) throws IOException
    {
      if (len == 0) return 0;
      if (remaining == 0)
      {
        if (!nextChunk()) return -1;
      }
      // A read never crosses a chunk boundary, and a short read is returned as it is.
      int n = in.read(b, off, (int) Math.min(len, remaining));
      if (n < 0) throw new IOException("Connection closed inside a chunk");
      remaining -= n;
      return n;
    }
  }

  /** Body of a reply with a Content-Length. */
  static class LimitedInput extends InputStream
  {
    InputStream in;
    long remaining;

    LimitedInput(InputStream source, long length)
    {
      in = source;
      remaining = length;
    }

    public int read() throws IOException
    {
      if (remaining <= 0) return -1;
      int c = in.read();
      if (c >= 0) remaining--;
      return c;
    }

    public int read(byte[] b, int off, int len) throws IOException
    {
      // Once the length is used up this reports end of stream, even if the connection holds more
      // bytes.
      if (remaining <= 0) return -1;
      int n = in.read(b, off, (int) Math.min(len, remaining));
      if (n > 0) remaining -= n;
      return n;
    }
  }
}
