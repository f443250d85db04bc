/*
 * Window listener that forwards each window-closing event to dvaMainFrame.access$200, together
 * with its frame.
 */
package velneto.ReplayUI;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class dvaMainFrame$1 extends WindowAdapter {
	private final dvaMainFrame frame;

	dvaMainFrame$1(dvaMainFrame frame) {
		this.frame = frame;
	}

	public void windowClosing(WindowEvent e) {
		dvaMainFrame.access$200(frame, e);
	}
}
