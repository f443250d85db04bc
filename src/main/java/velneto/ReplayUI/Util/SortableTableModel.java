package velneto.ReplayUI.Util;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Collections;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

/**
 * Makes it easy to stuff objects into a sortable table by tracking
 * column information.  Works pretty much like any other TableModel.
 */ 
public abstract class SortableTableModel extends AbstractTableModel {
    /**
     * A sentinel set well outside any valid column index so it never matches a real column.
     */
    public static final int NO_SORT_COLUMN = -999;

    protected boolean sortable = true;
    protected boolean ascending = true;

    /**
     * Names of the columns
     */
    protected String[] columnNames = null;
    /**
     * Classes of columns 
     */
    protected Class[] columnClasses = null;

    /**
     * Our current sort column, or NO_SORT_COLUMN if not sorted
     */
    protected int sortColumn = NO_SORT_COLUMN;

    /*
     * The sorter that we use to sort us
     */
    protected S comparator = null;

    /**
     * The actual row data (a vector of vectors)
     */
    public Vector rows;

    /**
     * Constructor
     *
     * @param s Column names
     * @param v Column classes
     */
    public SortableTableModel(String s[], Class v[]) {
        columnNames = s;
        columnClasses = v;
        rows = new Vector();
    }

    public P sorter() {
        return P.ā(this);
    }
                                       
    /**
     * Returns the sort column (positive is ascending), (negative is
     * descending) with no sort column returning NO_SORT_COLUMN.
     *
     * @return int sort column
     */
    public int getSignedSortColumn() {
        if (sortColumn == NO_SORT_COLUMN) return NO_SORT_COLUMN;
        // Column 0 has no negative form, so a descending sort on column 0 reads back as 0, the
        // same as ascending.
        return (ascending) ? sortColumn : -sortColumn;
    }

    /**
     * Sets teh current sort column
     *
     * @param keyColumn sort column
     */
    public void setSortColumn(int keyColumn) {
        // Mirrors getSignedSortColumn: a negative value means descending on the absolute column.
        if (keyColumn < 0) {
            ascending = false;
            keyColumn = -keyColumn;
        }
        else {
            ascending = true;
        }
        sorter().ā(keyColumn);
    }
    
    
    /**
     * Enables or disables sorting for the table
     *
     * @param sortable whether or not sorting is allowed on the table
     */
    public void setSortable(boolean sortable) {
        this.sortable = sortable;
    }

    /**
     * @return is this table sortable
     */
    public boolean isSortable() {
        return sortable;
    }

    /**
     * Implements TableModel
     */
    public String getColumnName(int col) {
        return columnNames[col];
    }
      
    /**
     * Implements TableModel
     */
    public int getColumnCount() {
        return columnNames.length;
    }
      
    /**
     * Implements TableModel
     */
    public Class getColumnClass(int column) {
        return columnClasses[column];
    }
      
    /**
     * Implements TableModel
     */
    public int getRowCount() {
        // Every access to rows locks the vector itself, so row changes from other threads stay
        // consistent with sort().
        synchronized(rows) {
            return rows.size();
        }
    }
      
    /** 
     * Implements TableModel
     */
    public Object getValueAt(int row, int column) {
        synchronized(rows) {
            return ((Vector)(rows.get(row))).get(column);
        }
    }

      
    /**
     * Returns the data at a given row.
     *
     * @param row Row to retrieve
     * @return Vector containing data for that row
     */
    public Vector getRow(int row) {
        synchronized(rows) {
            return ((Vector)(rows.get(row)));
        }
    }
      
    /** 
     * Implements TableModel
     */
    public void setValueAt(Object o, int row, int column) {
        synchronized(rows) {
            ((Vector)(rows.get(row))).set(column, o);
        }
        // A changed value in the sort column may move its row, so the sort is applied again.
        if (column == sortColumn) {
            sorter().ĉ();
        }
    }

    /**
     * Adds a row of data to the end of this table
     *
     * @param row data to add, one element for each column.
     */
    public void addRow(Vector row) {
        synchronized(rows) {
            rows.add(row);
        }
        sorter().ā(row);
    }

    /**
     * Set the row at a given index.  Overwrites
     *
     * @param row index of row to set
     * @param data new row data
     */

    public void setRow(int row, Vector data) {
        synchronized(rows) {
            rows.set(row,data);
        }
        sorter().Ą(data);            
    }

    public void updateRow(Vector row) {
        sorter().Ă(row);
    }

    /**
     * Update the current direction for a sort column This will either
     * create a new sort column (and set it to ascending), or toggle the
     * direction of the current sort column.
     *
     * @param column the desired new sort column. 
     */
    public void updateDirection(int column) {
        // Clicking the current sort column flips the direction; any other column starts ascending.
        if (column == sortColumn && 
            column != NO_SORT_COLUMN) {
            ascending = !ascending;
        }
        else {
            ascending = true;
        }
    }

    /**
     * Causes the table to resort itself
     */

    public void reapplySort() {
        if (sortColumn != NO_SORT_COLUMN) {
            sorter().ā(sortColumn);
        }
    }
    
    /**
     * Performs the actual sort on a given column, using the current
     * direction.
     * 
     * @param column the column to sort on.
     */

    public void sort( int column) {
        // When sorting is turned off, clicks and calls leave both the row order and sortColumn
        // unchanged.
        if (!sortable) return;

        velneto.ReplayUI.Util.UIUtils.assertUiThread();

        if (comparator == null) {
            // The comparator is created once and then reused; each sort resets its column and
            // direction.
            comparator = new S(this);
        }

        comparator.ā(column);
        comparator.ā(ascending);
        
        synchronized (rows) {
            Collections.sort( rows, comparator);
            // sortColumn is set only after a sort succeeds, so setValueAt re-sorts on the column
            // actually in use.
            sortColumn = column;
            this.fireTableDataChanged();
        }
    }

    static class HeaderClickListener extends MouseAdapter {

        private final SortableTableModel owner;
        JTableHeader header;

        HeaderClickListener(SortableTableModel owner, JTableHeader header) {
            this.owner = owner;
            this.header = header;
        }

        public void mouseClicked(MouseEvent ev)
        {
            // Modified clicks are ignored so they stay free for other handlers.
            if (ev.isControlDown() || ev.isShiftDown() || ev.isMetaDown())
                return;
            int column = header.columnAtPoint(ev.getPoint());
            // translate from this gui column number to the data column number
            column = header.getTable().convertColumnIndexToModel(column);
            ((SortableTableModel)header.getTable().getModel()).updateDirection(column);
            ((SortableTableModel)header.getTable().getModel()).sort(column);
        }
    }

    public void installHeaderListener(JTable jTable) {
        TableColumnModel tcm = jTable.getColumnModel();
        JTableHeader th = jTable.getTableHeader();
        th.addMouseListener(new HeaderClickListener(this, th));
    }
}
