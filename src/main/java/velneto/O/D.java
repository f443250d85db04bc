package velneto.O;

import velneto.Logger.A;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;

/**
 * Output stream that writes to a file on a storage path and, when a write fails, copies what was
 * written to a file on the next path and carries on there.
 */
public class D extends OutputStream {
    private String pathName = null ;
    private boolean reuseExisting = false ;
    /**
     * Default size requested for each file from the path scanner, 512000000 bytes.
     */
    private long maxSize = 512000000L ;

    private G manager = null ;
    private velneto.O.A importer = null ;
    private File current = null ;
    private String subPath = null ;
    private RandomAccessFile output = null ;
    private J paths = null ;

    D() {
    }

    boolean setManager(G g) {
	// The manager can be set only once; later calls return false.
	if (manager != null) return false ;
	manager = g ;
	importer = new velneto.O.A(manager) ;
	return true ;
    }

    public G getManager() {
	return manager ;
    }

    /**
     * Like the manager, the name can be set only once; later calls return false and keep the first
     * name.
     */
    boolean setPathName(String p) {
	if (pathName != null) return false ;
	pathName = p ;
	return true ;
    }

    public String getPathName() {
	return pathName ;
    }

    public File Ĉ() {
	return current ;
    }

    boolean setReuseExisting(boolean state) {
	// Reuse can only be chosen before a file has been opened.
	if (current != null) return false ;
	reuseExisting = state ;
	return true ;
    }

    public boolean isReuseExisting() {
	return reuseExisting ;
    }

    public void ā(long l) {
	// Ignored once a file is open, as are non-positive sizes.
	if (current != null) return ;
	if (l > 0) maxSize = l ;
    }

    public long getMaxSize() {
	return maxSize ;
    }

    /**
     * Only open() uses this, passing it to the path scanner, so the call is ignored once a file is
     * open.
     */
    public void ā(String sp) {
	if (output != null) return ;
	subPath = sp ;
    }

    public String getSubPath() {
	return subPath ;
    }

    private void checkSize(long length) {
    }

    /*
     * Open the first file for writing
     */
    private void open() throws IOException {
	if (paths != null) return ;

	// Reuse is tried once. When it works, the path scanner is created too, so later writes keep
	// this file and a failed write can roll on to a scanner file.
	if (reuseExisting) {
	    // Cleared before trying, so reuse is attempted at most once per stream.
	    reuseExisting = false ;
	    File f = manager.ą(pathName) ;
	    if (f != null) {
		try {
		    current = f ;
		    output = new RandomAccessFile(current, "rw") ;
		    // Appends to the existing file rather than overwriting it.
		    output.seek(f.length()) ;
		    paths = new J(manager, pathName, maxSize) ;
		    if (subPath != null) paths.ā(subPath) ;
		    return ;
		} catch(IOException e) {
		}
	    }
	}

	// Reached when reuse is off, no existing file is found, or it can't be opened. current is then
	// replaced by the scanner's first file.
	paths = new J(manager, pathName, maxSize) ;
	if (subPath != null) paths.ā(subPath) ;
	// With no candidate file the stream cannot be opened at all.
	if ((current = paths.Ą()) == null) throw new IOException("No paths defined for Archive Path " + manager.Ă()) ;
	output = new RandomAccessFile(current, "rw") ;
    }

    /*
     * We're running out of space on the current file - attempt to copy it to the next path, delete
     * the current file on success and make the next file the current file. The current file is closed
     * first, then candidate files are tried in a loop until a copy succeeds or no files are left.
     *
     * @return t/f
     */
    private boolean rollToNextFile() {
	// Close our current file - we ignore any errors (our caller has triggered these
	// as an attempt to place more data in the file we're trying to close. When we
	// reopen it to copy it, we'll find out if we're going to have trouble
	try {
	    output.close() ;
	} catch(IOException e) {
	}

	// Get the length of the file we're leaving
	long length = current.length() ;

	// And attempt to copy it to the next available file
	while (true) {
	    // Each loop takes a new candidate; a failed copy or open moves on to the next, so the loop
	    // ends only on success or when candidates run out.
	    File next = paths.Ą() ;

	    // No more, give up
	    if (next == null) return false ;
	    // The reused file's own path can be offered first; it can't be copied onto itself
	    if (next.equals(current)) continue ;

	    // If there is no data or the copy succeeded, switch to the new file
	    if ((length == 0) || importer.copyFile(current, next)) {

		A.ă("TRACK: Successfully copied " + current + " to " + next) ;

		// Open the new file for writing
		try {
		    RandomAccessFile out = new RandomAccessFile(next, "rw") ;
		    // Writing continues after the copied data.
		    out.seek(next.length()) ;

		    // The old file is deleted only after the new one is open. A failed delete is logged
		    // and the roll still goes ahead.
		    if (!current.delete()) A.Ą("Unable to delete file " + current) ;
		    A.ă("TRACK: Successfully deleted partial failed file " + current) ;

		    current = next ;
		    output = out ;
		    paths.ą() ;

		    return true ;
		} catch(Exception e) {
		}
	    }
	}
    }

    public void write(int b) throws IOException {
	// If we haven't opened a file yet, do so
	if (paths == null) open() ;

	// Attempt to output the byte
	while (true) {
	    try {
		output.write(b) ;
		return ;
	    } catch(IOException e) {
		// A failed write is retried in full on the new file after a successful roll; otherwise the
		// original error is thrown.
		if (rollToNextFile()) continue ;
		throw e ;
	    }
	}
    }

    public void write(byte [] buffer, int offset, int length) throws IOException {
	// If we haven't opened a file yet, do so
	if (paths == null) open() ;

	// Attempt to output the bytes
	while (true) {
	    long start = -1 ;
	    try {
		start = output.getFilePointer() ;
		output.write(buffer, offset, length) ;
		return ;
	    } catch(IOException e) {
		if (rollToNextFile()) {
		    // The new file is a copy of the old one, including any bytes the failed write got out.
		    // Cutting it back to the offset before the write keeps the retried buffer from
		    // appearing twice. setLength also pulls the file pointer back to the new end. When
		    // start is still -1, nothing is cut.
		    if (start != -1) output.setLength(start) ;
		    continue ;
		}
		throw e ;
	    }
	}
    }

    public void write(byte [] buffer) throws IOException {
	write(buffer, 0, buffer.length) ;
    }

    /**
     * RandomAccessFile has no buffer, so there is nothing to flush.
     */
    public void flush() throws IOException {
	// No point to this - doesn't do anything with RandomAccessFile
    }

    public void close() throws IOException {
	// Closing twice is harmless, since output is cleared after the first close.
	if (output != null) {
	    output.close() ;
	    output = null ;
	}
    }

    public String toString() {
	if (current != null) return current.getName() ;
	if (pathName != null) return pathName ;
	return "Unopened OutputStream" ;
    }
}
