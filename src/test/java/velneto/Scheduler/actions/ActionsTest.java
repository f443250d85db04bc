/*
 * Tests scheduler actions with a log listener that records each message as its priority, a space,
 * then the text, so assertions can look for a fragment such as "3 SCHD::...". listen and stop hand
 * the listener to velneto.Logger.A before and after each test, and logged scans the collected
 * lines. command builds an Execute Command action by name through A.Ă and sets its command and
 * wait fields. The tests cover a task going past a failing or disabled action, waiting for a
 * command, shutdown held back by a pending download, a web photo fetched before copying, and
 * show-title matching.
 */
package velneto.Scheduler.actions;

import static org.junit.Assert.*;

import java.io.File;
import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import velneto.H.Peer;
import velneto.Scheduler.queue.schdEvent;

public class ActionsTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Filled by the listener; each entry is "prio msg", for example "3 SCHD::COPY_PHOTO: ...".
     */
    final Vector log = new Vector();
    final velneto.Logger.C target = new velneto.Logger.C() {
        public void log(int prio, String msg) { log.add(prio + " " + msg); }
    };

    @Before
    public void listen() { velneto.Logger.A.ā(target); }

    @After
    public void stop() { velneto.Logger.A.Ă(target); }

    /**
     * Substring search over all logged lines; returns true if any line contains part.
     */
    boolean logged(String part) {
        for (int i = 0; i < log.size(); i++)
            if (((String)log.get(i)).indexOf(part) != -1) return true;
        return false;
    }

    /**
     * Ś gets the command line and ś the wait flag; the cast expects A.Ă to return an
     * executeCommandAction for this name.
     */
    static executeCommandAction command(String cmd, boolean wait) {
        executeCommandAction a = (executeCommandAction)A.Ă("Execute Command");
        a.Ś = cmd;
        a.ś = wait;
        return a;
    }

    @Test
    public void runNowGoesOnPastAnActionThatCannotRun() throws Exception {
        File done = new File(tmp.getRoot(), "done");
        File skipped = new File(tmp.getRoot(), "skipped");
        schdEvent task = new schdEvent();
        copyPhotoAction photo = (copyPhotoAction)A.Ă("Copy Photo");
        // The photo file does not exist, so this action fails and logs at priority 3, yet the task
        // must go on.
        photo.sourcePhotoFile = new File(tmp.getRoot(), "missing.jpg").getPath();
        task.addAction(photo);
        executeCommandAction off = command("touch " + skipped, true);
        // The disabled command would create skipped, so the absence of that file shows that
        // disabled actions are passed over.
        off.setEnabled(false);
        task.addAction(off);
        task.addAction(command("touch " + done, true));

        // The three actions run in order; done existing afterwards shows that the failing photo
        // action did not stop the run.
        task.executeActions(false);

        assertTrue(logged("3 SCHD::COPY_PHOTO: Source Photo file"));
        assertTrue(done.exists());
        assertFalse(skipped.exists());
    }

    @Test
    public void executeCommandWaitsWhenAsked() throws Exception {
        File done = new File(tmp.getRoot(), "done");
        // The command sleeps for one second before touch, so done can only exist on return if
        // doAction waited for the process.
        command("sh -c \"sleep 1; touch " + done + "\"", true).doAction(new schdEvent(), false);
        assertTrue(done.exists());
    }

    @Test
    public void shutdownWaitsForTheDownloads() throws Exception {
        Peer.start();
        // A 50000-byte show with this title; per the comment below, the next call's result is held
        // until the download-later job runs.
        velneto.ReplayGuide.I show = Peer.show("Before shutdown", 50000);
        // held until the download-later job runs
        assertNotNull(velneto.H.K.ā().ā(Peer.dvr, Peer.guide, show, Peer.channel, false, true));
        // exit[0] stays -1 until an exit is caught; the finally block calls exitStatus again and
        // sets the security manager to null so later tests are not affected.
        int[] exit = velneto.Hub.catchExit();
        try {
            Thread shutdown = new Thread() {
                public void run() { A.Ă("Shutdown VelneTo").doAction(new schdEvent(), false); }
            };
            shutdown.start();
            // After 3 seconds the shutdown thread must still be alive with no exit caught, because
            // shutdown waits while a download is pending.
            shutdown.join(3000);
            assertTrue(shutdown.isAlive());
            assertEquals(-1, exit[0]);
            // Running the later job lets the download finish, after which shutdown exits with
            // status 0 and no downloads remain.
            velneto.H.E.Ć().runLaterJobNow();
            assertEquals(0, velneto.Hub.exitStatus(exit));
            assertEquals(0, velneto.H.K.ā().getDownloadCount());
        } finally {
            velneto.Hub.exitStatus(exit);
            System.setSecurityManager(null);
        }
    }

    @Test
    public void copyWebPhotoFetchesThePhotoFirst() throws Exception {
        File photo = tmp.newFile("cat.jpg");
        copyWebPhotoAction a = (copyWebPhotoAction)A.Ă("Copy Web Photo");
        assertEquals("Copy Web Photo", a.getActionClass());
        // A file URI for a missing file, so the fetch fails and is logged at priority 3.
        a.sourcePhotoFile = new File(tmp.getRoot(), "gone.jpg").toURI().toString();
        a.doAction(new schdEvent(), true);
        assertTrue(logged("3 SCHD::COPY_WEB_PHOTO: Unable to fetch photo"));

        // With an existing file the photo is fetched and then passed to the copy-photo step, which
        // logs its name.
        a.sourcePhotoFile = photo.toURI().toString();
        a.doAction(new schdEvent(), true);
        assertTrue(logged("SCHD::COPY_WEB_PHOTO: Fetched photo"));
        assertTrue(logged("SCHD::COPY_PHOTO: About to copy photo [cat.jpg]"));
    }

    @Test
    public void showSelectionMatchesAllWordsOrTheWholeRegexp() {
        copyShowAction a = (copyShowAction)A.Ă("Copy Show");
        // Without regexp an empty pattern matches, and every word must occur in the title in any
        // case and any order. With regexp the whole title must match, so News alone fails while
        // .*News succeeds.
        assertTrue(a.isMatchingPattern("", "Evening News"));
        assertTrue(a.isMatchingPattern("news EVE", "Evening News"));
        assertFalse(a.isMatchingPattern("news morning", "Evening News"));
        a.useRegExpForMatches = true;
        assertFalse(a.isMatchingPattern("News", "Evening News"));
        assertTrue(a.isMatchingPattern(".*News", "Evening News"));
    }
}
