/*
 * Renders a show's title in bold on one line, sized to the measured pixel width of the text,
 * followed by two optional icon labels whose texts form the tooltip. The constructor sets the
 * inherited flag Ă, so the first render applies the bold font. ā(Font) rebuilds that bold font
 * from ă and refreshes the metrics used to measure titles. ā(show, marker, bg, sel) is the
 * per-render entry. getTitle is a hook for the displayed text, and showMarkers switches both icons
 * and the tooltip off.
 */
package velneto.ReplayUI.H;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;

import velneto.TVGuide.I;

/**
 * This is the table cell renderer that is used to show TVShow
 * titles.
 *
 * @see ShowDetailCell
 */
public class ShowTitleCell extends B {

    /**
     * Static, so it is shared by every instance: ā(Font) on one cell changes the font for all of
     * them. Each instance's metrics stay unchanged until that instance recomputes them.
     */
    static Font boldFont = new Font( "Sans Serif", Font.BOLD, 10 );
    /** These constants help with display sizing */
    int titleHeight = 0;
    /**
     * Created lazily on the first render if ā(Font) was never called.
     */
    FontMetrics metrics = null;
    /**
     * When false, both icon labels stay hidden and the tooltip stays null.
     */
    boolean showMarkers = true;

    public ShowTitleCell() {
        initComponents();
        // Taken from the label's preferred height fixed in initComponents (13) and reused as the
        // height on every render.
        titleHeight = titleLabel.getPreferredSize().height;

        //
        // Set this to be the first time rendered
        //
        Ă = true;
    }

    public void ā( Font f ) {
        // The bold font is built from ă's name and size after the superclass call, then the
        // metrics are recomputed for it.
        super.ā( f );
        boldFont = new Font( ă.getFontName(), Font.BOLD, ă.getSize() );
        updateMetrics();
        velneto.Logger.A.ă( "TVSHOWCELL:: Set panel font" );
    }

    /**
     * Return the cell's prefered height
     *
     * @return Prefered cell height
     */
    public int ā() {
        // The panel's preferred size is set explicitly to 130x17, so this returns 17 unless that
        // size is changed.
        return( getPreferredSize().height );
    }

    private void updateMetrics() {
        metrics = getFontMetrics( boldFont );
    }

    /**
     * Allows to customize the TVShow title
     */
    public String getTitle( I show ) {
        // Overriding this changes both the text shown and the width measured for it. A null show
        // is handled before this is called.
        return( show.Ě() );
    }

    public void ā( I show,
                                   M marker,
                                   Color bg,
                           boolean sel ) {

        if( show == null ) {
            titleLabel.setText( " " );
            markerLabel.setVisible( false );
            markerLabel.setIcon( null );
            conflictLabel.setVisible( false );
            conflictLabel.setIcon( null );
            setToolTipText( null );
            ā = null;
            return;
        }

        String title = getTitle( show );

        // Update the title visibility with this string ...
        titleLabel.setText( title );

        //
        // Then upate with the correct font metrics for
        // the string displayed.
        //
        if( Ă ) {
            // Runs only while Ă is set. The metrics below always measure boldFont, even if the
            // label's font was left unchanged.
            titleLabel.setFont( boldFont );
            Ă = false;
        }

        if( metrics == null ) {
            updateMetrics();
        }
        // Sizes the label to the text width: a title measuring 84 px becomes an 84x13 label.
        Dimension preferredSize = new Dimension( metrics.stringWidth( title ),
                                                 titleHeight );
        titleLabel.setPreferredSize( preferredSize );
        titleLabel.setSize( preferredSize.width, preferredSize.height );

        //
        // Then show or hide the marker based on the current marker's
        // for this class.
        //
        StringBuffer text = new StringBuffer();
        // The marker passed in is shown only when showMarkers is on, and its tooltip comes first.
        if( ( showMarkers ) && ( marker != null ) ) {
            markerLabel.setIcon( marker.getIcon() );
            markerLabel.setVisible( true );
            text.append( marker.getTooltip() );
        }
        else {
            markerLabel.setVisible( false );
            markerLabel.setIcon( null );
        }

        // The variable is reused for H.Ă's result. Its text is joined after the first marker's
        // text with ". ".
        marker = H.Ă( show );
        if( ( showMarkers ) && ( marker != null ) ) {
            conflictLabel.setIcon( marker.getIcon() );
            conflictLabel.setVisible( true );
            if( text.length() != 0 ) {
                text.append( ". " );
            }
            text.append( marker.getTextFor( show ) );
        }
        else {
            conflictLabel.setVisible( false );
            conflictLabel.setIcon( null );
        }

        // An empty tooltip becomes null, so no tooltip is shown.
        if( text.length() == 0 ) {
            setToolTipText( null );
        }
        else {
            setToolTipText( text.toString() );
        }

        // The show is stored last, after every label is updated.
        ā = show;
    }

    private void initComponents() {//GEN-BEGIN:initComponents
        titleLabel = new JLabel();
        markerLabel = new JLabel();
        conflictLabel = new JLabel();
        filler = new JLabel();
        GridBagConstraints gridBagConstraints;

        setLayout(new GridBagLayout());

        // The height may grow to at most 22 px, and the width is unbounded.
        setMaximumSize(new Dimension(2147483647, 22));
        setMinimumSize(new Dimension(130, 17));
        setPreferredSize(new Dimension(130, 17));
        titleLabel.setFont(new Font("SansSerif", 1, 10));
        titleLabel.setText("The Simpsons");
        titleLabel.setMaximumSize(new Dimension(1000, 10));
        titleLabel.setPreferredSize(new Dimension(70, 13));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        add(titleLabel, gridBagConstraints);

        markerLabel.setIconTextGap(0);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.VERTICAL;
        gridBagConstraints.insets = new Insets(0, 2, 0, 1);
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        add(markerLabel, gridBagConstraints);

        conflictLabel.setIconTextGap(0);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.VERTICAL;
        gridBagConstraints.insets = new Insets(0, 1, 0, 1);
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        add(conflictLabel, gridBagConstraints);

        filler.setMaximumSize(new Dimension(32767, 15));
        filler.setMinimumSize(new Dimension(0, 15));
        filler.setPreferredSize(new Dimension(0, 15));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        // Only the filler has horizontal weight, so spare width goes to it and the title and icons
        // stay packed at the left.
        gridBagConstraints.weightx = 1.0;
        add(filler, gridBagConstraints);

    }//GEN-END:initComponents

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JLabel titleLabel;
    private JLabel markerLabel;
    private JLabel conflictLabel;
    private JLabel filler;
    // End of variables declaration//GEN-END:variables

}
