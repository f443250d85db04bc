/*
 * Exports a batch of archived shows by copying their files into a folder the user picks. The
 * public ā checks the selection, opens the shared options dialog and reads every option from it on
 * the calling thread. It then passes velneTo.getVelneTo().ā a Runnable named "Local Show Exporter"
 * that runs exportShows. If deletion was chosen, the shows that exportShows returns go to
 * GuideActions deleteShows inside a second Runnable given to velneTo.ā. exportShows copies the
 * chosen file kinds for each show in a fixed order and drops a show at its first failed copy.
 */
package velneto.ReplayUI.F;

import velneto.ReplayGuide.I;
import velneto.ReplayUI.GuideActions;
import velneto.ReplayUI.Util.UIUtils;
import velneto.ReplayUI.dvaMainFrame;
import velneto.velneTo;

import java.io.File;

/**
 * Controller for exporting shows of the local archive to files in a folder
 */
public class C {

    /**
     * Created on the first call to ā(); the accessor is synchronized so that two threads calling
     * it at once cannot each create a controller.
     */
    static C instance = null;
    public static synchronized C ā() {
        if (instance == null) {
            instance = new C();
        }
        return instance;
    }

    /**
     * Created once and reused for every later export.
     */
    A exportDialog = null;

    /**
     * The dialog is built once, owned by the root frame, and kept. Because setDeleteEnabled(true)
     * runs on every call, the delete option is switched on again each time the dialog is handed
     * out.
     */
    A getExportDialog() {
        if (exportDialog == null) {
            exportDialog = new A(dvaMainFrame.getRootFrame());
        }
        exportDialog.setDeleteEnabled(true);
        return exportDialog;
    }

    /**
     * Copy one file of a show; a missing source is logged and fails.
     */
    boolean copy(final File src, final File dest, final I show) {
        // A null or absent source returns false before any copy is tried, and exportShows then
        // skips the remaining copies for that show.
        if ((src == null) || !src.exists()) {
            velneto.Logger.A.ā("Cannot find " + src + " for show " + show
                    + ", skipping related show export");
            return false;
        }
        // The copy counts as done only when copyFile returns 0; any other value is a failure.
        return velneto.ReplayUI.Util.A.copyFile(src.getAbsolutePath(),
                dest.getAbsolutePath(), "Exporting " + show.toString()) == 0;
    }

    /**
     * Copy the files of the shows into the export folder under the chosen names.
     * Returns the shows fully exported.
     */
    I[] exportShows(final I[] shows, final File edir, final String scheme,
            final boolean autoNumber, final boolean mpeg, final boolean index,
            final boolean guide) {
        // Holds only the shows whose every requested copy succeeded, so skipped and failed shows
        // are missing from the returned array.
        java.util.Vector done = new java.util.Vector();
        velneto.O.G folder = velneto.ReplayGuide.E.ĉ();
        for (int i = 0; i < shows.length; i++) {
            I show = shows[i];
            String name = velneto.ReplayGuide.E.ā(edir, show, scheme, autoNumber);
            // A leading "~" marks a name whose file already exists
            if (name.startsWith("~")) {
                velneto.Logger.A.Ą("Could not export show " + show.toString()
                        + " to file " + name.substring(1) + ".mpg"
                        + " - file already exists - skipped");
                UIUtils.Ă("Could not export show\n" + show.toString()
                        + " to " + name.substring(1) + ".mpg"
                        + "\nas the file already exists."
                        + "\nExport of this show skipped.",
                        "Existing file found");
                continue;
            }
            // ok starts true, so a show with mpeg, index and guide all off is still counted as
            // exported even though no file is copied.
            boolean ok = true;
            if (mpeg) {
                ok = copy(folder.ą(show.ē()), new File(edir, name + ".mpg"), show);
            }
            // Each step runs only while ok holds, so the first failed copy stops the rest for that
            // show. For example, a missing .ndx means no .evt or .xml is copied, but an .mpg
            // copied earlier stays in the folder.
            if (ok && index) {
                ok = copy(folder.ą(show.Ĉ()), new File(edir, name + ".ndx"), show);
                File evt = folder.ą(show.ą());
                // The .evt copy is optional: when that file is absent it is skipped and ok is
                // unchanged, unlike the .ndx and .xml copies.
                if (ok && (evt != null) && evt.exists()) {
                    ok = copy(evt, new File(edir, name + ".evt"), show);
                }
            }
            if (ok && guide) {
                ok = copy(folder.ą(show.ī()), new File(edir, name + ".xml"), show);
            }
            if (ok) {
                velneto.Logger.A.ă("Exported show " + show + " to " + new File(edir, name));
                done.add(show);
            } else {
                velneto.Logger.A.Ą("Unable to export show " + show + " to " + edir);
            }
        }
        I[] result = new I[done.size()];
        done.copyInto(result);
        return result;
    }

    /**
     * Ask for the export options and copy the shows in the background
     */
    public synchronized boolean ā(final I[] shows) {
        // A null or empty selection returns false before the dialog is opened.
        if (shows == null || shows.length < 1) {
            return false;
        }
        A dialog = getExportDialog();
        // Local files are copied now, so the Later choice is hidden.
        if (!dialog.open(velneTo.getVelneTo().ċ().ā("main_ui").Ć("EXPORT_OPTIONS"),
                null, shows, true)) {
            return false;
        }
        // Every option is copied into a final local here, so the Runnable works with the values
        // chosen now even if the shared dialog is opened again before it runs.
        final File edir = dialog.getExportDirectory();
        final String scheme = dialog.getNamingScheme();
        final boolean autoNumber = dialog.isAutoNumber();
        final boolean mpeg = dialog.isExportMpeg();
        final boolean index = dialog.isExportIndex();
        final boolean guide = dialog.isExportGuide();
        final boolean deleteAfter = dialog.isDeleteAfterExport();
        velneTo.getVelneTo().ā(new Runnable() {
            public void run() {
                final I[] exported = exportShows(shows, edir, scheme, autoNumber,
                        mpeg, index, guide);
                // Deletion is requested only for the shows that exportShows returned, and only
                // when there is at least one, so a skipped or failed show is never passed to
                // deleteShows.
                if (deleteAfter && (exported.length != 0)) {
                    velneTo.ā(new Runnable() {
                        public void run() {
                            GuideActions.ă().deleteShows(velneto.ReplayGuide.E.Ċ(), exported, true);
                        }
                    });
                }
            }
        }, "Local Show Exporter");
        // true only means the export was started, not that any show was copied.
        return true;
    }
}
