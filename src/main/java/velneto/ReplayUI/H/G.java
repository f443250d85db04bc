/*
 * Lists the listed shows that carry schedule marks and have not yet ended, filtered by a DVR
 * choice and seven check boxes that together build an R for the table model m. The one panel, made
 * by Ƨ(), rebuilds its rows when its tab is selected, when a filter control changes, and on
 * schedule-mark or listings events. A double click or the details button opens a shared dialog for
 * the selected show. The loadingDvrs flag holds off rebuilds while the DVR list is refilled.
 */
package velneto.ReplayUI.H;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Date;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import velneto.ReplayUI.dvaMainFrame;
import velneto.TVGuide.I;

/**
 * "Upcoming Shows" tab: the shows the DVRs will record from the TV listings, with the shows
 * each recording keeps from recording, for one DVR or all of them.
 */
public class G extends JPanel
  implements velneto.ReplayUI.K, velneto.N.A, velneto.TVGuide.F, ListSelectionListener
{
  private static G instance = null;

  /**
   * Creates the panel on the first call and returns that same panel on every later call; the
   * constructor is private, so this is the only way to get one.
   */
  public static G Ƨ()
  {
    if (instance == null)
      instance = new G();
    return instance;
  }

  class DvrItem
  {
    velneto.L.D device = null;

    DvrItem(velneto.L.D device)
    {
      this.device = device;
    }

    public String toString()
    {
      // The combo box shows each item by this text, so the entry with a null device reads All
      // DVRs.
      return (device == null) ? "All DVRs" : device.ə();
    }
  }

  m model = new m();
  i infoDialog = null;
  DefaultComboBoxModel dvrModel = new DefaultComboBoxModel();
  JComboBox dvrBox = new JComboBox(dvrModel);
  JCheckBox oneTimeCheck = new JCheckBox("One Time", true);
  JCheckBox recurringCheck = new JCheckBox("Recurring", true);
  JCheckBox themeCheck = new JCheckBox("Themed", true);
  JCheckBox recordCheck = new JCheckBox("Will Record", true);
  JCheckBox conflictOnlyCheck = new JCheckBox("Only With Conflicts", false);
  JCheckBox conflictCheck = new JCheckBox("Show Conflicts", true);
  JCheckBox otherCheck = new JCheckBox("Recorded/Duplicates", false);
  JTable table = new JTable();
  JButton detailsButton = new JButton("Show Recording Details ...");
  JLabel countLabel = new JLabel(" ");
  boolean loadingDvrs = false;

  private G()
  {
    initComponents();
    // Columns come from the model first; then automatic column creation is turned off and the
    // model's own column model installed, so the table keeps those columns instead of rebuilding
    // them when the model's structure changes.
    table.setModel(model);
    table.setAutoCreateColumnsFromModel(false);
    table.setColumnModel(model.getColumnModel());
    table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    table.getSelectionModel().addListSelectionListener(this);
    detailsButton.setEnabled(false);
    // Hands this panel to the object refresh() reads the shows from and to velneto.N.C, the
    // sources of the events the two ā handlers take.
    velneto.TVGuide.N.Ĝ().Ģ().Ă(this);
    velneto.N.C.Ă().Ă(this);
  }

  private void initComponents()
  {
    setLayout(new GridBagLayout());
    setBackground(new Color(235, 221, 193));
    Font font = new Font("SansSerif", 0, 12);

    JPanel options = new JPanel(new GridBagLayout());
    options.setOpaque(false);
    JLabel dvrLabel = new JLabel("DVR");
    dvrLabel.setFont(font);
    options.add(dvrLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
        GridBagConstraints.NONE, new Insets(2, 6, 2, 4), 0, 0));
    dvrBox.setFont(font);
    options.add(dvrBox, new GridBagConstraints(1, 0, 2, 1, 0.0, 0.0, GridBagConstraints.WEST,
        GridBagConstraints.NONE, new Insets(2, 0, 2, 4), 0, 0));
    JCheckBox[] boxes = { oneTimeCheck, recurringCheck, themeCheck, recordCheck,
                          conflictOnlyCheck, conflictCheck, otherCheck };
    ActionListener refresher = new ActionListener() {
      public void actionPerformed(ActionEvent e) { onOptionsChanged(); }
    };
    for (int b = 0; b < boxes.length; b++)
    {
      boxes[b].setFont(font);
      boxes[b].setOpaque(false);
      boxes[b].addActionListener(refresher);
      // Check box b goes in grid column 3 + b, so the seven boxes fill columns 3 to 9, after the
      // label in column 0 and the DVR choice spanning 1 and 2.
      options.add(boxes[b], new GridBagConstraints(3 + b, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
          GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
    }
    // The DVR choice shares the refresher, so refilling it in loadDvrs fires this listener too.
    dvrBox.addActionListener(refresher);
    // Empty label in column 10 takes all the spare width, keeping the controls packed to the left.
    options.add(new JLabel(), new GridBagConstraints(10, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
        GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    add(options, new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0, GridBagConstraints.WEST,
        GridBagConstraints.HORIZONTAL, new Insets(4, 4, 2, 4), 0, 0));

    table.setFont(new Font("SansSerif", 0, 11));
    table.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent e)
      {
        if (e.getClickCount() == 2) onDetails();
      }
    });
    add(new JScrollPane(table), new GridBagConstraints(0, 1, 2, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
        GridBagConstraints.BOTH, new Insets(2, 4, 2, 4), 0, 0));

    countLabel.setFont(font);
    add(countLabel, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
        GridBagConstraints.HORIZONTAL, new Insets(2, 6, 4, 4), 0, 0));
    detailsButton.setFont(font);
    detailsButton.setOpaque(false);
    detailsButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) { onDetails(); }
    });
    add(detailsButton, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.EAST,
        GridBagConstraints.NONE, new Insets(2, 4, 4, 6), 0, 0));
  }

  /**
   * Refill the DVR choice with the DVRs now known, keeping the selected one.
   */
  void loadDvrs()
  {
    loadingDvrs = true;
    // Read before the refill; matching is by device identity, so a DVR still present is
    // reselected, and otherwise the first entry added, All DVRs, stays selected as
    // DefaultComboBoxModel selects the first element added to an empty model.
    DvrItem selected = (DvrItem) dvrBox.getSelectedItem();
    dvrModel.removeAllElements();
    dvrModel.addElement(new DvrItem(null));
    int count = velneto.L.D.ɓ();
    for (int d = 0; d < count; d++)
    {
      DvrItem item = new DvrItem(velneto.L.D.ģ(d));
      dvrModel.addElement(item);
      if ((selected != null) && (selected.device == item.device))
        dvrModel.setSelectedItem(item);
    }
    loadingDvrs = false;
  }

  /**
   * The filter the check boxes and the DVR choice make
   */
  R currentFilter()
  {
    DvrItem item = (DvrItem) dvrBox.getSelectedItem();
    // No selection, like All DVRs, gives a null device.
    return new R((item == null) ? null : item.device,
                 oneTimeCheck.isSelected(), recurringCheck.isSelected(), themeCheck.isSelected(),
                 recordCheck.isSelected(), conflictOnlyCheck.isSelected(),
                 conflictCheck.isSelected(), otherCheck.isSelected());
  }

  /**
   * Rebuild the rows from the listings not yet over that carry schedule marks.
   */
  void refresh()
  {
    I[] all = velneto.TVGuide.N.Ĝ().Ģ().Ď();
    long now = System.currentTimeMillis();
    Vector upcoming = new Vector();
    for (int s = 0; s < all.length; s++)
    {
      I show = all[s];
      if (show.ņ() == 0)
        continue;
      // ķ() is taken as minutes and turned to milliseconds in long arithmetic; a show starting at
      // 20:00 with ķ() of 30 ends at 20:30 and is dropped once now reaches 20:30.
      if (show.Ł().getTime() + show.ķ() * 60000L <= now)
        continue;
      upcoming.add(show);
    }
    I[] shows = new I[upcoming.size()];
    upcoming.copyInto(shows);
    model.setPrograms(shows, currentFilter());
    // The count is of the rows m keeps after the filter, not of all upcoming shows.
    countLabel.setText(model.getRowCount() + " upcoming entries");
  }

  void onOptionsChanged()
  {
    // Skips the action events fired while loadDvrs refills the DVR choice.
    if (loadingDvrs)
      return;
    refresh();
  }

  void onDetails()
  {
    int row = table.getSelectedRow();
    // No selection, or a row m has no show for, does nothing.
    if (row == -1)
      return;
    I show = model.getProgram(row);
    if (show == null)
      return;
    // The dialog is made once, owned by the root frame, and reused for every later show.
    if (infoDialog == null)
      infoDialog = new i(dvaMainFrame.getRootFrame());
    infoDialog.ā(show);
  }

  public void valueChanged(ListSelectionEvent e)
  {
    // The details button is usable only while a row is selected.
    detailsButton.setEnabled(table.getSelectedRow() != -1);
  }

  public void ĕ(int tabIndex) {}

  /**
   * The tab was selected: show the current schedule.
   */
  public void Ĕ(int selectedIdx)
  {
    // The DVR list is refilled first so the filter refresh() builds reads the current choice.
    loadDvrs();
    refresh();
  }

  public void Ė(int deselectedIdx) {}

  /**
   * The schedule analysis changed the marks.
   */
  public void ā(velneto.N.B event)
  {
    // The rebuild is queued on the event dispatch thread, where Swing models and labels must be
    // changed, whatever thread delivers the event.
    SwingUtilities.invokeLater(new Runnable() {
      public void run() { refresh(); }
    });
  }

  /**
   * The listings finished updating.
   */
  public void ā(velneto.TVGuide.O event)
  {
    // Only code 20 rebuilds, and it does so on the calling thread, unlike the handler above; other
    // codes are ignored.
    if (event.ă() == 20)
      refresh();
  }
}
