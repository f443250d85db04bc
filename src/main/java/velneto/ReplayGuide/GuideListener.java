package velneto.ReplayGuide;

/**
 * One callback per kind of change: category, guide, channel and show.
 */
public interface GuideListener {
	void onCategoryChanged(u change);
	void onGuideChanged(p change);
	void onChannelChanged(G change);
	void onShowChanged(s change);
}
