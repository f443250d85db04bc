package velneto.H;

/**
 * An interface that must be implemented by any class that can receive
 * status events from the downloaders.
 */
public interface N {
    /**
     * K implements this to receive the events its downloaders send.
     */
    public void onDownloadEvent(L downloaderEvent);
}
