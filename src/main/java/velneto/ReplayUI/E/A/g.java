package velneto.ReplayUI.E.A;

import javax.swing.JPanel;

/**
 * Base of the wizard pages. A page has a title and a descriptive text, and two hooks: ā() runs
 * when the page is entered and ă() when it is left going forward (or on Finish); ă() checks the
 * page and writes it into the task, and refuses the move by returning false.
 */
public abstract class g extends JPanel implements velneto.ReplayUI.E.D {

	/** the wizard this page belongs to; set when the page is added to it */
	velneto.ReplayUI.E.F ā = null;

	String title = null;
	String text = null;

	/**
	 * title and text are stored as given; null is not checked.
	 */
	public g( String title, String text ) {
		this.title = title;
		this.text = text;
	}

	/**
	 * Called when the page is entered; returns false if it cannot be shown.
	 */
	public boolean ā() {
		return true;
	}

	/**
	 * Called when the page is left; returns false to keep the user on it.
	 */
	public boolean ă() {
		return true;
	}

	/**
	 * getStepText() and Ĉ() both return the title.
	 */
	public String getStepText() {
		return title;
	}

	public String Ĉ() {
		return title;
	}

	public String Ą() {
		return text;
	}
}
