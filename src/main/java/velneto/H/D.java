package velneto.H;

import java.io.IOException;

/**
 * The state of a ReplayDownload (G) as passed to its listeners. One notifier
 * belongs to each download and is reused for every event.
 */
public class D implements M {
    G download = null;
    int state = 0;
    IOException error = null;

    public D(G download) {
        this.download = download;
    }

    /**
     * Set the state (and the error of a failed download) to deliver.
     */
    public void ā(int state, IOException error) {
        // Overwrites the previous event, so a listener that keeps this object sees later states.
        this.state = state;
        this.error = error;
    }

    public I getShow() {
        // The "show" returned is the download itself.
        return download;
    }

    public int ă() {
        return state;
    }

    public IOException getError() {
        return error;
    }
}
