/*
 * Runs a show export in three stages from one shared instance: a confirmation through a J dialog,
 * option selection through the A dialog, then per-show file checks that queue each exportable show
 * with H.ă().ā. Both dialogs are created once and reused, and the public entry ā is synchronized,
 * so only one such run uses them at a time. exportShows reads every choice from the A dialog once,
 * skips shows whose files cannot be found or whose generated name starts with "~", and stops at
 * the first show that cannot be queued.
 */
package velneto.ReplayUI.F;

import velneto.H.H;
import velneto.L.D;
import velneto.L.G;
import velneto.ReplayGuide.E;
import velneto.ReplayGuide.R;
import velneto.ReplayGuide.V;
import velneto.ReplayGuide.W;
import velneto.ReplayUI.Util.J;
import velneto.ReplayUI.Util.UIUtils;
import velneto.ReplayUI.dvaMainFrame;

import java.io.File;

/**
 * Controller for exporting shows
 */
public class B {

    static B instance = null;
    /**
     * Lazily creates the single instance; synchronization keeps two threads from each creating
     * one.
     */
    public static synchronized B ā() {
        if (instance == null) {
            instance = new B();
        }
        return instance;
    }

    A exportDialog = null;
    J bypassDialog = null;

    A getExportDialog(final D dvr) {
        if (exportDialog == null) {
            // Create the dialog only once and reuse it afterwards
            exportDialog = new A(dvaMainFrame.getRootFrame());
        }
        // Always offer the delete option in the UI
        exportDialog.setDeleteEnabled(true);
        // Delete is re-enabled on every call because the reused dialog keeps whatever enabled
        // state was set last.
        return exportDialog;
    }


    J getBypassDialog(final D dvr) {
        if (bypassDialog == null) {
            bypassDialog = new J(dvaMainFrame.getRootFrame(),
                    null);
        }
        // The reused J dialog is refreshed on every call with the BYPASSABLE_OPTIONS value from
        // dvr.ɩ(), since one instance serves every DVR.
        bypassDialog.ā(
                dvr.ɩ().Ć("BYPASSABLE_OPTIONS"));
        return bypassDialog;
    }


    /**
     * Actually do the exporting of a list of shows
     */
    private boolean exportShows(final D dvr,  
            final R replay, 
            final V[] shows,
            final A dialog) {

        // Extract the export options
        final File edir = dialog.getExportDirectory();
        // All choices are read once before the loop, which relies on the dialog having just
        // returned true from open so they hold the values saved by validateAndSave.
        final String scheme = dialog.getNamingScheme();
        final boolean autoNumber = dialog.isAutoNumber();
        final boolean mpeg = dialog.isExportMpeg();
        final boolean index = dialog.isExportIndex();
        final boolean guide = dialog.isExportGuide();
        final boolean deleteAfter = dialog.isDeleteAfterExport();
        final boolean later = dialog.isExportLater();

        final H eq = 
            H.ă();

        String name = null;
        V show = null;

        G dvrFolder = null; 
        // Without a G for this DVR no show is attempted and the whole export reports failure.
        if ((dvrFolder = G.Ă(dvr)) == null) {
            return false;
        }
        velneto.L.J f = null;

        // Process each show in the list
        for (int i = 0; i < shows.length; i++) {
            show = shows[i];

            show.toString();

            // A missing required file skips only this show through continue; the remaining shows
            // are still processed and the method can still return true.
            if (mpeg) {
                final String name1 = "/Video/" + show.ē();
                if ((f = dvrFolder.ă(name1)) == null) {
                    velneto.Logger.A.ā("Cannot find "
                            + name1 + " on DVR " + dvr
                            + ", skipping related show export");
                    continue;
                }
            }

            // Check to be sure this show has its index files
            if (index) {
                final String name2 = "/Video/" + show.Ĉ();
                if ((f = dvrFolder.ă(name2)) == null) {
                    velneto.Logger.A.ā("Cannot find "
                            + name2 + " on DVR " + dvr
                            + ", skipping related show export");
                    continue;
                }

                // The third file, named by show.ą(), is required only when replay.Ą() or W.ā(show)
                // is true.
                if (replay.Ą()
                        || W.ā(show)) {
                    final String name3 = "/Video/" + show.ą();
                    if ((f = dvrFolder.ă(name3)) == null) {
                        velneto.Logger.A.ā("Cannot find "
                                + name3 + " on DVR " + dvr
                                + ", skipping related show export");
                        continue;
                    }
                }
            }

            // Construct the appropriate filename from the selected
            // naming scheme, etc
            name = E.ā(edir,  show, scheme,
                    autoNumber);

            // A leading "~" in the generated name is treated as an existing file: the show is
            // skipped with a log entry and a message that shows the name without the "~" plus
            // .mpg, so "~Simpsons" is reported as Simpsons.mpg.
            if (name.startsWith("~")) {
                velneto.Logger.A.Ą(
                        "Could not export show " + show.toString()
                        + " to file " + name.substring(1) + ".mpg"
                        + " - file already exists - skipped");
                UIUtils.Ă(
                        "Could not export show\n" + show.toString()
                        + " to " + name.substring(1) + ".mpg"
                        + "\nas the file already exists."
                        + "\nExport of this show skipped.",
                        "Existing file found");

            } else {
                // Queue the export of the named file
                D src = dvr;

                // A null result ends the whole loop: shows earlier in the array have already been
                // handed to eq.ā, and later ones are never tried.
                if (eq.ā(
                        src,  replay,  show,
                        edir,  name,  mpeg,
                        index,  guide,  deleteAfter,  later)
                        == null) {
                    velneto.Logger.A.ă("Unable to queue show "
                            + show + " for export from " + dvr);
                    return false;
                }   


                velneto.Logger.A.ă("Successfully queued show "
                        + show + " for export from " + dvr);
            }
        }

        // True even when some shows were skipped for missing files or for a name starting with
        // "~".
        return true;
    }


    /**
     * Block the caller and export an array of shows
     */
    public synchronized boolean ā(final D dvr,  
            final R replay, final V[] shows) {


        // Do nothing if there are no shows to export
        if (shows == null || shows.length < 1) {
            return false;
        }

        // The J dialog is set up first and shown with the warning text and the EXPORT_SHOWS key; a
        // false result ends the run before the options dialog appears.
        getBypassDialog(dvr);
        boolean ok = 
            bypassDialog.ā(
                "Export shows directly to files",
                "VelneTo is about to download these shows directly to files"
                + " on your computer\nWITHOUT entering the shows into the"
                + " VelneTo guide.  This is most often used\nwhen burning"
                + " DVD/VCD or other non-ReplayTV activity.  If you want to"
                + " have\nthe show in VelneTo, then you should use the"
                + " Download or Move Show options",
                "EXPORT_SHOWS");

        // User selected cancel - don't do this operation
        if (!ok) {
            return false;
        }

        getExportDialog(dvr);
        // hideLater is false, so the later box is visible; the object passed is the EXPORT_OPTIONS
        // value from dvr.ɩ(), which the dialog writes back into when Export is clicked.
        ok = exportDialog.open(
            dvr.ɩ().Ć("EXPORT_OPTIONS"),
            replay,  shows,  false);

        // User selected cancel - don't do this operation
        if (!ok) {
            return false;
        }

        // Export the shows
        ok = exportShows(
            dvr,  replay,  shows,  exportDialog);

        return ok;
    }


    /**
     * Wraps the single show in a one-element array, so the same synchronized flow runs, with both
     * dialogs shown.
     */
    public boolean export(final D dvr, 
            final R replay, 
            final V show) {

        V[] list = { show };
        return this.ā(dvr,  replay,  list);
    }

}
