/*
 * Paints a one-pixel rectangle around a component in a darker shade of a chosen colour, with
 * insets of one pixel top and bottom and two at each side.
 */
package velneto.ReplayUI.H;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.AbstractBorder;

/**
 * Thin border drawn around a detail cell in the colour of its row.
 */
public class V extends AbstractBorder {

    Color color = Color.GRAY;

    public V() {
    }

    public void ā( Color c ) {
        // A null colour keeps the current one, which starts as gray.
        if( c != null ) {
            color = c.darker();
        }
    }

    public void paintBorder( Component c, Graphics g, int x, int y, int width, int height ) {
        Color old = g.getColor();
        g.setColor( color );
        // Subtracting one keeps the rectangle inside the component's bounds.
        g.drawRect( x, y, width - 1, height - 1 );
        g.setColor( old );
    }

    public Insets getBorderInsets( Component c ) {
        return( new Insets( 1, 2, 1, 2 ) );
    }

    public boolean isBorderOpaque() {
        return( true );
    }
}
