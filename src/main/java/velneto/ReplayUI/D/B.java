package velneto.ReplayUI.D;

/**
 * Holds only when both rules hold; the second is not consulted when the first fails.
 */
public class B implements h {

	h first = null;
	h second = null;

	/**
	 * Neither rule may be null, since ā calls them without a null check.
	 */
	public B(h first, h second) {
		this.first = first;
		this.second = second;
	}

	public boolean ā(e item, J src) {
		if (!first.ā(item, src)) return false;
		return second.ā(item, src);
	}
}
