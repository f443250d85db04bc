package velneto.ReplayGuide;

/**
 * Adds change tracking to R. isModified() reports pending changes and clearChanges() resets that
 * state.
 */
public interface GuideI extends R {
	
	boolean isModified();
	void clearChanges();

	m getCategories();
	m getCategory(CategoryI category);
	O getChannels();
	O getChannel(ChannelI channel);
	I getSchedule();
	I getSchedule(V channel);
	
	/**
	* Returns the default category.
	* 
	* @return The default category.
	*/
	m getDefaultCategory();
	
	boolean hasCategory(m whichCategories);
	boolean hasChannel(O  whichChannels);
	boolean hasSchedule(I  whichSchedule);
}
