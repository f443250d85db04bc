/*
 * Builds a fixed five-column table layout whose widths are pinned to one value and cannot be
 * resized by the user. Each column is created in model-index order with a shared renderer, added
 * to this model, and then locked by fixWidth.
 */
package velneto.ReplayUI.H;

import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

public class ResultColumnModel extends DefaultTableColumnModel
{
  public static final int DATE_COLUMN = 0;
  public static final int CHANNEL_COLUMN = 1;
  public static final int FIRST_ICON_COLUMN = 2;
  public static final int SECOND_ICON_COLUMN = 3;
  public static final int SHOW_COLUMN = 4;
  /**
   * One renderer instance serves every column made through the three-argument createColumn.
   */
  velneto.ReplayUI.Util.G renderer = new D();
  TableColumn current = null;

  public ResultColumnModel()
  {
    /* Date/Time */
    current = createColumn(DATE_COLUMN, 130, "Date/Time");
    fixWidth(current, 130);

    /* Channel */
    current = createColumn(CHANNEL_COLUMN, 90, "Channel");
    fixWidth(current, 90);

    /* First Icon Column */
    fixWidth(createColumn(FIRST_ICON_COLUMN, 26, ""), 26);

    /* Second Icon Column */
    fixWidth(createColumn(SECOND_ICON_COLUMN, 12, ""), 12);

    /* Show */
    fixWidth(createColumn(SHOW_COLUMN, 2000, "Show"), 2000);
  }

  void fixWidth(TableColumn col, int width)
  {
    // Min and max are set before preferred and current width because TableColumn clamps those to
    // the limits; the 12-pixel column would otherwise be clamped up to the default minimum of 15.
    col.setMinWidth(width);
    col.setMaxWidth(width);
    col.setPreferredWidth(width);
    col.setWidth(width);
    col.setResizable(false);
  }

  TableColumn createColumn(int index, int width, String title, TableCellRenderer renderer)
  {
    // The given index is the model column this view column reads from; no cell editor is set.
    TableColumn col = new TableColumn(index, width, renderer, null);
    col.setHeaderValue(title);
    addColumn(col);
    return col;
  }

  TableColumn createColumn(int index, int width, String title)
  {
    return createColumn(index, width, title, renderer);
  }
}
