/*
 * Static fan-out point for log messages. Each one-argument helper maps to a single priority
 * constant of C and calls log, which passes the message to every C target registered through ā(C).
 * Targets are removed again through Ă(C). Every access to the target list is synchronized on the
 * list itself. timestamp turns a counter read from velneTo into text with three decimal places,
 * using one shared buffer that is guarded by its own lock.
 */
package velneto.Logger;

import velneto.velneTo;

import java.util.Vector;

public class A {
    /**
     * Holds C instances. Every read and write below locks this object so registration cannot race
     * with delivery.
     */
    public static Vector targets = new Vector();
    /**
     * Shared scratch space for timestamp, only touched inside synchronized(timeBuffer) so
     * concurrent callers do not interleave their text.
     */
    public static StringBuffer timeBuffer = new StringBuffer();

    /**
     * Example: t = 5007 gives "7", padded to "007", then ".007", then "5.007"; t = 42 gives
     * "0.042".
     */
    public static String timestamp() {
        long t = velneTo.ą();

        String s;
        synchronized (timeBuffer) {
            timeBuffer.setLength(0);
            timeBuffer.append(t % 1000);
            // pad the milliseconds to three digits
            while (timeBuffer.length() < 3) {
                timeBuffer.insert(0, '0');
            }
            timeBuffer.insert(0, '.');
            timeBuffer.insert(0, t / 1000);
            s = timeBuffer.toString();
        }

        return s;
    }

    /** * * Utility wrapper around C.log(). * * @param msg */
    public static void ă(String msg) {
        log(C.DEBUG, msg);
    }

    public static void Ą(String msg) {
        log(C.ERROR, msg);
    }

    public static void ā(String msg) {
        log(C.WARNING, msg);
    }

    public static void ć(String msg) {
        log(C.INFO, msg);
    }

    public static void Ă(String msg) {
        log(C.ALERT, msg);
    }

    public static void Ć(String msg) {
        log(C.NOTICE, msg);
    }

    public static void ą(String msg) {
        log(C.CRITICAL, msg);
    }

    /** * calls the log method of all currently attached loggers * * @param msg A more detailed message text * @param pri The priority of the message */
    public static void log(int pri, String msg) {
        // The field starts non-null, so this check only matters if the public field is reassigned.
        if (targets == null) {
            return;
        }

        synchronized (targets) {
            // Walks from the end, so the most recently registered target receives the message
            // first.
            for (int i = targets.size() - 1; i >= 0; i--) {
                C tgt = (C) targets.elementAt(i);
                tgt.log(pri, msg);
            }
        }
    }

    public static void ā(C ls) {
        synchronized (targets) {
            targets.addElement(ls);
        }
    }

    public static void Ă(C ls) {
        if (targets == null) {
            return;
        }
        synchronized (targets) {
            targets.remove(ls);
        }
    }
}
