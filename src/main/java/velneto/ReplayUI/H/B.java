package velneto.ReplayUI.H;

import java.awt.Color;
import java.awt.Font;

import javax.swing.JPanel;

import velneto.TVGuide.I;

/**
 * Base of the two cell views of the listings grid: it holds the show last drawn and the font
 * to apply on the next draw.
 */
public abstract class B extends JPanel {

    /** The show last drawn, or null */
    I ā = null;

    /** A new font waits to be applied */
    boolean Ă = false;

    /** The font to draw with */
    Font ă = null;

    public B() {
        // Starts with the panel's own font, so a draw that happens before ā(Font) still has a
        // font.
        ă = getFont();
    }

    /**
     * Set the font; it is applied on the next draw.
     */
    public void ā( Font f ) {
        ă = f;
        Ă = true;
    }

    /**
     * Return the cell's prefered height
     */
    public int ā() {
        // Both sizes come from getPreferredSize(), so they follow whatever the cell last drew and
        // its font.
        return( getPreferredSize().height );
    }

    /**
     * Return the cell's prefered width
     */
    public int ă() {
        return( getPreferredSize().width );
    }

    /**
     * Fill the cell for a show (null blanks it).
     */
    public abstract void ā( I show, M marker, Color bg, boolean sel );
}
