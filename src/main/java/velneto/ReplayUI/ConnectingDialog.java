package velneto.ReplayUI;

import velneto.L.D;
import velneto.velneTo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * DVR Connection attempt Dialog
 *
 * This dialog displays a modal busy dialog while a connection
 * to the DVR is being opened.
 */
public class ConnectingDialog extends JDialog
{
	JDialog owner = null;
	/**
	 * Created once and reused for every hide request.
	 */
	HideTask hider = new HideTask(this);

	class HideTask implements Runnable
	{
		JDialog owner = null;

		HideTask(JDialog owner)
		{
			this.owner = owner;
		}

		public void hide()
		{
			// Swing components must be changed on the event dispatch thread, so calls from other
			// threads are handed off there.
			if(SwingUtilities.isEventDispatchThread()) owner.setVisible(false);
			else velneTo.ā(this);
		}

		public void run()
		{
			owner.setVisible(false);
		}
	}

	public ConnectingDialog(JDialog parent)
	{
		super(parent, true);
		owner = parent;
		buildUI();
	}

	public void ā(String host, int port)
	{
		messageLabel.setText("Attempting to open DVR at " + host + ":" + port + ", " +
		                              "please wait a moment...");
		pack();
		setLocationRelativeTo(owner);
		// Modal: this call blocks until Ă runs, so the connection attempt must run on
		// another thread.
		setVisible(true);
	}

	public void ā(D dvr)
	{
		ā(dvr.ɗ(), dvr.ɔ());
	}

	public void Ă()
	{
		// Safe to call from a worker thread; hiding is marshalled onto the event thread.
		hider.hide();
	}

	private JPanel panel;
	private JLabel messageLabel;

	private void buildUI()
	{
		panel = new JPanel();
		messageLabel = new JLabel();

		// The user cannot close this busy dialog; only Ă dismisses it.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		setTitle("Connecting to DVR ...");

		panel.setLayout(new GridBagLayout());

		panel.setBackground(new Color(217, 176, 191));
		messageLabel.setFont(new Font("SansSerif", Font.PLAIN, 12));
		messageLabel.setHorizontalAlignment(SwingConstants.CENTER);
		// Placeholder for initial sizing; ā sets the real host and port and repacks.
		messageLabel.setText("Attempting to open DVR at 10.0.0.0:80, please wait a moment...");

		GridBagConstraints constraints1 = new GridBagConstraints();
		constraints1.gridx = 0;
		constraints1.gridy = 0;
		constraints1.fill = GridBagConstraints.HORIZONTAL;
		constraints1.insets = new Insets(12, 8, 12, 8);
		constraints1.weightx = 1.0;
		panel.add(messageLabel, constraints1);
		getContentPane().add(panel, BorderLayout.CENTER);
		pack();
	}
}
