/*
 * Lists the shows of the DVR entry selected in the explorer tree, narrowed to one channel or
 * category when the selection carries one, and keeps that list in step with the entry's guide.
 * Tree callbacks call show, which stores the selection, moves this panel's guide registration when
 * the guide object changes, then calls reload to rebuild the model and header label. Guide change
 * callbacks go through reloadLater, so reload runs on the event dispatch thread. Finished row
 * selections become S events for the registered A listeners, and popup triggers pass a menu
 * context to the D.O menus.
 */
package velneto.ReplayUI.C;

import velneto.ReplayGuide.CategoryI;
import velneto.ReplayGuide.ChannelI;
import velneto.velneTo;

import java.awt.BorderLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * The show table of the explorer. It lists the shows of the DVR, category or channel selected in
 * the tree, follows changes of that guide, tells its A listeners about the selected shows and
 * shows the show popup.
 */
public class T extends JPanel
	implements J, velneto.ReplayGuide.h, ListSelectionListener, velneto.M.D {

	velneto.ReplayUI.A.B    model = new velneto.ReplayUI.A.B();
	PhotoColumnModel        columns = new PhotoColumnModel();
	JTable                  table = null;
	JLabel                  headerLabel = null;
	/**
	 * Holds A listeners; valueChanged loops over a copied array, so a listener added during a
	 * notification is first called on the next event.
	 */
	Vector                  listeners = new Vector();
	velneto.ReplayUI.D.O    menus = null;
	velneto.M.E             properties = null;

	// what is listed
	a                       entry = null;
	CategoryI               category = null;
	ChannelI                channel = null;
	/**
	 * The guide this panel is registered with, kept so show can unregister from the old guide
	 * before registering with a new one.
	 */
	velneto.ReplayGuide.R   observedGuide = null;

	public T() {
		super(new BorderLayout());

		table = new velneto.ReplayUI.Util.O();
		table.setModel(model);
		table.setColumnModel(columns);
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		table.setFont(new java.awt.Font("SansSerif", 0, 12));
		table.setShowHorizontalLines(false);
		table.getSelectionModel().addListSelectionListener(this);
		// Both press and release are checked because, depending on the platform, isPopupTrigger is
		// true on only one of them.
		table.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent evt) {
				handlePopup(evt);
			}
			public void mouseReleased(MouseEvent evt) {
				handlePopup(evt);
			}
		});

		headerLabel = new JLabel("");
		headerLabel.setFont(new java.awt.Font("SansSerif", 1, 12));
		add(headerLabel, BorderLayout.NORTH);
		add(new JScrollPane(table), BorderLayout.CENTER);
	}

	public void Ă(A listener) {
		listeners.add(listener);
	}

	public void ā(velneto.ReplayUI.D.O menus) {
		this.menus = menus;
	}

	public JTable Ś() {
		return table;
	}

	/**
	 * The DVR whose shows are listed.
	 */
	public a Ŝ() {
		return entry;
	}

	/**
	 * The selected shows, or null when none is selected.
	 */
	public velneto.ReplayGuide.V[] Œ() {
		// View rows are converted to model rows, so the shows still match when the view order
		// differs from the model. When nothing is selected the result is null, not an empty array.
		int[] rows = table.getSelectedRows();
		if (rows == null || rows.length == 0) return null;
		velneto.ReplayGuide.V[] result = new velneto.ReplayGuide.V[rows.length];
		for (int i = 0; i < rows.length; i++) {
			result[i] = model.ĉ(table.convertRowIndexToModel(rows[i]));
		}
		return result;
	}

	/**
	 * Restores the table layout from, and later saves it into, the given settings.
	 */
	public void ā(velneto.M.E props) {
		properties = props;
		((velneto.ReplayUI.Util.O) table).ā(props.Ć("TABLE_LAYOUT"));
		((velneto.ReplayUI.Util.O) table).Ă();
		velneTo.getVelneTo().ċ().ā(this);
	}

	public void ā(velneto.M.B store) {
		((velneto.ReplayUI.Util.O) table).ā();
	}

	/**
	 * Lists the shows of the given selection: a channel's, a category's or the whole guide's.
	 */
	void show(a entry, CategoryI category, ChannelI channel) {
		this.entry = entry;
		this.category = category;
		this.channel = channel;

		velneto.ReplayGuide.R guide = (entry == null) ? null : entry.Ć();
		// Identity test: reselecting within the same DVR keeps the existing registration rather
		// than adding it again.
		if (guide != observedGuide) {
			if (observedGuide != null) observedGuide.Ă(this);
			observedGuide = guide;
			if (observedGuide != null) observedGuide.ā(this);
		}
		reload();
	}

	void reload() {
		Vector shows = new Vector();
		velneto.ReplayGuide.V[] list = null;
		StringBuffer sb = new StringBuffer();
		if (entry != null && entry.Ć() != null) {
			sb.append(entry.toString());
			// Channel wins over category, and category wins over the whole guide. Ą(Q) passes
			// both, so that channel's shows are listed.
			if (channel != null) {
				list = channel.getShows();
				sb.append(", Channel ").append(channel.getName());
			} else if (category != null) {
				list = category.getShows();
				sb.append(", Category ").append(category.getName());
			} else {
				list = entry.Ć().Ć();
				sb.append(", All shows");
			}
		}
		if (list != null) {
			for (int i = 0; i < list.length; i++) shows.add(list[i]);
		}
		// Clearing first keeps old row indexes from applying to the new list; listeners may get an
		// S with null shows for the new selection.
		table.clearSelection();
		model.ā(entry == null ? null : entry.Ć());
		model.ă(shows);
		headerLabel.setText(sb.toString());
	}

	void reloadLater() {
		// When called off the event dispatch thread, the reload is wrapped in a Runnable and
		// handed to velneTo.ā.
		if (SwingUtilities.isEventDispatchThread()) reload();
		else velneTo.ā(new Runnable() {
			public void run() {
				reload();
			}
		});
	}

	// Tree selection

	public void ā(Q e) {
		show(e.ą(), null, null);
	}

	public void ă(Q e) {
		show(e.ą(), e.Ą(), null);
	}

	public void Ą(Q e) {
		show(e.ą(), e.Ą(), e.Ă());
	}

	public void Ă(Q e) {
		// Passing nulls to show unregisters from the guide and leaves an empty table and header.
		show(null, null, null);
	}

	public void ą(Q e) {
		show(null, null, null);
	}

	// Guide changes of the listed guide

	public void ā(velneto.ReplayGuide.u change) {
		reloadLater();
	}

	public void ā(velneto.ReplayGuide.p change) {
		reloadLater();
	}

	public void ā(velneto.ReplayGuide.G change) {
		reloadLater();
	}

	public void ā(velneto.ReplayGuide.s change) {
		reloadLater();
	}

	public void valueChanged(ListSelectionEvent e) {
		// Skips intermediate drag events, so listeners hear once per finished selection change.
		if (e.getValueIsAdjusting()) return;
		S ev = new S(Œ(), entry, category, channel);
		Object[] l = listeners.toArray();
		for (int i = 0; i < l.length; i++) ((A) l[i]).ā(ev);
	}

	void handlePopup(MouseEvent evt) {
		if (!evt.isPopupTrigger()) return;
		int row = table.rowAtPoint(evt.getPoint());
		if (row == -1) return;
		// A popup on an unselected row replaces the selection with that row, which fires
		// valueChanged first. On a selected row, a multi-row selection is kept.
		if (!table.isRowSelected(row)) table.setRowSelectionInterval(row, row);
		evt.consume();
		// The event is consumed before this check, so it counts as handled even when no menus are
		// set.
		if (menus == null) return;
		velneto.ReplayUI.D.J st = new velneto.ReplayUI.D.J();
		st.ą = entry;
		st.category = category;
		st.channel = channel;
		st.ă = Œ();
		menus.Ă(table, evt.getX(), evt.getY(), st);
	}
}
