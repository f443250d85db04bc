/*
 * Keeps a table of transfers current from download events. Events arrive through ā(velneto.H.M),
 * which snapshots the transfer into a new Row and hands it to apply on the Swing event thread.
 * apply then adds, replaces or removes that transfer's row. Cancelling the selected rows or all
 * rows removes each transfer's queue request, cancels it and deletes its row at once. Its id goes
 * into cancelled so that later non-final events do not bring the row back.
 */
package velneto.ReplayUI.J;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;

import velneto.H.I;
import velneto.ReplayUI.Util.O;
import velneto.ReplayUI.Util.UIUtils;
import velneto.velneTo;

/**
 * "Downloads" tab: the file transfers from the DVRs that are queued or running, with their
 * progress; a selected transfer can be cancelled, or all of them stopped.
 */
public class B extends JPanel implements velneto.H.A, velneto.M.D, ListSelectionListener
{
  /**
   * Column order matches the cases of Model.getValueAt, Elapsed being its default case.
   */
  static final String[] TITLES = { "DVR", "Download", "Status", "Progress", "Size (MB)", "Rate (KB/s)", "Elapsed" };
  static final int[] WIDTHS = { 100, 260, 80, 70, 70, 80, 70 };

  /**
   * One transfer and what its last event said.
   */
  class Row
  {
    I download = null;
    String dvr = "";
    String name = "";
    /**
     * Events with state 0 are dropped before a Row reaches the table; 1 to 3 are shown through
     * stateText, and 4 or more removes the row.
     */
    int state = 0;
    /**
     * done and size are the transfer's byte counts, as read in ā(velneto.H.M).
     */
    long done = 0;
    long size = 0;
    int seconds = 0;
  }

  class Model extends AbstractTableModel
  {
    public int getRowCount() { return rows.size(); }
    public int getColumnCount() { return TITLES.length; }
    public String getColumnName(int column) { return TITLES[column]; }
    public Object getValueAt(int r, int column)
    {
      Row row = (Row) rows.elementAt(r);
      switch (column)
      {
        case 0: return row.dvr;
        case 1: return row.name;
        case 2: return stateText(row.state);
        case 3:
          if (row.size <= 0) return "";
          // Integer percentage computed in long, so large byte counts do not overflow: 52428800 of
          // 104857600 gives 50%. A size of 0 or less shows blank instead of dividing by zero.
          return (row.done * 100 / row.size) + "%";
        // Whole units of 1048576 bytes, truncated: 104857600 gives 100, and anything under 1048576
        // gives 0.
        case 4: return String.valueOf(row.size / (1024 * 1024));
        case 5:
          if (row.seconds <= 0) return "";
          // Average rate since the start: 5242880 bytes over 10 seconds gives 5120 / 10 = 512.
          // Zero or negative seconds show blank.
          return String.valueOf(row.done / 1024 / row.seconds);
        default:
          // Minutes and zero-padded seconds: 125 gives "2:05", and 59 gives "0:59".
          return (row.seconds / 60) + ":" + ((row.seconds % 60 < 10) ? "0" : "") + (row.seconds % 60);
      }
    }
  }

  /**
   * Rows in table order; Model reads this Vector directly, so each change below is followed by the
   * matching fire call.
   */
  Vector rows = new Vector();
  /**
   * Ids of the transfers cancelled here; their late progress events are not shown again.
   */
  Vector cancelled = new Vector();
  Model model = new Model();
  O table = new O();
  JButton cancelButton = new JButton("Cancel Download");
  JButton stopAllButton = new JButton("Stop All");
  JLabel countLabel = new JLabel(" ");
  /**
   * Set by Č(); null until then.
   */
  velneto.M.E settings = null;

  public B()
  {
    initComponents();
    // Registration happens in the constructor, separately from Č(), so the event path does not
    // depend on the settings.
    velneto.H.G.registerListener(this);
  }

  private void initComponents()
  {
    setLayout(new GridBagLayout());
    setBackground(new Color(235, 221, 193));
    Font font = new Font("SansSerif", 0, 12);
    table.setModel(model);
    table.ā(WIDTHS);
    // Multiple selection lets Cancel Download act on several rows at once.
    table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    table.getSelectionModel().addListSelectionListener(this);
    add(new JScrollPane(table), new GridBagConstraints(0, 0, 3, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
        GridBagConstraints.BOTH, new Insets(4, 4, 2, 4), 0, 0));
    countLabel.setFont(font);
    add(countLabel, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
        GridBagConstraints.HORIZONTAL, new Insets(2, 6, 4, 4), 0, 0));
    cancelButton.setFont(font);
    // Both buttons start disabled. valueChanged enables Cancel while rows are selected, and apply
    // or cancel enables Stop All while rows exist.
    cancelButton.setEnabled(false);
    cancelButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) { onCancel(); }
    });
    add(cancelButton, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.EAST,
        GridBagConstraints.NONE, new Insets(2, 4, 4, 4), 0, 0));
    stopAllButton.setFont(font);
    stopAllButton.setEnabled(false);
    stopAllButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) { onStopAll(); }
    });
    add(stopAllButton, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.EAST,
        GridBagConstraints.NONE, new Insets(2, 4, 4, 6), 0, 0));
  }

  /**
   * Every value other than 1, 2 or 3 shows as blank.
   */
  static String stateText(int state)
  {
    switch (state)
    {
      case 1: return "Queued";
      case 2: return "Started";
      case 3: return "Downloading";
      default: return "";
    }
  }

  /**
   * Install the settings node that keeps the table layout.
   */
  public void Č(velneto.M.E newSettings)
  {
    settings = newSettings;
    table.ā(settings);
    table.Ă();
    velneTo.getVelneTo().ċ().ā(this);
  }

  /**
   * Keep the table layout in the settings.
   */
  public void ā(velneto.M.B store)
  {
    table.ā();
  }

  int indexOf(I download)
  {
    for (int r = 0; r < rows.size(); r++)
    {
      // Compares by identity, so only the same transfer object the event carried finds its row;
      // the first match wins, and -1 means no row.
      if (((Row) rows.elementAt(r)).download == download)
        return r;
    }
    return -1;
  }

  /**
   * A transfer changed state (called from the downloader's event thread).
   */
  public void ā(velneto.H.M event)
  {
    final I download = event.getShow();
    if (download == null)
      return;
    final Row update = new Row();
    update.download = download;
    update.state = event.ă();
    // State 0 is a cleared notifier, not an event
    if (update.state == 0)
      return;
    // Only non-final states of a cancelled transfer are dropped. A final event passes, and apply
    // then removes nothing, because cancel already deleted the row.
    if ((update.state < 4) && cancelled.contains(idOf(download)))
      return;
    // The fields are read here on the caller's thread, so the Row is a snapshot, and apply works
    // only on this copy.
    update.dvr = (download.đ() == null) ? "" : download.đ().ə();
    // Falls back to getFileName() when there is no display name.
    update.name = (download.getDisplayName() != null) ? download.getDisplayName() : download.getFileName();
    update.done = download.getBytesTransferred();
    update.size = download.getSize();
    update.seconds = download.getElapsedSeconds();
    // rows and the table model are changed in apply, which invokeLater runs on the event dispatch
    // thread.
    SwingUtilities.invokeLater(new Runnable() {
      public void run() { apply(update); }
    });
  }

  /**
   * Show a transfer's new state: ended transfers (completed, cancelled, failed) leave the list.
   */
  void apply(Row update)
  {
    int r = indexOf(update.download);
    // Example: a state 3 event for an unknown transfer appends a row, and a later state 2 or 3
    // replaces it in place. State 4 or higher deletes it, or does nothing if it is already gone.
    if (update.state >= 4)
    {
      if (r != -1)
      {
        rows.removeElementAt(r);
        model.fireTableRowsDeleted(r, r);
      }
    }
    else if (r == -1)
    {
      rows.add(update);
      // Appended at the end, so after the add the new index is size - 1.
      model.fireTableRowsInserted(rows.size() - 1, rows.size() - 1);
    }
    else
    {
      rows.setElementAt(update, r);
      model.fireTableRowsUpdated(r, r);
    }
    countLabel.setText(rows.size() + " download(s)");
    stopAllButton.setEnabled(rows.size() != 0);
  }

  static Integer idOf(I download)
  {
    // Transfers that are not velneto.H.G map to 0. Vector.contains compares with equals, so a
    // fresh Integer with the same id matches one stored in cancelled.
    return new Integer((download instanceof velneto.H.G) ? ((velneto.H.G) download).getId() : 0);
  }

  /**
   * Stop one transfer: take it off its DVR's queue and cancel it (which breaks its connection
   * if it runs and ends its show's download); its row goes at once.
   */
  void cancel(I download)
  {
    // Other transfer types are left alone: no queue removal, no cancel, and their row stays.
    if (!(download instanceof velneto.H.G))
      return;
    // The id is recorded before cancelling, so progress events arriving during or after
    // cancelDownload are already filtered in ā(velneto.H.M).
    cancelled.add(idOf(download));
    velneto.H.E.Ć().removeRequest((velneto.H.G) download);
    velneto.Logger.A.Ć("Download " + download.getDisplayName() + " cancelled by the user");
    ((velneto.H.G) download).cancelDownload();
    int r = indexOf(download);
    if (r != -1)
    {
      rows.removeElementAt(r);
      model.fireTableRowsDeleted(r, r);
    }
    countLabel.setText(rows.size() + " download(s)");
    stopAllButton.setEnabled(rows.size() != 0);
  }

  void onCancel()
  {
    int[] selected = table.getSelectedRows();
    // The transfers are gathered first because cancel removes rows, which would shift the selected
    // indices during the loop.
    Vector targets = new Vector();
    for (int s = 0; s < selected.length; s++)
      targets.add(((Row) rows.elementAt(selected[s])).download);
    for (int t = 0; t < targets.size(); t++)
      cancel((I) targets.elementAt(t));
  }

  void onStopAll()
  {
    // The prompt appears only when velneTo.ć() is false; when it is true every download stops
    // without asking. A declined prompt stops nothing.
    if (!velneTo.ć() && !UIUtils.ă("Stop all " + rows.size() + " download(s)?", "Stop downloads?"))
      return;
    Ȓ();
  }

  public void valueChanged(ListSelectionEvent e)
  {
    cancelButton.setEnabled(table.getSelectedRowCount() != 0);
  }

  /**
   * Number of downloads queued or running
   */
  public int Ȏ()
  {
    return rows.size();
  }

  /**
   * Stop every download
   */
  public void Ȓ()
  {
    // Same copy-then-cancel pattern as onCancel, applied to every row.
    Vector targets = new Vector();
    for (int r = 0; r < rows.size(); r++)
      targets.add(((Row) rows.elementAt(r)).download);
    for (int t = 0; t < targets.size(); t++)
      cancel((I) targets.elementAt(t));
  }
}
