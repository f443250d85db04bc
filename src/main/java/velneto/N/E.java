/*
 * Hands a stored B to each listener, cast to A, through its ā; failures are logged rather than
 * thrown, and ā() drops the reference.
 */
package velneto.N;

import velneto.D.H;
import velneto.velneTo;

public class E implements H {
	B listings = null;
	
	E(B listings) {
		this.listings = listings;
	}
	    
	public void ā(Object listener) {
		try {
			((A) listener).ā(listings);
		} catch (Exception e) {
			velneto.Logger.A.Ą("SCHDANAL:: Error dispatching update about Upcoming TV Listings -- "+e.getMessage());
			if (velneTo.Ė()) { e.printStackTrace(); }
		}
	}
	
	public void ā() {
		listings = null;
	}
}
