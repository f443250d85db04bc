package velneto.H;

import java.io.IOException;

/**
 * Common bits between the downloader type classes
 */
public interface M {

    //
    //  Here are all the states it can be in
    //

    public static final int STATE_1 = (1);
    /**
     * Values run from 1 to 6. K treats 4 as completion, treats 5 and 6 as failure, and ignores the
     * rest.
     */
    public static final int STATE_2 = (2);
    public static final int STATE_3 = (3);
    public static final int STATE_4 = (4);
    public static final int STATE_5 = (5);
    public static final int STATE_6 = (6);

    //
    //  Get the items describing the basic show
    //

    public I getShow();

    //
    //  Can be used to determine the state.
    //

    public int ă();
    
    //
    //  Can be used to retrieve the error encountered during a
    //  downloaderFailed state.
    //
    
    public IOException getError();
}
