package velneto.ReplayUI.E.A;

import java.awt.Font;
import java.awt.Insets;

import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

/**
 * Wizard page that sets when a task runs, either every N minutes or once a day at a chosen time,
 * limited to the checked weekdays: the delete wizard's page c, with the activity ("run the
 * command", "export shows", ...) named in its texts.
 */
public class l extends c
{
    public l()
    {
        this("run the command");
    }

    public l(String what)
    {
        super("Choose how often to " + what + " or the time of day and what days in the week "
                + "you want VelneTo to " + what + ".<BR><P>"
                + "Times are in 12 hour, AM/PM format (i.e. 9:15 AM or 11:30 PM).<BR><P>" + "Days of the week allow you to " + what + " only "
                + "on days you choose.", what);
        intervalTitle = "Select Interval";
        daysPanel.setBorder(new CompoundBorder(new TitledBorder(null, "Days of the Week to Run", TitledBorder.DEFAULT_JUSTIFICATION,
                TitledBorder.DEFAULT_POSITION, new Font("SansSerif", Font.BOLD, 12)), new EmptyBorder(new Insets(1, 10, 1, 10))));
        timePanel.setBorder(new TitledBorder(null, "Time to Run", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION,
                new Font("SansSerif", Font.BOLD, 12)));
        everyRadio.setText("Run Every");
        onceRadio.setText("Run once a day at");
    }
}
