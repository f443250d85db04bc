package velneto.ReplayUI.Util;

import java.awt.Color;
import java.awt.Component;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Custom <code>DefaultTableCellRender</code> implementation
 * that offers customization options, such as aligning numbers to
 * the right, and checkboxes and icons for boolean and <code>ImageIcon</code>
 * values respectively.
 * 
 */
public class G
	extends DefaultTableCellRenderer
{
	/**
	 * Stripe color for rows
	 */
	protected Color stripeColor = new Color(220,250,220);

	/**
	 * <code>JCheckBox</code> component used to draw the cell
	 * for <code>Boolean</code> values in the table
	 */
	JCheckBox checkBox = new JCheckBox();

	/**
	 * Indicates the renderer is currently set up to show an icon
	 */
	boolean showingIcon = false;

	/**
	 * DateFormat used to convert values to text of dates in cells
	 */
	SimpleDateFormat dateFormat =
		new SimpleDateFormat("MM/dd/yy h:mm a");

	public G()
	{
		super();
		checkBox.setHorizontalAlignment(SwingConstants.CENTER);
	}

	/**
	 * Constructor accepting a stripe color
	 * for table rows
	 * 
	 * @param stripeColor  Table row stripe color
	 */
	public G(Color stripeColor)
	{
		super();
		this.stripeColor = stripeColor;
		checkBox.setHorizontalAlignment(SwingConstants.CENTER);
	}

	/**
	 * Sets the stripe color 
	 * 
	 * @param stripeColor Table row stripe color
	 */
	public void setStripeColor(Color stripeColor)
	{
		this.stripeColor = stripeColor;
	}

	/**
	 * Gets the table row stripe color 
	 * 
	 * @return the stripe color used in table rows
	 */
	public Color getStripeColor()
	{
		return stripeColor;
	}

	/**
	 * Gets the row background color per row in the table.
	 * Stripe color is not used on even rows.
	 * 
	 * @param row Table row
	 * @return    Background color for the row
	 */
	protected Color ā(int row)
	{
		// Rows count from zero, so rows 1, 3, 5 get the stripe colour and row 0 and the other even
		// rows stay white.
		if ((row & 0x01) != 0) {
			return stripeColor;
		}
		return Color.white;
	}

	/**
	 * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent(JTable, Object, boolean, boolean, int ,int )
	 */
	public Component getTableCellRendererComponent(
		JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
	{
		// One renderer instance draws every cell, so each branch below must set its own alignment,
		// or the previous cell's setting carries over.
		Component component = super.getTableCellRendererComponent( table, value, isSelected, hasFocus, row, column);
		boolean isIcon = false;

		// Set the row strip if unselected
		if (!isSelected) {
			setBackground(ā(row));
		}
		else {
			setBackground(table.getSelectionBackground());
		}

		// Handle right, center, left and custom alignment
		if (value instanceof Integer) {
			setHorizontalAlignment(RIGHT);
		}
		else if (value instanceof Boolean) {
			// Draw the check box
			checkBox.setSelected(((Boolean)value).booleanValue());
			// The check box copies the background chosen above, so striping and selection still
			// show on Boolean cells.
			checkBox.setBackground(getBackground());
			// Boolean cells return the shared check box instead of this label.
			component = checkBox;
		}
		else if (value instanceof Date) {
			setText(dateFormat.format((Date)value));
			setHorizontalAlignment(RIGHT);
		}
		else if (value instanceof ImageIcon) {
			// showingIcon records that icon layout is in effect, so it is applied once and undone
			// for the next non-icon cell.
			if (!showingIcon) {
				setIconTextGap(0);
				setHorizontalAlignment(SwingConstants.CENTER);
				setVerticalAlignment(SwingConstants.CENTER);
				showingIcon = true;
			}
			setText(null);
			setIcon((ImageIcon)value);
			isIcon=true;
		}
		else {
			setHorizontalAlignment(LEFT);
		}

		// Without this reset, a cell drawn after an icon cell would keep that icon and the centred
		// alignment.
		if (showingIcon && !isIcon) {
			setIcon(null);
			setHorizontalAlignment(SwingConstants.LEADING);
			setVerticalAlignment(SwingConstants.TOP);
			showingIcon=false;
		}

		return component;
	}
}
