/*
 * Renders one show into a table cell. The title text is built as HTML from several show fields in
 * a reused buffer. Up to two icon labels are shown: one for the marker passed in, and one for the
 * marker that H.Ă returns for the show. Their texts are joined into the tooltip. ā(show, marker,
 * color, sel) is the per-render entry point; it also sets the border colour and keeps the show so
 * getTitle can report it. initComponents places the title in column 0, where it takes all spare
 * space, and the two icons in columns 1 and 2.
 */
package velneto.ReplayUI.H;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

import velneto.TVGuide.I;

/**
 * Custom table cell renderer for a single program details.  It typically
 * shows the following info:
 *
 *    <ul>
 *   <li>Two line program description
 *   <li>Up to 2 property flags
 *    </ul>
 * @see H
 */
public class ShowDetailCell extends B {

    /** Buffer to load strings into without any realloc every time (during render loop) */
    StringBuffer text = new StringBuffer( 256 );

    /** Border drawn around the cell */
    V border = new V();

    /**
     * Create the new Cell and setup the various components.  This uses the GridBagLayout
     * with custom cells to show the various title details.
     */
    public ShowDetailCell() {
        initComponents();
        setBorder( border );
    }

    /**
     * This actually returns the show detail that this dialog was
     * show with.
     */
    public String getTitle() {
        // Returns "" when nothing has been rendered yet or the last render was given a null show,
        // so this never dereferences a null show.
        if( ā == null ) {
            return( "" );
        }
        return( ā.Ě() );
    }

    /**
     * Puts a single space before each word and skips empty words, so missing fields leave no
     * double spaces; "A", "", "B" gives " A B".
     */
    void appendWord( StringBuffer sb, String word ) {
        if( word.length() == 0 ) {
            return;
        }
        sb.append( " " );
        sb.append( word );
    }

    /**
     * Appends the word only when cond is true.
     */
    void appendWordIf( StringBuffer sb, boolean cond, String word ) {
        if( cond != true ) {
            return;
        }
        sb.append( " " );
        sb.append( word );
    }

    /**
     * This is callback whenever we have to display a new show into the
     * cell.
     */
    public void ā( I show,
                                   M marker,
                                   Color color, boolean sel ) {

        // The border colour is set before the null check, so an empty cell still gets the
        // requested colour.
        border.ā( color );
        // A null show clears the text to a single space, hides both icons, drops the tooltip and
        // forgets the show, so getTitle then returns "".
        if( show == null ) {
            titleLabel.setText( " " );
            setToolTipText( null );
            markerLabel.setVisible( false );
            markerLabel.setIcon( null );
            conflictLabel.setVisible( false );
            conflictLabel.setIcon( null );
            ā = null;
            return;
        }

        // Applies font ă only while the inherited flag Ă is set, then clears the flag, so setFont
        // is not repeated on every render.
        if( Ă ) {
            titleLabel.setFont( ă );
            Ă = false;
        }

        // Resetting the length keeps the 256-char capacity, so the render loop does not
        // reallocate.
        text.setLength( 0 );
        text.append( "<html>" );

        // Example: ĥ "News", ĝ true, č "Ep", ğ "2", ħ "", Ħ "desc", Ğ "", ć true gives
        // "<html><B><U>News</U></B> Ep (2) desc (Repeat)</html>".
        if( show.ĥ().length() > 0 ) {
            text.append( "<B><U>" );
            text.append( show.ĥ() );
            text.append( "</U></B>" );
        }
        // ğ is shown in parentheses only when ĝ is true, and it is added even if č was empty.
        if( show.ĝ() ) {
            appendWord( text, show.č() );
            if( show.ğ().length() > 0 ) {
                text.append( " (" );
                text.append( show.ğ() );
                text.append( ")" );
            }
        }
        appendWord( text, show.ħ() );
        appendWord( text, show.Ħ() );
        appendWord( text, show.Ğ() );
        appendWordIf( text, show.ć(), "(Repeat)" );
        text.append( "</html>" );

        titleLabel.setText( text.toString() );
        // The same buffer is emptied and reused to collect the tooltip text.
        text.setLength( 0 );

        if( marker == null ) {
            markerLabel.setVisible( false );
            markerLabel.setIcon( null );
        }
        else {
            markerLabel.setIcon( marker.getIcon() );
            markerLabel.setVisible( true );
            text.append( marker.getTooltip() );
        }

        // This is a test to determine for this show, if any other shows.
        // overlap with this one.
        marker = H.Ă( show );
        // The marker variable now holds H.Ă's result. Its text is joined to the first marker's
        // tooltip with ". ", as in "X. Y", or stands alone.
        if( marker == null ) {
            conflictLabel.setVisible( false );
            conflictLabel.setIcon( null );
        } else {
            conflictLabel.setIcon( marker.getIcon() );
            conflictLabel.setVisible( true );
            if( text.length() != 0 ) {
                text.append( ". " );
            }
            text.append( marker.getTextFor( show ) );
        }

        // An empty tooltip becomes null, so no tooltip is shown rather than an empty one.
        if( text.length() == 0 ) {
            setToolTipText( null );
        }
        else {
            setToolTipText( text.toString() );
        }
        // The show is stored only after every label is updated, so getTitle reflects a fully
        // rendered cell.
        ā = show;
    }

    private void initComponents() {
        titleLabel = new JLabel();
        markerLabel = new JLabel();
        conflictLabel = new JLabel();
        GridBagConstraints gridBagConstraints;

        setLayout( new GridBagLayout() );

        // Minimum and preferred sizes are both fixed at 200x90.
        setMinimumSize( new Dimension( 200, 90 ) );
        setPreferredSize( new Dimension( 200, 90 ) );
        titleLabel.setBackground( new Color( 220, 220, 255 ) );
        titleLabel.setFont( new Font( "SansSerif", 0, 10 ) );
        // This text is replaced on the first render: by the show's HTML, or by a single space when
        // the show is null.
        titleLabel.setText( "<html><B>The Simpsons</B><br>\n(TV-G) Barts Dog get an F.  <font size=\"1\"> The fmaily considers dumping Santas little helper after it becomes apparent the mutt eats anything in the house</font><html>" );
        titleLabel.setVerticalAlignment( SwingConstants.TOP );
        titleLabel.setIconTextGap( 0 );
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        add( titleLabel, gridBagConstraints );

        markerLabel.setIconTextGap( 0 );
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.SOUTHWEST;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets( 0, 1, 0, 1 );
        add( markerLabel, gridBagConstraints );

        conflictLabel.setIconTextGap( 0 );
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.SOUTHWEST;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets( 0, 1, 0, 1 );
        add( conflictLabel, gridBagConstraints );

    }

    private javax.swing.JLabel titleLabel;
    private javax.swing.JLabel markerLabel;
    private javax.swing.JLabel conflictLabel;

}
