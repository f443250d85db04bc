package velneto.ReplayGuide;

/**
 * Writes the binary DVR guide format, version 2.0: show records add the station name and the TV
 * sub rating.
 */
public class n extends i
{
	public n()
	{
		// Both fields are set, because i starts at 1.3; the result is 2.0.
		major = 2;
		minor = 0;
	}
}
