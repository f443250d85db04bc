package velneto.O;


import java.io.File;
import java.io.FileInputStream;
import java.io.RandomAccessFile;

/**
 * Imports a file into a storage path list, first trying a plain rename when the source may be
 * moved, otherwise copying into a path chosen by the list. One instance holds one operation's
 * state, so it is not meant for overlapping imports.
 */
public class A {
    /**
     * Manager we're bound to
     */
    private G pathManager = null;

    
    /**
     * File being imported or copied; a null source makes doImport() fail before anything is
     * touched.
     */
    private File sourceFile = null;

    
    /**
     * Name used on the destination path; only its file name is kept when a rename or copy target
     * is built.
     */
    private File destFile = null;

    
    /**
     * When true, an existing file with the destination name is deleted before the import; when
     * false such a file makes the import fail.
     */
    private boolean deleteExisting = false;

    
    /**
     * When true, the import may rename the source instead of copying it, and a copied source is
     * deleted afterwards.
     */
    private boolean deleteSource = false;

    
    /**
     * Preferred storage path name; null or an unknown name means the search starts at the first
     * path.
     */
    private String pathName = null;

    /**
     * Total number of bytes to copy 
     */
    private long totalBytes = 0;

    /**
     * Number of bytes copied so far
     */
    private long bytesCopied = 0;

    /**
     * Was this operation cancelled?
     */
    private boolean cancelled = false;

    /**
     * Was this ACTUALLY a rename?
     */
    private boolean renamed = false;

    /**
     * Create a new PathImporter
     *
     * @param g Pathlist to import to
     */
    public A(G g) {
        // Every path count, lookup and candidate scan goes through this manager. A null manager
        // makes doImport() throw at its first check.
        pathManager = g;
    }

    /**
     * Set the name of the storage path to import to - which, if given, causes the import
     * to start with the given path.
     *
     * @param p the storage path name to import to - note that if this is not found (or
     * is null) the import will go to the first storage location with room as if no storage
     * path was specified.
     */
    public void ā(String p) {
        // setup() does not reset this value, so a path name set once carries over to every later
        // import on this instance.
        pathName = p;
    }

    /**
     * Return the storage path name we're attempting to import to
     *
     * @return the storage path name we're attempting to import to - or null
     */
    public String getPathName() {
        return pathName;
    }

    /**
     * Prepare for an import
     *
     * Settup this importer to import the given 'source' file into the 'destinationFilename'
     * with overwrite set as 'deleteExisting' and optional delete set with 'deleteSource'. If
     * 'deleteSource' is true, the 'doImport()' call may be able to perform a 'rename()'
     * (if the 'rename()' call succeeds).
     *
     * @param  source file we're copying to destination name, or file we're renaming/moving to destination.
     * @param  destinationFilename Final name of the source file AND the filename on the destination if
     * the source is copied instead of renamed
     * @param  deleteExisting If True, overwrite and delete any existing file
     * @param  deleteSource If True, 'move' the source file by renaming it and deleting the orignal
     */
    public void setup(File source,File destinationFilename, boolean deleteExisting, boolean deleteSource) {
        // Resets every per-operation field so state from a previous import (progress, cancel,
        // rename) never leaks into this one.
        sourceFile = source;
        destFile = destinationFilename ;
        this.deleteExisting = deleteExisting ;
        this.deleteSource = deleteSource ;
        totalBytes = 0 ;
        bytesCopied = 0 ;
        cancelled = false ;
        renamed = false ;
    }

    /**
     * Convienience for use with setup()
     *
     */
    public void prepare(File f, boolean delete, boolean move) {
	// Imports a file under its own name, so source and destination are the same File.
	setup(f,f,delete,move) ;
    }

    /**
     * Copy the given source file to the destination file - used by streaming classes to copy partially full files
     *
     * @param  source source file to copy from
     * @param  destination destination file
     * @return true if copied, false if failure
     */
    boolean copyFile(File source, File destination) {
        // destFile is cleared because copyTo() writes to the given destination and never reads it;
        // deleteExisting is forced true for this internal copy.
        sourceFile = source;
        destFile = null;
        deleteExisting = true ;
        deleteSource = false ;
        cancelled = false ;
        // pathName and renamed are left as they were. totalBytes and bytesCopied are reset inside
        // copyTo().
        return copyTo(destination) ;
    }

    /**
     * Copy the current source file to the given destination file.
     *
     * @param scratchFile File to copy to
     * @return true if the the copy was completed
     */
    private boolean copyTo(File scratchFile) {
        // The length is read once here and again for totalBytes; a source that grows during the
        // copy is not picked up and fails the final length check.
        long fileLength = sourceFile.length();
        // Counts only this call's bytes. Unlike bytesCopied, this count decides the result.
        long totalRead = 0;

        RandomAccessFile out = null;
        FileInputStream in = null;

        // Taken from the source length, not from bytes read, so getTotalBytes() can be polled for
        // progress during the copy.
        totalBytes = sourceFile.length();
        bytesCopied = 0;

        try {
            // Mode "rw" creates the file if it is absent but does not truncate an existing one. An
            // old 200000-byte file under a 100000-byte source keeps its length of 200000, so the
            // final check returns false.
            out = new RandomAccessFile(scratchFile, "rw");
            in = new FileInputStream(sourceFile);
            // Writing one byte at the last offset makes the file full length before data arrives,
            // so a full disk fails here rather than part way through. A zero-length source skips
            // this step.
            if (fileLength > 0) {
                out.seek(fileLength - 1); // extend the file to its full length up front
                out.write(0) ;
            }
            // Data is written from offset 0, so the placeholder byte is overwritten by the last
            // chunk.
            out.seek(0) ;
            // 61440 is 60 * 1024.
            byte buffer[] = new byte[61440];

            int readAhead = 0;
            int needed = 0;
            int read = 0;

            // available() steers the loop; once it reports 0 the copy ends, and a short result is
            // caught by the length check at the end.
            while (!cancelled && (readAhead = in.available()) > 0) {
                // Reads at most one 60 KiB buffer per pass, or less when fewer bytes remain.
                needed = ((readAhead > buffer.length) ? buffer.length : readAhead);
                // -1 means end of stream even though available() reported bytes. The loop stops
                // and the final length check decides the outcome.
                if ((read = in.read(buffer, 0, needed)) == -1) {
                    velneto.Logger.A.ă("Read an EOF, Asked for " + needed + ", bytes left " + in.available() + " ending copy");
                    break;
                }
                // A short read is logged but its bytes are still written and counted.
                if (read != needed) {
                    System.err.println("Read less bytes than where available - ???");
                }
                out.write(buffer, 0, read);
                totalRead += read;
                bytesCopied += read;
            }

        } catch (Exception e) {
            // A destination that was opened is deleted so no partial file is left behind after an
            // error.
            if (out != null) {
                if (!scratchFile.delete()) {
                    System.err.println("Unable to delete partial file in copyFile");
                }
            }
            velneto.Logger.A.ă("Got an error copying file " + sourceFile.getName() + " -- " + e.getMessage());
            // The finally block still runs after this return and closes both streams.
            return false;
        } finally {
            if (out != null) {
                try {
                   out.close();
                } catch(Exception e) {
                }
            }
            // A cancelled copy also leaves a partial file, which is deleted here once the output
            // is closed.
            if (cancelled) {
                if (!scratchFile.delete()) {
                    velneto.Logger.A.ā("Unable to delete partially copied file " + scratchFile);
                }
            }

            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                }
            }
        }

        // Succeeds only when destination size, bytes written and the source length all agree. For
        // example a 100000-byte source copied fully gives 100000 == 100000 == 100000.
        return ((scratchFile.length() == totalRead) && (totalRead == fileLength));
    }

    /**
     * Import the given 'source' file into the 'destinationFilename' with overwrite set as 'deleteExisting'
     * and optional delete set with 'deleteSource'. If 'deleteSource' is true, the 'doImport()' call may be
     * able to perform a 'rename()' (if the 'rename()' call succeeds).
     *
     * @param  source source file to copy from
     * @param  destination Name to give the destination file (NOTE is used directly, PathList does NOT change name based on lists)
     * @param  deleteExisting should we delete any existing file with the given name?
     * @param  deleteSource should we delete the source file on success?
     * @return The final location of the file that was created - or 'null' on failure
     */
    public File ā(File source, File destinationFilename, boolean deleteExisting, boolean deleteSource) {
        // Because setup() clears the cancel flag, a cancel made before this call has no effect.
        setup(source, destinationFilename, deleteExisting, deleteSource);
        return doImport();
    }

    /**
     * A version of importFile() that imports under the source file's own name, always replacing an existing file.
     *
     * @param  source source file to copy OR rename from
     * @param  deleteExisting not used - an existing file is always replaced
     * @param  deleteSource if true, delete the source file after the copy
     * @return The final location of the file that was created - or 'null' on failure
     */
    public File importFile(File source, boolean deleteExisting, boolean deleteSource) {
        // The deleteExisting argument is ignored; true is always passed.
        setup(source, source, true, deleteSource);
        return doImport();
    }

    /**
     * Do the setup'ed import
     * <p>
     * Import the given 'source' file into the 'destinationFilename' with overwrite set as 'deleteExisting'
     * and optional delete set with 'deleteSource'. If 'deleteSource' is true, the 'doImport()' call may be
     * able to perform a 'rename()' (if the 'rename()' call succeeds).
     *
     * @return The final location of the file that was created - or 'null' on failure
     */
    public File doImport() {
        // Don't try to import if we're unable to
        if ((pathManager.Ć() == 0) || (sourceFile == null)) {
            // With no paths in the manager nothing can be imported.
            velneto.Logger.A.ă("PathList importers path was empty or source file was null - import failed");
            return null;
        }

        // Or if the file is a directory or non-exixtant
        if (!sourceFile.exists() || sourceFile.isDirectory()) {
            velneto.Logger.A.ă("PathList importers source file doesn't exist or isn't a file - import failed");
            return null;
        }

        // Or if we can't read from it
        if (!sourceFile.canRead()) {
            velneto.Logger.A.ă("PathList importers source file can't be read - import failed");
            return null;
        }

        // Or if we're abiding by deleteSource and can't write to the source file.
        if (deleteSource && !sourceFile.canWrite()) {
            velneto.Logger.A.ă("PathList importers source file can't be written to (delete after import option) - import failed");
            return null;
        }

        // If we've already got an existing version
        File existing = pathManager.ā(destFile);
        if (existing != null) {
            // But we're not set to delete existing versions
            if (!deleteExisting) {
                velneto.Logger.A.ă("PathList importer found an existing file that cannot be deleted - import failed");
                return null;
            }

            // Or we're unable to write to the existing (normally undeleteable) version,
            if (!existing.canWrite()) {
                velneto.Logger.A.ă("PathList importer found destination cannot be written to - import failed");
                return null;
            }

            // Or we're unable to delete that file
            if (!existing.delete()) {
                velneto.Logger.A.ă("PathList importers attempt to delete existing/to-be-replaced file failed - import failed");
                return null;
            }
        }

        // Only the file name is reused so the file can be placed under any storage path.
        String filename = destFile.getName();
        File sourceP, destP;
        sourceP = destP = null ;
        cancelled = false;
        // A cancel requested before this point is cleared. Only a cancel made during the loops
        // below stops the import.
        renamed = false;
        // The source size is compared against each path's free space and passed to the path
        // scanner.
        long importLength = sourceFile.length();
        long destLength = 0;

        // If we've asked to move (e.g. rename) the old source file to the destination name
        if (deleteSource) {
            // Loop through all the individual paths for the paths on the list
            int numPaths = pathManager.Ć();
            int index = 0;
            if (pathName != null) {
                // An unknown path name yields -1, which falls back to the first path.
                index = pathManager.Ą(pathName);
                if (index == -1) index = 0 ;
            }

            int i;
            // Runs at most twice: from the preferred index to the end, then once more from zero if
            // the start was not zero. Paths before the preferred index are only tried on the
            // second pass.
            while (true) {
                // Try to grab each path to see if it could rename our file
                for (i=index;i<numPaths;i++) {
                    // If we've been cancelled, stop right now
                    if (cancelled) {
                        velneto.Logger.A.ă("PathList importer copy was marked canncelled - import stopped");
                        return null;
                    }

                    E pi = pathManager.ă(i);

                    // And this storage path is...
                    // + Mounted,
                    // + Read-Write
                    // + Allowing new shows
                    // + Not over quota (ignoring those without a quota set),
                    // + and it's free space is ignored or is larger than the size of the file
                    // Attempt to handle the rename by doing an actual File.renamTo()
                    if (pi.Đ() && !pi.Ē() && pi.Ď() && !pi.ĉ()) {
                        // A path is accepted when it has no quota, its free space is unknown (-1),
                        // or its free space is at least the file size. destLength holds whichever
                        // value was last read and is only used here.
                        if (((destLength = pi.ć()) <= 0) || (((destLength = pi.getFreeSpace()) == -1) || (destLength >= importLength))) {

                            // Attempt to build a local path
                            File temp = new File(pi.Ą(), filename);

                            // And rename to given local path
                            try {
                                // renameTo() usually fails across file systems, in which case the
                                // code falls through to a copy.
                                if (sourceFile.renameTo(temp)) {
                                    // No copy ran, so totalBytes and bytesCopied stay 0 from
                                    // setup().
                                    renamed = true;
                                    return temp;
                                }
                           } catch(SecurityException e) {
                               // A security exception only skips this path. The loop goes on to
                               // the next candidate.
                               velneto.Logger.A.ă("PathList importers attempt to name " + sourceFile + " to " + temp + " caused a security exception");
                           }
                        }
                    }
                }

                // We didn't find place on the first try, were we starting at some given index?
                if (index == 0) {
                    // With 4 paths and preferred index 2, the first pass tries paths 2 and 3. The
                    // second pass tries 0, 1, 2 and 3, so paths 2 and 3 are tried twice.
                    break ;
                }

                // We did, try again at zero
                index = 0 ;
            }
        }

        velneto.Logger.A.ă("IMPORTARCH: Size of file [" + sourceFile + "] is " + importLength);

        // Try to open ONE of the paths as the target of the import
        J scanner = new J(pathManager, destFile, importLength);
        if (pathName != null) {
            scanner.ā(pathName) ;
        }

        // Try each candidate path until a copy succeeds
        while ((destP = scanner.Ą()) != null) {
            // If we've been cancelled, stop right now
            if (cancelled) {
                velneto.Logger.A.ă("PathList importer copy was marked canncelled - import stopped");
                return null;
            }

            // Copy the soruce file to the destnation name
            if (copyTo(destP)) {
                // Remove the used path
                scanner.ą();

                // If we're supposed to delete the source file, attempt to do this now
                if (deleteSource) {
                    // Source deletion happens only after a successful copy; failure to delete is
                    // logged but the import still succeeds.
                    if (!sourceFile.delete()) {
                        velneto.Logger.A.ā("Unable to delete file " + sourceFile);
                    }
                }

                // Return the destination we succesfully copied to
                return destP;
            }
        }

        // All attempts to find a place to put this file failed - WE'RE UNSUCCESSFUL!
        velneto.Logger.A.ă("PathList importer ran out of possible paths - import failed");
        return null;
    }

    /**
     * Return the number of bytes in the orginal file
     *
     * @return number of bytes in the source file
     */
    public long getTotalBytes() {
        // Stays 0 after a rename. It restarts with each copy attempt, because copyTo() sets it for
        // every candidate.
        return totalBytes ;
    }

    /*
     * Return the number of bytes copied from the original file
     */
    public long ą() {
        // Updated after each buffer is written. With totalBytes, 30720 of 61440 bytes means half
        // is copied.
        return bytesCopied ;
    }

    /*
     * Cancel this import operation
     */
    public void Ą() {
        // Only sets a flag; the copy loop and the path loops check it, so cancellation takes
        // effect at the next buffer or candidate.
        cancelled = true ;
    }

    /*
     * Return true if this import operation was cancelled
     *
     * @return true if the import was cancelled
     */
    public boolean Ă() {
        // setup(), copyFile() and doImport() all clear this flag, so it reflects only the current
        // operation.
        return cancelled ;
    }

    /**
     *  Return true if the last operation was an actual rename operation (which speeds things up)
     *
     *  @return true if the operation was a rename operation
     */
    public boolean Ć() {
        // setup() and doImport() reset this value. It is true only when renameTo() placed the
        // file, and false after any copy.
        return renamed;
    }
}
