/*
 * Lists the shows of one remote DVR client in a table and queues the selected rows for download,
 * either at once or for later. A caller first calls ā to load the client's guide into the table
 * model, then calls Ą to show the dialog. The two download buttons route to onDownload, which
 * collects the selected rows and hands them to the queue call. That call's success is recorded in
 * the queued flag, and Ą returns the flag once the dialog is hidden.
 */
package velneto.ReplayUI;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * Lists all shows of a remote DVR and queues the selected ones for download, now or later.
 */
public class O extends JDialog {

	velneto.L.G info = null;
	velneto.ReplayGuide.R guide = null;
	velneto.ReplayUI.A.B model = new velneto.ReplayUI.A.B();
	JTable table = null;
	JLabel titleLabel = null;
	JButton downloadButton = null;
	JButton laterButton = null;
	JButton closeButton = null;
	/**
	 * Set by onDownload only when the queue call succeeds, and reset at the start of every Ą.
	 */
	boolean queued = false;

	public O(JFrame parent, boolean modal) {
		super(parent, modal);
		initComponents();
	}

	/**
	 * Window close is the same as the Close button.
	 */
	static void access$000(O dialog, WindowEvent evt) {
		dialog.onClose(evt);
	}

	void initComponents() {
		setTitle("Select Shows");
		// The window does not close by itself, so closing goes only through the listener installed
		// next.
		setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		addWindowListener(new OClosure(this));
		getContentPane().setLayout(new BorderLayout());

		titleLabel = new JLabel("Shows");
		titleLabel.setFont(new java.awt.Font("SansSerif", 1, 12));
		getContentPane().add(titleLabel, BorderLayout.NORTH);

		table = new velneto.ReplayUI.Util.O();
		table.setModel(model);
		table.setFont(new java.awt.Font("SansSerif", 0, 12));
		// Overrides the last-column resizing that the table class sets in its constructor, so
		// every column keeps its own width and the viewport scrolls sideways.
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		table.setPreferredScrollableViewportSize(new java.awt.Dimension(640, 300));
		getContentPane().add(new JScrollPane(table), BorderLayout.CENTER);

		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		downloadButton = new JButton("Download");
		downloadButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				onDownload(false);
			}
		});
		laterButton = new JButton("Download Later");
		laterButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				onDownload(true);
			}
		});
		closeButton = new JButton("Close");
		closeButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				onClose(null);
			}
		});
		buttons.add(downloadButton);
		buttons.add(laterButton);
		buttons.add(closeButton);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		pack();
	}

	/**
	 * Loads the shows of the DVR behind this client.
	 */
	public void ā(velneto.L.G info) {
		this.info = info;
		guide = info.ĉ();
		// Falls back to the second guide source when the first gives none; if both are null, the
		// table is shown empty.
		if (guide == null) guide = info.Ċ();
		Vector shows = new Vector();
		if (guide != null) {
			velneto.ReplayGuide.V[] all = guide.Ć();
			for (int i = 0; all != null && i < all.length; i++) shows.add(all[i]);
		}
		model.ā(guide);
		model.ă(shows);
		titleLabel.setText("Shows on " + info.ć().ə());
		setTitle("Select Shows on " + info.ć().ə());
	}

	/**
	 * Shows the dialog; true when shows were queued before it closed.
	 */
	public boolean Ą() {
		queued = false;
		setLocationRelativeTo(getParent());
		setVisible(true);
		// setVisible blocks only for a modal dialog, so the flag reflects this session's queuing
		// only when the dialog was built with modal true.
		return queued;
	}

	velneto.ReplayGuide.V[] selectedShows() {
		int[] rows = table.getSelectedRows();
		// Null for an empty selection, which makes onDownload a no-op.
		if (rows == null || rows.length == 0) return null;
		velneto.ReplayGuide.V[] result = new velneto.ReplayGuide.V[rows.length];
		for (int i = 0; i < rows.length; i++) result[i] = model.ĉ(rows[i]);
		return result;
	}

	void onDownload(boolean later) {
		velneto.ReplayGuide.V[] shows = selectedShows();
		if (shows == null) return;
		if (T.Ă().ā(info.ć(), info, guide, shows, null, later)) {
			queued = true;
			// Clearing the selection means a second press, with no new selection, finds no rows
			// and queues nothing again.
			table.clearSelection();
		}
	}

	void onClose(WindowEvent evt) {
		setVisible(false);
	}
}
