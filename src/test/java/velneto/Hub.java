package velneto;

import java.io.File;
import java.io.FileWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;

/**
 * Test fixture: starts the program headless, once per test JVM, on a new data directory whose
 * store it writes first, so that no licence is asked: the program's own server on the given
 * address at a free port (not started), UPnP off, the web server on a free port of 127.0.0.1, the
 * streaming server on a free port.
 */
public class Hub {
	public static File dir;

	public static synchronized File start(String ip) throws Exception {
		// A second call returns at once and ignores ip, so the first caller's address holds for
		// the whole JVM.
		if (velneTo.getVelneTo().ċ() != null) return velneTo.getVelneTo().Đ();
		// The store is written before main so the program starts from it and asks for no licence.
		dir = write(ip, "");
		velneTo.main(new String[] { "-headless", "-dir", dir.getPath() });
		return dir;
	}

	/** A new data directory with that store; extra is more XML for the store's root. */
	public static File write(String ip, String extra) throws Exception {
		File dir = Files.createTempDirectory("velneto").toFile();
		FileWriter xml = new FileWriter(new File(dir, "VelneTo.xml"));
		// Each freePort call moves next on, so the three ports always differ.
		xml.write("<?xml version=\"1.0\" encoding=\"US-ASCII\"?><VelneTo><replayServer>"
			+ "<autoRestart TYPE=\"BOOLEAN\" VALUE=\"false\"/><OVERRIDE_IP TYPE=\"BOOLEAN\" VALUE=\"true\"/>"
			+ "<IP_ADDR TYPE=\"STRING\">" + ip + "</IP_ADDR><PORT TYPE=\"INTEGER\" VALUE=\"" + freePort(ip) + "\"/>"
			+ "<NAME TYPE=\"STRING\">ArchiveA</NAME></replayServer>"
			+ "<UPNP_MANAGER><UPNP_ENABLED TYPE=\"BOOLEAN\" VALUE=\"false\"/></UPNP_MANAGER>"
			+ "<webServer><host TYPE=\"STRING\">127.0.0.1</host><port TYPE=\"INTEGER\" VALUE=\"" + freePort("127.0.0.1") + "\"/></webServer>"
			+ "<streamingServer><port TYPE=\"INTEGER\" VALUE=\"" + freePort(ip) + "\"/></streamingServer>" + extra + "</VelneTo>");
		xml.close();
		return dir;
	}

	/** From now on System.exit throws instead; the status it was called with goes to exit[0] (-1 until then). */
	public static int[] catchExit() {
		final int[] exit = { -1 };
		System.setSecurityManager(new SecurityManager() {
			// Every other permission check passes; only exit is stopped.
			public void checkPermission(java.security.Permission p) {}
			public void checkExit(int status) {
				// The status is stored and waiters are woken before the throw, so exitStatus sees
				// it even if the caller catches the exception.
				synchronized (exit) { exit[0] = status; exit.notifyAll(); }
				throw new SecurityException("no exit in tests");
			}
		});
		return exit;
	}

	/** The status of the caught exit, waiting up to 20 s for it; -1 if there was none. */
	public static int exitStatus(int[] exit) throws InterruptedException {
		synchronized (exit) {
			// Waits only if no exit has been seen yet. It returns -1 when 20 s pass without one.
			if (exit[0] == -1) exit.wait(20000);
			return exit[0];
		}
	}

	/**
	 * The start depends on the pid so that test JVMs running at once use different ranges. The
	 * highest start is 20000 + 999 * 10 = 29990, below 32768.
	 */
	static int next = 20000 + (int) (ProcessHandle.current().pid() % 1000) * 10;

	/** A free port below 32768, the highest the settings pages take. */
	public static synchronized int freePort(String host) throws Exception {
		// A port that cannot be bound throws, and the next one is tried.
		while (true) {
			try {
				ServerSocket s = new ServerSocket(next++, 1, InetAddress.getByName(host));
				s.close();
				return next - 1;
			}
			catch (java.io.IOException e) {
			}
		}
	}
}
