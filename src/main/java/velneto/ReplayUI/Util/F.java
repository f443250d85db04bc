package velneto.ReplayUI.Util;

/**
 * The <code>F</code> class defines the 
 * preference for titles to use when downloading shows.
 * 
 */
public class F extends X
{
	private A[] options = {
		new A("ReplayTV Default titles", "DEFAULT"),
		new A("Shows Title (The Simpsons)", "SHOW_TITLE"),
		new A("Episode Title (Bart Star)", "EPISODE_TITLE"),
		new A("Show & Episode Title (The Simpsons - Bart Star)", "SHOW_EPISODE_TITLE"),
		new A("Show Title/Date (The Simpsons - 2003-02-4)", "SHOW_TITLE_DATE")
	};

	public F()
	{
		super();
		// The options array exists only once super() has returned, which is why it is handed over
		// here in the constructor body.
		ā(options);
	}
}
