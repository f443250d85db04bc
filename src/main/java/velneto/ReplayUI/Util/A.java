package velneto.ReplayUI.Util;

import velneto.velneTo;

import java.awt.Component;
import java.awt.Frame;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InterruptedIOException;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.ProgressMonitorInputStream;
import javax.swing.filechooser.FileFilter;

/**
 * Common file dialogs used within the system: selecting directories,
 * selecting files, choosing a save location and copying files.
 */

public class A {
    
    /**
     * Shared by every caller. Only the three-argument ā updates it, and only when no start
     * directory is passed in.
     */
    private static String lastDir = "";
    
    /**
     * This is an instance method, but it returns the static directory shared by every caller.
     */
    public String getLastDirectory() {
        return lastDir;
    }

    /**
     * Asks the user to choose a directory from a list, then returns the path
     * to the directory (or returns null if the user selects CANCEL).
     */
    public static String ā(Component parent, String msg) {
        return ā(parent,msg,null);
    }
    
    public static String ā(Component parent, String msg, String dir) {

        // This keeps whether the caller supplied a directory, because dir is overwritten on the
        // next line.
        String startDir = dir;        
        if (dir == null) dir = lastDir;
        
        UIUtils.ā();
        JFileChooser fc = new JFileChooser(dir);
        fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        fc.setApproveButtonText("Select");
        fc.setDialogTitle(msg);
        if (fc.showOpenDialog(parent) != JFileChooser.APPROVE_OPTION) return null;

        String selected = fc.getSelectedFile().getAbsolutePath();
        // An explicit start directory never replaces the shared last directory; only browsing from
        // the default does.
        if (startDir == null) lastDir = selected;
        return selected;
    }

    /**
     * One chooser is shared by chooseFile and chooseFiles, so it keeps its current folder between
     * calls. Each call must reset the dialog type, selection mode, title and filters that the
     * other call may have changed.
     */
    private static JFileChooser fc = null;
    
    /**
     * Asks the user to choose a file from a list, then returns the path to
     * that file (or returns null if the user selects CANCEL).  A filter is
     * offered for each of the supplied extensions.
     */
    public static String chooseFile(Component parent, String msg, String[] exts) {
        // An empty initial path means no file is preselected.
        return Ă(parent, msg, exts, "");
    }

    /**
     * Same as chooseFile, but can specify an initial selected file.
     */
    public static String Ă(Component parent, String msg, String[] exts, String initial) {
        
        UIUtils.ā();
        if (fc == null) fc = new JFileChooser();

        fc.setDialogType(JFileChooser.OPEN_DIALOG);
        fc.setMultiSelectionEnabled(false);
        fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
        fc.setDialogTitle(msg);
        // This removes every filter, including the accept-all filter and those left by an earlier
        // call, so only the requested extensions are offered.
        FileFilter[] filters = fc.getChoosableFileFilters();
        for (int i=0;i< filters.length;i++) fc.removeChoosableFileFilter(filters[i]);
        // exts must not be null. Each extension gets a leading dot, e.g. "mpg" becomes ".mpg".
        for (int i=0;i< exts.length;i++) fc.addChoosableFileFilter(new K(("."+exts[i])));

        if (initial != null && !initial.equals("")) fc.setSelectedFile(new File(initial));
        if (fc.showOpenDialog(parent) != JFileChooser.APPROVE_OPTION) {
            return null;
        } else {
            return fc.getSelectedFile().getAbsolutePath();
        }
    }
    
    /**
     * Asks the user to choose one or more files from a list, then returns
     * those files (or returns null if the user selects CANCEL).  A filter is
     * offered for each of the supplied extensions.
     */
    public static File[] chooseFiles(Component parent, String msg, String[] exts) {
        return ā(parent, msg, exts, null);
    }
    
    /**
     * Same as chooseFiles, but can specify an initial directory to display or
     * an initial selected file.
     */
    public static File[] ā(Component parent, String msg, String[] exts, String initial) {

        UIUtils.ā();
        if (fc == null) fc = new JFileChooser();

        fc.setDialogType(JFileChooser.OPEN_DIALOG);
        fc.setMultiSelectionEnabled(true);
        fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
        fc.setDialogTitle(msg);

        FileFilter[] filters = fc.getChoosableFileFilters();
        for (int i=0;i< filters.length;i++) fc.removeChoosableFileFilter(filters[i]);
        for (int i=0;i< exts.length;i++) fc.addChoosableFileFilter(new K(("."+exts[i])));
        // An existing file is preselected. A directory, or a path that does not exist, becomes the
        // folder shown instead.
        if (initial != null && !initial.equals("")) {
            File f = new File(initial);
            if (f.isFile())
                fc.setSelectedFile(f);
            else
                fc.setCurrentDirectory(f);
        }

        if (fc.showOpenDialog(parent) != JFileChooser.APPROVE_OPTION) {
            return null;
        } else {
            return fc.getSelectedFiles();
        }
    }    
    
    /**
     * The save chooser is kept apart from the open chooser so their settings and folders don't
     * mix.
     */
    private static JFileChooser save = null;
    /**
     * Asks user for path to save data at
     */
    public static String saveFile(Frame parent, String ext, final String showname) {

        // Characters that Windows forbids in file names are replaced, e.g. "A/B: C" becomes "A B
        // C". A double quote becomes a single quote and * becomes +.
        final String defName = showname.replace('|',' ').
                                        replace('<',' ').
                                        replace('>',' ').
                                        replace('"','\'').
                                        replace('*','+').
                                        replace(':',' ').
                                        replace('/',' ').
                                        replace('\\',' ');

        UIUtils.ā();
        if (save == null) save = new JFileChooser();

        save.setDialogTitle("Save "+ext+" as ...");
        save.setDialogType(JFileChooser.SAVE_DIALOG);
        save.setFileSelectionMode(JFileChooser.FILES_ONLY);
        save.setSelectedFile(new File(defName));

        FileFilter[] filters = save.getChoosableFileFilters();
        for (int i=0;i< filters.length;i++) save.removeChoosableFileFilter(filters[i]);
        // Here the extension is passed to K as given, with no dot added.
        save.addChoosableFileFilter(new K(ext));

        // When the user changes folder, the suggested name is re-selected inside the new folder.
        save.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent e) {
                if (e.getPropertyName().equals("directoryChanged")) {
                    save.setSelectedFile(new File(save.getCurrentDirectory(), defName));
                }
            }
        });

        // The loop shows the dialog again whenever the user declines to overwrite. Cancelling the
        // save dialog itself returns null.
        while(true) {
            if (save.showSaveDialog(parent) != JFileChooser.APPROVE_OPTION) return null;
            String fn  = save.getSelectedFile().getAbsolutePath();
            if (new File(fn).exists()) {
                int resp = JOptionPane.showConfirmDialog(parent, "Overwrite "+fn+"?",
                    "Confirm overwrite", JOptionPane.OK_CANCEL_OPTION);
                // Any answer other than OK, including closing the prompt, goes back to the file
                // chooser.
                if (resp == JOptionPane.OK_OPTION) return fn;

            } else {
                return fn;
            }
        }
    }
    
    /**
     * Copies a file from the source to the destination.  An existing
     * destination file is replaced, after asking the user when required.
     *
     * @param src         Full path to the source file to copy
     * @param dest        Full path to the destination file that will be copied
     * @param show        Title to display in the progress bar of the copy.
     * @return 0 if the copy succeeded, 1 if it failed, 2 if it was cancelled
     *         or the existing file was not to be overwritten
     */
    public static int copyFile(String src, String dest, String show) {

        File srcfile = new File(src);
        File destfile = new File(dest);

        // Delete existing file if it exists...
        if (destfile.exists() && !destfile.isDirectory()) {
            // When velneTo.ć() is true, the existing file is replaced without asking.
            if (!velneTo.ć()) {
                int resp = JOptionPane.showConfirmDialog(null, "Overwrite "+destfile+"?", show, JOptionPane.OK_CANCEL_OPTION);
                // Any answer other than OK, including closing the prompt, stops the copy.
                if (resp != JOptionPane.OK_OPTION) return 2;
            }
            
            // The old file is removed before copying starts, so it is gone even if the copy below
            // fails.
            boolean deleted = destfile.delete();
            if (!deleted) {
                velneto.Logger.A.Ą("Unable to delete existing file "
                                       +destfile+" when trying to copy file "+src);
                return 1;
            }
        }

        try {
            // show may still be null at this point. The overwrite prompt above has already used it
            // as its title.
            if (show == null) {
                show = "Copying "+src+" to "+dest;
            }
            // If the user cancels the progress monitor, read throws InterruptedIOException, which
            // is handled below as a cancel.
            try (ProgressMonitorInputStream fis = new ProgressMonitorInputStream(null,show+"\n",new java.io.FileInputStream(srcfile));
                 java.io.FileOutputStream fos = new java.io.FileOutputStream(destfile)) {
                byte[] buf = new byte[8192];
                int len = 0;
                while ((len = fis.read(buf))!= -1) fos.write(buf,0,len);
            }

        } catch (InterruptedIOException ie) {
            // The partial copy is removed, and 2 reports a cancel, matching the declined-overwrite
            // case.
            destfile.delete();
            velneto.Logger.A.Ć("Copying of file "+src+" to "+dest+
                    " was interrupted on puposes");
            return 2;

        } catch (Exception e) {
            // The partial copy is removed on any other failure, and 1 reports an error.
            destfile.delete();
            velneto.Logger.A.Ą("Copying of file "+src+" to "+dest+
                                      " failed -- "+e.getMessage());
            if (velneTo.Ė()) e.printStackTrace();
            return 1;
        }

        // An empty source still creates the destination, so it counts as success.
        if (destfile.exists()) {
            return 0;

        } else {
            return 1;
        }
    }
}
