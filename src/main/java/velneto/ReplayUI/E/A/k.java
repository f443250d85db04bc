/*
 * Wizard page that sets the command line and the wait flag of the executeCommandAction at the
 * wizard's first action. ā() copies both values from the action on first entry only. The Browse
 * button replaces the field with a chosen program path, and ă() refuses an empty command before
 * writing both values back. Unlike the export directory page, nothing is stored as a preference.
 */
package velneto.ReplayUI.E.A;

import velneto.ReplayUI.Util.UIUtils;
import velneto.Scheduler.actions.executeCommandAction;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * Wizard page choosing the command or program to run, and whether to wait for it to finish.
 */
public class k extends g {

	/**
	 * Guards ā() so that revisiting the page does not overwrite edits with the action's values.
	 */
	private boolean loaded = false;

	public k() {
		super("Choose Command", "Choose the command or program you want VelneTo to run.  If the program's path contains spaces, put it in double quotes (the Browse button does this for you).<BR><P>If VelneTo should wait for the program to finish before going on with the task, check the box.");
		initComponents();
	}

	private void initComponents() {
		commandLabel = new JLabel();
		commandField = new JTextField();
		browseButton = new JButton();
		waitCheck = new JCheckBox();

		setLayout(new GridBagLayout());

		commandLabel.setFont(new Font("Dialog", 0, 12));
		commandLabel.setText("Program to run");
		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 0;
		gridBagConstraints1.anchor = GridBagConstraints.EAST;
		gridBagConstraints1.insets = new Insets(4, 20, 4, 0);
		add(commandLabel, gridBagConstraints1);

		GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
		gridBagConstraints2.gridx = 1;
		gridBagConstraints2.gridy = 0;
		gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints2.weightx = 1.0;
		gridBagConstraints2.insets = new Insets(4, 4, 4, 4);
		add(commandField, gridBagConstraints2);

		browseButton.setFont(new Font("SansSerif", 0, 12));
		browseButton.setText("Browse ...");
		browseButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				browseForCommand(evt);
			}
		});
		GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
		gridBagConstraints3.gridx = 2;
		gridBagConstraints3.gridy = 0;
		gridBagConstraints3.insets = new Insets(4, 4, 4, 20);
		add(browseButton, gridBagConstraints3);

		waitCheck.setFont(new Font("SansSerif", 0, 12));
		waitCheck.setText("Wait for command to finish?");
		GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
		gridBagConstraints4.gridx = 1;
		gridBagConstraints4.gridy = 1;
		gridBagConstraints4.anchor = GridBagConstraints.WEST;
		gridBagConstraints4.insets = new Insets(4, 4, 4, 4);
		add(waitCheck, gridBagConstraints4);
	}

	private void browseForCommand(ActionEvent evt) {
		String[] ext;
		// On Windows the chooser is given bat and exe as extensions; elsewhere it gets one empty
		// extension.
		if (System.getProperty("os.name").indexOf("Windows") != -1)
			ext = new String[] { "bat", "exe" };
		else
			ext = new String[] { "" };

		// The current trimmed field text is passed as the starting point; a null result keeps the
		// field as it was.
		String comm = velneto.ReplayUI.Util.A.Ă(this, "Select the command/program to execute", ext, commandField.getText().trim());
		if (comm == null)
			return;
		// A path with a space is wrapped in double quotes, as the page text asks, so C:\Program
		// Files\x.exe is stored with a quote at each end.
		if (comm.indexOf(' ') != -1)
			commandField.setText("\"" + comm + "\"");
		else
			commandField.setText(comm);
	}

	@Override
	public boolean ā() {
		if ( !loaded ) {
			executeCommandAction action = (executeCommandAction)ā.ď().getAction(0);
			commandField.setText( action.Ś );
			waitCheck.setSelected( action.ś );
			loaded = true;
		}
		return true;
	}

	@Override
	public boolean ă() {
		String command = commandField.getText().trim();
		// Only emptiness is checked here; the text is not tested as an existing program, and
		// surrounding spaces are dropped before storing.
		if ( command.length() == 0 ) {
			UIUtils.showError(this, "You must supply a valid command/program to execute", "Missing Command To Execute");
			return false;
		}

		executeCommandAction action = (executeCommandAction)ā.ď().getAction(0);
		action.Ś = command;
		action.ś = waitCheck.isSelected();

		return true;
	}

	private JLabel commandLabel;
	private JTextField commandField;
	private JButton browseButton;
	private JCheckBox waitCheck;

}
