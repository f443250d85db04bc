/*
 * Defines the photo table's fixed columns, each with a header, width and model field. The
 * constructor adds them in display order through a shortcut overload, which hands every column the
 * one shared renderer and passes it to the overload that builds and registers each TableColumn.
 */
package velneto.ReplayUI.C;

import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/*
 *
 * Represents the TableColumnModel of a Photo Table.
 *
 */

public class PhotoColumnModel
        extends DefaultTableColumnModel {

    velneto.ReplayUI.Util.G renderer;
    
    /**
     * Equals the number of columns the constructor adds, whose model indexes 0 to 18 each appear
     * once.
     */
    static public final int COLUMN_COUNT = 19;

    /**
     * Constructor
     */
    
    public PhotoColumnModel() {
        super();
        
        renderer = new velneto.ReplayUI.Util.G();
        
        // View order differs from model order: the first displayed column reads model index 3, and
        // the second reads index 0.
        addColumn(3, 140, "Recorded On");
        addColumn(0, 140, "Show Title");
        addColumn(1, 160, "Episode Title");
        addColumn(5, 240, "Summary");
        addColumn(2, 50, "Minutes");
        addColumn(4, 50, "Station");
        addColumn(6, 70, "ReplayTV Channel");
        addColumn(16, 80, "Rating");
        addColumn(7, 100, "Actors");
        addColumn(8, 100, "Guests");
        addColumn(9, 100, "Director");
        addColumn(10, 100, "Producer");
        addColumn(11, 70, "Part#");
        addColumn(12, 60, "Movie");
        addColumn(13, 80, "MPAA Rating");
        addColumn(14, 80, "Stars Rating");
        addColumn(15, 70, "Year");
        addColumn(17, 60, "Quality");
        addColumn(18, 100, "Comments");
    }
    
    
    /**
     * Creates a column and adds it to the model.
     */
    
    TableColumn addColumn(int modelIndex, int width,
            String headerValue, TableCellRenderer r) {
      TableColumn col;
      
      // A null editor leaves editing to the table's default editor for the column's class.
      col = new TableColumn(modelIndex, width, r, null);
      col.setHeaderValue(headerValue);
      // The inherited addColumn appends to the end of the view order, so the order of calls sets
      // the displayed order.
      addColumn(col);
      return( col );
    }
    
    /**  convenience, uses default renderer 
     */
    
    TableColumn addColumn(int modelIndex, int width, String headerValue) {
        return( addColumn(modelIndex, width, headerValue, renderer) );
    }
}
