package velneto.ReplayUI.D;

import velneto.ReplayGuide.CategoryI;
import velneto.ReplayGuide.ChannelI;

/**
 * Every field starts null and any may stay unset, so callers check each one before use.
 */
public class Selection {
	/** node selected */
	public velneto.ReplayUI.C.a node = null;
	/** category selected */
	public CategoryI category = null;
	/** channel selected */
	public ChannelI channel = null;
	/** shows selected */
	public velneto.ReplayGuide.V [] shows = null;
	public velneto.A.B sourceB = null;
	public velneto.A.D sourceD = null;

	/** selected choices */
	public velneto.A.E [] choices = null;
}
