/*
 * Shows one recording entry of a show as a two-label panel: a header saying it is scheduled, and a
 * bordered summary. The constructor builds the layout with placeholder texts, and ā(I, int)
 * replaces them.
 */
package velneto.ReplayUI.H;

import velneto.TVGuide.I;
import velneto.TVGuide.K;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

public class l extends JPanel {
    I show = null;
    private JLabel headerLabel;
    private JLabel summaryLabel;

    public l() {
      initComponents();
    }

    /**
     * Unlike k, which uses Č(), the record here is looked up with ċ(index). The show
     * field is assigned only after every label has been set.
     */
    public void ā(I show1, int index) {
      StringBuffer sb = new StringBuffer();
      K record;

      record = show1.ċ(index);
      sb.append("<html>Scheduled to record on ReplayTV <B>");
      sb.append(record.ā().ə());
      sb.append("</B>");
      // Any non-zero Ą() adds the red marker, and the value itself is not shown: 0 gives only the
      // bold text, while 1 or 2 both add "(Conflicts!)".
      if (record.Ą() != 0)
        sb.append(" <B><font color=#AA0000>(Conflicts!)</font></B>");
      sb.append("</html>");

      headerLabel.setText(sb.toString());

      // The cast relies on the TitledBorder installed on summaryLabel by initComponents; only its
      // title text changes here.
      TitledBorder border = (TitledBorder)summaryLabel.getBorder();
      border.setTitle("Replay Channel \"" + record.Ă().getName() + "\" ");

      summaryLabel.setText("<html>" + record.Ă().getReplayChannelInfo().ć() + "</html>");

      show = show1;
    }

    private void initComponents()
    {
        headerLabel = new JLabel();
        summaryLabel = new JLabel();

        //======== this ========
        setLayout(new GridBagLayout());
        // The background is set on this panel; the conflict panel k sets none and keeps the
        // default.
        setBackground(new Color(186, 177, 156));
        // 25 pixels shorter than k's 130, since only two rows are laid out.
        setMinimumSize(new Dimension(400, 105));
        setPreferredSize(new Dimension(400, 105));

        //---- headerLabel ----
        headerLabel.setFont(new Font("SansSerif", Font.PLAIN, 12));
        headerLabel.setText("Scheduled to record on ReplayTV Media Room (There are conflicts)");
        add(headerLabel, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 6, 0, 6), 0, 0));

        //---- summaryLabel ----
        summaryLabel.setFont(new Font("SansSerif", Font.PLAIN, 10));
        summaryLabel.setText("<html>Replay Channel Titled \"Bobs the Man\" will record The Simpsons everyday at 5PM on channel 14 (WKBD) and keep 4 episodes (2 alrady recorded)</html>\n");
        summaryLabel.setVerticalAlignment(SwingConstants.TOP);
        summaryLabel.setBorder(new TitledBorder(null, "Replay Channel Summary", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("SansSerif", Font.BOLD, 12)));
        summaryLabel.setMaximumSize(new Dimension(Integer.MAX_VALUE, 99999));
        summaryLabel.setMinimumSize(new Dimension(200, 200));
        summaryLabel.setPreferredSize(new Dimension(200, 200));
        // Row 1 with weighty 1.0 takes all extra height below the header, which has weighty 0.
        add(summaryLabel, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(4, 4, 4, 6), 0, 0));
    }
}
