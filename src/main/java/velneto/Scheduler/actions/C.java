/*
 * Edits one deleteShowAction through a two-tab Swing form and implements the B editing contract
 * around it. A caller hands over the action with ā(D), then Ă() copies the action's fields into
 * the widgets and enters edit mode; ā(boolean) validates every widget, writes the values back into
 * the action when asked, and leaves edit mode; ă() reloads the widgets and ą() leaves edit mode
 * without writing. The public methods read and change the action and the edit flag inside blocks
 * synchronized on the panel. Each text criterion is stored in the action as a string, with the
 * empty string standing for the None or All radio.
 */
package velneto.Scheduler.actions;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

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

public class C extends JTabbedPane implements velneto.Scheduler.B
{
	/**
	 * Background given to a field that failed validation; normalColor puts it back once that field
	 * passes a later check. A field keeps its tint until a validation pass reaches it again and it
	 * passes.
	 */
	Color         errorColor = new Color( 255,200,200  );
	Color         normalColor = Color.white;

	/**
	 * The action being edited, narrowed to deleteShowAction so the editor can write its fields
	 * directly. It is null until ā(D) supplies one, and while it is null Ă() refuses to enter edit
	 * mode and loadFromAction does nothing.
	 */
	private deleteShowAction   action = null;

	/**
	 * True from a successful Ă() until a successful ā(boolean) or a call to ą(). While it is set,
	 * ā(D) ignores new actions, so the widgets never mix values from two actions; ă() and
	 * ā(boolean) act only while it is set.
	 */
	private boolean            editing = false;
	private boolean            unusedFlag = false;
	private JTextField descriptionField;
	private JCheckBox enabledCheck;
	private JPanel advancedPanel;
	private JPanel agePanel;
	private JPanel showsPanel;
	private ButtonGroup categoryGroup;
	private JPanel categoryPanel;
	private JTextField categoryField;
	private JCheckBox ageCheck;
	private JCheckBox duplicateCheck;
	private JTextField ageField;
	private JLabel descriptionLabel;
	private ButtonGroup descriptionGroup;
	private JPanel descriptionPanel;
	private JTextField episodeDescriptionField;
	private ButtonGroup deviceGroup;
	private JPanel devicePanel;
	private JTextField deviceField;
	private JCheckBox episodeDescriptionsMatchCheck;
	private JCheckBox episodeTitlesMatchCheck;
	private JCheckBox showTitlesMatchCheck;
	private JPanel duplicatePanel;
	private ButtonGroup episodeTitleGroup;
	private JPanel episodeTitlePanel;
	private JTextField episodeTitleField;
	private JLabel duplicateLabel;
	private JLabel daysLabel;
	private JPanel actionsPanel;
	private JCheckBox regExpCheck;
	private JPanel replayChannelPanel;
	private JTextField replayChannelField;
	/**
	 * Each criterion has two radios in one ButtonGroup: a None or All radio meaning the criterion
	 * is off, and a Match radio that makes the paired text field required. initTextOption and
	 * readTextOption map the off radio to the empty string and back.
	 */
	private JRadioButton categoryAllRadio;
	private JRadioButton descriptionNoneRadio;
	private JRadioButton deviceAllRadio;
	private JRadioButton episodeTitleNoneRadio;
	private JRadioButton replayChannelAllRadio;
	private JRadioButton showTitleNoneRadio;
	private JRadioButton channelNoneRadio;
	private JRadioButton categoryMatchRadio;
	private JRadioButton descriptionMatchRadio;
	private JRadioButton deviceMatchRadio;
	private JRadioButton episodeTitleMatchRadio;
	private JRadioButton replayChannelMatchRadio;
	private JRadioButton showTitleMatchRadio;
	private JRadioButton channelMatchRadio;
	private JPanel showTitlePanel;
	private JTextField showTitleField;
	private ButtonGroup  replayChannelGroup;
	private ButtonGroup  showTitleGroup;
	private ButtonGroup  channelGroup;
	private JPanel channelPanel;
	private JTextField channelField;
	
	
	/**
	 * Constructs a panel that provides a GUI for editing a TV Show Delete Action
	 */
	public C()
	{
		super();

		// UIManager.put sets a look-and-feel default for the whole application rather than a
		// property of this panel, so it reaches other tabbed panes that read that key.
		UIManager.put("TabbedPane.selected", new Color(204,204,204));

		// Every widget field is created in buildUi, so it has to run before loadFromAction or
		// validateAndApply, both of which dereference those fields directly.
		buildUi();
	}
	
	/**
	 * Cancelling keeps the held action, so a later Ă() reopens the same action and reloads the
	 * widgets from its stored values.
	 */
	public void ą() {
		// This leaves edit mode without applying anything. The fields keep whatever the user typed
		// until the next Ă() reloads them.
		synchronized (this) { editing = false; }
	}

	/**
	 * @return the currently selected action to be edited.
     *   (Null if no action is currently selected for editing)
	 */
	public velneto.Scheduler.D Ą() {
		// Returns the held action whether or not editing is in progress; it is null only before
		// the first accepted ā(D).
		synchronized (this)  { return action; }
	}

	/**
	 * Reports edit mode under the same lock that Ă(), ā(boolean) and ą() use to change it.
	 */
	public boolean ā() { 
		synchronized (this) { return editing; }
	}

	public void ă() { 
		synchronized (this) {
			// Reverting discards whatever the user typed and shows the action's stored values
			// again; outside edit mode nothing changes.
			if (editing) loadFromAction();
		}
	}
	
	/** 
	 * @return true if the commited changes were successfully applied
     *     to the action, false if there were validation problems that
     *     prevent that action or if the panel is not editing.
	 */
	public boolean ā(boolean apply) { 
		synchronized (this) {
			// Outside edit mode nothing is validated or written, and the caller gets false.
			if (!editing) return false;

			// A dry run with apply false checks every field before anything is written. Without
			// it, a failure halfway through the apply pass would leave the action holding some new
			// values and some old ones.
			if (!validateAndApply(false)) return false;

			// With apply false, a successful check still ends edit mode, so the widget values are
			// validated but never written to the action. With apply true the same checks run
			// again, this time storing each value as it passes.
			if (apply) {
				if (!validateAndApply(true)) return false;
			}
			
			// Edit mode ends only after a successful ā(boolean). On a validation failure the panel
			// stays in edit mode so the user can correct the fields.
			this.editing = false;
			// True here means validation passed and, when apply was true, the action now holds the
			// widget values.
			return true;
		}
	}

	/**
	 * Sets the action that is to be edited.  If the editor
     *  is currently editing, no action is taken.
	 */
	public void ā(velneto.Scheduler.D action) {
		synchronized (this) {
			// Ignored while editing, so the widgets keep describing the action they were loaded
			// from.
			if (editing) return;
			// An action of any other type is ignored without notice. A null argument is ignored as
			// well, since instanceof is false for null, so this method cannot clear the held
			// action.
			if (!( action instanceof deleteShowAction )) return;

			// Setting the action does not load it into the fields. That happens only in
			// Ă().
			this.action = (deleteShowAction)action;
		}
	}

	
	/** 
	 * Begin edit mode.  This forces a init from
     *  action, begins allowing data displayed in this panel to be edited and
     *  records the fact that the panel is in edit mode.
     *
     * @return true if the panel is currently editing an action, false
     *     if there is no action to edit.
	 */
	public boolean Ă() {
		synchronized (this) {
			if (this.action == null) return false;
			// A second Ă() while editing returns true without reloading, so changes the user has
			// typed survive; the widgets are filled from the action before edit mode is recorded.
			if (editing) return true;

			loadFromAction();
			this.editing = true;

			return true;
		}
	}

	/**
	 * init a multi-option pair from the passed value.  If value
	 * is empty, select the none radio,
     * otherwise set the passed matchField text field to the
     * value and select the match radio button
     */
    public void initTextOption( String initValue,
                                JTextField matchField,
                                ButtonGroup  group,
                                JRadioButton noneRadio, JRadioButton matchRadio  )
	{
		// initValue must not be null, because equals is called on it. For example, an empty string
		// selects the off radio and clears and disables the field, while "News" selects the match
		// radio, shows News and enables the field.
		if (initValue.equals("")) {
			// ButtonGroup.setSelected changes only the button models and fires no ActionEvent, so
			// the on* handlers do not run; that is why the field's enabled state is set here
			// directly.
			group.setSelected(noneRadio.getModel(), true );
			matchField.setText("");
			matchField.setEnabled(false);
		}
		else
		{
			group.setSelected(matchRadio.getModel(), true);
			matchField.setText(initValue);
			matchField.setEnabled(true);
		}
	}
	
    /**
     * init a multi-option pair from the passed value.  If value
     * is empty, select the none radio,
   * otherwise set the passed matchField combo box to the
   * value and select the match radio button
   */
  public void initComboOption( String initValue,
                              String[]  values, 
                              JComboBox  matchCombo,
                              ButtonGroup  group,
                              JRadioButton noneRadio, JRadioButton matchRadio )
	{
      // The combo's model is replaced on every call, so any earlier items and selection are
      // dropped; a null values array leaves the combo empty.
      if (values != null)
         matchCombo.setModel( new DefaultComboBoxModel<String>(values) );
      else
         matchCombo.setModel( new DefaultComboBoxModel<String>() );

		// As in initTextOption, initValue must be non-null, and the empty string stands for the
		// off radio.
		if (initValue.equals("")) {
			group.setSelected(noneRadio.getModel(), true );
			// Index -1 clears the selection, so an off criterion shows no value.
			matchCombo.setSelectedIndex(-1);
			matchCombo.setEnabled(false);
		}
		else
		{
			group.setSelected(matchRadio.getModel(), true );
			matchCombo.setSelectedItem(initValue);
			matchCombo.setEnabled(true);
		}
	}

   /**
     * Read a text-field with a matching option and validate that if the
     * match option is specified, the text field must have something
     * specified.
     *
     * @return the value read from the field or null if the validation
     *    fails.
     */
   public String readTextOption( String  name,
                                 JTextField textField,
                                 JRadioButton noneRadio, JRadioButton matchRadio )
   {
		// Only the off radio is consulted. While it is selected, the field's text is ignored
		// whatever it holds, and the criterion comes back as the empty string.
		if (noneRadio.isSelected()) {
			textField.setBackground(normalColor);
			return "";
		}

		// read the text and validate if match option is specified,
		//   we need something there
      String text = textField.getText().trim();
		// The result is the trimmed text, so "  News " becomes "News". Text that is blank after
		// trimming tints the field, shows an error dialog and returns null, which every caller
		// treats as a failure.
		if (text.equals("")) {
			textField.setBackground(errorColor);
			JOptionPane.showMessageDialog( this, "You must supply a value for " +
				name, "Missing required value", JOptionPane.ERROR_MESSAGE);
			return null;
		}

		textField.setBackground(normalColor);
		return text;
	}

   public String readComboOption( String  name,
                                 JComboBox matchCombo,
                                 JRadioButton noneRadio, JRadioButton matchRadio )
   {
		// Same contract as readTextOption, for a combo box: the empty string when off, the trimmed
		// selected item when matching, and null after an error dialog.
		if (noneRadio.isSelected()) {
			matchCombo.setBackground(normalColor);
			return "";
		}

		// read the text and validate if match option is specified,
		//   we need something there
      String text = (String)matchCombo.getSelectedItem();
      // A combo with no selection yields null, which is reported the same way as a blank item.
      if (text != null)  { text = text.trim();     }

		if (text == null || text.equals("")) {
			matchCombo.setBackground(errorColor);
			JOptionPane.showMessageDialog( this, "You must choose a value for " +
				name, "Missing required value", JOptionPane.ERROR_MESSAGE);
			return null;
		}

		matchCombo.setBackground(normalColor);
		return text;
	}
	
	
	/** 
	 * Perform rudimentary validation of the entered data in this dialog and,
     * if apply is true, apply these changes to the action.  
     *
     * @return true if the dialog is validated and any applied changes
     *   were successfully applied.
	 */
	private boolean validateAndApply(boolean apply)
	{
      // The checks run in a fixed order: description, the three show criteria, the four advanced
      // criteria, age, then the duplicate settings. The first failure shows its dialog and returns
      // false, so later fields are neither checked nor, in the apply pass, written. The enabled
      // flag is written before any check because the apply pass only runs after a dry run over the
      // same widgets has passed.
      String text = null;
		
		// enabled checkbox
		if (apply)  action.enabled = this.enabledCheck.isSelected();

		// description must be non-empty
		text = this.descriptionField.getText().trim();
		// A description that is blank after trimming is rejected, and the trimmed text, not the
		// raw input, is what gets stored.
		if (text.equals("")) {
			this.descriptionField.setBackground(this.errorColor);
			JOptionPane.showMessageDialog( this, "You must supply a value for this actions description",
					"Missing required value", JOptionPane.ERROR_MESSAGE);
			return false;
		}
		if (apply) action.setDescription(text);
		this.descriptionField.setBackground(this.normalColor);

      // begin with validating and applying the top-level "show to delete" radio options
      if (( text = readTextOption( "Show Titles",
                                   this.showTitleField,
                                   this.showTitleNoneRadio, this.showTitleMatchRadio ))
            == null)
         return false;
      // The action receives the value from readTextOption, so an empty š records that show titles
      // are not considered.
      if (apply)  action.š = text;

      // Same pattern as show titles: a null result stops validation, otherwise the value, which
      // may be empty, goes into ţ.
      if (( text = readTextOption( "Episode Titles",
                                   this.episodeTitleField,
                                   this.episodeTitleNoneRadio, this.episodeTitleMatchRadio ))
            == null)
         return false;
      if (apply)  action.ţ = text;

      // Episode descriptions use the same pattern and are stored in Ť.
      if (( text = readTextOption( "Episode Descriptions",
                                   this.episodeDescriptionField,
                                   this.descriptionNoneRadio, this.descriptionMatchRadio ))
            == null)
         return false;
      if (apply)  action.Ť = text;


      // now handle the advanced delete criteria options like devices, categories, channel names
      if (( text = readTextOption( "ReplayTV Devices",
                                   this.deviceField,
                                   this.deviceAllRadio, this.deviceMatchRadio ))
            == null)
         return false;
      // The advanced criteria use All radios as their off state, still stored as the empty string,
      // so an empty Ŝ, ş or Ş loads back as the All radio.
      if (apply)  action.Ŝ = text;
		
      if (( text = readTextOption( "ReplayTV Categories",
                                   this.categoryField,
                                   this.categoryAllRadio, this.categoryMatchRadio ))
            == null)
         return false;
      if (apply)  action.ş = text;

      if (( text = readTextOption( "ReplayTV Channels/themes",
                                   this.replayChannelField,
                                   this.replayChannelAllRadio, this.replayChannelMatchRadio ))
            == null)
         return false;
      if (apply)  action.Ş = text;

      // The TV channel criterion uses a None radio like the show criteria, and its value goes to
      // ũ.
      if (( text = readTextOption( "TV Channels",
                                   this.channelField,
                                   this.channelNoneRadio, this.channelMatchRadio ))
            == null)
         return false;
      if (apply)  action.ũ = text;
		

		// finally, read the situational advanced deletion controls like show age.
		int  age = -1;
		// Age is read only while its checkbox is ticked; otherwise the text in the age field is
		// ignored.
		if (this.ageCheck.isSelected() ) {
			// validate that age is a valid, positive and none-zero number
			try {
				// The text is parsed without trimming, so input such as " 7" fails to parse and is
				// reported like any non-number. A value beyond the int range, such as
				// "99999999999", also throws and reaches the same dialog.
				age = Integer.parseInt( this.ageField.getText() );
			}
			catch (Exception e) {
				this.ageField.setBackground(this.errorColor);
				JOptionPane.showMessageDialog( this, "You must enter the # of days old a show " +
						"must be before it can be deleted",
						"Missing show age", JOptionPane.ERROR_MESSAGE);
				return false;
			}

			// A parse can still yield zero or a negative number, for example "0" or "-3", and
			// those are rejected here.
			if (age <= 0) {
				this.ageField.setBackground(this.errorColor);
				JOptionPane.showMessageDialog( this, "You must enter a positive, non-zero # " +
					"of days old the show must be before it can be deleted", "Invalid show " +
					"age days", JOptionPane.ERROR_MESSAGE);
				return false;
			}
			// A valid age such as 14 is stored as it is; an unticked box stores -1 instead, the
			// value loadFromAction reads as no age limit.
			if (apply)  action.Ũ  = age;
		}
		else if (apply) action.Ũ  = -1;
		// Reached only when the age passed or was not in use, so an earlier error tint on the age
		// field is cleared even when the box is now unticked.
		this.ageField.setBackground(this.normalColor);

		// dup checks
		if (this.duplicateCheck.isSelected() && !this.showTitlesMatchCheck.isSelected()
              && !this.episodeTitlesMatchCheck.isSelected()
           && !this.episodeDescriptionsMatchCheck.isSelected())
		{
			// Duplicate handling with none of its three criteria ticked is rejected. No field is
			// tinted in this case; only the dialog reports it.
			JOptionPane.showMessageDialog( this, "You must select at least item to " +
				"use for duplicate checking", "Missing duplicate check criteria",
				JOptionPane.ERROR_MESSAGE);
			return false;
		}

		// The three criteria checkboxes are stored even when duplicate handling is off and they
		// are disabled, so the action keeps their last ticked state.
		if (apply)
		{
			action.ŝ = this.duplicateCheck.isSelected();
         action.Ţ = this.showTitlesMatchCheck.isSelected();
			action.Š = this.episodeTitlesMatchCheck.isSelected();
			action.ť = this.episodeDescriptionsMatchCheck.isSelected();
			action.ŧ = this.regExpCheck.isSelected();
		}
		
		// Every check passed; in the apply pass every field has now been written.
		return true;
	}

	/**
	 * Initialize the GUI fields from the data in this
     *   panels action property
	 */
	private void loadFromAction()
	{
		// This is a no-op until ā(D) has supplied an action, because every field below is
		// read from that action.
		if (this.action == null) return;

      // start with init the common fields
		// set the common controls like description and enabled from the action
		this.enabledCheck.setSelected(action.enabled);
		// The enabled flag and description are copied directly, while the criteria below go
		// through initTextOption so each radio pair and the field's enabled state match the stored
		// string.
		this.descriptionField.setText(action.description);

      // init the top-level "show to delete" options
		// set the match controls based on state of action
      initTextOption( action.š,
                      this.showTitleField,
                      this.showTitleGroup,
                      this.showTitleNoneRadio,
                      this.showTitleMatchRadio );
      // Each criterion string in the action must be non-null, because initTextOption calls equals
      // on it; an empty string selects the off radio.
      initTextOption( action.ţ,
                      this.episodeTitleField,
                      this.episodeTitleGroup,
                      this.episodeTitleNoneRadio,
                      this.episodeTitleMatchRadio );
      initTextOption( action.Ť,
                      this.episodeDescriptionField,
                      this.descriptionGroup,
                      this.descriptionNoneRadio,
                      this.descriptionMatchRadio );



      // init the advanced deletion selection criteria
		initTextOption( action.Ŝ,
                              this.deviceField,
			                     this.deviceGroup,
                              this.deviceAllRadio,
                              this.deviceMatchRadio );
		// Category, replay channel and device criteria map the empty string to their All radio
		// rather than a None radio.
		initTextOption(action.ş,
                             this.categoryField,
								  	 this.categoryGroup,
                             this.categoryAllRadio,
                             this.categoryMatchRadio );
		initTextOption(action.Ş,
                             this.replayChannelField,
                             this.replayChannelGroup,
                             this.replayChannelAllRadio,
                             this.replayChannelMatchRadio );
		// The TV channel criterion maps an empty ũ back to its None radio.
		initTextOption( action.ũ,
                       this.channelField,
                       this.channelGroup,
                       this.channelNoneRadio,
                       this.channelMatchRadio );


      // init the situational advanced options
		if (action.Ũ == -1) {
			// Exactly -1 means no age limit. Any other value is shown as the age; for example 14
			// ticks the box, shows "14" and enables the field.
			ageCheck.setSelected(false);
			ageField.setText("");
			ageField.setEnabled(false);
		}
		else {
			ageCheck.setSelected(true);
			ageField.setText(String.valueOf(action.Ũ));
			ageField.setEnabled(true);
		}
		// The criteria checkboxes get their stored values before their enabled state is decided,
		// so a disabled box still shows what the action holds.
		showTitlesMatchCheck.setSelected(action.Ţ);
      episodeTitlesMatchCheck.setSelected(action.Š);
      episodeDescriptionsMatchCheck.setSelected(action.ť);
		// Enabled state is set here to match ŝ because setSelected fires no ActionEvent, so
		// onDuplicateToggled does not run while loading.
		if (action.ŝ) {
			duplicateCheck.setSelected(true);
			showTitlesMatchCheck.setEnabled(true);
         episodeTitlesMatchCheck.setEnabled(true);
         episodeDescriptionsMatchCheck.setEnabled(true);
		}
		else {
			duplicateCheck.setSelected(false);
			showTitlesMatchCheck.setEnabled(false);
         episodeTitlesMatchCheck.setEnabled(false);
         episodeDescriptionsMatchCheck.setEnabled(false);
		}
		regExpCheck.setSelected(action.ŧ);
	}
	
	
	/**
	 * Builds two tabs. The first stacks, top to bottom, the action controls and the show title,
	 * episode title, description and age panels; the second stacks the device, category, replay
	 * channel, TV channel and duplicate panels. Grid rows, not the order of the add calls, set
	 * that stacking. The selections made here are only starting values, because Ă() overwrites
	 * every editable widget from the action when editing starts.
	 */
	private void buildUi()
	{
		// Groups are created first so each radio can join its group as it is configured; group
		// membership is what makes the two radios of a pair mutually exclusive.
		showTitleGroup = new ButtonGroup();
		episodeTitleGroup = new ButtonGroup();
		descriptionGroup = new ButtonGroup();
		deviceGroup = new ButtonGroup();
		categoryGroup = new ButtonGroup();
		replayChannelGroup = new ButtonGroup();
		channelGroup = new ButtonGroup();
		showsPanel = new JPanel();
		showTitlePanel = new JPanel();
		showTitleMatchRadio = new JRadioButton();
		showTitleNoneRadio = new JRadioButton();
		showTitleField = new JTextField();
		episodeTitlePanel = new JPanel();
		episodeTitleMatchRadio = new JRadioButton();
		episodeTitleNoneRadio = new JRadioButton();
		episodeTitleField = new JTextField();
		descriptionPanel = new JPanel();
		descriptionMatchRadio = new JRadioButton();
		descriptionNoneRadio = new JRadioButton();
		episodeDescriptionField = new JTextField();
		actionsPanel = new JPanel();
		enabledCheck = new JCheckBox();
		descriptionLabel = new JLabel();
		descriptionField = new JTextField();
		regExpCheck = new JCheckBox();
		agePanel = new JPanel();
		ageCheck = new JCheckBox();
		ageField = new JTextField();
		daysLabel = new JLabel();
		advancedPanel = new JPanel();
		devicePanel = new JPanel();
		deviceMatchRadio = new JRadioButton();
		deviceAllRadio = new JRadioButton();
		deviceField = new JTextField();
		categoryPanel = new JPanel();
		categoryMatchRadio = new JRadioButton();
		categoryAllRadio = new JRadioButton();
		categoryField = new JTextField();
		channelPanel = new JPanel();
		channelMatchRadio = new JRadioButton();
		channelNoneRadio = new JRadioButton();
		channelField = new JTextField();
		replayChannelPanel = new JPanel();
		replayChannelMatchRadio = new JRadioButton();
		replayChannelAllRadio = new JRadioButton();
		replayChannelField = new JTextField();
		duplicatePanel = new JPanel();
		duplicateCheck = new JCheckBox();
		showTitlesMatchCheck = new JCheckBox();
		episodeTitlesMatchCheck = new JCheckBox();
		episodeDescriptionsMatchCheck = new JCheckBox();
		duplicateLabel = new JLabel();

		// showsPanel holds a single column of titled panels at grid rows 0 to 4.
		showsPanel.setLayout(new GridBagLayout());
		
		// Every criterion panel uses the same grid: the off radio across row 0, then the match
		// radio in column 0 and its text field in column 1 of row 1, where weightx 1.0 gives the
		// field all spare width.
		showTitlePanel.setLayout(new GridBagLayout());
		showTitlePanel.setBorder(new TitledBorder("Select Shows to Delete by " +
			"Shows Title"));
		showTitleMatchRadio.setFont(new Font("Dialog", 0, 12));
		showTitleMatchRadio.setText("Delete only shows whose title matches");
		showTitleGroup.add(showTitleMatchRadio);
		// ActionListeners fire when the user clicks, not when code changes the selection, so these
		// handlers keep the field's enabled state in step with user choices only.
		showTitleMatchRadio.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				onShowTitleMatch(e);
			}
		});
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.insets = new Insets(4, 4, 4, 0);
		showTitlePanel.add(showTitleMatchRadio, gridBagConstraints);

		showTitleNoneRadio.setFont(new Font("Dialog", 0, 12));
		showTitleNoneRadio.setSelected(true);
		showTitleNoneRadio.setText("Don't consider show titles");
		showTitleGroup.add(showTitleNoneRadio);
		showTitleNoneRadio.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				onShowTitleNone(e);
			}
		});
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.insets = new Insets(4, 4, 0, 4);
		showTitlePanel.add(showTitleNoneRadio, gridBagConstraints);

      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 1;
      gridBagConstraints.gridy = 1;
      gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints.anchor = GridBagConstraints.WEST;
      gridBagConstraints.weightx = 1.0;
      gridBagConstraints.insets = new Insets(4, 4, 4, 4);
      showTitlePanel.add(showTitleField, gridBagConstraints);
		
		
		// Row 1 of showsPanel; the action controls, added later, take row 0 above it.
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.gridwidth = 3;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(4, 4, 0, 4);
		showsPanel.add(showTitlePanel, gridBagConstraints);



		// Same layout as the show title panel, for the episode title criterion, placed at row 2.
		episodeTitlePanel.setLayout(new GridBagLayout());
		episodeTitlePanel.setBorder(new TitledBorder("Select Shows To " +
			"Delete by Episode Title"));
		episodeTitleMatchRadio.setFont(new Font("Dialog", 0, 12));
		episodeTitleMatchRadio.setText("Delete only shows with episodes matching");
		episodeTitleGroup.add(episodeTitleMatchRadio);
		episodeTitleMatchRadio.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				onEpisodeTitleMatch(e);
			}
		});
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.insets = new Insets(4, 4, 4, 0);
		episodeTitlePanel.add(episodeTitleMatchRadio, gridBagConstraints);

		episodeTitleNoneRadio.setFont(new Font("Dialog", 0, 12));
		episodeTitleNoneRadio.setSelected(true);
		episodeTitleNoneRadio.setText("Don't consider episode titles");
		episodeTitleGroup.add(episodeTitleNoneRadio);
		episodeTitleNoneRadio.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				onEpisodeTitleNone(e);
			}
		});
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.insets = new Insets(4, 4, 0, 4);
		episodeTitlePanel.add(episodeTitleNoneRadio, gridBagConstraints);

      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 1;
      gridBagConstraints.gridy = 1;
      gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints.anchor = GridBagConstraints.WEST;
      gridBagConstraints.weightx = 1.0;
      gridBagConstraints.insets = new Insets(4, 4, 4, 4);
      episodeTitlePanel.add(episodeTitleField, gridBagConstraints);
		
		
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.gridwidth = 3;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(4, 4, 0, 4);
		showsPanel.add(episodeTitlePanel, gridBagConstraints);


		// The episode description criterion, with the same layout, goes in row 3 of showsPanel.
		descriptionPanel.setLayout(new GridBagLayout());
		descriptionPanel.setBorder(new TitledBorder("Select Shows to Delete " +
			"by Episode Description"));
		descriptionMatchRadio.setFont(new Font("Dialog", 0, 12));
		descriptionMatchRadio.setText("Delete only shows with descriptions matching");
		descriptionGroup.add(descriptionMatchRadio);
		descriptionMatchRadio.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				onDescriptionMatch(e);
			}
		});
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.insets = new Insets(4, 4, 4, 0);
		descriptionPanel.add(descriptionMatchRadio, gridBagConstraints);

		descriptionNoneRadio.setFont(new Font("Dialog", 0, 12));
		descriptionNoneRadio.setSelected(true);
		descriptionNoneRadio.setText("Don't consider episode descriptions");
		descriptionGroup.add(descriptionNoneRadio);
		descriptionNoneRadio.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				onDescriptionNone(e);
			}
		});
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.insets = new Insets(4, 4, 0, 4);
		descriptionPanel.add(descriptionNoneRadio, gridBagConstraints);

      gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints.anchor = GridBagConstraints.WEST;
      gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(4, 4, 4, 4);
		descriptionPanel.add(episodeDescriptionField, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.gridwidth = 3;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.weightx = 1.0;
		// The 8-pixel top inset leaves a wider gap above this panel than between the panels above
		// it.
		gridBagConstraints.insets = new Insets(8, 4, 0, 4);
		showsPanel.add(descriptionPanel, gridBagConstraints);



		// The action controls share one row: the enabled checkbox, the Description label, and the
		// description field, which takes the spare width; the regexp checkbox sits on the row
		// below, spanning the first two columns.
		actionsPanel.setLayout(new GridBagLayout());
		actionsPanel.setBorder(new TitledBorder("Actions Controls"));

		enabledCheck.setFont(new Font("Dialog", 0, 12));
		enabledCheck.setText("Enabled?");
		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 0;
		gridBagConstraints1.anchor = GridBagConstraints.WEST;
		gridBagConstraints1.insets = new Insets(4, 4, 0, 0);
		actionsPanel.add(enabledCheck, gridBagConstraints1);

		descriptionLabel.setFont(new Font("Dialog", 0, 12));
		descriptionLabel.setText("Description");
		GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
		gridBagConstraints6.gridx = 1;
		gridBagConstraints6.gridy = 0;
		gridBagConstraints6.anchor = GridBagConstraints.EAST;
		// The 20-pixel left inset separates the label from the enabled checkbox.
		gridBagConstraints6.insets = new Insets(4, 20, 0, 0);
		actionsPanel.add(descriptionLabel, gridBagConstraints6);

		GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
		gridBagConstraints5.gridx = 2;
		gridBagConstraints5.gridy = 0;
		gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints5.anchor = GridBagConstraints.WEST;
		gridBagConstraints5.weightx = 1.0;
		gridBagConstraints5.insets = new Insets(4, 4, 0, 4);
		actionsPanel.add(descriptionField, gridBagConstraints5);


		regExpCheck.setFont(new Font("SansSerif", 0, 12));
		regExpCheck.setText("Use RegExp Matching?");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.insets = new Insets(4, 4, 0, 0);
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		actionsPanel.add(regExpCheck, gridBagConstraints);

		// Row 0 places the action controls above the show criteria even though they are added
		// after them.
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(4, 4, 0, 4);
		showsPanel.add(actionsPanel, gridBagConstraints);



		// The age panel holds the checkbox, a fixed-width field and a days label on one row.
		agePanel.setLayout(new GridBagLayout());
		agePanel.setBorder(new TitledBorder("Select Shows to Delete by Age"));
		
		ageCheck.setFont(new Font("Dialog", 0, 12));
		ageCheck.setText("Delete only shows older than");
		ageCheck.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				onAgeToggled(e);
			}
		});
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(4, 4, 4, 0);
		agePanel.add(ageCheck, gridBagConstraints);

		// Setting both the minimum and preferred size gives the field a 64 by 21 pixel box;
		// otherwise GridBagLayout sizes an empty JTextField from its contents, which makes it very
		// narrow.
		ageField.setMinimumSize(new Dimension(64, 21));
		ageField.setPreferredSize(new Dimension(64, 21));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(4, 0, 4, 4);
		agePanel.add(ageField, gridBagConstraints);

		daysLabel.setFont(new Font("Dialog", 0, 12));
		daysLabel.setText("days");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		// weightx on the days label absorbs the spare width, so the checkbox, field and label stay
		// packed to the left.
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(4, 4, 4, 0);
		agePanel.add(daysLabel, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 4;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.weightx = 1.0;
		// weighty 1.0 lets this last row absorb the spare height, and the NORTHWEST anchor keeps
		// the panel at the top of that row, so the whole column stays at the top of the tab.
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(4, 4, 0, 4);
		showsPanel.add(agePanel, gridBagConstraints);
		
		// Added first, so this tab has index 0 and is the one shown by default.
		addTab("Show To Delete", showsPanel);

	

		
		// The second tab holds the advanced criteria, also as one column of titled panels at rows
		// 0 to 4.
		advancedPanel.setLayout(new GridBagLayout());


		devicePanel.setLayout(new GridBagLayout());
		devicePanel.setBorder(new TitledBorder("Select and Delete Shows from ReplayTV Device"));

		deviceMatchRadio.setFont(new Font("Dialog", 0, 12));
		deviceMatchRadio.setText("Scan only ReplayTVs matching");
		deviceGroup.add(deviceMatchRadio);
		deviceMatchRadio.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				onDeviceMatch(e);
			}
		});
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.insets = new Insets(4, 4, 4, 0);
		devicePanel.add(deviceMatchRadio, gridBagConstraints);

		deviceAllRadio.setFont(new Font("Dialog", 0, 12));
		// The All radio is the off state for the device criterion, as for category and replay
		// channel; readTextOption returns the empty string while it is selected.
		deviceAllRadio.setSelected(true);
		deviceAllRadio.setText("Scan All Known ReplayTVs");
		deviceGroup.add(deviceAllRadio);
		deviceAllRadio.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				onDeviceAll(e);
			}
		});
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.insets = new Insets(4, 4, 0, 4);
		devicePanel.add(deviceAllRadio, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(4, 4, 4, 4);
		devicePanel.add(deviceField, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(4, 4, 0, 4);
		advancedPanel.add(devicePanel, gridBagConstraints);


		categoryPanel.setLayout(new GridBagLayout());
		categoryPanel.setBorder(new TitledBorder("Select and Delete Shows " +
				"Filed under Replay Category/Folder"));
		
		categoryMatchRadio.setFont(new Font("Dialog", 0, 12));
		categoryMatchRadio.setText("Scan only categories matching");
		categoryGroup.add(categoryMatchRadio);
		categoryMatchRadio.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				onCategoryMatch(e);
			}
		});
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.insets = new Insets(4, 4, 4, 0);
		categoryPanel.add(categoryMatchRadio, gridBagConstraints);

		categoryAllRadio.setFont(new Font("Dialog", 0, 12));
		categoryAllRadio.setSelected(true);
		categoryAllRadio.setText("Scan All Categories");
		categoryGroup.add(categoryAllRadio);
		categoryAllRadio.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				onCategoryAll(e);
			}
		});
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.insets = new Insets(4, 4, 0, 4);
		categoryPanel.add(categoryAllRadio, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(4, 4, 4, 4);
		categoryPanel.add(categoryField, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(4, 4, 0, 4);
		advancedPanel.add(categoryPanel, gridBagConstraints);

		
		channelPanel.setLayout(new GridBagLayout());
		channelPanel.setBorder(new TitledBorder("Select and Delete Shows " +
            "recorded from TV Channel Name"));
		
		channelMatchRadio.setFont(new Font("Dialog", 0, 12));
		channelMatchRadio.setText("Delete shows recorded on TV channels " +
			"matching");
      channelGroup.add(channelMatchRadio);
      channelMatchRadio.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
            onChannelMatch(e);
			}
		});
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.insets = new Insets(4, 4, 4, 0);
		channelPanel.add(channelMatchRadio, gridBagConstraints);
		
		channelNoneRadio.setFont(new Font("Dialog", 0, 12));
		channelNoneRadio.setSelected(true);
		channelNoneRadio.setText("Don't consider shows TV Channel");
      channelGroup.add(channelNoneRadio);
      channelNoneRadio.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				onChannelNone(e);
			}
		});
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.insets = new Insets(4, 4, 0, 4);
		channelPanel.add(channelNoneRadio, gridBagConstraints);

      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 1;
      gridBagConstraints.gridy = 1;
      gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints.anchor = GridBagConstraints.WEST;
      gridBagConstraints.weightx = 1.0;
      gridBagConstraints.insets = new Insets(4, 4, 4, 4);
      channelPanel.add(channelField, gridBagConstraints);
		
		
		// Row 3: this panel is added before the replay channel panel but shown below it, because
		// that panel takes row 2.
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(4, 4, 0, 4);
		advancedPanel.add(channelPanel, gridBagConstraints);

		
		replayChannelPanel.setLayout(new GridBagLayout());
		replayChannelPanel.setBorder(new TitledBorder("Select and Delete " +
			"Shows in Replay Channel/Theme"));
		
		replayChannelMatchRadio.setFont(new Font("Dialog", 0, 12));
		replayChannelMatchRadio.setText("Scan only Replay Channels matching");
      replayChannelGroup.add(replayChannelMatchRadio);
      replayChannelMatchRadio.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
            onReplayChannelMatch(e);
			}
		});
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.insets = new Insets(4, 4, 4, 0);
		replayChannelPanel.add(replayChannelMatchRadio, gridBagConstraints);
		
		replayChannelAllRadio.setFont(new Font("Dialog", 0, 12));
		replayChannelAllRadio.setSelected(true);
		replayChannelAllRadio.setText("Scan all Replay Channels");
      replayChannelGroup.add(replayChannelAllRadio);
      replayChannelAllRadio.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				onReplayChannelAll(e);
			}
		});
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.insets = new Insets(4, 4, 0, 4);
		replayChannelPanel.add(replayChannelAllRadio, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(4, 4, 4, 4);
		replayChannelPanel.add(replayChannelField, gridBagConstraints);
		
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(4, 4, 0, 4);
		advancedPanel.add(replayChannelPanel, gridBagConstraints);


		duplicatePanel.setLayout(new GridBagLayout());
		duplicatePanel.setBorder(new TitledBorder("Delete Duplicate Show " +
				"Handling"));

		// Duplicate handling starts on, with show titles and episode titles ticked and
		// descriptions unticked, so the starting state passes the duplicate check in
		// validateAndApply.
		duplicateCheck.setFont(new Font("Dialog", 0, 12));
		duplicateCheck.setSelected(true);
		duplicateCheck.setText("Delete Duplicate Shows?");
		duplicateCheck.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				onDuplicateToggled(e);
			}
		});
		// The duplicate panel grid puts the checkbox at column 0 of row 0, the explanation label
		// beside it across two columns, show and episode titles in column 1 of rows 1 and 2, and
		// descriptions in column 2 of row 1.
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(4, 4, 0, 0);
		duplicatePanel.add(duplicateCheck, gridBagConstraints);

		showTitlesMatchCheck.setFont(new Font("Dialog", 0, 12));
		showTitlesMatchCheck.setSelected(true);
		showTitlesMatchCheck.setText("Show Titles Match");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(0, 0, 0, 4);
		duplicatePanel.add(showTitlesMatchCheck, gridBagConstraints);

		episodeTitlesMatchCheck.setFont(new Font("Dialog", 0, 12));
		episodeTitlesMatchCheck.setSelected(true);
		episodeTitlesMatchCheck.setText("Episode Titles Match");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(0, 0, 0, 4);
		duplicatePanel.add(episodeTitlesMatchCheck, gridBagConstraints);

		episodeDescriptionsMatchCheck.setFont(new Font("Dialog", 0, 12));
		episodeDescriptionsMatchCheck.setText("Episode Descriptions Match");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(0, 0, 0, 4);
		duplicatePanel.add(episodeDescriptionsMatchCheck, gridBagConstraints);

		duplicateLabel.setFont(new Font("Dialog", 0, 12));
		duplicateLabel.setText("Consider a show duplicate if...");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(4, 4, 0, 4);
		duplicatePanel.add(duplicateLabel, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 4;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(4, 4, 4, 4);
		// As on the first tab, the bottom panel takes the spare height so the column stays at the
		// top.
		advancedPanel.add(duplicatePanel, gridBagConstraints);
		
		// Added second, so this tab has index 1.
		addTab("Advanced Deletion Selection", advancedPanel);
	}
	
	
	/**
	 * Ticking or unticking duplicate handling enables or disables the three criteria but keeps
	 * their ticks, and validateAndApply stores those ticks either way.
	 */
	private void onDuplicateToggled(ActionEvent e) {
		boolean enableCritera = duplicateCheck.isSelected();
		showTitlesMatchCheck.setEnabled(enableCritera);
		episodeTitlesMatchCheck.setEnabled(enableCritera);
		episodeDescriptionsMatchCheck.setEnabled(enableCritera);
	}

	/**
	 * A match radio enables its field and an off radio disables it. The enabled state is for
	 * display only: readTextOption decides from the off radio and ignores the field's text while
	 * that radio is selected.
	 */
	private void onChannelMatch(ActionEvent e) {
		channelNoneRadio.setSelected(false);
      channelField.setEnabled(true);
	}

	/**
	 * Disabling keeps the typed text, so it is still in the field if the user switches back to the
	 * match radio.
	 */
	private void onChannelNone(ActionEvent e) {
		channelMatchRadio.setSelected(false);
      channelField.setEnabled(false);
	}
	

	private void onReplayChannelMatch(ActionEvent e) {
		replayChannelAllRadio.setSelected(false);
      replayChannelField.setEnabled(true);
	}

	private void onReplayChannelAll (ActionEvent e) {
		replayChannelMatchRadio.setSelected(false);
      replayChannelField.setEnabled(false);
	}

	private void onCategoryMatch(ActionEvent e) {
		categoryAllRadio.setSelected(false);
      categoryField.setEnabled(true);
	}

	private void onCategoryAll(ActionEvent e) {
		categoryMatchRadio.setSelected(false);
      categoryField.setEnabled(false);
	}

	/**
	 * The device pair follows the same rule; while All is selected the device field's text is
	 * ignored by validation.
	 */
	private void onDeviceMatch(ActionEvent e) {
		deviceAllRadio.setSelected(false);
      deviceField.setEnabled(true);
	}

	private void onDeviceAll(ActionEvent e) {
		deviceMatchRadio.setSelected(false);
      deviceField.setEnabled(false);
	}

	/**
	 * The age field is enabled only while the checkbox is ticked; validation reads the checkbox,
	 * not the field's enabled state.
	 */
	private void onAgeToggled(ActionEvent e) {
		ageField.setEnabled(ageCheck.isSelected());
	}

	
	private void onDescriptionMatch(ActionEvent e) {
		descriptionNoneRadio.setSelected(false);
		episodeDescriptionField.setEnabled(true);
	}

	private void onDescriptionNone(ActionEvent e) {
		descriptionMatchRadio.setSelected(false);
		episodeDescriptionField.setEnabled(false);
	}

	private void onEpisodeTitleMatch(ActionEvent e) {
		episodeTitleNoneRadio.setSelected(false);
		episodeTitleField.setEnabled(true);
	}

	
	private void onEpisodeTitleNone(ActionEvent e) {
		episodeTitleMatchRadio.setSelected(false);
		episodeTitleField.setEnabled(false);
	}

	
	private void onShowTitleMatch(ActionEvent e) {
		showTitleNoneRadio.setSelected(false);
		showTitleField.setEnabled(true);
	}

	
	/**
	 * With show titles off, the field is disabled and readTextOption returns the empty string for
	 * it regardless of its text.
	 */
	private void onShowTitleNone(ActionEvent e) {
		showTitleMatchRadio.setSelected(false);
		showTitleField.setEnabled(false);
	}
}
