package velneto.ReplayGuide;

/**
 * Adds change tracking and local editing to R. ď() reports pending changes and đ() resets that
 * state.
 */
public interface c extends R {
	
	boolean ď();
	void đ();

	m Ď();
	m ą(CategoryI category);
	O Đ();
	O ā(ChannelI channel);
	I č();
	I Ă(V show);
	
	/**
	* Returns the default category.
	* 
	* @return The default category.
	*/
	m Č();
	
	/**
	 * The three ā overloads are chosen by the static argument type: m, O or I.
	 */
	boolean ā(m category);
	boolean ā(O channel);
	boolean ā(I show);
}
