/*
 * Checks the memory monitor's bar text, and checks that its GC button lowers the usage shown once
 * a large array is let go. Everything runs in one event-thread task, so the clicks and reads
 * happen in order.
 */
package velneto.ReplayUI.Util;

import static org.junit.Assert.*;

import velneto.ReplayUI.MemoryMonitor;

import javax.swing.JButton;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The status bar's memory monitor (MemoryMonitor): the bar shows used of maximum memory, and its GC
 * button frees what is no longer held and shows the drop.
 */
public class MemoryMonitorTest {

	static byte[] held;

	@Test
	public void barShowsUsageAndGcButtonFreesMemory() throws Exception {
		final long max = Runtime.getRuntime().maxMemory();
		final int[] value = new int[2];
		final String[] shown = new String[1];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				try {
					MemoryMonitor monitor = new MemoryMonitor();
					JProgressBar bar = (JProgressBar) DialogsTest.field(monitor, "memoryBar");
					JButton gc = (JButton) DialogsTest.field(monitor, "gcButton");
					shown[0] = bar.getString();
					// A tenth of maximum memory, capped at 256 MB, and filled so it is written;
					// the first click measures with it still held.
					held = new byte[(int) Math.min(max / 10, 256L * 1024 * 1024)];
					java.util.Arrays.fill(held, (byte) 1);
					gc.doClick();
					value[0] = bar.getValue();
					held = null;
					gc.doClick();
					value[1] = bar.getValue();
				}
				catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		});
		// Rounds to the nearest megabyte. For example, a maximum of 1536.6 MB gives 1537 here but
		// 1536 by plain division, so the pattern accepts either.
		long maxMb = (max + 512 * 1024 - 1) / (1024 * 1024);
		assertTrue(shown[0], shown[0].matches("\\d+M of (" + (max / (1024 * 1024)) + "|" + maxMb + ")M"));
		// The reading after held is dropped must be lower than the one taken while it was held.
		assertTrue(value[0] + " -> " + value[1], value[1] < value[0]);
	}
}
