package velneto.H;

/**
 * An interface that must be implemented by any class that wants to
 * hear about the state of a ReplayDownload (G) as it progresses.
 */
public interface A {
    /**
     * Called on every state change of the download; the notifier is reused
     * for every event, so read it during the call.
     */
    public void ā(M download);
}
