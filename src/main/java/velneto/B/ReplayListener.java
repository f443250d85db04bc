package velneto.B;

/**
 * Callback that receives ReplayEvent objects through onEvent.
 */
public interface ReplayListener
{
	public void onEvent(ReplayEvent event);
}
