package velneto.ReplayGuide;

/**
* This interface O additional methods that allow for
* replay channel editing operations.
*/
public
interface O extends ChannelI
{
	/** 
	 * Operation to set a new ID for the current replay channel
	 * @param id the new ID for this replay channel
	 */
	 void ā(int id);

	/**
	 * Replace the current name with the indicated name.
	 * @param newName the new name
	 */
	 void ā(String newName);

	/**
	 * Return whether the replay channel is published (public)
	 * @return public
	 */
	 boolean ā();

	/**
	 * Clear the modified indicator.
	 */
	 void ą();

	/**
	 * Get the comment for this channel
	 * @return comment
	 */
	 String Ą();

	/**
	 * Set the comment
	 * @param comment
	 */
	 void Ă(String comment);

	/**
	 * Fetches whether this channel is read-only
	 * @return  True if the channel is read-only
	 */
	 boolean ă();

	/**
	 * Whether the device is in the channel's public device list.
	 */
	 boolean ā(velneto.L.D device);

	/**
	 * Whether the channel is visible to the device (published, or listed).
	 */
	 boolean Ă(velneto.L.D device);

	/**
	 * Updates the read-only indicator.
	 */
	 void Ă(boolean b);

	/**
	 * Gives or takes the device's access to this channel.
	 */
	 void ā(final velneto.L.D device,
		final boolean visible);

	/**
	 * @return whether this channel was modified
	 */
	 boolean Ă();

	/**
	 * Set the published status of the current replay channel.
	 */
	 void ā(final boolean visible);

	/**
	 * Read the channel from a store section
	 */
	 void ā(final velneto.M.E section);

	/**
	 * Write the channel into a store section
	 */
	 void Ă(final velneto.M.E section);
}
