package velneto.ReplayUI.E.A;

/**
 * Time page of the export wizard.
 */
public class B extends l {

	public B() {
		// The lower-case text is passed unchanged to l's constructor.
		super( "export shows" );
	}
}
