package velneto.ReplayUI.H;

import java.awt.Font;
import java.awt.Point;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import velneto.TVGuide.J;

/**
 * Popup over the channel row header telling which channel the row is.
 */
public class E extends JPopupMenu {

    X owner = null;
    JMenuItem numberItem = new JMenuItem();
    JMenuItem titleItem = new JMenuItem();

    public E( X owner ) {
        this.owner = owner;
        numberItem.setFont( new Font( "SansSerif", Font.BOLD, 12 ) );
        // The items are disabled, so they show text but can never be chosen.
        numberItem.setEnabled( false );
        titleItem.setFont( new Font( "SansSerif", 0, 12 ) );
        titleItem.setEnabled( false );
        add( numberItem );
        add( titleItem );
    }

    /**
     * Show the popup for a channel at the pointer over the row header.
     */
    public void ā( J chan ) {
        numberItem.setText( "Channel " + chan.Ĕ() + " (" + chan.ď() + ")" );
        titleItem.setText( chan.Č() );
        // When Č() is null or empty the title line is hidden, leaving only the number line.
        titleItem.setVisible( chan.Č() != null && chan.Č().length() != 0 );
        Point p = owner.rowHeaderTable.getMousePosition();
        // getMousePosition() gives null when the pointer is not over the table, so the popup falls
        // back to the top-left corner.
        if( p == null ) {
            p = new Point( 0, 0 );
        }
        show( owner.rowHeaderTable, p.x, p.y );
    }
}
