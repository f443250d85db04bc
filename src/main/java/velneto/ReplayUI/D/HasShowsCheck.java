package velneto.ReplayUI.D;

/**
 * Matches only when at least one show is selected; null never matches.
 */
public class HasShowsCheck implements h {
	public boolean ā( 
			e  parent, 
			J n) {
		/* can only match if there are shows present */
		if ( n.ă == null || n.ă.length == 0 ) {
			return false;
		}
		return true;
	}
}
