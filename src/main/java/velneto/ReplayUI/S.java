/*
 * A borderless splash window, centered on the screen, that holds a SplashPanel. The overridden
 * setVisible sends every show or hide through showWindow/hideWindow. On the event thread these
 * toggle the window directly. On any other thread they wrap the work in a ShowTask or HideTask and
 * pass it to velneTo.Ă. showTime and delay let a HideTask hold the window up until delay
 * milliseconds after it was shown.
 */
package velneto.ReplayUI;

import velneto.velneTo;

import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.JWindow;
import javax.swing.SwingUtilities;

/**
 * Small borderless window centered on the screen, holding a SplashPanel. Shows and hides are applied
 * directly on the event thread, otherwise handed to velneTo.Ă.
 */
public class S extends JWindow {
	
	int delay = 2000;
	long showTime = 0;
	SplashPanel panel = null;
	
	class HideTask implements Runnable {
		S owner = null;
		HideTask(S owner) {
			this.owner = owner;
		}
		public void run() {
			long _delay = 0;
			// Sleeps for whatever is left of the delay. For example, with delay 2000 and a hide
			// requested 500 ms after the show, it sleeps 1500 ms. When showTime is 0 the elapsed
			// value is huge, so it does not wait.
			while ((_delay = System.currentTimeMillis() - showTime) < delay) {
				try {
					Thread.sleep(delay - _delay);
				} catch (Exception e) {
				}
			}

			// Cleared so a later hide does not wait on a stale show time.
			showTime = 0;
			owner.setVisible(false);
			owner = null;
		}
	}
	
	class ShowTask implements Runnable {
		S owner = null;
		ShowTask(S owner) {
			this.owner = owner;
		}
		public void run() {
			owner.setVisible(true);
			owner = null;
		}
	}
	
	public S() {
		init();
	}
	
	public S(int _delay) {
		setDelay(_delay);
		init();
	}
	
	void init() {
		panel = new SplashPanel();
		getContentPane().add(panel, "Center");
		pack();
		
		Dimension ssize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension window = panel.getPreferredSize();
		// Centers the window using the panel's preferred size. A 1920x1080 screen and a 400x300
		// panel give the location (760, 390).
		setLocation(ssize.width/2 - window.width / 2,
			    	ssize.height/2 - window.height / 2);

	}

	public void setDelay(int _delay) {
		delay = _delay;
	}
	
	public int getDelay() {
		return delay;
	}
	
	public void showWindow() {
		if (isVisible())
			return;
		
		if (SwingUtilities.isEventDispatchThread()) {
			super.setVisible(true);
			// Recorded after showing; HideTask measures its minimum display time from this value.
			showTime = System.currentTimeMillis();
		} else {
			try {
				velneTo.Ă(new ShowTask(this));
			} catch (Exception e) {}
		}
	}
	
	public void hideWindow() {
		if (!isVisible())
			return;
		
		if (SwingUtilities.isEventDispatchThread())
			super.setVisible(false);
		else {
			try {
				velneTo.Ă(new HideTask(this));
			} catch (Exception e) {
			}
		}
		
	}
	
	public void setVisible(boolean visible) {
		if (visible)
			showWindow();
		else
			hideWindow();
	}	
}
