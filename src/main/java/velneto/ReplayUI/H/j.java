/*
 * Column model for an eight-column status table. Each column gets a fixed model index, a width and
 * a title, and all columns share one StatusCellRenderer built from the model m.
 */
package velneto.ReplayUI.H;

import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

public class j extends DefaultTableColumnModel
{
  m model = null;
  StatusCellRenderer renderer = null;

  public j(m model)
  {
    this.model = model;

    renderer = new StatusCellRenderer(this.model);

      createColumn(0, 130, "Date/Time");
      createColumn(1, 100, "DVR");
      createColumn(2, 100, "Channel");
      createColumn(3, 70, "Duration");
      createColumn(4, 200, "Show");
      createColumn(5, 200, "Episode");
      createColumn(6, 1000, "Description");
      createColumn(7, 130, "RTV Channel");
  }

  StatusCellRenderer getRenderer()
  {
    return renderer;
  }

  TableColumn createColumn(int index, int width, String title, TableCellRenderer renderer)
  {
    TableColumn col = new TableColumn(index, width, renderer, null);
    col.setHeaderValue(title);
    col.setPreferredWidth(width);
    // The minimum width equals the preferred width, so a column cannot be dragged narrower than
    // its starting width.
    col.setMinWidth(width);
    col.setWidth(width);
    addColumn(col);
    return col;
  }

  TableColumn createColumn(int index, int width, String title)
  {
    // This three-argument form uses the shared renderer, so renderer must be set before any call,
    // as the constructor does.
    return createColumn(index, width, title, renderer);
  }
}
