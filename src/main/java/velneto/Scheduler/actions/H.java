package velneto.Scheduler.actions;

import velneto.ReplayUI.Util.L;
import velneto.ReplayUI.Util.UIUtils;

import java.awt.Color;
import java.io.File;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * Editor panel for one copyPhotoAction. The lifecycle is: hand it an action with ā(D), fill the
 * fields with Ă(), then unload with ā(boolean), which writes back into the action only when save
 * is true. Every lifecycle method locks on this panel, so these steps never interleave.
 */
public class H extends JPanel implements velneto.Scheduler.B
{
    //----- variables captured by GUI editor, and therefore used in GUI -----------------------------//
    private JTextField descriptionField;
    private JCheckBox enabledCheckBox;
    private JButton browseButton;
    private JLabel descriptionLabel;
    private JPanel destinationPanel;
    private JTextField folderField;
    private JTextField dvrNameField;
    private ButtonGroup destinationGroup;
    private JPanel controlsPanel;
    private JLabel photoFileLabel;
    private JLabel folderLabel;
    private JTextField photoFileField;
    private JPanel specsPanel;
    private JCheckBox regExpCheckBox;
    private JRadioButton allDevicesRadio;
    private JRadioButton matchingDevicesRadio;

    //----- other info used by class ----------------------------------------------------------------//
    Color errorBackground = new Color(255, 200, 200);
    /**
     * Each check sets its field back to this colour once it passes, so a field turned red by an
     * earlier attempt goes white again on the next attempt that gets past it.
     */
    Color normalBackground = Color.white;
    /**
     * Built on the first Browse click and kept for later clicks, so the chooser is created at most
     * once per panel.
     */
    L fileChooser = null;

    /**
     * Stays null until ā(D) is given a copyPhotoAction. Ă() refuses to load while it is null.
     * validate(true) and loadFromAction() read it without a null check, so they must only run
     * after an action has been set.
     */
    private copyPhotoAction action = null;
    /**
     * While true, ā(D) ignores any new action. The panel has to be unloaded with ā(boolean) or
     * reset with ą() before it can take another one.
     */
    private boolean loaded = false;
    private boolean modified = false;


  /**
   * Creates new form H
   */
  public H() 
  {
      // All components, the radio group and the listeners are built here, so every field the
      // lifecycle methods touch is set before any of them can run.
      initComponents();
  }

  //================================================================================================//

  /**
   * Resets the panel, so it can be reloaded
   */
  public void ą()
  {
      // This locks like the other lifecycle methods, so a reset cannot fall between the checks and
      // the unload inside ā(boolean).
      synchronized(this)
      {
          // Only the flag is cleared. Field contents and the stored action are kept, and nothing
          // is written back, so any edits since the last load are dropped.
          loaded = false;
          return;         
      }
  }

  /**
   * returns the underlying action
   */
  public velneto.Scheduler.D Ą()
  {
      synchronized(this)
      {
          // Returns whatever was last set, even when the panel is not loaded. It is null if no
          // copyPhotoAction was ever supplied.
          return action;
      }
  }

  /**
   * returns indication of whether this panel is loaded with a known Action
   */
  public boolean ā()
  {
      synchronized(this)
      {
          return loaded;
      }
  }

  /**
   * reloads the panel contents from the action. Has no effect if not loaded
   */
  public void ă()
  {
      synchronized(this)
      {
          // Reloading overwrites any unsaved edits with the action's current values. It does
          // nothing before the first Ă(), so a failed or skipped load is not silently turned into
          // a load.
          if(loaded)
          {
              // While loaded, ā(D) cannot swap the action, so this always reloads the same action
              // that Ă() loaded.
              loadFromAction();
          }
      }
  }

  /**
   * tells this panel that it can save into the underlying action, if the save flag is true,
   * then unloads. Returns true iff unloaded succesfully
   */
  public boolean ā(boolean save)
  {
      // Both failure paths return false and leave the panel loaded, so the user can correct the
      // form and try again.
      synchronized(this)
      {
          // Unloading a panel that was never loaded, or was already unloaded, reports failure. A
          // second unload is therefore never mistaken for a save.
          if(!loaded)
              return false;

          // do minimal validation
          if(!validate(false))
              return false;

          // If we want to save information, do a full validation.
          if(save)
          {
              // The checks-only pass has already succeeded at this point. Fields are therefore
              // copied into the action only after every check has passed once. Even with save
              // false, that pass must succeed, so a form with, for example, a blank description
              // cannot be unloaded at all.
              if(!validate(true))
              {
                  // This is reached only if the second pass sees something the first did not, such
                  // as the photo file vanishing between the two. Values written before the failing
                  // check stay in the action.
                  return false;
              }
          }

          // flag not loaded
          loaded = false;

          // done
          return true;
      }
  }

  /**
   * tells this panel to load from the supplied action
   */
  public void ā(velneto.Scheduler.D a)
  {
      synchronized(this)
      {
          // A loaded panel keeps its action, and this call returns without any sign that the new
          // one was ignored.
          if(loaded)
              return;

          // Actions of any other type are dropped silently, and the previously set action is kept.
          if(!(a instanceof copyPhotoAction))
              return;

          // Only the reference is kept, and the fields are not filled until Ă() runs. A later save
          // writes straight into this same object, so the caller's action changes in place.
          action = (copyPhotoAction)a;
      }
  }

  /**
   * loads this panel from the action last set into it.
   */
  public boolean Ă()
  {
      // Calling Ă() again while loaded returns true without reloading, so unsaved edits in the
      // fields survive.
      synchronized(this)
      {
          // if no action, barf
          if(action == null)
              return false;

          // if we're alread loaded, there's nothing to do - return true
          if(loaded)
              return true;

          // load
          loadFromAction();

          // flag as loaded
          loaded = true;

          // return
          return true;
      }
  }
  
    /**
     * validates the contents of this form
     */
    private boolean validate(boolean createAction)
    {
        // set up enabled state
        if(createAction)
            action.enabled = enabledCheckBox.isSelected();

        // validate the description
        String description = descriptionField.getText().trim();
        // When createAction is true, the enabled flag was written above before this check. A
        // failure here therefore still leaves the enabled flag updated in the action.
        if(description.equals(""))
        {
            // A failing check marks only its own field and returns at once. Later fields are
            // neither checked nor recoloured in this pass.
            descriptionField.setBackground(errorBackground);
            JOptionPane.showMessageDialog(this,
                "You must supply a value for this actions description",
                "Missing required value",
                JOptionPane.ERROR_MESSAGE);

            return false;
        }

        // Each value is written only after its own check passes. The checks-only pass run earlier
        // is what keeps a half-valid form out of the action.
        if(createAction)
        {
            // The trimmed text is stored, so leading and trailing spaces never reach the action.
            // For example, "  Daily " is saved as "Daily".
            action.setDescription(description);
        }
        descriptionField.setBackground(normalBackground);

        // make sure we have a file name in the photoFileName
        String filename = photoFileField.getText().trim();
        // The field starts as a single space, which trims to empty. A freshly built form fails
        // here until a file is typed or browsed.
        if(filename.length() == 0)
        {
            photoFileField.setBackground(errorBackground);
            UIUtils.showError(this,
                "You must supply a valid directory and file name to copy",
                "Missing Photo File");
            return false; 
        }
      
        // open up the file, and check if we can read it.
        File f = new File(filename);                                  // ..open up the file
        // The file must exist, be readable and be a regular file. A directory path is rejected
        // here, and doAction repeats the same test at run time because the file can vanish after
        // saving.
        if(f.exists() == false || f.canRead() == false || f.isFile() == false)     // ..and barf if we can't read it
        {
            photoFileField.setBackground(errorBackground);
            UIUtils.showError(this,
                "You must supply a valid directory and file name to copy",
                "Bad/Unreadable Photo File");
            return false;
        }

        // the file is OK, so store its path
        if(createAction)
            action.sourcePhotoFile = f.getAbsolutePath();
        // The stored path is absolute. For example, a relative "pics/a.jpg" is resolved against
        // the working directory at the moment of saving, not when the action runs.
        photoFileField.setBackground(normalBackground);

        // validate the destination name
        if(allDevicesRadio.isSelected() == false)
        {
            // we have this option selected - the DVR name must not be blank.
            String destDeviceName = dvrNameField.getText().trim();
            // A device name is required only when "Only ReplayTVs matching" is chosen. With "All"
            // chosen, a blank field passes.
            if(destDeviceName.length() == 0)
            {
                dvrNameField.setBackground(errorBackground);               
                UIUtils.showError(this,
                    "You must select a DVR name to copy to",
                    "Missing DVR Name");
                return false; 
            }
        }
        // Read again outside the block above, because the blank-name check only ran for the
        // matching choice.
        String destDeviceName = dvrNameField.getText().trim();
        if(createAction)
        {
            // An empty name stands for "all devices". loadFromAction selects the All radio for "",
            // and isMatchingPattern treats "" as matching every device. Any text typed in the
            // field is therefore discarded when All is chosen.
            if(allDevicesRadio.isSelected())
                action.destDeviceName = "";
            else
                action.destDeviceName = destDeviceName;
        }
        // This runs in All mode as well, where the name was not checked, so red left over from
        // matching mode is cleared too.
        dvrNameField.setBackground(normalBackground);

        // validate the photo folder name
        String photoFolder = folderField.getText().trim();
        // A folder name is required in both destination modes.
        if(photoFolder.length() == 0)
        {            
            folderField.setBackground(errorBackground);
            UIUtils.showError(this,
                    "You must supply a folder name to store this photo in on the DVR",
                    "Missing Photo Folder Name");
            return false; 
        }
        // Apart from being non-blank, the trimmed folder text is stored in Ř as typed. Any
        // characters, including path separators, pass.
        if(createAction)
            action.Ř = photoFolder;
        folderField.setBackground(normalBackground);

        // and finally, check the "use regexp matching" box
        if(createAction)
            action.useRegExpForMatches = regExpCheckBox.isSelected();

        // Reached only when the description, photo file and folder are non-blank, the file is a
        // readable regular file, and a device name is present if the matching mode is on.
        return true;
    }
  

  /**
   * loads from the set action
   */
  private void loadFromAction()
  {
      // load enabled stuff

      enabledCheckBox.setSelected(action.isEnabled());
      // Fields are filled in the same order validate checks them. This method never marks fields
      // in error or resets their backgrounds, so colours from an earlier failed check stay as they
      // were.
      descriptionField.setText(action.getDescription());

      // load the photo file name
      photoFileField.setText(action.sourcePhotoFile);

      // load the destination selector
      if(action.destDeviceName.length() == 0)
      {
          // "all" selected, so string is 0 length - and the DVR name should be blank
          destinationGroup.setSelected(allDevicesRadio.getModel(), true);
          // An empty stored name is how "all devices" is saved, so the All radio is chosen and the
          // name field is cleared.
          dvrNameField.setText("");          
      }
      else
      {
          // it has contents, so use that
          destinationGroup.setSelected(matchingDevicesRadio.getModel(), true);
          // Any non-empty stored name selects the matching mode, even if it is only whitespace.
          dvrNameField.setText(action.destDeviceName);
      }

      // load the photo folder
      folderField.setText(action.Ř);

      // fix the state of the DVR name field/regexp flag
      updateDvrNameState();

      // load the "use regexp matching" flag
      if(allDevicesRadio.isSelected())
      {
          // if "use all" is checked, the regexp button is irrelevant, so clear it
          regExpCheckBox.setSelected(false);
      }
      else
      {
          // The stored regexp flag is shown only in matching mode. With All chosen, the box is
          // cleared, because isMatchingPattern ignores the flag when the pattern is blank.
          regExpCheckBox.setSelected(action.useRegExpForMatches);
      }           
  }

    /**
     * updates the state of the DVR name/regexp checkbox buttons based on the choice made on the
     * destination buttons
     */
    private void updateDvrNameState()
    {
        // The name field and the regexp box are enabled only while the matching radio is chosen.
        // This must run after each change of radio: both radio listeners call it, and so does
        // loadFromAction after setting the group.
        if(allDevicesRadio.isSelected())
        {
            // if "all" is selected, disable the name field and the regexp checkbox
            dvrNameField.setEnabled(false);
            regExpCheckBox.setEnabled(false);
        }
        else
        {
            // otherwise, enable both buttons
            dvrNameField.setEnabled(true);
            // Only the enabled state changes here. The name text and the regexp tick are kept
            // while switching between the radios.
            regExpCheckBox.setEnabled(true);
        }
    }


  //**********************************************************************************************//
  //**********************************************************************************************//
  //******** GENERATED CODE SECTION - don't mess with this if you value your sanity...  **********//
  //**********************************************************************************************//
  //**********************************************************************************************//

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        java.awt.GridBagConstraints gridBagConstraints;

        // The group makes the two destination radios mutually exclusive. validate and
        // loadFromAction rely on exactly one of them being selected.
        destinationGroup = new javax.swing.ButtonGroup();
        destinationPanel = new javax.swing.JPanel();
        matchingDevicesRadio = new javax.swing.JRadioButton();
        allDevicesRadio = new javax.swing.JRadioButton();
        dvrNameField = new javax.swing.JTextField();
        folderField = new javax.swing.JTextField();
        folderLabel = new javax.swing.JLabel();
        regExpCheckBox = new javax.swing.JCheckBox();
        controlsPanel = new javax.swing.JPanel();
        enabledCheckBox = new javax.swing.JCheckBox();
        descriptionLabel = new javax.swing.JLabel();
        descriptionField = new javax.swing.JTextField();
        specsPanel = new javax.swing.JPanel();
        photoFileLabel = new javax.swing.JLabel();
        photoFileField = new javax.swing.JTextField();
        browseButton = new javax.swing.JButton();

        // Rows of the outer grid are: controls at row 0, photo specifications at row 1,
        // destination at row 2.
        setLayout(new java.awt.GridBagLayout());

        destinationPanel.setLayout(new java.awt.GridBagLayout());

        // Font style 1 is Font.BOLD and 0 is Font.PLAIN, so the section titles are bold and the
        // controls inside them are plain.
        destinationPanel.setBorder(new javax.swing.border.TitledBorder(null, "Photo Destination", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("SansSerif", 1, 12)));
        matchingDevicesRadio.setFont(new java.awt.Font("Dialog", 0, 12));
        matchingDevicesRadio.setText("Only ReplayTVs matching");
        // Both radios must be in this group for destinationGroup.setSelected in loadFromAction to
        // deselect the other one.
        destinationGroup.add(matchingDevicesRadio);
        // This listener fires on a user click. Selecting a radio through destinationGroup in code
        // changes the model without an action event, which is why loadFromAction calls
        // updateDvrNameState itself.
        matchingDevicesRadio.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onMatchingSelected(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        // The matching radio sits on row 1 with the name field beside it in column 1, so the field
        // reads as the value of that choice.
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(4, 4, 4, 0);
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        destinationPanel.add(matchingDevicesRadio, gridBagConstraints);

        allDevicesRadio.setFont(new java.awt.Font("Dialog", 0, 12));
        // "All" is the default choice. This matches a new action, whose empty destDeviceName also
        // means all devices.
        allDevicesRadio.setSelected(true);
        allDevicesRadio.setText("All Known ReplayTVs");
        destinationGroup.add(allDevicesRadio);
        allDevicesRadio.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onAllSelected(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        // The All radio takes row 0, above the matching radio, and shares that row with the regexp
        // box in column 1.
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(4, 4, 0, 0);
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        destinationPanel.add(allDevicesRadio, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(4, 4, 4, 4);
        destinationPanel.add(dvrNameField, gridBagConstraints);

        folderField.setFont(new java.awt.Font("SansSerif", 0, 12));
        // With minimum and preferred sizes both at 120 by 19, the field asks for the same width
        // whichever size the layout falls back to. Its weightx still lets it grow wider.
        folderField.setMinimumSize(new java.awt.Dimension(120, 19));
        folderField.setPreferredSize(new java.awt.Dimension(120, 19));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(4, 4, 4, 4);
        destinationPanel.add(folderField, gridBagConstraints);

        folderLabel.setFont(new java.awt.Font("SansSerif", 0, 12));
        folderLabel.setText("Folder to Store Photo in on DVR");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(8, 4, 4, 0);
        destinationPanel.add(folderLabel, gridBagConstraints);

        regExpCheckBox.setFont(new java.awt.Font("SansSerif", 0, 12));
        regExpCheckBox.setText("Use RegExp Matching?");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new java.awt.Insets(4, 4, 0, 4);
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        destinationPanel.add(regExpCheckBox, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(4, 4, 4, 4);
        // Only the destination panel has vertical weight, so it takes up any extra height when the
        // panel is resized.
        add(destinationPanel, gridBagConstraints);

        controlsPanel.setLayout(new java.awt.GridBagLayout());

        controlsPanel.setBorder(new javax.swing.border.TitledBorder("Actions Controls"));
        enabledCheckBox.setFont(new java.awt.Font("Dialog", 0, 12));
        enabledCheckBox.setText("Enabled?");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(4, 4, 0, 0);
        controlsPanel.add(enabledCheckBox, gridBagConstraints);

        descriptionLabel.setFont(new java.awt.Font("Dialog", 0, 12));
        descriptionLabel.setText("Description");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(4, 20, 0, 0);
        controlsPanel.add(descriptionLabel, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(4, 4, 0, 4);
        controlsPanel.add(descriptionField, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(4, 4, 0, 4);
        // The controls panel has weightx but no weighty, so it only widens and keeps its height
        // when the panel is resized.
        add(controlsPanel, gridBagConstraints);

        specsPanel.setLayout(new java.awt.GridBagLayout());

        specsPanel.setBorder(new javax.swing.border.TitledBorder(null, "Photo Specifications", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("SansSerif", 1, 12)));
        photoFileLabel.setFont(new java.awt.Font("SansSerif", 0, 12));
        photoFileLabel.setText("Photo File to Copy ");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(0, 6, 0, 0);
        specsPanel.add(photoFileLabel, gridBagConstraints);

        photoFileField.setFont(new java.awt.Font("SansSerif", 0, 12));
        // A single space trims to empty, so the required-file check fails until a real path is
        // entered.
        photoFileField.setText(" ");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 4, 0, 0);
        // Only the path field carries weightx in this row, so extra width goes to it and the
        // Browse button keeps its natural size.
        specsPanel.add(photoFileField, gridBagConstraints);

        browseButton.setFont(new java.awt.Font("SansSerif", 0, 12));
        browseButton.setText("Browse ...");
        browseButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onBrowse(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 8, 0, 6);
        specsPanel.add(browseButton, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(4, 4, 0, 4);
        add(specsPanel, gridBagConstraints);

    }

    /**
     * Both radios call the same update, so the enabled state depends only on which radio ends up
     * selected, not on which one was clicked.
     */
    private void onMatchingSelected(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_onMatchingSelected
    // update the state of the DVR name field
    updateDvrNameState();
}//GEN-LAST:event_onMatchingSelected

    private void onAllSelected(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_onAllSelected
    // update the state of the DVR name field
    updateDvrNameState();
}//GEN-LAST:event_onAllSelected

    /**
     * The chosen path only goes into the field. Nothing reaches the action until ā(true) validates
     * and stores it, so a browsed file deleted before saving still fails the readable check.
     */
    private void onBrowse(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_onBrowse
    // create the filechooser if not already done
    if(fileChooser == null)
    {
        // Created lazily with this panel as its owner, so dialogs from it appear over the editor.
        fileChooser = new L(this);
    }

    // no settings are offered, so no start directory is restored..
    velneto.M.E chooserSettings = null;

    // ..prompt for one
    File newFile = fileChooser.ā(chooserSettings, "Choose Image File", "Select");
    // A null result is taken as a cancel, and the field keeps its previous text.
    if(newFile == null)
        return;

    // OK, new file - update the photo file field
    photoFileField.setText(newFile.getAbsolutePath());
}//GEN-LAST:event_onBrowse

}
