package velneto.ReplayUI.Util;

import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * Simple manager class that enables and disables warning messages
 * from being displayed to the user.
 * 
 */
public class J
	extends JDialog
{
	// Archive which will be used to determine whether or
	// not the message should be displayed
	velneto.M.E archive=null;
	/**
	 * Kept so that each showing is centred on the frame or dialog that opened it.
	 */
	Component owner=null;

	// Indicates if the user cancelled
	boolean cancelled=false;

	/**
	 * Constructor accepting a parent frame and archive
	 * preference
	 * 
	 * @param owner Parent frame
	 * @param archive Engine preference store
	 */
	public J(JFrame owner, velneto.M.E archive)
	{
		// Modal, so setVisible(true) in ā blocks until OK, Cancel or closing the window
		// hides the dialog, and cancelled can then be read.
		super(owner, true);
		this.owner=owner;
		this.archive=archive;
		initComponents();
	}

	/**
	 * Constructor accepting a parent dialog and archive
	 * preference
	 * 
	 * @param owner Parent dialog
	 * @param archive Engine preference store
	 */
	public J(JDialog owner, velneto.M.E archive)
	{
		super(owner, true);
		this.owner=owner;
		this.archive=archive;
		initComponents();
	}

	/**
	 * Sets the cancel hidden attribute
	 * 
	 * @param hidden True to hide the cancel button
	 */
	public void setCancelHidden(boolean hidden)
	{
		// Hiding Cancel still leaves closing the window, which also counts as cancelling.
		cancelButton.setVisible(hidden==false);
	}

	/**
	 * Sets the archive which will determine whether or not the message is
	 * presented to the user.
	 * 
	 * @param archive Archive
	 */
	public void ā(velneto.M.E archive)
	{
		this.archive=archive;
	}

	/**
	 * Gets the archive which will determine whether or not the message is
	 * presented to the user.
	 * 
	 * @return The archive previously set
	 */
	public velneto.M.E getArchive()
	{
		return archive;
	}

	/**
	 * Displays the message unless the user previously indicated
	 * to not show the message again.
	 * 
	 * @param title Title of the dialog
	 * @param message Message to display
	 * @param key Key that will be used to disable the message
	 * @return False if the user cancelled, true otherwise
	 */
	public boolean ā(String title, String message, String key)
	{
		// archive must be set before this call, or this line throws a NullPointerException. When
		// the check is true, no dialog appears and the call counts as OK.
		if (archive.ć(key)) {
			return true;
		}

		this.setTitle(title);
		titleLabel.setText(title);
		// Wrapping in html makes the label render the message as HTML and wrap it within its
		// 300x140 preferred size; any markup in message is interpreted.
		messageLabel.setText("<html>"+message+"</html>");
		// The dialog is reused for different keys, so the box is cleared and an earlier choice
		// does not carry over.
		dontShowAgain.setSelected(false);
		// Packing after the new text is set sizes the dialog to it before it is centred on the
		// owner.
		pack();
		setLocationRelativeTo(owner);

		// Reset before each showing, because the same dialog is reused and the handlers set this
		// field only on the way out.
		cancelled=false;
		this.setVisible(true);

		// On cancel the "don't show again" box is ignored, so the message stays enabled.
		if (cancelled) {
			return false;
		}

		// Disable the message if necessary
		if (dontShowAgain.isSelected()) {
			// Reached only after OK, so a cancelled dialog never disables the message.
			archive.ā(key, true);
		}

		return true;
	}

	/** This method is called from within the constructor to
	 * initialize the form.
	 */
	// <editor-fold defaultstate="collapsed" desc=" Generated Code ">//GEN-BEGIN:initComponents
	private void initComponents()
	{
		titleLabel = new JLabel();
		messageLabel = new JLabel();
		dontShowAgain = new JCheckBox();
		okButton = new JButton();
		cancelButton = new JButton();
		getContentPane().setLayout(new GridBagLayout());
		addWindowListener(new java.awt.event.WindowAdapter()
		{
			public void windowClosing(java.awt.event.WindowEvent evt)
			{
				onWindowClosing(evt);
			}
		}
		);
		titleLabel.setFont(new java.awt.Font("Dialog", Font.PLAIN, 18));
		titleLabel.setText("jLabel1");
		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 0;
		gridBagConstraints1.gridwidth = 2;
		gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints1.weightx = 1.0;
		gridBagConstraints1.insets = new java.awt.Insets(8, 8, 0, 8);
		getContentPane().add(titleLabel, gridBagConstraints1);
		messageLabel.setFont(new java.awt.Font("Dialog", Font.PLAIN, 12));
		messageLabel.setText("jLabel2");
		messageLabel.setVerticalAlignment(SwingConstants.TOP);
		messageLabel.setMaximumSize(new java.awt.Dimension(900, 900));
		messageLabel.setMinimumSize(new java.awt.Dimension(300, 140));
		messageLabel.setPreferredSize(new java.awt.Dimension(300, 140));
		GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
		gridBagConstraints2.gridx = 0;
		gridBagConstraints2.gridy = 1;
		gridBagConstraints2.gridwidth = 2;
		gridBagConstraints2.fill = GridBagConstraints.BOTH;
		gridBagConstraints2.weightx = 1.0;
		gridBagConstraints2.weighty = 1.0;
		gridBagConstraints2.insets = new java.awt.Insets(10, 8, 0, 8);
		getContentPane().add(messageLabel, gridBagConstraints2);
		dontShowAgain.setFont(new java.awt.Font("Dialog", Font.PLAIN, 12));
		dontShowAgain.setText("Don't show me this again");
		GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
		gridBagConstraints3.gridx = 0;
		gridBagConstraints3.gridy = 2;
		gridBagConstraints3.gridwidth = 2;
		gridBagConstraints3.insets = new java.awt.Insets(4, 8, 0, 8);
		getContentPane().add(dontShowAgain, gridBagConstraints3);
		okButton.setFont(new java.awt.Font("Dialog", Font.PLAIN, 12));
		okButton.setText("OK");
		okButton.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				onOk(evt);
			}
		}
		);
		GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
		gridBagConstraints4.gridx = 0;
		gridBagConstraints4.gridy = 3;
		gridBagConstraints4.anchor = GridBagConstraints.EAST;
		gridBagConstraints4.weightx = 0.5;
		gridBagConstraints4.insets = new java.awt.Insets(8, 4, 4, 4);
		getContentPane().add(okButton, gridBagConstraints4);
		cancelButton.setFont(new java.awt.Font("Dialog", Font.PLAIN, 12));
		cancelButton.setText("Cancel");
		cancelButton.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				onCancel(evt);
			}
		}
		);
		GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
		gridBagConstraints5.gridx = 1;
		gridBagConstraints5.gridy = 3;
		gridBagConstraints5.anchor = GridBagConstraints.WEST;
		gridBagConstraints5.weightx = 0.5;
		gridBagConstraints5.insets = new java.awt.Insets(8, 0, 4, 4);
		getContentPane().add(cancelButton, gridBagConstraints5);
		pack();
	}//GEN-END:initComponents

	private void onOk(ActionEvent event)
	{//GEN-FIRST:event_onOk
		cancelled=false;
		this.setVisible(false);
	}//GEN-LAST:event_onOk

	private void onCancel(ActionEvent event)
	{//GEN-FIRST:event_onCancel
		cancelled=true;
		this.setVisible(false);
	}//GEN-LAST:event_onCancel

	private void onWindowClosing(WindowEvent event)
	{//GEN-FIRST:event_onWindowClosing
		// Closing the window counts the same as pressing Cancel.
		cancelled=true;
		this.setVisible(false);
	}//GEN-LAST:event_onWindowClosing

	// Variables declaration - do not modify//GEN-BEGIN:variables
	private JButton cancelButton;
	private JLabel messageLabel;
	private JCheckBox dontShowAgain;
	private JLabel titleLabel;
	private JButton okButton;
	// End of variables declaration//GEN-END:variables

}
