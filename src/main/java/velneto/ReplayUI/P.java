/*
 * Shows one recording's details and, for a local show, lets the user edit the title, episode
 * title, public flag and read-only flag. A show counts as local only when no DVR client is given
 * and the show is a velneto.ReplayGuide.I. ā fills the fields and hides the editing controls for a
 * remote show. It then blocks on the modal dialog and, after OK, writes back only the fields that
 * differ. The rename button opens a RenameDialog, which is created once and reused.
 */
package velneto.ReplayUI;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.text.SimpleDateFormat;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Show details. A local show (no DVR client given) can be edited: title, episode title, public
 * and read-only flags, and its files renamed; a show on a remote DVR is only displayed.
 */
public class P extends JDialog {

	SimpleDateFormat dateFormat = new SimpleDateFormat("M/d/y 'at' h:mm a");

	velneto.ReplayGuide.V show = null;
	velneto.L.G info = null;
	/**
	 * True only after OK; Cancel, Close and the window close all leave it false, so ā writes
	 * nothing back.
	 */
	boolean accepted = false;

	JTextField titleField = new JTextField(30);
	JTextField episodeField = new JTextField(30);
	JLabel recordedLabel = new JLabel();
	JLabel lengthLabel = new JLabel();
	JLabel stationLabel = new JLabel();
	JLabel sizeLabel = new JLabel();
	JTextArea descriptionArea = new JTextArea(4, 30);
	JCheckBox publicBox = new JCheckBox("Public");
	JCheckBox readOnlyBox = new JCheckBox("Read Only");
	JButton renameButton = new JButton("Rename Files ...");
	JButton okButton = new JButton("OK");
	JButton cancelButton = new JButton("Cancel");
	RenameDialog renameDialog = null;

	public P(JFrame parent) {
		super(parent, true);
		initComponents();
	}

	/**
	 * Window close is the same as Cancel.
	 */
	static void access$000(P dialog, WindowEvent evt) {
		dialog.onCancel(evt);
	}

	/**
	 * The label goes in column 0 and is anchored top-left. The value goes in column 1 and fills
	 * horizontally with weightx 1, so extra dialog width goes to the values.
	 */
	void addRow(JPanel panel, int row, String label, java.awt.Component value) {
		GridBagConstraints c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = row;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.insets = new Insets(4, 8, 0, 8);
		panel.add(new JLabel(label), c);
		c = new GridBagConstraints();
		c.gridx = 1;
		c.gridy = row;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.weightx = 1.0;
		c.insets = new Insets(4, 0, 0, 8);
		panel.add(value, c);
	}

	void initComponents() {
		setTitle("Show Details");
		setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		addWindowListener(new PClosure(this));
		getContentPane().setLayout(new BorderLayout());

		JPanel fields = new JPanel(new GridBagLayout());
		descriptionArea.setLineWrap(true);
		descriptionArea.setWrapStyleWord(true);
		// The description stays read-only even for local shows; ā never reads it back.
		descriptionArea.setEditable(false);
		addRow(fields, 0, "Show Title", titleField);
		addRow(fields, 1, "Episode Title", episodeField);
		addRow(fields, 2, "Recorded", recordedLabel);
		addRow(fields, 3, "Length", lengthLabel);
		addRow(fields, 4, "Station", stationLabel);
		addRow(fields, 5, "Size", sizeLabel);
		addRow(fields, 6, "Description", new JScrollPane(descriptionArea));
		JPanel flags = new JPanel(new FlowLayout(FlowLayout.LEFT));
		flags.add(publicBox);
		flags.add(readOnlyBox);
		// The empty label keeps the checkboxes aligned in the value column.
		addRow(fields, 7, "", flags);
		getContentPane().add(fields, BorderLayout.CENTER);

		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		renameButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				onRename();
			}
		});
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				onOk();
			}
		});
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				onCancel(null);
			}
		});
		buttons.add(renameButton);
		buttons.add(okButton);
		buttons.add(cancelButton);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		pack();
	}

	/**
	 * The casts to velneto.ReplayGuide.I in ā and onRename depend on this test.
	 */
	boolean isLocal() {
		return (info == null) && (show instanceof velneto.ReplayGuide.I);
	}

	/**
	 * Shows the details of a show and, for a local show, applies the edits when OK is pressed.
	 * Returns true only when a local show was changed.
	 */
	public boolean ā(velneto.ReplayGuide.V show, velneto.L.G info) {
		this.show = show;
		this.info = info;
		// Reset on each call, so an OK from an earlier showing cannot be applied to this show.
		accepted = false;

		boolean local = isLocal();
		titleField.setText(show.Ě());
		episodeField.setText(show.ĥ());
		titleField.setEditable(local);
		episodeField.setEditable(local);
		recordedLabel.setText(show.Č() == null ? "" : dateFormat.format(show.Č()));
		int minutes = show.ĉ() / 60;
		// Rounds up to whole minutes: 3600 gives 60, and 3601 gives 60 + 1 = 61.
		if ((show.ĉ() % 60) != 0) minutes += 1;
		lengthLabel.setText(minutes + " minutes");
		stationLabel.setText(show.ġ());
		descriptionArea.setText(show.ħ());
		// -1 means the size is unknown and leaves the label blank. A remote size comes from the
		// client, and a local one from the file found for the show.
		long size = -1;
		if (info != null) size = info.Ć(show);
		else if (show.ē() != null) {
			java.io.File file = velneto.ReplayGuide.E.Ć(show.ē());
			if (file != null) size = file.length();
		}
		if (size == -1) sizeLabel.setText("");
		else {
			velneto.C.A sizeFormatter = new velneto.C.A();
			sizeFormatter.ă(size);
			sizeLabel.setText(sizeFormatter.toString());
		}
		publicBox.setVisible(local);
		readOnlyBox.setVisible(local);
		renameButton.setVisible(local);
		if (local) {
			velneto.ReplayGuide.I ls = (velneto.ReplayGuide.I) show;
			publicBox.setSelected(ls.İ());
			readOnlyBox.setSelected(ls.ĳ());
		}
		okButton.setVisible(local);
		cancelButton.setText(local ? "Cancel" : "Close");
		setTitle((local ? "Show Properties - " : "Show Details - ") + show.Ě());

		// Packed again after the visibility changes, so the hidden controls leave no gap and long
		// new text fits.
		pack();
		setLocationRelativeTo(getParent());
		setVisible(true);

		// A remote show is never changed, even though its only button also hides the dialog.
		if (!accepted || !local) return false;

		velneto.ReplayGuide.I ls = (velneto.ReplayGuide.I) show;
		boolean changed = false;
		// Each field is compared with the show's current value, so only real edits are written and
		// counted.
		if (!titleField.getText().equals(show.Ě())) {
			ls.Ď(titleField.getText());
			changed = true;
		}
		if (!episodeField.getText().equals(show.ĥ())) {
			ls.Ć(episodeField.getText());
			changed = true;
		}
		if (publicBox.isSelected() != ls.İ()) {
			ls.Ă(publicBox.isSelected());
			changed = true;
		}
		if (readOnlyBox.isSelected() != ls.ĳ()) {
			ls.ā(readOnlyBox.isSelected());
			changed = true;
		}
		// Called once after all the setters, and only when something changed.
		if (changed) ls.ć(false);
		return changed;
	}

	void onRename() {
		// The rename button is hidden for a remote show; this check guards direct calls.
		if (!isLocal()) return;
		if (renameDialog == null) renameDialog = new RenameDialog(this);
		renameDialog.showFor((velneto.ReplayGuide.I) show);
	}

	void onOk() {
		accepted = true;
		setVisible(false);
	}

	void onCancel(WindowEvent evt) {
		accepted = false;
		setVisible(false);
	}
}
