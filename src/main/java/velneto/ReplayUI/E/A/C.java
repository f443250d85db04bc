/*
 * Builds a two-row form of labelled text fields for a show name and a ReplayTV channel, and moves
 * their values to and from the exportShowAction at index 0 of ā.ď(). The constructor passes the
 * page title and help text to g, then lays out the rows. ā() copies the action's œ and Ō into the
 * fields, and ă() writes the trimmed field text back into them. Both methods always return true.
 */
package velneto.ReplayUI.E.A;

import velneto.Scheduler.actions.exportShowAction;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * Wizard page choosing which show title and channel an export task matches; both values are
 * trimmed, and a blank value matches everything.
 */
public class C extends g {

	public C() {
		super("Choose Shows", "Choose the name of the show you want to export and what ReplayTV channel you want to look for the show in.  Leave a field blank to search all shows and/or channels.<BR><P>VelneTo will choose any shows that match your show title and ReplayTV channel.  The show must match BOTH of these in order to be exported.  If you leave them both blank, all shows from all ReplayTV channels may be exported.");
		initComponents();
	}

	private void initComponents() {
		nameLabel = new JLabel();
		nameField = new JTextField();
		channelLabel = new JLabel();
		channelField = new JTextField();

		setLayout(new GridBagLayout());

		nameLabel.setFont(new Font("Dialog", 0, 12));
		nameLabel.setHorizontalAlignment(SwingConstants.TRAILING);
		nameLabel.setText("Name of show(s) to export");
		// The 999 maximum lets the label stretch, while the minimum and preferred width of 144 set
		// the label column's starting size.
		nameLabel.setMaximumSize(new Dimension(999, 19));
		nameLabel.setMinimumSize(new Dimension(144, 19));
		nameLabel.setPreferredSize(new Dimension(144, 19));
		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 0;
		gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints1.anchor = GridBagConstraints.EAST;
		// Label and field columns each get weightx 0.5, so spare width is split evenly; 100 extra
		// pixels gives 50 to each column.
		gridBagConstraints1.weightx = 0.5;
		// The 20-pixel left inset on the label and right inset on the field give the form equal
		// outer margins.
		gridBagConstraints1.insets = new Insets(4, 20, 4, 2);
		add(nameLabel, gridBagConstraints1);

		nameField.setMinimumSize(new Dimension(136, 21));
		nameField.setPreferredSize(new Dimension(136, 21));
		GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
		gridBagConstraints2.gridx = 1;
		gridBagConstraints2.gridy = 0;
		gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints2.anchor = GridBagConstraints.WEST;
		gridBagConstraints2.weightx = 0.5;
		gridBagConstraints2.insets = new Insets(4, 4, 4, 20);
		add(nameField, gridBagConstraints2);

		channelLabel.setFont(new Font("Dialog", 0, 12));
		channelLabel.setHorizontalAlignment(SwingConstants.TRAILING);
		channelLabel.setText("ReplayTV channel to export shows from");
		GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
		gridBagConstraints3.gridx = 0;
		gridBagConstraints3.gridy = 1;
		gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints3.anchor = GridBagConstraints.EAST;
		gridBagConstraints3.weightx = 0.5;
		gridBagConstraints3.insets = new Insets(4, 10, 0, 0);
		add(channelLabel, gridBagConstraints3);

		channelField.setMinimumSize(new Dimension(136, 21));
		channelField.setPreferredSize(new Dimension(136, 21));
		GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
		gridBagConstraints4.gridx = 1;
		gridBagConstraints4.gridy = 1;
		gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints4.anchor = GridBagConstraints.WEST;
		gridBagConstraints4.weightx = 0.5;
		gridBagConstraints4.insets = new Insets(4, 4, 0, 20);
		add(channelField, gridBagConstraints4);
	}

	@Override
	public boolean ā() {
		// Only the first call fills the fields, so later calls keep what the user typed, even if
		// the action has changed since.
		if ( !loaded ) {
			// The cast throws ClassCastException if action 0 is not an exportShowAction.
			exportShowAction action = (exportShowAction)ā.ď().getAction(0);
			nameField.setText( action.œ );
			channelField.setText( action.Ō );
			loaded = true;
		}
		return true;
	}

	@Override
	public boolean ă() {
		// No validation here: empty strings are stored as-is, which per the help text means all
		// shows and/or all channels.
		exportShowAction action = (exportShowAction)ā.ď().getAction(0);
		action.œ = nameField.getText().trim();
		action.Ō  = channelField.getText().trim();
		
		return true;
	}
	
    private JLabel nameLabel;
    private JLabel channelLabel;
    private JTextField channelField;
    private JTextField nameField;
    /**
     * Set once by ā() and never cleared, so each page instance loads the action's values at most
     * once.
     */
    private boolean loaded = false;

}
