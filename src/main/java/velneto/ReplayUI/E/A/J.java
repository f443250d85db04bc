/*
 * Wizard page that picks which ReplayTV the delete task uses and writes it into the
 * deleteShowAction at the wizard's first action. ā() builds the combo once from All ReplayTVs plus
 * the names from velneto.D.B.ț().ș(), preselecting the action's device or else the last stored
 * one. ă() writes the choice back, with All ReplayTVs saved as an empty device name.
 */
package velneto.ReplayUI.E.A;

import velneto.Scheduler.actions.deleteShowAction;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;

/**
 * Wizard page choosing which ReplayTV unit is checked for shows to delete.
 */
public class J extends g {

	public J() {
		super("Choose ReplayTV", "Choose which ReplayTV unit you wish to delete shows from.<BR>  <P>If you have many ReplayTV units or are unsure of the name, leave this set to <B>All ReplayTVs</B> and VelneTo will check any ReplayTVs it can find.");
		initComponents();
	}

	private void initComponents() {
		deviceLabel = new JLabel();
		deviceCombo = new JComboBox();

		setLayout(new GridBagLayout());

		deviceLabel.setFont(new Font("Dialog", 0, 12));
		deviceLabel.setText("Delete shows from which ReplayTV ");
		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 0;
		gridBagConstraints1.anchor = GridBagConstraints.EAST;
		gridBagConstraints1.weightx = 0.5;
		gridBagConstraints1.insets = new Insets(4, 4, 4, 0);
		add(deviceLabel, gridBagConstraints1);

		deviceCombo.setFont(new Font("Dialog", 0, 12));
		deviceCombo.setMinimumSize(new Dimension(120, 26));
		deviceCombo.setPreferredSize(new Dimension(120, 26));
		GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
		gridBagConstraints2.gridx = 1;
		gridBagConstraints2.gridy = 0;
		gridBagConstraints2.anchor = GridBagConstraints.WEST;
		gridBagConstraints2.weightx = 0.5;
		gridBagConstraints2.insets = new Insets(4, 4, 4, 4);
		add(deviceCombo, gridBagConstraints2);
	}

	@Override
	public boolean ā() {
		// Once filled, the combo is left as it is, so the user's pick survives going back and
		// forth between pages.
		if ( deviceCombo.getItemCount() != 0 )
			return true;

		deleteShowAction action = (deleteShowAction)ā.ď().getAction(0);
		String defaultDevice = action.Ŝ;
		// Unlike the export page, a stored All ReplayTVs is not cleared here; it simply matches no
		// device name, so index 0 stays selected.
		if ( defaultDevice.equals( "" ))
			defaultDevice = ā.Č().Ă("LAST_REPLAY_DEVICE");

		String[] devices = velneto.D.B.ț().ș();
		int deviceCount = devices == null ? 0 : devices.length;
		// Index 0 is All ReplayTVs and device j sits at j+1; a null device array yields a
		// one-entry list.
		String[] deviceList = new String[deviceCount+1];
		int selected = 0;
		deviceList[0] = "All ReplayTVs";
		for ( int j = 0; j < deviceCount; j++ ) {
			deviceList[j+1] = devices[j];
			if ( devices[j].equalsIgnoreCase( defaultDevice ))
				selected = j+1;
		}

		deviceCombo.setModel( new DefaultComboBoxModel( deviceList ));
		deviceCombo.setSelectedIndex( selected );

		return true;
	}

	@Override
	public boolean ă() {
		String item = (String)deviceCombo.getSelectedItem();
		if ( item == null )
			return false;

		deleteShowAction action = (deleteShowAction)ā.ď().getAction(0);
		if ( item.equals( "All ReplayTVs" ))
			action.Ŝ = "";
		else
			action.Ŝ = item;

		// Stores the visible text, so All ReplayTVs is saved as such even though the action gets
		// an empty name.
		ā.Č().Ă( "LAST_REPLAY_DEVICE", item );

		return true;
	}

	private JLabel deviceLabel;
	private JComboBox deviceCombo;

}
