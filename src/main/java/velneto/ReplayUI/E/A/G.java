/*
 * Wizard page that picks which ReplayTV the export task checks and whether the DVR is turned off
 * first, using the exportShowAction at the wizard's first action. ā() fills the combo only once,
 * with All ReplayTVs followed by the names from velneto.D.B.ț().ș(), preselecting the action's
 * device or else the last stored one. ă() writes the choice back, keeping All ReplayTVs as an
 * empty device name in the action.
 */
package velneto.ReplayUI.E.A;

import velneto.Scheduler.actions.exportShowAction;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;

/**
 * Wizard page choosing which ReplayTV unit is checked for new shows to export, and whether the DVR
 * is turned off before exporting.
 */
public class G extends g {
	exportShowAction exportAction = null;

	public G() {
		super("Choose ReplayTV", "Choose which ReplayTV unit you wish to check for new shows to export.<BR>  <P>If you have many ReplayTV units or are unsure of the name, leave this set to <B>All ReplayTVs</B> and VelneTo will check any ReplayTVs it can find.");
		initComponents();
	}

	private void initComponents() {
		deviceLabel = new JLabel();
		deviceCombo = new JComboBox<>();
		turnOffCheck = new JCheckBox();

		setLayout(new GridBagLayout());

		deviceLabel.setFont(new Font("Dialog", 0, 12));
		deviceLabel.setText("Check for new shows from which ReplayTV ");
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

		turnOffCheck.setFont(new Font("SansSerif", 0, 12));
		turnOffCheck.setText("Turn DVR Off Before Exporting?");
		GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
		gridBagConstraints3.gridx = 0;
		gridBagConstraints3.gridy = 1;
		gridBagConstraints3.gridwidth = 2;
		gridBagConstraints3.insets = new Insets(4, 4, 4, 4);
		add(turnOffCheck, gridBagConstraints3);
	}

	@Override
	public boolean ā() {
		String defaultDevice = null;
		String[] devices = null;
		String[] deviceList = null;

		int i = 0;
		int deviceCount = 0;
		int selected = 0;

		// Refreshed on every entry, before the early return, so the field follows the wizard's
		// current first action.
		exportAction = (exportShowAction)ā.ď().getAction(0);
		// A filled combo means the page was built already; returning here keeps the user's
		// selection and checkbox state.
		if ( deviceCombo.getItemCount() != 0 )
			return true;

		// Build up the list of devices plus add an entry for all devices
		defaultDevice = exportAction.ň;
		if ( defaultDevice.equals( "" ))
			defaultDevice = ā.Č().Ă("LAST_REPLAY_DEVICE");
		// The stored preference can hold the literal All ReplayTVs; turning it into empty means
		// the loop matches no named device, so index 0 stays selected.
		if ( defaultDevice.equals( "All ReplayTVs" ))
			defaultDevice = "";

		devices = velneto.D.B.ț().ș();
		if ( devices != null )
			deviceCount = devices.length;

		// One extra slot holds All ReplayTVs. Example: devices {Den, Loft} with default loft give
		// [All ReplayTVs, Den, Loft] and index 2 selected, since the match ignores case.
		deviceList = new String[deviceCount+1];
		deviceList[i++] = "All ReplayTVs";
		for ( int j = 0; j < deviceCount; j++ ) {
			deviceList[i] = devices[j];
			if ( deviceList[i].equalsIgnoreCase( defaultDevice ))
				selected = i;
			i++;
		}

		deviceCombo.setModel( new DefaultComboBoxModel<String>( deviceList ));
		deviceCombo.setSelectedIndex( selected );

		turnOffCheck.setSelected( ā.Č().Ă( "TURN_DVR_OFF", false ));

		return true;
	}

	@Override
	public boolean ă() {
		String	item = (String)deviceCombo.getSelectedItem();
		if ( item == null )
			return false;

		exportShowAction action = (exportShowAction)ā.ď().getAction(0);
		if ( item.equals( "All ReplayTVs" ))
			action.ň = "";
		else
			action.ň = item;

		// The preference keeps the shown text, All ReplayTVs included, which ā() turns back into
		// an empty default.
		ā.Č().Ă( "LAST_REPLAY_DEVICE", item );

		action.Ŕ = turnOffCheck.isSelected();
		ā.Č().ā( "TURN_DVR_OFF", action.Ŕ );

		return true;
	}

	private JLabel deviceLabel;
	private JComboBox deviceCombo;
	private JCheckBox turnOffCheck;

}
