package velneto.ReplayUI.Util;

import java.util.Comparator;
import java.util.Date;
import java.util.Vector;

/**
 *	Compares table rows by the value in a single column.
 */
public class S implements Comparator {

	//	The table model.
	protected V  Ă = null;
	
	// The column to be sorted.
	protected int ă = 0;	

	// The sort order of the column.
	protected boolean ā = true;
	
	/**
	 * The model is used only to look up the column class.
	 */
	public S(V model) {
		super();
		this.Ă = model;
		}
	
	public void ā(int column) {
		this.ă = column;
		return;
		}
	
	public int getColumn() {
		return ă;
		}
	
	public void ā(boolean ascending) {
		this.ā = ascending;
		return;
		}
	
	public boolean isAscending() {
		return ā;
		}
	
	/**
	 * Rows must be Vectors with an element at the sort column; a shorter row throws.
	 */
	public int compare(Object o1, Object o2) {
		Object a = null, 
			    b = null;
		long   al = 0, bl = 0;
		long   ad = 0, bd = 0;
		// Swap the operands for a descending sort.
		if (ā) {
			a = ((Vector) o1).get(ă);
			b = ((Vector) o2).get(ă);
			}
		else {
			a = ((Vector) o2).get(ă);
			b = ((Vector) o1).get(ă);
			}
		// A null counts as the smallest value.
		if (a == null)
			return (b == null ? 0 : -1);
		if (b == null)
			return 1;
		// The class must be exactly Number.class or Date.class; a column declared as Integer.class
		// falls through to the text compare.
		Class   columnClass = Ă.getColumnClass(ă);
		if (columnClass == Number.class) {
			// Compared as long, so fractions are dropped: 2.3 and 2.7 compare equal.
			al = ((Number) a).longValue();
			bl = ((Number) b).longValue();
			// Compared explicitly rather than by subtraction, which could overflow, as with
			// Long.MAX_VALUE minus -1.
			return (al == bl ? 0 : (al > bl ? 1 : -1));
			}
		if (columnClass == Date.class) {
			ad = ((Date) a).getTime();
			bd = ((Date) b).getTime();
			return (ad == bd ? 0 : (ad > bd ? 1 : -1));
			}
		else
			return a.toString().compareToIgnoreCase(b.toString());
		}
	}



/* ColumnComparator */
