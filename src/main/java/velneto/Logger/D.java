/*
 * Adapts the web server's LogSink interface onto A. The tag of each message selects one of A's
 * level helpers, and the text is prefixed with "WEBSERVER::". started and options are only stored
 * and returned here, and log ignores them, frame and time.
 */
package velneto.Logger;

import org.mortbay.util.Frame;
import org.mortbay.util.LogSink;

/** * * Routes jetty native logging to the central logger */
public class D implements LogSink {

    boolean started = false;
    String options = "";

    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }

    public void setOptions(String options) {
        this.options = options;
    }

    public String getOptions() {
        return options;
    }

    /**
     * Tags must match exactly, including the trailing padding to seven characters. "FAIL!! " goes
     * to ERROR, "ASSERT " to CRITICAL, and any other tag to ALERT marked "[??]".
     */
    public void log(String tag, Object msg, Frame frame, long time) {
        if (tag.equals("DEBUG  ")) {
            A.ă("WEBSERVER:: " + msg.toString());
        } else if (tag.equals("EVENT  ")) {
            A.ć("WEBSERVER:: " + msg.toString());
        } else if (tag.equals("WARN!! ")) {
            A.ā("WEBSERVER:: " + msg.toString());
        } else if (tag.equals("FAIL!! ")) {
            A.Ą("WEBSERVER:: " + msg.toString());
        } else if (tag.equals("ASSERT ")) {
            A.ą("WEBSERVER:: " + msg.toString());
        } else {
            A.Ă("WEBSERVER[??]:: " + msg.toString());
        }
    }

    /**
     * The single-string form is always logged at INFO.
     */
    public void log(String tag) {
        A.ć("WEBSERVER:: " + tag);
    }
}
