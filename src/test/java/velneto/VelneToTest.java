/*
 * Runs the program as a separate JVM with the "-headless" and "-dir" flags, pointed at a temporary
 * data directory. The test feeds stdin, collects output in out.txt and judges the run by
 * VelneTo.log and the files left behind. start() deletes the old log before launching, so
 * started(), which polls that log, sees only the current run's line.
 */
package velneto;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * The program's start, run as the user runs it: its own process, headless.
 */
public class VelneToTest {

	static Process start(File dir, String input) throws Exception {
		// Without this delete, a later start in the same directory would find the previous run's
		// "VelneTo started" and return before this run had started.
		new File(dir, "VelneTo.log").delete();
		ProcessBuilder pb = new ProcessBuilder(new String[] { System.getProperty("java.home") + "/bin/java", "-cp",
			System.getProperty("java.class.path"), "velneto.velneTo", "-headless", "-dir", dir.getPath() });
		pb.redirectErrorStream(true);
		// Errors are merged into out.txt, which the licence test searches for the prompt.
		pb.redirectOutput(new File(dir, "out.txt"));
		Process p = pb.start();
		p.getOutputStream().write(input.getBytes());
		// Closing stdin gives the program end of input right after the text; with "" it sees end
		// of input at once.
		p.getOutputStream().close();
		return p;
	}

	static String log(File dir) throws Exception {
		return new String(Files.readAllBytes(new File(dir, "VelneTo.log").toPath()));
	}

	/** Waits until the log shows the start is through . */
	static void started(File dir) throws Exception {
		// Polls at most 200 times, 100 ms apart, so it waits about 20 s. The exists() check comes
		// first because log() throws on a missing file.
		for (int i = 0; i < 200 && !(new File(dir, "VelneTo.log").exists() && log(dir).contains("VelneTo started")); i++)
			Thread.sleep(100);
		assertTrue(log(dir).contains("VelneTo started"));
	}

	@Test
	public void declinedLicenceEndsTheFirstStart() throws Exception {
		File dir = Files.createTempDirectory("velneto").toFile();
		// Answering "n" to the licence prompt must end the process with exit code 1 before any
		// VelneTo.xml is written.
		Process p = start(dir, "n\n");
		assertTrue(p.waitFor(60, TimeUnit.SECONDS));
		assertEquals(1, p.exitValue());
		assertTrue(new String(Files.readAllBytes(new File(dir, "out.txt").toPath())).contains("Do you agree to this license?"));
		assertFalse(new File(dir, "VelneTo.xml").exists());
	}

	@Test
	public void storeIsSavedAtExitAndAnImproperEndIsNoticed() throws Exception {
		File dir = Hub.write("127.0.0.1", "");
		Process p = start(dir, "");
		started(dir);
		assertTrue(new File(dir, "VelneTo.sem").exists());
		// The checks that follow need the program's exit path to have run: it saves VelneTo.xml
		// with UPDATE_INFO, leaves VelneTo.xml~ and removes VelneTo.sem.
		p.destroy();
		assertTrue(p.waitFor(60, TimeUnit.SECONDS));
		String xml = new String(Files.readAllBytes(new File(dir, "VelneTo.xml").toPath()));
		assertTrue(xml.contains("UPDATE_INFO"));
		assertTrue(new File(dir, "VelneTo.xml~").exists());
		assertFalse(new File(dir, "VelneTo.sem").exists());

		// the second start reads it back; killed, it leaves the semaphore that the third notices
		p = start(dir, "");
		started(dir);
		// The previous run ended through destroy(), so this start must not report an improper end.
		assertFalse(log(dir).contains("not properly shut down"));
		p.destroyForcibly();
		assertTrue(p.waitFor(60, TimeUnit.SECONDS));
		p = start(dir, "");
		started(dir);
		assertTrue(log(dir).contains("not properly shut down"));
		p.destroy();
		// The exit of this last process is not asserted; the wait only lets it end before the test
		// returns.
		p.waitFor(60, TimeUnit.SECONDS);
	}
}
