package velneto.ReplayUI.A;

import java.awt.Component;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.swing.ProgressMonitorInputStream;

/**
 * This class extracts information about the location of index markers in an
 * MPEG file.
 */

public class G implements Runnable {

    /**
     * Markers are matched as whole big-endian 32-bit words; see parseStream for which sequence of
     * markers produces an entry.
     */
    private static final int END_CODE = 0x000001B8;
    private static final int START_CODE = 0x000001E0;
    private static final int INDEX_CODE = 0x000001C0;

    /**
     * One header object is reused for every record, and each writer resets it first so no field
     * carries over from the previous record.
     */
    private PacketHeader header = new PacketHeader();
    private DataInputStream input = null;
    private DataOutputStream output = null;
    private boolean success = false;
    private boolean cancelled = false;
    private boolean done = false;
    private Component parent = null;
    private File sourceFile = null;
    private File indexFile = null;


    /**
     * This is the header for the index file entries.
     */

    class PacketHeader {

        /**
         * Every record is 32 bytes: the widths written by write() are 1+1+2+1+1+2+4+4+8+8.
         */
        int kind = 0x00;
        int subKind = 0x00;
        int offset = 0x00;
        int flag = 0x00;
        int extra = 0x00;
        int count = 0x00;
        int length = 0x00;
        int reserved = 0x00;
        long timestamp = 0x0000;
        long baseOffset = 0x000000;

        /**
         * Resets this bean for use with a new record.
         */

        public void reset() {
            kind = 0x00;
            subKind = 0x00;
            offset = 0x00;
            flag = 0x00;
            extra = 0x00;
            count = 0x00;
            length = 0x00;
            reserved = 0x00;
            timestamp = 0x0000;
            baseOffset = 0x000000;
        }

        /**
         * Writes out this header and its contents to the specified stream.
         */

        public void write(DataOutputStream stream) throws IOException {
            // DataOutputStream writes big-endian and keeps only the low 8 or 16 bits for writeByte
            // and writeShort, so values here must fit those widths.
            stream.writeByte(kind);
            stream.writeByte(subKind);
            stream.writeShort(offset);
            stream.writeByte(flag);
            stream.writeByte(extra);
            stream.writeShort(count);
            stream.writeInt(length);
            stream.writeInt(reserved);
            stream.writeLong(timestamp);
            stream.writeLong(baseOffset);
        }

    }

    /**
     * Writes out a single header entry.
     */

    private void writeIndexEntry(int frameCount, long startOffset, long endOffset)
            throws IOException {

        // Splits the start into a 32768-byte block base plus a remainder. A startOffset of 100000
        // gives realAddr 3, a baseOffset of 98304 and an offset of 1696. The remainder is always
        // below 32768, so it fits the 16-bit field.
        int realAddr = (int) (startOffset / 32768);
        int offset = (int) (startOffset - (realAddr * 32768L));
        // Length is the span from the start marker to the index marker that closed the entry.
        int length = (int) (endOffset - startOffset);

        header.reset();
        header.offset = offset;
        header.flag = 0xFE;
        header.length = length;
        // The entry number times 500,000,000, so entry 3 gives 1,500,000,000.
        header.timestamp = (long) (frameCount * 1E09 / 2.0);
        header.baseOffset = (realAddr * 32768L);
        header.write(output);

    }

    /**
     * Writes out the header packet for the index file.
     */

    private void writeHeader() throws IOException {
        // The leading record sets only kind and subKind to 0x02, and every other field is zero.
        header.reset();
        header.kind = 0x02;
        header.subKind = 0x02;
        header.write(output);
    }


    /**
     * Scans the input stream for index markers, writing an entry for each one
     * found. Returns true if at least one entry was written.
     */

    private boolean parseStream() throws IOException {

        int i, current, flags = 0;
        int itemCount = 0;
        long offset;
        long startOffset = 0;
        long endOffset = 0;

        // The stream is read in 4-byte steps, so a marker is recognised only when it begins at a
        // multiple of 4 bytes from the start. offset tracks that byte position.
        for (i = 0, current = 0, offset = 0; true; i++, offset += 4) {
            try {
                // Two unsigned shorts rebuild one big-endian 32-bit word. Words with the top bit
                // set become negative ints but never equal a marker constant.
                current = (input.readUnsignedShort() << 16)
                        + input.readUnsignedShort();
            } catch (EOFException e) {
                // End of data, including a trailing fragment shorter than 4 bytes, ends the scan.
                // False means no entry was written, and no header either.
                return (itemCount != 0);
            }
            // A start marker is taken only while no end marker is pending, so the last start
            // before an end marker begins the entry. If none is seen, startOffset stays 0.
            if ( (current == START_CODE) && (endOffset == 0)) {
                startOffset = offset;
            } else if (current == END_CODE) {
                endOffset = offset;
            } else if ( (current == INDEX_CODE) && (endOffset != 0)) {
                endOffset = offset;
                // The file header is written just before the first entry, so a source with no
                // entries produces no records at all.
                if (itemCount == 0) {
                    writeHeader();
                }
                writeIndexEntry(itemCount++, startOffset, endOffset);
                startOffset = 0;
                endOffset = 0;
            }
        }

    }

    /**
     * Sets the parent component.
     */

    public void setParent(Component parent) {
        // Changing any input clears done, so a caller does not read a completion state left from
        // an earlier build.
        this.parent = parent;
        this.done = false;
    }

    /**
     * Gets the parent component.
     */

    public Component getParent() {
        return (parent);
    }

    /**
     * Sets the source file from which to extract data.
     */

    public void setSourceFile(File sourceFile) {
        this.sourceFile = sourceFile;
        this.done = false;
    }

    /**
     * Gets the source file from which data is extracted.
     */

    public File getSourceFile() {
        return (sourceFile);
    }

    /**
     * Sets the file to which index information is to be written.
     */

    public void setIndexFile(File indexFile) {
        this.indexFile = indexFile;
        this.done = false;
    }

    /**
     * Gets the file to which data is to be written.
     */

    public File getIndexFile() {
        return (indexFile);
    }

    /**
     * Returns true if the extraction of data has completed.
     */

    public boolean isDone() {
        return (done);
    }

    /**
     * Returns true if the operation was successful.
     */

    public boolean isSuccess() {
        return (success);
    }

    /**
     * Returns true if the operation was cancelled.
     */

    public boolean wasCancelled() {
        return (cancelled);
    }

    /**
     * Builds the index in a non-threaded manner.
     */

    public boolean build(File sourceFile, File destFile)
            throws IOException {
        // Without a parent no progress monitor is shown, and the scan cannot be cancelled.
        setParent(null);
        setSourceFile(sourceFile);
        setIndexFile(destFile);
        return (buildIndex());
    }

    /**
     * Builds the index in a non-threaded manner.
     */

    public boolean build(Component parent, File sourceFile, File destFile)
            throws IOException {
        setParent(parent);
        setSourceFile(sourceFile);
        setIndexFile(destFile);
        return (buildIndex());
    }

    /**
     * Builds an index for the source file.
     */

    public boolean buildIndex()
            throws IOException {

        FileInputStream in = null;
        FileOutputStream out = null;
        ProgressMonitorInputStream src = null;

        // Status flags are reset under the same lock that run() uses to notify waiters.
        synchronized (this) {
            done = false;
            success = false;
            cancelled = false;
        }
        // A missing source ends the build without creating or deleting the index file.
        if ( (!sourceFile.exists())) {
            done = true;
            return (false);
        }

        try {
            in = new FileInputStream(sourceFile);
            out = new FileOutputStream(indexFile);
            output = new DataOutputStream(new BufferedOutputStream(out));
            // With a parent, reads go through a progress monitor. Cancelling it makes the next
            // read fail with an IOException, which is handled below.
            if (parent != null) {
                src = new ProgressMonitorInputStream(parent,
                        "Scanning " + sourceFile.getName() + " for index flags ...",
                        new BufferedInputStream(in));
                input = new DataInputStream(src);
            } else {
                input = new DataInputStream(new BufferedInputStream(in));
            }
            velneto.Logger.A.ă("About to parse MPEG for Index marks");
            success = parseStream();
            velneto.Logger.A.ă("Parsing complete");
            // A scan that reached its end may still have had the monitor cancelled, and that
            // counts as a cancelled, failed build.
            if ( (src != null) && (src.getProgressMonitor().isCanceled())) {
                success = false;
                cancelled = true;
            }
        } catch (IOException e) {
            velneto.Logger.A.Ą("Unable to build index for " + sourceFile.getName()
                    + " -- " + e.getMessage());
            // A cancel surfaces here as the read error, so it is reported as cancelled rather than
            // as a plain failure.
            if ( (src != null) && (src.getProgressMonitor().isCanceled())) {
                success = false;
                cancelled = true;
            }
        } finally {
            if (input != null) try {
                input.close();
            } catch (IOException e) {}
            if (src != null) try {
                src.close();
            } catch (IOException e) {}
            if (in != null) try {
                in.close();
            } catch (IOException e) {}
            // Closing output first flushes the buffered records into out before the file itself is
            // closed.
            if (out != null) {
                if (this.output != null) try {
                    output.close();
                } catch (IOException e) {}
                try {
                    out.close();
                } catch (IOException e) {}
            }
        }

        // No entries, a cancel, or a failure leaves no index file behind.
        if (!success) {
            indexFile.delete();
        }

        // done is set on every path that gets past the source check, failures included.
        done = true;
        return (success);

    }

    /**
     * Wrapper to build index in its own thread.
     */

    public void run() {
        try {
            velneto.Logger.A.ă("Starting threaded index build");
            // The outcome is read back through isDone, isSuccess and wasCancelled rather than from
            // this call.
            buildIndex();
        } catch (IOException e) {}
        velneto.Logger.A.ă("Threaded index build complete");
        // notifyAll needs this object's monitor. Threads waiting on this instance wake only after
        // buildIndex has set done.
        synchronized (this) {
            velneto.Logger.A.ă("About to notify thread parent index is done");
            notifyAll();
            velneto.Logger.A.ă("Thread parent notified");
        }
    }

}
