package velneto.ReplayGuide;

/**
* This interface adds additional methods that allow for
* replay channel editing operations.
*/
public
interface ReplayChannel extends ChannelI
{
	/** 
	 * Operation to set a new ID for the current replay channel
	 * @param id the new ID for this replay channel
	 */
	 void setId(int id);

	/**
	 * Replace the current title with the indicated title.
	 * @param newTitle the new title
	 */
	 void setTitle(String newTitle);

	/**
	 * Return whether the replay channel is considered to be visible
	 * @return visible
	 */
	 boolean isVisible();

	/**
	 * Clear any user-defined data fields, updating all to default values.
	 */
	 void reset();

	/**
	 * Get the shorthand label for this channel
	 * @return label
	 */
	 String getLabel();

	/**
	 * Set the label dynamically
	 * @param label
	 */
	 void setLabel(String label);

	/**
	 * Fetches whether this channel has been flagged as a favorite one
	 * @return  True if the channel is marked as favorite 
	 */
	 boolean isFavorite();

	/**
	 * Adds or changes a show object based on the content given.
	 * @param aShow the show to add
	 * @return if a new show was actually added
	 */
	 boolean addItem(velneto.L.D aShow);

	/**
	 * Removes a show from the channel.
	 * @param aShow the show to remove
	 * @return whether an actual object was removed
	 */
	 boolean removeItem(velneto.L.D aShow);

	/**
	 * Updates the favorite channel indicator.
	 */
	 void setFavorite(boolean b);

	/**
	 * Adds a show object.
	 * @param aShow the show to add
	 * @param allowOverwrite whether to permit overwriting existing items
	 */
	 void insertItem(final velneto.L.D aShow,
		final boolean allowOverwrite);

	/**
	 * @return whether this channel has shows (or not!)
	 */
	 boolean isEmpty();

	/**
	 * Set the visibility status of the current replay channel.
	 * @param visible whether this channel should be included now or not
	 */
	 void setVisible(final boolean visible);

	/**
	 * Add a replay channel listening agent
	 * @param listener
	 */
	 void addListener(final velneto.M.E listener);

	/** Remove an existing replay channel agent from the listening queue
	 * @param listener
	 */
	 void removeListener(final velneto.M.E listener);
} // end of interface ReplayChannel
