/*
 * Column model for a four-column photo table, with every column sharing one G renderer.
 */
package velneto.ReplayUI.C;

import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

public class K extends DefaultTableColumnModel {
	
	velneto.ReplayUI.Util.G renderer = 
		new velneto.ReplayUI.Util.G();
	
	/**
	 * Matches the four columns the constructor adds.
	 */
	public static final int COLUMN_COUNT = 4;
	
	public K() {
		super();
		
		addColumnWithHeader(0,240,"Photo Name");
		addColumnWithHeader(1,80,"Photo Size");
		addColumnWithHeader(2,140,"Installed Date");
		addColumnWithHeader(3,100,"Folder");
	}
	
	TableColumn addColumnWithRenderer(int column,
			                                 int width,
			                                 String heading,
			                                 TableCellRenderer renderer)
	{
		// The null editor leaves editing to the table's defaults; the model index is the given
		// column, so model columns past 3 get no view column and stay hidden.
		TableColumn retval = new TableColumn(column,width,renderer,null);
		retval.setHeaderValue(heading);
		this.addColumn(retval);
		return retval;
	}

	TableColumn addColumnWithHeader(int column,
			                               int width,
			                               String heading) 
	{
		return addColumnWithRenderer(column,width,heading,renderer);
	}
}
