/*
 * Fills a details panel for one show. ā(I) sets the title and episode labels, builds a header line
 * from the start time, duration, part, repeat, channel and pay-per-view markers, and builds an
 * HTML description from a parenthesised prefix list, the show text, the credits, the channels it
 * records on and the conflicts that stop it. The two icon labels are set from H's two icon
 * lookups, or hidden. The last show displayed is kept in show, so calling again with the same
 * object returns at once.
 */
package velneto.ReplayUI.H;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.SimpleDateFormat;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Shows one listing: a title row with the episode text on the right, a header line, an HTML
 * description, and up to two icons. ā(I) fills every part of it.
 */
public class e extends JPanel
{
  velneto.TVGuide.I show = null;
  /**
   * Formats start times as hour, minutes and AM/PM, for example 8:00 PM.
   */
  SimpleDateFormat timeFormat = new SimpleDateFormat("h:mm a");

  public e()
  {
    initComponents();
  }

  /**
   * Adds part to sb with a comma between parts and skips empty parts, so no stray commas appear:
   * A, an empty part, then B give "A, B".
   */
  private void appendPart(String part, StringBuffer sb)
  {
    if (part.length() == 0)
      return;

    if (sb.length() != 0)
      sb.append(", ");
    sb.append(part);
  }

  public void ā(velneto.TVGuide.I showInfo)
  {
    // The panel already shows this exact object, so there is nothing to rebuild. A null is never
    // skipped here, so the panel can always be reset.
    if ((showInfo != null) && (showInfo == show))
      return;

    // No show: every label is blanked, both icons are hidden and cleared, and null is remembered.
    if (showInfo == null)
    {
      titleLabel.setText(" ");
      episodeLabel.setText(" ");
      headerLabel.setText(" No Show Selected");
      descriptionLabel.setText(" ");
      show = showInfo;
      firstIconLabel.setVisible(false);
      firstIconLabel.setIcon(null);
      secondIconLabel.setVisible(false);
      secondIconLabel.setIcon(null);
      return;
    }

    titleLabel.setText(showInfo.Ě());
    episodeLabel.setText(showInfo.ĥ());

    // sb collects the prefix parts of the description. tmp is first built into the header line and
    // then, after being emptied, into the HTML description.
    StringBuffer sb = new StringBuffer(40);
    StringBuffer tmp = new StringBuffer(" ");
    tmp.append(timeFormat.format(showInfo.Ł()));
    // Duration is split into hours and leftover minutes: 90 gives "(1 hour, 30 minutes)", 120
    // gives "(2 hours)" and 45 gives "(45 minutes)". A zero or negative value adds nothing.
    int duration = showInfo.ķ();
    if (duration > 0)
    {
      tmp.append(" (");
      if (duration >= 60)
      {
        int hours = duration/60;
        duration = duration%60;
        tmp.append(hours);
        tmp.append(" hour");
        if (hours > 1)
          tmp.append('s');
        if (duration > 0)
          tmp.append(", ");
      }
      if (duration != 0)
      {
        tmp.append(duration);
        tmp.append(" minute");
        if (duration > 1)
          tmp.append('s');
      }
      tmp.append(')');
    }

    if (showInfo.Ē())
    {
      tmp.append(", Part ");
      tmp.append(showInfo.đ());
      tmp.append(" of ");
      tmp.append(showInfo.ģ());
    }
    if (showInfo.ć())
    {
      tmp.append(" (Repeat)");
    }
    tmp.append(" Channel ");
    tmp.append(showInfo.Ļ().Ĕ());
    tmp.append(" (");
    tmp.append(showInfo.Ļ().ď());
    tmp.append(")");
    if (showInfo.ď())
    {
      tmp.append(" (Pay Per View)");
    }
    headerLabel.setText(tmp.toString());

    // The buffer is reused for the description once the header text has been handed to its label.
    tmp.setLength(0);

    // Wrapping the text in html lets the label wrap long text and render the bold tags added
    // below.
    tmp.append("<html>");

    /* Build the parenthesized prefix list */
    appendPart(showInfo.Ğ(), sb);
    // Ğ() is always tried, but the three further prefix parts are added only when ĝ() is true.
    if (showInfo.ĝ())
    {
      appendPart(showInfo.č(), sb);
      appendPart(showInfo.Ħ(), sb);
      appendPart(showInfo.ğ(), sb);
    }
    // Parentheses are added only when at least one part was non-empty.
    if (sb.length() != 0)
    {
      tmp.append('(');
      tmp.append(sb);
      tmp.append(") ");
    }

    /* Append the show description */
    tmp.append(showInfo.ħ());

    /* Append the remaining non-empty parts, separated by commas */
    boolean started = false;
    // The space separates the credits from the description; started records whether a comma is
    // needed before the next non-empty credit.
    tmp.append(' ');
    String actors = showInfo.ę();
    if (actors.length() != 0)
    {
      started = true;
      tmp.append(actors);
    }
    String directors = showInfo.Ă();
    if (directors.length() != 0)
    {
      if (started)
        tmp.append(", ");
      started = true;
      tmp.append(showInfo.Ă());
    }
    String producers = showInfo.ĕ();
    if (producers.length() != 0)
    {
      if (started)
        tmp.append(", ");
      started = true;
      tmp.append(showInfo.ĕ());
    }
    String writers = showInfo.Ć();
    if (writers.length() != 0)
    {
      if (started)
        tmp.append(", ");
      started = true;
      tmp.append(showInfo.Ć());
    }

    // Lists, in schedule order, the schedules whose Ć() is true, each named by ā().ə(). The
    // opening and closing bold text appear only if at least one schedule matched, so a show with
    // no such schedule adds nothing.
    if (showInfo.ľ())
    {
      int count = showInfo.ņ();

      int num = 0;

      for (int s=0 ; s < count ; ++s)
      {
        velneto.TVGuide.K schedule = showInfo.ċ(s);
        if (schedule.Ć())
        {
          if (num == 0)
            tmp.append(" <B>(Records on ");
          else
            tmp.append(", ");

          tmp.append(schedule.ā().ə());
          ++num;
        }
      }

      if (num != 0)
      {
        tmp.append(")</B>");
      }
    }
    // Ŀ() counts the entries reached through Č(c). Each one is named by the same ā().ə() call and
    // separated by commas, so two conflicts give one bold group with two names.
    if (showInfo.Ŀ() != 0)
    {
      tmp.append(" <B>(Not Recorded - Conflict on ");
      int count = showInfo.Ŀ();
      for (int c=0 ; c < count ; ++c)
      {
        if (c != 0)
          tmp.append(", ");
        tmp.append(showInfo.Č(c).ā().ə());
      }
      tmp.append(")</B>");
    }
    tmp.append("</html>");
    descriptionLabel.setText(tmp.toString());

    // A null icon hides the label and drops its old icon, so the previous show's icon does not
    // linger. Otherwise the label is passed to the icon's ā before it is shown.
    M icon = H.ā(showInfo);
    if (icon == null)
    {
      firstIconLabel.setVisible(false);
      firstIconLabel.setIcon(null);
    }
    else
    {
      icon.ā(firstIconLabel);
      firstIconLabel.setVisible(true);
    }

    icon = H.Ă(showInfo);
    if (icon == null)
    {
      secondIconLabel.setVisible(false);
      secondIconLabel.setIcon(null);
    }
    else
    {
      icon.ā(secondIconLabel);
      secondIconLabel.setVisible(true);
    }
    // show is stored only after every label is set, so the identity check at the top matches a
    // show only once it is fully displayed.
    show = showInfo;

  }

  public velneto.TVGuide.I getShow()
  {
    return show;
  }

  private JLabel headerLabel;

  private JLabel episodeLabel;

  private JLabel titleLabel;

  private JPanel bottomPanel;

  private JLabel descriptionLabel;

  private JLabel firstIconLabel;

  private JLabel secondIconLabel;

  private void initComponents()
  {
    headerLabel = new JLabel();
    episodeLabel = new JLabel();
    titleLabel = new JLabel();
    bottomPanel = new JPanel();
    descriptionLabel = new JLabel();
    firstIconLabel = new JLabel();
    secondIconLabel = new JLabel();
    // Title and episode share row 0 with horizontal fill, and the episode label's trailing
    // alignment puts its text at the right end. The header is in row 1, and bottomPanel in row 2
    // takes the extra space.
    setLayout(new GridBagLayout());

    setBackground(new Color(186, 177, 156));
    headerLabel.setBackground(new Color(130, 29, 86));
    headerLabel.setFont(new Font("SansSerif", Font.BOLD, 11));
    headerLabel.setForeground(new Color(255, 255, 204));
    headerLabel.setText("8:00 PM ( 30 minutes) Channel 2 (WJBK)  (Repeat) CC Stereo Live");
    headerLabel.setOpaque(true);
    GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1.gridx = 0;
    gridBagConstraints1.gridy = 1;
    gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints1.anchor = GridBagConstraints.WEST;
    gridBagConstraints1.weightx = 1.0;
    add(headerLabel, gridBagConstraints1);

    episodeLabel.setBackground(new Color(186, 166, 122));
    episodeLabel.setFont(new Font("SansSerif", Font.BOLD, 10));
    episodeLabel.setHorizontalAlignment(SwingConstants.TRAILING);
    episodeLabel.setText("Barts Dog gets an F");
    episodeLabel.setVerticalAlignment(SwingConstants.BOTTOM);
    episodeLabel.setMaximumSize(new Dimension(999, 13));
    episodeLabel.setMinimumSize(new Dimension(100, 13));
    episodeLabel.setPreferredSize(new Dimension(140, 13));
    GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
    gridBagConstraints2.gridx = 0;
    gridBagConstraints2.gridy = 0;
    gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints2.anchor = GridBagConstraints.EAST;
    gridBagConstraints2.weightx = 1.0;
    gridBagConstraints2.insets = new Insets(2, 0, 0, 2);
    add(episodeLabel, gridBagConstraints2);

    titleLabel.setBackground(new Color(186, 166, 122));
    titleLabel.setFont(new Font("SansSerif", Font.BOLD, 12));
    titleLabel.setText("The Simpsons");
    titleLabel.setMaximumSize(new Dimension(1000, 15));
    titleLabel.setMinimumSize(new Dimension(120, 15));
    titleLabel.setPreferredSize(new Dimension(200, 15));
    GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
    gridBagConstraints3.gridx = 0;
    gridBagConstraints3.gridy = 0;
    gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints3.anchor = GridBagConstraints.WEST;
    gridBagConstraints3.weightx = 1.0;
    gridBagConstraints3.insets = new Insets(2, 2, 0, 0);
    add(titleLabel, gridBagConstraints3);

    bottomPanel.setLayout(new GridBagLayout());
    bottomPanel.setOpaque(false);
    descriptionLabel.setBackground(new Color(186, 166, 122));
    descriptionLabel.setFont(new Font("SansSerif", Font.PLAIN, 10));
    descriptionLabel.setText("<html>TV-MA Santas little helper is in deep trouble after destroying most everything of the families valuables. </html>");
    descriptionLabel.setVerticalAlignment(SwingConstants.TOP);
    descriptionLabel.setMaximumSize(new Dimension(Integer.MAX_VALUE, 999));
    descriptionLabel.setMinimumSize(new Dimension(51, 45));
    descriptionLabel.setPreferredSize(new Dimension(400, 45));
    GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
    gridBagConstraints4.gridx = 0;
    gridBagConstraints4.gridy = 0;
    gridBagConstraints4.fill = GridBagConstraints.BOTH;
    gridBagConstraints4.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints4.weightx = 1.0;
    gridBagConstraints4.weighty = 1.0;
    gridBagConstraints4.insets = new Insets(0, 2, 2, 2);
    bottomPanel.add(descriptionLabel, gridBagConstraints4);

    // The icon columns have no weightx, so all spare width goes to the description and the icons
    // sit at the bottom, to its right.
    GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
    gridBagConstraints5.gridx = 1;
    gridBagConstraints5.gridy = 0;
    gridBagConstraints5.anchor = GridBagConstraints.SOUTHWEST;
    gridBagConstraints5.weighty = 1.0;
    gridBagConstraints5.insets = new Insets(0, 2, 2, 2);
    bottomPanel.add(firstIconLabel, gridBagConstraints5);

    GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
    gridBagConstraints6.gridx = 2;
    gridBagConstraints6.gridy = 0;
    gridBagConstraints6.anchor = GridBagConstraints.SOUTHWEST;
    gridBagConstraints6.weighty = 1.0;
    gridBagConstraints6.insets = new Insets(0, 2, 2, 2);
    bottomPanel.add(secondIconLabel, gridBagConstraints6);

    GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
    gridBagConstraints7.gridx = 0;
    gridBagConstraints7.gridy = 2;
    gridBagConstraints7.fill = GridBagConstraints.BOTH;
    gridBagConstraints7.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints7.weightx = 1.0;
    gridBagConstraints7.weighty = 1.0;
    add(bottomPanel, gridBagConstraints7);

  }

}
