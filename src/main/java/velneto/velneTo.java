package velneto;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Date;
import java.util.Map;

import javax.swing.SwingUtilities;

/**
 * The application hub: owns the settings store and the services, holds the
 * debug and headless flags and the thread helpers, and is the program's start.
 *
 * Start: java velneto.velneTo [-debug] [-headless] [-dir DATA_DIR]
 * The data directory (default: the working directory) holds VelneTo.xml and
 * the log file VelneTo.log.
 */
public class velneTo {
    /**
     * The instance exists before main runs; main only fills in its data directory.
     */
    private static velneTo theVelneTo = new velneTo();
    private static boolean debug = false;
    private static boolean headless = false;
    /**
     * Taken when the class loads, which ą() measures from.
     */
    private static long startTime = System.currentTimeMillis();

    private File dataDir = new File(".");
    private velneto.M.B store = null;
    private LogFile logFile = null;
    private File semaphore = null;
    private velneto.L.E serverConfig = null;
    private velneto.K.K upnp = null;
    private velneto.B.H server = null;
    private velneto.Scheduler.queue.D queue = null;

    /**
     * Names the thread that asked, for the U/I thread check.
     */
    public static class ThreadInfo {
        public String Ć() {
            return Thread.currentThread().getName();
        }
    }

    /**
     * Log target that writes to the data directory's log file; Ē() rotates it.
     */
    class LogFile implements velneto.Logger.C {
        File file;
        PrintWriter out;

        LogFile(File file) throws IOException {
            this.file = file;
            // Appends, and flushes after every line, so nothing is lost on a crash.
            out = new PrintWriter(new FileWriter(file, true), true);
        }

        public synchronized void log(int prio, String msg) {
            out.println(velneto.Logger.A.timestamp() + " <" + prio + "> " + msg);
        }

        synchronized void rotate() throws IOException {
            // Closed first so every line is written before the file is moved.
            out.close();
            File old = new File(file.getPath() + ".1");
            // The old copy is deleted first because renameTo does not replace an existing file on
            // every platform.
            old.delete();
            file.renameTo(old);
            out = new PrintWriter(new FileWriter(file, true), true);
        }
    }

    /**
     * Log target for the console.
     */
    static class ConsoleLog implements velneto.Logger.C {
        public void log(int prio, String msg) {
            // Messages below DEBUG always show; DEBUG and above show only in debug mode.
            if (prio < velneto.Logger.C.DEBUG || debug) {
                System.out.println(velneto.Logger.A.timestamp() + " " + msg);
            }
        }
    }

    public static velneTo getVelneTo() {
        return theVelneTo;
    }

    /** Debug mode. */
    public static boolean Ė() {
        return debug;
    }

    /** Headless (console) mode. */
    public static boolean ć() {
        return headless;
    }

    /** Milliseconds since the program started. */
    public static long ą() {
        return System.currentTimeMillis() - startTime;
    }

    /** Starts a named background thread. */
    public static void ā(Runnable r, String name) {
        new Thread(r, name).start();
    }

    /** Starts a named daemon thread for the server and I/O paths. */
    public static void ă(Runnable r, String name) {
        Thread t = new Thread(r, name);
        t.setDaemon(true);
        t.start();
    }

    /** Starts a named thread below normal priority, for long transfers. */
    public void Ą(Runnable r, String name) {
        Thread t = new Thread(r, name);
        // One below normal, so long transfers yield to other threads.
        t.setPriority(Thread.NORM_PRIORITY - 1);
        t.start();
    }

    /** Runs on the event dispatch thread, later. */
    public static void ā(Runnable r) {
        SwingUtilities.invokeLater(r);
    }

    /** Runs on the event dispatch thread and waits. */
    public static void Ă(Runnable r) throws Exception {
        SwingUtilities.invokeAndWait(r);
    }

    public static ThreadInfo ĉ() {
        return new ThreadInfo();
    }

    /** State changed: the store writer saves it a minute later. */
    public static void ď() {
        if (theVelneTo.store != null) theVelneTo.store.ć();
    }

    /** The settings store (VelneTo.xml). */
    public velneto.M.B ċ() {
        return store;
    }

    /** The program's own server identity. */
    public velneto.L.E Ă() {
        return serverConfig;
    }

    /** The program's own DVR server. */
    public velneto.B.H ă() {
        return server;
    }

    /** The scheduled-task queue. */
    public velneto.Scheduler.queue.D Ę() {
        return queue;
    }

    /** Starts the server and announces it. */
    public boolean ě() {
        try {
            if (!server.start()) return false;
        }
        catch (Exception e) {
            velneto.Logger.A.Ą("Unable to start VelneTo server - " + e.getMessage());
            return false;
        }
        if (upnp.ȫ()) {
            upnp.startDiscovery();
            upnp.checkReachable();
        }
        return true;
    }

    /** Stops the server. */
    public boolean Č() {
        return server.stop();
    }

    /** Saves the store now. */
    public void Ĉ() {
        if (store != null) {
            // Transfers are written into the store before it is saved, so they are kept with it.
            velneto.H.E.save(store.ā("TRANSFERS"));
            store.preserveAll();
            try {
                store.ă();
            }
            catch (IOException e) {
                velneto.Logger.A.Ą("Unable to save " + store.Ĉ() + " - " + e.getMessage());
            }
        }
    }

    /** Dumps the program's state to the log. */
    public void Ċ() {
        Runtime rt = Runtime.getRuntime();
        velneto.Logger.A.Ć("STATE:: up " + ą() + " ms, memory " + (rt.totalMemory() - rt.freeMemory()) + " of " + rt.totalMemory());
        Map traces = Thread.getAllStackTraces();
        for (java.util.Iterator it = traces.keySet().iterator(); it.hasNext();) {
            Thread t = (Thread) it.next();
            velneto.Logger.A.Ć("STATE:: thread " + t.getName() + " " + t.getState());
        }
    }

    /** Starts a new log file; the old one is kept as VelneTo.log.1. */
    public void Ē() {
        if (logFile == null) return;
        try {
            logFile.rotate();
            velneto.Logger.A.Ć("Log rotated at " + new Date());
        }
        catch (IOException e) {
            velneto.Logger.A.Ą("Unable to rotate log - " + e.getMessage());
        }
    }

    /** The data directory. */
    public File Đ() {
        return dataDir;
    }

    /** The directory of the TV listings cache. */
    public File ę() {
        return dataDir;
    }

    /** Stops the services before a forced exit. */
    public void Ĝ() {
        if (queue != null) queue.stop(true);
        // The server is stopped only when Ć() holds.
        if (server != null && server.Ć()) server.stop();
        if (upnp != null) upnp.stop();
        try {
            // An interruption here is ignored, so the store writer below is still stopped.
            velneto.WebServer.WebServer.getInstance().stop();
        }
        catch (InterruptedException e) {
        }
        if (store != null) store.stopWriter();
    }

    public void shutdownAndExit(boolean force) {
        // In window mode the user can cancel; headless shutdown always goes on.
        if (!headless && !((velneto.ReplayUI.dvaMainFrame) velneto.ReplayUI.dvaMainFrame.getRootFrame()).confirmShutdown(force)) return;
        velneto.Logger.A.Ć("VelneTo shutting down");
        // Shutdown events run before the services stop, while those events can still use them.
        if (queue != null) queue.runEvents("Shutdown");
        Ĝ();
        // Exiting runs the shutdown hook, which saves the store and removes the semaphore.
        System.exit(0);
    }

    /**
     * Opens the store in the data directory and starts the services.
     */
    void start() throws IOException {
        velneto.Logger.A.ā(new ConsoleLog());
        // Logging starts first, so every later step is logged to the data directory.
        logFile = new LogFile(new File(dataDir, "VelneTo.log"));
        velneto.Logger.A.ā(logFile);
        velneto.Logger.A.Ć("VelneTo starting in " + dataDir.getAbsolutePath());

        velneto.ReplayUI.S splash = null;
        if (!headless) {
            splash = new velneto.ReplayUI.S();
            splash.showWindow();
        }

        // The semaphore lives while the program runs: finding it means the last run did not end cleanly
        semaphore = new File(dataDir, "VelneTo.sem");
        // The semaphore is checked before it is created for this run.
        if (semaphore.exists()) {
            velneto.Logger.A.ā("VelneTo was not properly shut down last time it was run");
            if (!headless) new velneto.ReplayUI.Q();
        }
        semaphore.createNewFile();

        store = new velneto.M.B(new File(dataDir, "VelneTo.xml"));
        store.ā(true);
        if (store.isCreated()) {
            if (splash != null) splash.hideWindow();
            if (!velneto.ReplayUI.Util.UIUtils.confirmLicense()) {
                // The shutdown hook is not registered yet, so the semaphore is removed here or the
                // next run would report an unclean shutdown.
                semaphore.delete();
                System.exit(1);
            }
            velneto.ReplayUI.Util.UIUtils.setupFolders();
            if (splash != null) splash.showWindow();
        }
        // The settings are migrated before the writer starts, so only migrated settings get saved.
        velneto.G.C.migrate(store);
        store.startWriter();

        // Registered only after the store is open, so the hook always has a store to save.
        Runtime.getRuntime().addShutdownHook(new Thread(new Runnable() {
            public void run() {
                Ĉ();
                semaphore.delete();
            }
        }, "Store Saver"));

        velneto.Logger.B.Ʋ();

        // The server identity, the server, UPnP and the known DVRs
        velneto.M.E serverPrefs = store.ā("replayServer");
        serverConfig = new velneto.L.E(serverPrefs);
        upnp = new velneto.K.K(serverConfig);
        server = new velneto.B.H(upnp, serverConfig);
        server.ā(serverPrefs);
        velneto.D.B.ț();
        if (upnp.ȫ()) upnp.start();

        // TV listings and the schedule analysis of the DVRs
        velneto.TVGuide.N.Ĝ().restoreAsync();
        velneto.N.D.Ǒ();

        // The local archive, transfers and streaming
        velneto.ReplayGuide.H.ƃ();
        velneto.H.E.load(store.ā("TRANSFERS"));
        velneto.H.E.Ć().updateLaterJob();
        velneto.E.A.Ǽ().start();

        // Web pages, and the template engine the upcoming-shows email uses
        try {
            velneto.WebServer.WebServer.getInstance().start();
        }
        catch (Exception e) {
            // A web server failure is only logged; the program starts without web pages.
            velneto.Logger.A.Ą("Unable to start the web server -- " + e.getMessage());
        }

        // Scheduled tasks
        queue = new velneto.Scheduler.queue.D();
        queue.ĉ(store.ā("eventScheduler").Ć("eventQueue"));
        queue.start();
        queue.runEvents("Startup");

        // The window listens to the server before it starts, so it can tell when the server can't
        if (!headless) {
            velneto.ReplayUI.ProxyManagerDialog proxies = velneto.ReplayUI.ProxyManagerDialog.ȕ();
            proxies.č(store.ā("PROXIES"));
            if (upnp.ȫ()) proxies.connectAll();
            // The window is built on the event thread, so that no U/I work there blocks on it
            try {
                Ă(new Runnable() {
                    public void run() {
                        ((velneto.ReplayUI.dvaMainFrame) velneto.ReplayUI.dvaMainFrame.getRootFrame()).startInterface(store);
                    }
                });
            }
            catch (Exception e) {
                velneto.Logger.A.Ą("Unable to start the user interface - " + e);
                if (debug) e.printStackTrace();
            }
            // The splash exists whenever the program is not headless.
            splash.hideWindow();
        }
        // With no "autoRestart" setting the server starts.
        if (serverPrefs.Ă("autoRestart", true)) ě();
        velneto.Logger.A.Ć("VelneTo started");
    }

    public static void main(String[] args) throws IOException {
        // Unknown arguments are ignored; a trailing "-dir" without a value leaves the working
        // directory.
        for (int i = 0; i < args.length; i++) {
            if (args[i].equals("-debug")) debug = true;
            else if (args[i].equals("-headless")) headless = true;
            else if (args[i].equals("-dir") && i + 1 < args.length) theVelneTo.dataDir = new File(args[++i]);
        }
        // Created before start, which opens the log file in it.
        theVelneTo.dataDir.mkdirs();
        theVelneTo.start();
    }
}
