package velneto.ReplayUI.Util;

/**
 * The <code>H</code> class defines the 
 * preference for titles to use when exporting shows.
 * 
 */
public class H extends X
{
	private A[] options = {
		new A("Show ID (1023341238.mpg)", "SHOW_ID"),
		new A("Shows Title (The Simpsons.mpg)", "SHOW_TITLE"),
		new A("Episode Title (Bart Star.mpg)", "EPISODE_TITLE"),
		new A("Show & Episode Title (The Simpsons - Bart Star.mpg)", "SHOW_EPISODE_TITLE"),
		new A("Show Title/Date (The Simpsons - 2003-02-4.mpg)", "SHOW_TITLE_DATE")		
	};

	public H()
	{
		super();
		// Field initializers run after super() returns, so options can only be passed once the
		// constructor body starts.
		ā(options);
	}
}
