/*
 * Paints each row of the grid once per show instead of once per column. Within the rows under the
 * clip it walks the columns, asks the grid K where the show covering a column starts and how many
 * columns it spans, and paints that whole rectangle as one renderer cell with its own grid lines.
 */
package velneto.ReplayUI.H;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicTableUI;
import javax.swing.table.TableCellRenderer;

/**
 * Paints the listings grid with each show drawn once across the columns it spans.
 */
public class a extends BasicTableUI {

    K grid = null;

    public a( K grid ) {
        this.grid = grid;
    }

    public void paint( Graphics g, JComponent c ) {
        Rectangle clip = g.getClipBounds();
        int rows = grid.getRowCount();
        int cols = grid.getColumnCount();
        // With no rows or no columns there is nothing to paint, and the row lookups below would
        // have no rows to work on.
        if( rows == 0 || cols == 0 ) {
            return;
        }
        int firstRow = grid.rowAtPoint( new Point( 0, clip.y ) );
        int lastRow = grid.rowAtPoint( new Point( 0, clip.y + clip.height - 1 ) );
        // rowAtPoint gives -1 when a clip edge lies outside the rows, so the range falls back to
        // the first and last rows.
        if( firstRow == -1 ) {
            firstRow = 0;
        }
        if( lastRow == -1 ) {
            lastRow = rows - 1;
        }
        for( int row = firstRow; row <= lastRow; row++ ) {
            int col = 0;
            while( col < cols ) {
                int start = grid.getStartColumn( row, col );
                int span = grid.getColumnSpan( row, start );
                Rectangle cell = grid.getCellRect( row, start, true );
                if( cell.intersects( clip ) ) {
                    paintCell( g, row, start, cell );
                }
                // Jumps past the whole span: a show starting at column 2 with span 3 moves col
                // from 2 to 5. The col + 1 floor keeps the loop moving even when start + span does
                // not pass col.
                col = Math.max( col + 1, start + span );
            }
        }
    }

    void paintCell( Graphics g, int row, int column, Rectangle cell ) {
        int hSpace = grid.getIntercellSpacing().width;
        int vSpace = grid.getIntercellSpacing().height;
        // The renderer gets the cell shrunk by half the spacing on each side, which leaves room
        // for the grid lines drawn after it on the bottom and right edges.
        Rectangle inner = new Rectangle( cell.x + hSpace / 2, cell.y + vSpace / 2,
                                         cell.width - hSpace, cell.height - vSpace );
        TableCellRenderer renderer = grid.getCellRenderer( row, column );
        Component comp = grid.prepareRenderer( renderer, row, column );
        rendererPane.paintComponent( g, comp, grid, inner.x, inner.y,
                                     inner.width, inner.height, true );
        Color old = g.getColor();
        g.setColor( grid.getGridColor() );
        if( grid.getShowHorizontalLines() ) {
            g.drawLine( cell.x, cell.y + cell.height - 1, cell.x + cell.width - 1, cell.y + cell.height - 1 );
        }
        if( grid.getShowVerticalLines() ) {
            g.drawLine( cell.x + cell.width - 1, cell.y, cell.x + cell.width - 1, cell.y + cell.height - 1 );
        }
        // Restores the caller's colour so later painting is not done in the grid colour.
        g.setColor( old );
    }
}
