package velneto.N;

public interface ListingsListener {
	/**
	 * Called once per dispatched event; the dispatcher logs and swallows anything thrown here.
	 */
	public void update(ListingsEvent ev);
}
