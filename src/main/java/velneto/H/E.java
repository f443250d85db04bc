package velneto.H;

import velneto.D.Y;
import velneto.ReplayUI.T;
import velneto.velneTo;

import java.util.LinkedList;
import java.util.NoSuchElementException;
import java.util.Vector;

/**
 * Download queue manager.
 *
 *
 */
public class E {
    public static final String DOWNLOAD = "DOWNLOAD";
    public static final String MOVE = "MOVE";
    public static final String DOWNLOAD_LATER = "DOWNLOAD_LATER";
    public static final String MOVE_LATER = "MOVE_LATER";
    /**
     * Id under which the later job is scheduled and refreshed.
     */
    private static final String LATER_JOB_ID_KEY = "DOWNLOAD_LATER_JOB_ID";

    /**
     * Singleton instance.
     */
    private static E instance = new E();

    /**
     * Get the singleton instance.
     *
     * @return the singleton instance.
     */
    public static E Ć() {
        return instance;
    }

    /**
     * A command to invoke after a download completes normally.
     */
    private static String postDownloadCommand = "";

    /**
     * Default number of downloads that can be run concurrently for a single
     * device.
     */
    private static int defaultMaxDownloadsPerDevice = 0;

    /**
     * Default maximum transfer rate.
     */
    private static int replayThrottledRate = 0;

    /** This is never used. */
    private static int unused = 0;


    private static String dragAndDropAction = DOWNLOAD;
    private static String altDragAndDropAction = MOVE;

    /**
     * -1 means no later job; load() replaces it with the stored value or 120.
     */
    private static int downloadLaterTime = -1;
    private static boolean turnDvrOffBeforeLaterDownload = false;

    /**
     * Shared by all device queues.
     */
    private static boolean suspended = false;

    /**
     * Determine if the current OS is Windows.
     * @return <CODE>true</CODE> if the current OS is Windows.
     */
    private static boolean isWindows() {
        return System.getProperty("os.name")
                      .toUpperCase()
                      .indexOf("WINDOWS") != -1;
    }

    /**
     * Load state from settings.
     *
     * @param settings the settings to load state from.
     */
    public static void load(velneto.M.E settings) {
        // Loaded defaults are one download per device and a rate of 384000; both fields stay 0
        // until load runs.
        setDefaultMaxDownloadsPerDevice(settings.Ă("defaultMaxDownloadsPerDevice",
                                                   1));

        setReplayThrottledRate(settings.Ă("replayThrottledRate", 384000));

        // The stored flag defaults to true only on Windows.
        velneto.L.C.ā(settings.Ă("useTimeWorkaround",
                                                isWindows()));

        postDownloadCommand = settings.Ă("postDownloadCommand");
        dragAndDropAction = settings.ā("defaultDragAndDropAction",
                                         DOWNLOAD);
        altDragAndDropAction = settings.ā("altDefaultDragAndDropAction",
                MOVE);

        // Assigned directly, so the later job is not refreshed here; that only happens through
        // setDownloadLaterTime or updateLaterJob.
        downloadLaterTime = settings.Ă("downloadLaterTime", 120);
        turnDvrOffBeforeLaterDownload = settings.Ă("turnDVROffBeforeLaterDownload", false);
    }

    /**
     * Save state.
     *
     * @param settings the settings used to store state.
     */
    public static void save(velneto.M.E settings) {
        settings.ā("defaultMaxDownloadsPerDevice",
                                  getDefaultMaxDownloadsPerDevice());
        settings.ā("replayThrottledRate",
                   getReplayThrottledRate());
        settings.ā("useTimeWorkaround",
                                 velneto.L.C.ă());
        settings.Ă("postDownloadCommand",
                                    postDownloadCommand);
        settings.Ă("defaultDragAndDropAction",
                                  dragAndDropAction);
        settings.Ă("altDefaultDragAndDropAction",
                                  altDragAndDropAction);
        settings.ā("downloadLaterTime",
                                   downloadLaterTime);
        settings.ā("turnDVROffBeforeLaterDownload",
                                           turnDvrOffBeforeLaterDownload);
    }

    /**
     * Get the default drag and drop action.
     * @return this default drag and drop action.
     */
    public static String ĉ() {
        return dragAndDropAction;
    }

    /**
     * Set the default drag and drop action.
     * @param action the default drag and drop action.
     */
    public static void setDragAndDropAction(String action) {
        dragAndDropAction = action;
    }

    /**
     * Get the alternate drag and drop action.
     * @return the alternate drag and drop action.
     */
    public static String ă() {
        return altDragAndDropAction;
    }

    /**
     * Set the alternate drag and drop action.
     * @param action the alternate drag and drop action.
     */
    public static void setAltDragAndDropAction(String action) {
        altDragAndDropAction = action;
    }

    /**
     * Set the download later time.
     * @param time the download later time.
     */
    public static void setDownloadLaterTime(int time) {
        // An unchanged time returns early so the later job is not rebuilt.
        if (downloadLaterTime == time) {
            return;
        }
        downloadLaterTime = time;
        instance.updateLaterJob();
    }

    /**
     * Get the download later time.
     * @return the download later time.
     */
    public static int getDownloadLaterTime() {
        return downloadLaterTime;
    }

    /**
     * Set the turn dvr off setting.
     * @param turnDvrOff <CODE>true</CODE> to turn dvr off.
     */
    public static void setTurnDvrOffBeforeLaterDownload(boolean turnDvrOff) {
        turnDvrOffBeforeLaterDownload = turnDvrOff;
    }

    /**
     * Get the turn dvr off setting.
     * @return <CODE>true</CODE> if the dvr will be turned off before
     * later download operations.
     */
    public static boolean isTurnDvrOffBeforeLaterDownload() {
        return turnDvrOffBeforeLaterDownload;
    }

    /**
     * Set the post download command setting.
     * @param command the post download comand setting.
     */
    public static void setPostDownloadCommand(String command) {
        postDownloadCommand = command;
    }

    /**
     * Get the post download command setting.
     * @return the post download comand setting.
     */
    public static String Ċ() {
        return postDownloadCommand;
    }

    /**
     * Set the default maximum number of downloads that can be run concurrently
     * for a single download device.
     *
     * @param max the default maximum number of downloads that can be run
     *            concurrently for a single download device.
     */
    public static void setDefaultMaxDownloadsPerDevice(int max) {
        defaultMaxDownloadsPerDevice = max;
    }

    /**
     * Get the default maximum number of downloads that can be run concurrently
     * for a single download device.
     *
     * @return the default maximum number of downloads that can be run
     *         concurrently for a single download device.
     */
    public static int getDefaultMaxDownloadsPerDevice() {
        return defaultMaxDownloadsPerDevice;
    }

    /**
     * Set the default throttled transfer rate.
     *
     * @param rate the default throttled transfer rate.
     */
    public static void setReplayThrottledRate(int rate) {
        replayThrottledRate = rate;
    }

    /**
     * Get the default throttled transfer rate.
     *
     * @return the default throttled transfer rate.
     */
    public static int getReplayThrottledRate() {
        return replayThrottledRate;
    }

    /**
     * Get the maximum number of downloads that can be run concurrently
     * for the specified device.
     *
     * @param device the device to get the maximum number of downloads that can be run
     *               concurrently for the specified device.
     * @return the maximum number of downloads that can be run concurrently
     *         for the specified device.
     */
    public static int ā(velneto.L.D device) {
        return device.ɩ().Ă("MAX_DOWNLOADS",
                                            defaultMaxDownloadsPerDevice);
    }

    /**
     * Set the maximum number of downloads that can be run concurrently
     * for the specified device.
     *
     * @param device the device to set the maximum number of downloads that can be run
     *               concurrently for the specified device.
     * @param i the maximum number of downloads that can be run
     *          concurrently for the specified device.
     */
    public static void Ă(velneto.L.D device,
                                       int i) {
        // A value equal to the default is not stored with ā; ą is called on the key instead, so
        // getMaxDownloads can fall back to the default and follow later changes to it.
        if (i == defaultMaxDownloadsPerDevice) {
            device.ɩ().ą("MAX_DOWNLOADS");
        } else {
            device.ɩ().ā("MAX_DOWNLOADS", i);
        }
    }

    /**
     * Get the transfer rate limit on the specified device.
     *
     * @param device the device to get the rate limit for.
     * @return the maximum transfer rate for the specified device.
     */
    public static int Ą(velneto.L.D device) {
        return device.ɩ().Ă("MAX_XFER_RATE",
                                            replayThrottledRate);
    }

    /**
     * Set the transfer rate limit on the specified device.
     *
     * @param device the device to apply the throttle to.
     * @param i the maximum transfer rate for the specified device.
     */
    public static void ā(velneto.L.D device,
                                      int i) {
        // Same rule as setMaxDownloads: a rate equal to the default is not stored for the device.
        if (i == replayThrottledRate) {
            device.ɩ().ą("MAX_XFER_RATE");
        } else {
            device.ɩ().ā("MAX_XFER_RATE", i);
        }
    }

    /**
     * Suspend downloads.
     */
    public static void suspend() {
        suspended = true;
    }

    /**
     * Resume downloads.
     */
    public static void resume() {
        // Only a real change wakes the queues, so workers waiting in nextJob re-check and pick up
        // jobs.
        if (!suspended) {
            return;
        }
        suspended = false;
        instance.notifyQueues();
    }

    /**
     * Worker for running the jobs of a device queue.
     *
     *
     */
    class DownloadThread implements Runnable {
        /** <CODE>true</CODE> if the thread should be stopped. */
        boolean stopped = false;
        /**
         * <CODE>true</CODE> if the thread also runs single threaded
         * tasks.
         */
        boolean singleThreaded = false;
        /** The queue to download from. */
        DeviceQueue deviceQueue = null;
        /** The current job. */
        G currentJob = null;

        /**
         * Construct a {@link DownloadThread}.
         *
         * @param deviceQueue the queue to download from.
         */
        DownloadThread(DeviceQueue deviceQueue) {
            this.deviceQueue = deviceQueue;

            velneTo.getVelneTo()
                                  .Ą(this,
                                              "Downloader for DVR "
                                              + deviceQueue.getDevice()
                                                           .ə());
        }

        /**
         * Construct a {@link DownloadThread}.
         *
         * @param deviceQueue the queue to download from.
         * @param singleThreaded <CODE>true</CODE> for single threaded
         */
        DownloadThread(DeviceQueue deviceQueue,
                       boolean singleThreaded) {
            this.deviceQueue = deviceQueue;
            this.singleThreaded = singleThreaded;

            velneTo.getVelneTo()
                                  .Ą(this,
                                              "Downloader for DVR "
                                              + deviceQueue.getDevice()
                                                           .ə());
        }

        /**
         * Get the current job being processed by the thread.
         *
         * @return the current job being processed by the thread.
         */
        public G getCurrentJob() {
            G ret;

            // Read under the same lock nextJob and run use for this queue's state.
            synchronized (deviceQueue.requests) {
                ret = currentJob;
            }
            return ret;
        }

        /**
         * Determine if the current job is running (video is actually being
         * downloaded).
         *
         * @return <CODE>true</CODE> if the current job is running (video
         *         is actually being downloaded.)
         */
        public boolean isCurrentJobRunning() {
            synchronized (deviceQueue.requests) {
                if (currentJob == null) {
                    return false;
                }
                return currentJob.ĝ();
            }
        }

        /**
         * End the processing for this thread when the current job is complete.
         */
        public void stop() {
            // Set before notifying so a waiting worker sees it on wakeup. A running job is not
            // interrupted; the thread exits after it.
            stopped = true;

            synchronized (deviceQueue.requests) {
                deviceQueue.requests.notifyAll();
            }
        }

        /**
         * Run all single threaded tasks in the queue and notify when
         * complete.
         */
        void runSingleThreadedTasks() {
            J request = null;

            while (true) {
                synchronized (deviceQueue.requests) {
                    if (deviceQueue.singleThreadedTasks.size() == 0) {
                        deviceQueue.requests.notifyAll();
                        return;
                    }

                    // This wait releases the lock held by nextJob. The loop goes on only when no
                    // ordinary job of this queue is active, which run() signals after each job.
                    while (deviceQueue.activeCount != 0) {
                        try {
                            deviceQueue.requests.wait();
                        } catch (Exception e) {
                        }
                    }

                    // The task is only read here and removed after it runs, so singleThreadedTasks
                    // stays non-empty meanwhile and every ordinary worker keeps waiting in
                    // nextJob.
                    try {
                        request = (J)
                                  deviceQueue.singleThreadedTasks.getFirst();
                    } catch (NoSuchElementException nsee) {
                        return;
                    }
                }

                try {
                    velneto.Logger.A.ă("About to execute single threaded request " +
                                                         request.Ă()
                                                 + " on DVR "
                                                 + deviceQueue
                                                         .device
                                                         .ə());
                    // This runs inside nextJob, whose lock on requests is still held, so the task
                    // runs with the queue locked: addRequest, other workers and status calls on
                    // this queue block until it returns.
                    request.ā();
                } catch (Exception e) {
                    velneto.Logger.A.Ą("Error running SINGLE threaded "
                                 + "task -- "
                                 + e.getMessage());
                    if (velneTo.Ė()) {
                        e.printStackTrace();
                    }
                }

                synchronized (deviceQueue.requests) {
                    // A task that threw is removed as well, so it is never retried.
                    deviceQueue.singleThreadedTasks.remove(request);
                    if (deviceQueue.singleThreadedTasks.size() == 0) {
                        deviceQueue.requests.notifyAll();
                        return;
                    }
                }
            }
        }

        /**
         * Find and remove the next job out of the specified linked list
         * that can be run.
         *
         * @param requests the linked list.
         * @return the found job.
         */
        private G takeRunnableJob(LinkedList requests) {
            G candidate = null;
            int count = requests.size();

            for (int i = 0; i < count; i++) {
                candidate = (G) requests.get(i);

                // Held jobs (Ė, which releaseHeld clears) and jobs matching any of the other four
                // checks are skipped but stay queued in their order. The first other job in queue
                // order is taken.
                if (candidate.Ė() ||
                        candidate.Ĉ() ||
                        candidate.ē() ||
                        candidate.ă() ||
                        candidate.Ď()) {
                    continue;
                } else {
                    // Removing by index is fine here because the method returns at once.
                    requests.remove(i);
                    return candidate;
                }
            }

            // null means nothing can run now; nextJob then waits for a notify.
            return null;
        }

        /**
         * Get the next job to process or wait until it's time to run
         * the next job.
         *
         * @return the next job to process.
         */
        G nextJob() {
            synchronized (deviceQueue.requests) {
                while (!stopped) {
                    // Pending single-threaded tasks come before ordinary jobs. Only the worker
                    // built with singleThreaded true runs them; every other worker waits here
                    // until the list is empty. While suspended, neither kind is started.
                    if (!suspended &&
                            deviceQueue.singleThreadedTasks.size() != 0) {
                        if (singleThreaded) {
                            runSingleThreadedTasks();
                            continue;
                        }

                        try {
                            deviceQueue.requests.wait();
                        } catch (Exception e) {
                        }

                        if (stopped) {
                            return null;
                        }
                    } else {
                        if (!suspended &&
                                deviceQueue.requests.size() != 0) {
                            try {
                                if (stopped) {
                                    return null;
                                }

                                G ret = takeRunnableJob(
                                        deviceQueue.requests);
                                if (ret != null) {
                                    // Counted under the lock before the job starts; run() takes it
                                    // back off after the job, whether the job failed or not.
                                    deviceQueue.activeCount++;
                                    return ret;
                                }
                            } catch (Exception e) {
                            }
                        }

                        try {
                            deviceQueue.requests.wait();
                        } catch (Exception e) {
                        }

                        if (stopped) {
                            return null;
                        }
                    }
                }

                return null;
            }
        }

        /**
         * Retrieve and run jobs until {@link #stop()} is issued.
         */
        public void run() {
            // A job that throws is logged and the worker goes on to the next one.
            while (!stopped &&
                    ((currentJob = nextJob()) != null)) {
                try {
                    currentJob.run();
                } catch (Exception e) {
                    velneto.Logger.A.Ą("Error running downloader for DVR " +
                                 deviceQueue.getDevice()
                                                       .ə()
                                 + " -- " +
                                 e.getMessage());
                    if (velneTo.Ė()) {
                        e.printStackTrace();
                    }
                }

                currentJob = null;

                // Decrement and wake every waiter: the single-threaded runner waits for
                // activeCount to reach zero, and other workers may now find a runnable job.
                synchronized (deviceQueue.requests) {
                    deviceQueue.activeCount--;
                    deviceQueue.requests.notifyAll();
                }
            }

            // The worker leaves threads only here, after its loop ends.
            synchronized (deviceQueue.threads) {
                deviceQueue.threads.remove(this);
            }

            deviceQueue = null;
            currentJob = null;
        }
    }

    /**
     * Collection of outstanding jobs.
     *
     *
     */
    class DeviceQueue {
        /** The device this queue is for. */
        velneto.L.D device = null;
        /** The download jobs. */
        LinkedList requests = new LinkedList();
        /** Special single threaded bulk "processing tasks". */
        LinkedList singleThreadedTasks = new LinkedList();
        /** Worker threads required for the {@link #requests}. */
        java.util.Vector threads = new java.util.Vector();
        /** Persistent device settings. */
        velneto.M.E settings = null;
        /** Number of jobs currently running. */
        int activeCount = 0;

        /**
         * Construct a {@link DeviceQueue}.
         *
         * @param device the device this queue is for.
         */
        DeviceQueue(velneto.L.D device) {
            this.device = device;
            // The same settings object getMaxDownloads and setMaxDownloads use, so a MAX_DOWNLOADS
            // set there sets this queue's worker count on the next adjustThreads.
            settings = device.ɩ();
        }

        /**
         * Get the device this queue is for.
         *
         * @return the device this queue is for.
         */
        public velneto.L.D getDevice() {
            return device;
        }

        /**
         * Get the number of outstanding jobs.
         *
         * @return the number of outstanding jobs.
         */
        public int getRequestCount() {
            return requests.size();
        }

        /**
         * Get the number of jobs currently running (on this queue.)
         *
         * @return the number of jobs currently running (on this queue.)
         */
        public int getActiveCount() {
            return activeCount;
        }

        /**
         * Return the number of held jobs released by this call.
         *
         * @return the number of held jobs released by this call.
         */
        public int releaseHeld() {
            synchronized (requests) {
                G request = null;
                int count = requests.size();
                int cleared = 0;

                for (int i = 0; i < count; i++) {
                    request = (G) requests.get(i);
                    if (request != null) {
                        if (request.Ė()) {
                            request.ā(false);
                            cleared++;
                        }
                    }
                }

                // Only when something was released is the DVR call made (if
                // isTurnDvrOffBeforeLaterDownload is set) and the workers woken; a return of 0
                // changes nothing.
                if (cleared != 0) {
                    if (E.isTurnDvrOffBeforeLaterDownload()) {
                        T.Ă()
                                                       .Ą(device);
                    }
                    requests.notifyAll();
                }

                return cleared;
            }
        }

        /**
         * Queue a single threaded task.
         *
         * @param task the task to queue.
         * @return <CODE>true</CODE> if the task was queued.
         */
        public boolean addSingleThreadedTask(J task) {
            // Unlike addRequest, this does not check suspended and always returns true.
            synchronized (requests) {
                singleThreadedTasks.addLast(task);
                requests.notifyAll();
                // Makes sure the queue has workers, including the single-threaded one, once the
                // first task arrives.
                adjustThreads();
                return true;
            }
        }

        /**
         * Add/remove worker threads based on the value in <CODE>settings</CODE>. This method must be
         * run synchronized on the requests
         */
        void adjustThreads() {
            int threadCount = threads.size();
            // With a value of 0 no worker is created and queued jobs wait. Before load() runs, the
            // default itself is 0.
            int requiredCount = settings.Ă("MAX_DOWNLOADS",
                    E.getDefaultMaxDownloadsPerDevice());

            requiredCount -= threadCount;

            if (requiredCount == 0) {
                return;
            }

            int i;
            // The first thread made for an empty queue is the single-threaded one, so a queue's
            // first worker can run single-threaded tasks. Example: MAX_DOWNLOADS 3 with no threads
            // gives one single-threaded worker and two ordinary ones.
            if (requiredCount > 0) {
                for (i = 0; i < requiredCount; i++) {
                    if ((threadCount == 0) &&
                            (i == 0)) {
                        threads.addElement(new DownloadThread(this,
                                true));
                    } else {
                        threads.addElement(new DownloadThread(this));
                    }
                }
            } else {
                requiredCount = -requiredCount;

                // Workers are stopped from the end of the vector, so the single-threaded one at
                // index 0 goes last. Example: a setting of 1 with 3 threads stops indices 2 and 1.
                // A stopped worker finishes its current job and stays in threads until its loop
                // ends, so a call before then still counts it.
                for (i = 0; i < requiredCount; i++) {
                    ((DownloadThread) threads.elementAt(threadCount
                                                        -
                                                        (i + 1)))
                            .stop();
                }
            }
        }

        /**
         * Queue a request.
         *
         * @param request the request to queue.
         * @return <CODE>true</CODE> if the request was queued.
         */
        public boolean addRequest(G request) {
            // While suspended the request is not queued and the caller gets false. Single-threaded
            // tasks are still accepted then.
            if (suspended) {
                return false;
            }

            synchronized (requests) {
                requests.addLast(request);
                // notify rather than notifyAll: one waiting worker is enough for one new job.
                requests.notify();
                adjustThreads();
                return true;
            }
        }

        /**
         * Cancel a request.
         *
         * @param request the request to cancel.
         * @return <CODE>true</CODE> if the transfer in progress has stopped.
         */
        public boolean removeRequest(G request) {
            boolean removed;

            synchronized (requests) {
                removed = requests.remove(request);
            }

            if (removed) {
                // Still queued: it is taken off the queue and its running state returned. A
                // request already handed to a worker is only looked up below; this method does not
                // stop it.
                return request.ĝ();
            }

            synchronized (requests) {
                int count = threads.size();
                DownloadThread thread;

                for (int i = 0; i < count; i++) {
                    thread = (DownloadThread)
                            threads.elementAt(count - (i + 1));
                    if (thread.getCurrentJob() == request) {
                        return thread.isCurrentJobRunning();
                    }
                }
            }

            // Neither queued nor the current job of any worker.
            return false;
        }
    }

    /**
     * Runnable for releasing tasks.
     */
    class LaterJobRunner implements Runnable {
        /** The current device queue. */
        DeviceQueue queue = null;
        /** Current number of device queues. */
        int size = 0;
        /** Current index into device queue collection. */
        int index = 0;

        /**
         * Release all "held" jobs.
         */
        public void run() {
            // Suspend first so no worker starts a job and addRequest refuses while holds are
            // released. The finally resumes even if a release throws, and it also lifts a
            // suspension set before this run.
            suspend();

            try {
                // Here and in notifyQueues, deviceQueues is locked before a queue's requests; keep
                // that order in new code.
                synchronized (deviceQueues) {
                    size = deviceQueues.size();

                    for (index = 0; index < size; index++) {
                        queue = (DeviceQueue)
                                deviceQueues.elementAt(index);
                        if (queue != null) {
                            queue.releaseHeld();
                        }
                    }
                }
            } finally {
                queue = null;
                resume();
            }
        }
    }

    /** The device queues. */
    Vector deviceQueues = new Vector();
    /** Later runner task. */
    LaterJobRunner laterJobRunner = new LaterJobRunner();

    /**
     * Construct a {@link E}.
     */
    E() {
    }

    /**
     * Refresh the later job. This method should be called if the
     * time is changed.
     */
    public void updateLaterJob() {
        // The fixed key is passed to ă first and then given to the new job, so every refresh uses
        // one id. With -1 only the ă call is made and no job is created.
        velneto.D.E.Ą()
                                 .ă(LATER_JOB_ID_KEY);

        if (getDownloadLaterTime() == -1) {
            return;
        }

        Y laterJob = new Y(LATER_JOB_ID_KEY,
                                                laterJobRunner);

        laterJob.ă(getDownloadLaterTime());

        velneto.D.E.Ą()
                                 .ą(laterJob);
    }

    /**
     * Run the later job task now on the calling thread.
     */
    public void runLaterJobNow() {
        // Runs on the caller's thread and returns only after every queue has been released and
        // resume has run.
        laterJobRunner.run();
    }

    /**
     * Get the queue for the specified device.
     *
     * @param device the device to get the queue for.
     * @return the queue for the specified device.
     */
    DeviceQueue getQueue(velneto.L.D device) {
        synchronized (deviceQueues) {
            DeviceQueue queue = null;
            boolean removed = true;

            while (removed) {
                removed = false;

                // Each removal restarts the scan because later indices shift. Entries that are
                // null, have no device, or whose device's ɗ() is null are dropped.
                int size = deviceQueues.size();
                for (int i = 0; i < size; i++) {
                    queue = (DeviceQueue)
                            deviceQueues.get(i);
                    if (queue == null) {
                        deviceQueues.remove(i);
                        removed = true;
                        break;
                    }
                    if (queue.getDevice() == null) {
                        deviceQueues.remove(i);
                        removed = true;
                        break;
                    }
                    if (queue.getDevice()
                                    .ɗ() == null) {
                        deviceQueues.remove(i);
                        removed = true;
                        break;
                    }
                    // Devices match by equals on ɗ(), not by identity. If the given device's ɗ()
                    // is null nothing matches and a new queue is added, which the next call drops.
                    if (queue.getDevice()
                                    .ɗ()
                                    .equals(device.ɗ())) {
                        return queue;
                    }
                }
            }

            // No match creates and keeps a new queue, so status calls such as getRequestCount also
            // create one.
            queue = new DeviceQueue(device);
            deviceQueues.add(queue);
            return queue;
        }
    }

    /**
     * Get the number of requests pending for the specified device.
     *
     * @param device the device to get the number of requests pending for
     *               the specified device.
     * @return the number of requests pending for the specified device.
     */
    public int getRequestCount(velneto.L.D device) {
        DeviceQueue queue = getQueue(device);

        if (queue == null) {
            return 0;
        }

        return queue.getRequestCount();
    }

    /**
     * Get the number of active requests for the specified device.
     *
     * @param device the device to get the number of active requests for
     *               the specified device.
     * @return the requests for the specified device.
     */
    public int getActiveCount(velneto.L.D device) {
        DeviceQueue queue = getQueue(device);

        if (queue == null) {
            return 0;
        }

        return queue.getActiveCount();
    }

    /**
     * Notify queues.
     */
    public void notifyQueues() {
        DeviceQueue queue = null;

        synchronized (deviceQueues) {
            int size = deviceQueues.size();

            for (int i = 0; i < size; i++) {
                queue = (DeviceQueue) deviceQueues.get(i);

                // Wakes every worker of every queue so each re-checks suspended and its lists.
                synchronized (queue.requests) {
                    queue.requests.notifyAll();
                }
            }
        }
    }

    /**
     * Add a single threaded task to a queue. The queue is determined
     * by the task's device.
     *
     * @param task the added task.
     * @return <CODE>true</CODE> if the task was added.
     */
    public boolean ā(J task) {
        DeviceQueue queue = getQueue(task.ă());

        if (queue == null) {
            return false;
        }

        return queue.addSingleThreadedTask(task);
    }

    /**
     * Add a request to a queue. The queue is determined
     * by the request's target device.
     *
     * @param request the added request.
     * @return <CODE>true</CODE> if the request was added.
     */
    public boolean ā(G request) {
        DeviceQueue queue = getQueue(request.đ());

        if (queue == null) {
            return false;
        }

        return queue.addRequest(request);
    }

    /**
     * Cancel a request from a queue. The queue is determined
     * by the requests's target device.
     *
     * @param request the removed request.
     * @return <CODE>true</CODE> if the transfer in progress has stopped.
     */
    public boolean removeRequest(G request) {
        DeviceQueue queue = getQueue(request.đ());

        if (queue == null) {
            return false;
        }

        return queue.removeRequest(request);
    }
}
