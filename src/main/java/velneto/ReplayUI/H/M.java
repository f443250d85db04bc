/*
 * Holds one recording marker: an icon file name, a description and a numeric type, optionally
 * bound to a channel entry K. The three-value constructor builds unbound template markers, and the
 * copying constructor binds a channel to a copy of one. Only bound markers give an icon path, an
 * icon or a tooltip; unbound ones give "", null and null.
 */
package velneto.ReplayUI.H;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

import velneto.ReplayUI.Util.T;
import velneto.TVGuide.I;
import velneto.TVGuide.K;

/**
 * Currently, this class is a simple holder for a particular show's
 * marker
 */
public class M {

    int type = -1;
    String iconName = null;
    String text = null;
    K channel = null;

    public M( String iconName, String text, int type ) {
        this.iconName = iconName;
        this.text = text;
        this.type = type;
    }

    /**
     * Copies every field of the template and adds the channel, so the template object itself stays
     * unbound.
     */
    public M( M base, K channel ) {
        this.iconName = base.iconName;
        this.text = base.text;
        this.type = base.type;
        this.channel = channel;
    }

    public String getIconName() {
        return( iconName );
    }

    public String getIconPath() {
        if( channel == null ) {
            return( "" );
        }
        // The path is "tvschd/", then a folder name read through the bound channel, then the icon
        // file name.
        return( "tvschd/" + channel.ā().ɴ().Ă() + "/" + iconName );
    }

    public ImageIcon getIcon() {
        if( channel == null ) {
            return( null );
        }
        return( T.ā( getIconPath() ) );
    }

    public int getType() {
        return( type );
    }

    public String getText() {
        return( text );
    }

    public String getTextFor( I show ) {
        return( text );
    }

    public String getTooltip() {
        if( channel == null ) {
            return( null );
        }
        StringBuffer sb = new StringBuffer();

        I show = channel.ą();
        int numChannels = show.ņ();
        // Walks every channel of the bound channel's show, adding "text on name" for each one
        // where Ć() holds, comma separated; two such channels A and B give "text on A, text on B".
        for( int ii = 0; ii < numChannels; ii++ ) {
            K curChannel = show.ċ( ii );
            if( curChannel.Ć() ) {
                if( sb.length() != 0 ) {
                    sb.append( ", " );
                }
                sb.append( text );
                sb.append( " on " );
                sb.append( curChannel.ā().ə() );
            }
        }

        // If no channel qualified, the tooltip names only the bound channel.
        if( sb.length() == 0 ) {
            return( text + " on " + channel.ā().ə() );
        }
        else {
            return( sb.toString() );
        }
    }

    public void ā( JLabel label ) {
        label.setIcon( getIcon() );
        // The label gets the plain text, not the per-channel tooltip.
        label.setToolTipText( getText() );
    }

}
