package velneto.Logger;

/** * * Target that receives log messages * */
public interface C {

    /**
     * Lower numbers are more severe; ALERT is 1 and DEBUG is 7.
     */
    public final static int ALERT = 1;
    public final static int CRITICAL = 2;
    public final static int ERROR = 3;
    public final static int WARNING = 4;
    public final static int NOTICE = 5;
    public final static int INFO = 6;
    public final static int DEBUG = 7;
    public final static int LEVEL_8 = 8;

    /** * * Accepts a log message to synchronously output. * * @param prio Priority of the log message. * @param msg Message text */
    void log(int prio, String msg);
}
