/*
 * Lets the user rename the files kept for one show through a modal dialog. The caller passes the
 * show to showFor, which fills in the labels, shows the dialog and blocks until it is hidden
 * again. The OK, Reset and Cancel buttons and the window's close box each lead to one private
 * action method. Each action records in the cancelled field whether the dialog ended by cancelling
 * before hiding it, and showFor returns the inverse of that field. When an action fails, it shows
 * an error and leaves the dialog open so the user can try again.
 */
package velneto.ReplayUI;

import velneto.O.F;
import velneto.O.G;
import velneto.ReplayGuide.E;
import velneto.ReplayGuide.I;
import velneto.ReplayUI.Util.UIUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class RenameDialog extends JDialog
{
	/**
	 * Show being edited; set by showFor and read by resetToDefault and applyRename, so those
	 * actions depend on showFor having run first.
	 */
	private I show = null;
	private JDialog owner = null;
	/**
	 * Only cancel sets this to true, and the OK and Reset paths set it back to false just before
	 * hiding, so a dialog that is reused reports the outcome of its latest close.
	 */
	private boolean cancelled = false;
	/**
	 * File name captured when showFor opens the dialog; it is the unchanged value that applyRename
	 * compares against and looks up.
	 */
	private String originalName = null;

	public RenameDialog(JDialog parent)
	{
		super(parent, true);
		owner = parent;

		buildUI();
	}

	/**
	 * Because the dialog is modal, setVisible(true) returns only after one of the action methods
	 * hides the dialog. The result therefore reflects how it was closed: true after OK or Reset,
	 * false after Cancel or the close box.
	 */
	public boolean showFor(I i)
	{
		show = i;
		originalName = i.ĩ();

		setTitle("Rename files for "+i.toString());
		showTitleValue.setText(i.toString());
		currentNameValue.setText(originalName);
		// The field starts with the current name so that pressing OK without editing takes the
		// unchanged path in applyRename.
		newNameField.setText(originalName);

		pack();
		setLocationRelativeTo(owner);
		setVisible(true);

		return !cancelled;
	}

	private void cancel()
	{
		cancelled = true;
		setVisible(false);
	}

	/**
	 * If the call to E.ā fails, an error appears and the dialog stays open. The earlier
	 * show.ą(false) call has already run by then, and nothing here reverses it.
	 */
	private void resetToDefault()
	{
		show.ą(false);
		if(!E.ā(show))
		{
			UIUtils.showError(this, "Unable to rename show files back to the default names for them",
								"Unable to rename files");
			return;
		}

		cancelled = false;
		setVisible(false);
	}

	/**
	 * The dialog closes without renaming anything when the trimmed input equals the original name.
	 * For example, an original name "abc" with input " abc " trims to "abc" and takes this path.
	 * Empty input and a clashing name each show an error and keep the dialog open.
	 */
	private void applyRename()
	{
		String change = newNameField.getText().trim();

		G fsys = E.ĉ();

		File file = null, detail = null;

		if(change.length() == 0)
		{
			UIUtils.showError(this, "You must supply a filename to use for naming this shows files",
							  "Missing file name");
			return;
		}

		if(change.equals(originalName))
		{
			cancelled = false;
			setVisible(false);
			return;
		}
		try
		{
			// F.ă is paired with F.ą in the finally block, so the lookups and the rename run
			// between those two calls, and F.ą also runs on the early duplicate return or when an
			// exception is thrown.
			F.ă();

			//check if there no alternative files already using that name
			file = fsys.ą(originalName + ".mpg");
			detail = fsys.ą(change + ".mpg");
			// The rename is refused only when both names resolve to a file. For original "abc" and
			// new "xyz", the lookups are "abc.mpg" and "xyz.mpg", and the rename is blocked only
			// if neither lookup returns null.
			if(file != null && detail != null)
			{
				UIUtils.showError(this, "There are already files for another show with this name - please select another",
								  "Duplicate Filename");
				return;
			}

			// The result of this call is not checked, so the dialog closes as accepted whatever it
			// returns.
			E.ā(show, originalName, change, true);
		}
		finally
		{
			//always released, even if an exception occurs
			F.ą();
		}

		cancelled = false;
		setVisible(false);
	}

	private JPanel contentPanel;
	private JPanel titlePanel;
	private JLabel headerLabel;
	private JLabel titleLabel;
	private JLabel showTitleValue;
	private JLabel currentNameLabel;
	private JLabel currentNameValue;
	private JLabel newNameLabel;
	private JTextField newNameField;
	private JPanel buttonPanel;
	private JButton okButton;
	private JButton cancelButton;
	private JLabel noteLabel;
	private JButton resetButton;

	private void buildUI()
	{
		contentPanel = new JPanel();
		titlePanel = new JPanel();
		headerLabel = new JLabel();
		titleLabel = new JLabel();
		showTitleValue = new JLabel();
		currentNameLabel = new JLabel();
		currentNameValue = new JLabel();
		newNameLabel = new JLabel();
		newNameField = new JTextField();
		buttonPanel = new JPanel();
		okButton = new JButton();
		cancelButton = new JButton();
		resetButton = new JButton();
		noteLabel = new JLabel();

		// Closing through the title bar is routed to onClose by the listener below. That makes a
		// window close count as a cancel instead of leaving the cancelled field unchanged.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				onClose(e);
			}
		});

		contentPanel.setLayout(new GridBagLayout());

		contentPanel.setBackground(new Color(204, 204, 255));
		// The minimum and preferred sizes are fixed, so pack in showFor always sizes the dialog
		// around 400 by 220 no matter how long the show title is.
		contentPanel.setMinimumSize(new Dimension(400, 220));
		contentPanel.setPreferredSize(new Dimension(400, 220));
		titlePanel.setLayout(new GridBagLayout());

		titlePanel.setBackground(new Color(0, 0, 140));
		headerLabel.setBackground(new Color(0, 0, 140));
		headerLabel.setFont(new Font("SansSerif", Font.BOLD, 24));
		headerLabel.setForeground(new Color(255, 255, 255));
		headerLabel.setText("Rename Show Files");
		headerLabel.setOpaque(true);
		GridBagConstraints constraints1 = new GridBagConstraints();

		constraints1.gridx = 0;
		constraints1.gridy = 0;
		constraints1.fill = GridBagConstraints.HORIZONTAL;
		constraints1.anchor = GridBagConstraints.NORTHWEST;
		constraints1.weightx = 1.0;
		constraints1.weighty = 1.0;
		constraints1.insets = new Insets(4, 8, 4, 8);
		titlePanel.add(headerLabel, constraints1);

		GridBagConstraints constraints2 = new GridBagConstraints();

		constraints2.gridx = 0;
		constraints2.gridy = 0;
		// The header spans both columns. Below it, column 0 holds the right-anchored captions and
		// column 1 holds the values and the text field.
		constraints2.gridwidth = 2;
		constraints2.fill = GridBagConstraints.HORIZONTAL;
		constraints2.anchor = GridBagConstraints.NORTHWEST;
		constraints2.weightx = 1.0;
		contentPanel.add(titlePanel, constraints2);

		titleLabel.setFont(new Font("SansSerif", Font.PLAIN, 12));
		titleLabel.setText("Show Title");
		GridBagConstraints constraints3 = new GridBagConstraints();

		constraints3.gridx = 0;
		constraints3.gridy = 1;
		constraints3.anchor = GridBagConstraints.EAST;
		constraints3.insets = new Insets(16, 10, 0, 0);
		contentPanel.add(titleLabel, constraints3);

		showTitleValue.setFont(new Font("SansSerif", Font.PLAIN, 12));
		showTitleValue.setText("The Simpson - Bart Star");
		GridBagConstraints constraints4 = new GridBagConstraints();

		constraints4.gridx = 1;
		constraints4.gridy = 1;
		constraints4.fill = GridBagConstraints.HORIZONTAL;
		constraints4.anchor = GridBagConstraints.WEST;
		constraints4.insets = new Insets(16, 4, 0, 6);
		contentPanel.add(showTitleValue, constraints4);

		currentNameLabel.setFont(new Font("SansSerif", Font.PLAIN, 12));
		currentNameLabel.setText("Current Filename");
		GridBagConstraints constraints5 = new GridBagConstraints();

		constraints5.gridx = 0;
		constraints5.gridy = 2;
		constraints5.anchor = GridBagConstraints.EAST;
		constraints5.insets = new Insets(4, 10, 0, 0);
		contentPanel.add(currentNameLabel, constraints5);

		currentNameValue.setFont(new Font("SansSerif", Font.PLAIN, 12));
		currentNameValue.setText("0123341223");
		GridBagConstraints constraints6 = new GridBagConstraints();

		constraints6.gridx = 1;
		constraints6.gridy = 2;
		constraints6.fill = GridBagConstraints.HORIZONTAL;
		constraints6.anchor = GridBagConstraints.WEST;
		constraints6.insets = new Insets(4, 4, 0, 6);
		contentPanel.add(currentNameValue, constraints6);

		newNameLabel.setFont(new Font("SansSerif", Font.PLAIN, 12));
		newNameLabel.setText("New Filename");
		GridBagConstraints constraints7 = new GridBagConstraints();

		constraints7.gridx = 0;
		constraints7.gridy = 3;
		constraints7.anchor = GridBagConstraints.EAST;
		constraints7.insets = new Insets(4, 10, 0, 0);
		contentPanel.add(newNameLabel, constraints7);

		GridBagConstraints constraints8 = new GridBagConstraints();

		constraints8.gridx = 1;
		constraints8.gridy = 3;
		constraints8.fill = GridBagConstraints.HORIZONTAL;
		constraints8.anchor = GridBagConstraints.WEST;
		constraints8.weightx = 1.0;
		constraints8.insets = new Insets(4, 4, 0, 6);
		// The text field is the only item in column 1 with a horizontal weight, so when the dialog
		// widens, the extra width goes into the field.
		contentPanel.add(newNameField, constraints8);

		buttonPanel.setLayout(new GridBagLayout());

		buttonPanel.setMinimumSize(new Dimension(242, 26));
		buttonPanel.setPreferredSize(new Dimension(242, 26));
		buttonPanel.setOpaque(false);
		okButton.setFont(new Font("SansSerif", Font.PLAIN, 12));
		okButton.setText("OK");
		okButton.setOpaque(false);
		okButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				onOk(e);
			}
		});

		GridBagConstraints constraints9 = new GridBagConstraints();

		constraints9.gridx = 0;
		constraints9.gridy = 0;
		buttonPanel.add(okButton, constraints9);

		cancelButton.setFont(new Font("SansSerif", Font.PLAIN, 12));
		cancelButton.setText("Cancel");
		cancelButton.setOpaque(false);
		cancelButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				onCancel(e);
			}
		});

		GridBagConstraints constraints10 = new GridBagConstraints();

		constraints10.gridx = 2;
		constraints10.gridy = 0;
		buttonPanel.add(cancelButton, constraints10);

		resetButton.setFont(new Font("SansSerif", Font.PLAIN, 12));
		resetButton.setText("Reset Filename to Default");
		resetButton.setOpaque(false);
		resetButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				onReset(e);
			}
		});

		GridBagConstraints constraints11 = new GridBagConstraints();

		// Reset sits between OK (column 0) and Cancel (column 2). Its weightx takes up the spare
		// width, which pushes OK to the left edge and Cancel to the right edge.
		constraints11.gridx = 1;
		constraints11.gridy = 0;
		constraints11.weightx = 1.0;
		buttonPanel.add(resetButton, constraints11);

		GridBagConstraints constraints12 = new GridBagConstraints();

		constraints12.gridx = 0;
		// The grid rows are header 0, show title 1, current name 2, new name 3, note 4 and buttons
		// 5. This button row has weighty and a SOUTH anchor, so extra height goes above the
		// buttons and keeps them at the bottom.
		constraints12.gridy = 5;
		constraints12.gridwidth = 2;
		constraints12.fill = GridBagConstraints.HORIZONTAL;
		constraints12.insets = new Insets(10, 6, 2, 6);
		constraints12.anchor = GridBagConstraints.SOUTH;
		constraints12.weightx = 1.0;
		constraints12.weighty = 1.0;
		contentPanel.add(buttonPanel, constraints12);

		noteLabel.setFont(new Font("SansSerif", Font.PLAIN, 12));
		noteLabel.setText("<html><B>NOTE</B> Changes to a shows filenames happen immediatly when you press the OK button.  After returning to the shows properties dialog, pressing cancel will not reverse any renaming you do here</html>");
		noteLabel.setVerticalAlignment(SwingConstants.TOP);
		noteLabel.setMinimumSize(new Dimension(63, 60));
		// The note has a fixed height of 60, so the HTML text wraps inside a box of that height
		// and does not make the dialog taller.
		noteLabel.setPreferredSize(new Dimension(300, 60));
		GridBagConstraints constraints13 = new GridBagConstraints();

		constraints13.gridx = 0;
		constraints13.gridy = 4;
		constraints13.gridwidth = 2;
		constraints13.fill = GridBagConstraints.HORIZONTAL;
		constraints13.insets = new Insets(6, 6, 0, 6);
		constraints13.weightx = 1.0;
		contentPanel.add(noteLabel, constraints13);

		this.getContentPane().add(contentPanel, BorderLayout.CENTER);
	}

	private void onReset(ActionEvent e)
	{
		resetToDefault();
	}

	private void onOk(ActionEvent e)
	{
		applyRename();
	}

	private void onCancel(ActionEvent e)
	{
		cancel();
	}

	/**
	 * The close box does the same thing as the Cancel button.
	 */
	private void onClose(WindowEvent e)
	{
		cancel();
	}




}
