package velneto.ReplayUI.D;

import velneto.ReplayGuide.CategoryI;
import velneto.ReplayGuide.ChannelI;

/**
 * Every field starts null and any may stay unset, so callers check each one before use.
 */
public class J {
	/** node selected */
	public velneto.ReplayUI.C.a ą = null;
	/** category selected */
	public CategoryI category = null;
	/** channel selected */
	public ChannelI channel = null;
	/** shows selected */
	public velneto.ReplayGuide.V [] ă = null;
	/**
	 * When this is set and Ą is not, the tree popup shows the photo manager menu.
	 */
	public velneto.A.B Ă = null;
	/**
	 * The tree popup checks this first; when it is set, the photo folder menu is shown.
	 */
	public velneto.A.D Ą = null;

	/** selected choices */
	public velneto.A.E [] Ć = null;
}
