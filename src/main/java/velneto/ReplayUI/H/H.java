package velneto.ReplayUI.H;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;

import velneto.ReplayGuide.Z;
import velneto.ReplayUI.Util.G;
import velneto.TVGuide.I;
import velneto.TVGuide.K;

/**
 * This is the renderer that draws the various shows in
 * the program table.  Internally, it maintains 2 display
 * cell render's one for the Title slice and another
 * for the Details slice.
 */
public class H extends G {

    static Color SELECTED_COLOR = new Color( 255, 255, 153 );
    static Color BACKGROUND_COLOR = new Color( 220, 220, 250 );

    /**
     * Grid of recording markers indexed [x][y]. The static block fills only rows 1 to 3; row 0 is
     * left null. Column y is a bit set: 0x01 and 0x02 each add one, giving 0 to 3.
     */
    static M[][] MARKERS = null;
    static M CONFLICT_MARKER = null;
    static M NO_RECORD_MARKER = null;
    static M RECORDED_MARKER = null;

    /**
     * This creates the array of marker icons on startup.
     */
    static {

        // Create a 4 X 4 array of markers ...
        MARKERS = new M[4][4];
        // The three special markers use types 99 to 101. Grid types (x * 10 + y) only reach 33, so
        // the two ranges never overlap.
        CONFLICT_MARKER = new M( "conflict.gif",
                                          "This show conflicts with others, but " +
                                          "will be recorded", 100 );

        NO_RECORD_MARKER = new M( "no_record.gif",
                                           "This show cannot be recorded due " +
                                           "to conflicts with other shows",
                                           101 );

        RECORDED_MARKER = new M( "recorded.gif",
                "This show has already been recorded",
                99 );

        // Reading the tooltips: row 3 is one time, row 1 is recurring and row 2 is themed. Column
        // 1 is guaranteed, column 2 has padding and column 3 has both. These match the 0x01 and
        // 0x02 bits set in ā(I).
        putMarker( 3, 0, "ng_show.gif", "One Time Recording" );
        putMarker( 3, 1, "guar_show.gif", "Guaranteed One Time Recording" );
        putMarker( 3, 2, "ng_show_spec.gif", "One Time Based Recording (w/padding)" );
        putMarker( 3, 3, "guar_show_spec.gif", "Guaranteed One Time Recording (w/padding)" );

        putMarker( 1, 0, "ng_recur.gif", "Recurring Show Recording" );
        putMarker( 1, 1, "guar_recur.gif", "Guaranteed Recurring Show Recording" );
        putMarker( 1, 2, "ng_recur_spec.gif", "Recurring Show Recording (w/padding)" );
        putMarker( 1, 3, "guar_recur_spec.gif", "Guaranteed Recurring Show Recording (w/padding)" );

        putMarker( 2, 0, "ng_theme.gif", "Themed Recording" );
        putMarker( 2, 1, "guar_theme.gif", "Guaranteed Themed Recording" );
        putMarker( 2, 2, "ng_theme_spec.gif", "Themed Recording (w/padding)" );
        putMarker( 2, 3, "guar_theme_spec.gif", "Guaranteed Themed Recording (w/padding)" );

    }

    /**
     * Returns null for a null show, or for a show with no channels and no conflicts. The checks
     * run in a fixed order: first a grid marker (only when ľ() is true), then the no-record marker
     * if there are any conflicts, then the recorded marker.
     */
    public static M ā( I show ) {
        if( show == null ) {
            return null;
        }

        int numChannels = show.ņ();
        int numConflict = show.Ŀ();
        if( numChannels == 0 && numConflict == 0 ) {
            return null;
        }

        if( show.ľ() ) {
            M result = null;
            int maxMarkerType = 0;
            for( int ii = 0; ii < numChannels; ii++ ) {
                K showChannel = show.ċ( ii );
                Z ri = null;
                // A channel counts only when getReplayChannelInfo() is non-null and Ć() is true.
                if( ( ri = showChannel.Ă().getReplayChannelInfo() ) != null ) {
                    if( showChannel.Ć() ) {
                        // Row comes from ĉ(). Column bits: Ĉ() sets 0x01, and a nonzero ą() or ā()
                        // sets 0x02. For example, Ĉ() true with ą() = 5 gives y = 3.
                        int x = ri.ĉ();
                        int y = 0;
                        if( ri.Ĉ() ) {
                            y |= 0x01;
                        }
                        if( ri.ą() != 0 ||
                            ri.ā() != 0 ) {
                            y |= 0x02;
                        }
                        // An x or y of 4 or more skips this channel and moves on to the next one
                        // instead of indexing past the grid.
                        if( x < MARKERS.length && y < MARKERS[0].length ) {
                            // The first channel that passes wins; later channels are never looked
                            // at.
                            return new M( MARKERS[x][y], showChannel );
                        }
                    }
                }
            }
        }

        if( numConflict != 0 ) {
            // Any conflict takes priority over the recorded check. The marker is bound to Č( 0 ).
            return new M( NO_RECORD_MARKER, show.Č( 0 ) );
        }
        else {
            for( int ii = 0; ii < numChannels; ii++ ) {
                K showChannel = show.ċ( ii );
                // Only the first channel whose ă() equals 1 gets the recorded marker.
                if( showChannel.ă() == 1 ) {
                    return new M( RECORDED_MARKER, showChannel );
                }
            }
        }

        return null;
    }

    /**
     * Expects a non-null show. Returns null when ń() gives no channel.
     */
    public static M Ă( I show ) {
        K showChannel = show.ń();
        if( showChannel == null ) {
            return null;
        }
        return new M( CONFLICT_MARKER, showChannel );
    }

    private static void putMarker( int x, int y, String iconName, String descr ) {
        // The type encodes the grid slot. For example, row 2 column 3 gives 2 * 10 + 3 = 23.
        MARKERS[x][y] = new M( iconName, descr, x * 10 + y );
    }

    /** Cell renderer for the show title sections */
    ShowTitleCell titleCell = new ShowTitleCell();

    /** Cell renderer for the show title details sections */
    ShowDetailCell detailCell = new ShowDetailCell();

    /** Pointer to the current cell renderer to use */
    B currentCell = titleCell;

    /** Display mode  true = show titles, false = show details */
    boolean titleMode = true;

    /**
     * The grid starts with BACKGROUND_COLOR handed to the base class.
     */
    H() {
        super( BACKGROUND_COLOR );
    }

    /**
     * Return the renderer current height.
     */
    public int getCellHeight() {
        // This asks the current cell, so the height changes when the mode changes.
        return( currentCell.ā() );
    }

    public int getCellWidth() {
        return( currentCell.ă() );
    }

    /**
     * Set the mode for this renderer.
     * @param titleMode switch of title (true) or detail (false) mode
     *
     */
    public void ā( boolean titleMode ) {
        // Asking for the current mode again changes nothing.
        if( titleMode == this.titleMode ) {
            return;
        }
        this.titleMode = titleMode;
        // Only the reference is swapped here. Nothing is repainted or resized, so callers must do
        // that.
        if( titleMode ) {
            currentCell = titleCell;
        }
        else {
            currentCell = detailCell;
        }
    }

    public boolean isTitleMode() {
        return( titleMode );
    }

    /**
     * This sets the title cell that this renderer uses.
     */
    public void setTitleCell( ShowTitleCell cell ) {
        // If title mode is active, the new cell also becomes the current renderer, so the next
        // paint uses it.
        titleCell = cell;
        if( titleMode ) {
            currentCell = cell;
        }
    }

    /**
     * Return the title cell that this renderer uses.
     */
    public ShowTitleCell getTitleCell() {
        return( titleCell );
    }

    /**
     * This sets the detail cell that this renderer uses.
     */
    public void setDetailCell( ShowDetailCell cell ) {
        // If detail mode is active, the new cell becomes the current renderer at once.
        detailCell = cell;
        if( !titleMode ) {
            currentCell = cell;
        }
    }

    /**
     * Return the detail cell that this renderer uses.
     */
    public ShowDetailCell getDetailCell() {
        return( detailCell );
    }

    /**
     * Render the provided value based on the current mode.
     */
    public Component getTableCellRendererComponent( JTable jTable,
                                                   Object obj,
                                                   boolean sel,
                                                   boolean focus,
                                                   int row, int col ) {
        // Null values take this branch too. The cells blank themselves for a null show, and
        // ā(I) returns null for it.
        if( obj == null || ( obj instanceof I ) ) {
            if( sel ) {
                // The background is set before the fill. ā(row) is still passed to the cell when
                // the row is selected.
                currentCell.setBackground( SELECTED_COLOR );
            }
            else {
                // The per-row colour from ā( row ) is used unless the row is selected; selection
                // colour overrides it.
                currentCell.setBackground( ā( row ) );
            }

            //
            // Look up the recording marker for this show.
            //
            I showData = ( I )obj;
            // The marker is looked up afresh on every paint, so mark changes appear on the next
            // repaint.
            M marker = H.ā( showData );

            //
            // Then update the display cell
            //
            currentCell.ā( ( I )obj, marker, ā( row ), sel );
            // One shared component is returned for every show cell, and each call sets its state
            // again.
            return( currentCell );
        }
        else {
            // Values that are not shows use the default rendering.
            return( super.getTableCellRendererComponent( jTable, obj, sel, focus, row, col ) );
        }
    }
}
