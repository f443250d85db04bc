package velneto.ReplayUI.H;

import java.text.SimpleDateFormat;

import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumnModel;

import velneto.TVGuide.I;

/**
 * The shows found by a TV search, one row each: start, channel, recording marker, conflict
 * marker and title.
 */
public class Q extends AbstractTableModel
{
  /**
   * This formatter is shared by every instance, so formatting belongs on one thread.
   */
  static SimpleDateFormat dateFormat = new SimpleDateFormat("EEE M/d, h:mm a");
  I[] shows = null;
  ResultColumnModel columns = null;

  public Q()
  {
  }

  /**
   * Install the results (null empties the table).
   */
  public void ā(I[] results)
  {
    shows = results;
    // Firing a data change makes the table read getRowCount again, so a null or shorter array
    // shows as fewer rows.
    fireTableDataChanged();
  }

  /**
   * The show of a row
   */
  public I ā(int row)
  {
    // A row outside the results gives null rather than an exception, and getValueAt then shows "".
    if (shows == null || row < 0 || row >= shows.length)
      return null;
    return shows[row];
  }

  /**
   * The results, or null when there are none
   */
  public I[] Ă()
  {
    return shows;
  }

  /**
   * The column model of the results table
   */
  public TableColumnModel ā()
  {
    // The column model is created once, on first use, and the same instance is returned
    // afterwards.
    if (columns == null)
      columns = new ResultColumnModel();
    return columns;
  }

  public int getRowCount()
  {
    return (shows == null) ? 0 : shows.length;
  }

  public int getColumnCount()
  {
    // This count must match the five column constants of ResultColumnModel.
    return 5;
  }

  public Object getValueAt(int row, int column)
  {
    I show = ā(row);
    if (show == null)
      return "";
    switch (column)
    {
      case ResultColumnModel.DATE_COLUMN:
        return dateFormat.format(show.Ł());
      case ResultColumnModel.CHANNEL_COLUMN:
        return show.Ļ().Ĕ() + " (" + show.Ļ().ď() + ")";
      case ResultColumnModel.FIRST_ICON_COLUMN:
        return H.ā(show);
      case ResultColumnModel.SECOND_ICON_COLUMN:
        return H.Ă(show);
      case ResultColumnModel.SHOW_COLUMN:
        // The episode text is added after ": " only when it is non-empty, for example "Title:
        // Episode".
        if (show.ĥ().length() != 0)
          return show.Ě() + ": " + show.ĥ();
        return show.Ě();
      default:
        return "";
    }
  }
}
