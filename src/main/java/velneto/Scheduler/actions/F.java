/*
 * Presents a three-tab Swing editor for an exportShowAction and moves its settings between the
 * widgets and the action. ā(D) chooses the action, Ă() fills the widgets through restoreDisplay
 * and sets editing, and ā(boolean) runs validateAndSave once as a dry run and, when saving, a
 * second time to write the values back, then clears editing; ą() drops edits. Each state method
 * locks on the panel, and while editing is set a new action is ignored. Most selection filters
 * pair a don't-consider radio with a match radio and a text field: an empty stored string selects
 * the first radio and disables the field, and a non-empty one selects the second.
 */
package velneto.Scheduler.actions;

import velneto.ReplayUI.Util.UIUtils;
import velneto.Scheduler.B;
import velneto.Scheduler.D;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.UIManager;

/*
 * F.java()
 * 
 *        
 * This class is responsible for presenting a graphical interface allowing the user to
 * edit a ExportShowAction class.  
 *
 */

public class F extends javax.swing.JTabbedPane  implements B {
    
    /**
     * Pink marks a field whose value failed validateAndSave. validBackground puts white back on
     * each field as soon as it passes, so only the field that stopped the check stays flagged.
     */
    Color errorBackground = new Color(255, 200, 200);
    Color validBackground = Color.white;
    
    /**
     * The exportShowAction being edited. It is null until ā(D) receives one, and Ă() returns false
     * while it is null.
     */
    private exportShowAction currentAction = null;
    /**
     * True from a successful Ă() until ā(boolean) succeeds or ą() runs. It gates ă() and
     * ā(boolean), and while it is set ā(D) ignores any new action.
     */
    private boolean editing ;
    private boolean unusedFlag  ;
    
    public F() {
        // UIManager.put changes a shared look-and-feel default, so the grey selected-tab colour
        // applies to any tabbed pane whose UI is installed after this call, anywhere in the
        // program.
        UIManager.put("TabbedPane.selected", new Color (204, 204, 204));
	editing  = false;
        initComponents();
    }
    
    
    // Stops editing without saving
    public void ą()
    {
        // Only the flag changes. The widgets keep their text until the next Ă() calls
        // restoreDisplay and overwrites them from the action, so nothing typed is written back.
        synchronized (this)
	{
	    editing = false;
	}
    }
    
    // Returns the action being edited
    public D Ą()
    {
        D t;
        synchronized (this)
	{
	    // Read under the lock and returned after it is released. The result is null when no action
	    // has been set.
	    t = currentAction;
	}
	return t;
    }
    
    // Whether the editor is currently editing
    public boolean ā()
    {
        boolean t;
        synchronized (this)
	{
	    t = editing;
	}
	return t;
    }
    
    // Refreshes the display while editing
    public void ă()
    {
        synchronized (this)
	{
	    // Before Ă() or after an edit ends, this does nothing, so it cannot overwrite widgets that
	    // are not showing an action.
	    if (editing)
		restoreDisplay();
	}
    }
    
    // Validates the input and optionally saves it to the action
    public boolean ā(boolean save)
    {
	synchronized (this)
	{
	    // Without an edit in progress there is nothing in the widgets to check, so the call fails
	    // at once without showing a dialog.
	    if (!editing)
		return false;
	    
	    // Dry run: every check runs and any error dialog appears, but the action is not touched.
	    // The save pass writes the enabled flag, description and filters as it goes, so only this
	    // first pass keeps a later failure from leaving the action half changed.
	    if (!validateAndSave(false))
		return false;
	    
	    // With save false the method still ends the edit on success, so a check-only call also
	    // releases the form's hold on the action. When saving, the second pass repeats each check
	    // on the same widget values while it writes.
	    if (save)
		if (!validateAndSave(true))
		    return false;
	    
	    // Clearing editing lets ā(D) accept another action and makes the next Ă() reload from
	    // currentAction.
	    editing = false;
	    return true;
	}
    }
    
    
    // Sets the action to edit, ignored while editing
    public void ā(D action)
    {
	synchronized (this)
	{
	    // Ignored during an edit, so a save cannot write these widgets into an action they were
	    // not filled from.
	    if (editing)
		return;
	    
	    // A null, or any D that is not an exportShowAction, fails the instanceof test and is
	    // dropped without notice, leaving currentAction as it was.
	    if (!(action instanceof exportShowAction))
		return;
	    
	    currentAction = (exportShowAction)action;
	    return;
	}
    }
    
    // Starts editing the current action
    public boolean Ă()
    {
	synchronized (this)
	{
	    if (currentAction == null)
		return false;
	    
	    // A repeated call returns true without calling restoreDisplay, so text the user has
	    // already typed survives.
	    if (editing)
		return true;
	    
	    // Both steps run under the lock, so another thread calling ă() or ā(boolean) sees either
	    // the old state or a fully filled form.
	    restoreDisplay();
	    editing = true;
	    return true;
	}
    }
    
    /**
     * Shows one stored filter string in its radio pair and field; validateText is the reverse. For
     * example, "" selects the don't-consider radio and leaves an empty, disabled field, while
     * "News" selects the match radio and shows News in an enabled field. value must not be null,
     * since equals is called on it.
     */
    public void setTextOption(String value, JTextField valueField, ButtonGroup bGroup, JRadioButton dontConsiderRadio, JRadioButton useValueRadio)
    {
	if (value.equals(""))
	{
	    // ButtonGroup.setSelected changes the button model directly and fires no ActionEvent, so
	    // the radio handlers that enable or disable the field do not run; the field state is
	    // therefore set here by hand.
	    bGroup.setSelected(dontConsiderRadio.getModel(), true);
	    valueField.setText("");
	    valueField.setEnabled(false);
	}
	else
	{
	    bGroup.setSelected(useValueRadio.getModel(), true);
	    valueField.setText(value);
	    valueField.setEnabled(true);
	}
	
    }
    
    /**
     * Combo-box version of setTextOption: rebuilds the box's model from options, then chooses the
     * radio. Null options give an empty model and force the don't-consider side; the short-circuit
     * || then skips value, which may be null, but with options present value must be non-null.
     */
    public void setComboOption(String value, String[] options, JComboBox box, ButtonGroup bGroup, JRadioButton dontConsiderRadio, JRadioButton useValueRadio)
    {
        if (options != null)
            box.setModel(new javax.swing.DefaultComboBoxModel(options));
        else
            box.setModel(new javax.swing.DefaultComboBoxModel());
        
        if ((options == null) || (value.equals("")))
        {
            bGroup.setSelected(dontConsiderRadio.getModel(), true);
            // Index -1 leaves the box with no selected item, matching the disabled, don't-consider
            // state.
            box.setSelectedIndex(-1);
            box.setEnabled(false);
        }
        else
        {
            bGroup.setSelected(useValueRadio.getModel(), true);
            box.setSelectedItem(value);
            box.setEnabled(true);
        }
    }
    
    /**
     * Reads one radio-pair filter for validateAndSave. Only the don't-consider radio decides the
     * branch: when it is selected the result is "" whatever the field holds; otherwise it is the
     * trimmed text, or null after an error dialog when that text is empty. Callers treat null as a
     * reason to stop and "" as no filter.
     */
    public String validateText(String uiName, JTextField valueField, JRadioButton dontConsiderRadio, JRadioButton useValueRadio)
    {
        if (dontConsiderRadio.isSelected())
        {
            valueField.setBackground(validBackground);
            // The empty string is the marker setTextOption reads back as don't consider, so saving
            // and reloading keeps the radio choice.
            return "";
        }
        
        // Trimmed, so "  News " comes back as "News" and text of spaces only counts as missing.
        String v = valueField.getText().trim();
        if (v.equals(""))
        {
            valueField.setBackground(errorBackground);
            JOptionPane.showMessageDialog(this, "You must supply a value for " + uiName, "Missing required value", JOptionPane.ERROR_MESSAGE);
            return null;
        }
        
        valueField.setBackground(validBackground);
        return v;
    }
    
    /**
     * Same contract as validateText for a combo box: "" when the don't-consider radio is selected,
     * otherwise the trimmed selected item, or null after an error dialog. The item is cast to
     * String, so the box must hold strings.
     */
    public String validateCombo(String uiName, JComboBox comboBox, JRadioButton dontConsiderRadio, JRadioButton useValueRadio)
    {
        if (dontConsiderRadio.isSelected())
        {
            comboBox.setBackground(validBackground);
            return "";
        }
        
        String v = (String)comboBox.getSelectedItem();
        if (v != null)
            v = v.trim();
        
        // Covers both no selection (null, as after setSelectedIndex(-1)) and an item that trims to
        // nothing.
        if ((v == null) || (v.equals("")))
        {
            comboBox.setBackground(errorBackground);
            JOptionPane.showMessageDialog(this, "You must choose a value for " + uiName, "Missing required value", JOptionPane.ERROR_MESSAGE);
            return null;
        }
        
        comboBox.setBackground(validBackground);
        return v;
    }
    
    
    /**
     * Checks the form from top to bottom and, when save is true, writes each value into
     * currentAction as soon as it passes. Order: enabled flag, description, seven text filters,
     * age, export directory, then checkbox and naming options, which cannot fail. The first
     * failure flags its field, shows a dialog and returns false; later fields go unchecked, and in
     * a save pass earlier ones are already written.
     */
    private boolean validateAndSave(boolean save)
    {
        // -1 stands for no age limit. It is kept when the age box is clear and is the value
        // restoreDisplay reads as unticked.
        int age = -1;
        
        // Written before any check can fail; ā(boolean) covers this by running a dry pass first.
        if (save)
	    currentAction.enabled = enabledCheckBox.isSelected();
	
	
        // Trimmed, so a description of spaces only is rejected.
        String v = descriptionField.getText().trim();
	if (v.equals(""))
	{
	    descriptionField.setBackground(errorBackground);
	    JOptionPane.showMessageDialog(this, "You must supply a value for this actions description", "Missing required value", JOptionPane.ERROR_MESSAGE);
            return false;
	}
	
	if (save)
	    currentAction.setDescription(v);
	descriptionField.setBackground(validBackground);
	
	
        // Validate the Show Title
        v = validateText("Show Titles", showTitleField, dontConsiderShowTitleRadio, showTitleMatchRadio);
        if (v == null)
            return false;
	// Stores the trimmed text, or "" when the filter is off. restoreDisplay hands the same value
	// back to setTextOption.
	if (save)
	    currentAction.œ = v;

	
	// Validate the Episode Title
        v = validateText("Episode Titles", episodeTitleField, dontConsiderEpisodeTitleRadio, episodeTitleMatchRadio);
        if (v == null)
            return false;
	if (save)
	    currentAction.Ň = v;
	
	// Validate the Episode Description
        v = validateText("Episode Descriptions", episodeDescriptionField, dontConsiderEpisodeDescRadio, episodeDescMatchRadio);
        if (v == null)
            return false;
	if (save)
	    currentAction.Ŋ = v;
        
        // Validate the DVR name
        v = validateText("ReplayTV Devices", deviceField, scanAllDevicesRadio, scanDeviceMatchRadio);
        if (v == null)
            return false;
	if (save)
	    currentAction.ň = v;
	
	
        // Validate the Replay Category
        v = validateText("ReplayTV Categories", categoryField, scanAllCategoriesRadio, scanCategoryMatchRadio);
        if (v == null)
            return false;
	if (save)
	    currentAction.Ő = v;
	
	// Validate the Replay Channel Theme
        v = validateText("ReplayTV Channels/themes", channelThemeField, scanAllChannelsRadio, channelThemeMatchRadio);
        if (v == null)
            return false;
	if (save)
	    currentAction.Ō = v;
	

	// Validate the TV Channel Name
        v = validateText("TV Channels", channelField, dontConsiderChannelRadio, channelMatchRadio);
        // The TV channel pair has a true don't-consider radio, and its trimmed text goes to Ŏ.
        if (v == null)
            return false;
	if (save)
	    currentAction.Ŏ = v;
	
        // Validate the Age
	if (ageCheckBox.isSelected())
        {
            // Reached only while the age box is ticked; with it clear, the field text is ignored
            // and -1 is stored.
            try {
                // The raw text is parsed without trimming: "30" gives 30, while " 30", "3.5" or ""
                // throws NumberFormatException and is reported below.
                age = Integer.parseInt(ageField.getText());
            }
            catch (Exception e)
            {
                ageField.setBackground(errorBackground);
                JOptionPane.showMessageDialog(this, "You must enter the age of shows in days as a positive, valid number between 1 and 999", "Invalidate show export age", JOptionPane.ERROR_MESSAGE);
                return false;
            }
            
            // Zero and negative numbers are rejected, so a stored age is at least 1 and cannot
            // match the -1 marker; any larger int is accepted.
            if (age <= 0)
            {
                ageField.setBackground(errorBackground);
                JOptionPane.showMessageDialog(this, "You must enter the age of shows in days as a positive, valid number between 1 and 999", "Invalidate show export age", JOptionPane.ERROR_MESSAGE);
                return false;
            }
            
            if (save)
                currentAction.Ņ = age;
        }
        else
        {
            // Writing -1 when the box is clear is what makes restoreDisplay show it unticked, with
            // an empty field, next time.
            if (save)
                currentAction.Ņ = -1;
        }
        // Reached on both branches, clearing any error colour left from an earlier attempt.
        ageField.setBackground(validBackground);

        
        // Trimmed. initComponents seeds this field with a single space, so an untouched field
        // counts as empty and is rejected.
        String exportDir = exportDirectoryField.getText().trim();
        if (exportDir.equals(""))
	{
	    exportDirectoryField.setBackground(errorBackground);
	    JOptionPane.showMessageDialog(this, "You must supply a directory shows will be exported to", "Missing required value", JOptionPane.ERROR_MESSAGE);
            return false;
	}
        // Three file-system checks, in order and each with its own message: the path must exist,
        // be a directory and be writable. A relative path resolves against the process working
        // directory, and a path to an ordinary file passes the first check but fails the second.
        File dir = new File(exportDir);
        if (!dir.exists())
        {
            exportDirectoryField.setBackground(errorBackground);
            UIUtils.showError(this, "The export directory does not exist or cannot be found", "Invalid export directory");
            return false;
        }
        if (!dir.isDirectory())
        {
            exportDirectoryField.setBackground(errorBackground);
            UIUtils.showError(this, "The entered export directory does not appear to actually be a directory", "Invalid export directory");
            return false;
        }
        if (!dir.canWrite())
        {
            exportDirectoryField.setBackground(errorBackground);
            UIUtils.showError(this, "The export directory cannot be written to", "Invalid export directory");
            return false;
        }
        
        exportDirectoryField.setBackground(validBackground);
        // Stored in its trimmed form, the same string that passed the checks above.
        if (save)
            currentAction.Œ = exportDir;
        
        // Checkboxes and the naming box have no invalid state, so nothing here can fail. They are
        // written only in the save pass, after every check above has passed.
        if (save)
        {
            currentAction.ŏ = autoNumberCheckBox.isSelected();
            currentAction.ŕ = (exportGuideCheckBox.isSelected());
            currentAction.ņ = exportIndexCheckBox.isSelected();
            currentAction.ō = namingSchemeBox.ā();
            // When namingSchemeBox.ā() yields null, the scheme falls back to the fixed name
            // SHOW_EPISODE_TITLE, so a save never stores null in ō.
            if (currentAction.ō == null)
                currentAction.ō = "SHOW_EPISODE_TITLE";
            
            currentAction.ŋ = (deleteAfterExportCheckBox.isSelected());
            currentAction.ń = regExpCheckBox.isSelected();
            currentAction.Ŕ =  turnDvrOffCheckBox.isSelected();
        }
	
	return true;
    }
    
    
    /**
     * Inverse of validateAndSave: copies each action field into its widget, so a save without
     * changes writes the same values back. A field added to one of the two methods needs its
     * counterpart in the other.
     */
    private void restoreDisplay()
    {
	// With no action, the widgets are left as they are.
	if (currentAction == null)
	    return;
	
        enabledCheckBox.setSelected(currentAction.enabled);
        // Read straight from the field here, while validateAndSave writes it through
        // setDescription.
        descriptionField.setText(currentAction.description);
        
        // Same pair order as in validateAndSave: show title, episode title, episode description,
        // device, category, channel theme, TV channel.
        setTextOption(currentAction.œ, showTitleField, showTitleGroup, dontConsiderShowTitleRadio, showTitleMatchRadio);
        setTextOption(currentAction.Ň, episodeTitleField, episodeTitleGroup, dontConsiderEpisodeTitleRadio, episodeTitleMatchRadio);
        setTextOption(currentAction.Ŋ, episodeDescriptionField, episodeDescriptionGroup, dontConsiderEpisodeDescRadio, episodeDescMatchRadio);
        setTextOption(currentAction.ň, deviceField, deviceGroup, scanAllDevicesRadio, scanDeviceMatchRadio);
        setTextOption(currentAction.Ő, categoryField, categoryGroup, scanAllCategoriesRadio, scanCategoryMatchRadio);
        setTextOption(currentAction.Ō, channelThemeField, channelThemeGroup, scanAllChannelsRadio, channelThemeMatchRadio);
        setTextOption(currentAction.Ŏ, channelField, channelGroup, dontConsiderChannelRadio, channelMatchRadio);

        // -1 means no age limit: the box is cleared and the field emptied and disabled. Any other
        // value, for example 7, ticks the box and shows 7 in an enabled field.
        if (currentAction.Ņ == -1)
        {
            ageCheckBox.setSelected(false);
            ageField.setText("");
            ageField.setEnabled(false);
        }
        else
        {
            ageCheckBox.setSelected(true);
            ageField.setText(String.valueOf(currentAction.Ņ));
            ageField.setEnabled(true);
        }
        
        regExpCheckBox.setSelected(currentAction.ń);
        turnDvrOffCheckBox.setSelected(currentAction.Ŕ);
        
        exportDirectoryField.setText(currentAction.Œ);
        // Hands the stored naming string to the one-argument ā of namingSchemeBox, the counterpart
        // of the ā() read in validateAndSave.
        namingSchemeBox.ā(currentAction.ō);
        autoNumberCheckBox.setSelected(currentAction.ŏ);
        exportGuideCheckBox.setSelected(currentAction.ŕ);
        exportIndexCheckBox.setSelected(currentAction.ņ);
        deleteAfterExportCheckBox.setSelected(currentAction.ŋ);
	
        velneto.Logger.A.ă("EXPORT:  Restored display of action settings");
    }
    
    /**
     * Builds the three tabs, in the order added: Show To Export, Advanced Selection and Export
     * Options. Each filter is a titled panel with its own GridBagLayout: the don't-consider radio
     * spans row 0, the match radio sits at row 1, column 0, and the stretching text field beside
     * it at column 1. The don't-consider radios start selected until restoreDisplay sets every
     * widget from the action.
     */
    private void initComponents() {
        
        showTitleGroup = new javax.swing.ButtonGroup();
        episodeTitleGroup = new javax.swing.ButtonGroup();
        episodeDescriptionGroup = new javax.swing.ButtonGroup();
        unusedGroup = new javax.swing.ButtonGroup();
        deviceGroup = new javax.swing.ButtonGroup();
        categoryGroup = new javax.swing.ButtonGroup();
        channelThemeGroup = new javax.swing.ButtonGroup();
        channelGroup = new javax.swing.ButtonGroup();
        showToExportPanel = new javax.swing.JPanel();
        showTitlePanel = new javax.swing.JPanel();
        showTitleMatchRadio = new javax.swing.JRadioButton();
        dontConsiderShowTitleRadio = new javax.swing.JRadioButton();
        showTitleField = new javax.swing.JTextField();
        episodeTitlePanel = new javax.swing.JPanel();
        episodeTitleMatchRadio = new javax.swing.JRadioButton();
        dontConsiderEpisodeTitleRadio = new javax.swing.JRadioButton();
        episodeTitleField = new javax.swing.JTextField();
        episodeDescriptionPanel = new javax.swing.JPanel();
        episodeDescMatchRadio = new javax.swing.JRadioButton();
        dontConsiderEpisodeDescRadio = new javax.swing.JRadioButton();
        episodeDescriptionField = new javax.swing.JTextField();
        actionControlsPanel = new javax.swing.JPanel();
        enabledCheckBox = new javax.swing.JCheckBox();
        descriptionLabel = new javax.swing.JLabel();
        descriptionField = new javax.swing.JTextField();
        regExpCheckBox = new javax.swing.JCheckBox();
        advancedPanel = new javax.swing.JPanel();
        devicePanel = new javax.swing.JPanel();
        scanDeviceMatchRadio = new javax.swing.JRadioButton();
        scanAllDevicesRadio = new javax.swing.JRadioButton();
        deviceField = new javax.swing.JTextField();
        turnDvrOffCheckBox = new javax.swing.JCheckBox();
        categoryPanel = new javax.swing.JPanel();
        scanCategoryMatchRadio = new javax.swing.JRadioButton();
        scanAllCategoriesRadio = new javax.swing.JRadioButton();
        categoryField = new javax.swing.JTextField();
        channelPanel = new javax.swing.JPanel();
        channelMatchRadio = new javax.swing.JRadioButton();
        dontConsiderChannelRadio = new javax.swing.JRadioButton();
        channelField = new javax.swing.JTextField();
        channelThemePanel = new javax.swing.JPanel();
        channelThemeMatchRadio = new javax.swing.JRadioButton();
        scanAllChannelsRadio = new javax.swing.JRadioButton();
        channelThemeField = new javax.swing.JTextField();
        agePanel = new javax.swing.JPanel();
        ageCheckBox = new javax.swing.JCheckBox();
        ageField = new javax.swing.JTextField();
        daysAgoLabel = new javax.swing.JLabel();
        exportOptionsTabPanel = new javax.swing.JPanel();
        destinationPanel = new javax.swing.JPanel();
        exportDirectoryLabel = new javax.swing.JLabel();
        exportDirectoryField = new javax.swing.JTextField();
        browseButton = new javax.swing.JButton();
        namingSchemeLabel = new javax.swing.JLabel();
        namingSchemeBox = new velneto.ReplayUI.Util.H();
        autoNumberCheckBox = new javax.swing.JCheckBox();
        exportOptionsPanel = new javax.swing.JPanel();
        exportGuideCheckBox = new javax.swing.JCheckBox();
        exportIndexCheckBox = new javax.swing.JCheckBox();
        postProcessPanel = new javax.swing.JPanel();
        deleteAfterExportCheckBox = new javax.swing.JCheckBox();

        // In these java.awt.Font calls, style 0 is Font.PLAIN and 1 is Font.BOLD; panel titles use
        // bold SansSerif and controls use plain 12-point fonts.
        setFont(new java.awt.Font("Dialog", 0, 12));
        showToExportPanel.setLayout(new java.awt.GridBagLayout());

        showTitlePanel.setLayout(new java.awt.GridBagLayout());

        showTitlePanel.setBorder(new javax.swing.border.TitledBorder(null,
                "Select Shows by Shows Title", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,
                javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("SansSerif", 1, 12)));
        showTitleMatchRadio.setFont(new java.awt.Font("Dialog", 0, 12));
        showTitleMatchRadio.setText("Select only shows whose title matches");
        // Putting both radios of a filter in one ButtonGroup makes them mutually exclusive, which
        // setTextOption relies on when it selects one through the group.
        showTitleGroup.add(showTitleMatchRadio);
        // Runs on user clicks only; selection made through the group in setTextOption does not
        // reach these handlers.
        showTitleMatchRadio.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onShowTitleMatchSelected(evt);
            }
        });

        java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.insets = new java.awt.Insets(4, 4, 4, 0);
        showTitlePanel.add(showTitleMatchRadio, gridBagConstraints1);

        dontConsiderShowTitleRadio.setFont(new java.awt.Font("Dialog", 0, 12));
        // Starts selected so a fresh form shows this filter off until restoreDisplay runs.
        dontConsiderShowTitleRadio.setSelected(true);
        dontConsiderShowTitleRadio.setText("Don't consider show titles");
        showTitleGroup.add(dontConsiderShowTitleRadio);
        dontConsiderShowTitleRadio.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onShowTitleIgnoreSelected(evt);
            }
        });

        java.awt.GridBagConstraints gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 0;
	// gridwidth 2 lets the don't-consider radio span both columns used by the match radio and
	// field below it.
	gridBagConstraints2.gridwidth = 2;
        gridBagConstraints2.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints2.insets = new java.awt.Insets(4, 4, 0, 4);
        showTitlePanel.add(dontConsiderShowTitleRadio, gridBagConstraints2);

        java.awt.GridBagConstraints gridBagConstraints3 = new java.awt.GridBagConstraints();
        gridBagConstraints3.gridx = 1;
        gridBagConstraints3.gridy = 1;
        gridBagConstraints3.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints3.anchor = java.awt.GridBagConstraints.WEST;
        // weightx 1.0 gives the text field all extra width, so it grows with the window while the
        // radio keeps its size.
        gridBagConstraints3.weightx = 1.0;
        gridBagConstraints3.insets = new java.awt.Insets(4, 4, 4, 4);
        showTitlePanel.add(showTitleField, gridBagConstraints3);

        java.awt.GridBagConstraints gridBagConstraints4 = new java.awt.GridBagConstraints();
        gridBagConstraints4.gridx = 0;
        gridBagConstraints4.gridy = 1;
        gridBagConstraints4.gridwidth = 3;
        gridBagConstraints4.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints4.weightx = 1.0;
        gridBagConstraints4.insets = new java.awt.Insets(4, 4, 0, 4);
        // Row 1 of the first tab: the action controls take row 0, and the episode title and
        // description panels take rows 2 and 3.
        showToExportPanel.add(showTitlePanel, gridBagConstraints4);

        episodeTitlePanel.setLayout(new java.awt.GridBagLayout());

        episodeTitlePanel.setBorder(new javax.swing.border.TitledBorder(null,
                "Select Shows by Episode Title", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,
                javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("SansSerif", 1, 12)));
        episodeTitleMatchRadio.setFont(new java.awt.Font("Dialog", 0, 12));
        episodeTitleMatchRadio.setText("Select only shows with episodes matching");
        episodeTitleGroup.add(episodeTitleMatchRadio);
        episodeTitleMatchRadio.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onEpisodeTitleMatchSelected(evt);
            }
        });

        java.awt.GridBagConstraints gridBagConstraints5 = new java.awt.GridBagConstraints();
        gridBagConstraints5.gridx = 0;
        gridBagConstraints5.gridy = 1;
        gridBagConstraints5.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints5.insets = new java.awt.Insets(4, 4, 4, 0);
        episodeTitlePanel.add(episodeTitleMatchRadio, gridBagConstraints5);

        dontConsiderEpisodeTitleRadio.setFont(new java.awt.Font("Dialog", 0, 12));
        dontConsiderEpisodeTitleRadio.setSelected(true);
        dontConsiderEpisodeTitleRadio.setText("Don't consider episode titles");
        episodeTitleGroup.add(dontConsiderEpisodeTitleRadio);
        dontConsiderEpisodeTitleRadio.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onEpisodeTitleIgnoreSelected(evt);
            }
        });

        java.awt.GridBagConstraints gridBagConstraints6 = new java.awt.GridBagConstraints();
        gridBagConstraints6.gridx = 0;
        gridBagConstraints6.gridy = 0;
	gridBagConstraints6.gridwidth = 2;
        gridBagConstraints6.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints6.insets = new java.awt.Insets(4, 4, 0, 4);
        episodeTitlePanel.add(dontConsiderEpisodeTitleRadio, gridBagConstraints6);

        java.awt.GridBagConstraints gridBagConstraints7 = new java.awt.GridBagConstraints();
        gridBagConstraints7.gridx = 1;
        gridBagConstraints7.gridy = 1;
        gridBagConstraints7.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints7.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints7.weightx = 1.0;
        gridBagConstraints7.insets = new java.awt.Insets(4, 4, 4, 4);
        episodeTitlePanel.add(episodeTitleField, gridBagConstraints7);

	java.awt.GridBagConstraints gridBagConstraints8 = new java.awt.GridBagConstraints();
        gridBagConstraints8.gridx = 0;
        gridBagConstraints8.gridy = 2;
        gridBagConstraints8.gridwidth = 3;
        gridBagConstraints8.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints8.weightx = 1.0;
        gridBagConstraints8.insets = new java.awt.Insets(4, 4, 0, 4);
        showToExportPanel.add(episodeTitlePanel, gridBagConstraints8);
	
	
	episodeDescriptionPanel.setLayout(new java.awt.GridBagLayout());

        episodeDescriptionPanel.setBorder(new javax.swing.border.TitledBorder(null,
                "Select Shows by Episode Description", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,
                javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("SansSerif", 1, 12)));
        episodeDescMatchRadio.setFont(new java.awt.Font("Dialog", 0, 12));
        episodeDescMatchRadio.setText("Select only shows with descriptions matching");
        episodeDescriptionGroup.add(episodeDescMatchRadio);
        episodeDescMatchRadio.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onEpisodeDescMatchSelected(evt);
            }
        });

        java.awt.GridBagConstraints gridBagConstraints5a = new java.awt.GridBagConstraints();
        gridBagConstraints5a.gridx = 0;
        gridBagConstraints5a.gridy = 1;
        gridBagConstraints5a.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints5a.insets = new java.awt.Insets(4, 4, 4, 0);
        episodeDescriptionPanel.add(episodeDescMatchRadio, gridBagConstraints5a);

        dontConsiderEpisodeDescRadio.setFont(new java.awt.Font("Dialog", 0, 12));
        dontConsiderEpisodeDescRadio.setSelected(true);
        dontConsiderEpisodeDescRadio.setText("Don't consider episode descriptions");
        episodeDescriptionGroup.add(dontConsiderEpisodeDescRadio);
        dontConsiderEpisodeDescRadio.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onEpisodeDescIgnoreSelected(evt);
            }
        });

        java.awt.GridBagConstraints gridBagConstraints6a = new java.awt.GridBagConstraints();
        gridBagConstraints6a.gridx = 0;
        gridBagConstraints6a.gridy = 0;
	gridBagConstraints6a.gridwidth = 2;
        gridBagConstraints6a.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints6a.insets = new java.awt.Insets(4, 4, 0, 4);
        episodeDescriptionPanel.add(dontConsiderEpisodeDescRadio, gridBagConstraints6a);

        java.awt.GridBagConstraints gridBagConstraints7a = new java.awt.GridBagConstraints();
        gridBagConstraints7a.gridx = 1;
        gridBagConstraints7a.gridy = 1;
        gridBagConstraints7a.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints7a.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints7a.weightx = 1.0;
        gridBagConstraints7a.insets = new java.awt.Insets(4, 4, 4, 4);
        episodeDescriptionPanel.add(episodeDescriptionField, gridBagConstraints7a);

	java.awt.GridBagConstraints gridBagConstraints8a = new java.awt.GridBagConstraints();
        gridBagConstraints8a.gridx = 0;
        gridBagConstraints8a.gridy = 3;
        gridBagConstraints8a.gridwidth = 3;
        gridBagConstraints8a.fill = java.awt.GridBagConstraints.HORIZONTAL;
	gridBagConstraints8a.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints8a.weightx = 1.0;
	// weighty 1.0 on the last row absorbs spare height, and the NORTHWEST anchor keeps the panels
	// bunched at the top instead of centred.
	gridBagConstraints8a.weighty = 1.0;
        gridBagConstraints8a.insets = new java.awt.Insets(8, 4, 0, 4);
        showToExportPanel.add(episodeDescriptionPanel, gridBagConstraints8a);
	
	

        actionControlsPanel.setLayout(new java.awt.GridBagLayout());

        actionControlsPanel.setBorder(new javax.swing.border.TitledBorder(null,
                "Actions Controls", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,
                javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("SansSerif", 1, 12)));
        enabledCheckBox.setFont(new java.awt.Font("Dialog", 0, 12));
        enabledCheckBox.setText("Enabled?");
        java.awt.GridBagConstraints gridBagConstraints45 = new java.awt.GridBagConstraints();
        gridBagConstraints45.gridx = 0;
        gridBagConstraints45.gridy = 0;
        gridBagConstraints45.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints45.insets = new java.awt.Insets(4, 4, 0, 0);
        actionControlsPanel.add(enabledCheckBox, gridBagConstraints45);

        descriptionLabel.setFont(new java.awt.Font("Dialog", 0, 12));
        descriptionLabel.setText("Description");
        java.awt.GridBagConstraints gridBagConstraints46 = new java.awt.GridBagConstraints();
        gridBagConstraints46.gridx = 1;
        gridBagConstraints46.gridy = 0;
        gridBagConstraints46.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints46.insets = new java.awt.Insets(4, 20, 0, 0);
        actionControlsPanel.add(descriptionLabel, gridBagConstraints46);

        java.awt.GridBagConstraints gridBagConstraints47 = new java.awt.GridBagConstraints();
        gridBagConstraints47.gridx = 2;
        gridBagConstraints47.gridy = 0;
        gridBagConstraints47.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints47.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints47.weightx = 1.0;
        gridBagConstraints47.insets = new java.awt.Insets(4, 4, 0, 4);
        actionControlsPanel.add(descriptionField, gridBagConstraints47);
	
	regExpCheckBox.setFont(new java.awt.Font("SansSerif", 0, 12));
        regExpCheckBox.setText("Use RegExp Matching?");
        java.awt.GridBagConstraints gridBagConstraints48 = new java.awt.GridBagConstraints();
        gridBagConstraints48.gridx = 0;
        gridBagConstraints48.gridy = 1;
        gridBagConstraints48.gridwidth = 2;
        gridBagConstraints48.insets = new java.awt.Insets(4, 4, 0, 0);
        gridBagConstraints48.anchor = java.awt.GridBagConstraints.WEST;
        // The regular-expression checkbox spans columns 0 and 1 of row 1, below the enabled box
        // and the description label.
        actionControlsPanel.add(regExpCheckBox, gridBagConstraints48);
	

        java.awt.GridBagConstraints gridBagConstraints49 = new java.awt.GridBagConstraints();
        gridBagConstraints49.gridx = 0;
        gridBagConstraints49.gridy = 0;
        gridBagConstraints49.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints49.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints49.weightx = 1.0;
        gridBagConstraints49.insets = new java.awt.Insets(4, 4, 0, 4);
        // Placed at row 0, so although built after the filter panels it appears above them.
        showToExportPanel.add(actionControlsPanel, gridBagConstraints49);

        // Tab indices follow the addTab order, so this tab is index 0.
        addTab("Show To Export", showToExportPanel);

        advancedPanel.setLayout(new java.awt.GridBagLayout());

        devicePanel.setLayout(new java.awt.GridBagLayout());

        devicePanel.setBorder(new javax.swing.border.TitledBorder(null,
                "Select Shows from ReplayTV Device", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,
                javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("SansSerif", 1, 12)));
        scanDeviceMatchRadio.setFont(new java.awt.Font("Dialog", 0, 12));
        scanDeviceMatchRadio.setText("Scan only ReplayTVs matching");
        deviceGroup.add(scanDeviceMatchRadio);
        scanDeviceMatchRadio.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onDeviceMatchSelected(evt);
            }
        });

        java.awt.GridBagConstraints gridBagConstraints15 = new java.awt.GridBagConstraints();
        gridBagConstraints15.gridx = 0;
        gridBagConstraints15.gridy = 1;
        gridBagConstraints15.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints15.insets = new java.awt.Insets(4, 4, 4, 0);
        devicePanel.add(scanDeviceMatchRadio, gridBagConstraints15);

        scanAllDevicesRadio.setFont(new java.awt.Font("Dialog", 0, 12));
        scanAllDevicesRadio.setSelected(true);
        scanAllDevicesRadio.setText("Scan All Known ReplayTVs");
        deviceGroup.add(scanAllDevicesRadio);
        scanAllDevicesRadio.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onAllDevicesSelected(evt);
            }
        });

        java.awt.GridBagConstraints gridBagConstraints16 = new java.awt.GridBagConstraints();
        gridBagConstraints16.gridx = 0;
        gridBagConstraints16.gridy = 0;
        gridBagConstraints16.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints16.insets = new java.awt.Insets(4, 4, 0, 0);
        devicePanel.add(scanAllDevicesRadio, gridBagConstraints16);

        java.awt.GridBagConstraints gridBagConstraints17 = new java.awt.GridBagConstraints();
        gridBagConstraints17.gridx = 1;
        gridBagConstraints17.gridy = 1;
        gridBagConstraints17.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints17.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints17.weightx = 1.0;
        gridBagConstraints17.insets = new java.awt.Insets(4, 4, 4, 4);
        devicePanel.add(deviceField, gridBagConstraints17);
	
	// The turn-DVR-off checkbox sits at row 0, column 1, beside the scan-all radio, and is saved
	// into Ŕ whichever device radio is chosen.
	turnDvrOffCheckBox.setFont(new java.awt.Font("SansSerif", 0, 12));
        turnDvrOffCheckBox.setText("Turn DVR Off before Exporting?");
        java.awt.GridBagConstraints gridBagConstraints18 = new java.awt.GridBagConstraints();
        gridBagConstraints18.gridx = 1;
        gridBagConstraints18.gridy = 0;
        gridBagConstraints18.insets = new java.awt.Insets(4, 4, 4, 4);
        gridBagConstraints18.anchor = java.awt.GridBagConstraints.WEST;
        devicePanel.add(turnDvrOffCheckBox, gridBagConstraints18);

        java.awt.GridBagConstraints gridBagConstraints19 = new java.awt.GridBagConstraints();
        gridBagConstraints19.gridx = 0;
        gridBagConstraints19.gridy = 0;
        gridBagConstraints19.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints19.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints19.weightx = 1.0;
        gridBagConstraints19.insets = new java.awt.Insets(4, 4, 0, 4);
        // Advanced tab rows: device 0, category 1, channel theme 2, TV channel 3, age 4.
        advancedPanel.add(devicePanel, gridBagConstraints19);

        categoryPanel.setLayout(new java.awt.GridBagLayout());

        categoryPanel.setBorder(new javax.swing.border.TitledBorder(null,
                "Select Shows Filed under Replay Category/Folder", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,
                javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("SansSerif", 1, 12)));
        scanCategoryMatchRadio.setFont(new java.awt.Font("Dialog", 0, 12));
        scanCategoryMatchRadio.setText("Scan only categories matching");
        categoryGroup.add(scanCategoryMatchRadio);
        scanCategoryMatchRadio.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onCategoryMatchSelected(evt);
            }
        });

        java.awt.GridBagConstraints gridBagConstraints25 = new java.awt.GridBagConstraints();
        gridBagConstraints25.gridx = 0;
        gridBagConstraints25.gridy = 1;
        gridBagConstraints25.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints25.insets = new java.awt.Insets(4, 4, 4, 0);
        categoryPanel.add(scanCategoryMatchRadio, gridBagConstraints25);

        scanAllCategoriesRadio.setFont(new java.awt.Font("Dialog", 0, 12));
        scanAllCategoriesRadio.setSelected(true);
        scanAllCategoriesRadio.setText("Scan All Categories");
        categoryGroup.add(scanAllCategoriesRadio);
        scanAllCategoriesRadio.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onAllCategoriesSelected(evt);
            }
        });

        java.awt.GridBagConstraints gridBagConstraints26 = new java.awt.GridBagConstraints();
        gridBagConstraints26.gridx = 0;
        gridBagConstraints26.gridy = 0;
	gridBagConstraints26.gridwidth = 2;
        gridBagConstraints26.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints26.insets = new java.awt.Insets(4, 4, 0, 4);
        categoryPanel.add(scanAllCategoriesRadio, gridBagConstraints26);

        java.awt.GridBagConstraints gridBagConstraints27 = new java.awt.GridBagConstraints();
        gridBagConstraints27.gridx = 1;
        gridBagConstraints27.gridy = 1;
        gridBagConstraints27.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints27.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints27.weightx = 1.0;
        gridBagConstraints27.insets = new java.awt.Insets(4, 4, 4, 4);
        categoryPanel.add(categoryField, gridBagConstraints27);

        java.awt.GridBagConstraints gridBagConstraints28 = new java.awt.GridBagConstraints();
        gridBagConstraints28.gridx = 0;
        gridBagConstraints28.gridy = 1;
        gridBagConstraints28.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints28.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints28.weightx = 1.0;
        gridBagConstraints28.insets = new java.awt.Insets(4, 4, 0, 4);
        advancedPanel.add(categoryPanel, gridBagConstraints28);


        channelPanel.setLayout(new java.awt.GridBagLayout());

        channelPanel.setBorder(new javax.swing.border.TitledBorder(null,
                "Select Shows recorded from TV Channel Name", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,
                javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("SansSerif", 1, 12)));
        channelMatchRadio.setFont(new java.awt.Font("Dialog", 0, 12));
        channelMatchRadio.setText("Select shows recorded on TV channels matching");
        channelGroup.add(channelMatchRadio);
        channelMatchRadio.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onChannelMatchSelected(evt);
            }
        });

        java.awt.GridBagConstraints gridBagConstraints35 = new java.awt.GridBagConstraints();
        gridBagConstraints35.gridx = 0;
        gridBagConstraints35.gridy = 1;
        gridBagConstraints35.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints35.insets = new java.awt.Insets(4, 4, 4, 0);
        channelPanel.add(channelMatchRadio, gridBagConstraints35);

        dontConsiderChannelRadio.setFont(new java.awt.Font("Dialog", 0, 12));
        dontConsiderChannelRadio.setSelected(true);
        dontConsiderChannelRadio.setText("Don't consider shows TV Channel");
        channelGroup.add(dontConsiderChannelRadio);
        dontConsiderChannelRadio.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onChannelIgnoreSelected(evt);
            }
        });

        java.awt.GridBagConstraints gridBagConstraints36 = new java.awt.GridBagConstraints();
        gridBagConstraints36.gridx = 0;
        gridBagConstraints36.gridy = 0;
	gridBagConstraints36.gridwidth = 2;
        gridBagConstraints36.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints36.insets = new java.awt.Insets(4, 4, 0, 4);
        channelPanel.add(dontConsiderChannelRadio, gridBagConstraints36);

        java.awt.GridBagConstraints gridBagConstraints37 = new java.awt.GridBagConstraints();
        gridBagConstraints37.gridx = 1;
        gridBagConstraints37.gridy = 1;
        gridBagConstraints37.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints37.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints37.weightx = 1.0;
        gridBagConstraints37.insets = new java.awt.Insets(4, 4, 4, 4);
        channelPanel.add(channelField, gridBagConstraints37);

        java.awt.GridBagConstraints gridBagConstraints38 = new java.awt.GridBagConstraints();
        gridBagConstraints38.gridx = 0;
        gridBagConstraints38.gridy = 3;
        gridBagConstraints38.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints38.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints38.weightx = 1.0;
        gridBagConstraints38.insets = new java.awt.Insets(4, 4, 0, 4);
        // Row 3 puts this panel below the channel theme panel at row 2, though the theme panel is
        // built afterwards; GridBagLayout places by gridy, not by add order.
        advancedPanel.add(channelPanel, gridBagConstraints38);

        channelThemePanel.setLayout(new java.awt.GridBagLayout());

        channelThemePanel.setBorder(new javax.swing.border.TitledBorder(null,
                "Select Shows in Replay Channel/Theme", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,
                javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("SansSerif", 1, 12)));
        channelThemeMatchRadio.setFont(new java.awt.Font("Dialog", 0, 12));
        channelThemeMatchRadio.setText("Scan only Replay Channels matching");
        channelThemeGroup.add(channelThemeMatchRadio);
        channelThemeMatchRadio.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onChannelThemeMatchSelected(evt);
            }
        });

        java.awt.GridBagConstraints gridBagConstraints55 = new java.awt.GridBagConstraints();
        gridBagConstraints55.gridx = 0;
        gridBagConstraints55.gridy = 1;
        gridBagConstraints55.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints55.insets = new java.awt.Insets(4, 4, 4, 0);
        channelThemePanel.add(channelThemeMatchRadio, gridBagConstraints55);

        scanAllChannelsRadio.setFont(new java.awt.Font("Dialog", 0, 12));
        scanAllChannelsRadio.setSelected(true);
        scanAllChannelsRadio.setText("Scan all Replay Channels");
        channelThemeGroup.add(scanAllChannelsRadio);
        scanAllChannelsRadio.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onAllChannelThemesSelected(evt);
            }
        });

        java.awt.GridBagConstraints gridBagConstraints56 = new java.awt.GridBagConstraints();
        gridBagConstraints56.gridx = 0;
        gridBagConstraints56.gridy = 0;
	gridBagConstraints56.gridwidth = 2;
        gridBagConstraints56.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints56.insets = new java.awt.Insets(4, 4, 0, 4);
        channelThemePanel.add(scanAllChannelsRadio, gridBagConstraints56);

        java.awt.GridBagConstraints gridBagConstraints57 = new java.awt.GridBagConstraints();
        gridBagConstraints57.gridx = 1;
        gridBagConstraints57.gridy = 1;
        gridBagConstraints57.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints57.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints57.weightx = 1.0;
        gridBagConstraints57.insets = new java.awt.Insets(4, 4, 4, 4);
        channelThemePanel.add(channelThemeField, gridBagConstraints57);

        java.awt.GridBagConstraints gridBagConstraints58 = new java.awt.GridBagConstraints();
        gridBagConstraints58.gridx = 0;
        gridBagConstraints58.gridy = 2;
        gridBagConstraints58.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints58.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints58.weightx = 1.0;
        gridBagConstraints58.insets = new java.awt.Insets(4, 4, 0, 4);
        advancedPanel.add(channelThemePanel, gridBagConstraints58);


        agePanel.setLayout(new java.awt.GridBagLayout());

        agePanel.setBorder(new javax.swing.border.TitledBorder(null,
                "Select Shows by Age", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,
                javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("SansSerif", 1, 12)));
        ageCheckBox.setFont(new java.awt.Font("SansSerif", 0, 12));
        ageCheckBox.setText("Consider Ony shows recorded more than");
        // Ticking the box enables the field and, if it is empty, fills in 5; unticking disables
        // it.
        ageCheckBox.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onAgeToggled(evt);
            }
        });

        java.awt.GridBagConstraints gridBagConstraints65 = new java.awt.GridBagConstraints();
        gridBagConstraints65.gridx = 0;
        gridBagConstraints65.gridy = 0;
        gridBagConstraints65.insets = new java.awt.Insets(0, 4, 0, 0);
        agePanel.add(ageCheckBox, gridBagConstraints65);

        // Minimum and preferred sizes of 70 by 21 pixels keep the age field at a fixed width,
        // since its constraints have no fill.
        ageField.setMinimumSize(new java.awt.Dimension(70, 21));
        ageField.setPreferredSize(new java.awt.Dimension(70, 21));
        java.awt.GridBagConstraints gridBagConstraints66 = new java.awt.GridBagConstraints();
        gridBagConstraints66.gridx = 1;
        gridBagConstraints66.gridy = 0;
        gridBagConstraints66.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints66.insets = new java.awt.Insets(0, 4, 0, 0);
        agePanel.add(ageField, gridBagConstraints66);

        daysAgoLabel.setFont(new java.awt.Font("SansSerif", 0, 12));
        daysAgoLabel.setText("days ago");
        java.awt.GridBagConstraints gridBagConstraints67 = new java.awt.GridBagConstraints();
        gridBagConstraints67.gridx = 2;
        gridBagConstraints67.gridy = 0;
        gridBagConstraints67.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints67.weightx = 1.0;
        gridBagConstraints67.insets = new java.awt.Insets(0, 4, 0, 0);
        agePanel.add(daysAgoLabel, gridBagConstraints67);

        java.awt.GridBagConstraints gridBagConstraints68 = new java.awt.GridBagConstraints();
        gridBagConstraints68.gridx = 0;
        gridBagConstraints68.gridy = 4;
        gridBagConstraints68.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints68.anchor = java.awt.GridBagConstraints.NORTHWEST;
	// weighty 1.0 on the last advanced row takes spare height so the panels stay at the top.
	gridBagConstraints68.weighty = 1.0;
        gridBagConstraints68.weightx = 1.0;
        gridBagConstraints68.insets = new java.awt.Insets(4, 4, 6, 4);
        advancedPanel.add(agePanel, gridBagConstraints68);

        addTab("Advanced Selection", advancedPanel);

        exportOptionsTabPanel.setLayout(new java.awt.GridBagLayout());

        destinationPanel.setLayout(new java.awt.GridBagLayout());

        destinationPanel.setBorder(new javax.swing.border.TitledBorder(null, "Export Destination", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,
                javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("SansSerif", 1, 12)));
        exportDirectoryLabel.setFont(new java.awt.Font("SansSerif", 0, 12));
        exportDirectoryLabel.setText("Export Directory ");
        java.awt.GridBagConstraints gridBagConstraints59 = new java.awt.GridBagConstraints();
        gridBagConstraints59.gridx = 0;
        gridBagConstraints59.gridy = 0;
        gridBagConstraints59.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints59.insets = new java.awt.Insets(0, 6, 0, 0);
        destinationPanel.add(exportDirectoryLabel, gridBagConstraints59);

        exportDirectoryField.setFont(new java.awt.Font("SansSerif", 0, 12));
        // Starts as a single space, which the trim in validateAndSave turns empty, so saving
        // without choosing a directory is refused.
        exportDirectoryField.setText(" ");
        java.awt.GridBagConstraints gridBagConstraints60 = new java.awt.GridBagConstraints();
        gridBagConstraints60.gridx = 1;
        gridBagConstraints60.gridy = 0;
        gridBagConstraints60.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints60.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints60.weightx = 1.0;
        gridBagConstraints60.insets = new java.awt.Insets(0, 4, 0, 0);
        destinationPanel.add(exportDirectoryField, gridBagConstraints60);

        browseButton.setFont(new java.awt.Font("SansSerif", 0, 12));
        browseButton.setText("Browse ...");
        browseButton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onBrowseClicked(evt);
            }
        });

        java.awt.GridBagConstraints gridBagConstraints61 = new java.awt.GridBagConstraints();
        gridBagConstraints61.gridx = 2;
        gridBagConstraints61.gridy = 0;
        gridBagConstraints61.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints61.insets = new java.awt.Insets(0, 8, 0, 6);
        destinationPanel.add(browseButton, gridBagConstraints61);

        namingSchemeLabel.setFont(new java.awt.Font("SansSerif", 0, 12));
        namingSchemeLabel.setText("Export File Naming Scheme");
        java.awt.GridBagConstraints gridBagConstraints62 = new java.awt.GridBagConstraints();
        gridBagConstraints62.gridx = 0;
        gridBagConstraints62.gridy = 1;
        gridBagConstraints62.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints62.insets = new java.awt.Insets(2, 6, 0, 0);
        destinationPanel.add(namingSchemeLabel, gridBagConstraints62);

        namingSchemeBox.setFont(new java.awt.Font("SansSerif", 0, 12));
        java.awt.GridBagConstraints gridBagConstraints63 = new java.awt.GridBagConstraints();
        gridBagConstraints63.gridx = 1;
        gridBagConstraints63.gridy = 1;
	gridBagConstraints63.gridwidth = 2;
        gridBagConstraints63.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints63.insets = new java.awt.Insets(2, 4, 0, 6);
        // The naming scheme box spans the field and browse-button columns of row 1.
        destinationPanel.add(namingSchemeBox, gridBagConstraints63);

        autoNumberCheckBox.setFont(new java.awt.Font("SansSerif", 0, 12));
        autoNumberCheckBox.setText("Auto Number Duplicate Files?");
        java.awt.GridBagConstraints gridBagConstraints64 = new java.awt.GridBagConstraints();
        gridBagConstraints64.gridx = 0;
        gridBagConstraints64.gridy = 2;
        gridBagConstraints64.gridwidth = 3;
        gridBagConstraints64.insets = new java.awt.Insets(4, 6, 4, 6);
        // Spans all three columns with the default centre anchor, so the checkbox sits centred in
        // its row.
        destinationPanel.add(autoNumberCheckBox, gridBagConstraints64);

        java.awt.GridBagConstraints gridBagConstraints69 = new java.awt.GridBagConstraints();
        gridBagConstraints69.gridx = 0;
        gridBagConstraints69.gridy = 0;
        gridBagConstraints69.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints69.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints69.weightx = 1.0;
        gridBagConstraints69.insets = new java.awt.Insets(4, 4, 0, 4);
        // Export tab rows: destination 0, export options 1, post-processing 3; GridBagLayout gives
        // the empty row 2 no height.
        exportOptionsTabPanel.add(destinationPanel, gridBagConstraints69);

        exportOptionsPanel.setLayout(new java.awt.GridBagLayout());

        exportOptionsPanel.setBorder(new javax.swing.border.TitledBorder(null, "Export Options", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,
                javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("SansSerif", 1, 12)));
        exportGuideCheckBox.setFont(new java.awt.Font("SansSerif", 0, 12));
        exportGuideCheckBox.setText("Export Guide/Show Info? (.xml)");
        java.awt.GridBagConstraints gridBagConstraints610 = new java.awt.GridBagConstraints();
        gridBagConstraints610.gridx = 0;
        gridBagConstraints610.gridy = 0;
        gridBagConstraints610.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints610.weightx = 1.0;
        gridBagConstraints610.insets = new java.awt.Insets(0, 4, 0, 4);
        exportOptionsPanel.add(exportGuideCheckBox, gridBagConstraints610);

        exportIndexCheckBox.setFont(new java.awt.Font("SansSerif", 0, 12));
        exportIndexCheckBox.setText("Export Index File(s) (.ndx and .evt)?");
        java.awt.GridBagConstraints gridBagConstraints611 = new java.awt.GridBagConstraints();
        gridBagConstraints611.gridx = 0;
        gridBagConstraints611.gridy = 1;
        gridBagConstraints611.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints611.insets = new java.awt.Insets(0, 4, 0, 4);
        exportOptionsPanel.add(exportIndexCheckBox, gridBagConstraints611);

        java.awt.GridBagConstraints gridBagConstraints612 = new java.awt.GridBagConstraints();
        gridBagConstraints612.gridx = 0;
        gridBagConstraints612.gridy = 1;
        gridBagConstraints612.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints612.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints612.insets = new java.awt.Insets(4, 4, 0, 4);
        exportOptionsTabPanel.add(exportOptionsPanel, gridBagConstraints612);

        postProcessPanel.setLayout(new java.awt.GridBagLayout());

        postProcessPanel.setBorder(new javax.swing.border.TitledBorder(null, "Post Export Processing", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,
                javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("SansSerif", 1, 12)));
        deleteAfterExportCheckBox.setFont(new java.awt.Font("Dialog", 0, 12));
        deleteAfterExportCheckBox.setText("Delete Show from DVR after successfuly exporting it?");
        java.awt.GridBagConstraints gridBagConstraints613 = new java.awt.GridBagConstraints();
        gridBagConstraints613.gridx = 0;
        gridBagConstraints613.gridy = 0;
        gridBagConstraints613.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints613.weightx = 1.0;
        gridBagConstraints613.insets = new java.awt.Insets(0, 4, 0, 4);
        postProcessPanel.add(deleteAfterExportCheckBox, gridBagConstraints613);

        java.awt.GridBagConstraints gridBagConstraints614 = new java.awt.GridBagConstraints();
        gridBagConstraints614.gridx = 0;
        gridBagConstraints614.gridy = 3;
        gridBagConstraints614.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints614.anchor = java.awt.GridBagConstraints.NORTHWEST;
	// weighty 1.0 on this last panel takes spare height so the panels above stay at the top.
	gridBagConstraints614.weighty = 1.0;
        gridBagConstraints614.weightx = 1.0;
        gridBagConstraints614.insets = new java.awt.Insets(4, 4, 4, 4);
        exportOptionsTabPanel.add(postProcessPanel, gridBagConstraints614);

        addTab("Export Options", exportOptionsTabPanel);

    }
    
    /**
     * Passes the current field text, as an absolute path, as the starting folder only when that
     * path exists, and null otherwise. A non-null result replaces the field text; null leaves it
     * unchanged.
     */
    private void onBrowseClicked(ActionEvent evt) {
        String dirName = null;
        
        File f = new File(exportDirectoryField.getText());
        if (f.exists())
            dirName = f.getAbsolutePath();
        
        String directory = velneto.ReplayUI.Util.A.ā(this, "Select a folder to export files to", dirName);
        if (directory != null)
            exportDirectoryField.setText(directory);
        
    }

    private void onAgeToggled(ActionEvent evt) {
        if (ageCheckBox.isSelected())
        {
            ageField.setEnabled(true);
            // An empty field gets 5 as a starting age, so a save made without typing stores 5.
            // Text already present is kept.
            if (ageField.getText().length() == 0)
                ageField.setText("5");
        }
        else
        {
            // Unticking keeps the text; validateAndSave ignores it while the box is clear, and the
            // next restoreDisplay empties it when the action has no age limit.
            ageField.setEnabled(false);
        }
    }

    /**
     * The TV channel match handler enables its field; its ignore partner below disables it. Like
     * every handler here, it runs only on user clicks.
     */
    private void onChannelMatchSelected(ActionEvent evt) {
        dontConsiderChannelRadio.setSelected(false);
        channelField.setEnabled(true);
    }

    /**
     * A disabled field keeps its text, but validateText returns "" for it, so the old text is not
     * saved.
     */
    private void onChannelIgnoreSelected(ActionEvent evt) {
        channelMatchRadio.setSelected(false);
        channelField.setEnabled(false);
    }

    /**
     * Channel theme pair: the field it enables is the one validateAndSave stores in Ō.
     */
    private void onChannelThemeMatchSelected(ActionEvent evt) {
        scanAllChannelsRadio.setSelected(false);
        channelThemeField.setEnabled(true);
    }

    /**
     * Choosing to scan all Replay channels is the don't-consider side of this pair.
     */
    private void onAllChannelThemesSelected(ActionEvent evt) {
        channelThemeMatchRadio.setSelected(false);
        channelThemeField.setEnabled(false);
    }

    /**
     * Category pair: its field feeds Ő.
     */
    private void onCategoryMatchSelected(ActionEvent evt) {
        scanAllCategoriesRadio.setSelected(false);
        categoryField.setEnabled(true);
    }

    /**
     * Scanning all categories disables the field, and validateAndSave then stores "".
     */
    private void onAllCategoriesSelected(ActionEvent evt) {
        scanCategoryMatchRadio.setSelected(false);
        categoryField.setEnabled(false);
    }

    /**
     * Episode description pair: its field feeds Ŋ.
     */
    private void onEpisodeDescMatchSelected(ActionEvent evt) {
        dontConsiderEpisodeDescRadio.setSelected(false);
        episodeDescriptionField.setEnabled(true);		
    }

    private void onEpisodeDescIgnoreSelected(ActionEvent evt) {
        episodeDescMatchRadio.setSelected(false);
        episodeDescriptionField.setEnabled(false);
    }

    /**
     * Show title pair: its field feeds œ.
     */
    private void onShowTitleMatchSelected(ActionEvent evt) {
        dontConsiderShowTitleRadio.setSelected(false);
        showTitleField.setEnabled(true);
    }

    private void onShowTitleIgnoreSelected(ActionEvent evt) {
        showTitleMatchRadio.setSelected(false);
        showTitleField.setEnabled(false);
    }

    /**
     * Device pair: its field feeds ň, and the turn-DVR-off box is left alone.
     */
    private void onDeviceMatchSelected(ActionEvent evt) {
        scanAllDevicesRadio.setSelected(false);
        deviceField.setEnabled(true);
    }

    /**
     * Episode title pair: its field feeds Ň.
     */
    private void onEpisodeTitleMatchSelected(ActionEvent evt) {
        dontConsiderEpisodeTitleRadio.setSelected(false);
        episodeTitleField.setEnabled(true);
    }

    private void onAllDevicesSelected(ActionEvent evt) {
        scanDeviceMatchRadio.setSelected(false);
        deviceField.setEnabled(false);
    }

    private void onEpisodeTitleIgnoreSelected(ActionEvent evt) {
        episodeTitleMatchRadio.setSelected(false);
        episodeTitleField.setEnabled(false);
    }

    /**
     * Widget fields are assigned in initComponents, which the constructor calls first, so none of
     * them is null once construction ends.
     */
    private javax.swing.ButtonGroup showTitleGroup;
    private javax.swing.ButtonGroup channelThemeGroup;
    private javax.swing.ButtonGroup episodeTitleGroup;
    private javax.swing.ButtonGroup unusedGroup;
    private javax.swing.ButtonGroup deviceGroup;
    private javax.swing.ButtonGroup categoryGroup;
    private javax.swing.ButtonGroup channelGroup;
    private javax.swing.ButtonGroup episodeDescriptionGroup;
    private javax.swing.JCheckBox deleteAfterExportCheckBox;
    private javax.swing.JPanel postProcessPanel;
    private javax.swing.JCheckBox exportIndexCheckBox;
    private javax.swing.JCheckBox exportGuideCheckBox;
    private javax.swing.JPanel destinationPanel;
    private javax.swing.JLabel exportDirectoryLabel;
    /**
     * Holds the export directory text that validateAndSave checks against the file system and
     * onBrowseClicked can replace.
     */
    private javax.swing.JTextField exportDirectoryField;
    private javax.swing.JButton browseButton;
    private javax.swing.JLabel namingSchemeLabel;
    /**
     * Read through ā() when saving and set through its one-argument ā when restoring the naming
     * scheme.
     */
    private velneto.ReplayUI.Util.H namingSchemeBox;
    private javax.swing.JCheckBox autoNumberCheckBox;
    private javax.swing.JLabel daysAgoLabel;
    /**
     * Age limit in days, parsed only while ageCheckBox is ticked.
     */
    private javax.swing.JTextField ageField;
    private javax.swing.JCheckBox ageCheckBox;
    private javax.swing.JCheckBox regExpCheckBox;
    private javax.swing.JTextField channelThemeField;
    private javax.swing.JRadioButton scanAllChannelsRadio;
    private javax.swing.JRadioButton channelThemeMatchRadio;
    private javax.swing.JPanel channelThemePanel;
    private javax.swing.JTextField channelField;
    private javax.swing.JRadioButton dontConsiderChannelRadio;
    private javax.swing.JRadioButton channelMatchRadio;
    private javax.swing.JPanel channelPanel;
    private javax.swing.JCheckBox turnDvrOffCheckBox;
    private javax.swing.JTextField categoryField;
    private javax.swing.JRadioButton scanAllCategoriesRadio;
    private javax.swing.JRadioButton scanCategoryMatchRadio;
    private javax.swing.JPanel categoryPanel;
    private javax.swing.JTextField deviceField;
    private javax.swing.JRadioButton scanAllDevicesRadio;
    private javax.swing.JRadioButton scanDeviceMatchRadio;
    private javax.swing.JPanel devicePanel;
    private javax.swing.JPanel agePanel;
    private javax.swing.JPanel advancedPanel;
    private javax.swing.JTextField episodeDescriptionField;
    private javax.swing.JRadioButton dontConsiderEpisodeDescRadio;
    private javax.swing.JRadioButton episodeDescMatchRadio;
    private javax.swing.JPanel episodeDescriptionPanel;
    private javax.swing.JPanel exportOptionsPanel;
    private javax.swing.JPanel exportOptionsTabPanel;
    private javax.swing.JCheckBox enabledCheckBox;
    private javax.swing.JLabel descriptionLabel;
    private javax.swing.JTextField descriptionField;
    private javax.swing.JPanel actionControlsPanel;
    private javax.swing.JTextField episodeTitleField;
    private javax.swing.JRadioButton dontConsiderEpisodeTitleRadio;
    private javax.swing.JRadioButton episodeTitleMatchRadio;
    private javax.swing.JPanel episodeTitlePanel;
    private javax.swing.JRadioButton dontConsiderShowTitleRadio;
    private javax.swing.JTextField showTitleField;
    private javax.swing.JRadioButton showTitleMatchRadio;
    private javax.swing.JPanel showTitlePanel;
    private javax.swing.JPanel showToExportPanel;
    // End of variables declaration

    
}
