package velneto.ReplayGuide;

/**
 * Reads the binary DVR guide format, version 2.0, as written by n.
 */
public class S extends P
{
	public S()
	{
		// Must agree with the 2000 entry in W, which picks this class when a stream's header reads
		// 2.0.
		major = 2;
		minor = 0;
	}
}
