package velneto.ReplayGuide;

/**
 * Writes the binary DVR guide format, version 1.5: show records add quality, parts and the MPAA
 * sub rating.
 */
public class l extends i
{
	public l()
	{
		minor = 5;
	}
}
