package velneto.ReplayUI.H;

import java.text.SimpleDateFormat;

import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;

import velneto.TVGuide.P;

/**
 * Columns of the listings grid: one per time slot, all of the same width and drawn by one
 * show renderer.
 */
public class b extends DefaultTableColumnModel {

    static SimpleDateFormat timeFormat = new SimpleDateFormat( "h:mm a" );

    H renderer = new H();

    public b() {
    }

    /**
     * Width of a time slot column
     */
    public int ā() {
        return( renderer.getTitleCell().ă() );
    }

    /**
     * Height of a row in the current display mode
     */
    public int ă() {
        return( renderer.getCellHeight() );
    }

    /**
     * The renderer of the show cells
     */
    public H Ă() {
        return( renderer );
    }

    /**
     * Build one column per time slot of the listing.
     */
    void ā( P listing ) {
        // All the old columns are removed first. A null listing leaves the grid with no columns.
        while( getColumnCount() > 0 ) {
            removeColumn( getColumn( 0 ) );
        }
        if( listing == null ) {
            return;
        }
        // The width is read once, so every slot column gets the same width.
        int width = ā();
        int count = listing.ā();
        for( int i = 0; i < count; i++ ) {
            // The column has model index i, the shared show renderer and no editor.
            TableColumn col = new TableColumn( i, width, renderer, null );
            col.setHeaderValue( timeFormat.format( listing.Ă( i ) ) );
            // Setting the minimum, preferred and current width together, and disallowing resize,
            // pins each column at the slot width.
            col.setMinWidth( width );
            col.setPreferredWidth( width );
            col.setWidth( width );
            col.setResizable( false );
            addColumn( col );
        }
    }
}
