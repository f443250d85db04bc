package velneto.ReplayUI.Util;

/**
 * The <code>N</code> class is a X type that
 * defines the order in which show fields are combined
 * 
 */
public class N
	extends X
{
	/**
	 * Available naming schemes
	 */
	private X.A[] options = {
		new X.A("Show Title, Episode Title, Date", "SHOW_EPISODE_DATE"),
		new X.A("Show Title, Date, Episode Title", "SHOW_DATE_EPISODE"),
		new X.A("Date, Show Title, Episode Title", "DATE_SHOW_EPISODE"),
		new X.A("Comment, Date, Show Title", "COMMENT_DATE_SHOW"),
		new X.A("Comment, Show Title, Date", "COMMENT_SHOW_DATE"),
		new X.A("Show Title, Comment, Date", "SHOW_COMMENT_DATE"),
		new X.A("Show Title, Date, Comment", "SHOW_DATE_COMMENT")
	};

	public N()
	{
		super();
		// The options array is set only after super() returns, so the constructor passes it here
		// instead of leaving it to the superclass.
		ā(options);
	}
}
