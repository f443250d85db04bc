package velneto.A;

/**
 * Implemented by objects registered through PhotoManager.addListener.
 */
public interface PhotoListener
{
    /**
     * The same state object is reused for every event.
     */
    public void stateChanged(F _state);
}
