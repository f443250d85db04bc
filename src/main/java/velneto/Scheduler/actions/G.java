/*
 * Swing editor panel for a copyWebPhotoAction, covering the enabled flag, description, photo web
 * address, destination ReplayTVs and target folder. The caller hands in an action with ā(D),
 * copies it into the controls with Ă(), and later calls ā(boolean), which validates and, if asked,
 * writes the controls back before unloading. ą() drops the loaded state without saving, and ă()
 * re-reads the action into the controls. Every public method synchronizes on the panel, so the
 * action and loaded fields change together.
 */
package velneto.Scheduler.actions;

import velneto.ReplayUI.Util.UIUtils;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/**
 * Editor panel for one copyWebPhotoAction: the web address of the photo, the ReplayTVs to copy it
 * to and the photo folder on them. Same lifecycle as the Copy Photo editor (H).
 */
public class G extends JPanel implements velneto.Scheduler.B
{
    private JCheckBox enabledCheckBox;
    private JTextField descriptionField;
    private JTextField urlField;
    private ButtonGroup destinationGroup;
    private JRadioButton allDevicesRadio;
    private JRadioButton matchingDevicesRadio;
    private JTextField dvrNameField;
    private JCheckBox regExpCheckBox;
    private JTextField folderField;

    /**
     * Marks the field that failed validation; each check resets its own field to normalBackground
     * once it passes.
     */
    Color errorBackground = new Color(255, 200, 200);
    Color normalBackground = Color.white;

    /**
     * Stays null until ā(D) accepts an action, and while it is null Ă() refuses to load.
     */
    private copyWebPhotoAction action = null;
    /**
     * True from a successful Ă() until ā(boolean) succeeds or ą() runs; while set, ā(D) ignores
     * any new action.
     */
    private boolean loaded = false;

    public G()
    {
        initComponents();
    }

    /**
     * Resets the panel, so it can be reloaded
     */
    public void ą()
    {
        // Only the flag is cleared, so the action is kept and unsaved edits in the controls are
        // overwritten by the next Ă().
        synchronized(this)
        {
            loaded = false;
        }
    }

    /**
     * returns the underlying action
     */
    public velneto.Scheduler.D Ą()
    {
        synchronized(this)
        {
            return action;
        }
    }

    /**
     * returns whether this panel is loaded with an action
     */
    public boolean ā()
    {
        synchronized(this)
        {
            return loaded;
        }
    }

    /**
     * reloads the panel contents from the action while loaded
     */
    public void ă()
    {
        synchronized(this)
        {
            if(loaded)
                loadFromAction();
        }
    }

    /**
     * validates, saves into the action if save is true, then unloads
     */
    public boolean ā(boolean save)
    {
        synchronized(this)
        {
            // Nothing is validated or saved unless Ă() loaded the panel first.
            if(!loaded)
                return false;
            // The check-only pass runs first, so a bad field is reported before any value is
            // written into the action.
            if(!validate(false))
                return false;
            // The second pass repeats the checks and copies each value into the action as it
            // passes.
            if(save && !validate(true))
                return false;
            // Reached only when validation succeeded; on failure the panel stays loaded so the
            // user can correct the highlighted field.
            loaded = false;
            return true;
        }
    }

    /**
     * sets the action to edit; ignored while loaded or for another kind of action
     */
    public void ā(velneto.Scheduler.D a)
    {
        synchronized(this)
        {
            if(loaded)
                return;
            // An action of another type is ignored silently, and any previously set action is
            // kept.
            if(!(a instanceof copyWebPhotoAction))
                return;
            action = (copyWebPhotoAction)a;
        }
    }

    /**
     * loads this panel from the action last set into it
     */
    public boolean Ă()
    {
        synchronized(this)
        {
            if(action == null)
                return false;
            // No reload here, so edits already made in the controls survive; ă() is the call that
            // re-reads the action.
            if(loaded)
                return true;
            loadFromAction();
            loaded = true;
            return true;
        }
    }

    /**
     * Checks the description, address, DVR name and folder in that order and stops at the first
     * failure with a dialog. When createAction is true, each value is written into the action just
     * after its own check passes, and the enabled flag is written before any check.
     */
    private boolean validate(boolean createAction)
    {
        if(createAction)
            action.enabled = enabledCheckBox.isSelected();

        String description = descriptionField.getText().trim();
        if(description.equals(""))
        {
            descriptionField.setBackground(errorBackground);
            JOptionPane.showMessageDialog(this,
                "You must supply a value for this actions description",
                "Missing required value",
                JOptionPane.ERROR_MESSAGE);
            return false;
        }
        if(createAction)
            action.setDescription(description);
        descriptionField.setBackground(normalBackground);

        String address = urlField.getText().trim();
        try
        {
            new URL(address);
        }
        catch(MalformedURLException e)
        {
            urlField.setBackground(errorBackground);
            UIUtils.showError(this,
                "You must supply a valid web address (i.e. http://host/photo.jpg) of the photo to copy",
                "Bad Photo Address");
            return false;
        }
        if(createAction)
            action.sourcePhotoFile = address;
        urlField.setBackground(normalBackground);

        String destDeviceName = dvrNameField.getText().trim();
        // A name is required only when the matching radio is chosen; with "all" selected, the text
        // is ignored.
        if(!allDevicesRadio.isSelected() && destDeviceName.length() == 0)
        {
            dvrNameField.setBackground(errorBackground);
            UIUtils.showError(this,
                "You must select a DVR name to copy to",
                "Missing DVR Name");
            return false;
        }
        // An empty name stands for "all devices", which loadFromAction turns back into the "all"
        // radio.
        if(createAction)
            action.destDeviceName = allDevicesRadio.isSelected() ? "" : destDeviceName;
        dvrNameField.setBackground(normalBackground);

        String photoFolder = folderField.getText().trim();
        if(photoFolder.length() == 0)
        {
            folderField.setBackground(errorBackground);
            UIUtils.showError(this,
                "You must supply a folder name to store this photo in on the DVR",
                "Missing Photo Folder Name");
            return false;
        }
        if(createAction)
        {
            action.Ř = photoFolder;
            // The regexp flag is stored even when "all" is chosen, but loadFromAction then shows
            // it unticked.
            action.useRegExpForMatches = regExpCheckBox.isSelected();
        }
        folderField.setBackground(normalBackground);

        return true;
    }

    private void loadFromAction()
    {
        enabledCheckBox.setSelected(action.isEnabled());
        descriptionField.setText(action.getDescription());
        urlField.setText(action.sourcePhotoFile);
        // An empty destination name selects "all" and blanks the name field, mirroring how
        // validate stores that choice.
        if(action.destDeviceName.length() == 0)
        {
            destinationGroup.setSelected(allDevicesRadio.getModel(), true);
            dvrNameField.setText("");
        }
        else
        {
            destinationGroup.setSelected(matchingDevicesRadio.getModel(), true);
            dvrNameField.setText(action.destDeviceName);
        }
        folderField.setText(action.Ř);
        // Selecting through the ButtonGroup fires no ActionEvent, so the radio listener does not
        // run and the enabled state must be synced here.
        updateDvrNameState();
        // The flag is shown only for the matching choice; with "all" it is shown unticked.
        regExpCheckBox.setSelected(!allDevicesRadio.isSelected() && action.useRegExpForMatches);
    }

    private void updateDvrNameState()
    {
        // Name and regexp controls are usable only when "Only ReplayTVs matching" is selected.
        dvrNameField.setEnabled(!allDevicesRadio.isSelected());
        regExpCheckBox.setEnabled(!allDevicesRadio.isSelected());
    }

    private void initComponents()
    {
        enabledCheckBox = new JCheckBox("Enabled?");
        descriptionField = new JTextField();
        urlField = new JTextField();
        destinationGroup = new ButtonGroup();
        allDevicesRadio = new JRadioButton("All Known ReplayTVs", true);
        matchingDevicesRadio = new JRadioButton("Only ReplayTVs matching");
        dvrNameField = new JTextField();
        regExpCheckBox = new JCheckBox("Use RegExp Matching?");
        folderField = new JTextField();
        destinationGroup.add(allDevicesRadio);
        destinationGroup.add(matchingDevicesRadio);

        // One listener serves both radios, because either click can change which destination is
        // selected.
        java.awt.event.ActionListener radioListener = new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                updateDvrNameState();
            }
        };
        allDevicesRadio.addActionListener(radioListener);
        matchingDevicesRadio.addActionListener(radioListener);

        // Style 0 is Font.PLAIN; addRow applies this font to every row control.
        Font font = new Font("Dialog", 0, 12);
        setLayout(new GridBagLayout());

        JPanel controlsPanel = new JPanel(new GridBagLayout());
        controlsPanel.setBorder(new TitledBorder("Actions Controls"));
        addRow(controlsPanel, 0, enabledCheckBox, null, font);
        addRow(controlsPanel, 1, new JLabel("Description"), descriptionField, font);

        JPanel specsPanel = new JPanel(new GridBagLayout());
        specsPanel.setBorder(new TitledBorder("Photo Specifications"));
        addRow(specsPanel, 0, new JLabel("Web Address of Photo"), urlField, font);

        JPanel destinationPanel = new JPanel(new GridBagLayout());
        destinationPanel.setBorder(new TitledBorder("Photo Destination"));
        addRow(destinationPanel, 0, allDevicesRadio, regExpCheckBox, font);
        addRow(destinationPanel, 1, matchingDevicesRadio, dvrNameField, font);
        addRow(destinationPanel, 2, new JLabel("Folder to Store Photo in on DVR"), folderField, font);

        // Stacks the three groups in column 0. The constraints object is reused, because
        // GridBagLayout copies the constraints on each add.
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = 0;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.anchor = GridBagConstraints.NORTHWEST;
        c.weightx = 1.0;
        c.insets = new Insets(4, 4, 4, 4);
        c.gridy = 0;
        add(controlsPanel, c);
        c.gridy = 1;
        add(specsPanel, c);
        c.gridy = 2;
        // Only the last group gets vertical weight, so extra height goes to its cell while the
        // NORTHWEST anchor keeps the groups at the top.
        c.weighty = 1.0;
        add(destinationPanel, c);

        // The "all" radio starts selected, so this call disables the name field and regexp box
        // before any action is loaded.
        updateDvrNameState();
    }

    /**
     * Puts left in column 0 and stretches right across column 1 of the given row; a null right
     * leaves a single-control row, such as the Enabled box.
     */
    private void addRow(JPanel panel, int row, javax.swing.JComponent left, javax.swing.JComponent right, Font font)
    {
        GridBagConstraints c = new GridBagConstraints();
        left.setFont(font);
        c.gridx = 0;
        c.gridy = row;
        c.anchor = GridBagConstraints.WEST;
        c.insets = new Insets(4, 4, 4, 0);
        panel.add(left, c);
        if(right == null)
            return;
        right.setFont(font);
        c = new GridBagConstraints();
        c.gridx = 1;
        c.gridy = row;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.anchor = GridBagConstraints.WEST;
        c.weightx = 1.0;
        c.insets = new Insets(4, 4, 4, 4);
        panel.add(right, c);
    }
}
