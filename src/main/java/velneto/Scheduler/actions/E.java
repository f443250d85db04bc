/*
 * Edits a shutdownVelneToAction through a two-section Swing form: an enabled flag with a
 * description, and whether shutdown waits for downloads, with a maximum wait in minutes. ā(D)
 * picks the action, Ă() copies its values into the widgets once and sets loaded, and ā(boolean)
 * checks the widgets, writes them back when asked, and then clears loaded; ą() drops edits by
 * clearing the flag. The action and the flag are read and changed only under the panel's own lock.
 * While loaded is set, a new action is ignored, so the widgets stay tied to the action they were
 * filled from.
 */
package velneto.Scheduler.actions;

import velneto.ReplayUI.Util.UIUtils;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/**
 * UI panel that implements B to allow editing of ScheduledActions that 
 * shutdown VelneTo 
 */
public class E extends JPanel implements velneto.Scheduler.B
{
	/**
	 * Pink marks a field that failed a check in validate. normalBackground puts white back once
	 * that field passes, so a corrected entry stops looking flagged on the next attempt.
	 */
	Color errorBackground = new Color(255, 200, 200);
	Color normalBackground = Color.white;
	/**
	 * The action being edited. It stays null until ā(D) is given a shutdownVelneToAction, and Ă()
	 * refuses to load while it is null.
	 */
	private shutdownVelneToAction action = null;
	/**
	 * True from a successful Ă() until ā(boolean) succeeds or ą() runs. While it is true, ā(D)
	 * ignores new actions and ă() may refresh the widgets.
	 */
	private boolean loaded = false;
	private boolean initialized = false;
	private JTextField descriptionField;
	private JCheckBox enabledCheckBox;
	private JLabel descriptionLabel;
	private ButtonGroup buttonGroup;
	private JPanel controlsPanel;
	private JLabel maxWaitLabel;
	private JLabel minutesLabel;
	private JTextField maxWaitField;
	private JPanel shutdownOptionsPanel;
	private JCheckBox waitCheckBox;

	public E() {
		initComponents();
	}

	/**
	 * Drops unsaved edits: the next Ă() reloads the fields from the action.
	 */
	public void ą()
	{
		// Each method that touches action or loaded locks the panel itself, so a check-then-act
		// such as the loaded test in ā(D) cannot interleave with Ă() on another thread.
		synchronized (this)
		{
			loaded = false;
		}
	}

	/**
	 * May return null when no action has been set. Otherwise it is the same object a save writes
	 * into.
	 */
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
			return loaded;
		}
	}

	/**
	 * Only reloads the fields once Ă() has loaded them, so it does nothing before then.
	 */
	public void ă()
	{
		synchronized (this)
		{
			if (loaded)
				populateFields();
		}
	}

	/**
	 * Two passes: the first checks every field without touching the action, so a failed edit
	 * leaves it unchanged; only then does the save pass write. Clears loaded on success so the
	 * next Ă() reloads from the action.
	 */
	public boolean ā(boolean save)
	{
		synchronized (this)
		{
			// Fails at once, without any dialog, when Ă() has not filled the widgets, since they
			// then hold no action's values.
			if (!loaded)
				return false;
			if (!validate(false))
				return false;
			if (save)
			{
				if (!validate(true)) // validate AND save
					return false;
			}

			// Also reached when save is false, so a successful check alone ends the edit, and the
			// next Ă() reloads from the action, discarding what was typed.
			loaded = false;
			return true;
		} // synchronized
	}

	public void ā(velneto.Scheduler.D action)
	{
		synchronized (this)
		{
			// Ignored while loaded, so switching actions mid-edit cannot make a later save write
			// one action's widgets into another.
			if (loaded)
				return;
			// A null argument fails instanceof and is ignored as well, leaving the previous action
			// in place.
			if (!(action instanceof shutdownVelneToAction))
				return;
			this.action = (shutdownVelneToAction) action;
		} // synched
	}

	public boolean Ă()
	{
		synchronized (this)
		{
			if (action == null)
				return false;
			// Already loaded: returns true without repopulating, so a second call keeps whatever
			// the user has typed.
			if (loaded)
				return true;

			populateFields();
			loaded = true;
			return true;
		} // synchronized
	}

	private boolean validate(boolean save)
	{
		String s = null;
		int x = 0;
		
		// Written before the description check, so a save that then fails still leaves the enabled
		// flag changed; ā(boolean) avoids this by checking first.
		if (save)
			action.enabled = enabledCheckBox.isSelected();
		// Trimmed, so a description of spaces only counts as missing.
		s = descriptionField.getText().trim();
		if (s.equals(""))
		{
			descriptionField.setBackground(errorBackground);
			JOptionPane.showMessageDialog(this,
				"You must supply a value for this actions description",
				"Missing required value",
				JOptionPane.ERROR_MESSAGE);
			return false;
		}
		if (save)
			action.setDescription(s);
		descriptionField.setBackground(normalBackground);
		// The wait time is checked only while the box is ticked; with it clear, any text in the
		// field, even non-numeric, is accepted and ignored.
		if (waitCheckBox.isSelected())
		{
			s = maxWaitField.getText().trim();
			if (s.length() == 0)
			{
				maxWaitField.setBackground(errorBackground);
				UIUtils.showError(this, "You must suppy the Maximum # of minutes shutdown will wait for downloads to complete", "Missing Wait time");
				return false;
			}
			try
			{
				// "30" gives 30, while "1.5", "abc" or a value outside int range throws and lands
				// in the catch below.
				x = Integer.parseInt(s);
			}
			catch(Exception e)
			{
				maxWaitField.setBackground(errorBackground);
				UIUtils.showError(this, "Maximum wait time must be a valid number, from 0 to 1440 minutes", "Invalid Wait time");
				return false;
			}
			// Inclusive range of 0 to 1440 minutes (24 hours), so 1440 passes and 1441 is
			// rejected; the label beside the field calls 0 waiting forever.
			if (x < 0 || x > 1440)
			{
				maxWaitField.setBackground(errorBackground);
				UIUtils.showError(this, "Maximum wait time must be a valid number, from 0 to 1440 minutes", "Invalid Wait time");
				return false;
			}
		}
		// Reached both when waiting is off and when the number passed, so the field loses any
		// error colour left from an earlier attempt.
		maxWaitField.setBackground(normalBackground);
		if (save)
		{
			action.waitForDownloads = waitCheckBox.isSelected();
			// With waiting off, x is still 0, so this guard keeps the stored maxWaitMinutes
			// instead of overwriting it with 0; the next load shows the old number in a disabled
			// field.
			if (action.waitForDownloads) // NOT else
				action.maxWaitMinutes = x;
		}
		return true;
	}

	private void populateFields()
	{
		// Inverse of validate, so a field added here needs a matching check and write there.
		enabledCheckBox.setSelected(action.isEnabled());
		descriptionField.setText(action.getDescription());
		waitCheckBox.setSelected(action.waitForDownloads);
		maxWaitField.setText(String.valueOf(action.maxWaitMinutes));
		// Set directly because JCheckBox.setSelected fires no ActionEvent, so
		// onWaitCheckBoxChanged does not run for a programmatic change.
		maxWaitField.setEnabled(action.waitForDownloads);
	}

	/**
	 * Initialize the panel for editing a Scheduled Action
	 */
	private void initComponents() {
		// The two titled sections stack in one GridBagLayout column: controls in row 0 and
		// shutdown options in row 1, whose weighty of 1.0 takes any extra height.
		buttonGroup = new ButtonGroup();
		controlsPanel = new JPanel();
		enabledCheckBox = new JCheckBox();
		descriptionLabel = new JLabel();
		descriptionField = new JTextField();
		shutdownOptionsPanel = new JPanel();
		waitCheckBox = new JCheckBox();
		maxWaitLabel = new JLabel();
		maxWaitField = new JTextField();
		minutesLabel = new JLabel();

		//======== this ========
		setLayout(new GridBagLayout());

		//======== controlsPanel ========
		{
			controlsPanel.setLayout(new GridBagLayout());
			controlsPanel.setBorder(new TitledBorder("Actions Controls"));

			//---- enabledCheckBox ----
			enabledCheckBox.setFont(new Font("Dialog", Font.PLAIN, 12));
			enabledCheckBox.setText("Enabled?");
			controlsPanel.add(enabledCheckBox, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(4, 4, 0, 0), 0, 0));

			//---- descriptionLabel ----
			descriptionLabel.setFont(new Font("Dialog", Font.PLAIN, 12));
			descriptionLabel.setText("Description");
			controlsPanel.add(descriptionLabel, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.EAST, GridBagConstraints.NONE,
				new Insets(4, 20, 0, 0), 0, 0));
			controlsPanel.add(descriptionField, new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(4, 4, 0, 4), 0, 0));
		}
		add(controlsPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
			GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
			new Insets(4, 4, 0, 4), 0, 0));

		//======== shutdownOptionsPanel ========
		{
			shutdownOptionsPanel.setLayout(new GridBagLayout());
			shutdownOptionsPanel.setBorder(new TitledBorder(null, "Shutdown Options", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("SansSerif", Font.BOLD, 12)));

			//---- waitCheckBox ----
			waitCheckBox.setFont(new Font("SansSerif", Font.PLAIN, 12));
			waitCheckBox.setText("Wait for any downloads to finish before shutting down?");
			waitCheckBox.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					onWaitCheckBoxChanged(e);
				}
			});
			shutdownOptionsPanel.add(waitCheckBox, new GridBagConstraints(0, 0, 3, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 6, 0, 6), 0, 0));

			//---- maxWaitLabel ----
			maxWaitLabel.setFont(new Font("SansSerif", Font.PLAIN, 12));
			maxWaitLabel.setText("Max time to wait ");
			shutdownOptionsPanel.add(maxWaitLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 1.0,
				GridBagConstraints.NORTHEAST, GridBagConstraints.NONE,
				new Insets(8, 20, 4, 0), 0, 0));

			//---- maxWaitField ----
			maxWaitField.setFont(new Font("SansSerif", Font.PLAIN, 12));
			maxWaitField.setMinimumSize(new Dimension(70, 19));
			maxWaitField.setPreferredSize(new Dimension(70, 19));
			shutdownOptionsPanel.add(maxWaitField, new GridBagConstraints(1, 1, 1, 1, 0.0, 1.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(8, 2, 4, 0), 0, 0));

			//---- minutesLabel ----
			minutesLabel.setFont(new Font("SansSerif", Font.PLAIN, 12));
			minutesLabel.setText("minutes (0 = wait forever)");
			shutdownOptionsPanel.add(minutesLabel, new GridBagConstraints(2, 1, 1, 1, 1.0, 1.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(8, 2, 4, 6), 0, 0));
		}
		add(shutdownOptionsPanel, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
			GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
			new Insets(4, 4, 4, 4), 0, 0));
	}
	private void onWaitCheckBoxChanged(ActionEvent event)
	{
		maxWaitField.setEnabled(waitCheckBox.isSelected());
	}
}
