package velneto.H;

import velneto.ReplayGuide.R;
import velneto.ReplayGuide.V;

/**
 * One show download: the DVR and guide it comes from, the show, the local
 * channel it goes to, the downloader doing the work, and whether the show is
 * deleted from the DVR afterwards (a move).
 */
public class C {
    velneto.L.D dvr = null;
    R guide = null;
    V show = null;
    velneto.ReplayGuide.O channel = null;
    /**
     * When true, the show is removed from the DVR after the download.
     */
    boolean deleteAfter = false;
    String name = null;
    B downloader = null;

    public void ā(velneto.L.D dvr) { this.dvr = dvr; }
    public void ā(R guide) { this.guide = guide; }
    public void ā(V show) { this.show = show; }
    public void ā(velneto.ReplayGuide.O channel) { this.channel = channel; }
    public void ā(boolean deleteAfter) { this.deleteAfter = deleteAfter; }
    public void ā(String name) { this.name = name; }
    public void ā(B downloader) { this.downloader = downloader; }

    public velneto.L.D ā() { return dvr; }
    public R ą() { return guide; }
    public V ć() { return show; }
    public velneto.ReplayGuide.O Ĉ() { return channel; }
    public B ă() { return downloader; }
    public String ĉ() { return name; }
    public boolean Ą() { return deleteAfter; }

    /**
     * Does the download have an event (.evt) file?
     */
    public boolean Ć() {
        // False with no downloader, and also when the .evt file was skipped or missing.
        return downloader != null && downloader.Ǫ() != null;
    }

    /**
     * Forget everything, ready for reuse.
     */
    public void Ă() {
        // Only drops the references; the downloader itself is reset separately through B.Ǟ().
        dvr = null;
        guide = null;
        show = null;
        channel = null;
        deleteAfter = false;
        name = null;
        downloader = null;
    }
}
