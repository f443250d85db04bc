/*
 * Renders every explorer tree node with this one label. D nodes are unwrapped to their user
 * object, and the icon, text, font and tooltip are chosen by that object's type: a DVR entry,
 * CategoryI, ChannelI, velneto.A.B photo root, velneto.A.D photo folder, or anything else shown as
 * "Root". The static selectedNode, set through ā(D), marks a current node whose background beats
 * the tree's selection color. Fonts and the category and photo icons are static and built on first
 * use, so all instances share them.
 */
package velneto.ReplayUI.C;

import velneto.ReplayGuide.CategoryI;
import velneto.ReplayGuide.ChannelI;
import velneto.velneTo;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.tree.TreeCellRenderer;

public class W extends JLabel
 implements TreeCellRenderer {
 
    /**
     * 2 to the 30th bytes.
     */
    static final long GIGABYTE = 1073741824L;
 
    /**
     * Static, so every renderer instance highlights the same node; it is compared by identity when
     * painting.
     */
    static D selectedNode = null;
 
    static Font titleFont = null;
    static Font boldFont = null;
    static Font plainFont = null;
 
    static Icon categoryIcon = null;
    static Icon channelIcon = null;
    static Icon photoIcon = null;
 
    public static void ā(D node) {
        selectedNode = node;
    }
 
    public static D ā() {
       return selectedNode;
    }
 
    static Font getTitleFont() {
        if (titleFont == null) {
            titleFont = new Font("SansSerif", Font.BOLD, 14);
        }
        return( titleFont );
    }
 
    static Font getBoldFont() {
       if (boldFont == null) {
          boldFont = new Font("SansSerif", Font.BOLD, 11);
       }
       return( boldFont );
    }
 
    static Font getPlainFont() {
        if (plainFont == null) {
            plainFont = new Font("SansSerif", Font.PLAIN, 11);
        }
        return( plainFont );
    }
 
    static Icon getCategoryIcon() {
        if (categoryIcon == null) {       // load icon
            categoryIcon =
            new ImageIcon(velneTo.getVelneTo().getClass().getResource(
                     "/velneto/icons/category.gif"));
        }
        return( categoryIcon );
    }
 
    static Icon getChannelIcon() {
        return( channelIcon );
    }
 
    static Icon getPhotoIcon() {
        if (photoIcon == null) {          // load icon
            photoIcon =
            new ImageIcon(velneTo.getVelneTo().getClass().getResource(
                     "/velneto/icons/photo.gif"));
        }
        return( photoIcon );
    }
 
    /**
     * selectedColor paints the tree's selection; currentColor paints the node set through ā(D).
     */
    Color selectedColor = new Color(204, 204, 255);
    Color currentColor = new Color(255, 183, 148);

 
    /*
     * Round to the nearest gigabyte.
     */
    
    long roundToGigabyte(long numBytes) {
        // Whole gigabytes come from integer division, then the result is rounded half up. Example:
        // 1.5 GiB gives 1 with a remainder of exactly half, so it becomes 2, and the method
        // returns 2147483648.
        int gigs;
        gigs = (int)(numBytes / GIGABYTE);
        if ((numBytes % GIGABYTE) >= (GIGABYTE / 2)) {
            gigs += 1;
        }
        return( gigs * GIGABYTE );
    }
    
    /**
     * Zero reads "no" plus the plural, one uses the singular, and anything else gives the number
     * with the plural. pluralizeWithS("show", 0) gives "no shows"; 3 gives "3 shows".
     */
    String pluralize(String base1, String base2, int count) {
        String result;
        if (count == 0) {
            result = "no " + base2;
        }
        else if (count == 1) {
            result = "1 "  + base1;
        }
        else {
            result = String.valueOf(count) + " " + base2;
        }
        return( result );
    }
    
    String pluralizeWithS(String base, int count) {
        return pluralize(base, base + "s", count);
    }
    
    /**
     * Format the capacity and space available string.
     */
    
    String capacityText(velneto.L.D dvr) {
        // Builds "Capacity X, about N hours available". X is dvr.ɵ() rounded to whole gigabytes
        // and formatted by velneto.C.A.ā. N is dvr.ɡ() rounded the same way and divided by
        // GIGABYTE, so 3.6 GiB gives "about 4 hours".
        String retUrn;
        long capacity;
        
        StringBuffer buff;
        buff = new StringBuffer();
        buff.append("Capacity ");
        
        // append capacity in gigabytes
        
        capacity = roundToGigabyte(dvr.ɵ());
        buff.append(velneto.C.A.ā((capacity)));
        
        buff.append(", about ");
        
        capacity = roundToGigabyte(dvr.ɡ());
        capacity /= GIGABYTE;
        buff.append(pluralizeWithS("hour", (int)capacity));
        
        buff.append(" available");
        
        retUrn = buff.toString();
        
        buff = null;
        return retUrn;
    }
    
    /*
        This method is sent before the display of each cell in order
        to configure its renderer appropriately.
     */
    
    public Component getTreeCellRendererComponent(
                        JTree tree,
                        Object value,
                        boolean isSelected,
                        boolean isExpanded,
                        boolean isLeaf,
                        int row,
                        boolean hasFocus) {

        D node;
        
        boolean isCurrentNode;

        isCurrentNode = false;
        
        // Values that are not D nodes are rendered as they stand.
        if (value instanceof D) {
     
            // Get user object from the tree node
	         
            node = (D)value;
            
            isCurrentNode = (node == selectedNode);

            value = node.getUserObject();
    
        }
        
	// The label is reused for every cell, so opacity is set on each call. The current node takes
	// precedence over the selection, and unselected cells go transparent so the tree background
	// shows through.
	if (isCurrentNode) {
        	this.setOpaque(true);
		this.setBackground(this.currentColor);
	}    
	else if (isSelected) {
        	this.setOpaque(true);
		this.setBackground(selectedColor);
	}
	else {
        	this.setOpaque(false);
	}

        if (value instanceof a) {
            String tip;
            velneto.L.D dvr;
     
            dvr = ((a)value).dvr;
                    
            // If version is not V3.1 then replace status icon with error icon
                    
            if (dvr.ɨ().ă() && !(dvr instanceof velneto.L.E) && !dvr.ɘ().equals( "V3.1" )) {
                setIcon(((velneto.F.G)dvr.ɨ()).č() );
                if (dvr.ɘ().length() > 0) {
                    setToolTipText("Incomaptibe VelneTo - is " + 
                            dvr.ɘ() + " and SHOULD BE " + "V3.1");
                }
                else {
                    setToolTipText("Incomaptibe VelneTo - SHOULD BE V3.1 but is BEFORE this version" );
                }
            }
            else {
                setIcon(dvr.ɨ().Č());
                // Otherwise the tooltip shows the capacity when ɨ().ą() holds, and the running
                // version when it does not.
                if (dvr.ɨ().ą()) {
                    tip = capacityText(dvr);
                }
                else {
                    tip = "Running VelneTo " + dvr.ɘ();
                }
                setToolTipText(tip);
            }
                    
            setText(dvr.ə());

            this.setFont(getTitleFont());
            
        } else if (value instanceof CategoryI) {
            
            CategoryI cat;

            cat = (CategoryI) value;

            setIcon(getCategoryIcon());
                        
            setText(cat.getName());

            this.setFont(getBoldFont());
            
            // For example, one channel and three shows give "1 channel, 3 shows".
            this.setToolTipText( pluralizeWithS("channel", cat.getChannelCount()  ) + 
                ", " + pluralizeWithS("show", cat.getShowCount()) );
                    
        } else if (value instanceof ChannelI) {

            ChannelI channel;
            StringBuffer buff;
            int count;
                
            channel = (ChannelI)value;
            
            buff = new StringBuffer();

            setIcon(getChannelIcon());
             
            buff.append(channel.getName());

            count = channel.getShowCount();

            // The count is appended only when it is nonzero, so an empty channel shows its bare
            // name.
            if (count != 0) {
                buff.append(" ("); buff.append(count); buff.append(')');
            }
            this.setText( buff.toString() );

            this.setToolTipText( pluralizeWithS("show", count) );

            this.setFont(getPlainFont());
            
        } else if (value instanceof velneto.A.B) {
           
            velneto.A.B photo;
           
            setIcon(getPhotoIcon());
           
            setText("Photos");
           
            this.setFont(getBoldFont());
           
            photo = (velneto.A.B)value;
            
            // The photo root always reads "Photos"; its tooltip counts folders from Ć() and photos
            // from Ē().
            this.setToolTipText( 
                    pluralizeWithS("folder", photo.Ć())
                        + ", " + pluralizeWithS("photo", photo.Ē()) ); 

        } else if (value instanceof velneto.A.D) {
          
            velneto.A.D photo;
            int count;
            StringBuffer buff;
          
            photo = (velneto.A.D)value;
            
            count = photo.Ă();

            buff = new StringBuffer();

            buff.append(photo.ć());
            
            if (count != 0) {
                buff.append(" (");
                buff.append(count);
                buff.append(')');
            }
            
            this.setText(buff.toString());

            // A folder named exactly "Photos" is bold like the photo root; other folders are
            // plain.
            if (photo.ć().equals("Photos")) {
                this.setFont(getBoldFont());
            }
            else {
                this.setFont(getPlainFont());
            }
         
          // no icon for photo folders
          
          setIcon(null);

            setToolTipText(  pluralizeWithS("photo", count) );
                
        } else {
            // Any other value reads "Root" with no tooltip, including a D whose user object
            // matches none of the types above.
            setText("Root");
            
            this.setToolTipText(null);
        }

        return this;
    }
}
