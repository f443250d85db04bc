/*
 * B is a single shared log target that keeps messages whose priority flag is set, stamps them with
 * the date and appends them to a buffer. Its run loop drains that buffer into one email roughly
 * every emailInterval minutes. The constructor reads settings from the "EMAIL_LOGGING" preference
 * group and registers itself with ċ(), which later calls ā(velneto.M.B) to write the same keys
 * back. đ(true) hands this Runnable to velneTo's ā, and run registers with A, so messages arrive
 * only while run is active. đ(false) unregisters from A and wakes run so that it exits. The buffer
 * object serves both as the data lock and as the wait/notify monitor shared by log and run.
 */
package velneto.Logger;

import velneto.D.G;
import velneto.D.K;
import velneto.M.E;
import velneto.ReplayUI.MessagesPanel;
import velneto.velneTo;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/** * Receives log messages and periodically sends them by email */
public class B implements C, Runnable, velneto.M.D {

    private static B instance = null;
    private static final String NEWLINE = "\r\n";

    /**
     * Not synchronized. The first call builds the instance, and because loadSettings runs in the
     * constructor, alerting may already be enabled when this returns.
     */
    public static B Ʋ() {
        if (instance == null) {
            instance = new B();
        }
        return instance;
    }

    //start settings
    private boolean enabled = false;
    /**
     * Minutes between emails. Both log and run convert it as emailInterval * 60 * 1000, so 15
     * becomes 900000 ms.
     */
    public int emailInterval = 15;
    public boolean attachEventLog = false;
    public boolean clearEventLog = false;
    public boolean trackInfo = false;
    public boolean trackNotice = false;
    /**
     * These defaults are overwritten by loadSettings in the constructor, whose fallback for
     * TRACK_ALERT is true rather than this false.
     */
    public boolean trackAlert = false;
    public boolean trackWarning = true;
    public boolean trackCritical = true;
    public boolean trackError = true;
    private MessagesPanel eventLog = null;
    //end settings

    private E prefs = null;
    private DateFormat dateFormat = new SimpleDateFormat("MM/dd HH:mm:ss ");
    /**
     * Start of the current email interval. It is reset on enabling, when the buffer receives its
     * first entry, and whenever run wakes.
     */
    private long lastFlush = System.currentTimeMillis();
    /**
     * Time of the latest buffered message, or -1 until one arrives after enabling.
     */
    private long lastWrite = -1;
    private StringBuffer buffer = new StringBuffer(4096);
    private K mailer = K.ħ();

    private B() {
        // prefs must be set before loadSettings reads from it.
        prefs = velneTo.getVelneTo().ċ().ā("EMAIL_LOGGING");
        loadSettings();
    }

    public void đ(boolean enabled) {
        // A repeated call with the same state returns here, so a second enable cannot start run
        // twice.
        if (this.enabled == enabled) {
            return;
        }

        if ((this.enabled = enabled) == true) {
            lastFlush = System.currentTimeMillis();
            lastWrite = -1;
            velneTo.getVelneTo().ā(this, "Email Notification Alerter");
        } else {
            // Unregistering before the notify stops new messages from arriving. run then sees
            // enabled false and breaks, and any text still buffered is not mailed.
            A.Ă(this);
            synchronized (buffer) {
                buffer.notifyAll();
            }
        }
    }

    public boolean ư() {
        return enabled;
    }

    public void ā(MessagesPanel eventLog) {
        this.eventLog = eventLog;
    }

    public MessagesPanel getEventLog() {
        return eventLog;
    }

    private void loadSettings() {
        this.emailInterval = prefs.Ă("EMAIL_INTERVAL", 15);
        this.attachEventLog = prefs.Ă("ATTACH_EVENT_LOG", false);
        this.clearEventLog = prefs.Ă("CLEAR_EVENT_LOG", false);
        this.trackInfo = prefs.Ă("TRACK_INFO", false);
        this.trackNotice = prefs.Ă("TRACK_NOTICE", false);
        this.trackAlert = prefs.Ă("TRACK_ALERT", true);
        this.trackWarning = prefs.Ă("TRACK_WARNING", true);
        this.trackCritical = prefs.Ă("TRACK_CRITICAL", true);
        this.trackError = prefs.Ă("TRACK_ERROR", true);
        // Called only after the interval and flags are loaded, so run starts with the stored
        // values.
        this.đ(prefs.Ă("EMAIL_ALERTS_ENABLED", false));
        velneTo.getVelneTo().ċ().ā(this);
    }

    /**
     * The map argument is not used. The keys match those read in loadSettings so that the state
     * survives a reload.
     */
    public void ā(velneto.M.B map) {
        prefs.ā("EMAIL_INTERVAL", this.emailInterval);
        prefs.ā("ATTACH_EVENT_LOG", this.attachEventLog);
        prefs.ā("CLEAR_EVENT_LOG", this.clearEventLog);
        prefs.ā("TRACK_INFO", this.trackInfo);
        prefs.ā("TRACK_NOTICE", this.trackNotice);
        prefs.ā("TRACK_ALERT", this.trackAlert);
        prefs.ā("TRACK_WARNING", this.trackWarning);
        prefs.ā("TRACK_CRITICAL", this.trackCritical);
        prefs.ā("TRACK_ERROR", this.trackError);
        prefs.ā("EMAIL_ALERTS_ENABLED", this.ư());
        A.ă("EMAIL_LOGGER:: Email state preserved");
    }

    /** * * Receives log messages from upstream - and buffers them for the next email */
    public void log(int prio, String str) {
        String prefix = null;

        // DEBUG, LEVEL_8 and any unknown priority fall to default and are dropped. INFO is kept
        // with no prefix.
        switch (prio) {
            case C.ALERT:
                if (!trackAlert) {
                    return;
                }
                prefix = "Alert: ";
                break;

            case C.CRITICAL:
                if (!trackCritical) {
                    return;
                }
                prefix = "CRITICAL: ";
                break;

            case C.ERROR:
                if (!trackError) {
                    return;
                }
                prefix = "ERROR: ";
                break;

            case C.WARNING:
                if (!trackWarning) {
                    return;
                }
                prefix = "Warning: ";
                break;

            case C.NOTICE:
                if (!trackNotice) {
                    return;
                }
                prefix = "Notice: ";
                break;

            case C.INFO:
                if (!trackInfo) {
                    return;
                }
                prefix = "";
                break;

            default:
                return;
        }

        synchronized (buffer) {
            // An empty buffer means this message opens a new interval, so lastFlush is measured
            // from it.
            if (buffer.length() == 0) {
                lastFlush = System.currentTimeMillis();
            }

            //writes the date with format MM/dd HH:mm:ss to the buffer string
            buffer.append(dateFormat.format(new Date()));
            // When velneTo.Ė() is true, the counter text from A.timestamp is added after the date.
            if (velneTo.Ė()) {
                buffer.append('[');
                buffer.append(A.timestamp());
                buffer.append("] ");
            }
            buffer.append(prefix);
            buffer.append(str);
            buffer.append(NEWLINE);
            lastWrite = System.currentTimeMillis();
            //if the last flush was more than "emailInterval" minutes ago
            if ((lastWrite - lastFlush) > (emailInterval * 60 * 1000)) {
                buffer.notifyAll();
            }
        }
    }

    /**
     * Returns true only when mailer.ā accepts the email. When attaching, the event log text is
     * written to "email_velneto.log" in the working directory for the attachment.
     */
    private boolean sendEmail(String msg) {
        File eventLogFile = null;
        boolean sentOk = false;

        velneto.L.E szBi = velneTo.getVelneTo().Ă();

        G email = mailer.ć(
                "VELNETO: " + "Messages of Interest on DVA " + szBi.ə());
        email.ă(
                "Event Log from VelneTo " + szBi.ə()
                + " (" + szBi.ɗ() + ")"
                + NEWLINE
                + NEWLINE
                + msg);

        if (attachEventLog) {
            if (eventLog != null) {
                eventLogFile = new File("email_velneto.log");
                try {
                    FileOutputStream fos = new FileOutputStream(eventLogFile);
                    fos.write(
                            eventLog.Ϭ.getText(0, eventLog.Ϭ.getLength()).getBytes());
                    fos.close();
                    email.ā(eventLogFile);
                } catch (Exception e) {
                    A.Ą(
                            "Unable to create attachment for email notification -- " + e.getMessage());
                }
            }
        }

        if (mailer.ā(email) == false) {
            // This object is itself a log target, so with trackError set, this error is buffered
            // and goes out with the next email.
            A.Ą(
                    "Unable to send notification email - message lost - check email setup parameters");
        } else {
            sentOk = true;
            // The on-screen event log is cleared only after a successful send, and only when both
            // flags are set.
            if (attachEventLog && clearEventLog) {
                if (eventLog != null) {
                    eventLog.Ƽ();
                }
            }
        }

        // The attachment file is removed whether or not sending succeeded.
        if (attachEventLog && eventLogFile != null) {
            eventLogFile.delete();
        }
        email.ĉ();
        return (sentOk);
    }

    public void run() {
        String msg;
        long waitFor = 0;

        // Registering here, rather than in đ, means no messages are buffered until this loop is
        // running.
        A.ā(this);
        while (enabled && mailer.į()) {
            msg = null;
            synchronized (buffer) {
                try {
                    // Remaining part of the interval. Example: interval 15 and lastFlush 10
                    // minutes ago gives 900000 - 600000 = 300000 ms.
                    waitFor = (long) (emailInterval * 60 * 1000) - (System.currentTimeMillis() - lastFlush);
                    buffer.wait(waitFor);
                } catch (InterruptedException e) {
                }

                // Re-checked after waking, since đ(false) notifies to end this loop.
                if (!enabled || !mailer.į()) {
                    break;
                }

                // Nothing to send, so the interval restarts and the loop waits again.
                if (buffer.length() == 0) {
                    lastFlush = System.currentTimeMillis();
                    continue;
                }

                // The text is copied and cleared under the lock, so sendEmail runs outside it and
                // log callers are not blocked while mail is sent.
                msg = buffer.toString();
                buffer.setLength(0);
                lastFlush = System.currentTimeMillis();
            }

            if (msg != null) {
                sendEmail(msg);
            }
        }
    }
}
