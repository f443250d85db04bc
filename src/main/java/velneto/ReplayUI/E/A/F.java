/*
 * Wizard page that collects the export directory, the file naming choice and the auto-number flag,
 * and writes them into the exportShowAction that is the first action of the wizard's ď() result.
 * On first entry ā() fills the controls from that action, taking the directory from the stored
 * LAST_EXPORT_DIR value when the action's own is empty. On leaving, ă() rejects a blank or
 * non-existent directory. Otherwise it copies the fields into the action and passes the directory
 * back under LAST_EXPORT_DIR.
 */
package velneto.ReplayUI.E.A;

import velneto.ReplayUI.Util.UIUtils;
import velneto.Scheduler.actions.exportShowAction;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * Wizard page choosing the directory the shows are exported to and how the exported files are
 * named.
 */
public class F extends g {

	/**
	 * Set after the first ā(), so that returning to the page keeps the user's edits instead of
	 * reloading them from the action.
	 */
	private boolean loaded = false;

	public F() {
		super("Export Directory", "Choose the directory on this computer that the shows are exported to, and how the exported files are named.<BR><P>If a file of the same name is already there, VelneTo can number the new file instead of skipping the show.");
		initComponents();
	}

	private void initComponents() {
		directoryLabel = new JLabel();
		directoryField = new JTextField();
		browseButton = new JButton();
		namingLabel = new JLabel();
		namingBox = new velneto.ReplayUI.Util.H();
		autoNumberCheck = new JCheckBox();

		setLayout(new GridBagLayout());

		directoryLabel.setFont(new Font("Dialog", 0, 12));
		directoryLabel.setText("Export to directory");
		add(directoryLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
			GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(4, 20, 4, 0), 0, 0));
		add(directoryField, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(4, 4, 4, 4), 0, 0));

		browseButton.setFont(new Font("SansSerif", 0, 12));
		browseButton.setText("Browse ...");
		browseButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				onBrowse(evt);
			}
		});
		add(browseButton, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 4, 4, 20), 0, 0));

		namingLabel.setFont(new Font("SansSerif", 0, 12));
		namingLabel.setText("Export File Naming Scheme");
		add(namingLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
			GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(4, 20, 4, 0), 0, 0));
		namingBox.setFont(new Font("SansSerif", 0, 12));
		add(namingBox, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 4, 4, 4), 0, 0));

		autoNumberCheck.setFont(new Font("SansSerif", 0, 12));
		autoNumberCheck.setText("Number the file if the name is already used?");
		add(autoNumberCheck, new GridBagConstraints(1, 2, 2, 1, 0.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 4, 4, 4), 0, 0));
	}

	private void onBrowse(ActionEvent evt) {
		// The trimmed field text is handed over as the starting point; a null result leaves the
		// field unchanged.
		String dir = velneto.ReplayUI.Util.A.ā(this, "Choose the export directory", directoryField.getText().trim());
		if ( dir != null )
			directoryField.setText( dir );
	}

	@Override
	public boolean ā() {
		if ( !loaded ) {
			exportShowAction action = (exportShowAction)ā.ď().getAction(0);
			// An empty directory in the action falls back to the value stored under
			// LAST_EXPORT_DIR by an earlier ă().
			String dir = action.Œ;
			if ( dir.equals( "" ))
				dir = ā.Č().ā( "LAST_EXPORT_DIR", "" );
			directoryField.setText( dir );
			namingBox.ā( action.ō );
			autoNumberCheck.setSelected( action.ŏ );
			loaded = true;
		}
		return true;
	}

	@Override
	public boolean ă() {
		String dir = directoryField.getText().trim();
		// Checked after trimming, so a field of only spaces counts as empty, and a path to a
		// regular file fails isDirectory().
		if ( dir.length() == 0 || !new File( dir ).isDirectory()) {
			UIUtils.showError(this, "You must choose an existing directory to export the shows to", "Missing Export Directory");
			return false;
		}

		exportShowAction action = (exportShowAction)ā.ď().getAction(0);
		action.Œ = dir;
		action.ō = namingBox.ā();
		// When the box yields null, the action gets the SHOW_EPISODE_TITLE scheme rather than
		// keeping null.
		if ( action.ō == null )
			action.ō = "SHOW_EPISODE_TITLE";
		action.ŏ = autoNumberCheck.isSelected();

		ā.Č().Ă( "LAST_EXPORT_DIR", dir );

		return true;
	}

	private JLabel directoryLabel;
	private JTextField directoryField;
	private JButton browseButton;
	private JLabel namingLabel;
	private velneto.ReplayUI.Util.H namingBox;
	private JCheckBox autoNumberCheck;

}
