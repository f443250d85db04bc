package velneto.ReplayUI.D;

/**
 * Matches only when at least one show is selected; null never matches.
 */
public class HasShowsCheck implements h {
	public boolean ā( 
			e  parent, 
			Selection n) {
		/* can only match if there are shows present */
		if ( n.shows == null || n.shows.length == 0 ) {
			return false;
		}
		return true;
	}
}
