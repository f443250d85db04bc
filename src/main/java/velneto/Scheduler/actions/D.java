/*
 * Edits one copyShowAction through three tabs of Swing controls: the criteria for choosing shows,
 * advanced source filters with show age, and the target channel, duplicate, copy limit and
 * post-copy options. A caller hands in the action with ā(D) and opens an editing session with Ă(),
 * which fills the controls from the action. It closes the session with ā(boolean), which checks
 * the input and, when asked, writes it back, or with ą(), which drops the input. The action and
 * the loaded flag are the shared state, and the public session methods read and write them under
 * the panel's own monitor. Values cross between controls and action through fixed encodings: an
 * empty string for an unused text criterion, -1 for an unset age or copy limit, and _AUTO_CREATE_
 * for the auto-create target channel, while click handlers enable each text field, the combo and
 * the duplicate criteria only while their choice is active.
 */
package velneto.Scheduler.actions;

import velneto.ReplayGuide.ChannelI;
import velneto.Scheduler.B;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;

/**
 * The controls panel for creating and updating CopyShows rules
 */
public class D extends JTabbedPane implements B
{
    /**
     * Background tints for input controls. validate and the two read...Option helpers paint a
     * control errorColor when they reject its value and normalColor once it passes, so a control
     * the user corrects on a later try loses its error tint.
     */
    Color errorColor = new Color(255, 200, 200);
    Color normalColor = Color.white;

    /**
     * Only ever null or a copyShowAction, because ā(D) drops any other kind. Every public
     * method reads and writes action and loaded while holding the panel's own monitor.
     */
    private copyShowAction action = null;

    /**
     * True from a successful Ă() until a successful ā(boolean) or a ą(). While it is true, the
     * action cannot be replaced and ă() reloads the controls.
     */
    private boolean loaded = false;
    private boolean pending = false;

    /**
     * Text for the action's description. validate trims it and rejects a blank result, and it is
     * the first text validate checks, so its dialog comes before any other.
     */
    private JTextField descriptionField;
    /**
     * Copied into action.enabled with no check. In a storing pass it is the very first value
     * written.
     */
    private JCheckBox enabledBox;
    private JPanel advancedPanel;

    private JPanel ageSelectPanel;
    /**
     * Changes the stored target channel only when the same-channel button is chosen: then a
     * checked box stores _AUTO_CREATE_ instead of the empty string.
     */
    private JCheckBox autoCreateBox;
    private JPanel showToCopyPanel;
    private ButtonGroup categoryGroup;
    private JPanel categoryPanel;
    private JTextField categoryField;
    /**
     * Day count for action.copyOlderThanDays. It is read only while ageBox is checked; otherwise
     * the action gets -1 and the text is ignored.
     */
    private JTextField ageDaysField;
    /**
     * Per-run count for action.maxCopiesPerRun. It is read only while limitCopiesBox is checked;
     * otherwise the action gets -1.
     */
    private JTextField copyLimitField;
    private JPanel copyLimitPanel;
    /**
     * Lists channel names that loadFields rebuilds on each load. It holds Strings, because
     * readComboOption casts its selection to String.
     */
    private JComboBox channelCombo;
    private JPanel localChannelPanel;
    /**
     * When selected, the target channel is stored as the empty string, or as _AUTO_CREATE_ if
     * autoCreateBox is checked.
     */
    private JRadioButton sameChannelButton;
    private JRadioButton copyChannelButton;
    private JCheckBox deleteAfterBox;
    private JPanel postProcessPanel;
    private JLabel descriptionLabel;
    private ButtonGroup episodeDescGroup;
    private JPanel episodeDescPanel;
    private JTextField episodeDescField;
    /**
     * Pairs sameChannelButton with copyChannelButton for the target channel. channelNameGroup is a
     * separate group, for the TV channel name that shows are matched against.
     */
    private ButtonGroup channelGroup;
    private ButtonGroup deviceGroup;
    private JPanel devicePanel;
    private JTextField deviceField;
    /**
     * The three duplicate criteria boxes are enabled only while avoidDuplicatesBox is checked, but
     * validate stores their values whether or not it is.
     */
    private JCheckBox descMatchBox;
    private JCheckBox episodeTitleMatchBox;
    private JCheckBox showTitleMatchBox;
    private JPanel duplicatePanel;
    private ButtonGroup episodeTitleGroup;
    private JPanel episodeTitlePanel;
    private JTextField episodeTitleField;
    private JLabel duplicateLabel;
    private JLabel copyLimitLabel;
    private JLabel daysAgoLabel;
    private JPanel actionControlsPanel;
    /**
     * Turns the copyLimitField value on or off. When it is unchecked the field's text is neither
     * checked nor kept.
     */
    private JCheckBox limitCopiesBox;
    private JPanel localGuidePanel;
    private JCheckBox regexBox;
    private JPanel themePanel;
    private JTextField themeField;
    private JRadioButton scanAllCategoriesButton;
    private JRadioButton episodeDescIgnoreButton;
    private JRadioButton scanAllDevicesButton;
    private JRadioButton episodeTitleIgnoreButton;
    private JRadioButton scanAllThemesButton;
    private JRadioButton showTitleIgnoreButton;
    private JRadioButton channelIgnoreButton;
    private JRadioButton scanCategoryButton;
    private JRadioButton episodeDescButton;
    private JRadioButton scanDeviceButton;
    private JRadioButton episodeTitleButton;
    private JRadioButton scanThemeButton;
    private JRadioButton showTitleButton;
    private JRadioButton channelButton;
    /**
     * Turns the ageDaysField value on or off. onAgeSelected fills in a starting count when it is
     * ticked over an empty field.
     */
    private JCheckBox ageBox;
    private JPanel showTitlePanel;
    private JTextField showTitleField;
    /**
     * When checked, validate requires at least one of the three match boxes. Its value goes to
     * action.skipDuplicates.
     */
    private JCheckBox avoidDuplicatesBox;
    private ButtonGroup themeGroup;
    private ButtonGroup showTitleGroup;
    /**
     * Stored into action.Ŀ on its own, whatever device choice is made in the same box.
     */
    private JCheckBox turnOffDvrBox;
    private ButtonGroup channelNameGroup;
    private JPanel channelPanel;
    private JTextField channelField;

    /**
     * Constructor for the D object
     */
    public D()
    {
        // UIManager.put changes an application-wide defaults entry, so the colour applies to any
        // tabbed pane that reads TabbedPane.selected from the defaults, not only to this one.
        UIManager.put("TabbedPane.selected", new Color(204,204,204));
        // Every control is created here, before any public method can run. loadFields and validate
        // assume that none of the control fields is null.
        buildUi();
    }

    /**
     * Marks the information pane as no longer loaded
     */
    public void ą()
    {
        // Ends the editing session without validating or storing anything. The action stays set,
        // so a later Ă() shows it again.
        synchronized(this)
        {
            loaded = false;
        }
    }

    /**
     * Gets the information pane's action
     *
     * @return The action
     */
    public velneto.Scheduler.D Ą()
    {
        synchronized(this)
        {
            // Returns the same object that ā(boolean) writes into, so the caller sees stored edits
            // through this reference. It returns null until ā(D) has accepted a copyShowAction.
            return action;
        }
    }

    /**
     * Accessor to say if we have already loaded a value with this info pane
     *
     * @return Says if we have loaded yet
     */
    public boolean ā()
    {
        synchronized(this)
        {
            // Lets a caller tell whether the controls currently belong to an open editing session,
            // and so whether ā(D) would be ignored.
            return loaded;
        }
    }

    /**
     * Reloads the controls from the action if the panel is loaded
     */
    public void ă()
    {
        synchronized(this)
        {
            // Reloading overwrites every control from the action, so anything the user typed and
            // did not store is lost. When no session is open, nothing changes.
            if(loaded)
                loadFields();
        }
    }

    /**
     * Validates the user's input and, if asked to, stores it into the action.
     * The panel is no longer loaded afterwards when this succeeds.
     *
     * @param accept If we should also store the settings into the action
     * @return true if the input was valid
     */
    public boolean ā(boolean accept)
    {
        synchronized(this)
        {
            // Returns false, and stores nothing, when Ă() was never called or the session was
            // already ended by ą() or by an earlier successful ā(boolean).
            if(!loaded)
                return(false);
            // The checking pass runs first and writes nothing. validate(true) writes each value as
            // it goes, starting with enabled, so without this pass a rejected value late in the
            // form would leave the action half updated.
            if(!validate(false))
                return(false);
            if(accept)
            {
                // The storing pass repeats every check on the same input before writing each
                // value; with input unchanged since the checking pass it passes the same way. With
                // accept false the input is only checked, yet the session still ends on success.
                if(!validate(true))
                    return(false);
            }
            // Cleared only on success. After any rejection loaded stays true, so the user can
            // correct the input and the caller can call again with the same controls.
            loaded = false;
        }

        return(true);
    }

    /**
     * Accessor to give the action pane the action to display. Ignored while
     * loaded or when the action is not a copyShowAction.
     *
     * @param action The action to be displayed by the panel
     */
    public void ā(velneto.Scheduler.D action)
    {
        synchronized(this)
        {
            // The action cannot be swapped in the middle of an editing session; ā(boolean) or ą()
            // must end it first. Any other D, including null, is ignored and the previous action
            // is kept.
            if(loaded)
                return;
            else if(! (action instanceof copyShowAction))
                return;
            // The instanceof test above makes this cast succeed. The reference itself is kept, so
            // a storing ā(boolean) writes straight into the caller's object.
            this.action = (copyShowAction)action;
        }
    }

    /**
     * Tells the infopanel that the action is now loaded and ready for changes
     */
    public boolean Ă()
    {
        synchronized(this)
        {
            // There is nothing to edit until ā(D) has supplied a copyShowAction.
            if(action == null)
                return(false);

            // A second Ă() keeps the user's current input instead of reloading it.
            if(loaded)
                return(true);

            // The controls are filled before loaded is set, both inside the lock, so ā()
            // never reports true for a panel still showing older values.
            loadFields();
            // Set only after loadFields has returned, so ā() reports true only once the controls
            // show this action's values.
            loaded = true;
            return(true);
        }
    }

    /**
     * Initializes the layout controls for dealing with a string value that could be empty
     */
    public void initTextOption(String value, JTextField text, ButtonGroup selectGroup, JRadioButton none, JRadioButton some)
    {
        // An empty string means the criterion is not used: the ignore button is picked and the
        // field is cleared and disabled. Example: '' for the show title selects
        // showTitleIgnoreButton; 'News' selects showTitleButton and shows News in an enabled
        // field.
        if(value.equals(""))
        {
            // Selecting through the group fires no ActionEvent, so the on...Selected handlers do
            // not run. The field's enabled state is therefore set here directly, in both branches.
            selectGroup.setSelected(none.getModel(), true);
            text.setText("");
            text.setEnabled(false);
        }
        else
        {
            selectGroup.setSelected(some.getModel(), true);
            text.setText(value);
            text.setEnabled(true);
        }

    }

    /**
     * Initializes the layout controls for dealing with a combobox of a string value that could be empty
     */
    public void initComboOption(String value, String [] values, JComboBox combo, ButtonGroup selectGroup, JRadioButton none, JRadioButton some)
    {
        // The model is rebuilt on every load, so the combo picks up any channel list that changed
        // since the last Ă(). A null list gives an empty combo.
        if(values != null)
            combo.setModel(new DefaultComboBoxModel(values));
        else
            combo.setModel(new DefaultComboBoxModel());

        // A null channel list forces the same-channel choice even when a target channel is stored,
        // because the combo has nothing to pick from.
        if((values == null) ||value.equals(""))
        {
            selectGroup.setSelected(none.getModel(), true);
            // A DefaultComboBoxModel built from a non-empty array starts with its first item
            // selected. Setting -1 clears that, so the disabled combo shows no name and the first
            // channel is not taken for a choice.
            combo.setSelectedIndex(-1);
            combo.setEnabled(false);
        }
        else
        {
            // The copy-to-channel button is chosen for any non-empty stored name, whether or not
            // the list holds it.
            selectGroup.setSelected(some.getModel(), true);
            // For a non-editable JComboBox, a name that is not in the list leaves the current
            // selection unchanged. The selection is cleared first, so a stored channel that no
            // longer exists selects none, and readComboOption asks for one.
            combo.setSelectedIndex(-1);
            combo.setSelectedItem(value);
            combo.setEnabled(true);
        }
    }

    /**
     * Look at the user's input for a Action value and returns the proper value.
     */
    public String readTextOption(String name, JTextField text, JRadioButton none, JRadioButton some)
    {
        // With the ignore button chosen, the field text is skipped entirely, even if it still
        // holds an old value. '' is returned to mean not used, and any earlier error tint is
        // cleared.
        if(none.isSelected())
        {
            text.setBackground(normalColor);
            return("");
        }
        // Whitespace is trimmed, so '  News ' comes back as 'News' and a field of only spaces
        // counts as blank.
        String input = text.getText().trim();
        if(input.equals(""))
        {
            text.setBackground(errorColor);
            // null, not '', signals rejection, because '' already means the criterion is ignored;
            // every caller must stop at null. The modal dialog names the criterion using the name
            // argument.
            JOptionPane.showMessageDialog(this, "You must supply a value for " + name, "Missing required value", JOptionPane.ERROR_MESSAGE);
            return(null);
        }
        else
        {
            text.setBackground(normalColor);
            return(input);
        }
    }

    /**
     * Look at the user's input for a Action value in a combobox and returns the proper value.
     */
    public String readComboOption(String name, JComboBox combo, JRadioButton none, JRadioButton some)
    {
        // Same rules as readTextOption for the combo: the same-channel choice returns '', which
        // validate may then turn into _AUTO_CREATE_.
        if(none.isSelected())
        {
            combo.setBackground(normalColor);
            return("");
        }
        // With no selection, getSelectedItem returns null, which the next steps treat like a blank
        // name.
        String input = (String)combo.getSelectedItem();

        if(input != null)
            input = input.trim();

        // Example: a stored channel that no longer exists leaves the combo with no selection, so
        // input is null and the user is asked to choose one. A chosen 'Movies' is returned as
        // 'Movies'.
        if((input == null) || (input.equals("")))
        {
            combo.setBackground(errorColor);
            JOptionPane.showMessageDialog(this, "You must choose a value for " + name, "Missing required value", JOptionPane.ERROR_MESSAGE);
            return(null);
        }
        else
        {
            combo.setBackground(normalColor);
            return(input);
        }
    }

    /**
     * Validates the fields in the info pane and issues errors to the
     * user if need be. Will only store the values back into the action if
     * asked to
     */
    private boolean validate(boolean store)
    {
        Exception ex = null;

        // Only ā(boolean) passes store as true, and it does so only after a checking pass over the
        // same input has returned true.
        if(store)
        {
            // enabled is written before any check because it cannot be invalid. With store true,
            // ā(boolean) has already run a checking pass over the same input.
            action.enabled = enabledBox.isSelected();
        }

        // Trimmed before the check, so a description of only spaces is rejected. The trimmed text,
        // not the raw one, is what gets stored.
        String description = descriptionField.getText().trim();
        if(description.equals(""))
        {
            descriptionField.setBackground(errorColor);
            JOptionPane.showMessageDialog(this, "You must supply a value for this actions description", "Missing required value", JOptionPane.ERROR_MESSAGE);
            return(false);
        }
        else
        {
            if(store)
                action.setDescription(description);
            descriptionField.setBackground(normalColor);
        }

        // Each text criterion follows the same steps: read, stop at the first null, then store
        // when asked. The order of these calls sets which blank value the user is told about
        // first, and only one dialog is shown per call.
        String showTitle = readTextOption("Show Titles", showTitleField, showTitleIgnoreButton, showTitleButton);
        if(showTitle == null)
            return(false);

        // Ľ receives the show-title text, '' when titles are ignored.
        if(store)
            action.Ľ = showTitle;

        String episodeTitle = readTextOption("Episode Titles", episodeTitleField, episodeTitleIgnoreButton, episodeTitleButton);
        if(episodeTitle == null)
            return(false);
        if(store)
            action.sourceEpisodeTitle = episodeTitle;

        String episodeDesc = readTextOption("Episode Descriptions", episodeDescField, episodeDescIgnoreButton, episodeDescButton);
        if(episodeDesc == null)
            return(false);
        if(store)
            action.sourceEpisodeDescription = episodeDesc;

        // ĳ receives the device text, '' when all devices are scanned.
        String device = readTextOption("ReplayTV Devices", deviceField, scanAllDevicesButton, scanDeviceButton);
        if(device == null)
            return(false);
        if(store)
            action.ĳ = device;

        // ĺ receives the category text, '' when all categories are scanned.
        String category = readTextOption("ReplayTV Categories", categoryField, scanAllCategoriesButton, scanCategoryButton);
        if(category == null)
            return(false);
        if(store)
            action.ĺ = category;

        // Ķ receives the channel or theme text, '' when all of them are scanned.
        String replayChannel = readTextOption("ReplayTV Channels/themes", themeField, scanAllThemesButton, scanThemeButton);
        if(replayChannel == null)
            return(false);
        if(store)
            action.Ķ = replayChannel;

        // The guide channel name text is matched, not the target channel, which comes from the
        // combo below.
        String guideChannel = readTextOption("TV Channels", channelField, channelIgnoreButton, channelButton);
        if(guideChannel == null)
            return(false);
        if(store)
            action.sourceTVChannel = guideChannel;

        // The same-channel button gives ''. The copy-to-channel button with no channel selected is
        // rejected.
        String copyChannel = readComboOption("Copy show to channel", channelCombo, sameChannelButton, copyChannelButton);
        if(copyChannel == null)
            return(false);

        // The marker replaces '' only in the same-channel case, since any chosen channel name is
        // non-empty. Example: same channel with the box checked stores _AUTO_CREATE_; same channel
        // unchecked stores ''; channel Movies stores Movies whatever the box says. loadFields
        // reverses this mapping.
        if(copyChannel.equals("") && autoCreateBox.isSelected())
            copyChannel = "_AUTO_CREATE_";

        if(store)
            action.İ = copyChannel;

        if(limitCopiesBox.isSelected())
        {
            int limit = 0;
            try
            {
                // The text is parsed as it stands, without trimming, so ' 5' is rejected like
                // 'abc' or an empty field. Values beyond the int range also fail to parse.
                limit = Integer.parseInt(copyLimitField.getText());
            }
            catch(Exception ex2)
            {
                copyLimitField.setBackground(errorColor);
                JOptionPane.showMessageDialog(this, "You must enter a # of copies to do per run", "Missing copy limit", JOptionPane.ERROR_MESSAGE);
                return(false);
            }

            // A count that parses but is 0 or negative is rejected too. Example: 3 is accepted and
            // stored, while 0 and -2 raise this dialog.
            if(limit <= 0)
            {
                copyLimitField.setBackground(errorColor);
                JOptionPane.showMessageDialog(this, "You must enter a positive, non-zero # of copies per run", "Invalid copy limit", JOptionPane.ERROR_MESSAGE);
                return(false);
            }
            if(store)
            {
                action.maxCopiesPerRun = limit;
            }
        }
        else if(store)
        {
            // -1 marks no limit. loadFields turns it back into an unchecked box and empty field,
            // so the text in a disabled field is lost after a store and reload.
            action.maxCopiesPerRun = -1;
        }
        // Reached only when the limit passed or is off, so it clears any error tint left by an
        // earlier failed try.
        copyLimitField.setBackground(this.normalColor);

        if(ageBox.isSelected())
        {
            int age = -1;

            try
            {
                // Parsed without trimming, like the copy limit: ' 14' fails and '14' gives 14.
                age = Integer.parseInt(ageDaysField.getText());
            }
            catch(Exception ex2)
            {
                ageDaysField.setBackground(errorColor);
                JOptionPane.showMessageDialog(this, "You must enter the age of shows in days as a positive, valid number between 1 and 999", "Invalidate show copy age", JOptionPane.ERROR_MESSAGE);
                return(false);
            }

            // Any positive int passes this check. Zero and negatives get the same dialog as text
            // that will not parse.
            if(age <= 0)
            {
                ageDaysField.setBackground(errorColor);
                JOptionPane.showMessageDialog(this, "You must enter the age of shows in days as a positive, valid number between 1 and 999", "Invalidate show copy age", JOptionPane.ERROR_MESSAGE);
                return(false);
            }
            if(store)
                action.copyOlderThanDays = age;
        }
        else if(store)
            action.copyOlderThanDays = -1;
        // Reached only when the age passed or is off, so an error tint from an earlier try is
        // removed.
        ageDaysField.setBackground(this.normalColor);

        if(avoidDuplicatesBox.isSelected())
        {
            // With duplicate avoidance on, at least one of the three boxes must be ticked. With it
            // off, the boxes are not checked at all.
            if(! (showTitleMatchBox.isSelected() || episodeTitleMatchBox.isSelected() || descMatchBox.isSelected()))
            {
                JOptionPane.showMessageDialog(this, "You must select at least item to use for duplicate checking", "Missing duplicate check criteria", JOptionPane.ERROR_MESSAGE);
                return(false);
            }
        }
        // These booleans have no invalid value, so they are written last and only in the storing
        // pass. The three match flags are stored even when skipDuplicates is false, so they come
        // back ticked on the next load.
        if(store)
        {
            action.useRegExpForMatches     = regexBox.isSelected();
            action.Ŀ   = turnOffDvrBox.isSelected();
            action.deleteOnSuccess  = deleteAfterBox.isSelected();
            action.skipDuplicates = avoidDuplicatesBox.isSelected();
            action.dupCheckTitle = showTitleMatchBox.isSelected();
            action.dupCheckEpisode = episodeTitleMatchBox.isSelected();
            action.dupCheckDescription = descMatchBox.isSelected();
        }

        return(true);
    }

    /**
     * Takes the current value of Action and loads them into the panel
     */
    private void loadFields()
    {
        // With no action set, every control keeps its current state.
        if(action == null)
            return;

        // Runs under the panel's monitor from Ă() and ă(). It overwrites every control, dropping
        // whatever the user had typed.
        enabledBox.setSelected(action.enabled);
        // Set as stored, untrimmed. validate trims it on the way back.
        descriptionField.setText(action.description);
        initTextOption(action.Ľ, showTitleField, showTitleGroup, showTitleIgnoreButton, showTitleButton);
        initTextOption(action.sourceEpisodeTitle, episodeTitleField, episodeTitleGroup, episodeTitleIgnoreButton, episodeTitleButton);
        initTextOption(action.sourceEpisodeDescription, episodeDescField, episodeDescGroup, episodeDescIgnoreButton, episodeDescButton);
        initTextOption(action.ĳ, deviceField, deviceGroup, scanAllDevicesButton, scanDeviceButton);
        initTextOption(action.ĺ, categoryField, categoryGroup, scanAllCategoriesButton, scanCategoryButton);
        initTextOption(action.Ķ, themeField, themeGroup, scanAllThemesButton, scanThemeButton);
        initTextOption(action.sourceTVChannel, channelField, channelNameGroup, channelIgnoreButton, channelButton);

        // _AUTO_CREATE_ is split back into a checked auto-create box and an empty channel, so
        // initComboOption picks the same-channel button. Example: İ = _AUTO_CREATE_ gives the box
        // checked and same channel; İ = Movies gives the box unchecked and copy-to-channel with
        // Movies selected if the list holds it.
        String copyChannel = action.İ;
        if(copyChannel.equals("_AUTO_CREATE_"))
        {
            autoCreateBox.setSelected(true);
            copyChannel = "";
        }
        else
            autoCreateBox.setSelected(false);

        // The channel names are fetched again on each load, one name per ChannelI in the order
        // returned, so the combo shows the current list.
        ChannelI [] chans   = velneto.ReplayGuide.E.Ċ().ĉ();
        String  [] channels = new String[chans.length];

        for(int i = 0; i < channels.length; i++)
            channels[i] = chans[i].getName();

        initComboOption(copyChannel, channels, channelCombo , channelGroup, sameChannelButton, copyChannelButton);

        // -1 means no age limit. Any other value is shown as text with the box ticked: 14 gives a
        // checked box and an enabled field reading '14'.
        if(action.copyOlderThanDays == -1)
        {
            ageBox.setSelected(false);
            ageDaysField.setText("");
            ageDaysField.setEnabled(false);
        }
        else
        {
            ageBox.setSelected(true);
            ageDaysField.setText(String.valueOf(action.copyOlderThanDays));
            ageDaysField.setEnabled(true);
        }

        // -1 means no copy limit. Any other value is shown with the box ticked: 3 gives a checked
        // box and an enabled field reading '3'.
        if(action.maxCopiesPerRun == -1)
        {
            limitCopiesBox.setSelected(false);
            copyLimitField.setText("");
            copyLimitField.setEnabled(false);
        }
        else
        {
            limitCopiesBox.setSelected(true);
            copyLimitField.setText(String.valueOf(action.maxCopiesPerRun));
            copyLimitField.setEnabled(true);
        }

        deleteAfterBox.setSelected(action.deleteOnSuccess);
        showTitleMatchBox.setSelected(action.dupCheckTitle);
        episodeTitleMatchBox.setSelected(action.dupCheckEpisode);
        descMatchBox.setSelected(action.dupCheckDescription);

        // The match boxes keep their stored values but are enabled only with duplicate avoidance,
        // as onDuplicateSelected does on a click, since setSelected here fires no ActionEvent.
        if(action.skipDuplicates)
        {
            avoidDuplicatesBox.setSelected(true);
            showTitleMatchBox.setEnabled(true);
            episodeTitleMatchBox.setEnabled(true);
            descMatchBox.setEnabled(true);
        }
        else
        {
            avoidDuplicatesBox.setSelected(false);
            showTitleMatchBox.setEnabled(false);
            episodeTitleMatchBox.setEnabled(false);
            descMatchBox.setEnabled(false);
        }

        // Regular-expression matching and Ŀ are plain flags copied as stored.
        regexBox.setSelected(action.useRegExpForMatches);
        turnOffDvrBox.setSelected(action.Ŀ);
    }

    /**
     * Creates and lays out all controls of the three tabs
     */
    private void buildUi()
    {
        // One group for each either-or choice. A ButtonGroup lets only one of its buttons be
        // selected, and the on...Selected handlers keep each paired field's enabled state in step
        // with the user's clicks.
        showTitleGroup = new ButtonGroup();
        episodeTitleGroup = new ButtonGroup();
        episodeDescGroup = new ButtonGroup();
        channelGroup = new ButtonGroup();
        deviceGroup = new ButtonGroup();
        categoryGroup = new ButtonGroup();
        themeGroup = new ButtonGroup();
        channelNameGroup = new ButtonGroup();

        //Main Panel
        showToCopyPanel = new JPanel();
        showTitlePanel = new JPanel();
        showTitleButton = new JRadioButton();
        showTitleIgnoreButton = new JRadioButton();
        showTitleField = new JTextField();
        episodeTitlePanel = new JPanel();
        episodeTitleButton = new JRadioButton();
        episodeTitleIgnoreButton = new JRadioButton();
        episodeTitleField = new JTextField();
        episodeDescPanel = new JPanel();
        episodeDescButton = new JRadioButton();
        episodeDescIgnoreButton = new JRadioButton();
        episodeDescField = new JTextField();
        actionControlsPanel = new JPanel();
        enabledBox = new JCheckBox();
        descriptionLabel = new JLabel();
        descriptionField = new JTextField();
        regexBox = new JCheckBox();

        //Advanced panel
        advancedPanel = new JPanel();
        devicePanel = new JPanel();
        scanDeviceButton = new JRadioButton();
        scanAllDevicesButton = new JRadioButton();
        deviceField = new JTextField();
        turnOffDvrBox = new JCheckBox();
        categoryPanel = new JPanel();
        scanCategoryButton = new JRadioButton();
        scanAllCategoriesButton = new JRadioButton();
        categoryField = new JTextField();
        channelPanel = new JPanel();
        channelButton = new JRadioButton();
        channelIgnoreButton = new JRadioButton();
        channelField = new JTextField();
        themePanel = new JPanel();
        scanThemeButton = new JRadioButton();
        scanAllThemesButton = new JRadioButton();
        themeField = new JTextField();
        ageSelectPanel = new JPanel();
        ageBox = new JCheckBox();
        ageDaysField = new JTextField();
        daysAgoLabel = new JLabel();

        //Local Guide panel
        localGuidePanel = new JPanel();
        localChannelPanel = new JPanel();
        sameChannelButton = new JRadioButton();
        copyChannelButton = new JRadioButton();
        channelCombo = new JComboBox();
        autoCreateBox = new JCheckBox();
        duplicatePanel = new JPanel();
        avoidDuplicatesBox = new JCheckBox();
        showTitleMatchBox = new JCheckBox();
        episodeTitleMatchBox = new JCheckBox();
        descMatchBox = new JCheckBox();
        duplicateLabel = new JLabel();
        copyLimitPanel = new JPanel();
        limitCopiesBox = new JCheckBox();
        copyLimitField = new JTextField();
        copyLimitLabel = new JLabel();
        postProcessPanel = new JPanel();
        deleteAfterBox = new JCheckBox();

        GridBagConstraints gridBagConstraints;

        // Sets the font of the tab titles.
        this.setFont(new Font("Dialog", Font.PLAIN, 12));

        //Main panel
        showToCopyPanel.setLayout(new GridBagLayout());

        //
        // GROUP BOX, Select by Show Title
        //
        showTitlePanel.setLayout(new GridBagLayout());
        // Each criterion box uses the same grid: the ignore button across two columns in row 0,
        // and in row 1 the match button in column 0 with its text field in column 1. The field's
        // weightx of 1 makes it the only part that widens.
        showTitlePanel.setBorder(new TitledBorder("Select Shows by Shows Title"));

        //Select only shows matching this title radio button
        showTitleButton.setFont(new Font("Dialog", Font.PLAIN, 12));
        showTitleButton.setText("Select only shows whose title matches");
        showTitleGroup.add(showTitleButton);
        showTitleButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                onShowTitleMatchSelected(e);
            }
        });
        // Each component gets a fresh GridBagConstraints, so no setting from the previous
        // component carries over.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx        = 0;
        gridBagConstraints.gridy        = 1;
        gridBagConstraints.fill         = GridBagConstraints.BOTH;
        gridBagConstraints.insets       = new Insets(4,4,4,0);
        showTitlePanel.add(showTitleButton, gridBagConstraints);

        //Don't consider Show Title Radio Button
        showTitleIgnoreButton.setFont(new Font("Dialog", Font.PLAIN, 12));
        // The ignore choice is the starting selection before any load. loadFields sets the group
        // again from the action on every load.
        showTitleIgnoreButton.setSelected(true);
        showTitleIgnoreButton.setText("Don't consider show titles");
        showTitleGroup.add(showTitleIgnoreButton);
        showTitleIgnoreButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                onShowTitleIgnoredSelected(e);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx        = 0;
        gridBagConstraints.gridy        = 0;
        gridBagConstraints.gridwidth    = 2;
        gridBagConstraints.fill         = GridBagConstraints.BOTH;
        gridBagConstraints.insets       = new Insets(4,4,0,4);
        showTitlePanel.add(showTitleIgnoreButton, gridBagConstraints);

        // Show Title to match against text field
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx        = 1;
        gridBagConstraints.gridy        = 1;
        gridBagConstraints.fill         = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor       = GridBagConstraints.WEST;
        gridBagConstraints.weightx      = 1.0D;
        gridBagConstraints.insets       = new Insets(4,4,4,4);
        showTitlePanel.add(showTitleField, gridBagConstraints);

        // Add Panel to main Panel
        gridBagConstraints = new GridBagConstraints();
        // The title box goes in row 1, under the action controls in row 0, and spans three columns
        // with horizontal fill so it stretches to the full tab width.
        gridBagConstraints.gridx        = 0;
        gridBagConstraints.gridy        = 1;
        gridBagConstraints.gridwidth    = 3;
        gridBagConstraints.fill         = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx      = 1.0D;
        gridBagConstraints.insets       = new Insets(4,4,0,4);
        showToCopyPanel.add(showTitlePanel, gridBagConstraints);

        //
        // GROUP BOX, Select by Episode Title
        //
        episodeTitlePanel.setLayout(new GridBagLayout());
        episodeTitlePanel.setBorder(new TitledBorder("Select Shows by Episode Title"));

        //Enable By Episode Title Button
        episodeTitleButton.setFont(new Font("Dialog", Font.PLAIN, 12));
        episodeTitleButton.setText("Select only shows with episodes matching");
        episodeTitleGroup.add(episodeTitleButton);
        // Each radio button's listener just forwards to a private handler, which updates the
        // enabled state of the paired field.
        episodeTitleButton.addActionListener(new ActionListener()
        {

            public void actionPerformed(ActionEvent e)
            {
                onEpisodeTitleButtonSelected(e);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx        = 0;
        gridBagConstraints.gridy        = 1;
        gridBagConstraints.fill         = GridBagConstraints.BOTH;
        gridBagConstraints.insets       = new Insets(4,4,4,0);
        episodeTitlePanel.add(episodeTitleButton, gridBagConstraints);

        //Don't consider Episode Title Button
        episodeTitleIgnoreButton.setFont(new Font("Dialog", Font.PLAIN, 12));
        episodeTitleIgnoreButton.setSelected(true);
        episodeTitleIgnoreButton.setText("Don't consider episode titles");
        episodeTitleGroup.add(episodeTitleIgnoreButton);
        episodeTitleIgnoreButton.addActionListener(new ActionListener()
        {

            public void actionPerformed(ActionEvent e)
            {
                onEpisodeTitleNotConsidered(e);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx        = 0;
        gridBagConstraints.gridy        = 0;
        gridBagConstraints.gridwidth    = 2;
        gridBagConstraints.fill         = GridBagConstraints.BOTH;
        gridBagConstraints.insets       = new Insets(4,4,0,4);
        episodeTitlePanel.add(episodeTitleIgnoreButton, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx        = 1;
        gridBagConstraints.gridy        = 1;
        gridBagConstraints.fill         = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor       = GridBagConstraints.WEST;
        gridBagConstraints.weightx      = 1.0D;
        gridBagConstraints.insets       = new Insets(4,4,4,4);
        episodeTitlePanel.add(episodeTitleField, gridBagConstraints);

        // Row 2 of the first tab, between the show title box and the description box.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx        = 0;
        gridBagConstraints.gridy        = 2;
        gridBagConstraints.gridwidth    = 3;
        gridBagConstraints.fill         = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx      = 1D;
        gridBagConstraints.insets       = new Insets(4,4,0,4);
        showToCopyPanel.add(episodeTitlePanel, gridBagConstraints);

        //
        // GROUP BOX, Select by Episode Description
        //
        episodeDescPanel.setLayout(new GridBagLayout());
        episodeDescPanel.setBorder(new TitledBorder("Select Shows by Episode Description"));

        // Enable by episode description radio button
        episodeDescButton.setFont(new Font("Dialog", Font.PLAIN, 12));
        episodeDescButton.setText("Select only shows with descriptions matching");
        episodeDescGroup.add(episodeDescButton);
        episodeDescButton.addActionListener(new ActionListener()
        {

            public void actionPerformed(ActionEvent e)
            {
                onEpisodeDescButtonSelected(e);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx        = 0;
        gridBagConstraints.gridy        = 1;
        gridBagConstraints.fill         = GridBagConstraints.BOTH;
        gridBagConstraints.insets       = new Insets(4,4,4,0);
        episodeDescPanel.add(episodeDescButton, gridBagConstraints);

        // Don't consider this criteria
        episodeDescIgnoreButton.setFont(new Font("Dialog", Font.PLAIN, 12));
        episodeDescIgnoreButton.setSelected(true);
        episodeDescIgnoreButton.setText("Don't consider episode descriptions");
        episodeDescGroup.add(episodeDescIgnoreButton);
        episodeDescIgnoreButton.addActionListener(new ActionListener()
        {

            public void actionPerformed(ActionEvent e)
            {
                onEpisodeDescNotConsidered(e);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx        = 0;
        gridBagConstraints.gridy        = 0;
        gridBagConstraints.gridwidth    = 2;
        gridBagConstraints.fill         = GridBagConstraints.BOTH;
        gridBagConstraints.insets       = new Insets(4,4,0,4);
        episodeDescPanel.add(episodeDescIgnoreButton, gridBagConstraints);

        // The episode description to match text field
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx        = 1;
        gridBagConstraints.gridy        = 1;
        gridBagConstraints.fill         = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor       = GridBagConstraints.WEST;
        gridBagConstraints.weightx      = 1D;
        gridBagConstraints.insets       = new Insets(4,4,4,4);
        episodeDescPanel.add(episodeDescField, gridBagConstraints);

        // Add Episode Description to Main Panel
        gridBagConstraints = new GridBagConstraints();
        // The description box is the last row and the only one on this tab with weighty, so it
        // takes the spare height. Its NORTHWEST anchor and horizontal-only fill keep it and the
        // rows above at the top.
        gridBagConstraints.gridx        = 0;
        gridBagConstraints.gridy        = 3;
        gridBagConstraints.gridwidth    = 3;
        gridBagConstraints.fill         = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor       = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx      = 1D;
        gridBagConstraints.weighty      = 1D;
        gridBagConstraints.insets       = new Insets(8,4,0,4);
        showToCopyPanel.add(episodeDescPanel, gridBagConstraints);

        //
        // Actions Control Panel, for general Action controls
        //
        actionControlsPanel.setLayout(new GridBagLayout());
        // Row 0 holds the enabled box, the description label and the description field, with the
        // field given weightx to take spare width. Row 1 holds the regular-expression box across
        // two columns.
        actionControlsPanel.setBorder(new TitledBorder("Actions Controls"));
        enabledBox.setFont(new Font("Dialog", Font.PLAIN, 12));
        enabledBox.setText("Enabled?");

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx        = 0;
        gridBagConstraints.gridy        = 0;
        gridBagConstraints.anchor       = GridBagConstraints.WEST;
        gridBagConstraints.insets       = new Insets(4,4,0,0);
        actionControlsPanel.add(enabledBox, gridBagConstraints);
        descriptionLabel.setFont(new Font("Dialog", Font.PLAIN, 12));
        descriptionLabel.setText("Description");

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx        = 1;
        gridBagConstraints.gridy        = 0;
        gridBagConstraints.anchor       = GridBagConstraints.EAST;
        gridBagConstraints.insets       = new Insets(4,20,0,0);
        actionControlsPanel.add(descriptionLabel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx        = 2;
        gridBagConstraints.gridy        = 0;
        gridBagConstraints.fill         = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor       = GridBagConstraints.WEST;
        gridBagConstraints.weightx      = 1D;
        gridBagConstraints.insets       = new Insets(4,4,0,4);
        actionControlsPanel.add(descriptionField, gridBagConstraints);
        regexBox.setFont(new Font("SansSerif", Font.PLAIN, 12));
        regexBox.setText("Use RegExp Matching?");

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx        = 0;
        gridBagConstraints.gridy        = 1;
        gridBagConstraints.gridwidth    = 2;
        gridBagConstraints.insets       = new Insets(4,4,0,0);
        gridBagConstraints.anchor       = GridBagConstraints.WEST;
        actionControlsPanel.add(regexBox, gridBagConstraints);

        // The action controls are built last but placed in row 0, so they appear above the three
        // criteria boxes. GridBagLayout orders rows by gridy, not by the order of adding.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx        = 0;
        gridBagConstraints.gridy        = 0;
        gridBagConstraints.fill         = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor       = GridBagConstraints.WEST;
        gridBagConstraints.weightx      = 1D;
        gridBagConstraints.insets       = new Insets(4,4,0,4);
        showToCopyPanel.add(actionControlsPanel, gridBagConstraints);
        // The first tab added, index 0.
        addTab("Show To Copy", showToCopyPanel);

        //
        // Advanced Panel
        //
        advancedPanel.setLayout(new GridBagLayout());

        // Device Select panel
        devicePanel.setLayout(new GridBagLayout());
        // The device box differs from the other criteria boxes: the scan-all button takes only
        // column 0 of row 0, leaving column 1 for the DVR checkbox.
        devicePanel.setBorder(new TitledBorder("Select Shows from ReplayTV Device"));

        // Select a specific Device
        scanDeviceButton.setFont(new Font("Dialog", Font.PLAIN, 12));
        scanDeviceButton.setText("Scan only ReplayTVs matching");
        deviceGroup.add(scanDeviceButton);
        scanDeviceButton.addActionListener(new ActionListener()
        {

            public void actionPerformed(ActionEvent e)
            {
                onDeviceButtonSelected(e);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx        = 0;
        gridBagConstraints.gridy        = 1;
        gridBagConstraints.fill         = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets       = new Insets(4,4,4,0);
        devicePanel.add(scanDeviceButton, gridBagConstraints);

        // Scan all Devices
        scanAllDevicesButton.setFont(new Font("Dialog", Font.PLAIN, 12));
        scanAllDevicesButton.setSelected(true);
        scanAllDevicesButton.setText("Scan All Known ReplayTVs");
        deviceGroup.add(scanAllDevicesButton);
        scanAllDevicesButton.addActionListener(new ActionListener()
        {

            public void actionPerformed(ActionEvent e)
            {
                onAllDevicesSelected(e);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx        = 0;
        gridBagConstraints.gridy        = 0;
        gridBagConstraints.fill         = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets       = new Insets(4,4,0,0);
        devicePanel.add(scanAllDevicesButton, gridBagConstraints);

        // Device to search text field
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx        = 1;
        gridBagConstraints.gridy        = 1;
        gridBagConstraints.fill         = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor       = GridBagConstraints.WEST;
        gridBagConstraints.weightx      = 1D;
        gridBagConstraints.insets       = new Insets(4,4,4,4);
        devicePanel.add(deviceField, gridBagConstraints);
        // Lives in the device box but is stored into action.Ŀ on its own, whatever device button
        // is chosen.
        turnOffDvrBox.setFont(new Font("SansSerif", Font.PLAIN, 12));
        turnOffDvrBox.setText("Turn DVR Off before Downloading?");

        // Turn off DVR Checkbox
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx        = 1;
        gridBagConstraints.gridy        = 0;
        gridBagConstraints.insets       = new Insets(4,4,4,4);
        gridBagConstraints.anchor       = GridBagConstraints.WEST;
        devicePanel.add(turnOffDvrBox, gridBagConstraints);

        // Row 0 of the advanced tab.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx        = 0;
        gridBagConstraints.gridy        = 0;
        gridBagConstraints.fill         = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor       = GridBagConstraints.WEST;
        gridBagConstraints.weightx      = 1D;
        gridBagConstraints.insets       = new Insets(4,4,0,4);
        advancedPanel.add(devicePanel, gridBagConstraints);

        // Dealing with Replay Category/Folder panel
        categoryPanel.setLayout(new GridBagLayout());
        categoryPanel.setBorder(new TitledBorder("Select Shows Filed under Replay Category/Folder"));

        // Scan only certain categories
        scanCategoryButton.setFont(new Font("Dialog", Font.PLAIN, 12));
        scanCategoryButton.setText("Scan only categories matching");
        categoryGroup.add(scanCategoryButton);
        scanCategoryButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                onCategoryButtonSelected(e);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx        = 0;
        gridBagConstraints.gridy        = 1;
        gridBagConstraints.fill         = GridBagConstraints.BOTH;
        gridBagConstraints.insets       = new Insets(4,4,4,0);
        categoryPanel.add(scanCategoryButton, gridBagConstraints);

        // Scan all categories
        scanAllCategoriesButton.setFont(new Font("Dialog", Font.PLAIN, 12));
        scanAllCategoriesButton.setSelected(true);
        scanAllCategoriesButton.setText("Scan All Categories");
        categoryGroup.add(scanAllCategoriesButton);
        scanAllCategoriesButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                onAllCategoriesSelected(e);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx        = 0;
        gridBagConstraints.gridy        = 0;
        gridBagConstraints.gridwidth    = 2;
        gridBagConstraints.fill         = GridBagConstraints.BOTH;
        gridBagConstraints.insets       = new Insets(4,4,0,4);
        categoryPanel.add(scanAllCategoriesButton, gridBagConstraints);

        // Category to search for text field
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx        = 1;
        gridBagConstraints.gridy        = 1;
        gridBagConstraints.fill         = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor       = GridBagConstraints.WEST;
        gridBagConstraints.weightx      = 1D;
        gridBagConstraints.insets       = new Insets(4,4,4,4);
        categoryPanel.add(categoryField, gridBagConstraints);
        // Row 1 of the advanced tab.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx        = 0;
        gridBagConstraints.gridy        = 1;
        gridBagConstraints.fill         = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor       = GridBagConstraints.WEST;
        gridBagConstraints.weightx      = 1D;
        gridBagConstraints.insets       = new Insets(4,4,0,4);
        advancedPanel.add(categoryPanel, gridBagConstraints);

        // Deal with guide channel panel
        channelPanel.setLayout(new GridBagLayout());
        channelPanel.setBorder(new TitledBorder("Select Shows recorded from TV Channel Name"));

        // Enable only certain channel names
        channelButton.setFont(new Font("Dialog", Font.PLAIN, 12));
        channelButton.setText("Select shows recorded on TV channels matching");
        channelNameGroup.add(channelButton);
        channelButton.addActionListener(new ActionListener()
        {

            public void actionPerformed(ActionEvent e)
            {
                onChannelButtonSelected(e);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx        = 0;
        gridBagConstraints.gridy        = 1;
        gridBagConstraints.fill         = GridBagConstraints.BOTH;
        gridBagConstraints.insets       = new Insets(4,4,4,0);
        channelPanel.add(channelButton, gridBagConstraints);

        // Ignore channel consideration
        channelIgnoreButton.setFont(new Font("Dialog", Font.PLAIN, 12));
        channelIgnoreButton.setSelected(true);
        channelIgnoreButton.setText("Don't consider shows TV Channel");
        channelNameGroup.add(channelIgnoreButton);
        channelIgnoreButton.addActionListener(new ActionListener()
        {

            public void actionPerformed(ActionEvent e)
            {
                onChannelNotConsidered(e);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx        = 0;
        gridBagConstraints.gridy        = 0;
        gridBagConstraints.gridwidth    = 2;
        gridBagConstraints.fill         = GridBagConstraints.BOTH;
        gridBagConstraints.insets       = new Insets(4,4,0,4);
        channelPanel.add(channelIgnoreButton, gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx        = 1;
        gridBagConstraints.gridy        = 1;
        gridBagConstraints.fill         = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor       = GridBagConstraints.WEST;
        gridBagConstraints.weightx      = 1D;
        gridBagConstraints.insets       = new Insets(4,4,4,4);
        channelPanel.add(channelField, gridBagConstraints);
        // Row 3 of the advanced tab. It is added before the theme box, which takes row 2, so on
        // screen it appears after it.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx        = 0;
        gridBagConstraints.gridy        = 3;
        gridBagConstraints.fill         = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor       = GridBagConstraints.WEST;
        gridBagConstraints.weightx      = 1D;
        gridBagConstraints.insets       = new Insets(4,4,0,4);
        advancedPanel.add(channelPanel, gridBagConstraints);

        // Deal with replay 'channel' or show's category panel
        themePanel.setLayout(new GridBagLayout());
        themePanel.setBorder(new TitledBorder("Select Shows in Replay Channel/Theme"));

        // Scan only named Replay channels
        scanThemeButton.setFont(new Font("Dialog", Font.PLAIN, 12));
        scanThemeButton.setText("Scan only Replay Channels matching");
        themeGroup.add(scanThemeButton);
        scanThemeButton.addActionListener(new ActionListener()
        {

            public void actionPerformed(ActionEvent e)
            {
                onThemeButtonSelected(e);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx        = 0;
        gridBagConstraints.gridy        = 1;
        gridBagConstraints.fill         = GridBagConstraints.BOTH;
        gridBagConstraints.insets       = new Insets(4,4,4,0);
        themePanel.add(scanThemeButton, gridBagConstraints);

        // Scan all Replay Channel Names
        scanAllThemesButton.setFont(new Font("Dialog", Font.PLAIN, 12));
        scanAllThemesButton.setSelected(true);
        scanAllThemesButton.setText("Scan all Replay Channels");
        themeGroup.add(scanAllThemesButton);
        scanAllThemesButton.addActionListener(new ActionListener()
        {

            public void actionPerformed(ActionEvent e)
            {
                onAllThemesSelected(e);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx        = 0;
        gridBagConstraints.gridy        = 0;
        gridBagConstraints.gridwidth    = 2;
        gridBagConstraints.fill         = GridBagConstraints.BOTH;
        gridBagConstraints.insets       = new Insets(4,4,0,4);
        themePanel.add(scanAllThemesButton, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx        = 1;
        gridBagConstraints.gridy        = 1;
        gridBagConstraints.fill         = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor       = GridBagConstraints.WEST;
        gridBagConstraints.weightx      = 1D;
        gridBagConstraints.insets       = new Insets(4,4,4,4);
        themePanel.add(themeField, gridBagConstraints);

        // Row 2 of the advanced tab, between the category box and the TV channel box.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx        = 0;
        gridBagConstraints.gridy        = 2;
        gridBagConstraints.fill         = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor       = GridBagConstraints.WEST;
        gridBagConstraints.weightx      = 1D;
        gridBagConstraints.insets       = new Insets(4,4,0,4);
        advancedPanel.add(themePanel, gridBagConstraints);

        // Panel to deal with age of shows
        ageSelectPanel.setLayout(new GridBagLayout());
        // Unlike the other titled borders, this one is given an explicit bold font and default
        // justification and position.
        ageSelectPanel.setBorder(new TitledBorder(
            null,
            "Select Shows by Age",
            TitledBorder.DEFAULT_JUSTIFICATION,
            TitledBorder.DEFAULT_POSITION,
            new Font("SansSerif", Font.BOLD, 12)));

        // Enable or Disable Selection by Age
        ageBox.setFont(new Font("SansSerif", Font.PLAIN, 12));
        ageBox.setText("Consider Ony shows recorded more than");
        // The listener enables or disables the day field and may fill in a starting count.
        ageBox.addActionListener(new ActionListener()
        {

            public void actionPerformed(ActionEvent e)
            {
                onAgeSelected(e);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx        = 0;
        gridBagConstraints.gridy        = 0;
        gridBagConstraints.insets       = new Insets(0,4,0,0);
        ageSelectPanel.add(ageBox, gridBagConstraints);

        // Select the Age in days to consider
        ageDaysField.setMinimumSize(new Dimension(70, 21));
        ageDaysField.setPreferredSize(new Dimension(70, 21));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx        = 1;
        gridBagConstraints.gridy        = 0;
        gridBagConstraints.anchor       = GridBagConstraints.WEST;
        gridBagConstraints.insets       = new Insets(0,4,0,0);
        ageSelectPanel.add(ageDaysField, gridBagConstraints);
        daysAgoLabel.setFont(new Font("SansSerif", Font.PLAIN, 12));
        daysAgoLabel.setText("days ago");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx        = 2;
        gridBagConstraints.gridy        = 0;
        gridBagConstraints.anchor       = GridBagConstraints.WEST;
        gridBagConstraints.weightx      = 1D;
        gridBagConstraints.insets       = new Insets(0,4,0,0);
        ageSelectPanel.add(daysAgoLabel, gridBagConstraints);
        // The age box is row 4, the last on the advanced tab, and the only one with weighty, so it
        // takes the spare height and keeps the boxes above it at the top.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx        = 0;
        gridBagConstraints.gridy        = 4;
        gridBagConstraints.fill         = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor       = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx      = 1D;
        gridBagConstraints.weighty      = 1D;
        gridBagConstraints.insets       = new Insets(4,4,6,4);
        advancedPanel.add(ageSelectPanel, gridBagConstraints);
        // The second tab, index 1.
        addTab("Advanced Selection", advancedPanel);

        //
        //Local Guide Panel
        //
        localGuidePanel.setLayout(new GridBagLayout());
        localChannelPanel.setLayout(new GridBagLayout());
        localChannelPanel.setBorder(new TitledBorder("Copy Shows to Local Channel"));

        // Use Same Channel as Show was recorded in
        sameChannelButton.setFont(new Font("Dialog", Font.PLAIN, 12));
        // The same-channel choice is the starting selection, which validate stores as '' or
        // _AUTO_CREATE_.
        sameChannelButton.setSelected(true);
        sameChannelButton.setText("Use Same Channel as Show was recorded in");
        channelGroup.add(sameChannelButton);
        sameChannelButton.addActionListener(new ActionListener()
        {

            public void actionPerformed(ActionEvent e)
            {
                onSameChannelSelected(e);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx        = 0;
        gridBagConstraints.gridy        = 0;
        gridBagConstraints.gridwidth    = 2;
        gridBagConstraints.anchor       = GridBagConstraints.WEST;
        gridBagConstraints.insets       = new Insets(4,4,0,0);
        localChannelPanel.add(sameChannelButton, gridBagConstraints);

        // Select the channel to move the show to
        copyChannelButton.setFont(new Font("Dialog", Font.PLAIN, 12));
        copyChannelButton.setText("Copy all shows to Channel");
        channelGroup.add(copyChannelButton);
        copyChannelButton.addActionListener(new ActionListener()
        {

            public void actionPerformed(ActionEvent e)
            {
                onCopyToChannelSelected(e);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx        = 0;
        gridBagConstraints.gridy        = 1;
        gridBagConstraints.anchor       = GridBagConstraints.WEST;
        gridBagConstraints.insets       = new Insets(4,4,4,0);
        localChannelPanel.add(copyChannelButton, gridBagConstraints);
        channelCombo.setFont(new Font("Dialog", Font.PLAIN, 12));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx        = 1;
        gridBagConstraints.gridy        = 1;
        gridBagConstraints.gridwidth    = 2;
        gridBagConstraints.anchor       = GridBagConstraints.WEST;
        gridBagConstraints.weightx      = 1D;
        gridBagConstraints.insets       = new Insets(4,4,4,4);
        localChannelPanel.add(channelCombo, gridBagConstraints);
        // Placed in row 0, column 2, beside the same-channel button, the only choice under which
        // its value changes what is stored.
        autoCreateBox.setFont(new Font("Dialog", Font.PLAIN, 12));
        autoCreateBox.setText("Auto Create Channels as needed?");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx        = 2;
        gridBagConstraints.gridy        = 0;
        gridBagConstraints.insets       = new Insets(4,4,0,4);
        localChannelPanel.add(autoCreateBox, gridBagConstraints);
        // Row 0 of the local guide tab.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx        = 0;
        gridBagConstraints.gridy        = 0;
        gridBagConstraints.fill         = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor       = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx      = 1D;
        gridBagConstraints.insets       = new Insets(4,4,0,4);
        localGuidePanel.add(localChannelPanel, gridBagConstraints);
        duplicatePanel.setLayout(new GridBagLayout());
        duplicatePanel.setBorder(new TitledBorder("Duplicate Show Handling"));
        avoidDuplicatesBox.setFont(new Font("Dialog", Font.PLAIN, 12));
        // The starting state before any load: duplicate avoidance on, with the show title and
        // episode title boxes ticked and the description box not. That state passes validate's
        // at-least-one rule.
        avoidDuplicatesBox.setSelected(true);
        avoidDuplicatesBox.setText("Avoid Duplicate Shows?");
        avoidDuplicatesBox.addActionListener(new ActionListener()
        {

            public void actionPerformed(ActionEvent e)
            {
                onDuplicateSelected(e);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx        = 0;
        gridBagConstraints.gridy        = 0;
        gridBagConstraints.anchor       = GridBagConstraints.WEST;
        gridBagConstraints.insets       = new Insets(4,4,0,0);
        duplicatePanel.add(avoidDuplicatesBox, gridBagConstraints);
        showTitleMatchBox.setFont(new Font("Dialog", Font.PLAIN, 12));
        showTitleMatchBox.setSelected(true);
        showTitleMatchBox.setText("Show Titles Match");

        // The match boxes sit in column 1 under the label in row 0, while column 0 holds only
        // avoidDuplicatesBox, so they appear indented below it.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx        = 1;
        gridBagConstraints.gridy        = 1;
        gridBagConstraints.anchor       = GridBagConstraints.WEST;
        gridBagConstraints.insets       = new Insets(0,0,0,4);

        duplicatePanel.add(showTitleMatchBox, gridBagConstraints);
        episodeTitleMatchBox.setFont(new Font("Dialog", Font.PLAIN, 12));
        episodeTitleMatchBox.setSelected(true);
        episodeTitleMatchBox.setText("Episode Titles Match");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx        = 1;
        gridBagConstraints.gridy        = 2;
        gridBagConstraints.anchor       = GridBagConstraints.WEST;
        gridBagConstraints.insets       = new Insets(0,0,0,4);
        duplicatePanel.add(episodeTitleMatchBox, gridBagConstraints);
        descMatchBox.setFont(new Font("Dialog", Font.PLAIN, 12));
        descMatchBox.setText("Episode Descriptions Match");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx        = 1;
        gridBagConstraints.gridy        = 3;
        gridBagConstraints.anchor       = GridBagConstraints.WEST;
        gridBagConstraints.insets       = new Insets(0,0,0,4);
        duplicatePanel.add(descMatchBox, gridBagConstraints);
        duplicateLabel.setFont(new Font("Dialog", Font.PLAIN, 12));
        duplicateLabel.setText("Consider a show duplicate if...");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx        = 1;
        gridBagConstraints.gridy        = 0;
        gridBagConstraints.anchor       = GridBagConstraints.WEST;
        gridBagConstraints.weightx      = 1D;
        gridBagConstraints.insets       = new Insets(4,4,0,4);
        duplicatePanel.add(duplicateLabel, gridBagConstraints);
        // Row 2 of the local guide tab, after the copy limit box in row 1, although it is built
        // before it.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx        = 0;
        gridBagConstraints.gridy        = 2;
        gridBagConstraints.fill         = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor       = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx      = 1D;
        gridBagConstraints.insets       = new Insets(4,4,0,4);
        localGuidePanel.add(duplicatePanel, gridBagConstraints);
        copyLimitPanel.setLayout(new GridBagLayout());
        copyLimitPanel.setBorder(new TitledBorder("Copy Run Limits"));
        limitCopiesBox.setFont(new Font("Dialog", Font.PLAIN, 12));
        limitCopiesBox.setText("Limit Max # of shows to copy at one time?");
        limitCopiesBox.addActionListener(new ActionListener()
        {

            public void actionPerformed(ActionEvent e)
            {
                onLimitSelected(e);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx        = 0;
        gridBagConstraints.gridy        = 0;
        gridBagConstraints.anchor       = GridBagConstraints.WEST;
        gridBagConstraints.insets       = new Insets(4,4,4,0);
        copyLimitPanel.add(limitCopiesBox, gridBagConstraints);
        // Fixed sizes for the same reason as ageDaysField: without them the empty field would
        // shrink to a very narrow width.
        copyLimitField.setMinimumSize(new Dimension(64, 21));
        copyLimitField.setPreferredSize(new Dimension(64, 21));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx        = 2;
        gridBagConstraints.gridy        = 0;
        gridBagConstraints.anchor       = GridBagConstraints.WEST;
        gridBagConstraints.insets       = new Insets(4,4,4,4);
        copyLimitPanel.add(copyLimitField, gridBagConstraints);
        copyLimitLabel.setFont(new Font("Dialog", Font.PLAIN, 12));
        copyLimitLabel.setText("Limit copies per run to");
        // The label is added after the field but sits in column 1, with weightx and an EAST
        // anchor, so it takes the spare width and lines up against the field in column 2.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx        = 1;
        gridBagConstraints.gridy        = 0;
        gridBagConstraints.anchor       = GridBagConstraints.EAST;
        gridBagConstraints.weightx      = 1D;
        gridBagConstraints.insets       = new Insets(4,4,4,0);
        copyLimitPanel.add(copyLimitLabel, gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx        = 0;
        gridBagConstraints.gridy        = 1;
        gridBagConstraints.fill         = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor       = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets       = new Insets(4,4,0,4);
        localGuidePanel.add(copyLimitPanel, gridBagConstraints);
        postProcessPanel.setLayout(new GridBagLayout());
        postProcessPanel.setBorder(new TitledBorder("Post Copying Processing"));
        deleteAfterBox.setFont(new Font("Dialog", Font.PLAIN, 12));
        deleteAfterBox.setText("Delete Show from DVR after successfuly downloading it?");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx        = 0;
        gridBagConstraints.gridy        = 0;
        gridBagConstraints.anchor       = GridBagConstraints.WEST;
        gridBagConstraints.weightx      = 1D;
        gridBagConstraints.insets       = new Insets(4,4,4,4);
        postProcessPanel.add(deleteAfterBox, gridBagConstraints);
        // Row 3, the last on the local guide tab and the only one with weighty, so the boxes above
        // it stay at the top.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx        = 0;
        gridBagConstraints.gridy        = 3;
        gridBagConstraints.fill         = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor       = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx      = 1D;
        gridBagConstraints.weighty      = 1D;
        gridBagConstraints.insets       = new Insets(4,4,4,4);
        localGuidePanel.add(postProcessPanel, gridBagConstraints);
        // The third tab, index 2.
        addTab("Local Guide", localGuidePanel);
    }

    /**
     * Ticking the box enables the field and, when it is empty, fills in 5 so validate has a number
     * to accept. An existing value such as 30 is left alone. Unticking only disables the field and
     * keeps its text, which validate then ignores.
     */
    private void onAgeSelected(ActionEvent e)
    {
        if(ageBox.isSelected())
        {
            ageDaysField.setEnabled(true);
            if(ageDaysField.getText().length() == 0)
                ageDaysField.setText("5");
        }
        else
            ageDaysField.setEnabled(false);
    }

    /**
     * No starting count is filled in, so ticking the box over an empty field leads validate to
     * reject it and ask for a number.
     */
    private void onLimitSelected(ActionEvent e)
    {
        copyLimitField.setEnabled(limitCopiesBox.isSelected());
    }

    /**
     * Only the enabled state changes. The ticks in the three boxes are kept, and validate stores
     * them either way.
     */
    private void onDuplicateSelected(ActionEvent e)
    {
        showTitleMatchBox.setEnabled(avoidDuplicatesBox.isSelected());
        episodeTitleMatchBox.setEnabled(avoidDuplicatesBox.isSelected());
        descMatchBox.setEnabled(avoidDuplicatesBox.isSelected());
    }

    /**
     * Each handler below runs on a user click and keeps a text field usable only while its match
     * button is chosen. loadFields sets the same state directly, because selecting in code raises
     * no ActionEvent.
     */
    private void onChannelButtonSelected(ActionEvent e)
    {
        channelIgnoreButton.setSelected(false);
        channelField.setEnabled(true);
    }

    /**
     * Disabling the field keeps its text, but readTextOption skips it while the ignore button is
     * chosen.
     */
    private void onChannelNotConsidered(ActionEvent e)
    {
        channelButton.setSelected(false);
        channelField.setEnabled(false);
    }

    /**
     * Enables the theme field for typing the channel or theme names to match.
     */
    private void onThemeButtonSelected(ActionEvent e)
    {
        scanAllThemesButton.setSelected(false);
        themeField.setEnabled(true);
    }

    /**
     * The theme field is disabled, and validate then stores '' for it.
     */
    private void onAllThemesSelected(ActionEvent e)
    {
        scanThemeButton.setSelected(false);
        themeField.setEnabled(false);
    }

    /**
     * Enables the category field for typing the categories to match.
     */
    private void onCategoryButtonSelected(ActionEvent e)
    {
        scanAllCategoriesButton.setSelected(false);
        categoryField.setEnabled(true);
    }

    /**
     * The category field is disabled, and validate then stores '' for it.
     */
    private void onAllCategoriesSelected(ActionEvent e)
    {
        scanCategoryButton.setSelected(false);
        categoryField.setEnabled(false);
    }

    /**
     * Choosing a target channel enables the combo and disables auto-create, whose marker validate
     * only puts in place of the '' that the same-channel choice gives.
     */
    private void onCopyToChannelSelected(ActionEvent e)
    {
        sameChannelButton.setSelected(false);
        channelCombo.setEnabled(true);
        autoCreateBox.setEnabled(false);
    }

    /**
     * Going back to the same channel disables the combo and enables auto-create. The combo keeps
     * its selection, but readComboOption ignores it while this button is chosen.
     */
    private void onSameChannelSelected(ActionEvent e)
    {
        copyChannelButton.setSelected(false);
        channelCombo.setEnabled(false);
        autoCreateBox.setEnabled(true);
    }

    /**
     * Enables the description field for the text that episode descriptions are matched against.
     */
    private void onEpisodeDescButtonSelected(ActionEvent e)
    {
        episodeDescIgnoreButton.setSelected(false);
        episodeDescField.setEnabled(true);
    }

    /**
     * The description field is disabled, and validate then stores '' for it.
     */
    private void onEpisodeDescNotConsidered(ActionEvent e)
    {
        episodeDescButton.setSelected(false);
        episodeDescField.setEnabled(false);
    }

    /**
     * Enables the show title field for the titles to match.
     */
    private void onShowTitleMatchSelected(ActionEvent e)
    {
        showTitleIgnoreButton.setSelected(false);
        showTitleField.setEnabled(true);
    }

    /**
     * The show title field is disabled, and validate then stores '' for it.
     */
    private void onShowTitleIgnoredSelected(ActionEvent e)
    {
        showTitleButton.setSelected(false);
        showTitleField.setEnabled(false);
    }

    /**
     * Enables the device field for the devices to scan.
     */
    private void onDeviceButtonSelected(ActionEvent e)
    {
        scanAllDevicesButton.setSelected(false);
        deviceField.setEnabled(true);
    }

    /**
     * Enables the episode title field for the titles to match.
     */
    private void onEpisodeTitleButtonSelected(ActionEvent e)
    {
        episodeTitleIgnoreButton.setSelected(false);
        episodeTitleField.setEnabled(true);
    }

    /**
     * The device field is disabled, and validate then stores '' for it, meaning every device is
     * scanned.
     */
    private void onAllDevicesSelected(ActionEvent e)
    {
        scanDeviceButton.setSelected(false);
        deviceField.setEnabled(false);
    }

    /**
     * The episode title field is disabled, and validate then stores '' for it.
     */
    private void onEpisodeTitleNotConsidered(ActionEvent e)
    {
        episodeTitleButton.setSelected(false);
        episodeTitleField.setEnabled(false);
    }

}
