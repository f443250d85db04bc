package velneto.ReplayUI.A;

import velneto.ReplayGuide.R;
import velneto.ReplayGuide.V;
import velneto.ReplayUI.Util.O;
import velneto.ReplayUI.Util.UIUtils;

import java.util.Vector;

import javax.swing.JDialog;

/**
 * This dialog display the shows from a guide and lets the user choose one
 * for the particular velneTo file being imported.  If there are multiple
 * shows in a guide then there will be some code trying to lead a smart
 * choice by parsing the show id from the file name.
 */
public class E extends javax.swing.JDialog {
	/**
	 * Fetched once in the constructor under the key "NO_ID_TABLE" and passed to the show table.
	 */
	private velneto.M.E noIdTable = null;

	/** True if the user hit cancel */
	private boolean cancelled = false;

	/** True if the user hit skip to skip just this one import file */
	private boolean skipped = false;

	/** After a successful selection from the user this is the selected show */
	private V selectedShow = null;

	/** The model for the table dispalying all the shows */
	private B showTableModel = new B();

	/** The shows of the guide listed in the table */
	private Vector shows = new Vector();

	/** The import file currently being considered by this dialog */
	private D importFile = null;

	/**
	 * Creates a new chooser shown over the specified parent dialog.
	 */
	public E(JDialog parent, velneto.M.E man) {
		// Modal: Ă(D) relies on setVisible(true) not returning until a handler hides the
		// dialog again.
		super(parent, true);
		initComponents();
		// The field initializer for parent runs before this constructor body even though it is
		// declared below, so this assignment stands.
		this.parent = parent;
		// Must come after initComponents, which creates showTable as an O; the casts here depend
		// on that.
		noIdTable = man.Ć("NO_ID_TABLE");
		((O)showTable).ā(noIdTable);
		((O)showTable).Ă();
	}

	/** This parent dialog */
	private JDialog parent = null;

	/**
	 * Parse the filename to see if there is a showid there.  If there is then
	 * look it up in the guide specified and return that one.
	 * @return show with the showid in file name or null if none
	 * @param importFile is the file to retrieve the show id from
	 */
	V findShowFromFileName(D importFile) {
		// Ć() is the file name minus its last four characters, so 1234.mpg is looked up as 1234.
		R guide = importFile.ă();
		String name = importFile.Ć();
		if (guide == null) {
			return null;
		}
		// Only a name that is wholly a decimal integer matches. For example "1234" looks up show
		// 1234, while "1234.evt" fails to parse. A null or non-numeric name, or any exception from
		// the lookup, gives null.
		try {
			// parseInt also accepts a leading sign, so a name of -5 is tried as show id -5.
			int showId = Integer.parseInt(name);
			return guide.ā(showId);
		} catch (Exception ex) {
			return null;
		}
	}

	/**
	 * Displays the dialog using the guide for the specified import file.
	 * If there is only a single show in the guide the user won't be prompted
	 * and that show will be returned.  If there is a showid in the filename
	 * those will be parsed and that show used if there are more than one show
	 * in the guide.
	 * @return true if the dialog was closed successfully with an import
	 * file (see getImportFile) or false if the dialog was cancelled or skipped
	 */
	public boolean Ă(D importFile) {
		// D caches only guides parsed as whole XML guides, so other guide files are read again on
		// each call.
		R guide = importFile.ă();
		// Returns false without touching cancelled, skipped or importFile, so those keep whatever
		// an earlier call left in them.
		if (guide == null) {
			return false;
		}
		int numShows = guide.Ă();
		// Ă() on D is the guide file, so this logs the guide's path.
		velneto.Logger.A.ă("Import file "+importFile.Ă().toString()
				+" has "+numShows+" shows");
		if (numShows == 0) {
			//If a guide is selected for import then there must be at least one show
			UIUtils.showError(parent, "The guide for Show "+importFile.Ĉ()
					+"\n is empty -- show can't be imported.\n\n"
					+"If the guide is all you have, try deleting it and importing again",
					"Empty Import Guide");
			// Skipped rather than cancelled, so ą() is true and the caller can move on to
			// its other files instead of stopping the whole import.
			cancelled = false;
			skipped = true; //Just skip this import
			return false;
		} else if (numShows == 1) {
			//If there is only one show then it has to be the one
			cancelled = false;
			skipped = false;
			selectedShow = guide.ą(0);
			this.importFile = importFile;
			// Every successful path binds the chosen show onto the import file, so getImportFile()
			// returns it ready to import.
			this.importFile.ā(selectedShow);
			velneto.Logger.A.ă("Using the one and only show for this import");
			return true;
		} else {
			//If there is more than one show then try to parse the show id from the file name
			selectedShow = findShowFromFileName(importFile);
			// A name with no match in the guide falls through to asking the user with the full
			// list.
			if (selectedShow != null) {
				cancelled = false;
				skipped = false;
				this.importFile = importFile;
				this.importFile.ā(selectedShow);
				velneto.Logger.A.ă("Using the parsed ShowID from the import file name");
				return true;
			}
		}

		// The dialog is reused between calls, so the rows from the previous guide are cleared
		// first.
		shows.removeAllElements();
		shows.ensureCapacity(numShows);
		// Rows follow the guide's own order, index 0 first, the same indexes used for the one-show
		// case.
		for (int ix = 0; ix < numShows;  ++ix) {
			shows.add(guide.ą(ix));
		}
		// Both the guide and the show list are handed to the model before the table is shown.
		showTableModel.ā(guide);
		showTableModel.ă(shows);
		// The full path, not just the name, so files with the same name in different folders can
		// be told apart.
		fileNameLabel.setText(importFile.getAbsolutePath());

		// Reset before showing so a result from the previous file can't carry into this one.
		cancelled = false;
		skipped = false;
		// Stays null until Select succeeds, so after Skip or Cancel getSelectedShow() returns
		// null.
		selectedShow = null;
		// Must be set before the dialog shows, since selectChosenShow binds the chosen show onto
		// this file.
		this.importFile = importFile;
		pack();
		// Centred over the parent each time, since pack() may have changed the size for the new
		// rows.
		setLocationRelativeTo(parent);
		//The dialog will be made visible and then when a show is chosen or cancelled
		//it will be made invisible
		setVisible(true);
		((O)showTable).ā();
		// The dialog is modal, so setVisible(true) above blocks until a handler hides it, and the
		// flags are read only after that. Select leaves both false, Skip sets skipped, and Cancel
		// or closing the window sets cancelled.
		return !cancelled && !skipped;
	}

	/**
	 * Tells if the user hit the Cancel button in the import dialog to cancel
	 * the import of all files, not just the one selected for import.
	 */
	public boolean isCancelled() {
		return cancelled;
	}

	/**
	 * Tells if the user hit the Skip button in the import dialog to skip the
	 * current file being chosen for import.
	 */
	public boolean ą() {
		return skipped;
	}

	/**
	 * Gets the show that was selected in this dialog.
	 * @see #Ă(D)
	 */
	public V getSelectedShow() {
		// Also filled without showing the dialog when the guide has one show or the file name
		// matched.
		return selectedShow;
	}

	/**
	 * Gets the import file with the selected show.
	 * @see #Ă(D)
	 */
	public D getImportFile() {
		// Holds the file from the last call that returned true or showed the table.
		return importFile;
	}

  /**
   * This is called when the user has clicked on the Select button or doubleclicked
   * on a selected row in the table which is the same as clicking on a selected
   * row then clicking on Select.
   */
  private void selectChosenShow() {
    // A click with nothing selected, including on an empty table, lands here and leaves the flags
    // unchanged.
    if (showTable.getSelectedRowCount() == 0) {
      UIUtils.showError(this, "You need to choose one show from this list that\n"+
          "describes the files you are about to import", "Must select a show");
    } else if (showTable.getSelectedRowCount() > 1) {
      UIUtils.showError(this, "You can choose only one show from this list to"+
          " describe this import", "Too many shows choosen");
    } else {
      // Exactly one row is selected here, so getSelectedRow() is that row; the index is passed to
      // the model unchanged.
      selectedShow = showTableModel.ĉ(showTable.getSelectedRow());
      importFile.ā(selectedShow);

      cancelled = false;
      skipped = false;
      // Only a valid choice hides the dialog; after an error message it stays open for another
      // try.
      setVisible(false);
    }
  }


  




	/** This method is called from within the constructor to
	 * initialize the form.
	 * WARNING: Do NOT modify this code. The content of this method is
	 * always regenerated by the Form Editor.
	 */
	private void initComponents()//GEN-BEGIN:initComponents
	{
		java.awt.GridBagConstraints gridBagConstraints;

		scrollPane = new javax.swing.JScrollPane();
		showTable = new O();
		titleLabel = new javax.swing.JLabel();
		messageLabel = new javax.swing.JLabel();
		instructionLabel = new javax.swing.JLabel();
		fileNameLabel = new javax.swing.JLabel();
		buttonPanel = new javax.swing.JPanel();
		selectButton = new javax.swing.JButton();
		skipButton = new javax.swing.JButton();
		cancelButton = new javax.swing.JButton();

		// The content is one column of rows: 0 title, 1 message, 2 file name, 3 instructions, 4
		// table, 5 buttons.
		getContentPane().setLayout(new java.awt.GridBagLayout());

		setTitle("Connect Import File to Show");
		addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent evt) {
				// Closing with the window's X counts as Cancel, not Skip.
				onWindowClosing(evt);
			}
		});

		scrollPane.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
		// With column auto-resize off and the horizontal bar always present, wide columns scroll
		// inside this fixed 400 by 250 area.
		scrollPane.setPreferredSize(new java.awt.Dimension(400, 250));
		// Font style 0 is plain; the same style and size are used on the labels and buttons below.
		showTable.setFont(new java.awt.Font("SansSerif", 0, 12));
		showTable.setModel(showTableModel);
		showTable.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
		showTable.setMaximumSize(new java.awt.Dimension(4000, 0));
		// With a zero preferred viewport size, the table's visible area comes from the scroll
		// pane's preferred size.
		showTable.setPreferredScrollableViewportSize(new java.awt.Dimension(0, 0));
		// A mouse listener rather than a selection listener, so a single click only selects and a
		// double click acts as Select.
		showTable.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				onTableClicked(evt);
			}
		});

		scrollPane.setViewportView(showTable);

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 4;
		// Only the table cell has weight, so it takes all extra space when the dialog is resized;
		// the other rows keep their preferred height.
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new java.awt.Insets(8, 8, 0, 8);
		getContentPane().add(scrollPane, gridBagConstraints);

		titleLabel.setFont(new java.awt.Font("SansSerif", 0, 18));
		titleLabel.setText("Import Show Chooser");
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints.insets = new java.awt.Insets(4, 12, 0, 4);
		getContentPane().add(titleLabel, gridBagConstraints);

		messageLabel.setFont(new java.awt.Font("SansSerif", 0, 12));
		messageLabel.setText("VelneTo could not determine which show the import file (shown below) is for.\n");
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints.insets = new java.awt.Insets(20, 8, 0, 8);
		getContentPane().add(messageLabel, gridBagConstraints);

		instructionLabel.setFont(new java.awt.Font("SansSerif", 0, 12));
		instructionLabel.setText("Please choose which of the shows listed below is for this import file by clicking on the correct show");
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints.insets = new java.awt.Insets(12, 8, 0, 8);
		getContentPane().add(instructionLabel, gridBagConstraints);

		fileNameLabel.setFont(new java.awt.Font("SansSerif", 0, 12));
		// Placeholder; Ă(D) replaces it with the import file's absolute path before showing.
		fileNameLabel.setText("Scooby Doos Creepy Crazy Caper");
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
		// The left inset of 30, against 8 for the other rows, indents the file name under the
		// message.
		gridBagConstraints.insets = new java.awt.Insets(8, 30, 0, 8);
		getContentPane().add(fileNameLabel, gridBagConstraints);

		// The buttons share a nested panel so all three sit together in row 5 of the outer grid.
		buttonPanel.setLayout(new java.awt.GridBagLayout());

		selectButton.setFont(new java.awt.Font("SansSerif", 0, 12));
		selectButton.setText("Select this show");
		selectButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				onSelectClicked(evt);
			}
		});

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.insets = new java.awt.Insets(4, 4, 4, 0);
		buttonPanel.add(selectButton, gridBagConstraints);

		skipButton.setFont(new java.awt.Font("SansSerif", 0, 12));
		skipButton.setText("Skip this Import File");
		skipButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				onSkipClicked(evt);
			}
		});

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.insets = new java.awt.Insets(4, 4, 4, 0);
		buttonPanel.add(skipButton, gridBagConstraints);

		cancelButton.setFont(new java.awt.Font("SansSerif", 0, 12));
		cancelButton.setText("Cancel");
		cancelButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				onCancelClicked(evt);
			}
		});

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 0;
		// Only the last button gets a right inset, so the row has 4 pixels on each outer edge.
		gridBagConstraints.insets = new java.awt.Insets(4, 4, 4, 4);
		buttonPanel.add(cancelButton, gridBagConstraints);

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 5;
		gridBagConstraints.insets = new java.awt.Insets(8, 4, 4, 4);
		// Row 5 has no fill or weight, so the button panel keeps its preferred size and stays
		// centred.
		getContentPane().add(buttonPanel, gridBagConstraints);

	}//GEN-END:initComponents

  /**
   * Registered on the table in initComponents; clicks on the scroll pane outside the rows don't
   * reach it.
   */
  private void onTableClicked(java.awt.event.MouseEvent evt)//GEN-FIRST:event_onTableClicked
  {//GEN-HEADEREND:event_onTableClicked
    // Only the second click of a burst selects; a third click reports a count of 3 and does
    // nothing.
    if (evt.getClickCount() == 2) {
      selectChosenShow();
    }
  }//GEN-LAST:event_onTableClicked
  /**
   * This handles the Select button
   */
  private void onSelectClicked(java.awt.event.ActionEvent evt)//GEN-FIRST:event_onSelectClicked
  {//GEN-HEADEREND:event_onSelectClicked
    // Same path as a double click on a row.
    selectChosenShow();
  }//GEN-LAST:event_onSelectClicked

  /**
   * This handles the Skip button
   */
  private void onSkipClicked(java.awt.event.ActionEvent evt)//GEN-FIRST:event_onSkipClicked
  {//GEN-HEADEREND:event_onSkipClicked
    // Both flags are set before hiding, because hiding is what releases Ă(D), which reads
    // them at once.
    cancelled = false;
    skipped = true;
    setVisible(false);
  }//GEN-LAST:event_onSkipClicked

  /**
   * This handles the Cancel button
   */
  private void onCancelClicked(java.awt.event.ActionEvent evt)//GEN-FIRST:event_onCancelClicked
  {//GEN-HEADEREND:event_onCancelClicked
    // Cancel makes Ă(D) return false with isCancelled() true, so a caller can tell it from Skip;
    // hiding the dialog releases Ă(D).
    cancelled = true;
    skipped = false;
    setVisible(false);
  }//GEN-LAST:event_onCancelClicked

  /**
   * If the user closes the dialog by hitting the X on the window
   * then cancel away.
   */
  private void onWindowClosing(java.awt.event.WindowEvent evt)//GEN-FIRST:event_onWindowClosing
  {//GEN-HEADEREND:event_onWindowClosing
    cancelled = true;
    skipped = false;
    setVisible(false);

  }//GEN-LAST:event_onWindowClosing






  // Variables declaration - do not modify//GEN-BEGIN:variables
  private javax.swing.JLabel titleLabel;
  private javax.swing.JButton skipButton;
  private javax.swing.JLabel instructionLabel;
  private javax.swing.JLabel messageLabel;
  private javax.swing.JTable showTable;
  private javax.swing.JButton cancelButton;
  private javax.swing.JScrollPane scrollPane;
  private javax.swing.JLabel fileNameLabel;
  private javax.swing.JPanel buttonPanel;
  private javax.swing.JButton selectButton;
  // End of variables declaration//GEN-END:variables


}
