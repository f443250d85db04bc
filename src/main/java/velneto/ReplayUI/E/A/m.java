package velneto.ReplayUI.E.A;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

/**
 * Task-naming page for the export wizard; it never pre-fills the field.
 */
public class m extends g {

	public m() {
		super("Name this task", "Choose a descriptive name for this scheduled task.  This name will help you identify this scheduled task later, should you need to change or remove it.<BR><P>It's best to use a description with the shows name in it, if that makes sense (i.e. \"Export new Simpsons Episodes\")");
		initComponents();
	}

	private void initComponents() {
		nameField = new JTextField();
		nameLabel = new JLabel();

		setLayout(new GridBagLayout());

		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 1;
		gridBagConstraints1.gridy = 1;
		gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints1.anchor = GridBagConstraints.WEST;
		gridBagConstraints1.weightx = 1.0;
		gridBagConstraints1.insets = new Insets(4, 4, 4, 20);
		add(nameField, gridBagConstraints1);

		nameLabel.setFont(new Font("Dialog", 0, 12));
		nameLabel.setText("Name of this Task");
		GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
		gridBagConstraints2.gridx = 0;
		gridBagConstraints2.gridy = 1;
		gridBagConstraints2.anchor = GridBagConstraints.EAST;
		gridBagConstraints2.insets = new Insets(4, 20, 4, 0);
		add(nameLabel, gridBagConstraints2);
	}

	@Override
	public boolean ă() {
		// Whitespace-only names count as empty and are refused, keeping the user on this page.
		String name = nameField.getText().trim();
		if ( name.equals("")) {
			JOptionPane.showMessageDialog( this, "You really need to give this task a name.  You'll appreciate it later on if you want to make changes to it", "Name is required", JOptionPane.ERROR_MESSAGE );
			return false;
		}

		// The name goes to both the event and its first action so the two stay identical.
		ā.ď().setDescription( name );
		ā.ď().getAction(0).setDescription( name );

		// Marks the task as named once a valid name is accepted.
		ā.ā( true );

		return true;
	}

	private JTextField nameField;
	private JLabel nameLabel;

}
