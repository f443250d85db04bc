/*
 * A modal dialog that shows one show's title, airing time and channel, then one l row panel per
 * schedule whose Ć() holds and one k row panel per conflict. ā(I) rebuilds the list panel from
 * panels cached in two vectors, packs the dialog around the new rows, and blocks in setVisible
 * until Close or the window's close box hides it.
 */
package velneto.ReplayUI.H;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.SimpleDateFormat;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A modal dialog listing the schedules and conflicts for one show. ā(I) fills it, then blocks
 * until the user closes it.
 */
public class i extends JDialog
{
  /**
   * Formats as weekday, month/day and time, for example a Tuesday evening showing as "Tue, 6/9 at
   * 9:30 PM".
   */
  static SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, M/d 'at' h:mm a");
  /**
   * Row backgrounds alternate white and light green by the parity of the row's index.
   */
  static Color[] ROW_COLORS = {Color.white, new Color(220, 250, 220)};
  Component owner = null;
  Vector detailPanels = new Vector();
  Vector conflictPanels = new Vector();
  velneto.TVGuide.I show = null;

  public i(Frame owner)
  {
    super(owner, true);
    this.owner = owner;
    initComponents();
  }

  public void ā(velneto.TVGuide.I show)
  {
    // The episode text is added after a colon only when it is non-empty.
    if (show.ĥ().length() != 0)
      titleLabel.setText(" " + show.Ě() + ": " + show.ĥ());
    else
      titleLabel.setText(" " + show.Ě());

    StringBuffer sb = new StringBuffer();
    sb.append(dateFormat.format(show.Ł()));
    sb.append(" on ");
    sb.append(show.Ļ().Ĕ());
    sb.append(" (");
    sb.append(show.Ļ().ď());
    sb.append(")");
    airingLabel.setText(sb.toString());

    // The old rows are removed first, while the panels themselves stay cached in the vectors.
    listPanel.removeAll();

    int sCount = show.ņ();
    for (int s=0 ; s < sCount ; ++s)
    {
      velneto.TVGuide.K schedule = show.ċ(s);
      if (schedule.Ć())
      {
        // detailPanels is indexed by schedule index, so it grows up to s even when earlier
        // schedules were skipped. The colour also follows s, so two shown rows can share a colour
        // when a skipped schedule lies between them.
        while (s >= detailPanels.size())
        {
          detailPanels.add(new l());
        }
        l p = (l) detailPanels.elementAt(s);
        p.ā(show, s);
        p.setBackground(ROW_COLORS[s % 2]);
        listPanel.add(p);
      }
    }

    int cCount = show.Ŀ();
    for (int c=0 ; c < cCount ; ++c)
    {
      // c grows by one each pass and panels are only ever added, so one new k per pass is enough
      // to make index c valid.
      if (c >= conflictPanels.size())
      {
        conflictPanels.add(new k());
      }

      show.Č(c);

      // A cached panel is refilled through ā(show, c) before it is added again.
      k p = (k) conflictPanels.elementAt(c);
      p.ā(show, c);
      p.setBackground(ROW_COLORS[c % 2]);
      listPanel.add(p);
    }

    setTitle("Schedule Info for " + show.Ě());
    // validate lays out the new rows so that pack can size the dialog to fit them.
    listPanel.validate();

    pack();
    setLocationRelativeTo(owner);
    // The dialog is modal, so this call returns only once the dialog is hidden.
    setVisible(true);
  }

  private JPanel mainPanel;

  private JLabel titleLabel;

  private JLabel detailsLabel;

  private JPanel listPanel;

  private JButton closeButton;

  private JLabel airingLabel;

  private void initComponents()
  {
    mainPanel = new JPanel();
    titleLabel = new JLabel();
    detailsLabel = new JLabel();
    listPanel = new JPanel();
    closeButton = new JButton();
    airingLabel = new JLabel();
    // Closing the window only hides the dialog. The dialog and its cached panels stay ready for
    // the next ā(I).
    addWindowListener(new WindowAdapter()
    {
      public void windowClosing(WindowEvent e)
      {
        onWindowClosing(e);
      }
    });

    // mainPanel rows from top to bottom: the details heading, the title, the airing line, the
    // list, then the Close button.
    mainPanel.setLayout(new GridBagLayout());
    mainPanel.setBackground(new Color(186, 177, 156));
    titleLabel.setBackground(new Color(130, 29, 86));
    titleLabel.setFont(new Font("SansSerif", Font.BOLD, 12));
    titleLabel.setForeground(new Color(255, 255, 204));
    titleLabel.setText(" Show The Simpsons: Bart Star");
    titleLabel.setOpaque(true);
    GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1.gridx = 0;
    gridBagConstraints1.gridy = 1;
    gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints1.weightx = 1.0;
    gridBagConstraints1.insets = new Insets(6, 0, 0, 0);
    mainPanel.add(titleLabel, gridBagConstraints1);

    detailsLabel.setFont(new Font("SansSerif", Font.BOLD, 12));
    detailsLabel.setText("Scheduled Recording Details");
    GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
    gridBagConstraints2.gridx = 0;
    gridBagConstraints2.gridy = 0;
    gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints2.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints2.weightx = 1.0;
    gridBagConstraints2.insets = new Insets(4, 6, 0, 6);
    mainPanel.add(detailsLabel, gridBagConstraints2);

    // One column with as many rows as panels are added, detail rows first and then conflicts.
    listPanel.setLayout(new GridLayout(0, 1));
    listPanel.setOpaque(false);
    GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
    gridBagConstraints3.gridx = 0;
    gridBagConstraints3.gridy = 3;
    gridBagConstraints3.fill = GridBagConstraints.BOTH;
    gridBagConstraints3.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints3.weightx = 1.0;
    gridBagConstraints3.weighty = 1.0;
    gridBagConstraints3.insets = new Insets(8, 4, 4, 4);
    mainPanel.add(listPanel, gridBagConstraints3);

    closeButton.setFont(new Font("SansSerif", Font.PLAIN, 12));
    closeButton.setText("Close");
    closeButton.setOpaque(false);
    closeButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        onClose(e);
      }
    });
    GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
    gridBagConstraints4.gridx = 0;
    gridBagConstraints4.gridy = 4;
    gridBagConstraints4.anchor = GridBagConstraints.SOUTH;
    gridBagConstraints4.insets = new Insets(0, 6, 4, 6);
    mainPanel.add(closeButton, gridBagConstraints4);

    airingLabel.setFont(new Font("SansSerif", Font.PLAIN, 10));
    airingLabel.setText("at Tues, 6/9 at 9:30 PM (2 hours) on Channel 2 (WKBD)");
    GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
    gridBagConstraints5.gridx = 0;
    gridBagConstraints5.gridy = 2;
    gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints5.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints5.weightx = 1.0;
    gridBagConstraints5.insets = new Insets(0, 6, 0, 6);
    mainPanel.add(airingLabel, gridBagConstraints5);

    getContentPane().add(mainPanel, BorderLayout.CENTER);

  }

  /**
   * Both close paths only hide the dialog.
   */
  private void onClose(ActionEvent e)
  {
    setVisible(false);
  }

  private void onWindowClosing(WindowEvent e)
  {
    setVisible(false);
  }
}
