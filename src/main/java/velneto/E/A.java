package velneto.E;

import velneto.ReplayGuide.V;
import velneto.velneTo;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * The video streaming server for media players: its settings (enabled,
 * port, HTTP/1.0 compatible replies), the listening socket on the program's
 * own server address, and the stream URL of a show. Every connection is
 * handed to its own B.
 */
public class A implements Runnable {
	/**
	 * One server per program; created on first use.
	 */
	static A instance = null;

	public static synchronized A Ǽ() {
		if (instance == null) {
			instance = new A();
		}
		return instance;
	}

	velneto.M.E settings = null;
	boolean enabled = true;
	int port = 8081;
	boolean forceHttp10 = false;
	ServerSocket serverSocket = null;

	/**
	 * The field values above are the defaults used when the section lacks a key.
	 */
	A() {
		settings = velneTo.getVelneTo().ċ().ā("streamingServer");
		enabled = settings.Ă("enabled", enabled);
		port = settings.Ă("port", port);
		forceHttp10 = settings.Ă("forceHttp10", forceHttp10);
	}

	public boolean Ǻ() {
		return enabled;
	}

	/**
	 * Setters write to the store at once. A socket that is already open keeps the port it was
	 * opened on.
	 */
	public void ĝ(boolean enabled) {
		this.enabled = enabled;
		settings.ā("enabled", enabled);
	}

	public int Ǿ() {
		return port;
	}

	public void ĝ(int port) {
		this.port = port;
		settings.ā("port", port);
	}

	public boolean ǽ() {
		return forceHttp10;
	}

	public void Ğ(boolean force) {
		forceHttp10 = force;
		settings.ā("forceHttp10", force);
	}

	/**
	 * Is the server listening?
	 */
	public boolean ǿ() {
		return serverSocket != null;
	}

	/**
	 * The URL a player streams the show from.
	 */
	public String ā(velneto.L.D dvr, V show) {
		// Uses the same address the socket binds to in start(), so the URL reaches this server.
		return "http://" + velneTo.getVelneTo().Ă().ɗ() + ":" + port
				+ "/replayShow.mpg?DVR=" + velneto.D.S.Ă(dvr.ə())
				+ "&ShowID=" + show.Ċ();
	}

	/**
	 * Start listening, if enabled, on the program's own server address.
	 */
	public synchronized boolean start() {
		// Returns false both when disabled and when already listening, so start() never opens a
		// second socket.
		if (!enabled || serverSocket != null) {
			return false;
		}
		try {
			// Backlog of 10 pending connections.
			serverSocket = new ServerSocket(port, 10,
					InetAddress.getByName(velneTo.getVelneTo().Ă().ɗ()));
		} catch (IOException e) {
			velneto.Logger.A.Ą("Unable to start the streaming server on port " + port + " -- " + e.getMessage());
			return false;
		}
		velneto.Logger.A.Ć("Streaming server listening on port " + port);
		// Started only after serverSocket is set, because run() copies it once on entry.
		velneTo.ă(this, "Streaming Server");
		return true;
	}

	public void run() {
		ServerSocket server = serverSocket;
		// The loop ends when the socket is closed. An accept error after closing is expected and
		// not logged.
		while (server != null && !server.isClosed()) {
			try {
				Socket socket = server.accept();
				// Each connection gets its own thread, so a long stream never holds up accept().
				velneTo.ă(new B(socket, velneTo.getVelneTo().Ă()), "Streaming Request");
			} catch (IOException e) {
				if (!server.isClosed()) {
					velneto.Logger.A.Ą("Streaming server error -- " + e.getMessage());
				}
			}
		}
	}
}
