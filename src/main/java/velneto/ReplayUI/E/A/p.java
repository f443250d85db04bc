package velneto.ReplayUI.E.A;

import velneto.ReplayUI.E.F;

import javax.swing.JOptionPane;

/**
 * The list of new-task wizards. Each call gives a new wizard, so every task is built afresh.
 */
public class p {

	/**
	 * Dialog choices. Each must match a title tested in ā(String), or that choice yields null.
	 */
	static String[] titles = { "Copy New Shows", "Export New Shows", "Delete Shows", "Execute Command" };

	static velneto.M.E settings = null;

	/**
	 * The settings of the wizards (window bounds and each wizard's last used values), kept in
	 * the settings of the scheduler's actions.
	 */
	public static velneto.M.E ā() {
		// Looked up once and then shared by all wizards.
		if ( settings == null )
			settings = velneto.Scheduler.actions.A.getSettings().Ć( "wizards" );
		return settings;
	}

	/**
	 * Returns a new wizard for the title given, or null for an unknown title.
	 */
	public static F ā( String title ) {
		// Exact, case-sensitive match; a null title would throw here, so ă returns before calling
		// this.
		if ( title.equals( "Copy New Shows" ))
			return new Z();
		else if ( title.equals( "Export New Shows" ))
			return new R();
		else if ( title.equals( "Delete Shows" ))
			return new S();
		else if ( title.equals( "Execute Command" ))
			return new Q();
		return null;
	}

	/**
	 * Lets the user choose the kind of task to create; null when cancelled.
	 */
	public static F ă() {
		// titles[0] is the preselected choice.
		String title = (String)JOptionPane.showInputDialog( null,
				"Choose which sort of task you wish to add",
				"Task selection",
				JOptionPane.QUESTION_MESSAGE, null, titles, titles[0] );
		// Null when the dialog is cancelled or closed.
		if ( title == null )
			return null;
		return ā( title );
	}
}
