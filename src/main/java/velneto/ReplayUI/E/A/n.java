package velneto.ReplayUI.E.A;

import velneto.M.E;
import velneto.Scheduler.C;
import velneto.Scheduler.queue.D;

import java.awt.CardLayout;
import java.util.Vector;

import javax.swing.JPanel;

/**
 * Base of the new-task wizards: a list of pages (g) shown one at a time in the card panel of the
 * wizard window. The subclass creates the task (ĉ) when the wizard is first entered, and adds it
 * to the queue (ā) when Finish is accepted.
 */
public abstract class n implements velneto.ReplayUI.E.F {

	/** the task being built */
	C ĉ = null;

	/** whether Finish is allowed */
	boolean Ć = false;

	/** the queue the finished task is added to */
	D ā = null;

	String id = null;
	String title = null;

	Vector pages = new Vector();
	/**
	 * current stays 0 until the wizard is entered; entered records that a page has really been
	 * entered.
	 */
	int current = 0;
	boolean entered = false;
	JPanel cardPanel = null;
	E settings = null;

	/**
	 * id names the wizard's settings section; help describes the wizard to the reader.
	 */
	public n( String id, String title, String help ) {
		this.id = id;
		this.title = title;
	}

	/**
	 * Adds a page at the end of the wizard.
	 */
	public void ā( g page ) {
		// Each page is given its wizard as it is added.
		page.ā = this;
		pages.add( page );
	}

	/**
	 * Puts the pages, each under its header, into the card panel of the wizard window.
	 */
	public void ā( JPanel panel ) {
		cardPanel = panel;
		// Cleared first so a second call does not stack old cards. Card names are the page
		// indexes, which Ă uses to show a page.
		cardPanel.removeAll();
		for ( int i = 0; i < pages.size(); i++ )
			cardPanel.add( new T( (g)pages.elementAt( i )), String.valueOf( i ));
	}

	public void ā( C job ) {
		ĉ = job;
	}

	public C ď() {
		return ĉ;
	}

	public void ā( D queue ) {
		ā = queue;
	}

	/**
	 * The wizard's own settings (last used values), in a section of the wizard settings.
	 */
	public E Č() {
		// Looked up on first use and then cached; id must be set because it names the section.
		if ( settings == null )
			settings = p.ā().Ć( id );
		return settings;
	}

	public String č() {
		return title;
	}

	/**
	 * Only a range check, so every page counts as a listed step.
	 */
	public boolean ā( int index ) {
		return index >= 0 && index < pages.size();
	}

	public velneto.ReplayUI.E.D Ą( int index ) {
		return (g)pages.elementAt( index );
	}

	public velneto.ReplayUI.E.D Ď() {
		return (g)pages.elementAt( current );
	}

	public int Ă() {
		return pages.size();
	}

	public int Ċ() {
		return current;
	}

	public boolean ā() {
		return Ć;
	}

	public void ā( boolean finishable ) {
		Ć = finishable;
	}

	public boolean ĉ() {
		return current == 0;
	}

	public boolean ć() {
		return current == pages.size() - 1;
	}

	/**
	 * Moves by direction pages (the first call enters the wizard that many pages from the start).
	 * Going forward the current page must accept being left; the new page is then entered and shown.
	 */
	public boolean Ă( int direction ) {
		int target = current + direction;
		if ( target < 0 || target >= pages.size())
			return false;

		// Only forward moves ask the current page to accept its values, so Back always leaves a
		// page, even with bad input. Before entry the page at current was never shown, so it is
		// not asked.
		if ( entered && direction > 0 && !((g)pages.elementAt( current )).ă())
			return false;

		// The target page may refuse to be entered; then nothing changes, including entered.
		if ( !((g)pages.elementAt( target )).ā())
			return false;

		current = target;
		entered = true;
		// Without a card panel the index still moves, but nothing is shown.
		if ( cardPanel != null )
			((CardLayout)cardPanel.getLayout()).show( cardPanel, String.valueOf( current ));
		return true;
	}

	public boolean Ć() {
		return Ă( 1 );
	}

	public boolean ă() {
		return Ă( -1 );
	}

	/**
	 * Finishing needs Finish to be allowed and the current page to accept its values.
	 */
	public boolean Ă( boolean finished ) {
		// With finished false only the current page is asked, and the Finish flag is not checked.
		if ( finished && !Ć )
			return false;
		return ((g)pages.elementAt( current )).ă();
	}
}
