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
public abstract class V extends AbstractTableModel {
    /**
     * A sentinel set well outside any valid column index so it never matches a real column.
     */
    public static final int NO_SORT_COLUMN = -999;

    /**
     * Sorting is on by default; setSortable(false) makes ą do nothing.
     */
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
    protected int Ķ = NO_SORT_COLUMN;

    /*
     * The sorter that we use to sort us
     */
    protected S comparator = null;

    /**
     * The actual row data (a vector of vectors)
     */
    public Vector ĺ;

    /**
     * Constructor
     *
     * @param s Column names
     * @param v Column classes
     */
    public V(String s[], Class v[]) {
        // The arrays are kept as passed. getColumnCount uses the names, so the classes array must
        // be at least as long.
        columnNames = s;
        columnClasses = v;
        ĺ = new Vector();
    }

    public P ĵ() {
        return P.ā(this);
    }
                                       
    /**
     * Returns the sort column (positive is ascending), (negative is
     * descending) with no sort column returning NO_SORT_COLUMN.
     *
     * @return int sort column
     */
    public int ķ() {
        // For example, ascending on column 3 returns 3 and descending returns -3.
        if (Ķ == NO_SORT_COLUMN) return NO_SORT_COLUMN;
        // Column 0 has no negative form, so a descending sort on column 0 reads back as 0, the
        // same as ascending.
        return (ascending) ? Ķ : -Ķ;
    }

    /**
     * Sets teh current sort column
     *
     * @param keyColumn sort column
     */
    public void Ć(int keyColumn) {
        // Mirrors ķ(): a negative value means descending on the absolute column.
        if (keyColumn < 0) {
            ascending = false;
            keyColumn = -keyColumn;
        }
        else {
            ascending = true;
        }
        ĵ().ā(keyColumn);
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
    public boolean Ķ() {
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
        synchronized(ĺ) {
            return ĺ.size();
        }
    }
      
    /** 
     * Implements TableModel
     */
    public Object getValueAt(int row, int column) {
        synchronized(ĺ) {
            return ((Vector)(ĺ.get(row))).get(column);
        }
    }

      
    /**
     * Returns the data at a given row.
     *
     * @param row Row to retrieve
     * @return Vector containing data for that row
     */
    public Vector getRow(int row) {
        synchronized(ĺ) {
            // Returns the stored row itself; changing it bypasses the lock and triggers no
            // re-sort.
            return ((Vector)(ĺ.get(row)));
        }
    }
      
    /** 
     * Implements TableModel
     */
    public void setValueAt(Object o, int row, int column) {
        synchronized(ĺ) {
            ((Vector)(ĺ.get(row))).set(column, o);
        }
        // A changed value in the sort column may move its row, so the sort is applied again.
        if (column == Ķ) {
            ĵ().ĉ();
        }
    }

    /**
     * Adds a row of data to the end of this table
     *
     * @param row data to add, one element for each column.
     */
    public void ā(Vector row) {
        synchronized(ĺ) {
            ĺ.add(row);
        }
        ĵ().ā(row);
    }

    /**
     * Set the row at a given index.  Overwrites
     *
     * @param row index of row to set
     * @param data new row data
     */

    public void ā(int row, Vector data) {
        synchronized(ĺ) {
            ĺ.set(row,data);
        }
        ĵ().Ą(data);            
    }

    public void Ă(Vector row) {
        ĵ().Ă(row);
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
        if (column == Ķ && 
            column != NO_SORT_COLUMN) {
            // Clicking column 2 twice sorts it ascending, then descending; clicking column 4 next
            // starts ascending again.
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
        if (Ķ != NO_SORT_COLUMN) {
            ĵ().ā(Ķ);
        }
    }
    
    /**
     * Performs the actual sort on a given column, using the current
     * direction.
     * 
     * @param column the column to sort on.
     */

    public void ą( int column) {
        // When sorting is turned off, clicks and calls leave both the row order and Ķ
        // unchanged.
        if (!sortable) return;

        velneto.ReplayUI.Util.UIUtils.ā();

        if (comparator == null) {
            // The comparator is created once and then reused; each sort resets its column and
            // direction.
            comparator = new S(this);
        }

        comparator.ā(column);
        comparator.ā(ascending);
        
        synchronized (ĺ) {
            // Collections.sort is stable, so rows that compare equal keep their previous order;
            // sorting by column A and then by B leaves ties in B ordered by A.
            Collections.sort( ĺ, comparator);
            // Ķ is set only after a sort succeeds, so setValueAt re-sorts on the column
            // actually in use.
            Ķ = column;
            // Fired while the row lock is still held, so listeners see the sorted rows before
            // another thread can change them.
            this.fireTableDataChanged();
        }
    }

    static class HeaderClickListener extends MouseAdapter {

        private final V owner;
        JTableHeader header;

        HeaderClickListener(V owner, JTableHeader header) {
            this.owner = owner;
            this.header = header;
        }

        public void mouseClicked(MouseEvent ev)
        {
            // Modified clicks are ignored so they stay free for other handlers.
            if (ev.isControlDown() || ev.isShiftDown() || ev.isMetaDown())
                return;
            int column = header.columnAtPoint(ev.getPoint());
            // columnAtPoint gives -1 for a point past the last column.
            if (column < 0)
                return;
            // translate from this gui column number to the data column number
            column = header.getTable().convertColumnIndexToModel(column);
            ((V)header.getTable().getModel()).updateDirection(column);
            ((V)header.getTable().getModel()).ą(column);
        }
    }

    public void ā(JTable jTable) {
        TableColumnModel tcm = jTable.getColumnModel();
        JTableHeader th = jTable.getTableHeader();
        // Each call attaches another listener, and every attached listener handles the same click.
        th.addMouseListener(new HeaderClickListener(this, th));
    }
}
