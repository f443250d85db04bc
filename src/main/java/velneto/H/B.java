package velneto.H;

import velneto.ReplayGuide.R;
import velneto.ReplayGuide.V;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Vector;

/**
 * Downloads the files of one show from a DVR: the .mpg, the .ndx and, where
 * the DVR has one, the .evt file, each by its own ReplayDownload (G) queued on
 * the DVR's download queue. Listeners (N) hear of the progress and of the end
 * of the whole show: completed once every file is in, failed or cancelled as
 * soon as one file is. Unless a subclass has set the files, they are written
 * into the local archive under the temp base name.
 */
public class B implements A {
    /** The .mpg, .ndx and .evt files written. */
    protected File ѣ = null;
    /**
     * When a subclass sets these before ǥ(), files go there instead of under tempName.
     */
    protected File Ѽ = null;
    protected File Ѡ = null;
    /** Download the .mpg, .ndx and .evt file? */
    protected boolean Ѳ = true;
    protected boolean Ѭ = true;
    protected boolean ѷ = true;
    /** Has the download been started? */
    protected boolean ѱ = false;

    velneto.L.D dvr = null;
    R guide = null;
    V show = null;
    /** Hold the downloads until the "download later" job releases them. */
    boolean later = false;
    /**
     * Base name for files not preset: "show1" gives show1.mpg, show1.ndx and show1.evt.
     */
    String tempName = null;
    Vector listeners = new Vector();

    /** The downloads, with their output stream and file extension. */
    Vector downloads = new Vector();
    /**
     * downloads, outputs and extensions are parallel: index i always describes the same file.
     */
    Vector outputs = new Vector();
    Vector extensions = new Vector();
    /**
     * Counts completions; the show is complete when the count reaches downloads.size().
     */
    int completed = 0;
    /**
     * Set by the first ending event; every later ending event is then ignored.
     */
    boolean ended = false;
    boolean cancelled = false;

    void log(String msg) {
        velneto.Logger.A.ă("SHOW_DOWNLOADER:: " + msg);
    }

    public void Ĉ(velneto.L.D dvr) {
        this.dvr = dvr;
    }

    public velneto.L.D ǩ() {
        return dvr;
    }

    public V ǧ() {
        return show;
    }

    /**
     * Set the guide and the show to download; refused once started.
     */
    public synchronized boolean ā(R guide, V show) {
        if (ѱ) {
            return false;
        }
        this.guide = guide;
        this.show = show;
        return true;
    }

    public void ĕ(boolean later) {
        this.later = later;
    }

    public void Ė(String name) {
        tempName = name;
    }

    public void Ă(N listener) {
        // Adding the same listener twice has no effect.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void ā(N listener) {
        listeners.remove(listener);
    }

    /**
     * Was the download cancelled (rather than failed)?
     */
    public boolean Ǘ() {
        return cancelled;
    }

    public File ǣ() {
        return ѣ;
    }

    public File ǝ() {
        return Ѽ;
    }

    public File Ǫ() {
        return Ѡ;
    }

    /**
     * Where the show goes.
     */
    public File Ǯ() {
        // When the .mpg is not downloaded, the index file stands in.
        return (ѣ != null) ? ѣ : Ѽ;
    }

    /**
     * Open the output for a file of the show: a stream into the local archive.
     */
    OutputStream ā(File file, long size) {
        // Only the file's name is passed on, not its directory.
        velneto.O.D output = velneto.ReplayGuide.E.ĉ().Ă(file.getName());
        if (output != null) {
            output.ā(size);
        }
        return output;
    }

    File fileFor(String ext) {
        // Any extension other than .mpg or .ndx maps to the .evt field.
        File file = ext.equals(".mpg") ? ѣ : ext.equals(".ndx") ? Ѽ : Ѡ;
        if (file == null) {
            file = new File(tempName + ext);
        }
        return file;
    }

    void setFile(String ext, File file) {
        if (ext.equals(".mpg")) {
            ѣ = file;
        } else if (ext.equals(".ndx")) {
            Ѽ = file;
        } else {
            Ѡ = file;
        }
    }

    /**
     * Prepare the download of one file of the show; a missing optional file
     * is skipped.
     */
    boolean add(velneto.L.G client, String name, String ext, boolean required) {
        String path = "/Video/" + name;
        velneto.L.J entry = client.ă(path);
        if (entry == null) {
            if (required) {
                log("Cannot find " + path + " on DVR " + dvr.ə());
                return false;
            }
            // Clearing the field makes Ǫ() return null, so C.Ć() reports no event file.
            setFile(ext, null);
            return true;
        }
        File file = fileFor(ext);
        OutputStream output = ā(file, entry.Ć());
        if (output == null) {
            log("Unable to open output for " + path);
            return false;
        }
        setFile(ext, file);
        G download = (G) dvr.Ĥ(true);
        download.ā(path, entry.Ć(), 0);
        download.ā(output);
        download.ā(show);
        download.ā(show + " (" + ext + ")");
        download.ā(later);
        // This object listens to every file's download, and ā(M) combines their states.
        download.Ă(this);
        downloads.add(download);
        outputs.add(output);
        extensions.add(ext);
        return true;
    }

    /**
     * Start downloading the show's files.
     */
    public boolean ǥ() {
        velneto.L.G client = null;
        // The started check and the state reset happen under the lock; preparing the downloads
        // happens outside it.
        synchronized (this) {
            if (ѱ || dvr == null || show == null) {
                return false;
            }
            if ((client = velneto.L.G.Ă(dvr)) == null) {
                log("Unable to get client for DVR " + dvr.ə());
                return false;
            }
            ѱ = true;
            completed = 0;
            ended = false;
            cancelled = false;
        }
        // Files are prepared in the order .mpg, .ndx, .evt, and the first failure stops the rest.
        // The size check rejects a call with all three flags off.
        boolean ok = (!Ѳ || add(client, show.ē(), ".mpg", true))
                && (!Ѭ || add(client, show.Ĉ(), ".ndx", true))
                && (!ѷ || add(client, show.ą(), ".evt", false))
                && downloads.size() != 0;
        // Starts each download in turn, stopping at the first one that refuses.
        for (int i = 0; ok && i < downloads.size(); i++) {
            ok = ((G) downloads.elementAt(i)).Ć();
        }
        if (!ok) {
            synchronized (this) {
                // ended is set before cancelling, so the cancelled downloads' own ending events
                // are ignored.
                ended = true;
            }
            cancelAll();
            removeFiles();
        }
        return ok;
    }

    void cancelAll() {
        for (int i = 0; i < downloads.size(); i++) {
            G download = (G) downloads.elementAt(i);
            // Downloads that never started are not cancelled.
            if (download.isStarted()) {
                download.cancelDownload();
            }
        }
    }

    /**
     * Close and delete the files written so far.
     */
    void removeFiles() {
        for (int i = 0; i < outputs.size(); i++) {
            OutputStream output = (OutputStream) outputs.elementAt(i);
            try {
                output.close();
            } catch (IOException e) {
            }
            // The stream's own file is preferred over the planned one.
            File file = (output instanceof velneto.O.D) ? ((velneto.O.D) output).Ĉ()
                    : fileFor((String) extensions.elementAt(i));
            if (file != null && file.exists() && !file.delete()) {
                velneto.Logger.A.ā("Unable to delete partial download file " + file.getAbsolutePath());
            }
        }
    }

    void fire(int state, IOException error) {
        L event = new L(this);
        event.setResult(state, error);
        // Listeners are copied first, so one may remove itself during the call.
        Object[] targets = listeners.toArray();
        for (int i = 0; i < targets.length; i++) {
            ((N) targets[i]).onDownloadEvent(event);
        }
    }

    /**
     * State change of one of the show's downloads.
     */
    public void ā(M m) {
        int state = m.ă();
        switch (state) {
            case 4:
                synchronized (this) {
                    // A completion arriving after the show has ended is not counted.
                    if (ended || ++completed < downloads.size()) {
                        return;
                    }
                    ended = true;
                    for (int i = 0; i < outputs.size(); i++) {
                        Object output = outputs.elementAt(i);
                        if (output instanceof velneto.O.D) {
                            // The archive stream's file replaces the planned one, so the getters
                            // return where each file actually went.
                            setFile((String) extensions.elementAt(i), ((velneto.O.D) output).Ĉ());
                        }
                    }
                }
                // Listeners are called outside the lock.
                fire(4, null);
                return;
            case 5:
            // State 5 means cancelled and 6 means failed. The first of them ends the show and
            // cancels the other files.
            case 6:
                synchronized (this) {
                    if (ended) {
                        return;
                    }
                    ended = true;
                    cancelled = (state == 5);
                }
                cancelAll();
                removeFiles();
                fire(state, m.getError());
                return;
            default:
                // Every other state is passed on as it comes, even after the show has ended.
                fire(state, null);
        }
    }

    /**
     * Reset for reuse, handing the downloads back to the DVR.
     */
    public synchronized void Ǟ() {
        for (int i = 0; i < downloads.size(); i++) {
            G download = (G) downloads.elementAt(i);
            // Each download is taken off the request queue and handed back to the DVR.
            E.Ć().removeRequest(download);
            if (dvr != null) {
                dvr.ā(download);
            }
        }
        downloads.removeAllElements();
        outputs.removeAllElements();
        extensions.removeAllElements();
        // Listeners are dropped too, so a reused downloader starts with none.
        listeners.removeAllElements();
        ѣ = null;
        Ѽ = null;
        Ѡ = null;
        Ѳ = true;
        Ѭ = true;
        ѷ = true;
        ѱ = false;
        guide = null;
        show = null;
        later = false;
        tempName = null;
        completed = 0;
        ended = false;
        cancelled = false;
    }
}
