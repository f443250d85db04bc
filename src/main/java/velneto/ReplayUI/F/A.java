/*
 * Presents a modal dialog where the user picks an export directory, a file naming scheme and
 * several yes/no export choices, and hands the result back through getters. A caller passes a
 * settings object to open, which loads its values into the widgets with loadSettings, shows the
 * dialog and blocks until Export, Cancel or the window close button hides it. Export runs
 * validateAndSave, which writes the directory, the naming scheme and the check box values back
 * into that same object, but only when every directory check passes. Most getters read from that
 * object, while the MPEG and delete choices live only in fields of the dialog and are reset on
 * every open.
 */
package velneto.ReplayUI.F;

import velneto.M.E;
import velneto.O.F;
import velneto.O.G;
import velneto.ReplayGuide.R;
import velneto.ReplayGuide.V;
import velneto.ReplayUI.Util.UIUtils;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/**
 * Dialog for choosing the options used when exporting shows
 */
public class A extends JDialog {
    /**
     * Frame the dialog centres itself on each time open shows it; it is assigned after
     * initComponents, so it is only used later, by open.
     */
    private Frame owner = null;
    /**
     * Settings object supplied by the latest open call; every settings getter dereferences it, so
     * it must be non-null whenever they are called, which holds between an open and the next
     * clearOptions.
     */
    private E options = null;
    /**
     * Outcome of the last showing: set to true by Cancel or the window close button, false by a
     * successful Export, and read by open once the modal dialog returns.
     */
    private boolean cancelled = false;
    /**
     * MPEG choice held here instead of in the settings object; loadSettings resets it to true on
     * every open, so the choice is not remembered between showings.
     */
    private boolean exportMpeg = true;
    /**
     * Delete choice, likewise held only here and reset to false on every open, so deletion has to
     * be chosen again each time.
     */
    private boolean deleteAfterExport = false;

    /**
     * Create a new dialog
     */
    public A(final Frame owner) {
        // Passing true makes the dialog modal, which is what lets open block in setVisible(true)
        // until one of the handlers hides the dialog.
        super(owner, true);
        // Creates every widget; loadSettings, validateAndSave and the enable methods assume these
        // fields are non-null.
        initComponents();
        this.owner = owner;
    }


    /**
     * Clear our reference to the options
     */
    public void clearOptions() {
        // After this, every settings getter throws a NullPointerException until open is called
        // again, because each dereferences options.
        options = null;
    }


    /**
     * Get the exporting options from the user via user interface
     */
    public boolean open(final E options,  
            final R replay, final V[] shows,
            final boolean hideLater) {
        // Reset first so the result of an earlier Cancel cannot carry over into this showing.
        cancelled = false;
        // Must be stored before loadSettings runs, because loadSettings fills each widget through
        // getters that read this object.
        this.options = options;
        loadSettings();
        // Only the array length is used, so three shows give the text "Exporting 3 shows".
        summaryLabel.setText("Exporting " + shows.length + " shows");
        // With hideLater true the later box is hidden, but validateAndSave still saves its
        // selection, which is the value loadSettings put there.
        laterCheckBox.setVisible(!hideLater);
        // Sizes the dialog after the summary text and the later box visibility have changed, so
        // the layout fits this showing.
        pack();
        setLocationRelativeTo(owner);
        // Blocks here because the dialog is modal; control returns only after onExport, onCancel
        // or onWindowClosing calls setVisible(false).
        setVisible(true);
        // True only when Export passed validation; Cancel or closing the window yields false.
        return !cancelled;
    }


    /**
     * Get the default export directory as selected by the user
     */
    public String getExportDirPath() {
        // Returns what options.Ă gives for the key EXPORT_DIR; after a successful Export this is
        // the absolute path that validateAndSave stored.
        return options.Ă("EXPORT_DIR");
    }


    public File getExportDirectory() {
        // Wraps the same path in a File without checking it again; existence, directory and write
        // checks happen only in validateAndSave.
        return new File(getExportDirPath());
    }


    /**
     * Get the file naming scheme selected by the user
     */
    public String getNamingScheme() {
        // Reads NAMING_SCHEME with SHOW_ID as the second argument; loadSettings and
        // validateAndSave both work with the five strings SHOW_ID, SHOW_TITLE, EPISODE_TITLE,
        // SHOW_EPISODE_TITLE and SHOW_TITLE_DATE.
        return options.ā("NAMING_SCHEME", "SHOW_ID");
    }


    /**
     * Check if the user elected to auto-number duplicate export filenames
     */
    public boolean isAutoNumber() {
        // Read with true as the second argument, the same way as the index and guide getters.
        return options.Ă("AUTO_NUMBER", true);
    }

    
    /**
     * Check if the user elected to export MPEG files
     */
    public boolean isExportMpeg() {
        // Comes from the dialog field, so after Cancel it is the true that loadSettings set, not
        // the box state the user left.
        return exportMpeg;
    }

    
    /**
     * Check if the user elected to export an Index file (.ndx & .evt)
     */
    public boolean isExportIndex() {
        // Backs indexCheckBox both when loading and, through the EXPORT_INDEX key, when saving.
        return options.Ă("EXPORT_INDEX", true);
    }
    
    
    /**
     * Check if the user elected to export a Guide file (.xml)
     */
    public boolean isExportGuide() {
        // Backs guideCheckBox both when loading and, through the EXPORT_GUIDE key, when saving.
        return options.Ă("EXPORT_GUIDE", true);
    }

    
    /**
     * Check if the user elected to delete the original shows after exporting
     * them to local files
     */
    public boolean isDeleteAfterExport() {
        // After Cancel this is the false set by loadSettings, since only validateAndSave copies
        // the check box value into the field.
        return deleteAfterExport;
    }


    /**
     * Check if the user elected to export the shows "queued-for-later"
     */
    public boolean isExportLater() {
        // Read with false as the second argument, unlike the auto-number, index and guide
        // settings, which pass true.
        return options.Ă("EXPORT_LATER", false);
    }
    
    
    /**
     * Load the saved options into the user interface, so that the user can make
     * changes to them
     */
    private void loadSettings() {
        // Every widget is filled from the getters or the fields, so options must already be
        // assigned when this runs.
        exportDirField.setText(getExportDirPath());

        autoNumberCheckBox.setSelected(isAutoNumber());

        indexCheckBox.setSelected(isExportIndex());
        guideCheckBox.setSelected(isExportGuide());

        // Not taken from the settings object: the delete box starts unticked on every open.
        deleteAfterExport = false;
        deleteCheckBox.setSelected(deleteAfterExport);

        // Likewise the MPEG box starts ticked on every open, whatever was chosen before.
        exportMpeg = true;
        mpegCheckBox.setSelected(exportMpeg);

        laterCheckBox.setSelected(isExportLater());

        // Maps the stored scheme string to its radio button; a string matching none of the four
        // tests leaves showIdRadio chosen. For example, EPISODE_TITLE selects episodeTitleRadio.
        String s = getNamingScheme();
        ButtonModel m = showIdRadio.getModel();
        if (s.equals("SHOW_TITLE")) {
            m = showTitleRadio.getModel();
        } else if (s.equals("EPISODE_TITLE")) {
            m = episodeTitleRadio.getModel();
        } else if (s.equals("SHOW_EPISODE_TITLE")) {
            m = showEpisodeTitleRadio.getModel();
        } else if (s.equals("SHOW_TITLE_DATE")) {
            m = showTitleDateRadio.getModel();
        }
        // Selecting through the group deselects whichever button was chosen during an earlier
        // showing.
        namingGroup.setSelected(m, true);
    }


    /**
     * Checks the directory field, showing an error and returning false at the first failure, and
     * only then copies every widget value into the settings object and the two fields. A false
     * return therefore leaves both untouched, and onExport keeps the dialog open.
     */
    private boolean validateAndSave() {
        // Validate the export directory, displaying errors as necessary
        String edir = exportDirField.getText().trim();
        // Because the text was trimmed, a field holding only spaces also fails here, and the
        // trimmed text is what the later checks use.
        if (edir.equals("")) {
            UIUtils.showError(
                    this,
                    "You must choose a directory to export shows to",
                    "Missing export directory");
            return false;
        }
        // Relative text resolves against the working directory of the process; the absolute form
        // is what gets compared and stored below.
        File f = new File(edir);
        // Rejects both a missing path and a path that names an ordinary file.
        if (!f.exists() || !f.isDirectory()) {
            UIUtils.showError(
                    this,
                    "The export directory you choose either doesn't exist or"
                    + " isn't a directory",
                    "Invalid export directory");
            return false;
        }
        // Checked only once the path is known to be an existing directory, so each error message
        // matches the actual problem.
        if (!f.canWrite()) {
            UIUtils.showError(
                    this,
                    "The export directory cannot be written to",
                    "Unable to write to directory");
            return false;
        }
        // Walks the entries of the G returned by velneto.ReplayGuide.E.ĉ(), comparing the export
        // directory with each entry's Ă(i) path.
        G replayGuideFolder = 
            velneto.ReplayGuide.E.ĉ();
        int num = replayGuideFolder.Ć();
        for (int i = 0; i < num; i++) {
            // Only entries whose Đ() check holds are compared
            if (!replayGuideFolder.ă(i).Đ()) {
                continue;
            }

            // Don't let the user export into this entry's directory
            if (replayGuideFolder.Ă(i).getAbsolutePath().equalsIgnoreCase(
                        f.getAbsolutePath())) {
                UIUtils.showError(
                        this,
                        "You cannot export shows into any of the"
                        + " VelneTo Local_Guide/Import directories\n"
                        + "Please choose another directory",
                        "Invalid export directory");
                return false;
            }
        }


        // Make sure the user doesn't write to the VelneTo Local_Guide/Import
        // directories
        G velnetoFolders = F.Ć();
        // Same case-insensitive absolute-path comparison against the entries of F.Ć(), this time
        // with no filter on which entries are checked.
        num = velnetoFolders.Ć();
        for (int i = 0; i < num; i++) {
            if (velnetoFolders.Ă(i).getAbsolutePath().equalsIgnoreCase(
                    f.getAbsolutePath())) {
                UIUtils.showError(
                        this,
                        "You cannot export shows into any of the VelneTo"
                        + " Local_Guide/Import directories\n"
                        + "Please choose another directory",
                        "Invalid export directory");
                return false;
            }
        }

        // Writes happen only here, after all checks, and the directory is stored in absolute form,
        // so getExportDirPath later returns an absolute path even if relative text was typed.
        options.Ă("EXPORT_DIR", f.getAbsolutePath());
        options.ā("AUTO_NUMBER", autoNumberCheckBox.isSelected());
        options.ā("EXPORT_INDEX", indexCheckBox.isSelected());
        options.ā("EXPORT_GUIDE", guideCheckBox.isSelected());
        options.ā("EXPORT_LATER", laterCheckBox.isSelected());
        // These two go to fields rather than to options, which is why their getters do not keep
        // the value across a new open.
        deleteAfterExport = deleteCheckBox.isSelected();
        exportMpeg = mpegCheckBox.isSelected();
        
        // Starts from SHOW_ID and lets the selected radio override it; the ButtonGroup allows only
        // one selection, so at most one branch applies. With showTitleDateRadio selected the
        // result is SHOW_TITLE_DATE, which loadSettings maps back to the same button next time.
        String nf = "SHOW_ID";
        if (showTitleRadio.isSelected()) {
            nf = "SHOW_TITLE";
        }
        if (episodeTitleRadio.isSelected()) {
            nf = "EPISODE_TITLE";
        }
        if (showEpisodeTitleRadio.isSelected()) {
            nf = "SHOW_EPISODE_TITLE";
        }
        if (showTitleDateRadio.isSelected()) {
            nf = "SHOW_TITLE_DATE";
        }
        options.Ă("NAMING_SCHEME", nf);


        return true;
        
    }

    
    /**
     * Enable or disable the delete-after-export option
     *
     */
    public void setDeleteEnabled(final boolean enabled) {
        // Changes only the enabled state; validateAndSave still copies the box's selection, which
        // loadSettings clears on every open.
        deleteCheckBox.setEnabled(enabled);
    }


    public boolean isDeleteEnabled() {
        // Reports the state last set through setDeleteEnabled, which persists while the same
        // dialog is reused.
        return deleteCheckBox.isEnabled();
    }

    
    /**
     * Builds all widgets and lays them out in nested GridBagLayout panels. By gridy, mainPanel
     * holds the title and summary (row 0), the directory row (1), the naming panel (2), the
     * options panel (3) and the buttons (4). The listeners attached here are the only paths that
     * hide the dialog.
     */
    private void initComponents() {
        namingGroup = new ButtonGroup();
        mainPanel = new JPanel();
        namingPanel = new JPanel();
        showIdRadio = new JRadioButton();
        showTitleRadio = new JRadioButton();
        episodeTitleRadio = new JRadioButton();
        showEpisodeTitleRadio = new JRadioButton();
        autoNumberCheckBox = new JCheckBox();
        showTitleDateRadio = new JRadioButton();
        buttonPanel = new JPanel();
        cancelButton = new JButton();
        exportButton = new JButton();
        optionsPanel = new JPanel();
        indexCheckBox = new JCheckBox();
        guideCheckBox = new JCheckBox();
        deleteCheckBox = new JCheckBox();
        noteLabel1 = new JLabel();
        noteLabel2 = new JLabel();
        mpegCheckBox = new JCheckBox();
        laterCheckBox = new JCheckBox();
        titleLabel = new JLabel();
        summaryLabel = new JLabel();
        directoryPanel = new JPanel();
        directoryLabel = new JLabel();
        exportDirField = new JTextField();
        browseButton = new JButton();
        GridBagConstraints gridBagConstraints1;
        setTitle("Export Show(s) to ...");
        // Closing from the title bar goes through onWindowClosing and therefore counts as Cancel.
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent evt) {
                onWindowClosing(evt);
            }
        });
        mainPanel.setLayout(new GridBagLayout());
        namingPanel.setLayout(new GridBagLayout());
        namingPanel.setBackground(new Color(153, 255, 255));
        namingPanel.setBorder(new TitledBorder(null,
            "Export File Naming Scheme", 0, 0, new Font("SansSerif", 1, 12)));
        namingPanel.setOpaque(false);
        showIdRadio.setFont(new Font("SansSerif", 0, 12));
        showIdRadio.setText("Show ID (1020002312)");
        // Every naming radio joins namingGroup, so selecting one deselects the others, which
        // validateAndSave relies on.
        namingGroup.add(showIdRadio);
        showIdRadio.setOpaque(false);
        // In namingPanel the radio buttons stack in column 0, rows 0 to 4, while the auto-number
        // box sits beside the first one in column 1.
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.insets = new Insets(4, 4, 0, 4);
        namingPanel.add(showIdRadio, gridBagConstraints1);
        showTitleRadio.setFont(new Font("SansSerif", 0, 12));
        showTitleRadio.setText("Show Title (The Simpsons)");
        namingGroup.add(showTitleRadio);
        showTitleRadio.setOpaque(false);
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.insets = new Insets(4, 4, 0, 4);
        namingPanel.add(showTitleRadio, gridBagConstraints1);
        episodeTitleRadio.setFont(new Font("SansSerif", 0, 12));
        episodeTitleRadio.setText("Episode Title (Barts dog gets an F)");
        namingGroup.add(episodeTitleRadio);
        episodeTitleRadio.setOpaque(false);
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 2;
        // The longer labels span both columns so that the auto-number box in column 1 does not
        // squeeze them.
        gridBagConstraints1.gridwidth = 2;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.insets = new Insets(4, 4, 0, 4);
        namingPanel.add(episodeTitleRadio, gridBagConstraints1);
        showEpisodeTitleRadio.setFont(new Font("SansSerif", 0, 12));
        showEpisodeTitleRadio.setText("Show Title/Episode "
            + "(The Simpson - Bart gets an F)");
        namingGroup.add(showEpisodeTitleRadio);
        showEpisodeTitleRadio.setOpaque(false);
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 3;
        gridBagConstraints1.gridwidth = 2;
        gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints1.insets = new Insets(4, 4, 0, 4);
        namingPanel.add(showEpisodeTitleRadio, gridBagConstraints1);
        autoNumberCheckBox.setFont(new Font("SansSerif", 0, 12));
        autoNumberCheckBox.setText("Auto-number duplicate filenames?");
        autoNumberCheckBox.setOpaque(false);
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = GridBagConstraints.EAST;
        gridBagConstraints1.insets = new Insets(4, 4, 0, 4);
        namingPanel.add(autoNumberCheckBox, gridBagConstraints1);
        showTitleDateRadio.setFont(new Font("SansSerif", 0, 12));
        showTitleDateRadio.setText("Show Title/Date "
            + "(The Simpsons - 2002-08-01)");
        namingGroup.add(showTitleDateRadio);
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 4;
        gridBagConstraints1.gridwidth = 2;
        gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints1.insets = new Insets(4, 4, 0, 4);
        namingPanel.add(showTitleDateRadio, gridBagConstraints1);
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.gridwidth = 2;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.insets = new Insets(6, 4, 0, 4);
        // namingPanel takes row 2 of mainPanel, spans two columns and is stretched horizontally.
        mainPanel.add(namingPanel, gridBagConstraints1);
        buttonPanel.setLayout(new GridBagLayout());
        buttonPanel.setOpaque(false);
        cancelButton.setFont(new Font("SansSerif", 0, 12));
        cancelButton.setText("Cancel");
        cancelButton.setOpaque(false);
        // Cancel only records the outcome and hides the dialog; see onCancel.
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(final ActionEvent evt) {
                onCancel(evt);
            }
        });

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.insets = new Insets(4, 4, 4, 4);
        buttonPanel.add(cancelButton, gridBagConstraints1);
        exportButton.setFont(new Font("SansSerif", 0, 12));
        exportButton.setText("Export");
        exportButton.setOpaque(false);
        // Export runs validation before hiding; see onExport.
        exportButton.addActionListener(new ActionListener() {
            public void actionPerformed(final ActionEvent evt) {
                onExport(evt);
            }
        });

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.insets = new Insets(4, 4, 4, 0);
        // Export sits in column 0, to the left of Cancel in column 1.
        buttonPanel.add(exportButton, gridBagConstraints1);
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 4;
        gridBagConstraints1.gridwidth = 2;
        gridBagConstraints1.insets = new Insets(4, 4, 4, 4);
        mainPanel.add(buttonPanel, gridBagConstraints1);
        optionsPanel.setLayout(new GridBagLayout());
        optionsPanel.setBorder(new TitledBorder(null, "Export Options", 0, 0,
                new Font("SansSerif", 1, 12)));
        optionsPanel.setOpaque(false);
        indexCheckBox.setFont(new Font("SansSerif", 0, 12));
        indexCheckBox.setText("Export Shows Index Files? (.ndx & .evt)");
        indexCheckBox.setOpaque(false);
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 5;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.insets = new Insets(4, 20, 0, 4);
        optionsPanel.add(indexCheckBox, gridBagConstraints1);
        guideCheckBox.setFont(new Font("SansSerif", 0, 12));
        guideCheckBox.setText("Export Shows Guide File? (.xml)");
        guideCheckBox.setOpaque(false);
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 6;
        gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
        // weighty 1.0 on the last row gives any spare height to that row, so the boxes above stay
        // packed at the top.
        gridBagConstraints1.weighty = 1.0;
        gridBagConstraints1.insets = new Insets(4, 20, 4, 4);
        optionsPanel.add(guideCheckBox, gridBagConstraints1);
        deleteCheckBox.setFont(new Font("SansSerif", 0, 12));
        deleteCheckBox.setText("Delete Show after its successfully exported?");
        deleteCheckBox.setOpaque(false);
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.insets = new Insets(4, 4, 0, 4);
        optionsPanel.add(deleteCheckBox, gridBagConstraints1);
        noteLabel1.setFont(new Font("SansSerif", 0, 12));
        noteLabel1.setText("Note: If you expect to ever import the "
            + "show(s) into VelneTo,");
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.insets = new Insets(12, 4, 0, 4);
        optionsPanel.add(noteLabel1, gridBagConstraints1);
        noteLabel2.setFont(new Font("SansSerif", 0, 12));
        noteLabel2.setText("you should include the Index and Guide in the export");
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 3;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.insets = new Insets(4, 4, 0, 4);
        optionsPanel.add(noteLabel2, gridBagConstraints1);
        mpegCheckBox.setFont(new Font("SansSerif", 0, 12));
        mpegCheckBox.setText("Export MPEG Video Files? (.mpg)");
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 4;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.insets = new Insets(4, 20, 0, 4);
        optionsPanel.add(mpegCheckBox, gridBagConstraints1);
        laterCheckBox.setFont(new Font("SansSerif", 0, 12));
        laterCheckBox.setText("Schedule Export for 'Later'");
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.insets = new Insets(0, 4, 0, 4);
        optionsPanel.add(laterCheckBox, gridBagConstraints1);
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 3;
        gridBagConstraints1.gridwidth = 2;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.insets = new Insets(6, 4, 6, 4);
        mainPanel.add(optionsPanel, gridBagConstraints1);
        titleLabel.setFont(new Font("SansSerif", 0, 18));
        titleLabel.setText("Export Show(s) Setup");
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints1.insets = new Insets(4, 4, 0, 0);
        mainPanel.add(titleLabel, gridBagConstraints1);
        summaryLabel.setFont(new Font("SansSerif", 0, 12));
        summaryLabel.setText("asdasd");
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.anchor = GridBagConstraints.EAST;
        gridBagConstraints1.insets = new Insets(4, 4, 0, 4);
        // Sits in column 1 of row 0, right-aligned opposite the title; open sets its text before
        // pack, so the packed width follows the show count.
        mainPanel.add(summaryLabel, gridBagConstraints1);
        directoryPanel.setLayout(new GridBagLayout());
        directoryPanel.setOpaque(false);
        directoryLabel.setFont(new Font("SansSerif", 0, 12));
        directoryLabel.setText("Export Directory");
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.ipadx = 2;
        gridBagConstraints1.anchor = GridBagConstraints.EAST;
        gridBagConstraints1.insets = new Insets(4, 4, 0, 0);
        directoryPanel.add(directoryLabel, gridBagConstraints1);
        exportDirField.setFont(new Font("SansSerif", 0, 12));
        // Minimum and preferred size are both 220 by 19, so GridBagLayout keeps the field at least
        // that wide when space is tight.
        exportDirField.setMinimumSize(new Dimension(220, 19));
        exportDirField.setPreferredSize(new Dimension(220, 19));
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.insets = new Insets(4, 4, 0, 0);
        directoryPanel.add(exportDirField, gridBagConstraints1);
        browseButton.setFont(new Font("SansSerif", 0, 12));
        browseButton.setText("Browse ...");
        browseButton.setOpaque(false);
        // Browse fills the text field only; nothing is validated until Export.
        browseButton.addActionListener(new ActionListener() {
            public void actionPerformed(final ActionEvent evt) {
                onBrowse(evt);
            }
        });
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 2;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.insets = new Insets(4, 8, 0, 4);
        directoryPanel.add(browseButton, gridBagConstraints1);
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.gridwidth = 2;
        gridBagConstraints1.insets = new Insets(10, 4, 0, 4);
        mainPanel.add(directoryPanel, gridBagConstraints1);
        // The content pane of a JDialog uses BorderLayout by default, so "Center" gives mainPanel
        // all of it.
        getContentPane().add(mainPanel, "Center");
    }
    /**
     * Starts the folder chooser at the typed path only when that path exists, otherwise passes
     * null. A null result from velneto.ReplayUI.Util.A.ā leaves the field unchanged; a non-null
     * one replaces it without validation.
     */
    private void onBrowse(final ActionEvent evt) {
        String d = null;
        File f = new File(exportDirField.getText());
        if (f.exists()) {
            d = f.getAbsolutePath();
        }
        
        String action = "Select a folder to export files to";
        String edir = velneto.ReplayUI.Util.A.ā(this, action, d);
        if (edir != null) {
            exportDirField.setText(edir);
        }
    }

    private void onExport(final ActionEvent evt) {
        // On failure the dialog is not hidden, so the error is already shown, the modal dialog
        // stays up and open stays blocked.
        if (!validateAndSave()) {
            return;
        }
        // Set before hiding, because open resumes as soon as setVisible(false) runs and then reads
        // this field.
        cancelled = false;
        setVisible(false);
        return;
    }

    private void onCancel(final ActionEvent evt) {
        // Set before hiding for the same reason; nothing is saved, so the settings object keeps
        // the values it had before this showing.
        cancelled = true;
        setVisible(false);
        return;
    }

    private void onWindowClosing(final WindowEvent evt) {
        // Gives the same outcome as Cancel.
        cancelled = true;
        setVisible(false);
        return;
    }


    /**
     * Widgets assigned by initComponents in the constructor, before any other method can use them.
     */
    private JCheckBox autoNumberCheckBox;
    private JButton browseButton;
    private JPanel buttonPanel;
    private JButton cancelButton;
    private JCheckBox deleteCheckBox;
    private JRadioButton episodeTitleRadio;
    private JButton exportButton;
    private JTextField exportDirField;
    private JCheckBox guideCheckBox;
    private JCheckBox indexCheckBox;
    private JCheckBox laterCheckBox;
    private JCheckBox mpegCheckBox;
    private JPanel optionsPanel;
    private JPanel directoryPanel;
    private JLabel summaryLabel;
    private JLabel directoryLabel;
    private JLabel titleLabel;
    private JLabel noteLabel1;
    private JLabel noteLabel2;
    private JPanel mainPanel;
    private ButtonGroup namingGroup;
    private JPanel namingPanel;
    private JRadioButton showTitleDateRadio;
    private JRadioButton showEpisodeTitleRadio;
    private JRadioButton showIdRadio;
    private JRadioButton showTitleRadio;
    
}
