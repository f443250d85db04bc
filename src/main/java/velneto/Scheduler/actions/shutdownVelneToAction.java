package velneto.Scheduler.actions;

import velneto.M.B;
import velneto.M.E;
import velneto.Scheduler.C;
import velneto.velneTo;

/**
 * An action that shuts VelneTo down, optionally after the downloads in progress have finished
 */
public class shutdownVelneToAction extends abstractAction
{
    /** wait for the downloads in progress before shutting down */
    public boolean waitForDownloads = true;

    /** the longest wait for the downloads, in minutes; 0 waits for as long as they take */
    public int maxWaitMinutes = 0;

    /**
     * creates a new shutdownVelneToAction
     */
    public shutdownVelneToAction()
    {
        super("Shutdown VelneTo");
    }

    /**
     * restores this action from the supplied pstore
     */
    public boolean restoreFromPStore(E ps, B progress)
    {
        description = ps.Ă("actionDescription");
        enabled = ps.ć("actionEnabled");
        waitForDownloads = ps.Ă("waitForDownloads", true);
        maxWaitMinutes = ps.Ă("maxWaitMinutes", 0);
        return true;
    }

    /**
     * saves this action into the supplied pstore
     */
    public boolean saveToPStore(E ps, B progress)
    {
        ps.Ă("actionDescription", description);
        ps.ā("actionEnabled", enabled);
        ps.ā("waitForDownloads", waitForDownloads);
        ps.ā("maxWaitMinutes", maxWaitMinutes);
        return true;
    }

    /**
     * waits for the downloads when asked to, then ends the program
     */
    public void doAction(C event, boolean logSteps)
    {
        // 60000L keeps the product in long; 30 minutes gives a deadline 1,800,000 ms ahead,
        // counted from the start of the action.
        long until = System.currentTimeMillis() + maxWaitMinutes * 60000L;
        int count = 0;

        if (waitForDownloads)
        {
            // The count is re-read on each pass, so downloads started during the wait lengthen it.
            while ((count = velneto.H.K.ā().getDownloadCount()) > 0)
            {
                // With maxWaitMinutes 0 or less the deadline is ignored, and only an empty
                // download list ends the loop.
                if (maxWaitMinutes > 0 && System.currentTimeMillis() >= until)
                {
                    velneto.Logger.A.ā("SCHD::SHUTDOWN: Stopped waiting for " + count +
                        " download(s) after " + maxWaitMinutes + " minutes - shutting down");
                    break;
                }

                if (logSteps)
                    velneto.Logger.A.ć("SCHD::SHUTDOWN: Waiting for " + count + " download(s) to finish");

                try
                {
                    // Polls every 5 seconds; an interrupt only cuts one poll short.
                    Thread.sleep(5000);
                }
                catch (InterruptedException ie) {}
            }
        }

        velneto.Logger.A.Ć("SCHD::SHUTDOWN: Task " + event + " is shutting down VelneTo");

        // On its own thread, so the scheduler can finish its queued tasks (the
        // Shutdown tasks among them) while VelneTo stops
        velneTo.ā(new Runnable() {
            public void run() {
                velneTo.getVelneTo().shutdownAndExit(true);
            }
        }, "Shutdown VelneTo");
    }
}
