package velneto.ReplayUI.D;

/**
 * Matches only when exactly one choice is selected; null choices never match.
 */
public class SingleItemCheck implements h {
	public boolean ā( 
			e parent,
			Selection n) {
		/* can only match if one item */
		if ( n.choices == null || n.choices.length != 1 ) {
			return false;
		}
		return true;
	}
}
