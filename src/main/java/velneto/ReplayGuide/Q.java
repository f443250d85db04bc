package velneto.ReplayGuide;

/**
 * Reads the binary DVR guide format, version 1.5, as written by l.
 */
public class Q extends P
{
	/**
	 * Only the minor part is set here; the major keeps the value inherited from P.
	 */
	public Q()
	{
		minor = 5;
	}
}
