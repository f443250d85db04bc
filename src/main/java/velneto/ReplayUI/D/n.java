package velneto.ReplayUI.D;

/**
 * Matches only when exactly one choice is selected; null choices never match.
 */
public class n implements h {
	/**
	 * item is ignored; src must not be null.
	 */
	public boolean ā( 
			e parent,
			J n) {
		/* can only match if one item */
		if ( n.Ć == null || n.Ć.length != 1 ) {
			return false;
		}
		return true;
	}
}
