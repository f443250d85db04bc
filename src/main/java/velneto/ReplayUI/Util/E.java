package velneto.ReplayUI.Util;

/**
 * The <code>E</code> class defines the 
 * preference for how shows are to be copied (skip delete vs delete).
 * 
 */
public class E extends X
{
	private A[] options = {
		new A("Download Shows", "DOWNLOAD"),
		new A("Move (Download & Delete) Shows", "MOVE"),
		new A("Download Shows Later", "DOWNLOAD_LATER"),
		new A("Move Shows Later", "MOVE_LATER")
	};

	public E()
	{
		super();
		// The options field is assigned only after super() returns, so it has to be passed here
		// rather than from the superclass.
		ā(options);
	}
}
