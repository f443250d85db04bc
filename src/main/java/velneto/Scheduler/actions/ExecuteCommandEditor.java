/*
 * Edits an executeCommandAction: its description, enabled flag, command to run and whether to wait
 * for the command. The host sets the action with ā(D), then Ă() copies its values into the fields
 * and enters edit mode; ă() reloads them, ą() leaves edit mode without saving, and ā(boolean)
 * validates and, on a final commit, writes the fields back. Each of these synchronizes on the
 * panel and checks the editing flag, so the action cannot be swapped mid-edit and a commit is
 * refused once editing has ended.
 */
package velneto.Scheduler.actions;

import velneto.ReplayUI.Util.UIUtils;

import java.awt.Color;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class ExecuteCommandEditor extends JPanel implements velneto.Scheduler.B
{

	/**
	 * Backgrounds that mark a field failing validation and restore it once it passes.
	 */
	Color errorColor = new Color(255, 200, 200);
	Color normalColor = Color.white;
	private executeCommandAction action = null;
	/**
	 * editing is true from a successful Ă() until ą() or a successful ā(boolean); it gates reload,
	 * commit and replacement of the action.
	 */
	private boolean editing = false;
	private boolean initialized = false;

	/** Creates new form ExecuteCommandEditor */
	public ExecuteCommandEditor()
	{
		initComponents();
	}

	public void ą()
	{
		synchronized (this)
		{
			editing = false;
		}
	}

	public velneto.Scheduler.D Ą()
	{
		synchronized (this)
		{
			return action;
		}
	}

	public boolean ā()
	{
		synchronized (this)
		{
			return editing;
		}
	}

	public void ă()
	{

		synchronized (this)
		{
			// Outside edit mode there is nothing to reload, so the call is silently ignored.
			if (editing)
			{
				loadFields();
			}
		}

	}

	public boolean ā(boolean finalCommit)
	{
		synchronized (this)
		{
			if (!editing)
			{
				return false;
			}

			// The first pass does not write the enabled flag, description or command, so a failure
			// on a later field cannot leave earlier values half saved; the second pass repeats the
			// checks on the same text and applies it.
			if (!validateAndApply(false))
			{
				return false;
			}

			if (finalCommit)
			{
				if (!validateAndApply(true))
				{
					return false;
				}
			}

			// Only a successful ā(boolean) ends editing. A failed one stays in edit mode so the user
			// can correct the field.
			editing = false;
			return true;
		}

	}

	public void ā(velneto.Scheduler.D a)
	{

		synchronized (this)
		{
			// Replacement is refused during editing, and anything that is not an
			// executeCommandAction, null included, is ignored, keeping the previous action.
			if (editing)
			{
				return;
			}

			if (!(a instanceof executeCommandAction))
			{
				return;
			}

			action = (executeCommandAction) a;

		}
	}

	public boolean Ă()
	{
		synchronized (this)
		{
			if (action == null)
			{
				return false;
			}

			// Starting twice is harmless: the second call returns true without reloading, so
			// unsaved edits survive.
			if (editing)
			{
				return true;
			}

			// Fields are loaded before editing is set, so ă() never reloads half-set fields.
			loadFields();
			editing = true;

			return true;
		}
	}

	/**
	 * validates that the values entered in this editor are appropriate.
	 * @param finalCommit boolean indicating if this is the final call and stored
	 * values should be applied for a successful validation.
	 */
	private boolean validateAndApply(boolean finalCommit)
	{

		String descText = null;

		if (finalCommit)
		{
			// This is written before the checks below. In ā(boolean), this pass only runs after a
			// validation-only pass has succeeded on the same fields.
			action.enabled = enabledCheckBox.isSelected();
		}

		// Fields are checked in order, description before command; the first empty one is
		// highlighted, reported in a dialog and ends the call, so later fields go unchecked.
		descText = descriptionField.getText().trim();
		if (descText.equals(""))
		{
			descriptionField.setBackground(errorColor);
			JOptionPane.showMessageDialog(this, "You must supply a value "
				+ "for this actions description",
				"Missing required value",
				JOptionPane.ERROR_MESSAGE);
			return false;
		}

		if (finalCommit)
		{
			action.setDescription(descText);
		}
		// Reached only once the description is valid, this clears any highlight left by an earlier
		// failed attempt.
		descriptionField.setBackground(normalColor);

		// Text is trimmed before the check and before storing, so a field of only spaces counts as
		// empty and "  run.sh  " is saved as "run.sh".
		descText = commandField.getText().trim();
		if (descText.length() == 0)
		{
			commandField.setBackground(errorColor);
			UIUtils.showError(this, "You must supply a valid command/program to execute",
				"Missing Command To Execute");
			return false;
		}

		if (finalCommit)
		{
			action.Ś = descText;
		}
		commandField.setBackground(normalColor);

		action.ś = waitCheckBox.isSelected();

		return true;
	}

	private void loadFields()
	{
		// Requires a non-null action. The callers reach this only after Ă() has checked
		// for one.
		enabledCheckBox.setSelected(action.isEnabled());
		descriptionField.setText(action.getDescription());
		commandField.setText(action.Ś);
		waitCheckBox.setSelected(action.ś);
	}

	/** This method is called from within the constructor to
	 * initialize the form.
	 */
	private void initComponents()
	{//GEN-BEGIN:initComponents
		buttonGroup = new javax.swing.ButtonGroup();
		executionSetupPanel = new javax.swing.JPanel();
		programLabel = new javax.swing.JLabel();
		commandField = new javax.swing.JTextField();
		browseButton = new javax.swing.JButton();
		waitCheckBox = new javax.swing.JCheckBox();
		actionsControlsPanel = new javax.swing.JPanel();
		enabledCheckBox = new javax.swing.JCheckBox();
		descriptionLabel = new javax.swing.JLabel();
		descriptionField = new javax.swing.JTextField();

		// Two bordered groups share one column: the controls group in row 0 and the execution
		// group in row 1, which takes all extra height through its weighty of 1.0.
		setLayout(new java.awt.GridBagLayout());

		executionSetupPanel.setLayout(new java.awt.GridBagLayout());

		executionSetupPanel.setBorder(new javax.swing.border.TitledBorder(null, "Execution Setup", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("SansSerif", 1, 12)));
		programLabel.setFont(new java.awt.Font("SansSerif", 0, 12));
		programLabel.setText("Program to Execute ");
		java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 0;
		gridBagConstraints1.anchor = java.awt.GridBagConstraints.EAST;
		gridBagConstraints1.insets = new java.awt.Insets(0, 6, 0, 0);
		executionSetupPanel.add(programLabel, gridBagConstraints1);

		commandField.setFont(new java.awt.Font("SansSerif", 0, 12));
		// Equal minimum and preferred widths of 100 keep the field from collapsing, while its
		// weightx of 1.0 lets it take the row's spare width.
		commandField.setMinimumSize(new java.awt.Dimension(100, 19));
		commandField.setPreferredSize(new java.awt.Dimension(100, 19));
		java.awt.GridBagConstraints gridBagConstraints2 = new java.awt.GridBagConstraints();
		gridBagConstraints2.gridx = 1;
		gridBagConstraints2.gridy = 0;
		gridBagConstraints2.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints2.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints2.weightx = 1.0;
		gridBagConstraints2.insets = new java.awt.Insets(0, 2, 0, 0);
		executionSetupPanel.add(commandField, gridBagConstraints2);

		browseButton.setFont(new java.awt.Font("SansSerif", 0, 12));
		browseButton.setText("Browse ...");
		browseButton.addActionListener(new java.awt.event.ActionListener()
		{

			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				browseForCommand(evt);
			}
		});

		java.awt.GridBagConstraints gridBagConstraints4 = new java.awt.GridBagConstraints();
		gridBagConstraints4.gridx = 2;
		gridBagConstraints4.gridy = 0;
		gridBagConstraints4.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints4.insets = new java.awt.Insets(0, 8, 0, 6);
		executionSetupPanel.add(browseButton, gridBagConstraints4);

		waitCheckBox.setFont(new java.awt.Font("SansSerif", 0, 12));
		waitCheckBox.setText("Wait for command to finish?");
		java.awt.GridBagConstraints gridBagConstraints5 = new java.awt.GridBagConstraints();
		gridBagConstraints5.gridx = 0;
		gridBagConstraints5.gridy = 1;
		// The checkbox spans all three columns of row 1, under the label, field and Browse button.
		gridBagConstraints5.gridwidth = 3;
		gridBagConstraints5.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints5.weightx = 1.0;
		gridBagConstraints5.weighty = 1.0;
		gridBagConstraints5.insets = new java.awt.Insets(6, 6, 4, 6);
		executionSetupPanel.add(waitCheckBox, gridBagConstraints5);

		java.awt.GridBagConstraints gridBagConstraints7 = new java.awt.GridBagConstraints();
		gridBagConstraints7.gridx = 0;
		gridBagConstraints7.gridy = 1;
		gridBagConstraints7.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints7.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints7.weightx = 1.0;
		gridBagConstraints7.weighty = 1.0;
		gridBagConstraints7.insets = new java.awt.Insets(4, 4, 4, 4);
		add(executionSetupPanel, gridBagConstraints7);

		actionsControlsPanel.setLayout(new java.awt.GridBagLayout());

		actionsControlsPanel.setBorder(new javax.swing.border.TitledBorder("Actions Controls"));
		enabledCheckBox.setFont(new java.awt.Font("Dialog", 0, 12));
		enabledCheckBox.setText("Enabled?");
		java.awt.GridBagConstraints gridBagConstraints10 = new java.awt.GridBagConstraints();
		gridBagConstraints10.gridx = 0;
		gridBagConstraints10.gridy = 0;
		gridBagConstraints10.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints10.insets = new java.awt.Insets(4, 4, 0, 0);
		actionsControlsPanel.add(enabledCheckBox, gridBagConstraints10);

		descriptionLabel.setFont(new java.awt.Font("Dialog", 0, 12));
		descriptionLabel.setText("Description");
		java.awt.GridBagConstraints gridBagConstraints14 = new java.awt.GridBagConstraints();
		gridBagConstraints14.gridx = 1;
		gridBagConstraints14.gridy = 0;
		gridBagConstraints14.anchor = java.awt.GridBagConstraints.EAST;
		gridBagConstraints14.insets = new java.awt.Insets(4, 20, 0, 0);
		actionsControlsPanel.add(descriptionLabel, gridBagConstraints14);

		java.awt.GridBagConstraints gridBagConstraints15 = new java.awt.GridBagConstraints();
		gridBagConstraints15.gridx = 2;
		gridBagConstraints15.gridy = 0;
		gridBagConstraints15.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints15.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints15.weightx = 1.0;
		gridBagConstraints15.insets = new java.awt.Insets(4, 4, 0, 4);
		actionsControlsPanel.add(descriptionField, gridBagConstraints15);

		java.awt.GridBagConstraints gridBagConstraints8 = new java.awt.GridBagConstraints();
		gridBagConstraints8.gridx = 0;
		gridBagConstraints8.gridy = 0;
		gridBagConstraints8.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints8.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints8.weightx = 1.0;
		gridBagConstraints8.insets = new java.awt.Insets(4, 4, 0, 4);
		add(actionsControlsPanel, gridBagConstraints8);

	}//GEN-END:initComponents

	private void browseForCommand(java.awt.event.ActionEvent evt)//GEN-FIRST:event_browseForCommand
	{//GEN-HEADEREND:event_browseForCommand

		String[] ext;
		// On Windows the array handed to Util.A.Ă holds bat and exe; other systems pass a
		// one-entry array instead.
		if (System.getProperty("os.name").indexOf("Windows") != -1)
		{
			ext = new String[2];
			ext[0] = "bat";
			ext[1] = "exe";
		}
		else
		{
			ext = new String[1];
			ext[0] = "";
		}

		// The field's current trimmed text goes along as well; a null result leaves the field
		// unchanged.
		String comm = velneto.ReplayUI.Util.A.Ă(this, "Select the command/program to execute",
				ext, commandField.getText().trim());
		if (comm == null)
		{
			return;
		}

		// Paths containing a space are wrapped in double quotes, so /opt/my tools/run.sh is stored
		// as "/opt/my tools/run.sh" with the quotes; other paths are stored as returned.
		if (comm.indexOf(' ') != -1)
		{
			commandField.setText(new StringBuffer().append('\"').append(comm).append('\"').toString());
		}
		else
		{
			commandField.setText(comm);
		}
	}//GEN-LAST:event_browseForCommand

	// Variables declaration//GEN-BEGIN:variables
	private javax.swing.JPanel actionsControlsPanel;
	private javax.swing.JButton browseButton;
	private javax.swing.ButtonGroup buttonGroup;
	private javax.swing.JTextField commandField;
	private javax.swing.JTextField descriptionField;
	private javax.swing.JLabel descriptionLabel;
	private javax.swing.JCheckBox enabledCheckBox;
	private javax.swing.JPanel executionSetupPanel;
	private javax.swing.JLabel programLabel;
	private javax.swing.JCheckBox waitCheckBox;
	// End of variables declaration//GEN-END:variables
}
