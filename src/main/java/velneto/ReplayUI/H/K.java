package velneto.ReplayUI.H;

import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.TableColumnModel;

/**
 * Main Table view of all TVShow listings.  The table model provides the
 * show details that can be set into this table.
 *
 * @see b
 * @see velneto.TVGuide.I
 */
public class K extends JTable {

    /**
     * This is a handle to the instance of the correct model.
     */
    d dataModel = null;

    /**
     * Both stay -1 until a b column model is installed through setColumnModel.
     */
    int cellHeight = -1;
    int cellWidth = -1;

    public K( d model ) {
        // This field hides JTable's own dataModel. It is set only here, so a later setModel does
        // not change it.
        super(model);
        this.dataModel = model;
        setUI( new a( this ) );
    }

    /**
     * This overloads the default implementation so that it can
     * report the correct cell dimension when mutliple columns
     * are set per Table cell.
     */
    public Rectangle getCellRect(int row, int column, boolean includeSpacing) {

        //
        // Map the column provided to the start column that the
        // show actually begins at.
        //
        column = getStartColumn( row, column );
        // The rectangle is taken for the start column and then widened by each following column in
        // the span. For example, a span of 3 over columns 50 wide gives a width of 150.
        Rectangle retValue = super.getCellRect(row, column, includeSpacing);

        int columnSpan = getColumnSpan( row, column );
        if ( columnSpan > 1) {
            // column is the location of the start column of the
            // cell span, so skip it when calculating the width.
            for( int ii = 1; ii < columnSpan; ii++ ) {
                // Ą must never report a span past the last column, or getColumn throws.
                int cell_width = getColumnModel().
                                 getColumn(column + ii ).getWidth();

                retValue.width += cell_width;
            }
        }
        return retValue;
    }

    public void setColumnModel( TableColumnModel tcm ) {
        super.setColumnModel( tcm );
        // Only b models supply cell sizes; any other model leaves the previous values in place.
        if( tcm instanceof b ) {
            cellHeight = ( ( b )tcm ).ă();
            cellWidth = ( ( b )tcm ).ā();
            velneto.Logger.A.ă( "TVGUIDE_TABLE:: Column model installed" +
                             ", Cell height=" + cellHeight +
                             ", Width=" + cellWidth );
        }
    }

    /**
     * We override this method so that it can find the corresponding
     * editable location for the cell provided.
     */
    public int columnAtPoint( Point p ) {
        int column = super.columnAtPoint( p );
        // A negative column (point outside the table) is passed back unchanged.
        if( column < 0 ) {
            return( column );
        }
        // The point is mapped to the show's start column, so a click anywhere in a spanned cell
        // reaches the same show.
        return( getStartColumn( super.rowAtPoint( p ), column ) );
    }

    public boolean editCellAt(int row, int column) {
        return( super.editCellAt(row,column) );
    }

    /**
     * The span is always at least 1. With no Ą, each column is its own cell.
     */
    public int getColumnSpan(int row, int column) {
        if( dataModel.Ą == null ) {
            return( 1 );
        }
        int rr = dataModel.Ą.Ă( row, column );
        if( rr < 1 ) {
            rr = 1;
        }
        return( rr );
    }

    public int getStartColumn( int row, int column ) {
        if( dataModel.Ą == null ) {
            return( column );
        } else {
            // Ą maps any column inside a spanned cell to the column the show starts at.
            return( dataModel.Ą.ā( row, column ) );
        }
    }

    /**
     * Expects cellWidth and cellHeight to have been set by a b column model. Scrolling snaps to
     * cell edges: with a width of 100 and x = 250, it returns 50.
     */
    public int getScrollableUnitIncrement( Rectangle visibleRect, int orientation, int direction ) {
        if( orientation == SwingUtilities.HORIZONTAL ) {
            // A cellWidth of 0 would throw ArithmeticException here.
            if( visibleRect.x % cellWidth != 0 ) {
                return( cellWidth - visibleRect.x % cellWidth );
            }
            // When already on a cell edge, it moves one whole cell.
            return( cellWidth );
        } else if( orientation == SwingUtilities.VERTICAL ) {
            if( visibleRect.y % cellHeight != 0 ) {
                // With direction -1 it scrolls back to the top of the partly shown row. For height
                // 100 and y = 250, up returns 50 and down returns 50.
                if( direction == -1 ) {
                    return( visibleRect.y % cellHeight );
                }
                return( cellHeight - visibleRect.y % cellHeight );
            }
            return( cellHeight );
        }
        // Any other orientation falls back to JTable's behaviour.
        return( super.getScrollableUnitIncrement( visibleRect, orientation, direction ) );

    }

    // Called when the user clicks on the page up or down keys.
    public int getScrollableBlockIncrement( Rectangle visibleRect,
                                            int orientation,
                                            int direction ) {
        if( orientation == SwingUtilities.HORIZONTAL ) {
            if( visibleRect.x % cellWidth != 0 ) {
                // Whole visible cells minus one, plus the distance to the next edge. Width 450,
                // cell 100 and x 250 give 100 * 3 + 50 = 350. Horizontal paging ignores direction.
                return( cellWidth * ( visibleRect.width / cellWidth - 1 ) +
                        ( cellWidth - visibleRect.x % cellWidth ) );
            }
            // When aligned, it moves by the whole cells in view: a width of 450 with cells of 100
            // gives 400.
            return( cellWidth * ( visibleRect.width / cellWidth ) );
        } else if( orientation == SwingUtilities.VERTICAL ) {
            if( visibleRect.y % cellHeight != 0 ) {
                if( direction == -1 ) {
                    // For height 450, cell 100 and y = 230, up gives 300 + 30 = 330 and down gives
                    // 300 + 70 = 370, both ending on a row edge.
                    return( cellHeight * ( visibleRect.height / cellHeight - 1 ) +
                            visibleRect.y % cellHeight );
                }
                return( cellHeight * ( visibleRect.height / cellHeight - 1 ) +
                        ( cellHeight - visibleRect.y % cellHeight ) );
            }
            return( cellHeight * ( visibleRect.height / cellHeight ) );
        }
        return( super.getScrollableBlockIncrement( visibleRect, orientation, direction ) );

    }

}
