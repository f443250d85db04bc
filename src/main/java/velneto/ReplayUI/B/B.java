package velneto.ReplayUI.B;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;

import velneto.B.I;
import velneto.ReplayUI.Util.O;
import velneto.velneTo;

/**
 * "Served Shows" tab: the show files the VelneTo server is sending to DVRs right now, with
 * their progress.
 */
public class B extends JPanel implements velneto.B.F, velneto.M.D
{
  /**
   * Column titles, in the order getValueAt reads the columns; WIDTHS gives one width per title at
   * the same index.
   */
  static final String[] TITLES = { "To DVR", "File", "Progress", "Sent (MB)", "Size (MB)" };
  static final int[] WIDTHS = { 110, 300, 70, 80, 80 };

  /**
   * One file being served and what its last event said.
   */
  class Row
  {
    I writer = null;
    String dvr = "";
    String file = "";
    long sent = 0;
    long total = 0;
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
        case 1: return row.file;
        case 2:
          // A zero or unknown size leaves the progress cell blank and avoids dividing by zero.
          if (row.total <= 0) return "";
          // Integer percent, truncated: 50 MB sent of 200 MB shows "25%", and 199 of 200 shows
          // "99%".
          return (row.sent * 100 / row.total) + "%";
        // Whole megabytes, truncated, so 1.5 MB shows 1 and anything under 1 MB shows 0.
        case 3: return String.valueOf(row.sent / (1024 * 1024));
        default: return String.valueOf(row.total / (1024 * 1024));
      }
    }
  }

  Vector rows = new Vector();
  Model model = new Model();
  O table = new O();
  JLabel countLabel = new JLabel(" ");
  velneto.M.E settings = null;

  public B()
  {
    setLayout(new GridBagLayout());
    setBackground(new Color(235, 221, 193));
    table.setModel(model);
    table.ā(WIDTHS);
    add(new JScrollPane(table), new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
        GridBagConstraints.BOTH, new Insets(4, 4, 2, 4), 0, 0));
    countLabel.setFont(new Font("SansSerif", 0, 12));
    add(countLabel, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
        GridBagConstraints.HORIZONTAL, new Insets(2, 6, 4, 4), 0, 0));
    I.addGlobalListener(this);
  }

  /**
   * Install the settings node that keeps the table layout.
   */
  public void Ċ(velneto.M.E newSettings)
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

  int indexOf(I writer)
  {
    for (int r = 0; r < rows.size(); r++)
    {
      // Rows are matched to transfers by writer identity, not by DVR or file name.
      if (((Row) rows.elementAt(r)).writer == writer)
        return r;
    }
    return -1;
  }

  /**
   * A served file started (1), progressed (3), ended (4) or failed (6); called on the serving
   * thread.
   */
  public void ā(velneto.B.G event)
  {
    // The event's values are copied into a new Row here on the serving thread. The table itself is
    // only changed on the event thread through invokeLater.
    final Row update = new Row();
    final int state = event.getState();
    update.writer = event.getWriter();
    update.dvr = event.getMessage();
    update.file = (event.getFile() == null) ? "" : event.getFile().getName();
    update.sent = event.getProgress();
    update.total = event.getTotal();
    SwingUtilities.invokeLater(new Runnable() {
      public void run() { apply(state, update); }
    });
  }

  void apply(int state, Row update)
  {
    int r = indexOf(update.writer);
    // Ended and failed transfers drop their row. One that was never listed is ignored.
    if (state == 4 || state == 6)
    {
      if (r != -1)
      {
        rows.removeElementAt(r);
        model.fireTableRowsDeleted(r, r);
      }
    }
    else if (r == -1)
    {
      // Any other state for an unknown writer adds a row, so the first progress event can create
      // the row as well.
      rows.add(update);
      model.fireTableRowsInserted(rows.size() - 1, rows.size() - 1);
    }
    else
    {
      // The whole row is replaced by the latest event's values.
      rows.setElementAt(update, r);
      model.fireTableRowsUpdated(r, r);
    }
    countLabel.setText(rows.size() + " show(s) being served");
  }

  /**
   * Number of shows being served
   */
  public int ȁ()
  {
    return rows.size();
  }

  /**
   * Stop every show being served. The server offers no way to break a transfer, so the
   * transfers end when VelneTo exits.
   */
  public void Ȓ()
  {
    // This only logs each row; the rows stay listed until their end events arrive.
    for (int r = 0; r < rows.size(); r++)
    {
      Row row = (Row) rows.elementAt(r);
      velneto.Logger.A.Ć("Serving of " + row.file + " to " + row.dvr + " stops with VelneTo");
    }
  }
}
