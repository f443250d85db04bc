package velneto.H;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Records to a local export location.
 *
 *
 */
public class F extends B {
    /** <CODE>true</CODE> if the export index file should be written to. */
    boolean exportIndex = false;
    /** <CODE>true</CODE> if the video file should be written to. */
    boolean exportVideo = true;
    /** The base file name to write data to. */
    String baseName = null;
    /** The directory to record data to. */
    File exportDirectory = null;

    /**
     * Set the "export index files" setting.
     *
     * @param index <CODE>true</CODE> to export index files.
     */
    void Ę(boolean index) {
        exportIndex = index;
        // The index setting drives both the .ndx and the .evt output, so both inherited flags
        // follow it.
        Ѭ = exportIndex;
        ѷ = exportIndex;
    }

    /**
     * Set the "export video files" setting.
     *
     * @param video <CODE>true</CODE> to export video files.
     */
    void ę(boolean video) {
        exportVideo = video;
        Ѳ = exportVideo;
    }

    /**
     * Update output files based on {@link #baseName} and {@link #exportDirectory}.
     *
     * @return <CODE>true</CODE> if the output files update was successful.
     */
    boolean updateFiles() {
        if ((exportDirectory == null) ||
                (baseName == null)) {
            return false;
        }

        // Only enabled outputs get a file, and a file set while an output was enabled is kept when
        // it is disabled later. Set the export flags before the location, since files are chosen
        // only when the location changes.
        if (exportVideo) {
            ѣ =
                    new File(exportDirectory,
                             baseName
                             +
                             ".mpg");
        }

        if (exportIndex) {
            Ѽ = new File(exportDirectory,
                                     baseName
                                     + ".ndx"); // NOI18N
        }

        // Same flag as the .ndx file: the event file is written only together with the index.
        if (exportIndex) {
            Ѡ =
                    new File(exportDirectory, baseName
                                                    + ".evt"); // NOI18N
        }

        return true;
    }

    /**
     * Set the directory to store video in.
     *
     * @param dir the directory to store video in.
     * @return <CODE>true</CODE> if the directory was valid.
     */
    public boolean ą(File dir) {
        // While ѱ is set, the location cannot change.
        if (ѱ) {
            return false;
        }
        if (dir == null) {
            return false;
        }
        if (!dir.exists()) {
            return false;
        }
        if (!dir.isDirectory()) {
            return false;
        }
        // The directory must already exist and be writable; it is never created, and on failure
        // the old one stays.
        if (!dir.canWrite()) {
            return false;
        }
        exportDirectory = dir;
        updateFiles();
        return true;
    }

    /**
     * Get the directory to store video in.
     *
     * @return the directory to store video in.
     */
    public File getExportDirectory() {
        return exportDirectory;
    }

    /**
     * Sets the base name of the file to save video as. Four characters (
     * <CODE>.mpg</CODE>, <CODE>.ndx</CODE>, <CODE>.evt</CODE>) will be
     * appended to the base name for the mpg, ndx, evt files respectively.
     *
     * @param baseName the base name of the file to save video as.
     * @return <CODE>true</CODE> if the base name was valid.
     */
    public boolean ė(String baseName) {
        if (ѱ) {
            return false;
        }

        if (baseName == null) {
            return false;
        }

        // An empty name is refused, since it would leave files named only by their extension.
        if (baseName.length() == 0) {
            return false;
        }

        this.baseName = baseName;
        updateFiles();
        return true;
    }

    /**
     * Set up the video location.
     *
     * @param dir      the directory to store video in.
     * @param baseName the base name of the file to save video as.
     * @return <CODE>true</CODE> if the location was valid.
     */
    public boolean setExportLocation(File dir,
                                     String baseName) {
        // The directory is applied before the name is checked, so a refused name still leaves the
        // new directory set.
        if (!ą(dir)) {
            return false;
        }

        if (!ė(baseName)) {
            return false;
        }

        return true;
    }

    /**
     * Open a buffered output stream to the specified file.
     *
     * @param file the file to write to.
     * @param size the size of the data (not used).
     * @return the output stream, or <CODE>null</CODE> if the file could
     * not be opened.
     */
    OutputStream ā(File file,
                                    long size) {
        // The size argument is ignored.
        FileOutputStream output = null;
        BufferedOutputStream bufferedOutput = null;

        try {
            output =
                    new FileOutputStream(file);
            bufferedOutput =
                    new BufferedOutputStream(output);
        } catch (IOException ioe) {
            // Failure to open is logged and null returned; callers must check for null.
            velneto.Logger.A.ă("Unable to open local file "
                                                 +
                                                 file
                                                    .getAbsolutePath()
                                                 +
                                                 " for export -- "
                                                 +
                                                 ioe.getMessage());
            return null;
        }

        return bufferedOutput;
    }

    /**
     * Start the export.
     *
     * @return <CODE>true</CODE> if the export was started.
     */
    public boolean ǥ() {
        // Checked before super.ǥ() so an export never starts without a location; updateFiles has
        // the same precondition.
        if ((exportDirectory == null) ||
                (baseName == null)) {
            velneto.Logger.A.ă("Export attempt to start failed "
                                                 +
                                                 "- missing export directory "
                                                 +
                                                 "and/or base filename");
            return false;
        }

        return super.ǥ();
    }
}
