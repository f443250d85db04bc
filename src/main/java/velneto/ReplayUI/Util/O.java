package velneto.ReplayUI.Util;

import velneto.M.E;

import javax.swing.JTable;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 *	A generic JTable subclass that provides some additional
 *  functionality.
 */
public class O extends JTable {
	
	
	/**
	 *	Create a new O.
	 */
	public O() {
		// Only the last column absorbs resizing, so widths set by ā(int[]) or Ă()
		// hold on the other columns.
		setAutoResizeMode(AUTO_RESIZE_LAST_COLUMN);
		return;
		}
	
	
	private E	settings = null;
	
	/**
	 *	Set the internal settings data structure.
	 *
	 *	@param	s The new settings (or null).
	 */
	public void ā(E s) {
		settings = s;
		return;
		}
	
	/**
	 *	Obtain the internal settings data structure.
	 *
	 *	@return The current settings (if any) or null.
	 */
	public E getSettings() {
		return settings;
		}
	
	
	private String prefix = "";
	
	/**
	 *	Set a prefix used for storing settings.
	 *
	 *	@param p The new prefix value.
	 */
	public void setPrefix(String p) {
		prefix = p;
		return;
		}
	
	/**
	 *	Get the current prefix used for storing 
	 *  settings.
	 *
	 *	@return The current prefix (if any).
	 */
	public String getPrefix() {
		return prefix;
		}
	
	
	/**
	 *	Set the widths for all columns.
	 *
	 *	@param	widths  An array of column widths.
	 */
	public void ā(int[] widths) {
		int i, count = getColumnCount();
		// Columns past the end of the array keep their widths, and extra array entries are
		// ignored.
		if (count > widths.length)
			count = widths.length;
		TableColumnModel model = getColumnModel();
		TableColumn column;
		for (i = 0; i < count; i++) {
			column = model.getColumn(i);
			column.setPreferredWidth(widths[i]);
			// The preferred width guides later layout and the current width shows the change at
			// once.
			column.setWidth(widths[i]);
			}
		return;
		}
	
	
	/**
	 *	Find the given table column in the model.
	 *
	 *	@param	colnum	The column number to find.
	 *
	 *	@return The column (if found) or null.
	 */
	private TableColumn findColumn(TableColumnModel model, int colnum) {
		TableColumn column;
		int i, modelIndex, count = model.getColumnCount();
		for (i = 0; i < count; i++) {
			column = model.getColumn(i);
			modelIndex = column.getModelIndex();
			if (modelIndex == colnum)
				return column;
			}
		return null;
		}
	
	
	/**
	 *	Record the column layout of the table.
	 */
	public void ā() {
		int i;
		TableColumnModel model = getColumnModel();
		int count = model.getColumnCount();
		// Keys are the prefix plus a model column index. For example, prefix "rec." and column 2
		// give "rec.width_2" and "rec.loc_2".
		String widthPrefix = prefix + "width_";
		String locPrefix = prefix + "loc_";
		// Without settings nothing is saved. Ă() applies the same rule.
		if (settings == null)
			return;
		TableColumn column;
		for (i = 0; i < count; i++) {
			column = findColumn(model, i);
			if (column == null)
				continue;
			settings.ā(widthPrefix + i, column.getWidth());
			// Stores the view position that model column i holds now.
			settings.ā(locPrefix + i, convertColumnIndexToView(column.getModelIndex()));
			}
		// Record the sort column.
		TableModel tmodel = getModel();
		if (tmodel instanceof V) {
			int sortColumn = ((V) tmodel).ķ();
			// -999 means no sort column, and it is never written.
			if (sortColumn != -999)
				settings.ā(prefix + "sortByColumn", sortColumn);
			}
		return;
		}
	
	
	/**
	 *	Restore the previous column layout.
	 */
	public void Ă() {
		int i, colnum, width, desired;
		TableColumnModel model = getColumnModel();
		int count = model.getColumnCount();
		String widthPrefix = prefix + "width_";
		String locPrefix = prefix + "loc_";
		if (settings == null)
			return;
		TableColumn column;
		for (i = 0; i < count; i++) {
			column = findColumn(model, i);
			if (column == null)
				continue;
			width = settings.ă(widthPrefix + i);
			// Only positive stored widths are applied; any other value leaves the column as it is.
			if (width > 0)
				column.setPreferredWidth(width);
			}
		// Columns are placed from the leftmost stored position on, so a move never shifts a
		// column placed before it. A column with no stored location (-1) is not moved.
		for (desired = 0; desired < count; desired++)
			for (i = 0; i < count; i++) {
				column = findColumn(model, i);
				colnum = settings.Ă(locPrefix + i, -1);
				if (column != null && colnum == desired)
					moveColumn(convertColumnIndexToView(column.getModelIndex()), desired);
				}
		// Set the sort column.
		TableModel tmodel = getModel();
		if (tmodel instanceof V) {
			V vmodel = (V) tmodel;
			// -999 is both the default and the marker for no saved sort column.
			int sortColumn = settings.Ă(prefix + "sortByColumn", -999);
			if (sortColumn != -999)
				vmodel.Ć(sortColumn);
			}
		return;
		}
	
	}



/* ArchiveTable */
