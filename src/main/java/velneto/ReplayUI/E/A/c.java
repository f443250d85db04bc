/*
 * Builds a Swing panel on which the user picks either a repeat interval in minutes or one time of
 * day, plus a set of weekdays. ā fills the controls once, using values it gets through settings.Ă
 * under fixed key names. The two radio buttons share modeGroup and both call updateEnabled, so
 * only the inputs for the chosen mode can be edited. ă checks the weekdays and the chosen mode's
 * input. Only when every check passes does it write the interval or parsed time and a weekday bit
 * mask to a schdEvent, and the same key names to settings through settings.ā.
 */
package velneto.ReplayUI.E.A;

import velneto.ReplayUI.Util.UIUtils;
import velneto.Scheduler.queue.schdEvent;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

public class c extends g
{
    /**
     * Pattern that the once-a-day branch of ă parses against; a string such as "9:45 PM" matches
     * it, because hh also accepts a one-digit hour when parsing. Locale.ENGLISH makes the AM/PM
     * markers match the "AM" and "PM" items of ampmBox whatever the default locale is. With no
     * date fields, the parsed Date carries only the time of day, on 1 January 1970 in the default
     * time zone.
     */
    DateFormat timeFormat = new SimpleDateFormat("hh:mm aa", Locale.ENGLISH);

    /**
     * Set once ā has filled the controls, so later ā calls do not replace the user's edits with
     * stored values.
     */
    boolean loaded = false;

    private JComboBox ampmBox;

    private JTextField intervalField;

    JPanel daysPanel;

    private JCheckBox friBox;

    private JComboBox hoursBox;

    private JLabel intervalUnitLabel;

    private JLabel sunLabel;

    private JLabel monLabel;

    private JLabel tueLabel;

    private JLabel wedLabel;

    private JLabel thuLabel;

    private JLabel friLabel;

    private JLabel satLabel;

    private JLabel colonLabel;

    private JComboBox tenMinutesBox;

    private JCheckBox sunBox;

    private JPanel intervalPanel;

    JRadioButton everyRadio;

    private JCheckBox satBox;

    private JCheckBox monBox;

    private JComboBox minutesBox;

    private JCheckBox tueBox;

    private ButtonGroup modeGroup;

    private JPanel timeOfDayPanel;

    JRadioButton onceRadio;

    JPanel timePanel;

    private JCheckBox thuBox;

    private JCheckBox wedBox;

    /**
     * what the task does, worded to follow "to", as the error messages say it
     */
    String what = "delete shows";
    /**
     * Used as the title of the empty-interval error only; the other interval errors in ă pass
     * their own titles.
     */
    String intervalTitle = "Select Delete Show Interval";

    /**
     * The help text uses <BR><P> breaks as an HTML fragment, and "delete shows" is passed as the
     * verb for the error messages.
     */
    public c()
    {
        this("Choose how often to delete shows or the time of day and what days in the week "
                + "you want VelneTo to scan for shows to delete.<BR><P>"
                + "Times are in 12 hour, AM/PM format (i.e. 9:15 AM or 11:30 PM).<BR><P>" + "Days of the week allow you to delete shows only "
                + "on days you choose.", "delete shows");
    }

    /**
     * Only the help text and the verb vary between callers; the border titles and radio labels set
     * in initComponents stay fixed whatever is passed here.
     */
    c(String text, String what)
    {
        super("Choose time of day", text);
        this.what = what;

        // The controls exist only after this call, and ā, ă and updateEnabled all dereference
        // them.
        initComponents();
    }

    /**
     * Creates every control and then lays them out. timePanel goes in row 0 of this panel's
     * GridBagLayout and daysPanel in row 1, so the time choices appear above the weekdays even
     * though they are built second.
     */
    private void initComponents()
    {
        modeGroup = new ButtonGroup();
        daysPanel = new JPanel();
        sunLabel = new JLabel();
        monLabel = new JLabel();
        tueLabel = new JLabel();
        wedLabel = new JLabel();
        thuLabel = new JLabel();
        friLabel = new JLabel();
        satLabel = new JLabel();
        sunBox = new JCheckBox();
        monBox = new JCheckBox();
        tueBox = new JCheckBox();
        wedBox = new JCheckBox();
        thuBox = new JCheckBox();
        friBox = new JCheckBox();
        satBox = new JCheckBox();
        timePanel = new JPanel();
        intervalPanel = new JPanel();
        everyRadio = new JRadioButton();
        intervalField = new JTextField();
        intervalUnitLabel = new JLabel();
        timeOfDayPanel = new JPanel();
        hoursBox = new JComboBox();
        colonLabel = new JLabel();
        tenMinutesBox = new JComboBox();
        minutesBox = new JComboBox();
        ampmBox = new JComboBox();
        onceRadio = new JRadioButton();

        setLayout(new GridBagLayout());

        // Two rows of seven. The seven labels are added first and fill row one, then the seven
        // check boxes fill row two in the same Sun-to-Sat order, so each box sits under its label;
        // changing the add order breaks that pairing. 24 is the horizontal gap between columns.
        daysPanel.setLayout(new GridLayout(2, 7, 24, 0));

        daysPanel.setBorder(new CompoundBorder(new TitledBorder(null, "Days of the Week to Delete Show(s)", TitledBorder.DEFAULT_JUSTIFICATION,
                TitledBorder.DEFAULT_POSITION, new Font("SansSerif", Font.BOLD, 12)), new EmptyBorder(new Insets(1, 10, 1, 10))));
        sunLabel.setFont(new Font("Dialog", Font.PLAIN, 12));
        sunLabel.setHorizontalAlignment(SwingConstants.CENTER);
        sunLabel.setText("Sun");
        sunLabel.setAlignmentX(0.5F);
        sunLabel.setHorizontalTextPosition(SwingConstants.CENTER);
        daysPanel.add(sunLabel);

        monLabel.setFont(new Font("Dialog", Font.PLAIN, 12));
        monLabel.setHorizontalAlignment(SwingConstants.CENTER);
        monLabel.setText("Mon");
        monLabel.setAlignmentX(0.5F);
        monLabel.setHorizontalTextPosition(SwingConstants.CENTER);
        daysPanel.add(monLabel);

        tueLabel.setFont(new Font("Dialog", Font.PLAIN, 12));
        tueLabel.setHorizontalAlignment(SwingConstants.CENTER);
        tueLabel.setText("Tue");
        tueLabel.setAlignmentX(0.5F);
        tueLabel.setHorizontalTextPosition(SwingConstants.CENTER);
        daysPanel.add(tueLabel);

        wedLabel.setFont(new Font("Dialog", Font.PLAIN, 12));
        wedLabel.setHorizontalAlignment(SwingConstants.CENTER);
        wedLabel.setText("Wed");
        wedLabel.setAlignmentX(0.5F);
        wedLabel.setHorizontalTextPosition(SwingConstants.CENTER);
        daysPanel.add(wedLabel);

        thuLabel.setFont(new Font("Dialog", Font.PLAIN, 12));
        thuLabel.setHorizontalAlignment(SwingConstants.CENTER);
        thuLabel.setText("Thu");
        thuLabel.setAlignmentX(0.5F);
        thuLabel.setHorizontalTextPosition(SwingConstants.CENTER);
        daysPanel.add(thuLabel);

        friLabel.setFont(new Font("Dialog", Font.PLAIN, 12));
        friLabel.setHorizontalAlignment(SwingConstants.CENTER);
        friLabel.setText("Fri");
        friLabel.setAlignmentX(0.5F);
        friLabel.setHorizontalTextPosition(SwingConstants.CENTER);
        daysPanel.add(friLabel);

        satLabel.setFont(new Font("Dialog", Font.PLAIN, 12));
        satLabel.setHorizontalAlignment(SwingConstants.CENTER);
        satLabel.setText("Sat");
        satLabel.setAlignmentX(0.5F);
        satLabel.setHorizontalTextPosition(SwingConstants.CENTER);
        daysPanel.add(satLabel);

        sunBox.setFont(new Font("Dialog", Font.PLAIN, 12));
        // Every day box starts checked. The first call to ā replaces these states from stored
        // values, and its fallback mask 127 also checks all seven.
        sunBox.setSelected(true);
        sunBox.setHorizontalAlignment(SwingConstants.CENTER);
        daysPanel.add(sunBox);

        monBox.setFont(new Font("Dialog", Font.PLAIN, 12));
        monBox.setSelected(true);
        monBox.setHorizontalAlignment(SwingConstants.CENTER);
        daysPanel.add(monBox);

        tueBox.setFont(new Font("Dialog", Font.PLAIN, 12));
        tueBox.setSelected(true);
        tueBox.setHorizontalAlignment(SwingConstants.CENTER);
        daysPanel.add(tueBox);

        wedBox.setFont(new Font("Dialog", Font.PLAIN, 12));
        wedBox.setSelected(true);
        wedBox.setHorizontalAlignment(SwingConstants.CENTER);
        daysPanel.add(wedBox);

        thuBox.setFont(new Font("Dialog", Font.PLAIN, 12));
        thuBox.setSelected(true);
        thuBox.setHorizontalAlignment(SwingConstants.CENTER);
        daysPanel.add(thuBox);

        friBox.setFont(new Font("Dialog", Font.PLAIN, 12));
        friBox.setSelected(true);
        friBox.setHorizontalAlignment(SwingConstants.CENTER);
        daysPanel.add(friBox);

        satBox.setFont(new Font("Dialog", Font.PLAIN, 12));
        satBox.setSelected(true);
        satBox.setHorizontalAlignment(SwingConstants.CENTER);
        daysPanel.add(satBox);

        GridBagConstraints gridBagConstraints2;

        gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        // Row 1 places the weekday panel below timePanel, which is added at row 0 at the end of
        // this method.
        gridBagConstraints2.gridy = 1;
        gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints2.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints2.insets = new Insets(16, 4, 4, 4);
        add(daysPanel, gridBagConstraints2);

        timePanel.setLayout(new GridBagLayout());

        timePanel.setBorder(new TitledBorder(null, "Time to Delete Show(s)", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION,
                new Font("SansSerif", Font.BOLD, 12)));

        intervalPanel.setLayout(new GridBagLayout());

        everyRadio.setFont(new Font("SansSerif", Font.PLAIN, 12));
        everyRadio.setText("Delete Every");
        // Until ā selects one, neither radio in modeGroup is selected, and every input stays
        // enabled because updateEnabled has not yet run.
        modeGroup.add(everyRadio);
        everyRadio.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                // Both radios route here, so a click on either re-runs updateEnabled against the
                // new selection.
                onModeChanged(evt);
            }
        });

        GridBagConstraints gridBagConstraints3;

        gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.gridx = 0;
        gridBagConstraints3.gridy = 0;
        gridBagConstraints3.anchor = GridBagConstraints.WEST;
        gridBagConstraints3.insets = new Insets(0, 4, 0, 0);
        intervalPanel.add(everyRadio, gridBagConstraints3);

        intervalField.setFont(new Font("SansSerif", Font.PLAIN, 12));
        intervalField.setMinimumSize(new Dimension(60, 19));
        intervalField.setPreferredSize(new Dimension(60, 19));

        GridBagConstraints gridBagConstraints4;

        gridBagConstraints4 = new GridBagConstraints();
        gridBagConstraints4.gridx = 1;
        gridBagConstraints4.gridy = 0;
        gridBagConstraints4.anchor = GridBagConstraints.WEST;
        gridBagConstraints4.insets = new Insets(0, 4, 0, 0);
        intervalPanel.add(intervalField, gridBagConstraints4);

        intervalUnitLabel.setFont(new Font("SansSerif", Font.PLAIN, 12));
        intervalUnitLabel.setText("minutes");

        GridBagConstraints gridBagConstraints5;

        gridBagConstraints5 = new GridBagConstraints();
        gridBagConstraints5.gridx = 2;
        gridBagConstraints5.gridy = 0;
        gridBagConstraints5.anchor = GridBagConstraints.WEST;
        // Weight 1.0 on the unit label takes all spare width in the row, which keeps the radio and
        // the 60-pixel field packed against the left edge.
        gridBagConstraints5.weightx = 1.0;
        gridBagConstraints5.insets = new Insets(0, 4, 0, 0);
        intervalPanel.add(intervalUnitLabel, gridBagConstraints5);

        GridBagConstraints gridBagConstraints6;

        gridBagConstraints6 = new GridBagConstraints();
        gridBagConstraints6.gridx = 0;
        gridBagConstraints6.gridy = 0;
        gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints6.anchor = GridBagConstraints.NORTHWEST;
        timePanel.add(intervalPanel, gridBagConstraints6);

        timeOfDayPanel.setLayout(new GridBagLayout());

        hoursBox.setFont(new Font("Dialog", Font.PLAIN, 12));
        // Index i holds hour i+1, so a stored index of 0 shows "1" and 11 shows "12".
        hoursBox.setModel(new DefaultComboBoxModel(new String[]
        { "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12" }));

        GridBagConstraints gridBagConstraints7;

        gridBagConstraints7 = new GridBagConstraints();
        gridBagConstraints7.gridx = 1;
        gridBagConstraints7.gridy = 0;
        gridBagConstraints7.insets = new Insets(4, 4, 4, 0);
        timeOfDayPanel.add(hoursBox, gridBagConstraints7);

        colonLabel.setText(":");

        GridBagConstraints gridBagConstraints8;

        gridBagConstraints8 = new GridBagConstraints();
        gridBagConstraints8.gridx = 2;
        gridBagConstraints8.gridy = 0;
        gridBagConstraints8.insets = new Insets(4, 2, 4, 0);
        timeOfDayPanel.add(colonLabel, gridBagConstraints8);

        tenMinutesBox.setFont(new Font("Dialog", Font.PLAIN, 12));
        // Tens digit of the minute, 0 to 5. Together with the units digit in minutesBox it spans
        // 00 to 59, so no out-of-range minute can be chosen.
        tenMinutesBox.setModel(new DefaultComboBoxModel(new String[]
        { "0", "1", "2", "3", "4", "5" }));

        GridBagConstraints gridBagConstraints4_3;

        gridBagConstraints4_3 = new GridBagConstraints();
        gridBagConstraints4_3.gridx = 3;
        gridBagConstraints4_3.gridy = 0;
        gridBagConstraints4_3.insets = new Insets(4, 2, 4, 0);
        timeOfDayPanel.add(tenMinutesBox, gridBagConstraints4_3);

        minutesBox.setFont(new Font("Dialog", Font.PLAIN, 12));
        minutesBox.setModel(new DefaultComboBoxModel(new String[]
        { "0", "1", "2", "3", "4", "5", "6", "7", "8", "9" }));

        GridBagConstraints gridBagConstraints4_4;

        gridBagConstraints4_4 = new GridBagConstraints();
        gridBagConstraints4_4.gridx = 4;
        gridBagConstraints4_4.gridy = 0;
        gridBagConstraints4_4.insets = new Insets(4, 4, 4, 0);
        timeOfDayPanel.add(minutesBox, gridBagConstraints4_4);

        ampmBox.setFont(new Font("Dialog", Font.PLAIN, 12));
        ampmBox.setModel(new DefaultComboBoxModel(new String[]
        { "AM", "PM" }));

        GridBagConstraints gridBagConstraints4_5;

        gridBagConstraints4_5 = new GridBagConstraints();
        gridBagConstraints4_5.gridx = 5;
        gridBagConstraints4_5.gridy = 0;
        gridBagConstraints4_5.anchor = GridBagConstraints.WEST;
        // The AM/PM box takes half of any spare width but is anchored west, so it stays next to
        // the minute digits.
        gridBagConstraints4_5.weightx = 0.5;
        gridBagConstraints4_5.insets = new Insets(4, 12, 4, 4);
        timeOfDayPanel.add(ampmBox, gridBagConstraints4_5);

        onceRadio.setFont(new Font("SansSerif", Font.PLAIN, 12));
        onceRadio.setText("Delete once a day at");
        modeGroup.add(onceRadio);
        onceRadio.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                onModeChanged(evt);
            }
        });

        GridBagConstraints gridBagConstraints10;

        gridBagConstraints10 = new GridBagConstraints();
        gridBagConstraints10.gridx = 0;
        gridBagConstraints10.gridy = 0;
        gridBagConstraints10.anchor = GridBagConstraints.WEST;
        gridBagConstraints10.insets = new Insets(0, 4, 0, 0);
        // onceRadio sits at column 0 of timeOfDayPanel, in front of the hour box at column 1, so
        // the label reads into the chosen time.
        timeOfDayPanel.add(onceRadio, gridBagConstraints10);

        GridBagConstraints gridBagConstraints12;

        gridBagConstraints12 = new GridBagConstraints();
        gridBagConstraints12.gridx = 0;
        gridBagConstraints12.gridy = 1;
        gridBagConstraints12.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints12.anchor = GridBagConstraints.NORTHWEST;
        // The time-of-day row goes in row 1 of timePanel, under the interval row in row 0.
        gridBagConstraints12.insets = new Insets(4, 0, 0, 0);
        timePanel.add(timeOfDayPanel, gridBagConstraints12);

        GridBagConstraints gridBagConstraints13;

        gridBagConstraints13 = new GridBagConstraints();
        gridBagConstraints13.gridx = 0;
        gridBagConstraints13.gridy = 0;
        gridBagConstraints13.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints13.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints13.insets = new Insets(0, 4, 4, 4);
        add(timePanel, gridBagConstraints13);

    }

    /**
     * The event is ignored; the current radio state alone decides which inputs are enabled.
     */
    private void onModeChanged(ActionEvent evt)
    {
        updateEnabled();
    }

    /**
     * Fills the controls from settings on the first call only, and always returns true. Unlike ā
     * in d and e, it does not return super.ā().
     */
    public boolean ā()
    {
        if (!loaded)
        {
            velneto.M.E settings = ā.Č();

            if (settings.Ă("USE_INTERVAL", false))
            {
                // Selecting through modeGroup clears the other radio, as a click would, but fires
                // no ActionEvent, so the listeners do not run here.
                modeGroup.setSelected(everyRadio.getModel(), true);
            } else
            {
                modeGroup.setSelected(onceRadio.getModel(), true);
            }

            // The interval text is filled even when once-a-day mode is selected, so switching to
            // the interval radio offers the stored value, with 60 passed as the fallback argument.
            intervalField.setText(String.valueOf(settings.Ă("INTERVAL_PERIOD", 60)));

            // one bit per weekday, Sunday is the lowest bit
            int days = settings.Ă("LAST_WEEK_DAYS", 127);

            // Each mask bit maps to one box: Sunday 1, Monday 2, up to Saturday 0x40. For example,
            // 42 = 2 + 8 + 0x20 checks only Monday, Wednesday and Friday, and 127 checks all
            // seven. Bits above 0x40 are ignored.
            sunBox.setSelected((days & 1) != 0);
            monBox.setSelected((days & 2) != 0);
            tueBox.setSelected((days & 4) != 0);
            wedBox.setSelected((days & 8) != 0);
            thuBox.setSelected((days & 0x10) != 0);
            friBox.setSelected((days & 0x20) != 0);
            satBox.setSelected((days & 0x40) != 0);

            // The time is stored as combo box indexes, not as text. With the fallback arguments
            // shown, hour index 5 is "6", tens index 3 is "3", units index 0 is "0" and AM/PM
            // index 0 is "AM", which shows 6:30 AM. An index outside a box's range makes
            // setSelectedIndex throw IllegalArgumentException.
            hoursBox.setSelectedIndex(settings.Ă("LAST_TIME_HOURS", 5));
            tenMinutesBox.setSelectedIndex(settings.Ă("LAST_TIME_TEN_MINUTES", 3));
            minutesBox.setSelectedIndex(settings.Ă("LAST_TIME_MINUTES", 0));
            ampmBox.setSelectedIndex(settings.Ă("LAST_TIME_AMPM", 0));

            // Needed because the modeGroup selection above fires none of the radios' listeners, so
            // the enabled states would not otherwise match the loaded mode.
            updateEnabled();

            // Set only after every control is filled, so an exception above leaves it false and
            // the next call loads again.
            loaded = true;

        }
        return true;
    }

    /**
     * With everyRadio selected, only the interval field is enabled; otherwise only the four time
     * boxes are. The radios themselves are never disabled, so the mode can always be switched.
     */
    void updateEnabled()
    {
        boolean model = everyRadio.isSelected();

        intervalField.setEnabled(model);

        hoursBox.setEnabled(!model);
        tenMinutesBox.setEnabled(!model);
        minutesBox.setEnabled(!model);
        ampmBox.setEnabled(!model);
    }

    /**
     * Returns false after showing a dialog on the first failed check. Every write to the event or
     * settings comes after the last check on its path, so a false return leaves both untouched.
     */
    public boolean ă()
    {
        velneto.M.E settings = ā.Č();
        schdEvent event = (schdEvent) ā.ď();

        int days = 0;

        // Builds the same bit mask that ā decodes; for example, Sunday and Saturday checked give 1
        // | 0x40 = 65.
        if (sunBox.isSelected()) days |= 1;
        if (monBox.isSelected()) days |= 2;
        if (tueBox.isSelected()) days |= 4;
        if (wedBox.isSelected()) days |= 8;
        if (thuBox.isSelected()) days |= 0x10;
        if (friBox.isSelected()) days |= 0x20;
        if (satBox.isSelected()) days |= 0x40;

        // Days are checked before the mode inputs, so with no day checked this is the only message
        // shown, whatever the interval field holds.
        if (days == 0)
        {
            JOptionPane.showMessageDialog(this, "You need to select at least one day in the week that "
                    + "VelneTo will " + what, "Select at least one day", JOptionPane.ERROR_MESSAGE);
            return false;
        }

        if (everyRadio.isSelected())
        {
            // This starting value never reaches the event: it is either replaced by the parsed
            // number or the method returns first.
            int INTERVAL_PERIOD = 60;

            // Trimming turns " 30 " into "30"; a field of only spaces becomes empty and gets the
            // missing-value message.
            String INTERVAL_TEXT = intervalField.getText().trim();

            if (INTERVAL_TEXT.length() == 0)
            {
                UIUtils.showError(this, "You supply the number of minutes between each attempt to " + what, intervalTitle);
                return false;
            }

            try
            {
                // Text such as "30m", or a number past int range such as "9999999999", throws
                // NumberFormatException, which the catch below reports as an invalid number.
                INTERVAL_PERIOD = Integer.parseInt(INTERVAL_TEXT);

            } catch (Exception e1)
            {
                UIUtils.showError(this, "You must supply a valid number of minutes between attempts to " + what, "Invalid interval");
                return false;
            }

            // 1440 minutes is 24 hours, so the longest gap is one day. Zero and negative numbers
            // parse without error and are rejected only here.
            if ((INTERVAL_PERIOD < 1) || (INTERVAL_PERIOD > 1440))
            {
                UIUtils.showError(this, "You must supply a number of minutes between 1 and 1440", "Out of range number");
                return false;
            }

            // The time is set to null and only the interval is given a value; the once-a-day
            // branch does the reverse, setting the interval to 0 and the time to a value.
            event.setTime(null);
            event.setPeriodicInterval(INTERVAL_PERIOD);

            settings.ā("USE_INTERVAL", true);
            // Only USE_INTERVAL and INTERVAL_PERIOD are written in this mode. The LAST_TIME_* keys
            // keep their earlier values, so ā can still restore the last accepted time of day.
            settings.ā("INTERVAL_PERIOD", INTERVAL_PERIOD);

        } else
        {
            // Joins the box values into the timeFormat pattern: hour "9", tens "4", units "5" and
            // "PM" give "9:45 PM". The tens and units digits are joined with no separator to form
            // the two-digit minute.
            String time = (String) hoursBox.getSelectedItem() + ":" + (String) tenMinutesBox.getSelectedItem() + (String) minutesBox.getSelectedItem() + " "
                    + (String) ampmBox.getSelectedItem();
            Date timeDate;

            try
            {
                // Every part comes from fixed combo items that fit timeFormat, so the
                // ParseException branch is reached only if the items and the pattern stop
                // matching.
                timeDate = timeFormat.parse(time);
            } catch (ParseException e1)
            {
                JOptionPane.showMessageDialog(this, "Please enter a valid time of day in AM/PM format (i.e. 9:45 PM)", "Invalid/illegal time found",
                        JOptionPane.ERROR_MESSAGE);
                return false;

            }

            event.setPeriodicInterval(0);
            event.setTime(timeDate);

            settings.ā("USE_INTERVAL", false);
            // Indexes rather than the parsed Date are stored, because ā restores these boxes
            // through setSelectedIndex.
            settings.ā("LAST_TIME_HOURS", hoursBox.getSelectedIndex());
            settings.ā("LAST_TIME_TEN_MINUTES", tenMinutesBox.getSelectedIndex());
            settings.ā("LAST_TIME_MINUTES", minutesBox.getSelectedIndex());
            settings.ā("LAST_TIME_AMPM", ampmBox.getSelectedIndex());
        }

        // Written on both mode paths, after the mode-specific values; the same mask goes into
        // LAST_WEEK_DAYS, which ā decodes.
        event.setDaysOfWeek(days);
        settings.ā("LAST_WEEK_DAYS", days);

        return true;
    }
}
