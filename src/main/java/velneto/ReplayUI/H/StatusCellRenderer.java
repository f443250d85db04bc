package velneto.ReplayUI.H;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;

public class StatusCellRenderer extends velneto.ReplayUI.Util.G
{
  m model = null;
  Color conflictColor = new Color(255, 200, 200);
  Color warnColor = new Color(245, 214, 76);
  Color okColor = new Color(200, 255, 200);

  public StatusCellRenderer(m model)
  {
    super(new Color(220, 220, 250));
    this.model = model;
  }

  public void setColors(Color conflictColor, Color warnColor, Color okColor)
  {
    this.conflictColor = conflictColor;
    this.warnColor = warnColor;
    this.okColor = okColor;
  }

  public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
  {
    // The row given to super is model.ą(row), not the view row. Focus is always passed as false.
    Component r = super.getTableCellRendererComponent(table, value, isSelected, false, model.ą(row), column);

    // The foreground is reset on every call because one component paints every cell.
    r.setForeground(Color.BLACK);

    // Selected rows keep whatever background super set.
    if (!isSelected)
    {
      if (model.Ă(row))
      {
        /* Color the row by its status: status 1 green, status 3 yellow. */
        switch (model.ă(row))
        {
          case 1:
            r.setBackground(okColor);
            break;

          case 3:
            r.setBackground(warnColor);
            break;

          default:
            /* Other status, use default background color */
            break;
        }
      }
      else if (model.Ą(row))
      {
        /* Highlight the row pink; when Ć() holds, the first column keeps
           its default background. */

        if ((column >= 1) || (!model.Ă().Ć()))
        {
          r.setBackground(conflictColor);
        }
      }
    }

    return r;
  }
}
