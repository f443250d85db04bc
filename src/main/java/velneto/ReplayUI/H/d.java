package velneto.ReplayUI.H;

import java.text.SimpleDateFormat;

import javax.swing.table.AbstractTableModel;

import velneto.TVGuide.P;

/**
 * Data of the listings grid: one row per channel, one column per time slot of the installed
 * day listing, each cell the show airing then.
 */
public class d extends AbstractTableModel {

    /**
     * This formatter is shared by every instance, so formatting belongs on one thread.
     */
    static SimpleDateFormat timeFormat = new SimpleDateFormat( "h:mm a" );

    /**
     * The installed listing; it also gives each cell its start column and span.
     */
    P Ą = null;

    b columns = new b();

    public d() {
    }

    /**
     * The grid's column model
     */
    public b Ă() {
        return( columns );
    }

    /**
     * Install the listing of a day.
     */
    public void ā( P listing ) {
        Ą = listing;
        // The columns are rebuilt from the same listing, so their count matches getColumnCount().
        columns.ā( listing );
        // This is a structure change, not a data change, because the number of time slots can
        // differ from one listing to the next.
        fireTableStructureChanged();
    }

    /**
     * The shows' marks changed: redraw every cell.
     */
    public void ă() {
        // Only the data changes here. The rows and columns stay as they are.
        fireTableDataChanged();
    }

    public int getRowCount() {
        if( Ą == null ) {
            return( 0 );
        }
        return( Ą.ć() );
    }

    public int getColumnCount() {
        if( Ą == null ) {
            return( 0 );
        }
        return( Ą.ā() );
    }

    public String getColumnName( int column ) {
        if( Ą == null ) {
            return( "" );
        }
        // The name is the slot's start time, in the same format as the column headers built in b.
        return( timeFormat.format( Ą.Ă( column ) ) );
    }

    public Object getValueAt( int row, int column ) {
        if( Ą == null ) {
            return( null );
        }
        // Which show fills a cell, and its span, is decided by the listing.
        return( Ą.ă( row, column ) );
    }
}
