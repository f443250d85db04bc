/*
 * Backs a five-column JTable. Ă() lazily builds a matching column model from TITLES and WIDTHS,
 * and ā(Vector) swaps in the list. getValueAt turns each entry into display text, using an empty
 * string where a value is null.
 */
package velneto.ReplayUI.I;

import java.text.SimpleDateFormat;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * The candidate schedule entries a record request matched, one row each, for the user to
 * pick one.
 */
public class A extends AbstractTableModel
{
	/**
	 * Like the other table formats but with a four-digit year.
	 */
	static SimpleDateFormat dateFormat = new SimpleDateFormat("EEE M/d/yyyy h:mm a");
	static final String[] TITLES = { "DVR", "Date/Time", "Channel", "Show", "Length" };
	/**
	 * Preferred widths, paired by index with TITLES; Ă() indexes this array up to TITLES.length,
	 * so both must keep the same length.
	 */
	static final int[] WIDTHS = { 110, 150, 110, 220, 60 };

	Vector candidates = new Vector();
	DefaultTableColumnModel columns = null;

	public A()
	{
	}

	/**
	 * The column model of the pick list
	 */
	public TableColumnModel Ă()
	{
		// Built on the first call and returned unchanged afterwards; column c gets model index c,
		// so it shows getValueAt's case c.
		if (columns == null)
		{
			columns = new DefaultTableColumnModel();
			for (int c = 0; c < TITLES.length; c++)
			{
				TableColumn col = new TableColumn(c, WIDTHS[c]);
				col.setHeaderValue(TITLES[c]);
				columns.addColumn(col);
			}
		}
		return columns;
	}

	/**
	 * Install the candidates (velneto.I.A entries).
	 */
	public void ā(Vector list)
	{
		// A null list becomes an empty Vector. A non-null list is kept by reference, so changes
		// made to it later reach the table only when a table event is next fired.
		candidates = (list == null) ? new Vector() : list;
		fireTableDataChanged();
	}

	/**
	 * The candidate of a row
	 */
	public velneto.I.A ā(int row)
	{
		return (velneto.I.A) candidates.elementAt(row);
	}

	public int getRowCount()
	{
		return candidates.size();
	}

	public int getColumnCount()
	{
		return TITLES.length;
	}

	public String getColumnName(int column)
	{
		return TITLES[column];
	}

	public Object getValueAt(int row, int column)
	{
		velneto.I.A candidate = ā(row);
		switch (column)
		{
			case 0:
				return (candidate.Đ() == null) ? "" : candidate.Đ().ə();
			case 1:
				return (candidate.getRecordDate() == null) ? "" : dateFormat.format(candidate.getRecordDate());
			case 2:
				// Example: ď() 7 with a channel name gives "7 (name)"; a null or empty name gives
				// just "7".
				if (candidate.getChannelName() != null && candidate.getChannelName().length() != 0)
					return candidate.ď() + " (" + candidate.getChannelName() + ")";
				return String.valueOf(candidate.ď());
			case 3:
				return (candidate.ć() == null) ? "" : candidate.ć();
			default:
				// Column 4, and any index beyond it, shows đ() followed by " min".
				return candidate.đ() + " min";
		}
	}
}
