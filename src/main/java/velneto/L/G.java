package velneto.L;

import velneto.D.S;
import velneto.D.X;
import velneto.ReplayGuide.R;
import velneto.ReplayGuide.V;
import velneto.ReplayGuide.W;
import velneto.ReplayGuide.Y;
import velneto.ReplayGuide.b;
import velneto.velneTo;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * One client per DVR host and port. The private constructor forces creation through the static
 * factories, which keep every client in a shared cache. Each client holds the most recently
 * fetched guide for its DVR.
 */
public class G
{
    /**
     * A guide fetched less than 60000 ms (one minute) ago is served by Ċ() without
     * contacting the DVR.
     */
    private static final int GUIDE_MAX_AGE_MS = 60000;
    /**
     * This is the client cache, keyed by "host:port". keepAliveAll() walks every entry.
     */
    static private velneto.D.L instances = new velneto.D.L();
    /**
     * Supplies the serial_no value sent with guide and show commands.
     */
    static private velneTo archive = velneTo.getVelneTo();

    /////////////////////////////////////////////////////////////////////
    //
    // G.ā(host, port)
    //
    // Get an existing - or create a new - G object
    // for the specified host and port
    //
    /////////////////////////////////////////////////////////////////////
    static public G ā(String host, int port)
	throws IOException
    {
	// Clients are cached under "host:port", for example "replay:80". Repeated calls for the same
	// pair return one shared instance.
	G client = (G)instances.Ĉ(host + ":" + port);
	if(client == null)
	{
	    // If the constructor throws, nothing is cached and the exception reaches the caller.
	    client = new G(host, port);
	    instances.Ą(host + ":" + port, client);
	}

	return client;
    }

    /////////////////////////////////////////////////////////////////////
    //
    // G.Ă(D dvr)
    //
    // Get an existing - or create a new - G object
    // for the specified dvr
    //
    /////////////////////////////////////////////////////////////////////
    static public G Ă(D dvr)
    {
	try
	{
	    // Any failure, including an IOException from the constructor, gives null instead of an
	    // exception.
	    return G.ā(dvr.ɗ(), dvr.ɔ());
	}
	catch(Exception er)
	{
	    return null;
	}
    }

    /////////////////////////////////////////////////////////////////////
    //
    // G.ă(D dvr)
    //
    // Get a cached client for the specified dvr if one
    // is available
    //
    /////////////////////////////////////////////////////////////////////
    static public G ă(D dvr)
    {
	// Uses the same "host:port" key as ā(), but never creates a client. It gives null if none
	// exists.
	return (G)instances.Ĉ(
	    dvr.ɗ() + ":" + dvr.ɔ());
    }

    /////////////////////////////////////////////////////////////////////
    //
    // G.ā(D dvr)
    //
    // Invalidate and remove any existing G created
    // for the specified dvr
    //
    /////////////////////////////////////////////////////////////////////
    static public boolean ā(D dvr)
    {
	G client = (G)instances.Ĉ(dvr.ɞ());
	if(client != null)
	{
	    // The client leaves the cache before it is invalidated. A later ā() for the same DVR
	    // therefore builds a fresh client rather than handing back an invalidated one.
	    instances.Ą(client);
	    client.invalidate();

	    return true;
	}

	return false;
    }

    /////////////////////////////////////////////////////////////////////
    //
    // G.keepAliveAll()
    //
    // Send a keep-alive message to all of the DVRs
    // we have dealt with in this session
    //
    /////////////////////////////////////////////////////////////////////
    static public void keepAliveAll()
    {
	Enumeration enm = null;

	enm = instances.Ă();
	// ă() swallows its own exceptions, so one unreachable DVR does not stop the loop over
	// the rest.
	for( ; enm.hasMoreElements(); )
	{
	    ((G)enm.nextElement()).ă();
	}
    }

    /////////////////////////////////////////////////////////////////////
    //
    // class DeleteRequest
    //
    // Object that handles queued delete requests & waits for the DVR
    // guide to update to ensure that deletions have been completed
    //
    /////////////////////////////////////////////////////////////////////
    class DeleteRequest implements velneto.H.J
    {
	/**
	 * The ids and title are copied from the show when the request is made; the show object itself
	 * is not kept.
	 */
	D dvr = null;
	String title = "";
	int showId = 0;
	int channelId = 0;

	public DeleteRequest(D dvr, V show)
	{
	    this.dvr = dvr;
	    this.showId = show.Ċ();
	    this.channelId = show.ė().getID();
	    this.title = show.toString();

	    velneto.Logger.A.ă("CLIENT_SHOW_DELETE:: " +
		"Queued request to delete show " + show);

	    // Enqueuing happens in the constructor, after every field is set, because run() reads
	    // them. Creating the object is all a caller needs to do.
	    velneto.H.E.Ć().ā(this);
	}

	public D ă() { return dvr; }
	public String Ă() { return title; }

	/**
	 * This runs from the queue and goes through the enclosing client's guide methods. The polling
	 * therefore shares that client's lock and stored guide.
	 */
	public void ā()
	{
	    String previousIdent = "";
	    long startTime = 0L;
	    String newIdent = "";
	    R newGuide = null;

	    // The start time is taken before the delete request, so the 90-second limit includes the
	    // time the request itself takes.
	    startTime = System.currentTimeMillis();
	    // With no guide to start from, previousIdent stays empty. The first successful poll that
	    // returns a non-empty ident then skips the unchanged-ident wait and checks for the show
	    // directly.
	    if((newGuide = Ċ()) != null) previousIdent = newGuide.ċ();
	    velneto.Logger.A.ă("CLIENT_DELETE_SHOW:: " +
		"Attempting to delete show from ReplayTV " + dvr.ə());

	    if(!deleteShowOnDvr(dvr, channelId, showId))
	    {
		velneto.Logger.A.ă("CLIENT_DELETE_SHOW:: " +
		    "Unable to delete show from ReplayTV " + dvr.ə());
		// Fields are cleared on each return path, so the queued object holds no DVR or title once
		// it is done.
		dvr = null;
		title = null;

		return;
	    }

	    // Poll the guide every 5 seconds for up to 90 seconds
	    while(System.currentTimeMillis() - startTime < (1000 * 90))
	    {
		// At 5-second steps inside a 90-second window, at most about 18 polls are made. If the
		// window ends without confirmation, the loop exits with no log entry.
		try { Thread.sleep(1000 * 5); } catch(Exception er) { }

		// Ć() fetches regardless of age. Ċ() would keep returning the same cached guide for up to
		// a minute, and the ident would never appear to change.
		if((newGuide = Ć()) != null)
		{
		    newIdent = newGuide.ċ();
		    // An unchanged ident means the DVR has not produced a new guide yet. The show's
		    // absence can only be checked meaningfully once the ident changes.
		    if(newIdent.equals(previousIdent))
		    {
			velneto.Logger.A.ă("CLIENT_DELETE_SHOW:: " +
			    "Guide unchanged for DVR - waiting 5 more seconds before trying again");

			newGuide = null;

			continue;
		    }

		    // A null lookup by show id means the new guide no longer lists the show.
		    if(newGuide.ā(showId) == null)
		    {
			velneto.Logger.A.ă("CLIENT_DELETE_SHOW:: " +
			    "Show confirmed deleted!");

			newGuide = null;

			velneto.Logger.A.ć("Show " + title + " has been DELETED from DVR " + dvr.ə());

			dvr = null;
			title = null;

			return;
		    }

		    velneto.Logger.A.ă("CLIENT_DELETE_SHOW:: " +
			"Guide changed, but show is still present in DVR - waiting 5 more seconds before trying again");

		    // The next poll waits for a guide newer than this one.
		    previousIdent = newGuide.ċ();
		    newGuide = null;
		}
		else
		{
		    // One failed fetch ends the request; there is no retry.
		    velneto.Logger.A.ă("CLIENT_DELETE_SHOW:: " +
			"Attempt to fetch updated guide failed from DVR " +
			dvr.ə() + " - show delete abandoned");

		    dvr = null;
		    title = null;

		    return;
		}
	    }
	}
    }

    /**
     * The guide is read and replaced only under this object's monitor, by ĉ(), Ċ() and
     * fetchGuide().
     */
    private R guide = null;
    private D dvr = null;
    /**
     * This is -1 until the first guide is stored.
     */
    private long guideFetchTime = -1;
    private boolean valid = false;

    /////////////////////////////////////////////////////////////////////
    //
    // G() Private Constructor
    //
    // Used to force creation of objects through G.ā()
    // so that a list of clients is maintained
    //
    /////////////////////////////////////////////////////////////////////
    private G(String host, int port)
	throws IOException
    {
	// D.ą may throw IOException; valid becomes true only if it does not.
	dvr = D.ą(host, port);
	valid = true;
    }

    /////////////////////////////////////////////////////////////////////
    //
    // Simple property-type accessors
    //
    /////////////////////////////////////////////////////////////////////
    public D ć() { return dvr; }
    public String ċ() { return dvr.ə(); }
    public String getHost() { return dvr.ɗ(); }
    public int getPort() { return dvr.ɔ(); }

    private void invalidate()
    {
	// The guide is released through Ċ() before the reference is dropped.
	if(guide != null) guide.Ċ();

	// After this call dvr is null. Every instance method that touches dvr therefore needs
	// Ĉ() to be true.
	guide = null;
	dvr = null;
	valid = false;
    }

    public boolean Ĉ() { return valid; }

    /////////////////////////////////////////////////////////////////////
    //
    // Ă()
    //
    /////////////////////////////////////////////////////////////////////
    public boolean Ă(String name)
	throws IOException
    {
	H conn = null;

	try
	{
	    // The finally block hands the connection back through dvr.ā(conn), including when an
	    // IOException is rethrown.
	    conn = dvr.ɕ();
	    conn.ā("httpfs-volinfo?name=/" + name);
	    conn.ă();

	    conn.Ē();

	    // The volume counts as present when the response body is non-empty. Unlike Ą(),
	    // IOExceptions reach the caller.
	    return conn.ā(false).length() != 0;
	}
	catch(IOException ioEr) { throw ioEr; }

	finally { dvr.ā(conn); }
    }

    /////////////////////////////////////////////////////////////////////
    //
    // Simple keep-alive message to the DVR
    //
    /////////////////////////////////////////////////////////////////////
    public void ă()
    {
	// The keep-alive is sent only when ɨ().Ċ() is true. Any exception is dropped, so
	// keepAliveAll() carries on to the next client.
	if(dvr.ɨ().Ċ())
	{
	    try
	    {
		dvr.ɱ();
	    }
	    catch(Exception ex) { }
	}
    }

    /////////////////////////////////////////////////////////////////////
    //
    // G.ć()
    //
    // List files contained in the specified directory
    //
    // Returns : J[] : Array of file attributes
    //
    /////////////////////////////////////////////////////////////////////
    public J[] ć(String path)
    {
	H conn= null;
	Vector attrs = null;
	J[] files = null;

	try
	{
	    conn = dvr.ɕ();
	    // The path is passed through S.Ă and quoted, as for fstat. Volinfo requests instead prefix
	    // the name with '/' and leave it unquoted.
	    conn.ā("httpfs-ls?name=\"" + S.Ă(path) + "\"");
	    conn.ă();

	    conn.Ē();

	    attrs = conn.ā();
	    // An empty directory and a failed listing both give null.
	    if(attrs == null || attrs.size() == 0)
	    {
		return null;
	    }

	    // The array length matches the entry count. Each entry's full path is built as path + "/"
	    // + name.
	    files = new J[attrs.size()];
	    for(int iter = 0; iter < files.length; iter++)
	    {
		// Each entry needs its own fstat request. One failed entry makes the whole listing null.
		files[iter] = ă(path + "/" + (String)attrs.elementAt(iter));

		if(files[iter] == null)
		{
		    return null;
		}
	    }

	    return files;
	}
	catch(Exception er)
	{
	    velneto.Logger.A.Ą("Error fetching directory listing of " +
		path + " from DVR " + dvr.ə() + " -- " + er.getMessage());

	    if(velneTo.Ė())
	    {
		er.printStackTrace();
	    }

	    return null;
	}
	finally { dvr.ā(conn); }
    }

    /////////////////////////////////////////////////////////////////////
    //
    // G.Ą()
    //
    // Get volume attributes from the ReplayTV server
    //
    // Returns : L : Volume attributes
    //
    /////////////////////////////////////////////////////////////////////
    public L Ą(String name)
    {
	Vector attrs = null;
	L volume = null;
	H conn= null;

	try
	{
	    conn = dvr.ɕ();
	    conn.ā("httpfs-volinfo?name=/" + name);
	    conn.ă();

	    conn.Ē();

	    attrs = conn.ā();
	    // A null attribute list means there is no usable reply, so the method returns null after a
	    // warning.
	    if(attrs == null)
	    {
		velneto.Logger.A.ā("Probably no such volume as [" + name +
		    "] on DVR " + dvr.ə() + " -- Check Your Clock");
		return null;
	    }

	    // A reply with fewer than two attributes is only warned about; the object is still built
	    // from it.
	    if(attrs.size() < 2)
	    {
		velneto.Logger.A.ā("Probably no such volume as [" + name +
		    "] on DVR " + dvr.ə() + " -- Check Your Clock!");
	    }

	    volume = new L();
	    volume.ā(name, attrs);

	    return volume;
	}
	catch(IOException er)
	{
	    velneto.Logger.A.Ą("Error fetching attributes for volume " +
		name + " from DVR " + dvr.ə() + " -- " + er.getMessage());

	    if(velneTo.Ė())
	    {
		er.printStackTrace();
	    }

	    return null;
	}
	finally { dvr.ā(conn); }
    }

    /////////////////////////////////////////////////////////////////////
    //
    // G.ă()
    //
    // Get file attributes from the ReplayTV server
    //
    // Returns : J : File attributes
    //
    /////////////////////////////////////////////////////////////////////
    public J ă(String path)
    {
	Vector attrs = null;
	H conn = null;
	J file = null;

	try
	{
	    conn = dvr.ɕ();
	    conn.ā("httpfs-fstat?name=\"" + S.Ă(path) + "\"");
	    conn.ă();

	    conn.Ē();
	    attrs = conn.ā();
	    if(attrs == null)
	    {
		velneto.Logger.A.ā("Probably no such file as [" + path +
		    "] on DVR " + dvr.ə() + " -- Check Your Clock");

		return null;
	    }

	    if(attrs.size() < 2)
	    {
		velneto.Logger.A.ā("Probably no such file as [" + path +
		    "] on DVR " + dvr.ə() + " -- Check Your Clock");
	    }

	    file = new J();
	    file.ā(path, attrs);

	    return file;
	}
	catch(Exception er)
	{
	    velneto.Logger.A.Ą("Error fetching attributes for file " +
		path + " from DVR " + dvr.ə() + " -- " + er.getMessage());

	    if(velneTo.Ė())
	    {
		er.printStackTrace();
	    }

	    return null;
	}
	finally { dvr.ā(conn); }
    }

    /////////////////////////////////////////////////////////////////////
    //
    // G.getFileSize()
    //
    // Get the size of a file contained in the /Video directory
    //
    // Returns : long : size in bytes
    //
    /////////////////////////////////////////////////////////////////////
    long getFileSize(String name)
    {
	// -1 means the fstat failed, and callers treat it as size unknown.
	J file = ă("/Video/" + name);
	if(file == null)
	{
	    return -1;
	}
	return file.Ć();
    }

    /////////////////////////////////////////////////////////////////////
    //
    // G.Ć()
    //
    // Get the size of a file contained in the /Video
    // directory or the number of indices recorded
    //
    // Returns : long : size in bytes
    //
    /////////////////////////////////////////////////////////////////////
    public long Ć(V v)
    {
	long temp = 0;
        // A size already known to the show item is used without asking the DVR; -1 means it is not
        // known.
        if((temp = v.Đ()) != -1) return temp;

	// These items have no /Video file to ask about, so -1 is returned without a request.
	if(v instanceof velneto.ReplayGuide.I)
	{
	    return -1;
	}

	// A size found on the DVR is stored back into Y items so later calls skip the request.
	temp = getFileSize(v.ē());
	if(temp != -1 && (v instanceof Y))
	{
	    ((Y)v).ā(temp);
	}

	return temp;
    }

    /////////////////////////////////////////////////////////////////////
    //
    // G.getLocalSize()
    //
    // Get the size of a file contained in the /Video
    // directory, or of a local index file, depending upon
    // the type of show item passed in
    //
    // Returns : long : size in bytes
    //
    /////////////////////////////////////////////////////////////////////
    public long getLocalSize(V v)
    {
	File tmp;

	// The three size methods take the name from different accessors: Ĉ() here, ē() in Ć(V) and ą()
	// in getCheckedSize().
	if(v instanceof velneto.ReplayGuide.I)
	{
	    // For these items the size is that of a local file found through ReplayGuide.E; the result
	    // is -1 when none is found.
	    if((tmp = velneto.ReplayGuide.E.ĉ().ą(
		v.Ĉ())) == null)
	    {
		return -1;
	    }

	    return tmp.length();
	}

	return getFileSize(v.Ĉ());
    }

    /////////////////////////////////////////////////////////////////////
    //
    // G.getCheckedSize()
    //
    // Get the size of a file contained in the /Video
    // directory, or of a local index file, depending upon
    // the type of show item passed in.  Returns -1 if the
    // show does not pass the W.ā() check.
    //
    // Returns : long : size in bytes
    //
    /////////////////////////////////////////////////////////////////////
    public long getCheckedSize(V v)
    {
	File tmp;

	// Items that fail the W.ā() check get -1 without any lookup.
	if(W.ā(v) != true)
	{
	    return -1;
	}

	if(v instanceof velneto.ReplayGuide.I)
	{
	    if((tmp = velneto.ReplayGuide.E.ĉ().ą(
		v.ą())) == null)
	    {
		return -1;
	    }

	    return tmp.length();
	}

	return getFileSize(v.ą());
    }

    /////////////////////////////////////////////////////////////////////
    //
    // G.runCommand()
    //
    // Run a generic http_fs command and return T/F as to whether
    // it succeeded based simply upon the result code.  Used for
    // create, mkdir, rm, move, etc.
    //
    // Returns : boolean
    //
    /////////////////////////////////////////////////////////////////////
    boolean runCommand(String cmd, String[][] parms)
    {
	 StringBuffer sbuf = new StringBuffer(32);
	 H conn = null;

	 sbuf.append("httpfs-");
	 sbuf.append(cmd);

	 // Values are placed between quotes as given; the helper methods pass them through S.Ă first.
	 // runCommand("mkdir", {{"name","x"}}) builds httpfs-mkdir?name="x". Null or empty parms send
	 // the bare command.
	 if(parms != null && parms.length != 0)
         {
	     for(int iter = 0; iter < parms.length; iter++)
	     {
		 if(iter == 0)
		 {
		     sbuf.append('?');
		 }
		 else
		 {
		     sbuf.append('&');
		 }

		 sbuf.append(parms[iter][0]);
		 sbuf.append("=\"");
		 sbuf.append(parms[iter][1]);
		 sbuf.append("\"");
	     }
         }

	 try
	 {
	     // The finally block hands the connection back only if it was obtained.
	     conn = dvr.ɕ();

	     conn.ā(sbuf.toString());
	     conn.ă();

	     // Success needs both a true result from Ē() and a non-null ċ(). Nothing else in the reply
	     // is examined.
	     if(conn.Ē() == false)
	     {
		return false;
	     }

	     if(conn.ċ() == null)
	     {
		 return false;
	     }

	     return true;
	 }
	 catch(Exception ex)
	 {
	     velneto.Logger.A.Ą(
		 "Error executing httpfs command " +
		 cmd + " on DVR " + dvr.ə() + " -- " + ex.getMessage());

	     if(velneTo.Ė())
	     {
		 ex.printStackTrace();
	     }
	 }
	 finally
	 {
	     if(conn != null)
	     {
		 dvr.ā(conn);
	     }
	 }

	 // Reached only when an exception was caught above.
	 return false;
    }

    /////////////////////////////////////////////////////////////////////
    //
    // G.createFile()
    //
    // Create an empty file
    //
    // Returns : boolean
    //
    /////////////////////////////////////////////////////////////////////
    public boolean createFile(String name)
    {
	// create, mkdir, rm, mv and cp all escape each name with S.Ă before runCommand quotes it.
	return runCommand("create", new String[][]
	    {
		{ "name", S.Ă(name) }
	    });
    }

    /////////////////////////////////////////////////////////////////////
    //
    // G.ā()
    //
    // Make a directory
    //
    // Returns : boolean
    //
    /////////////////////////////////////////////////////////////////////
    public boolean ā(String name)
    {
	return runCommand("mkdir", new String[][]
	    {
		{ "name", S.Ă(name) }
	    });
    }

    /////////////////////////////////////////////////////////////////////
    //
    // G.Ĉ()
    //
    // Remove a file
    //
    // Returns : boolean
    //
    /////////////////////////////////////////////////////////////////////
    public boolean Ĉ(String name)
    {
	return runCommand("rm", new String[][]
	    {
		{ "name", S.Ă(name) }
	    });
    }

    /////////////////////////////////////////////////////////////////////
    //
    // G.ā()
    //
    // Move a file
    //
    // Returns : boolean
    //
    /////////////////////////////////////////////////////////////////////
    public boolean ā(String old, String fresh)
    {
	return runCommand("mv", new String[][]
	    {
		{ "old", S.Ă(old) },
		{ "new", S.Ă(fresh) }
	    });
    }

    /////////////////////////////////////////////////////////////////////
    //
    // G.Ă()
    //
    // Copy a file from one directory to another
    //
    // Returns : boolean
    //
    /////////////////////////////////////////////////////////////////////
    public boolean Ă(String old, String fresh)
    {
	return runCommand("cp", new String[][]
	    {
		{ "src", S.Ă(old) },
		{ "dest", S.Ă(fresh) }
	    });
    }

    /////////////////////////////////////////////////////////////////////
    //
    // G.writeFixedString()
    //
    // Write a fixed-length, zero-padded string followed by a
    // terminating zero byte
    //
    /////////////////////////////////////////////////////////////////////
    void writeFixedString(String in, int len, DataOutputStream out)
	throws IOException
    {
	if(in.length() > len)
	{
	    in = in.substring(0, len);
	}

	out.writeBytes(in);

	// Writes len + 1 bytes in total: the text cut to len, zero padding, and one terminator.
	// "Stinky" with len 20 gives 6 + 14 + 1 = 21 bytes. writeBytes keeps only the low byte of each
	// char.
	for(int iter = 0, remain = len - in.length(); iter < remain; iter++)
	{
	    out.writeByte(0);
	}

	out.writeByte(0);
    }

    /////////////////////////////////////////////////////////////////////
    //
    // G.buildIvsNotification()
    //
    // Build an IVS notification packet for the specified show
    // for transmission to the DVR specified
    //
    // Returns : String
    //
    /////////////////////////////////////////////////////////////////////
    String buildIvsNotification(velneto.ReplayGuide.I in, D dvr)
    {
	// Bytes written to dataOut arrive as text in hexBuff through X. The padding and size below
	// count those characters, not bytes.
	StringBuffer hexBuff = new StringBuffer();
	X x2s = new X(hexBuff);
	DataOutputStream dataOut = new DataOutputStream(x2s);
	b sndIvs = null;

	try
	{
	    // The fixed header written before the show record totals 79 bytes: 4 + 16 + 18 + 1 + 8 +
	    // 21 + 6 + 1 + 4.
	    dataOut.writeInt(1);

	    //
	    // ISN header data
	    //
	    dataOut.writeInt(	0);
	    dataOut.writeInt(	0);
	    dataOut.writeInt(	1);
	    dataOut.writeInt(	0x12);
	    // This 17-character value fills the field exactly, then the terminator follows. The same
	    // text is repeated in the isn parameter of the URL, and the two must match.
	    writeFixedString(	"10000-10000-10000", 17, dataOut);
	    dataOut.writeByte(	0);

	    //
	    // IVS Header data
	    //
	    dataOut.writeInt(	0);
	    dataOut.writeInt(	3);

	    //
	    // Built-in DVR data
	    //
	    writeFixedString("Stinky", 20, dataOut);
	    // Three fixed 16-bit values follow the name field.
	    dataOut.writeShort(10000);
	    dataOut.writeShort(10000);
	    dataOut.writeShort(10000);

	    //
	    // Record event data
	    //
	    dataOut.writeByte(0);
	    dataOut.writeInt(0);

	    //
	    // Send the selected show info
	    //
	    sndIvs = new b(dataOut);
	    // The show record for in follows the header in the same stream.
	    dvr.ɨ().ĉ().Ĉ().ā(
		sndIvs, 0, in, 0, null);

	    // Flushed before hexBuff is measured, so the padding count sees every byte written.
	    dataOut.flush();
	    dataOut = null;

	    // Pad the hex data out to the fixed 1044 character size
	    int sizeReq = 1044 - hexBuff.length();
	    // If the encoded data already exceeds 1044 characters, sizeReq is negative and nothing is
	    // appended. The size=1044 parameter is sent unchanged.
	    for(int iter = 0; iter < sizeReq; iter++)
	    {
		hexBuff.append('0');
	    }
	}
	catch(IOException er)
	{
	    // A write failure gives null, which sendIvsShow() reports as false.
	    return null;
	}

	StringBuffer sb = new StringBuffer();

	sb.append("ivs-IVSSendNotification?isn=");
	sb.append("10000-10000-10000");
	sb.append("&size=1044&data=");
	sb.append(hexBuff);

	return sb.toString();
    }

    /////////////////////////////////////////////////////////////////////
    //
    // G.sendIvsShow()
    //
    // Send an IVS show to the requested DVR
    //
    // Returns : boolean success/failure of sending data
    //
    /////////////////////////////////////////////////////////////////////
    public boolean sendIvsShow(velneto.ReplayGuide.N in)
    {
	String sndData = buildIvsNotification(in, dvr);
	H conn = null;

	if(sndData == null)
	{
	    return false;
	}

	try
	{
	    conn = dvr.ɕ();

	    conn.Ă(10500);
	    conn.ā(sndData);
	    conn.ă();

	    conn.Ē();
	    String check = conn.ā(false);
	    // The show is accepted only when the reply begins with eight zeros.
	    if(check == null || !check.startsWith("00000000"))
	    {
		velneto.Logger.A.ā("Unable to send IVS Show to DVR " +
		    dvr.ə() + ", DATA[" + check + "]");
		return false;
	    }

	    return true;
	}
	catch(Exception er)
	{
	    velneto.Logger.A.Ą("Error attempting to send IVS show to DVR " +
		dvr.ə() + " -- " + er.getMessage());

	    if(velneTo.Ė()) er.printStackTrace();
	    return false;
	}
	finally { dvr.ā(conn); }
    }

    /////////////////////////////////////////////////////////////////////
    //
    // G.fetchPlayPosition()
    //
    // Asks the dvr for the play position of a show
    //
    // Returns : boolean success/failure of retrieving data
    //
    /////////////////////////////////////////////////////////////////////
    public boolean fetchPlayPosition(V in)
    {
	H conn = null;

	try
	{
	    conn = dvr.ɕ();

	    // Ids are sent in hex with a 0x prefix, as in the delete and release requests.
	    String showId = Integer.toString(in.Ċ(), 16);
	    String chanId = Integer.toString(in.ė().getID(), 16);

	    conn.ā(
		"http_replay_guide-get_play_position?" +
		"show_id=0x" + showId + "&" +
		"channel_id=0x" + chanId + "&" +
		"serial_no=" + archive.Ă().ɣ());
	    conn.ă();

	    conn.Ē();
	    String check = conn.ā(false);
	    // Only the status prefix is checked; the rest of the reply is not used here.
	    if(check == null || !check.startsWith("00000000"))
	    {
		velneto.Logger.A.ā("Unable to get playinfo for show from DVR " +
		    dvr.ə());
		return false;
	    }

	    return true;
	}
	catch(Exception er)
	{
	    velneto.Logger.A.Ą("Error attempting to get play info" +
		" for show from DVR " +
		dvr.ə() + " -- " + er.getMessage());

	    if(velneTo.Ė()) er.printStackTrace();

	    return false;
	}
	finally { dvr.ā(conn); }
    }

    /////////////////////////////////////////////////////////////////////
    //
    // G.Ă()
    //
    // Retrieves the current recording slot info for the DVR
    //
    /////////////////////////////////////////////////////////////////////
    public velneto.I.A[] Ă(velneto.I.A in)
    {
	H conn = null;
	StringBuffer urlExec = new StringBuffer(800);

	urlExec.append("http_replay_guide-get_record_slots?");
	urlExec.append("time_based=");
	// time_based is sent as 0x1 or 0x0, taken from in.Ď().
	urlExec.append(in.Ď() ? "0x1" : "0x0");
	urlExec.append("&program=");
	// The request object appends its own encoded program and record request text.
	in.ā(urlExec);
	urlExec.append("&record_request=");
	in.Ă(urlExec);

	try
	{
	    conn = dvr.ɕ();
	    conn.ā(urlExec.toString());

	    conn.ă();
	    conn.Ē();

	    String returned = null;
	    int date_size = 0;
	    int nSlots = 0;

	    returned = conn.ċ();
	    // A reply under 10 characters cannot hold the "n_slots=0x" line, so it is rejected before
	    // parsing.
	    if(returned == null || returned.length() < 10)
	    {
		velneto.Logger.A.ā("Truncated or missing response to slotinfo for DVR " +
		    dvr.ə());
		return null;
	    }

	    // If there is no newline, indexOf gives -1 and substring(0, -1) throws. The outer catch
	    // turns that into a null result.
	    date_size = returned.indexOf('\n');
	    // nSlotsRet is the first line without its newline.
	    String nSlotsRet = returned.substring(0, date_size);

	    // A count of zero is reported at debug level and returns null, the same value as an error.
	    if(nSlotsRet.equals("n_slots=0x0"))
	    {
		velneto.Logger.A.ă("No available slots for getslots on DVR " +
		    dvr.ə());
		return null;
	    }

	    try
	    {
		// The first line must be "n_slots=0x" followed by hex digits. That prefix is 10
		// characters, so "n_slots=0x1a" parses as 26.
		nSlots = Integer.parseInt(nSlotsRet.substring(10), 0x10);
	    }
	    catch(Exception er)
	    {
		velneto.Logger.A.ā("Received illegal slot count from slotsinfo [" +
		    nSlotsRet + "] for DVR " + dvr.ə());
		return null;
	    }

	    Vector slots = new Vector(nSlots);
	    velneto.I.A sched = null;

	    // Each slot is a fixed 224 character record following a 10 character prefix
	    for(int iter = 0, place = 0; iter < nSlots; iter++)
	    {
		// Slot records start right after the first line. For a reply beginning "n_slots=0x2\n",
		// date_size is 11, so slot 0 is read from offset 22 and slot 1 from offset 246. Each slot
		// is 224 characters, and the 10 is added once, not once per slot. If the reply is shorter
		// than the count implies, substring throws and the outer catch returns null.
		place = (date_size + 1) + (iter * 224) + 10;

		sched = new velneto.I.A(dvr, returned.substring(place, place + 224));
		// Each slot carries over three values from the request.
		sched.ă(in.Ċ());
		sched.Ă(in.ć());
		sched.Ą(in.đ());

		slots.add(sched);
	    }

	    if(slots == null)
	    {
		return null;
	    }

	    velneto.I.A[] schedList = new velneto.I.A[slots.size()];
	    // Slot order follows the order in the reply.
	    slots.copyInto(schedList);

	    return schedList;
	}
	catch(Exception er)
	{
	    velneto.Logger.A.Ą("Error attempting to get recording slot info" +
		" for show from DVR " +
		dvr.ə() + " -- " + er.getMessage());

	    if(velneTo.Ė()) er.printStackTrace();
	    return null;
	}
	finally { dvr.ā(conn); }
    }

    /////////////////////////////////////////////////////////////////////
    //
    // G.ā()
    //
    // Sends a record show command to DVR
    //
    // Returns : boolean success/failure of the record request
    //
    /////////////////////////////////////////////////////////////////////
    public boolean ā(velneto.I.A in)
    {
	H conn = null;
	StringBuffer urlExec = new StringBuffer(800);

	urlExec.append("http_replay_guide-record_show?");
	urlExec.append("record_request=");

	in.Ă(urlExec);

	// Č() is called after the request text is built, so nothing it changes reaches this request.
	in.Č();
	try
	{
	    conn = dvr.ɕ();
	    conn.ā(urlExec.toString());

	    conn.ă();
	    conn.Ē();

	    // ċ() gives the reply text; anything under 10 characters is rejected, as in the slot
	    // query.
	    String returned = conn.ċ();
	    if(returned == null || returned.length() < 10)
	    {
		velneto.Logger.A.ā("Truncated or missing response to record_show for DVR " +
		    dvr.ə());
		return false;
	    }

	    // Success needs the first line to be exactly "record_result=0x0". If the reply has no
	    // newline, substring throws and the catch returns false.
	    return returned.substring(0, returned.indexOf('\n')).equals(
		    "record_result=0x0");
	}
	catch(Exception er)
	{
	    velneto.Logger.A.Ą("Error attempting to scheduled recording" +
		" for show from DVR " +
		dvr.ə() + " -- " + er.getMessage());

	    if(velneTo.Ė()) er.printStackTrace();
	    return false;
	}
	finally { dvr.ā(conn); }
    }

    /////////////////////////////////////////////////////////////////////
    //
    // G.Ą()
    //
    // Delete the specified show from the ReplayTV archive.  For some
    // DVR types the delete is queued and confirmed against the guide.
    //
    // Returns : boolean success/failure of performing delete show
    //
    /////////////////////////////////////////////////////////////////////
    public boolean Ą(V show)
    {
  	// For these DVR types, true means only that the delete was queued. DeleteRequest confirms it
  	// later against the guide.
  	if(velneto.F.B.ā(dvr.ɨ()) == true)
	{
		// The constructor queues the request itself; nothing else is needed to start it.
		new DeleteRequest(dvr, show);
		return true;
	}

	// The title is taken before the delete, for the log line below.
	String title = "" + show;
	if(deleteShowOnDvr(dvr, show.ė().getID(),
	    show.Ċ()))
	{
	    velneto.Logger.A.ć("Show " + title + " has been DELETED from DVR " +
		dvr.ə());
	    return true;
	}

	return false;
    }

    /**
     * Takes the DVR as a parameter so DeleteRequest can use the one it copied. Both paths send the
     * same request.
     */
    boolean deleteShowOnDvr(D dvr, int channelId, int showId)
    {
	H conn = null;

	try
	{
	    conn = dvr.ɕ();

	    // Ids go on the wire in hex with a 0x prefix; show id 255 is sent as show_id=0xff.
	    String showStr = Integer.toString(showId, 16);
	    String chanStr = Integer.toString(channelId, 16);

	    conn.ā(
		"http_replay_guide-delete_show?" +
		"show_id=0x" + showStr + "&" +
		"channel_id=0x" + chanStr + "&" +
		"serial_no="+archive.Ă().ɣ());
	    conn.ă();

	    conn.Ē();
	    String check = conn.ā(false);
	    // The DVR's reply must begin with eight zeros. Any other reply, or none, counts as
	    // failure.
	    if(check == null || !check.startsWith("00000000"))
	    {
		velneto.Logger.A.ā("Unable to delete show from DVR " +
		    dvr.ə());
		return false;
	    }

	    return true;
	}
	catch(Exception er)
	{
	    velneto.Logger.A.Ą("Error attempting to delete show" +
		" from DVR " +
		dvr.ə() + " -- " + er.getMessage());

	    if(velneTo.Ė()) er.printStackTrace();
	    return false;
	}
	finally { dvr.ā(conn); }
    }

    /////////////////////////////////////////////////////////////////////
    //
    // G.releaseShow()
    //
    // Release the specified show from the ReplayTV archive
    //
    // Returns : boolean success/failure of sending the release request
    //
    /////////////////////////////////////////////////////////////////////
    public boolean releaseShow(V show)
    {
	H conn = null;

	try
	{
	    conn = dvr.ɕ();

	    // Uses the same id encoding and serial_no as the delete request.
	    String showStr = Integer.toString(show.Ċ(), 16);
	    String chanStr = Integer.toString(show.ė().getID(), 16);

	    conn.ā(
		"http_replay_guide-release_show?" +
		"show_id=0x" + showStr + "&" +
		"channel_id=0x" + chanStr + "&" +
		"serial_no="+archive.Ă().ɣ());
	    conn.ă();

	    conn.Ē();
	    String check = conn.ā(false);
	    velneto.Logger.A.ă("RELEASE:: Received response of [" + check + "]");

	    // Any reply counts as success; it is only logged. false comes back only when an exception
	    // is thrown.
	    return true;
	}
	catch(Exception er)
	{
	    velneto.Logger.A.Ą("Error attempting to delete show" +
		" from DVR " +
		dvr.ə() + " -- " + er.getMessage());

	    if(velneTo.Ė()) er.printStackTrace();
	    return false;
	}
	finally { dvr.ā(conn); }
    }

    /////////////////////////////////////////////////////////////////////
    //
    // G.ĉ()
    //
    // Retrieve the current guide object for this client
    //
    /////////////////////////////////////////////////////////////////////
    public R ĉ()
    {
	// Waits for any fetch in progress, since fetchGuide() holds the same monitor.
	synchronized(this) { return guide; }
    }

    /////////////////////////////////////////////////////////////////////
    //
    // G.Ċ()
    //
    // Retrieve the current guide object for this client
    // but only do an update if the current guide is out-of-date
    //
    /////////////////////////////////////////////////////////////////////
    public R Ċ()
    {
	// The monitor is held across the network fetch. ĉ() and other guide callers on this
	// client wait until it finishes. The nested synchronized in fetchGuide re-enters the same
	// lock.
	synchronized(this)
	{
	    if(guide != null && guideFetchTime != -1 &&
		System.currentTimeMillis() - guideFetchTime < GUIDE_MAX_AGE_MS)
	    {
		return guide;
	    }
	    // Also covers the case where no guide has been fetched yet, which guideFetchTime records
	    // as -1.
	    return fetchGuide(false);
	}
    }

    /////////////////////////////////////////////////////////////////////
    //
    // G.Ć()
    //
    // Fetch the guide from the current DVR now, regardless
    // of the age of the current guide
    //
    /////////////////////////////////////////////////////////////////////
    public R Ć() { return fetchGuide(false); }

    /////////////////////////////////////////////////////////////////////
    //
    // G.fetchGuide(boolean)
    //
    // Retrieve the current guide object for this client and
    // update the last guide set.
    //
    /////////////////////////////////////////////////////////////////////
    public R fetchGuide(boolean overrideLastGuide)
    {
	H conn = null;
	R tmp = null;

	synchronized(this)
	{
	    try
	    {
		conn = dvr.ɕ();
		String query = "0";

		// Sends the current guide's ident unless there is no guide or the caller overrides it. The
		// DVR can then answer "guide_file_name=upToDate", and both parsers hand back the existing
		// guide object for that reply. A query of "0" asks for a full guide.
		if(guide != null && overrideLastGuide == false)
		{
		    query = guide.ċ();
		}

		// The serial_no parameter travels with every guide_file_name request, as it does with the
		// show commands.
		conn.ā("http_replay_guide-get_snapshot?" +
		       "guide_file_name=" + query + "&" +
		       "serial_no=" + archive.Ă().ɣ());
		conn.ă();
	    }
	    catch(Exception er)
	    {
		velneto.Logger.A.Ą("Error Sending guide update request to DVR " +
		    dvr.ə() + " -- " + er.getMessage());

		if(velneTo.Ė()) er.printStackTrace();
		return null;
	    }

	    try
	    {
		conn.Ē();

		// F.B.Ă(dvr.ɨ()) picks the parser: XML when true, binary otherwise.
		if(velneto.F.B.Ă(dvr.ɨ()) == true)
		{
		    //
		    // We're providing this client with an XML guide - pull down the XML
		    // string and parse it in.
		    //
		    tmp = parseXmlGuide(conn);
		}
		else
		{
		    //
		    // Pull down and parse a binary guide
		    //
		    tmp = parseBinaryGuide(conn);
		}

		//
		// Store the stupid thing for future reference - invalidate
		// the old version if it's there
		//
		if(tmp == null) return null;

		// Identity, not equals: this branch only sees the object the parsers return on an
		// up-to-date reply. Only the fetch time is renewed; the guide itself stays as it is.
		if(tmp == guide)
		{
		    //
		    // The DVR reported the guide as up to date, so the
		    // current guide was handed back
		    //
		    guideFetchTime = System.currentTimeMillis();

		    return guide;
		}

		// For DVR types where F.B.ā() holds, a guide whose version (tmp.ā(), tmp.ć()) differs from
		// dvr.ɬ() switches the DVR's media type before the guide is stored.
		if(velneto.F.B.ā(dvr.ɨ())
		    && ((dvr.ɬ().Ă() != tmp.ā())
		    || dvr.ɬ().Ċ() != tmp.ć()))
		{
		    final velneto.F.C media = velneto.F.C.Ă(tmp.ā(),
			tmp.ć());
		    // On this failure the new guide is dropped. The stored guide and guideFetchTime keep
		    // their previous values.
		    if(media == null)
		    {
			velneto.Logger.A.Ą("Unable to find media type for guide version " +
			    tmp.ā() + "." + tmp.ć());
			return null;
		    }

		    velneto.Logger.A.ă("Updating ReplayTV Guide Version for client " +
			dvr.ə());

		    // Set before the guide is adopted below, so later requests use the media type that
		    // matches this guide.
		    dvr.ā(media);
		}

		// The first guide fetched becomes the stored object. Later fetches hand tmp and its ident
		// to that same object, so callers holding an earlier ĉ() result keep a live
		// reference. tmp is then passed to Ċ(), as invalidate() does for the stored guide.
		if(guide != null)
		{
		    guide.ā(tmp);
		    guide.ā(tmp.ċ());

		    tmp.Ċ();
		    tmp = null;
		}
		else
		{
		    guide = tmp;
		    tmp = null;
		}
		// guide is non-null at this point on both branches.
		velneto.Logger.A.ă("New guide has ident of " + guide.ċ());
		guideFetchTime = System.currentTimeMillis();

		return guide;
	    }
	    catch(Exception er)
	    {
		velneto.Logger.A.Ą("Error Fetching guide from DVR " +
		    dvr.ə() + " -- " + er.getMessage());

		if(velneTo.Ė()) er.printStackTrace();
		return null;
	    }
	    finally
	    {
		// tmp is nulled once it has been handed over or adopted. This block therefore only
		// releases a parsed guide that was rejected, such as one whose media lookup failed. It
		// never releases the stored guide.
		if(tmp != null && tmp != guide)
		{
		    tmp.Ċ();
		}

		if(conn != null)
		{
		    dvr.ā(conn);
		}
	    }
	}
    }

    /////////////////////////////////////////////////////////////////////
    //
    // G.parseBinaryGuide()
    //
    // Parse a binary guide from the connection's response
    //
    /////////////////////////////////////////////////////////////////////
    public R parseBinaryGuide(H conn)
    {
	ByteArrayOutputStream baos = null;
	ByteArrayInputStream bais = null;
	DataInputStream dis = null;
	byte[] guideData = null;

	try
	{
	    baos = new ByteArrayOutputStream();

	    // An empty or failed body returns null before the 24-byte prefix test.
	    if(conn.ā(baos) <= 0)
	    {
		// A zero or negative count from the read returns null before any parsing.
		return null;
	    }

	    guideData = baos.toByteArray();
	    // "guide_file_name=upToDate" is exactly 24 characters. A body of 1 to 23 bytes makes this
	    // String constructor throw, and the catch below returns null.
	    if(new String(guideData, 0, 24).startsWith(
		"guide_file_name=upToDate"))
	    {
		velneto.Logger.A.ă("Up-to-date guide being returned");
		return guide;
	    }

	    // The last 27 bytes of the body are left out of the stream the guide is parsed from.
	    bais = new ByteArrayInputStream(guideData, 0,
		guideData.length - 27);

	    // Three header lines precede the guide data; the second
	    // one carries the guide file name
	    S.ā(bais);
	    // Each S.ā call reads one header line; only the second is kept.
	    String fname = S.ā(bais);

	    S.ā(bais);

	    // A fixed 29 bytes lie between the header lines and the guide records.
	    bais.skip(29);
	    dis = new DataInputStream(bais);

	    R glist = null;
	    // A null from W.Ă means the data could not be parsed, so the raw body is saved for
	    // reporting.
	    if((glist = W.Ă(dis)) == null)
	    {
		velneto.Logger.A.Ą("Error parsing guide from DVR " +
		    dvr.ə() + " -- invalid guide ignored");

		FileOutputStream crash = null;
		// A relative path, so the raw bytes land in the working directory. Each failure overwrites
		// the previous report.
		File badGuide = new File("badguide.dat");

		try
		{
		    crash = new FileOutputStream(badGuide);
		    crash.write(guideData);
		    // Closed here on success. The finally block closes it only if the write failed first.
		    crash.close();
		    crash = null;

		    velneto.Logger.A.ą("VelneTo created a bad guide report - please report this back to the VelneTo authors");
		    velneto.Logger.A.ą("The file to ATTTACH to the email is " +
			badGuide.getAbsolutePath());
		}
		catch(Exception ouch)
		{
		    velneto.Logger.A.Ą("Unable to create bad guide debug file -- " +
			ouch.getMessage());
		}
		finally
		{
		    if(crash != null) try { crash.close(); } catch(Exception er) { };
		    crash = null;
		}

		return null;
	    }

	    // Keeps the text after the first '=' of the second header line; "guide_file_name=abc"
	    // gives "abc". A line with no '=' is used whole, since indexOf returns -1.
	    glist.ā(fname.substring(fname.indexOf('=') + 1));

	    return glist;
	}
	catch(Exception er)
	{
	    velneto.Logger.A.Ą("Error Fetching guide from DVR " +
		dvr.ə() + " -- " + er.getMessage());

	    if(velneTo.Ė()) er.printStackTrace();
	    return null;
	}
	finally
	{

	    if(baos != null) try { baos.close(); } catch(Exception er) { };
	    if(bais != null) try { bais.close(); } catch(Exception er) { };
	    if(dis != null) try { dis.close(); } catch(Exception er) { };
	}
    }

    /////////////////////////////////////////////////////////////////////
    //
    // G.parseXmlGuide()
    //
    // Parse an XML guide from the connection's response
    //
    /////////////////////////////////////////////////////////////////////
    public R parseXmlGuide(H conn)
    {
	ByteArrayOutputStream baos = null;
	ByteArrayInputStream bais = null;
	byte[] guideData = null;

	try
	{
	    baos = new ByteArrayOutputStream();
	    // The byte count is not checked, unlike the binary parser. An empty body falls to the
	    // 24-byte prefix test, which throws and returns null from the catch.
	    conn.ā(baos);

	    guideData = baos.toByteArray();
	    if(new String(guideData, 0, 24).startsWith(
		"guide_file_name=upToDate"))
	    {
		velneto.Logger.A.ă("Up-to-date guide being returned");
		return guide;
	    }

	    //
	    // Wrap the XML data in a stream and then discard
	    // the byte array reference
	    //
	    bais = new ByteArrayInputStream(guideData);
	    guideData = null;

	    //
	    // Create the DOM document for the XML data & kill
	    // the byte array input stream
	    //
	    Document dom = null;
	    try
	    {
		// bais is nulled only after a successful parse; on IOException the finally block still
		// closes it.
		dom = velneto.D.I.ā(bais);
		bais = null;
	    }
	    catch(IOException er)
	    {
		velneto.Logger.A.Ą("Error reading XML guide from DVR " +
		    dvr.ə() + " -- invalid XML format");
		return null;
	    }

	    //
	    // Pull out the ReplayTV Guide element for processing
	    //
	    Element guideRoot = null;
	    try
	    {
		// getElementsByTagName on an element searches only its descendants. A document whose root
		// element is itself REPLAY_GUIDE yields no match here.
		guideRoot = (Element)dom.getDocumentElement(
		    ).getElementsByTagName("REPLAY_GUIDE").item(0);
	    }
	    catch(Exception er)
	    {
		velneto.Logger.A.Ą("Error extract XML guide root from DVR " +
		    dvr.ə() + " -- " + er.getMessage());
		return null;
	    }

	    //
	    // Extract the guide information
	    //
	    R tmp = null;
	    // guideRoot is null when no REPLAY_GUIDE element was found, and it is passed on as is.
	    if((tmp = W.ā(guideRoot)) == null)
	    {
		velneto.Logger.A.Ą("Error parsing XML guide from DVR " +
		    dvr.ə() + " -- missing/invalid elements");
		return null;
	    }

	    return tmp;
	}
	catch(Exception er)
	{
	    velneto.Logger.A.Ą("Error Fetching guide from DVR " +
		dvr.ə() + " -- " + er.getMessage());

	    if(velneTo.Ė()) er.printStackTrace();
	    return null;
	}
	finally
	{

	    if(baos != null) try { baos.close(); } catch(Exception er) { };
	    if(bais != null) try { bais.close(); } catch(Exception er) { };
	}
    }

    /////////////////////////////////////////////////////////////////////
    //
    // G.writeFile()
    //
    // Write a file from an input stream to the requested
    // file on the ReplayTV
    //
    /////////////////////////////////////////////////////////////////////
    public boolean writeFile(InputStream sourceData, long size, String target)
    {
	StringBuffer httpCmd = new StringBuffer(32);
	byte[] buff = new byte[8192];

	int read = -1;
	H conn = null;

	// The result of the remove is ignored, since the target may not exist yet. Creation must
	// succeed before any data is posted.
	Ĉ(target);
	if(createFile(target) == false)
	{
	    return false;
	}

	// The request line and Content-Length header are written directly rather than through
	// conn.ā(), so the body can be streamed after them.
	httpCmd.append("POST /httpfs-writefile?name=\"");
	httpCmd.append(S.Ă(target));
	httpCmd.append("\" HTTP/1.0");
	try
	{
	    conn = dvr.ɕ();
	    conn.ă(httpCmd.toString());
	    conn.ă("Content-Length: " + size);
	    conn.ă();

	    // Ą() gives the stream the body is written to.
	    OutputStream dataOut = conn.Ą();
	    // Copies until read returns -1; a zero-length read is skipped. The stream must yield
	    // exactly size bytes to match the Content-Length header. sourceData is not closed here;
	    // the caller owns it.
	    while((read = sourceData.read(buff)) >= 0)
	    {
		if(read > 0)
		{
		    dataOut.write(buff, 0, read);
		}
	    }

	    //
	    // Check the result
	    //
	    S.ā(conn.Ď(), httpCmd);
	    // The reply is only logged. Any reply gives true, and false comes only from an exception.
	    velneto.Logger.A.ă("writefile:: result is " +
		httpCmd.toString());
	    return true;
	}
	catch(Exception ex)
	{
	    velneto.Logger.A.Ą(
		"Error executing httpfs command writefile on DVR " +
		dvr.ə() + " -- " + ex.getMessage());

	    if(velneTo.Ė())
	    {
		ex.printStackTrace();
	    }
	}
	finally { dvr.ā(conn); }

	return false;
    }

    /////////////////////////////////////////////////////////////////////
    //
    // G.ā()
    //
    // Upload the selected file to the named file on the ReplayTV
    //
    /////////////////////////////////////////////////////////////////////
    public boolean ā(File uploadFile, String name)
    {
	InputStream localWriter = null;

	// A missing local file fails without contacting the DVR.
	if(uploadFile == null || uploadFile.exists() == false)
	{
	    return false;
	}

	// The length is taken before the stream is opened. The file must not change size in between,
	// or the posted length will not match the data.
	long size = uploadFile.length();
	try
	{
	    //
	    // Create a file stream to copy the file
	    // to the target
	    //
	    localWriter = new FileInputStream(uploadFile);

	    //
	    // Execute the actual upload code
	    //
	    return writeFile(localWriter, size, name);
	}
	catch(Exception ex)
	{
	    velneto.Logger.A.Ą(
		"Error executing httpfs command writefile on DVR " +
		dvr.ə() + " -- " + ex.getMessage());

	    if(velneTo.Ė())
	    {
		ex.printStackTrace();
	    }
	}
	finally
	{
	    if(localWriter != null)
	    {
		try { localWriter.close(); } catch(Exception er) { }
	    }
	}

	return false;
    }

    /////////////////////////////////////////////////////////////////////
    //
    // G.downloadFile()
    //
    // Download the specified file to the specified
    // output stream
    //
    /////////////////////////////////////////////////////////////////////
    public boolean downloadFile(String fromFile, OutputStream toDisk)
    {
	H conn = null;

	long total = 0l;
	// The file's attributes are fetched first so the byte count received can be checked against
	// its size.
	J file = ă(fromFile);

	if(file == null)
	{
	    velneto.Logger.A.Ą("File " + fromFile +
		" does not appear to be on DVR " + dvr.ə());
	    return false;
	}

	try
	{
	    try
	    {
			// This request takes its connection from ħ(false) rather than ɕ().
			conn = dvr.ħ(false);
	
	
			conn.ā("httpfs-readfile?name=\"" + S.Ă(
				fromFile) + "\"" );
			conn.ă();
	    
		}
        
	    catch(IOException er)
	    {
		// Each stage logs at debug level and returns false. The connection is still handed back in
		// the outer finally.
		velneto.Logger.A.ă("REPLAY_CLIENT:: Error sending 'readfile' request to DVR " +
		    dvr.ə() + " -- " + er.getMessage());

		if(velneTo.Ė()) er.printStackTrace();
		return false;
	    }

	    try
	    {
		conn.Ē();
	    }
	    catch(IOException er)
	    {
		velneto.Logger.A.ă("REPLAY_CLIENT:: Error processing response header from DVR " +
		    dvr.ə() + " -- " + er.getMessage());

		if(velneTo.Ė()) er.printStackTrace();
		return false;
	    }

	    //
	    // Copy the file data to the output stream
	    //
	    try
	    {
		// The count returned here must equal the size reported by the earlier fstat, or the
		// download is reported as failed.
		total = conn.ā(toDisk, true);
	    }
	    catch(IOException er)
	    {
		velneto.Logger.A.ă("REPAY_CLIENT:: Error downloading file from DVR " +
		    dvr.ə() + " -- " + er.getMessage());

		if(velneTo.Ė()) er.printStackTrace();
		return false;
	    }

	    //
	    // See if we got them all
	    //
	    if(total != file.Ć())
	    {
		velneto.Logger.A.ā("REPLAY_CLIENT:: Downloaded " +
		    total + " bytes but should have " + file.Ć() +
		    " for file " + fromFile + " on DVR " + dvr.ə());
		return false;
	    }

	    return true;
	}
	finally
	{
	    if(conn != null)
	    {
		dvr.ā(conn);
	    }
	}
    }

    /////////////////////////////////////////////////////////////////////
    //
    // G.ā()
    //
    // Download a file from the ReplayTV into a local file,
    // deleting the local file if the download fails
    //
    /////////////////////////////////////////////////////////////////////
    public boolean ā(String sourceFile, File toDisk)
    {
	BufferedOutputStream dataOut = null;
	FileOutputStream localFile = null;

	try
	{
	    // Opening truncates any existing file at toDisk, so its old contents are gone even if the
	    // download then fails.
	    localFile = new FileOutputStream(toDisk);
	    dataOut = new BufferedOutputStream(localFile);

	    if(downloadFile(sourceFile, dataOut) == false)
	    {
		// Both streams are closed before delete(), since some platforms refuse to delete a file
		// that is still open. They are nulled so the finally block does not close them again.
		if(dataOut != null) try { dataOut.close(); }
		    catch(Exception ex) { };
		if(localFile != null) try { localFile.close(); }
		    catch(Exception ex) { };
			
		dataOut = null;
		localFile = null;
		
		toDisk.delete();
		return false;
	    }

	    return true;
	}
	catch(Exception ex)
	{
	    // An exception here, such as failing to open toDisk, does not delete the file; only a
	    // false from downloadFile() does.
	    velneto.Logger.A.Ą(
		"Error executing httpfs command writefile on DVR " +
		dvr.ə() + " -- " + ex.getMessage());

	    if(velneTo.Ė())
	    {
		ex.printStackTrace();
	    }
	}
	finally
	{
	    if(dataOut != null)
	    {
		try { dataOut.close(); }
		catch(Exception ex) { };
	    }

	    if(localFile != null)
	    {
		try { localFile.close(); }
		catch(Exception ex) { };
	    }
	}

	return false;
    }
}
