/*
 * Table model for the channel row header of the listings grid, with one column and one row per
 * channel of the installed listing P. ā(P) installs a listing and fires a data change so the
 * header reloads; with no listing the table has no rows. The constructor builds the column model
 * once, with a single column fixed at 110 pixels minimum and preferred width.
 */
package velneto.ReplayUI.H;

import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import velneto.TVGuide.J;
import velneto.TVGuide.P;

/**
 * Row header of the listings grid: the channel of each row.
 */
public class S extends AbstractTableModel {

    P listing = null;
    DefaultTableColumnModel columns = new DefaultTableColumnModel();

    public S() {
        TableColumn col = new TableColumn( 0, 110 );
        col.setHeaderValue( "Channel" );
        col.setMinWidth( 110 );
        col.setPreferredWidth( 110 );
        columns.addColumn( col );
    }

    /**
     * The header's column model
     */
    public TableColumnModel ā() {
        return( columns );
    }

    /**
     * The channel of a row, or null
     */
    public J ā( int row ) {
        // A negative row, or one at or past the channel count, returns null and never reaches the
        // listing.
        if( listing == null || row < 0 || row >= listing.ć() ) {
            return( null );
        }
        return( listing.ā( row ) );
    }

    /**
     * Install the channels of a listing.
     */
    public void ā( P newListing ) {
        listing = newListing;
        fireTableDataChanged();
    }

    public int getRowCount() {
        if( listing == null ) {
            return( 0 );
        }
        return( listing.ć() );
    }

    public int getColumnCount() {
        return( 1 );
    }

    public String getColumnName( int column ) {
        return( "Channel" );
    }

    public Object getValueAt( int row, int column ) {
        J chan = ā( row );
        // A row with no channel shows empty text.
        if( chan == null ) {
            return( "" );
        }
        // The two channel fields are joined by a single space.
        return( chan.Ĕ() + " " + chan.ď() );
    }
}
