package velneto.ReplayUI.Util;

/**
 * The <code>I</code> class defines the 
 * preference for the action to take on selected shows.
 * 
 */
public class I
	extends X
{
	private A[] options = {
		new A("Download Show(s) to VelneTo", "DOWNLOAD"),
		new A("Download Show(s) to VelneTo Later", "DOWNLOAD_LATER"),
		new A("Move Show(s) to VelneTo", "MOVE"),
		new A("Move Show(s) to VelneTo Later", "MOVE_LATER"),
		new A("Export Shows(s)", "EXPORT"),
		new A("Play Show", "PLAY"),
		new A("Do Nothing", "DO_NOTHING")
	};

	public I()
	{
		super();
		// The options array is filled only after super() completes, so it is passed here and not
		// by the superclass constructor.
		ā(options);
	}
}
