/*
 * Provides static Swing helpers: a dispatch-thread check, information, error, warning and yes/no
 * dialogs, and a prompt loop that creates and assigns a uniquely named channel. It also confirms
 * the license either on the console or in a dialog. On first run it creates the Import and
 * Local_Guide folders and registers each in its path archive when that archive reports zero from
 * Ć(). It also loads image files into ImageIcons and scales icons to fit a box. Overloads without
 * a Component use dvaMainFrame.getRootFrame() as the dialog parent.
 */
package velneto.ReplayUI.Util;

import velneto.ReplayGuide.c;
import velneto.ReplayGuide.m;
import velneto.ReplayUI.dvaMainFrame;
import velneto.velneTo;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Image;
import java.awt.MediaTracker;
import java.io.File;
import java.io.IOException;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

/**
 * Static helpers for message dialogs, license confirmation, first-run
 * folder setup and image loading.
 */
public class UIUtils
{
    /**
     * confirmLicense shows this either on the console or in the yes/no dialog and appends its
     * question after it; the trailing blank line separates the two.
     */
    static final String LICENSE_TEXT = 
      "VelneTo is a copyrighted work.  You are permitted to use VelneTo\n" +
      "for personal use only.   Commercial use or distribution is strictly\n" +
      "prohibited without written consent of the Alex Rivers (alex@archive-tools.example)\n" +
      "\n" +
      "The developers of VelneTo respect the rights of copyright owners to\n" + 
      "control commercial uses of their material. By using the Software you\n" + 
      "acknowledge that you are responsible for complying with all federal and\n" + 
      "state laws applicable to the content, including copyright laws.\n" + 
      "\n" +
      "As a condition to your use of the Software, you agree that you will not\n" + 
      "use the Software to infringe the intellectual property rights of others\n" + 
      "in any way.\n" + 
      "\n" +
      "You acknowledge that any liability for such infringement lies solely\n" + 
      "with you. You agree to indemnify and hold the developers of VelneTo,\n" + 
      "their employers, subsidiaries, affiliates, successors, officers,\n" +
      "directors and employees, harmless from any claim, demand, or damage,\n" + 
      "including reasonable attorneys' fees, asserted by any third party due to\n" + 
      "or arising out of your use of the Software.\n\n";

    
    /**
     * Logs a warning (and optionally dumps the stack) when called from a
     * thread other than the event dispatch thread.
     */
    public static void ā() {
        // Calls on the event dispatch thread return at once; only calls from other threads are
        // logged.
        if (EventQueue.isDispatchThread())
            return;
        velneto.Logger.A.ą("Attempt to update U/I from non-U/I thread ["+velneTo.ĉ().Ć());
        // A stack dump is added only when velneTo.Ė() is true, so in other runs only the log
        // line records the call site.
        if (velneTo.Ė())
            Thread.dumpStack();
    }
    
    /**
     * shortText becomes the dialog title and fullText the body, as in every dialog helper here.
     */
    public static void ā(Component al, String fullText, String shortText) {
        JOptionPane.showMessageDialog( al, fullText, shortText, JOptionPane.INFORMATION_MESSAGE);
    }
    public static void showInfo( String fullText, String shortText) {
        ā( dvaMainFrame.getRootFrame(), fullText, shortText);
    }

    public static void showError(Component al, String fullText, String shortText) {
        JOptionPane.showMessageDialog( al, fullText, shortText, JOptionPane.ERROR_MESSAGE);
    }
    public static void Ă( String fullText, String shortText) {
        showError( dvaMainFrame.getRootFrame(), fullText, shortText);
    }

    public static void showWarning(Component al, String fullText, String shortText) {
        JOptionPane.showMessageDialog( al, fullText, shortText, JOptionPane.WARNING_MESSAGE);
    }

    public static void Ą( String fullText, String shortText) {
        showError( dvaMainFrame.getRootFrame(), fullText, shortText);
    }

    /**
     * The buttons are Yes (index 0) and No (index 1), with No preselected. Closing the dialog
     * returns -1, so only clicking Yes gives true.
     */
    public static boolean ă(Component al, String fullText, String shortText) {
        int result = JOptionPane.showOptionDialog (al, 
				     fullText,
				     shortText,
				     JOptionPane.DEFAULT_OPTION,
				     JOptionPane.WARNING_MESSAGE,
				     null,
				     new Object[]{"Yes","No"},
				     "No");

        return (result == 0);
    }

    public static boolean ă( String fullText, String shortText) {
        return ă( dvaMainFrame.getRootFrame(), fullText, shortText);
    }

    /**
     * Without a context, the category comes from picker.ă of a B built on the root frame; if that
     * is null, null is returned and no name is asked for.
     */
    public static velneto.ReplayGuide.O ā(m context) {
        velneTo.getVelneTo();
        c guide = velneto.ReplayGuide.E.Ċ();
        if (context == null) {
            B picker = new B(dvaMainFrame.getRootFrame(), guide, "Add channel to which category?");
            if (picker.ă == null) {
                return null;
            }
            else {
                context = picker.ă;
            }
        }

        String s = null;

        // Asks again after each duplicate name; Cancel makes showInputDialog return null, which
        // ends the loop and returns null.
        while ((s = JOptionPane.showInputDialog(dvaMainFrame.getRootFrame(), 
                                                "Enter new channel name",
                                                "New Channel Name",
                                                JOptionPane.QUESTION_MESSAGE)) != null) {
            s = s.trim();
            // A name that is empty after trimming ends the flow with null instead of asking again.
            if (s.equals("")) {
                return null;
            }
            else
            if (guide.Ă(s)!=null) {
                Ă("That channel name already exists, please choose another",
                          "Duplicate Channel Name");
            }
            else {
                // The new channel comes from guide.Đ(), is named through ā(s), is assigned to the
                // context, and is returned.
                velneto.ReplayGuide.O ch = guide.Đ();
                ch.ā(s);
                context.assignChannel(ch);
                return ch;
            }
        }
        return null;
    }

    /**
     * When called will display license information, in console mode
     * requires user to type Y to continue.
     *
     * @return boolean true if license accepted, false otherwise
     */
    
    public static boolean confirmLicense() {
        try {
            // Console path: only one character is read, and only y or Y accepts; any other first
            // character, a bare newline, or end of input (-1 cast to char) returns false.
            if (velneTo.getVelneTo().ć()) {
                System.out.println(LICENSE_TEXT + "Do you agree to this license? (Y/n)");

                char c = (char)System.in.read();
                return (Character.toUpperCase(c) == 'Y');
            }
        }
        catch (IOException ioe) {
            // A read failure counts as refusal, and no dialog is shown as a fallback.
            return false;
        }
        // Reached when ć() is false; the license is shown in the Yes/No dialog, where only Yes
        // accepts.
        return ă(LICENSE_TEXT + "Do you agree to this license?", "End User License Agreement");
    }


    /**
     * Prompts the user for a location for the import and guide
     * directories and creates them as necessary. Exits the program
     * if no folder is chosen.
     *
     * @return boolean true if all is OK, false otherwise.
     */

    public static boolean setupFolders() {
        // With no folder chosen, the JVM exits with status 1 rather than returning false.
        String path = A.ā(dvaMainFrame.getRootFrame(),
                                    "Select a folder for VelneTo to store its files in");
        if (path == null) {
            System.exit(1);
        }
        File basePath = new File(path);
        // mkdir creates one level only, so the chosen base folder must already exist for this to
        // succeed.
        File importDirectory = new File(basePath, "Import");
        // An existing directory is reused; a failed create shows an error and returns false before
        // anything is registered.
        if (!importDirectory.exists()) {
            if (!importDirectory.mkdir()) {
                velneto.Logger.A.Ą("Unable to create import directory "+importDirectory);
                Ă("Unable to create directory "+importDirectory,
                          "Can't create Import directory");
                return false;
            }
            else {
                velneto.Logger.A.Ć("Created import directory "+importDirectory);
            }
        }

        velneto.O.G pa = velneto.O.F.Ć();
        // The import directory is registered only when pa.Ć() returns 0, so entries left by
        // earlier runs are not changed.
        if (pa.Ć() == 0) {
            try {
                pa.ā(new velneto.O.E(importDirectory));
            }
            catch (velneto.O.K pe) {
                Ă(pe.getMessage(), "Unable to add Initial Import Path");
                return false;
            }
            velneto.Logger.A.ă("Added import directory "+
                               importDirectory+ " to Import Path Archive");
        }

        File localGuideDirectory = new File(basePath, "Local_Guide");
        if (!localGuideDirectory.exists()) {
            if (!localGuideDirectory.mkdir()) {
                velneto.Logger.A.Ą("Unable to create local guide directory " + 
                           localGuideDirectory);
                Ă("Unable to create directory "+localGuideDirectory,
                          "Can't create Guide directory");
                return false;
            }
            else {
                velneto.Logger.A.Ć("Created local guide directory " + localGuideDirectory);
            }
        }
        // E.ą() runs before the guide archive is fetched through E.ĉ(), which then gets the same
        // zero check.
        velneto.ReplayGuide.E.ą();
        pa = velneto.ReplayGuide.E.ĉ();
        if (pa.Ć() == 0) {
            try {
                pa.ā(new velneto.O.E(localGuideDirectory));
            }
            catch (velneto.O.K pe) {
                Ă(pe.getMessage(), "Unable to add Initial Local Guide Path");
                return false;
            }
            velneto.Logger.A.ă("Added guide directory "+
                                     localGuideDirectory+
                                     " to Guide Path Archive "+
                                     pa.Ă());
        }
        // pa.ć() is called on the guide archive whether or not a path was just added; the import
        // archive gets no such call.
        pa.ć();
        
        return true;
    }

    /**
     * Loads and image from a file and returns the ImageIcon
     *
     * @param f - the image file
     *
     * @return the ImageIcon representing the image in the file
     */
    public static ImageIcon ā( File f) {
        // A file that cannot be read or decoded may not throw here, but it gives an icon with
        // non-positive size, and the check below catches that.
        ImageIcon i = null;
        try {
            i = new ImageIcon(f.getAbsolutePath());
        }
        catch (Exception e) {
            velneto.Logger.A.Ą("Unable to load image from file "+
                                     f.getAbsolutePath()+" -- "+
                                     e.getMessage());
            return null;
        }

        if (i.getIconHeight() <= 0 || i.getIconWidth() <= 0) {
            velneto.Logger.A.Ą("File "+f.getAbsolutePath()+" is not a valid "+
                                     "image");
            return null;
        }
        return i;
    }

    /**
     * @param icon - the image icon to scale.
     * @param desiredWidth - The target size
     * @param desiredHeight - The target size
     *
     * @return the target image scaled to fit the desired size
     */
    public static ImageIcon ā(ImageIcon icon, int desiredWidth, int desiredHeight) {
        int width = -1;
        int height = -1;
        // The smaller ratio picks the dimension to fix, and the other stays -1 so
        // getScaledInstance keeps the aspect ratio. For example, 400x200 into 100x100 gives 4.0 vs
        // 2.0, so width is fixed at 100 and the result is 100x50; 200x400 fixes height and gives
        // 50x100.
        if (((float)(icon.getIconWidth())/desiredWidth) < ((float)(icon.getIconHeight())/desiredHeight)) {
            height = desiredHeight;
        }
        else {
            width = desiredWidth;
        }

        Image scaled = icon.getImage().getScaledInstance(width,
                                                   height,
                                                   Image.SCALE_SMOOTH);
        // getScaledInstance produces its pixels lazily, so the tracker blocks until they are ready
        // and the returned icon reports its real size; an interrupt returns null.
        MediaTracker mt = new MediaTracker(dvaMainFrame.getRootFrame());
        mt.addImage(scaled, 0);
        try {
            mt.waitForID(0);
        }
        catch (InterruptedException ie) {
            return null;
        }
        return new ImageIcon(scaled);
    }
}
