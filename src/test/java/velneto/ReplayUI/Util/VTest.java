/*
 * Tests sorting for tables built on V: clicks on the header of a real JTable, direct calls to S
 * and ColumnComparator, and an O table whose column layout is saved to and read back from a B. The
 * Model has four columns, a Number size, a String name, a Date and an Integer row index. row()
 * builds a row in that column order. names() reads column 1 of the model from top to bottom, so
 * each sort shows up as a short string of names.
 */
package velneto.ReplayUI.Util;

import static org.junit.Assert.*;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.Date;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.JTableHeader;

import org.junit.Test;

/**
 * Sortable tables: a header click sorts through V, P and S; the rules of S and of the stable
 * ColumnComparator.
 */
public class VTest {

	static class Model extends V {
		Model() {
			super(new String[] {"Size", "Name", "When", "Row"},
			      new Class[] {Number.class, String.class, Date.class, Integer.class});
		}
	}

	static Vector row(Object size, String name, long when, int index) {
		Vector v = new Vector();
		v.add(size);
		v.add(name);
		v.add(new Date(when));
		v.add(new Integer(index));
		return v;
	}

	static String names(V model) {
		StringBuffer b = new StringBuffer();
		for (int i = 0; i < model.getRowCount(); i++)
			b.append(model.getValueAt(i, 1));
		return b.toString();
	}

	static void click(JTable table, int column) {
		JTableHeader header = table.getTableHeader();
		Rectangle r = header.getHeaderRect(column);
		// The click is aimed at the middle of the column's header rectangle with a click count of
		// 1.
		header.dispatchEvent(new MouseEvent(header, MouseEvent.MOUSE_CLICKED, 0, 0,
			r.x + r.width / 2, r.y + r.height / 2, 1, false));
	}

	@Test
	public void headerClicksSortAndReverse() throws Exception {
		final String[] seen = new String[3];
		// The Swing work runs on the event thread through invokeAndWait. Results pass out through
		// the final array, and the assertions run after it returns.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				Model model = new Model();
				model.ā(row(new Long(30), "b", 300, 0));
				model.ā(row(new Long(10), "C", 100, 1));
				model.ā(row(new Long(20), "a", 200, 2));
				JTable table = new JTable(model);
				model.ā(table);
				click(table, 0);
				// Worked through: the sizes are b 30, C 10 and a 20. Ascending by size gives
				// "Cab", and a second click reverses it to "baC".
				seen[0] = names(model);
				click(table, 0);
				seen[1] = names(model);
				click(table, 1);
				// Sorting by name ignores case, which gives a, b, C.
				seen[2] = names(model);
				// A row added while sorted goes to its place.
				model.ā(row(new Long(5), "B", 50, 3));
				// B ties with b when case is ignored and lands just after it, so the result is
				// "abBC".
				seen[2] += "/" + names(model);
			}
		});
		assertEquals("Cab", seen[0]);
		assertEquals("baC", seen[1]);
		assertEquals("abC/abBC", seen[2]);
	}

	@Test
	public void nullSortsFirstAndDescendingSwaps() {
		Model model = new Model();
		S s = new S(model);
		s.ā(0);
		Vector none = row(null, "x", 0, 0);
		Vector two = row(new Double(2.7), "y", 0, 1);
		Vector big = row(new Long(9), "z", 0, 2);
		// A null size sorts before 2.7, and 2.7 sorts before 9.
		assertTrue(s.compare(none, two) < 0);
		assertTrue(s.compare(two, big) < 0);
		// Compared as whole numbers.
		assertEquals(0, s.compare(two, row(new Double(2.3), "w", 0, 3)));
		s.ā(false);
		assertTrue(s.compare(two, big) > 0);
	}

	@Test
	public void columnComparatorKeepsRowOrderOnTies() {
		Model model = new Model();
		ColumnComparator c = new ColumnComparator(model, 3);
		// Descending by name, with column 3 (the row index) passed to the constructor. The two
		// names differ only in case, so the rows 4 and 7 stay in index order.
		c.ā(1);
		c.ā(false);
		Vector first = row(new Long(1), "same", 0, 4);
		Vector second = row(new Long(1), "SAME", 0, 7);
		// Equal names keep the original row order even when descending.
		assertTrue(c.compare(first, second) < 0);
		assertTrue(c.compare(second, first) > 0);
		c.ā(0);
		assertTrue(c.compare(first, second) < 0);
		// Descending by size after ā(0): a size of 2 comes before a size of 1, and equal sizes
		// still fall back to the row order.
		assertTrue(c.compare(row(new Long(2), "a", 0, 9), first) < 0);
	}

	static String order(JTable table) {
		StringBuffer b = new StringBuffer();
		for (int i = 0; i < table.getColumnCount(); i++)
			b.append(table.getColumnName(i));
		return b.toString();
	}

	@Test
	public void savedColumnLayoutIsRestoredInItsOrder() throws Exception {
		final String[] seen = new String[2];
		java.io.File dir = java.nio.file.Files.createTempDirectory("layout").toFile();
		final velneto.M.B store = new velneto.M.B(new java.io.File(dir, "VelneTo.xml"));
		store.ā(true);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				O table = new O();
				table.setModel(new Model());
				// Both tables read from the same "TABLE_LAYOUT" node, so what table.ā() stores is
				// what restored.Ă() reads back.
				table.ā(store.ā("TABLE_LAYOUT"));
				// Row, When, Size, Name
				table.moveColumn(3, 0);
				table.moveColumn(3, 1);
				seen[0] = order(table);
				table.ā();
				O restored = new O();
				restored.setModel(new Model());
				restored.ā(store.ā("TABLE_LAYOUT"));
				restored.Ă();
				seen[1] = order(restored);
			}
		});
		assertEquals("RowWhenSizeName", seen[0]);
		assertEquals(seen[0], seen[1]);
	}
}
