package velneto.ReplayUI.Util;

import velneto.velneTo;

import java.awt.EventQueue;
import java.util.Vector;

/**
 *	Utility class used to schedule table updates with the event 
 *  dispatch thread.
 */
public class P implements Runnable {

	
	/**
	 * Spent updates are kept here for reuse; every access locks the pool itself.
	 */
	static Vector 	pool = new Vector();
	
	/**
	 * Reuses the most recently recycled instance, or makes a new one when the pool is empty. Call
	 * exactly one schedule method on it; after that it goes back to the pool and must not be
	 * touched again.
	 */
	public static P ā(V model) {
		// Instances are taken from the end of the pool, so the most recently recycled one is
		// reused first.
		P p = null;
		synchronized (pool) {
			int size;
			if ((size = pool.size()) != 0)
				p = (P) pool.remove(size - 1);
			else
				p = new P();
			}
		// Set outside the lock. From here the caller alone holds the instance until it is
		// released.
		p.model = model;
		return p;
		}
	
	public static void recycle(P p) {
		synchronized (pool) {
			// Clears every field so a pooled instance holds no reference to a row or model.
			p.kind = -1;
			p.column = 0;
			p.sortColumn = 0;
			p.row = null;
			p.model = null;
			pool.add(p);
			}
		return;
		}

	
	/**
	 * Selects the action in run(): 0 add, 1 cell, 2 row update, 3 remove, 4 clear, 5 insert, 6
	 * data changed, 7 resort. -1 means unset.
	 */
	int		kind = -1;
	int		column = 0;
	int		sortColumn = 0;
	Vector	row = null;
	V		model = null;
	
	
	private void release() {
		recycle(this);
		return;
		}
	
	//
	//	Add a row.
	//
	
	private void addRow() {
		// The model's own row list. Every operation here locks it, so adds, removals and events
		// cannot interleave.
		Vector rows = model.ĺ;
		// Each access to the model's row list locks that list, so other threads changing it are
		// held off while it is read or fired on.
		synchronized (rows) {
			model.ā(row);
			}
		return;
		}
	
	public void scheduleAdd(Vector row) {
		kind = 0;
		this.row = row;
		// On the event dispatch thread the work is done and recycled at once. Otherwise the
		// instance is passed on, and run() does the work and recycles it.
		if (EventQueue.isDispatchThread()) {
			addRow();
			release();
			}
		else
			velneTo.ā(this);
		return;
		}
	
	//
	//	Update a cell:
	//
	
	private int indexOfRow(Vector row) {
		// Rows are matched by reference, so an equal but distinct Vector is not found and gives
		// -1.
		Vector rows = model.ĺ;
		synchronized (rows) {
			int i, count = rows.size();
			for (i = 0; i < count; i++)
				if (rows.elementAt(i) == row)
					return i;
			}
		return -1;
		}
	
	/**
	 * Nothing is fired if the row is no longer in the list.
	 */
	private void updateCell() {
		Vector rows = model.ĺ;
		synchronized (rows) {
			// indexOfRow locks the same list again; Java monitors are reentrant, so this does not
			// block.
			int i = indexOfRow(row);
			if (i != -1)
				model.fireTableCellUpdated(i, column);
			}
		return;
		}
	
	public void scheduleCellUpdate(Vector row, int column) {
		kind = 1;
		this.row = row;
		this.column = column;
		if (EventQueue.isDispatchThread()) {
			updateCell();
			release();
			}
		else
			velneTo.ā(this);
		return;
		}
	
	//
	//	Update a row:
	//
	
	private void updateRow() {
		Vector rows = model.ĺ;
		synchronized(rows) {
			int i = indexOfRow(row);
			if (i == -1)
				return;
			// The update event goes out first; the list is then resorted by the current sort
			// column.
			model.fireTableRowsUpdated(i, i);
			// -999 means no sort column. Otherwise ą is called with that column after the change.
			if (model.Ķ != -999)
				model.ą(model.Ķ);
			}
		return;
		}
	
	public void Ą(Vector row) {
		kind = 2;
		this.row = row;
		if (EventQueue.isDispatchThread()) {
			updateRow();
			release();
			}
		else
			velneTo.ā(this);
		return;
		}
	
	//
	//	Remove a row:
	//
	//	1. Notify the table to delete the row (the row must
	//     still be in the model's internal list), then
	//	2. Remove it from the internal list.
	//
	
	public void Ă(Vector row) {
		kind = 3;
		this.row = row;
		if (EventQueue.isDispatchThread()) {
			removeRow();
			release();
			}
		else
			velneTo.ā(this);
		return;
		}
	
	private void removeRow() {
		Vector rows = model.ĺ;
		synchronized (rows) {
			int i = indexOfRow(row);
			if (i == -1)
				return;
			// The delete event goes out while the row is still in the list, as the comment above
			// Ă requires.
			model.fireTableRowsDeleted(i, i);
			rows.remove(i);
			}
		return;
		}
	
	//
	//	Clear all rows:
	//
	
	private void clearRows() {
		Vector rows = model.ĺ;
		synchronized (rows) {
			// The count is read before clearing so the event covers the old range. Nothing is
			// fired when the list is already empty.
			int length = model.getRowCount();
			if (length > 0) {
				rows.removeAllElements();
				model.fireTableRowsDeleted(0, length - 1);
				}
			}
		return;
		}
	
	public void Ą() {
		kind = 4;
		if (EventQueue.isDispatchThread()) {
			clearRows();
			release();
			}
		else
			velneTo.ā(this);
		return;
		}
	
	//
	//	Insert a row:
	//
	//	The row must already be in the model's internal list;
	//	notify the table of the insertion.
	//
	
	private void insertRow() {
		// Fires for the row's current index, which is found by reference.
		Vector rows = model.ĺ;
		synchronized (rows) {
			int i = indexOfRow(row);
			if (i == -1)
				return;
			model.fireTableRowsInserted(i, i);
			if (model.Ķ != -999)
				model.ą(model.Ķ);
			}
		return;
		}
	
	public void ā(Vector row) {
		kind = 5;
		this.row = row;
		if (EventQueue.isDispatchThread()) {
			insertRow();
			release();
			}
		else
			velneTo.ā(this);
		return;
		}
	
	//
	//	Fire a table data changed event.
	//
	
	private void dataChanged() {
		Vector rows = model.ĺ;
		synchronized (rows) {
			model.fireTableDataChanged();
			}
		return;
		}
	
	public void ć() {
		kind = 6;
		if (EventQueue.isDispatchThread()) {
			dataChanged();
			release();
			}
		else 
			velneTo.ā(this);
		return;
		}

	//
	//	Resort the list.
	//
	
	private void resort() {
		// Unlike the other operations, this does not lock the row list here.
		model.ą(sortColumn);
		return;
		}
	
	/**
	 * Resorts by the model's current sort column, under the same model.Ķ() check as ā(int).
	 */
	public void ĉ() {
		if (!model.Ķ()) return;
		ā(model.Ķ);
		return;
		}
	
	public void ā(int sortColumn) {
		this.sortColumn = sortColumn;
		kind = 7;
		// Returns without acting unless model.Ķ() is true.
		if (!model.Ķ()) return;
		if (EventQueue.isDispatchThread()) {
			resort();
			release();
			}
		else 
			velneTo.ā(this);
		return;
		}
	
	//
	//	Invoked when we're in a different thread.
	//
	
	public void run() {
		// An unknown kind does nothing but is still recycled.
		switch (kind) {
			case 0:
				addRow();
				break;
			case 1:
				updateCell();
				break;
			case 2:
				updateRow();
				break;
			case 3:
				removeRow();
				break;
			case 4:
				clearRows();
				break;
			case 5:
				insertRow();
				break;
			case 6:
				dataChanged();
				break;
			case 7:
				resort();
				break;
			}
		release();
		return;
		}
	
	}



/* TableUpdate */
