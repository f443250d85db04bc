package velneto.ReplayUI.A;

import velneto.ReplayGuide.O;
import velneto.velneTo;

import java.awt.Component;
import java.awt.Frame;

/**
 * A simple dialog to display while importing.  This will have two progress
 * bars, one for the entire import going and one for the current file being
 * imported.
 *
 */
public class F extends javax.swing.JDialog implements Runnable {
  /** The component this dialog is shown over */
  private Component parent = null;
  /**
   * Set by ā(D[], boolean); Ă() reads its length, so that call must come first.
   */
  private D importFiles[] = null;
  /**
   * Passed to the importer as is for every file; stays null if ā(O) is never called.
   */
  private O options = null;
  private boolean deleteAfterImport = false;
  /**
   * Set on the Swing event thread by Cancel or by closing the window, and read by the import
   * thread after each file.
   */
  private boolean cancelled = false;
  private Thread importThread = null;
  private velneto.ReplayGuide.E guideManager = null;

  /** This is the object that will actually do the work */
  private velneto.ReplayGuide.C importer = null;

  /** Keeps the current show progress bar moving while a file is imported */
  private ProgressUpdater updater = new ProgressUpdater();


  /** Creates an instance of this dialog */
  public F(Frame parent) {
    // Modal, so Ă()'s setVisible(true) blocks its caller while the work happens in run().
    super(parent, true);
    guideManager = velneto.ReplayGuide.E.Ą();
    this.parent = parent;
    initComponents();
    velneTo.getVelneTo();
    // The updater is handed over once per dialog; its run() waits until setFile wakes it and
    // returns only after finish().
    velneTo.ā(updater, "Import Progress Updator");
  }

  /**
   * This is how you specify the files to be imported come the time to run
   * the import.  To actually run the import you must call Ă()
   */
  public void ā(D importFiles[], boolean delete) {
    // The array is copied so later changes to the caller's array don't alter the run; the elements
    // themselves are shared. A null array throws here.
    this.importFiles = new D[importFiles.length];
    System.arraycopy(importFiles, 0, this.importFiles, 0, importFiles.length);
    this.deleteAfterImport = delete;
  }

  public void ā(O options) {
    this.options = options;
  }

  /**
   * Imports a file locally.
   */
  boolean importShow(D importFile, O options, boolean deleteSource) {
    // Created on first use and reused for every file. Until then the cancel handlers have no
    // importer to stop and only set the flag.
    if (importer == null) importer = new velneto.ReplayGuide.C();
    // Every per-file setting is passed again on each call, because one importer is reused for all
    // files.
    importer.Ĉ();
    importer.ā(options);
    importer.ā(importFile.ą());
    importer.ă(importFile.ć());
    // The .evt file is optional and passed only when it exists; the .mpg and .ndx paths are passed
    // unchecked.
    if (importFile.ā().exists()) {
      importer.Ă(importFile.ā());
    }
    // Passes the guide with the show bound to the file, which is null if none was bound.
    importer.ā(importFile.ă(), importFile.Ą());
    // The source is deleted only after the importer reports success; a failed delete is just
    // logged and the file still counts as imported.
    if (!importer.ā(deleteSource)) {
      velneto.Logger.A.ă("Importer not able to completely import show "+importFile);
      return false;
    } else {
      if (deleteSource) {
        // Ă() on D is the guide file, so only the guide is deleted here; deleteSource was also
        // passed to the importer above.
        if (!importFile.Ă().delete()) {
          velneto.Logger.A.ā("Unable to delete "+importFile.Ă()
              +" after importer");
        }
      }
      return true;
    }
  }

  /**
   * Starts the actual import and displays the dialog.
   */
  public void Ă() {
    // Both bars start at zero; the per-show bar gets its maximum in setFile.
    totalProgressBar.setValue(0);
    showProgressBar.setValue(0);
    // The total bar counts files, and run() sets it to ix+1 as each file starts. For example, with
    // 3 files the first shows "Importing 1 of 3" at one third.
    totalProgressBar.setMaximum(importFiles.length);
    pack();
    setLocationRelativeTo(parent);
    // Cleared here and again at the start of run(), so a cancel from an earlier run doesn't carry
    // over.
    cancelled = false;
    velneto.Logger.A.ă("IMPORT:: About to start importer thread");
    // Must start before setVisible(true) below: the dialog is modal, so that call blocks this
    // caller until run() hides it.
    velneTo.ā(this, "Local Show Importer");
    setVisible(true);
    return;

  }

  /**
   * Does the dirty work of importing the selected shows.
   */
  public void run() {
    // Any exception ends the loop but still falls through to finish() and hiding the dialog, so
    // the caller blocked in Ă() is always released.
    try {
      cancelled = false;
      importThread = Thread.currentThread();

      // Files are imported in array order, one at a time on this thread.
      for (int ix = 0; ix < importFiles.length;  ++ix) {
        D importFile = importFiles[ix];
        totalProgressBar.setValue(ix+1);
        //Try for a pretty exciting import status bar here
        totalProgressBar.setString("Importing "+(ix+1)+" of "+importFiles.length);

        // The per-file bar is reset before the import starts, and pause() after it stops sampling
        // between files.
        updater.setFile(importFile);
        if (!importShow(importFile, options, deleteAfterImport)) {
          // A failure after cancel is expected, so it isn't logged.
          if (!cancelled) {
            //If this was intentional then no problem.  If the importer wasn't able
            //to import all of the show files or that file then post an error
            //and continue on.
            velneto.Logger.A.Ą("Unable to import file "+importFiles[ix].toString());
          }
        }
        updater.pause();
        // Cancel is checked only between files, after the current one returns.
        if (cancelled) break;
      }
    } catch (Exception ex) {
      // Logs the exception's toString, which includes its class name.
      velneto.Logger.A.Ą("Import stopped before all files were imported: "+ex);
    }
    // Reached after the loop ends or an exception is caught, so the updater thread ends with the
    // import.
    updater.finish();
    // Hidden on the Swing event thread, since run() is on the import thread; hiding is what
    // releases the caller blocked in Ă().
    javax.swing.SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        setVisible(false);
      }
    });
  }

  /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    private void initComponents()//GEN-BEGIN:initComponents
    {
        java.awt.GridBagConstraints gridBagConstraints;

        headingLabel = new javax.swing.JLabel();
        entireImportLabel = new javax.swing.JLabel();
        currentShowLabel = new javax.swing.JLabel();
        cancelButton = new javax.swing.JButton();
        totalProgressBar = new javax.swing.JProgressBar();
        showProgressBar = new javax.swing.JProgressBar();

        getContentPane().setLayout(new java.awt.GridBagLayout());

        setTitle("Import Progress...");
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                onWindowClosing(evt);
            }
        });

        headingLabel.setFont(new java.awt.Font("SansSerif", 0, 18));
        headingLabel.setText("Importing Show(s)...");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(8, 8, 0, 8);
        getContentPane().add(headingLabel, gridBagConstraints);

        entireImportLabel.setFont(new java.awt.Font("SansSerif", 0, 12));
        entireImportLabel.setText("Entire Import");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.SOUTHEAST;
        gridBagConstraints.weighty = 0.5;
        gridBagConstraints.insets = new java.awt.Insets(12, 4, 0, 0);
        getContentPane().add(entireImportLabel, gridBagConstraints);

        currentShowLabel.setFont(new java.awt.Font("SansSerif", 0, 12));
        currentShowLabel.setText("Current Show");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHEAST;
        gridBagConstraints.insets = new java.awt.Insets(4, 8, 0, 0);
        getContentPane().add(currentShowLabel, gridBagConstraints);

        cancelButton.setFont(new java.awt.Font("SansSerif", 0, 12));
        cancelButton.setText("Cancel");
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onCancelClicked(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.insets = new java.awt.Insets(8, 8, 8, 8);
        getContentPane().add(cancelButton, gridBagConstraints);

        totalProgressBar.setFont(new java.awt.Font("SansSerif", 1, 12));
        // Placeholder values; Ă() and run() replace them.
        totalProgressBar.setValue(50);
        totalProgressBar.setMinimumSize(new java.awt.Dimension(100, 16));
        totalProgressBar.setPreferredSize(new java.awt.Dimension(400, 16));
        totalProgressBar.setString("Importing 5 of 88 files");
        totalProgressBar.setStringPainted(true);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.SOUTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 0.5;
        gridBagConstraints.insets = new java.awt.Insets(12, 8, 0, 8);
        getContentPane().add(totalProgressBar, gridBagConstraints);

        showProgressBar.setFont(new java.awt.Font("SansSerif", 1, 12));
        showProgressBar.setMaximumSize(new java.awt.Dimension(32767, 99));
        showProgressBar.setMinimumSize(new java.awt.Dimension(100, 16));
        showProgressBar.setPreferredSize(new java.awt.Dimension(400, 16));
        showProgressBar.setStringPainted(true);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 0.5;
        gridBagConstraints.insets = new java.awt.Insets(4, 8, 0, 8);
        getContentPane().add(showProgressBar, gridBagConstraints);

    }//GEN-END:initComponents

  private void onCancelClicked(java.awt.event.ActionEvent evt)//GEN-FIRST:event_onCancelClicked
  {//GEN-HEADEREND:event_onCancelClicked
    // Only requests a stop; the dialog stays up until run() sees the flag after the current file
    // and hides itself.
    cancelled = true;
    if (importer != null) importer.Ć();
  }//GEN-LAST:event_onCancelClicked

  private void onWindowClosing(java.awt.event.WindowEvent evt)//GEN-FIRST:event_onWindowClosing
  {//GEN-HEADEREND:event_onWindowClosing
    //If the window is closed then set cancel so that we know to stop
    cancelled = true;
    // Same as Cancel, and the dialog likewise stays open until run() hides it.
    if (importer != null) importer.Ć();
  }//GEN-LAST:event_onWindowClosing
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JLabel headingLabel;
    private javax.swing.JLabel entireImportLabel;
    private javax.swing.JProgressBar showProgressBar;
    private javax.swing.JLabel currentShowLabel;
    private javax.swing.JButton cancelButton;
    private javax.swing.JProgressBar totalProgressBar;
    // End of variables declaration//GEN-END:variables

  /**
   * Makes sure that the status bar shows movement even if the import itself
   * is hung up reading or writing files for a long time.  We do this so that
   * the user knows we're doing stuff.
   */
  class ProgressUpdater implements Runnable {
    boolean active = false;
    boolean finished = false;

    /**
     * Sizes in whole KB; lastKb is the highest reading shown so far for the current file.
     */
    int totalKb = 0;
    int lastKb = 0;
    int lastPercent = 0;
    D file = null;
    String fileName = null;
    /**
     * One buffer reused to build the bar text, for example "<show> - 25%".
     */
    StringBuffer text = new StringBuffer();

    /**
     * The update thread doesn't actually start until the file is set and then
     * it updates periodically until finish is called.
     */
    public void setFile(D file) {
      this.file = file;
      // Whole kilobytes, truncated: 5,000,000 bytes gives 4882.
      totalKb = (int)(file.ą().length()/1024);
      lastKb = 0;
      lastPercent = 0;
      // Needs a show bound to the file, since toString() on a null show throws here.
      fileName = file.Ą().toString();
      // The bar's maximum and value are both in KB. A file under 1 KB gives a maximum of 0, and
      // the percent division in run() then yields a float infinity, which casts to
      // Integer.MAX_VALUE rather than throwing.
      showProgressBar.setMaximum(totalKb);
      showProgressBar.setValue(lastKb);
      // The text starts at 0% for each new file.
      text.setLength(0);
      text.append(fileName);
      text.append(" - ");
      text.append(0);
      text.append("%");
      showProgressBar.setString(text.toString());
      // active is set before notifying so the waiting loop sees it on waking. notifyAll needs the
      // monitor, hence the synchronized block.
      active = true;
      synchronized (this) {
        notifyAll();
      }
    }

    /**
     * Tells the updater to hold off while the actual import goes off.  Remember
     * that setFile can still be called.
     */
    public void pause() {
      // No notify is needed; the loop sees this after its current 100 ms wait.
      active = false;
    }

    /**
     * Tells the updater to shutdown.
     */
    public void finish() {
      // Repeat calls do nothing; finished is set before notifying so a waiting run() wakes and
      // exits.
      if (finished) return;
      active = false;
      finished = true;
      synchronized (this) {
        notifyAll();
      }
    }

    /**
     * Doesn't return until finish is called.
     */
    public void run() {
      int newKb = 0;
      int percent = 0;
      // finished is checked at the top of every pass, so finish() during a pause or a timed wait
      // ends the loop on the next pass.
      while (!finished) {
        if (!active) {
          // While paused, the loop waits without a timeout until setFile or finish notifies, then
          // re-checks finished.
          synchronized (this) {
            try {
              wait();
              // Logged each time the loop wakes from the untimed wait, whether by setFile or
              // finish.
              velneto.Logger.A.ă("Import timer now running");
            } catch (InterruptedException ex) {
            }
          }
          // Loops back so finished and active are checked again before sampling.
          continue;
        }
        synchronized (this) {
          try {
            // Samples about every 100 ms while a file is active.
            wait(100);
          } catch (InterruptedException ex) {
          }
          // pause() may have been called during the wait.
          if (!active) continue;
        }
        if (file == null) continue;

        // Divided by 1024 so it is in the same KB units as totalKb.
        newKb = (int)(importer.ċ()/1024);
        // The bar only moves forward; a smaller reading is ignored until it passes lastKb, which
        // setFile resets to 0.
        if (newKb <= lastKb) continue;
        // Remembered before the percent check, so a rise within the same percent still counts
        // toward the next one.
        lastKb = newKb;

        // Float division, since int division would stay 0 until the end: 2500 of 10000 KB gives
        // 25.
        percent = (int)((float)newKb/totalKb*100.0);
        // The bar is redrawn only when the whole percent changes. Its value is in KB because
        // setFile made totalKb the maximum.
        if (percent != lastPercent) {
          text.setLength(0);
          text.append(fileName);
          text.append(" - ");
          text.append(percent);
          text.append("%");
          showProgressBar.setValue(lastKb); //the actual displayed size will be in pixels
          showProgressBar.setString(text.toString());
          lastPercent = percent;
        }
      }
    }
  }
}
