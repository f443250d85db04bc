/*
 * Shows the lineup's channels in a four-column table whose only editable column is a tick box per
 * channel, and copies the ticks back into the channels only when OK is pressed. ā(L) loads the
 * channels and a parallel listed array, then shows the modal dialog; ChannelModel reads both
 * arrays by row; onOk writes each tick back to its channel as the inverse flag. Cancel just hides
 * the dialog and leaves every channel flag as it was.
 */
package velneto.ReplayUI.H;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

import velneto.TVGuide.J;
import velneto.TVGuide.L;

/**
 * "Add/Remove Channels": the channels of the selected providers, each with a box that says
 * whether it is listed. Unticked channels are ignored by the listings.
 */
public class c extends JDialog
{
  /**
   * channels and listed are parallel arrays of equal length, rebuilt on each ā(L); listed[i] is
   * the tick for channels[i].
   */
  J[] channels = null;
  boolean[] listed = null;
  ChannelModel model = new ChannelModel();
  JTable table = new JTable(model);

  class ChannelModel extends AbstractTableModel
  {
    public int getRowCount() { return (channels == null) ? 0 : channels.length; }
    public int getColumnCount() { return 4; }
    public String getColumnName(int column)
    {
      switch (column)
      {
        case 0: return "Listed";
        case 1: return "Number";
        case 2: return "Name";
        default: return "Title";
      }
    }
    public Class getColumnClass(int column)
    {
      // Returning Boolean for column 0 makes JTable draw and edit that column as a check box.
      return (column == 0) ? Boolean.class : String.class;
    }
    public boolean isCellEditable(int row, int column) { return column == 0; }
    public Object getValueAt(int row, int column)
    {
      switch (column)
      {
        case 0: return Boolean.valueOf(listed[row]);
        case 1: return String.valueOf(channels[row].Ĕ());
        case 2: return channels[row].ď();
        default: return channels[row].Č();
      }
    }
    public void setValueAt(Object value, int row, int column)
    {
      // Only the tick column is stored, and edits land in listed, not on the channel, until onOk.
      if (column == 0)
        listed[row] = ((Boolean)value).booleanValue();
    }
  }

  public c(JDialog owner)
  {
    super(owner, true);
    setTitle("Add/Remove Channels");
    getContentPane().setLayout(new BorderLayout());
    JLabel info = new JLabel(" Untick the channels to leave out of the TV listings");
    info.setFont(new Font("SansSerif", 0, 12));
    getContentPane().add(info, BorderLayout.NORTH);
    table.getColumnModel().getColumn(0).setMaxWidth(60);
    getContentPane().add(new JScrollPane(table), BorderLayout.CENTER);
    JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    JButton okButton = new JButton("OK");
    JButton cancelButton = new JButton("Cancel");
    okButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) { onOk(); }
    });
    cancelButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) { setVisible(false); }
    });
    buttons.add(okButton);
    buttons.add(cancelButton);
    getContentPane().add(buttons, BorderLayout.SOUTH);
    setSize(420, 480);
  }

  /**
   * Edit the listed channels of the lineup; the flags change only on OK.
   */
  public void ā(L lineup)
  {
    channels = lineup.getChannels(true, true);
    // A null result becomes an empty array, so the table and the onOk loop see zero rows instead
    // of failing.
    if (channels == null)
      channels = new J[0];
    listed = new boolean[channels.length];
    for (int i = 0; i < channels.length; i++)
      listed[i] = !channels[i].Ą();
    model.fireTableDataChanged();
    setLocationRelativeTo(getOwner());
    // The dialog is modal, so this call returns only after OK or Cancel hides it.
    setVisible(true);
  }

  void onOk()
  {
    // A check box still being edited has not reached listed yet; stopping the editor commits it
    // before the loop reads the ticks.
    if (table.isEditing())
      table.getCellEditor().stopCellEditing();
    for (int i = 0; i < channels.length; i++)
      channels[i].ā(!listed[i]);
    setVisible(false);
  }
}
