/*
 * Builds a fixed-size panel of four labels explaining why one entry of a show cannot be recorded.
 * The constructor lays out placeholder texts. ā(I, int) then looks up the entry by index and fills
 * the header, conflict, time and summary labels with HTML built in one reused StringBuffer. It
 * also retitles the summary's border and finally keeps the show. The date format is static, so
 * every instance of this panel shares it.
 */
package velneto.ReplayUI.H;

import velneto.TVGuide.I;
import velneto.TVGuide.K;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.SimpleDateFormat;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

public class k extends JPanel {
    /**
     * Prints the abbreviated weekday, then month/day without leading zeros, the literal word at
     * (quoted so it is not read as a pattern letter), and a 12-hour time with AM/PM.
     */
    static SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, M/d 'at' h:mm a");
    /**
     * Null until ā(I, int) completes; afterwards it holds the show last displayed.
     */
    I show = null;
    private JLabel headerLabel;
    private JLabel timeLabel;
    private JLabel summaryLabel;
    private JLabel conflictLabel;

    public k() {
      initComponents();
    }

    public void ā(I show, int conflictIndex) {
      StringBuffer sb = new StringBuffer();
      K record = show.Č(conflictIndex);
      I conflictWith = record.ą();


      sb.append("<html>Cannot be recorded on ReplayTV <B>");
      sb.append(record.ā().ə());
      sb.append("</B> due to conflicts");
      sb.append("</html>");
      headerLabel.setText(sb.toString());

      // setLength(0) empties the buffer so the same object builds the next label's text; without
      // it the header HTML would be prefixed to the conflict text.
      sb.setLength(0);
      sb.append("<html>Conflict is <B>");
      sb.append(conflictWith.Ě());
      // The ": " separator and the second part are added only when ĥ() is non-empty, so an empty
      // value leaves just the Ě() text in bold. ĥ() must not be null, since its length is read.
      if (conflictWith.ĥ().length() != 0) {
        sb.append(": ");
        sb.append(conflictWith.ĥ());
      }
      sb.append("</B></html>");

      conflictLabel.setText(sb.toString());



      // The cast relies on initComponents having given summaryLabel a TitledBorder; the title is
      // changed in place on that border object.
      TitledBorder border = (TitledBorder)summaryLabel.getBorder();
      border.setTitle("Replay Channel \"" + record.Ă().getName() + "\" ");

      sb.setLength(0);
      // The time label ends up as "<formatted Ł()> on <Ļ().Ĕ()> (<Ļ().ď()>)".
      sb.append(dateFormat.format(conflictWith.Ł()));
      sb.append(" on ");
      sb.append(conflictWith.Ļ().Ĕ());
      sb.append(" (");
      sb.append(conflictWith.Ļ().ď());
      sb.append(")");

      timeLabel.setText(sb.toString());
      // Wrapping in html tags makes the label render the text as HTML, which lets long summaries
      // wrap inside the label instead of being cut off on one line.
      summaryLabel.setText("<html>" +  record.Ă().getReplayChannelInfo().ć() + "</html>");

      // Stored last, so show keeps its previous value if any lookup above throws.
      this.show = show;
    }

    /**
     * The grid rows are header 0, conflict 1, time 2 and summary 3. Only the summary has a weighty
     * of 1.0, so it takes any extra height. The texts set here are placeholders that ā(I, int)
     * overwrites.
     */
    private void initComponents()
    {
        headerLabel = new JLabel();
        summaryLabel = new JLabel();
        timeLabel = new JLabel();
        conflictLabel = new JLabel();

        //======== this ========
        setLayout(new GridBagLayout());
        // Minimum and preferred sizes are both 400 by 130, so a layout that honours these hints
        // keeps the panel at that size.
        setMinimumSize(new Dimension(400, 130));
        setPreferredSize(new Dimension(400, 130));

        //---- headerLabel ----
        headerLabel.setFont(new Font("SansSerif", Font.PLAIN, 12));
        headerLabel.setText("Cannot be recorded on ReaplyTV Media Room due to conflicts");
        add(headerLabel, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 6, 0, 6), 0, 0));

        //---- summaryLabel ----
        summaryLabel.setFont(new Font("SansSerif", Font.PLAIN, 10));
        summaryLabel.setText("<html>Replay Channel Titled \"Bobs the Man\" will record The Simpsons everyday at 5PM on channel 14 (WKBD) and keep 4 episodes (2 alrady recorded)</html>\n");
        summaryLabel.setVerticalAlignment(SwingConstants.TOP);
        summaryLabel.setBorder(new TitledBorder(null, "Replay Channel Summary", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("SansSerif", Font.BOLD, 12)));
        // The maximum is effectively unbounded in both directions, so under BOTH fill the label
        // can grow with the panel; its minimum and preferred size is 200 by 200.
        summaryLabel.setMaximumSize(new Dimension(Integer.MAX_VALUE, 99999));
        summaryLabel.setMinimumSize(new Dimension(200, 200));
        summaryLabel.setPreferredSize(new Dimension(200, 200));
        add(summaryLabel, new GridBagConstraints(0, 3, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(4, 4, 4, 6), 0, 0));

        //---- timeLabel ----
        timeLabel.setFont(new Font("SansSerif", Font.PLAIN, 10));
        timeLabel.setText("at Tues, 6/9 at 9:30 PM (2 hours) on Channel 2 (WKBD)");
        add(timeLabel, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 6, 0, 6), 0, 0));

        //---- conflictLabel ----
        conflictLabel.setFont(new Font("SansSerif", Font.PLAIN, 12));
        conflictLabel.setText("Conflicts with The Simpsons: Bart Star");
        add(conflictLabel, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 6, 0, 6), 0, 0));
    }
}
