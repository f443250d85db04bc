/*
 * Table cell renderer that hands a marker's icon to the base renderer in place of the marker
 * itself, then centres icon cells and sets each cell's tooltip.
 */
package velneto.ReplayUI.H;

import java.awt.Color;
import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;

/**
 * Renderer of the search results: striped rows, the marker icons centred with their tooltip.
 */
public class D extends velneto.ReplayUI.Util.G
{
  public D()
  {
    super(new Color(220, 220, 250));
  }

  public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                                                 boolean hasFocus, int row, int column)
  {
    Object shown = value;
    String tip = null;
    if (value instanceof M)
    {
      tip = ((M) value).getTooltip();
      shown = ((M) value).getIcon();
    }
    Component c = super.getTableCellRendererComponent(table, shown, isSelected, hasFocus, row, column);
    if (c instanceof JLabel)
    {
      JLabel label = (JLabel) c;
      // Plain ImageIcon values are treated like markers: any text the base renderer set is blanked
      // and the icon centred.
      if (value instanceof M || value instanceof ImageIcon)
      {
        label.setText("");
        label.setHorizontalAlignment(SwingConstants.CENTER);
      }
      // Set on every label cell, so a cell without a marker gets a null tooltip rather than one
      // kept from an earlier cell, if the base renderer reuses its label.
      label.setToolTipText(tip);
    }
    return c;
  }
}
