/*
 * Shows one AWT image at an integer zoom level and sizes itself to match. All three setImage
 * overloads end in setImage(Image), which blocks until the image is fully loaded through a
 * MediaTracker shared by every panel. It then resets the zoom to zero or recomputes the size
 * directly. setScale recomputes the fixed size and repaints, and paintComponent draws at natural
 * size or stretched to the dimensions stored by updateSize.
 */
package velneto.ReplayUI.Util;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.border.Border;

/**
 * Simple component to display an arbitrary image
 * and control its scaling
 */
public class ImagePanel extends JComponent {

    /**
     * MediaTracker needs a Component to be built, so this empty anonymous one exists only for
     * that, and being static it serves every panel.
     */
    protected static final Component trackerComponent = new Component() { };
    protected static final MediaTracker tracker = new MediaTracker( trackerComponent);
    /**
     * Incremented under the tracker lock in waitForImage, so concurrent waits each get their own
     * ID.
     */
    protected static int trackerIdCounter = 0;

    Image image = null;
    int scaledWidth = -1;
    int scaledHeight = -1;
    /**
     * Zoom level: positive n enlarges by a factor of n+1, negative n shrinks by a divisor of
     * 2*|n|, and zero is natural size.
     */
    int scale = 0;

    /**
     * Blocks until loading of img ends, then removes it so the shared tracker does not keep every
     * image ever shown; an interrupt just ends the wait early.
     */
    boolean waitForImage( Image img) {
        int id;
        synchronized (tracker) {
            id = trackerIdCounter++;
        }
        tracker.addImage( img, id);
        try {
            tracker.waitForID( id);
        }
        catch (InterruptedException ie) {
        }
        tracker.removeImage( img, id);
        return true;
    }

    void updateSize() {
        // Reads the real dimensions, which are known only because setImage waits for loading
        // before calling this.
        Dimension sz = new Dimension( image.getWidth(null),
                                      image.getHeight(null));
        // For example, scale 2 triples a 100x80 image to 300x240.
        if (scale > 0) {
            sz.width *= scale+1;
            sz.height *= scale+1;
        }
        else if (scale < 0) {
            // For example, scale -2 gives d = 4, so 200x100 becomes 50x25; integer division
            // truncates any remainder.
            int d = -scale*2;
            sz.height/=d;
            sz.width/=d;
        }
        // Border insets are added on top so the border does not eat into the scaled size.
        Border border = getBorder();
        if (border != null) {
            Insets in = border.getBorderInsets(this);
            if (in != null) {
                sz.width += in.left+in.right;
                sz.height += in.top+in.bottom;
            }
        }
        scaledWidth = sz.width;
        scaledHeight = sz.height;
        // Setting all four sizes to the same value stops layout managers from stretching or
        // squeezing the panel.
        setSize( sz);
        setPreferredSize( sz);
        setMinimumSize( sz);
        setMaximumSize( sz);
    }
    
    public void setImage( Image img) {
        // An identity check, so passing the same Image object again skips the load wait and
        // repaint.
        if (image == img) 
            return;
        image = img;
        if (image == null) {
            repaint();
            return;
        }
        waitForImage( image);
        // A new image always returns to zoom 0; setScale(0) does updateSize and repaint itself, so
        // only the else branch needs them.
        if (scale != 0) {
            setScale( 0);  // doesn't do anything unless different
        }
        else {
            updateSize();
            repaint();
        }
    }

    public void setImage( ImageIcon img) {
        setImage( img.getImage());
    }

    public void setImage( File file) {
        try {
            // Toolkit images load lazily; the actual loading happens in waitForImage through
            // setImage(Image).
            Image image = Toolkit.getDefaultToolkit().getImage( file.getAbsolutePath());
            if (image == null) 
                return;
            setImage( image);
        }
        catch (Exception e) {
            velneto.Logger.A.Ą( "IMAGE:: Unable to load image file "+file.getAbsolutePath()+
                        " -- "+e.getMessage());
            return;
        }
    }

    public Image getImage() {
        return image;
    }

    public void setScale( int scale) {
        if (scale == this.scale)
            return;
        this.scale = scale;
        updateSize();
        repaint();
    }

    public int getScale() {
        return scale;
    }

    protected void paintComponent( Graphics g) {
        if (image == null) {
            super.paintComponent( g);
            return;
        }
        // A non-opaque panel clears its whole area first so pixels from a previous image do not
        // remain.
        if (!isOpaque()) {
            g.clearRect( 0, 0, getWidth(), getHeight());
        }
        // Zoom 0 draws at natural size; any other zoom stretches to the size computed by
        // updateSize.
        if (scale == 0) {
            g.drawImage( image,0,0,null);
        } 
        else {
            g.drawImage( image,0,0,scaledWidth, scaledHeight, null);
        }
    }
}
