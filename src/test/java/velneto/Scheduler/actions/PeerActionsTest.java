package velneto.Scheduler.actions;

import static org.junit.Assert.*;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.Vector;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import velneto.H.Peer;
import velneto.ReplayGuide.I;
import velneto.ReplayGuide.V;
import velneto.Scheduler.queue.schdEvent;

/**
 * The actions on DVRs: the program's own server (Peer, 127.0.0.5) as the DVR whose shows are
 * copied, exported and deleted, and the stand-in DVR of stubs/standin_dvr.py (127.0.0.6) with
 * a /Photo volume for the photos.
 */
public class PeerActionsTest {
    /**
     * Python server process, destroyed after all tests.
     */
    static Process standIn;
    static File photoRoot;

    final Vector log = new Vector();
    final velneto.Logger.C target = new velneto.Logger.C() {
        public void log(int prio, String msg) { log.add(prio + " " + msg); }
    };

    @BeforeClass
    public static void startDvrs() throws Exception {
        Peer.start();
        velneto.D.B.ț().addDevice(Peer.dvr);

        // createTempFile followed by delete reserves a unique name, which is then used as a
        // directory holding the Photo and Video folders.
        photoRoot = File.createTempFile("standin", "");
        photoRoot.delete();
        new File(photoRoot, "Photo").mkdirs();
        new File(photoRoot, "Video").mkdirs();
        int port = velneto.Hub.freePort("127.0.0.6");
        standIn = new ProcessBuilder("python3", new File("stubs/standin_dvr.py").getAbsolutePath(),
            "127.0.0.6", String.valueOf(port), photoRoot.getPath(), "none").start();
        // Reads one line of the script's output, so the DVR is only registered once the server has
        // printed something.
        new BufferedReader(new InputStreamReader(standIn.getInputStream())).readLine();
        velneto.L.D dvr = velneto.L.D.ą("127.0.0.6", -1);
        dvr.ġ(port);
        dvr.ā(velneto.F.B.ă("REPLAYTV"));
        velneto.L.G.Ă(dvr);
    }

    @AfterClass
    public static void stopDvr() {
        standIn.destroy();
    }

    @Before
    public void listen() { velneto.Logger.A.ā(target); }

    @After
    public void stop() { velneto.Logger.A.Ă(target); }

    boolean logged(String part) {
        for (int i = 0; i < log.size(); i++)
            if (((String)log.get(i)).indexOf(part) != -1) return true;
        return false;
    }

    /** The guide of the DVR, read again (the action reads it only once it is a minute old). */
    static void newGuide() throws Exception {
        // Finds the known device for Peer.dvr and fetches its guide with true, so shows added just
        // before are visible to the action.
        velneto.D.Q known = velneto.D.B.ț().Ě(Peer.dvr.ə());
        velneto.L.G.ā(known.ā(), known.Ą()).fetchGuide(true);
    }

    /**
     * Counts the shows in Peer.guide whose Ě equals title exactly; a null show array counts as 0.
     */
    static int titled(String title) {
        V[] shows = Peer.guide.Ć();
        int n = 0;
        for (int i = 0; shows != null && i < shows.length; ++i)
            if (shows[i].Ě().equals(title)) n++;
        return n;
    }

    @Test
    public void copyShowSkipsDuplicatesAndKeepsTheLimit() throws Exception {
        // Two shows that match the pattern set below and one that must not.
        Peer.show("Scheduled copy", 30000);
        Peer.show("Scheduled copy", 30000);
        Peer.show("Not copied", 30000);
        newGuide();
        copyShowAction a = (copyShowAction)A.Ă("Copy Show");
        // The mixed case checks that matching ignores case.
        a.Ľ = "scheduled COPY";

        // the peer's shows are this archive's own: all duplicates
        a.doAction(new schdEvent(), true);
        assertTrue(logged("because the SHOW ALREADY EXISTS in this VelneTo (duplicate)"));

        // With duplicates allowed and maxCopiesPerRun set to 1, only one of the two shows is
        // queued, so the title count goes from 2 to 3 and the log notes the limit.
        a.skipDuplicates = false;
        a.maxCopiesPerRun = 1;
        a.doAction(new schdEvent(), true);
        assertTrue(Peer.waitFor(new Callable() {
            public Object call() { return Boolean.valueOf(titled("Scheduled copy") == 3); }
        }));
        assertTrue(logged("5 Reached maximum # of queued shows for this action - stopping"));
        // The extra second shows that no second copy arrives after the limit.
        Thread.sleep(1000);
        assertEquals(3, titled("Scheduled copy"));
        assertEquals(1, titled("Not copied"));
    }

    @Test
    public void exportShowWritesNewShowsToTheFolder() throws Exception {
        Peer.show("Scheduled export", 30000);
        newGuide();
        // Fresh directory for the export; with SHOW_TITLE naming, a 30000-byte show becomes
        // Scheduled export.mpg of 30000 bytes.
        final File dir = File.createTempFile("export", "");
        dir.delete();
        dir.mkdirs();
        exportShowAction a = (exportShowAction)A.Ă("Export Show");
        a.œ = "Scheduled export";
        a.Œ = dir.getPath();
        a.ō = "SHOW_TITLE";
        a.doAction(new schdEvent(), true);
        assertTrue(Peer.waitFor(new Callable() {
            public Object call() { return Boolean.valueOf(new File(dir, "Scheduled export.mpg").length() == 30000); }
        }));

        // the file is there now: not exported again
        a.doAction(new schdEvent(), true);
        // The second run finds the file already there and logs that it skips it.
        assertTrue(logged("because file Scheduled export.mpg already exists"));

        // A folder that does not exist is an error logged at priority 3.
        a.Œ = new File(dir, "gone").getPath();
        a.doAction(new schdEvent(), true);
        assertTrue(logged("3 SCHD::EXPORT_SHOWS: Export directory"));
    }

    @Test
    public void deleteShowTakesOnlyOldEnoughShows() throws Exception {
        Peer.show("Scheduled delete", 30000);
        newGuide();
        deleteShowAction a = (deleteShowAction)A.Ă("Delete Show");
        a.š = "Scheduled delete";
        a.ŝ = true;
        // At 100000 days no show is old enough, so the show stays; at -1 it is deleted and the
        // count drops to 0.
        a.Ũ = 100000;                 // days
        a.doAction(new schdEvent(), true);
        assertTrue(logged("because it's not OLD enough"));
        assertEquals(1, titled("Scheduled delete"));

        a.Ũ = -1;
        a.doAction(new schdEvent(), true);
        assertTrue(Peer.waitFor(new Callable() {
            public Object call() { return Boolean.valueOf(titled("Scheduled delete") == 0); }
        }));
    }

    @Test
    public void copyPhotoGoesToPhotoDvrs() throws Exception {
        File photo = File.createTempFile("sched", ".jpg");
        FileOutputStream out = new FileOutputStream(photo);
        // 700 bytes; write keeps only the low byte, so the values run 0 to 255 and repeat. The
        // length check shows the whole file arrived under Photo/Scheduled.
        for (int i = 0; i < 700; ++i) out.write(i);
        out.close();
        copyPhotoAction a = (copyPhotoAction)A.Ă("Copy Photo");
        a.sourcePhotoFile = photo.getPath();
        a.Ř = "Scheduled";
        a.doAction(new schdEvent(), true);
        assertEquals(700, new File(photoRoot, "Photo/Scheduled/" + photo.getName()).length());
        // Peer.dvr has no photo support, which is logged as not Photo capable.
        assertTrue(logged("-- not Photo capable"));
    }
}
