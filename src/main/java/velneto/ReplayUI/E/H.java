/*
 * Builds a tabbed Swing form for viewing and editing the schedule settings of one C task. The form
 * has a Basics tab, an Advanced tab and a third tab titled "Actions" that holds an E instance.
 * ā(C) stores the task, and updateFromTask copies each setting into the widgets and sets which
 * inputs are enabled. Radio and checkbox listeners then keep the inputs enabled to match the
 * user's choices. save() and check() both run ā(boolean), which validates the form section by
 * section, stopping at the first error; save() also writes each section to the task as it passes.
 * A task must be set before save or check can succeed, because ā(boolean) returns false while task
 * is null.
 */
package velneto.ReplayUI.E;

import velneto.ReplayUI.Util.UIUtils;
import velneto.Scheduler.C;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;

/**
 * The panel uses BorderLayout, and the tabbed pane fills its centre. All editing state lives in
 * the widgets until ā(boolean) copies it to the task.
 */
public class H extends JPanel {
    /**
     * Holds the task being edited. It is null until ā(C) is called, and updateFromTask and
     * ā(boolean) return at once while it is null.
     */
    C task = null;
    /**
     * Created as a field initializer, so it exists before the constructor body runs. The
     * constructor adds it as the last tab, and updateFromTask passes the current task to it on
     * each refresh.
     */
    E ć = new E();
    /**
     * Serves both as the type combo's model and as the table updateFromTask searches, so an index
     * in the combo is an index here. Index 0 is the default type, which ā(boolean) stores as a
     * null tag.
     */
    String[] taskTypes = {"Normal", "Startup", "Shutdown"};
    
    /**
     * Builds the widgets first and then appends the Actions tab. The result is three tabs: Basics
     * at index 0, Advanced at 1 and Actions at 2.
     */
    public H() {
        // Sets a global UIManager default before initComponents creates the tabbed pane, so the
        // pane picks up this selected-tab colour when its UI is installed. Tabbed panes created
        // later anywhere in the program read the same default.
        UIManager.put("TabbedPane.selected", new Color(204,204,204));
        initComponents();
        // Runs after initComponents because tabbedPane is still null before that call.
        tabbedPane.add(ć, "Actions");
    }
    
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {
        // Every widget field is constructed in one block before any is configured. The anonymous
        // listeners below refer to other fields, such as the combos and text fields, so those must
        // already exist.
        dateGroup = new ButtonGroup();
        timeGroup = new ButtonGroup();
        dayOfMonthGroup = new ButtonGroup();
        monthGroup = new ButtonGroup();
        tabbedPane = new JTabbedPane();
        basicsPanel = new JPanel();
        taskControlPanel = new JPanel();
        enabledCheck = new JCheckBox();
        descriptionField = new JTextField();
        descriptionLabel = new JLabel();
        scheduledDatesPanel = new JPanel();
        anyDateRadio = new JRadioButton();
        runOnlyOnDateRadio = new JRadioButton();
        runOnlyFromDateRadio = new JRadioButton();
        startDateField = new JTextField();
        untilDateLabel = new JLabel();
        endDateField = new JTextField();
        singleDateField = new JTextField();
        timeOfDayPanel = new JPanel();
        anytimeRadio = new JRadioButton();
        runOnlyAtRadio = new JRadioButton();
        runOnlyFromTimeRadio = new JRadioButton();
        startTimeField = new JTextField();
        untilTimeLabel = new JLabel();
        endTimeField = new JTextField();
        singleTimeField = new JTextField();
        daysOfWeekPanel = new JPanel();
        sundayCheck = new JCheckBox();
        mondayCheck = new JCheckBox();
        tuesdayCheck = new JCheckBox();
        wednesdayCheck = new JCheckBox();
        thursdayCheck = new JCheckBox();
        fridayCheck = new JCheckBox();
        saturdayCheck = new JCheckBox();
        dayOfMonthPanel = new JPanel();
        anyDayRadio = new JRadioButton();
        runOnlyOnDayRadio = new JRadioButton();
        runOnlyFromDayRadio = new JRadioButton();
        dayCombo = new JComboBox();
        startDayCombo = new JComboBox();
        toDayLabel = new JLabel();
        endDayCombo = new JComboBox();
        monthPanel = new JPanel();
        anyMonthRadio = new JRadioButton();
        runOnlyDuringRadio = new JRadioButton();
        runOnlyFromMonthRadio = new JRadioButton();
        monthCombo = new JComboBox();
        startMonthCombo = new JComboBox();
        endMonthCombo = new JComboBox();
        toMonthLabel = new JLabel();
        lastRunLabel = new JLabel();
        advancedPanel = new JPanel();
        taskCountPanel = new JPanel();
        limitCheck = new JCheckBox();
        limitField = new JTextField();
        countLabel = new JLabel();
        resetButton = new JButton();
        taskTypePanel = new JPanel();
        taskTypeLabel = new JLabel();
        typeCombo = new JComboBox();
        spacerLabel = new JLabel();
        periodicPanel = new JPanel();
        periodicCheck = new JCheckBox();
        periodicField = new JTextField();
        minutesLabel = new JLabel();

        // The tabbed pane is added at CENTER at the end of this method, so it takes all the
        // panel's space.
        setLayout(new BorderLayout());

        // A style of 0 is Font.PLAIN. Most labels and buttons use a 12-point Dialog font, while
        // the text fields use 10 points.
        tabbedPane.setFont(new Font("Dialog", 0, 12));
        basicsPanel.setLayout(new GridBagLayout());

        taskControlPanel.setLayout(new GridBagLayout());

        taskControlPanel.setBorder(new TitledBorder("Task Control"));
        enabledCheck.setFont(new Font("Dialog", 0, 12));
        enabledCheck.setMnemonic('E');
        // Starts ticked. updateFromTask overwrites this from the task's enabled flag.
        enabledCheck.setSelected(true);
        enabledCheck.setText("Enabled");
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.insets = new Insets(0, 4, 0, 0);
        taskControlPanel.add(enabledCheck, gridBagConstraints1);

        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 2;
        gridBagConstraints2.gridy = 0;
        gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints2.anchor = GridBagConstraints.WEST;
        gridBagConstraints2.weightx = 1.0;
        gridBagConstraints2.insets = new Insets(0, 4, 0, 4);
        // Sits in column 2 with weightx 1.0, so it takes all extra width in the row while the
        // checkbox and label keep their preferred sizes.
        taskControlPanel.add(descriptionField, gridBagConstraints2);

        descriptionLabel.setFont(new Font("Dialog", 0, 12));
        descriptionLabel.setText("Description");
        GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.gridx = 1;
        gridBagConstraints3.gridy = 0;
        gridBagConstraints3.anchor = GridBagConstraints.EAST;
        gridBagConstraints3.insets = new Insets(0, 4, 0, 0);
        taskControlPanel.add(descriptionLabel, gridBagConstraints3);

        GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
        gridBagConstraints4.gridx = 0;
        gridBagConstraints4.gridy = 0;
        gridBagConstraints4.gridwidth = 2;
        gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints4.anchor = GridBagConstraints.EAST;
        gridBagConstraints4.weightx = 1.0;
        gridBagConstraints4.insets = new Insets(4, 4, 0, 4);
        // taskControlPanel spans both columns of row 0 in basicsPanel. The panels below form a
        // two-column grid: dates and times in row 1, days of the week across row 2, months and
        // days of the month in row 3, and the last-run label in row 4.
        basicsPanel.add(taskControlPanel, gridBagConstraints4);

        scheduledDatesPanel.setLayout(new GridBagLayout());

        scheduledDatesPanel.setBorder(new TitledBorder("Scheduled Dates"));
        anyDateRadio.setFont(new Font("Dialog", 0, 12));
        anyDateRadio.setMnemonic('d');
        anyDateRadio.setSelected(true);
        anyDateRadio.setText("Run on any date");
        // The ButtonGroup lets only one date mode be selected at a time. Selecting through the
        // group in updateFromTask fires no ActionEvent, so that method sets field enablement
        // itself rather than relying on these listeners.
        dateGroup.add(anyDateRadio);
        // Each listener forwards the click to a named handler. An ActionEvent comes from a user
        // click, not from a model change made in code.
        anyDateRadio.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                anyDateSelected(evt);
            }
        });

        GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
        gridBagConstraints5.gridx = 0;
        gridBagConstraints5.gridy = 0;
        gridBagConstraints5.gridwidth = 5;
        gridBagConstraints5.fill = GridBagConstraints.BOTH;
        gridBagConstraints5.anchor = GridBagConstraints.WEST;
        gridBagConstraints5.insets = new Insets(0, 4, 0, 0);
        scheduledDatesPanel.add(anyDateRadio, gridBagConstraints5);

        runOnlyOnDateRadio.setFont(new Font("Dialog", 0, 12));
        runOnlyOnDateRadio.setText("Run only on");
        dateGroup.add(runOnlyOnDateRadio);
        runOnlyOnDateRadio.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                runOnlyOnDateSelected(evt);
            }
        });

        GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
        gridBagConstraints6.gridx = 0;
        gridBagConstraints6.gridy = 1;
        gridBagConstraints6.fill = GridBagConstraints.BOTH;
        gridBagConstraints6.anchor = GridBagConstraints.WEST;
        gridBagConstraints6.insets = new Insets(0, 4, 0, 0);
        scheduledDatesPanel.add(runOnlyOnDateRadio, gridBagConstraints6);

        runOnlyFromDateRadio.setFont(new Font("Dialog", 0, 12));
        runOnlyFromDateRadio.setText("Run only from");
        dateGroup.add(runOnlyFromDateRadio);
        runOnlyFromDateRadio.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                runOnlyFromDateSelected(evt);
            }
        });

        GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
        gridBagConstraints7.gridx = 0;
        // Rows 2 and 3 of this panel are empty, and GridBagLayout gives empty rows no height, so
        // the range row sits directly under the single-date row.
        gridBagConstraints7.gridy = 4;
        gridBagConstraints7.fill = GridBagConstraints.BOTH;
        gridBagConstraints7.anchor = GridBagConstraints.WEST;
        gridBagConstraints7.insets = new Insets(0, 4, 0, 0);
        scheduledDatesPanel.add(runOnlyFromDateRadio, gridBagConstraints7);

        startDateField.setFont(new Font("Dialog", 0, 10));
        // GridBagLayout falls back to minimum sizes when the panel is narrower than its preferred
        // width. The 70-pixel minimum keeps the field from collapsing to nothing.
        startDateField.setMinimumSize(new Dimension(70, 21));
        startDateField.setPreferredSize(new Dimension(84, 21));
        GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
        gridBagConstraints8.gridx = 1;
        gridBagConstraints8.gridy = 4;
        // The start field spans columns 1 to 3, the "until" label takes column 4 and the end field
        // column 5. These columns line up with the single-date field above, which also starts at
        // column 1.
        gridBagConstraints8.gridwidth = 3;
        gridBagConstraints8.insets = new Insets(0, 2, 0, 0);
        scheduledDatesPanel.add(startDateField, gridBagConstraints8);

        untilDateLabel.setFont(new Font("Dialog", 0, 12));
        untilDateLabel.setText("until");
        GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
        gridBagConstraints9.gridx = 4;
        gridBagConstraints9.gridy = 4;
        gridBagConstraints9.insets = new Insets(0, 2, 0, 2);
        scheduledDatesPanel.add(untilDateLabel, gridBagConstraints9);

        endDateField.setFont(new Font("Dialog", 0, 10));
        endDateField.setMinimumSize(new Dimension(70, 21));
        endDateField.setPreferredSize(new Dimension(84, 21));
        GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
        gridBagConstraints10.gridx = 5;
        gridBagConstraints10.gridy = 4;
        gridBagConstraints10.anchor = GridBagConstraints.EAST;
        gridBagConstraints10.insets = new Insets(0, 2, 0, 4);
        scheduledDatesPanel.add(endDateField, gridBagConstraints10);

        singleDateField.setFont(new Font("Dialog", 0, 10));
        singleDateField.setMinimumSize(new Dimension(70, 21));
        singleDateField.setPreferredSize(new Dimension(84, 21));
        GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
        gridBagConstraints11.gridx = 1;
        gridBagConstraints11.gridy = 1;
        gridBagConstraints11.gridwidth = 3;
        gridBagConstraints11.insets = new Insets(0, 2, 0, 0);
        scheduledDatesPanel.add(singleDateField, gridBagConstraints11);

        GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
        gridBagConstraints12.gridx = 0;
        gridBagConstraints12.gridy = 1;
        gridBagConstraints12.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints12.anchor = GridBagConstraints.EAST;
        // weightx 0.5 here and on the time panel splits any extra width of basicsPanel evenly
        // between the two columns of row 1.
        gridBagConstraints12.weightx = 0.5;
        gridBagConstraints12.insets = new Insets(4, 4, 0, 0);
        basicsPanel.add(scheduledDatesPanel, gridBagConstraints12);

        timeOfDayPanel.setLayout(new GridBagLayout());

        timeOfDayPanel.setBorder(new TitledBorder("Scheduled Time of Day"));
        anytimeRadio.setFont(new Font("Dialog", 0, 12));
        anytimeRadio.setMnemonic('t');
        // This is the initial choice in the time group. The time fields are not disabled here; the
        // handlers and updateFromTask set their enabled state.
        anytimeRadio.setSelected(true);
        anytimeRadio.setText("Run anytime");
        timeGroup.add(anytimeRadio);
        anytimeRadio.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                anytimeSelected(evt);
            }
        });

        GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
        gridBagConstraints13.gridx = 0;
        gridBagConstraints13.gridy = 0;
        gridBagConstraints13.anchor = GridBagConstraints.WEST;
        gridBagConstraints13.insets = new Insets(2, 4, 0, 0);
        // The radios stack in column 0. The single-time field shares row 1 and the range fields
        // share row 2.
        timeOfDayPanel.add(anytimeRadio, gridBagConstraints13);

        runOnlyAtRadio.setFont(new Font("Dialog", 0, 12));
        runOnlyAtRadio.setText("Run only at");
        timeGroup.add(runOnlyAtRadio);
        runOnlyAtRadio.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                runOnlyAtSelected(evt);
            }
        });

        GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
        gridBagConstraints14.gridx = 0;
        gridBagConstraints14.gridy = 1;
        gridBagConstraints14.anchor = GridBagConstraints.WEST;
        gridBagConstraints14.insets = new Insets(0, 4, 0, 0);
        timeOfDayPanel.add(runOnlyAtRadio, gridBagConstraints14);

        runOnlyFromTimeRadio.setFont(new Font("Dialog", 0, 12));
        runOnlyFromTimeRadio.setText("Run only from");
        timeGroup.add(runOnlyFromTimeRadio);
        runOnlyFromTimeRadio.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                runOnlyFromTimeSelected(evt);
            }
        });

        GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
        gridBagConstraints15.gridx = 0;
        gridBagConstraints15.gridy = 2;
        gridBagConstraints15.anchor = GridBagConstraints.WEST;
        gridBagConstraints15.insets = new Insets(0, 4, 0, 0);
        timeOfDayPanel.add(runOnlyFromTimeRadio, gridBagConstraints15);

        startTimeField.setFont(new Font("Dialog", 0, 10));
        startTimeField.setMinimumSize(new Dimension(70, 21));
        startTimeField.setPreferredSize(new Dimension(84, 21));
        GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
        gridBagConstraints16.gridx = 1;
        gridBagConstraints16.gridy = 2;
        gridBagConstraints16.anchor = GridBagConstraints.WEST;
        gridBagConstraints16.insets = new Insets(0, 2, 0, 0);
        // In this panel the "until" label is in column 3 and the end field in column 4, leaving
        // column 2 empty, so it takes no width.
        timeOfDayPanel.add(startTimeField, gridBagConstraints16);

        untilTimeLabel.setFont(new Font("Dialog", 0, 12));
        untilTimeLabel.setText("until");
        GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
        gridBagConstraints17.gridx = 3;
        gridBagConstraints17.gridy = 2;
        gridBagConstraints17.anchor = GridBagConstraints.WEST;
        gridBagConstraints17.insets = new Insets(0, 2, 0, 2);
        timeOfDayPanel.add(untilTimeLabel, gridBagConstraints17);

        endTimeField.setFont(new Font("Dialog", 0, 10));
        endTimeField.setMinimumSize(new Dimension(70, 21));
        endTimeField.setPreferredSize(new Dimension(84, 21));
        GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
        gridBagConstraints18.gridx = 4;
        gridBagConstraints18.gridy = 2;
        gridBagConstraints18.anchor = GridBagConstraints.WEST;
        gridBagConstraints18.insets = new Insets(0, 2, 0, 0);
        timeOfDayPanel.add(endTimeField, gridBagConstraints18);

        singleTimeField.setFont(new Font("Dialog", 0, 10));
        singleTimeField.setMinimumSize(new Dimension(70, 21));
        singleTimeField.setPreferredSize(new Dimension(84, 21));
        GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
        gridBagConstraints19.gridx = 1;
        gridBagConstraints19.gridy = 1;
        gridBagConstraints19.anchor = GridBagConstraints.WEST;
        gridBagConstraints19.insets = new Insets(0, 2, 0, 0);
        timeOfDayPanel.add(singleTimeField, gridBagConstraints19);

        GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
        gridBagConstraints20.gridx = 1;
        gridBagConstraints20.gridy = 1;
        gridBagConstraints20.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints20.anchor = GridBagConstraints.WEST;
        gridBagConstraints20.weightx = 0.5;
        gridBagConstraints20.insets = new Insets(4, 4, 0, 4);
        basicsPanel.add(timeOfDayPanel, gridBagConstraints20);

        daysOfWeekPanel.setLayout(new GridBagLayout());

        daysOfWeekPanel.setBorder(new TitledBorder("Scheduled Days of the Week"));
        sundayCheck.setFont(new Font("Dialog", 0, 12));
        // Only Sunday gets a mnemonic here. The checkboxes fill columns 0 to 6 in calendar order,
        // matching the bit order of the day mask.
        sundayCheck.setMnemonic('S');
        sundayCheck.setText("Sunday");
        GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
        gridBagConstraints21.gridx = 0;
        gridBagConstraints21.gridy = 0;
        gridBagConstraints21.anchor = GridBagConstraints.WEST;
        gridBagConstraints21.insets = new Insets(0, 4, 0, 0);
        daysOfWeekPanel.add(sundayCheck, gridBagConstraints21);

        mondayCheck.setFont(new Font("Dialog", 0, 12));
        mondayCheck.setText("Monday");
        GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
        gridBagConstraints22.gridx = 1;
        gridBagConstraints22.gridy = 0;
        gridBagConstraints22.anchor = GridBagConstraints.WEST;
        gridBagConstraints22.insets = new Insets(0, 4, 0, 0);
        daysOfWeekPanel.add(mondayCheck, gridBagConstraints22);

        tuesdayCheck.setFont(new Font("Dialog", 0, 12));
        tuesdayCheck.setText("Tuesday");
        GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
        gridBagConstraints23.gridx = 2;
        gridBagConstraints23.gridy = 0;
        gridBagConstraints23.anchor = GridBagConstraints.WEST;
        gridBagConstraints23.insets = new Insets(0, 4, 0, 0);
        daysOfWeekPanel.add(tuesdayCheck, gridBagConstraints23);

        wednesdayCheck.setFont(new Font("Dialog", 0, 12));
        wednesdayCheck.setText("Wednesday");
        GridBagConstraints gridBagConstraints24 = new GridBagConstraints();
        gridBagConstraints24.gridx = 3;
        gridBagConstraints24.gridy = 0;
        gridBagConstraints24.anchor = GridBagConstraints.WEST;
        gridBagConstraints24.insets = new Insets(0, 4, 0, 0);
        daysOfWeekPanel.add(wednesdayCheck, gridBagConstraints24);

        thursdayCheck.setFont(new Font("Dialog", 0, 12));
        thursdayCheck.setText("Thursday");
        GridBagConstraints gridBagConstraints25 = new GridBagConstraints();
        gridBagConstraints25.gridx = 4;
        gridBagConstraints25.gridy = 0;
        gridBagConstraints25.anchor = GridBagConstraints.WEST;
        gridBagConstraints25.insets = new Insets(0, 4, 0, 0);
        daysOfWeekPanel.add(thursdayCheck, gridBagConstraints25);

        fridayCheck.setFont(new Font("Dialog", 0, 12));
        fridayCheck.setText("Friday");
        GridBagConstraints gridBagConstraints26 = new GridBagConstraints();
        gridBagConstraints26.gridx = 5;
        gridBagConstraints26.gridy = 0;
        gridBagConstraints26.anchor = GridBagConstraints.WEST;
        gridBagConstraints26.insets = new Insets(0, 4, 0, 0);
        daysOfWeekPanel.add(fridayCheck, gridBagConstraints26);

        saturdayCheck.setFont(new Font("Dialog", 0, 12));
        saturdayCheck.setText("Saturday");
        GridBagConstraints gridBagConstraints27 = new GridBagConstraints();
        gridBagConstraints27.gridx = 6;
        gridBagConstraints27.gridy = 0;
        gridBagConstraints27.anchor = GridBagConstraints.WEST;
        gridBagConstraints27.insets = new Insets(0, 4, 0, 0);
        daysOfWeekPanel.add(saturdayCheck, gridBagConstraints27);

        GridBagConstraints gridBagConstraints28 = new GridBagConstraints();
        gridBagConstraints28.gridx = 0;
        gridBagConstraints28.gridy = 2;
        gridBagConstraints28.gridwidth = 2;
        gridBagConstraints28.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints28.anchor = GridBagConstraints.EAST;
        gridBagConstraints28.weightx = 1.0;
        gridBagConstraints28.insets = new Insets(4, 4, 0, 4);
        // Spans both columns with weightx 1.0, so the seven checkboxes stretch to the full panel
        // width.
        basicsPanel.add(daysOfWeekPanel, gridBagConstraints28);

        dayOfMonthPanel.setLayout(new GridBagLayout());

        dayOfMonthPanel.setBorder(new TitledBorder("Scheduled Days of the Month"));
        anyDayRadio.setFont(new Font("Dialog", 0, 12));
        anyDayRadio.setMnemonic('y');
        anyDayRadio.setSelected(true);
        anyDayRadio.setText("Run on any day of the month");
        dayOfMonthGroup.add(anyDayRadio);
        anyDayRadio.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                anyDaySelected(evt);
            }
        });

        GridBagConstraints gridBagConstraints29 = new GridBagConstraints();
        gridBagConstraints29.gridx = 0;
        gridBagConstraints29.gridy = 0;
        gridBagConstraints29.gridwidth = 4;
        gridBagConstraints29.anchor = GridBagConstraints.WEST;
        gridBagConstraints29.insets = new Insets(4, 4, 0, 0);
        dayOfMonthPanel.add(anyDayRadio, gridBagConstraints29);

        runOnlyOnDayRadio.setFont(new Font("Dialog", 0, 12));
        runOnlyOnDayRadio.setText("Run only on");
        dayOfMonthGroup.add(runOnlyOnDayRadio);
        runOnlyOnDayRadio.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                runOnlyOnDaySelected(evt);
            }
        });

        GridBagConstraints gridBagConstraints30 = new GridBagConstraints();
        gridBagConstraints30.gridx = 0;
        gridBagConstraints30.gridy = 1;
        gridBagConstraints30.anchor = GridBagConstraints.WEST;
        gridBagConstraints30.insets = new Insets(0, 4, 0, 0);
        dayOfMonthPanel.add(runOnlyOnDayRadio, gridBagConstraints30);

        runOnlyFromDayRadio.setFont(new Font("Dialog", 0, 12));
        runOnlyFromDayRadio.setText("Run only from");
        dayOfMonthGroup.add(runOnlyFromDayRadio);
        runOnlyFromDayRadio.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                runOnlyFromDaySelected(evt);
            }
        });

        GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
        gridBagConstraints31.gridx = 0;
        gridBagConstraints31.gridy = 2;
        gridBagConstraints31.anchor = GridBagConstraints.WEST;
        gridBagConstraints31.insets = new Insets(0, 4, 0, 0);
        dayOfMonthPanel.add(runOnlyFromDayRadio, gridBagConstraints31);

        dayCombo.setFont(new Font("Dialog", 0, 12));
        // Item strings "1" to "31" sit at indexes 0 to 30, so a day of month is the selected index
        // plus one. updateFromTask and ā(boolean) both rely on this offset.
        dayCombo.setModel(new DefaultComboBoxModel(new String[] {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30", "31"}));
        GridBagConstraints gridBagConstraints32 = new GridBagConstraints();
        gridBagConstraints32.gridx = 1;
        gridBagConstraints32.gridy = 1;
        gridBagConstraints32.anchor = GridBagConstraints.WEST;
        gridBagConstraints32.insets = new Insets(0, 2, 0, 0);
        dayOfMonthPanel.add(dayCombo, gridBagConstraints32);

        startDayCombo.setFont(new Font("Dialog", 0, 12));
        startDayCombo.setModel(new DefaultComboBoxModel(new String[] {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30", "31"}));
        GridBagConstraints gridBagConstraints33 = new GridBagConstraints();
        gridBagConstraints33.gridx = 1;
        gridBagConstraints33.gridy = 2;
        gridBagConstraints33.anchor = GridBagConstraints.WEST;
        gridBagConstraints33.insets = new Insets(0, 2, 0, 0);
        dayOfMonthPanel.add(startDayCombo, gridBagConstraints33);

        toDayLabel.setFont(new Font("Dialog", 0, 12));
        toDayLabel.setText("to");
        GridBagConstraints gridBagConstraints34 = new GridBagConstraints();
        gridBagConstraints34.gridx = 2;
        gridBagConstraints34.gridy = 2;
        gridBagConstraints34.anchor = GridBagConstraints.WEST;
        gridBagConstraints34.insets = new Insets(0, 2, 0, 2);
        dayOfMonthPanel.add(toDayLabel, gridBagConstraints34);

        endDayCombo.setFont(new Font("Dialog", 0, 12));
        endDayCombo.setModel(new DefaultComboBoxModel(new String[] {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30", "31"}));
        GridBagConstraints gridBagConstraints35 = new GridBagConstraints();
        gridBagConstraints35.gridx = 3;
        gridBagConstraints35.gridy = 2;
        gridBagConstraints35.anchor = GridBagConstraints.WEST;
        gridBagConstraints35.insets = new Insets(0, 2, 0, 4);
        dayOfMonthPanel.add(endDayCombo, gridBagConstraints35);

        GridBagConstraints gridBagConstraints36 = new GridBagConstraints();
        gridBagConstraints36.gridx = 1;
        gridBagConstraints36.gridy = 3;
        gridBagConstraints36.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints36.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints36.weightx = 0.5;
        // weighty 1.0 on both row-3 panels gives them the spare vertical space. The NORTHWEST
        // anchor keeps their contents at the top rather than centred.
        gridBagConstraints36.weighty = 1.0;
        gridBagConstraints36.insets = new Insets(4, 4, 4, 0);
        // Day-of-month goes in column 1 and months in column 0 of the same row, which is the
        // reverse of the order they are created in.
        basicsPanel.add(dayOfMonthPanel, gridBagConstraints36);

        monthPanel.setLayout(new GridBagLayout());

        monthPanel.setBorder(new TitledBorder("Scheduled Months of the Year"));
        anyMonthRadio.setFont(new Font("Dialog", 0, 12));
        anyMonthRadio.setMnemonic('m');
        anyMonthRadio.setSelected(true);
        anyMonthRadio.setText("Run any month");
        monthGroup.add(anyMonthRadio);
        anyMonthRadio.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                anyMonthSelected(evt);
            }
        });

        GridBagConstraints gridBagConstraints37 = new GridBagConstraints();
        gridBagConstraints37.gridx = 0;
        gridBagConstraints37.gridy = 0;
        gridBagConstraints37.anchor = GridBagConstraints.WEST;
        gridBagConstraints37.insets = new Insets(4, 4, 0, 0);
        monthPanel.add(anyMonthRadio, gridBagConstraints37);

        runOnlyDuringRadio.setFont(new Font("Dialog", 0, 12));
        runOnlyDuringRadio.setText("Run only during");
        monthGroup.add(runOnlyDuringRadio);
        runOnlyDuringRadio.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                runOnlyDuringSelected(evt);
            }
        });

        GridBagConstraints gridBagConstraints38 = new GridBagConstraints();
        gridBagConstraints38.gridx = 0;
        gridBagConstraints38.gridy = 1;
        gridBagConstraints38.anchor = GridBagConstraints.WEST;
        gridBagConstraints38.insets = new Insets(0, 4, 0, 0);
        monthPanel.add(runOnlyDuringRadio, gridBagConstraints38);

        runOnlyFromMonthRadio.setFont(new Font("Dialog", 0, 12));
        runOnlyFromMonthRadio.setText("Run only from");
        monthGroup.add(runOnlyFromMonthRadio);
        runOnlyFromMonthRadio.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                runOnlyFromMonthSelected(evt);
            }
        });

        GridBagConstraints gridBagConstraints39 = new GridBagConstraints();
        gridBagConstraints39.gridx = 0;
        gridBagConstraints39.gridy = 2;
        gridBagConstraints39.anchor = GridBagConstraints.WEST;
        gridBagConstraints39.insets = new Insets(0, 4, 0, 0);
        monthPanel.add(runOnlyFromMonthRadio, gridBagConstraints39);

        monthCombo.setFont(new Font("Dialog", 0, 12));
        // Twelve month names, so a month number is the selected index plus one. For example, index
        // 2, "March", is month 3.
        monthCombo.setModel(new DefaultComboBoxModel(new String[] {"January", "February", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December"}));
        GridBagConstraints gridBagConstraints40 = new GridBagConstraints();
        gridBagConstraints40.gridx = 1;
        gridBagConstraints40.gridy = 1;
        gridBagConstraints40.anchor = GridBagConstraints.WEST;
        gridBagConstraints40.insets = new Insets(0, 2, 0, 0);
        monthPanel.add(monthCombo, gridBagConstraints40);

        startMonthCombo.setFont(new Font("Dialog", 0, 12));
        startMonthCombo.setModel(new DefaultComboBoxModel(new String[] {"January", "February", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December"}));
        GridBagConstraints gridBagConstraints41 = new GridBagConstraints();
        gridBagConstraints41.gridx = 1;
        gridBagConstraints41.gridy = 2;
        gridBagConstraints41.anchor = GridBagConstraints.WEST;
        gridBagConstraints41.insets = new Insets(0, 2, 0, 0);
        monthPanel.add(startMonthCombo, gridBagConstraints41);

        endMonthCombo.setFont(new Font("Dialog", 0, 12));
        endMonthCombo.setModel(new DefaultComboBoxModel(new String[] {"January", "February", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December"}));
        GridBagConstraints gridBagConstraints42 = new GridBagConstraints();
        gridBagConstraints42.gridx = 3;
        gridBagConstraints42.gridy = 2;
        gridBagConstraints42.anchor = GridBagConstraints.WEST;
        gridBagConstraints42.insets = new Insets(0, 2, 0, 4);
        monthPanel.add(endMonthCombo, gridBagConstraints42);

        toMonthLabel.setFont(new Font("Dialog", 0, 12));
        toMonthLabel.setText("to");
        GridBagConstraints gridBagConstraints43 = new GridBagConstraints();
        gridBagConstraints43.gridx = 2;
        gridBagConstraints43.gridy = 2;
        gridBagConstraints43.anchor = GridBagConstraints.WEST;
        gridBagConstraints43.insets = new Insets(0, 2, 0, 0);
        monthPanel.add(toMonthLabel, gridBagConstraints43);

        GridBagConstraints gridBagConstraints44 = new GridBagConstraints();
        gridBagConstraints44.gridx = 0;
        gridBagConstraints44.gridy = 3;
        gridBagConstraints44.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints44.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints44.weightx = 0.5;
        gridBagConstraints44.weighty = 1.0;
        gridBagConstraints44.insets = new Insets(4, 4, 4, 4);
        basicsPanel.add(monthPanel, gridBagConstraints44);

        lastRunLabel.setFont(new Font("Dialog", 0, 10));
        // updateFromTask replaces this text each time a task is loaded.
        lastRunLabel.setText("Last occured Saturday, 01/07/2002  11:34 PM");
        GridBagConstraints gridBagConstraints45 = new GridBagConstraints();
        gridBagConstraints45.gridx = 0;
        gridBagConstraints45.gridy = 4;
        gridBagConstraints45.gridwidth = 2;
        gridBagConstraints45.anchor = GridBagConstraints.SOUTHEAST;
        gridBagConstraints45.insets = new Insets(8, 0, 4, 4);
        // Spans both columns and anchors SOUTHEAST, so the status line sits at the bottom right
        // under the row-3 panels.
        basicsPanel.add(lastRunLabel, gridBagConstraints45);

        // The first tab added, so Ć() returns here by selecting index 0.
        tabbedPane.addTab("Basics", basicsPanel);

        advancedPanel.setLayout(new GridBagLayout());

        advancedPanel.setBorder(new TitledBorder("Advanced Scheduling"));
        advancedPanel.setVisible(false);
        taskCountPanel.setLayout(new GridBagLayout());

        taskCountPanel.setBorder(new TitledBorder("Task Count Limits"));
        limitCheck.setFont(new Font("Dialog", 0, 12));
        limitCheck.setMnemonic('L');
        // Ticking or unticking this box enables or disables limitField through limitCheckChanged.
        limitCheck.setText("Limit # of runs to");
        limitCheck.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                limitCheckChanged(evt);
            }
        });

        GridBagConstraints gridBagConstraints46 = new GridBagConstraints();
        gridBagConstraints46.gridx = 0;
        gridBagConstraints46.gridy = 0;
        gridBagConstraints46.anchor = GridBagConstraints.WEST;
        gridBagConstraints46.insets = new Insets(0, 4, 0, 0);
        taskCountPanel.add(limitCheck, gridBagConstraints46);

        limitField.setFont(new Font("Dialog", 0, 10));
        limitField.setMinimumSize(new Dimension(35, 21));
        limitField.setPreferredSize(new Dimension(35, 21));
        GridBagConstraints gridBagConstraints47 = new GridBagConstraints();
        gridBagConstraints47.gridx = 1;
        gridBagConstraints47.gridy = 0;
        gridBagConstraints47.anchor = GridBagConstraints.WEST;
        taskCountPanel.add(limitField, gridBagConstraints47);

        countLabel.setFont(new Font("Dialog", 0, 12));
        // updateFromTask rewrites this from the task's event count. resetClicked shortens it to
        // "times".
        countLabel.setText("times (run 12 times already)");
        GridBagConstraints gridBagConstraints48 = new GridBagConstraints();
        gridBagConstraints48.gridx = 3;
        gridBagConstraints48.gridy = 0;
        gridBagConstraints48.anchor = GridBagConstraints.WEST;
        gridBagConstraints48.insets = new Insets(0, 3, 0, 0);
        taskCountPanel.add(countLabel, gridBagConstraints48);

        resetButton.setFont(new Font("Dialog", 0, 12));
        resetButton.setText("Reset");
        resetButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                resetClicked(evt);
            }
        });

        GridBagConstraints gridBagConstraints49 = new GridBagConstraints();
        gridBagConstraints49.gridx = 4;
        gridBagConstraints49.gridy = 0;
        gridBagConstraints49.anchor = GridBagConstraints.EAST;
        // weightx 1.0 with an EAST anchor gives the button column all spare width and pushes Reset
        // to the right edge.
        gridBagConstraints49.weightx = 1.0;
        gridBagConstraints49.insets = new Insets(0, 0, 4, 4);
        taskCountPanel.add(resetButton, gridBagConstraints49);

        GridBagConstraints gridBagConstraints50 = new GridBagConstraints();
        gridBagConstraints50.gridx = 0;
        gridBagConstraints50.gridy = 2;
        gridBagConstraints50.gridwidth = 2;
        gridBagConstraints50.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints50.anchor = GridBagConstraints.NORTHEAST;
        gridBagConstraints50.weighty = 1.0;
        gridBagConstraints50.insets = new Insets(4, 4, 4, 4);
        // Placed in row 2 below the type and periodic rows. weighty 1.0 here absorbs extra height
        // in the Advanced tab.
        advancedPanel.add(taskCountPanel, gridBagConstraints50);

        taskTypePanel.setLayout(new GridBagLayout());

        taskTypeLabel.setFont(new Font("Dialog", 0, 12));
        taskTypeLabel.setText("Task Type");
        GridBagConstraints gridBagConstraints51 = new GridBagConstraints();
        gridBagConstraints51.gridx = 0;
        gridBagConstraints51.gridy = 0;
        gridBagConstraints51.anchor = GridBagConstraints.EAST;
        gridBagConstraints51.insets = new Insets(4, 4, 4, 2);
        taskTypePanel.add(taskTypeLabel, gridBagConstraints51);

        typeCombo.setFont(new Font("Dialog", 0, 12));
        typeCombo.setModel(new DefaultComboBoxModel(new String[] {"Normal", "Server Startup", "Server Shutdown"}));
        typeCombo.setMinimumSize(new Dimension(140, 26));
        typeCombo.setPreferredSize(new Dimension(140, 26));
        // This replaces the model set two lines above. The combo shows taskTypes, so its indexes
        // line up with the lookups in updateFromTask and ā(boolean).
        typeCombo.setModel(new DefaultComboBoxModel(taskTypes));
        GridBagConstraints gridBagConstraints52 = new GridBagConstraints();
        gridBagConstraints52.gridx = 1;
        gridBagConstraints52.gridy = 0;
        gridBagConstraints52.anchor = GridBagConstraints.WEST;
        gridBagConstraints52.insets = new Insets(4, 4, 4, 0);
        taskTypePanel.add(typeCombo, gridBagConstraints52);

        GridBagConstraints gridBagConstraints53 = new GridBagConstraints();
        gridBagConstraints53.gridx = 2;
        gridBagConstraints53.gridy = 0;
        gridBagConstraints53.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints53.weightx = 1.0;
        // The empty label takes all spare width in column 2, so the type label and combo stay
        // packed at the left.
        taskTypePanel.add(spacerLabel, gridBagConstraints53);

        GridBagConstraints gridBagConstraints54 = new GridBagConstraints();
        gridBagConstraints54.gridx = 0;
        gridBagConstraints54.gridy = 0;
        gridBagConstraints54.gridwidth = 2;
        gridBagConstraints54.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints54.anchor = GridBagConstraints.WEST;
        gridBagConstraints54.insets = new Insets(4, 4, 0, 4);
        advancedPanel.add(taskTypePanel, gridBagConstraints54);

        periodicPanel.setLayout(new GridBagLayout());

        periodicPanel.setBorder(new TitledBorder("Periodic Schedule"));
        periodicCheck.setFont(new Font("Dialog", 0, 12));
        periodicCheck.setMnemonic('P');
        periodicCheck.setText("Run Periodically every");
        // Fixed minimum, preferred and maximum sizes keep the long checkbox text from being
        // squeezed by the short field beside it.
        periodicCheck.setMaximumSize(new Dimension(200, 21));
        periodicCheck.setMinimumSize(new Dimension(116, 21));
        periodicCheck.setPreferredSize(new Dimension(170, 21));
        periodicCheck.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                periodicCheckChanged(evt);
            }
        });

        GridBagConstraints gridBagConstraints55 = new GridBagConstraints();
        gridBagConstraints55.gridx = 0;
        gridBagConstraints55.gridy = 0;
        gridBagConstraints55.anchor = GridBagConstraints.WEST;
        gridBagConstraints55.insets = new Insets(0, 4, 0, 0);
        periodicPanel.add(periodicCheck, gridBagConstraints55);

        periodicField.setFont(new Font("Dialog", 0, 10));
        periodicField.setMinimumSize(new Dimension(36, 21));
        periodicField.setPreferredSize(new Dimension(36, 21));
        GridBagConstraints gridBagConstraints56 = new GridBagConstraints();
        gridBagConstraints56.gridx = 1;
        gridBagConstraints56.gridy = 0;
        gridBagConstraints56.anchor = GridBagConstraints.WEST;
        gridBagConstraints56.insets = new Insets(0, 4, 0, 0);
        periodicPanel.add(periodicField, gridBagConstraints56);

        minutesLabel.setFont(new Font("Dialog", 0, 12));
        minutesLabel.setText("minutes");
        minutesLabel.setMaximumSize(new Dimension(100, 21));
        minutesLabel.setMinimumSize(new Dimension(45, 21));
        minutesLabel.setPreferredSize(new Dimension(45, 21));
        GridBagConstraints gridBagConstraints57 = new GridBagConstraints();
        gridBagConstraints57.gridx = 2;
        gridBagConstraints57.gridy = 0;
        gridBagConstraints57.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints57.anchor = GridBagConstraints.WEST;
        // The "minutes" label takes the spare width so the checkbox and the field stay at their
        // fixed sizes.
        gridBagConstraints57.weightx = 1.0;
        gridBagConstraints57.insets = new Insets(0, 4, 0, 0);
        periodicPanel.add(minutesLabel, gridBagConstraints57);

        GridBagConstraints gridBagConstraints58 = new GridBagConstraints();
        gridBagConstraints58.gridx = 0;
        gridBagConstraints58.gridy = 1;
        gridBagConstraints58.gridwidth = 2;
        gridBagConstraints58.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints58.anchor = GridBagConstraints.NORTHEAST;
        gridBagConstraints58.weightx = 1.0;
        gridBagConstraints58.insets = new Insets(4, 4, 0, 4);
        advancedPanel.add(periodicPanel, gridBagConstraints58);

        // Added second, at index 1. The constructor then adds the Actions tab at index 2.
        tabbedPane.addTab("Advanced", advancedPanel);

        add(tabbedPane, BorderLayout.CENTER);

    }// </editor-fold>//GEN-END:initComponents

    /**
     * Calls clearEventCount on the task and shows the same "times" text that updateFromTask uses
     * for a count of 0. A task must already be set through ā(C). The Reset button stays enabled
     * until the next refresh.
     */
    private void resetClicked(ActionEvent evt) {//GEN-FIRST:event_resetClicked
        task.clearEventCount();
        countLabel.setText("times");
    }//GEN-LAST:event_resetClicked

    /**
     * Lays out this panel and its enclosing containers again by invalidating each container up the
     * chain and then packing the window.
     */
    private void repack() {
        Container parent = getParent();
        invalidate();
        // The loop stops only on reaching a JFrame or JDialog, so the panel must sit inside one
        // when this runs.
        while (!(parent instanceof JFrame) && !(parent instanceof JDialog)) {
            parent.invalidate();
            parent = parent.getParent();
        }
        if (parent instanceof JFrame) {
            ((JFrame) parent).pack();
        }
        if (parent instanceof JDialog) {
            ((JDialog) parent).pack();
        }
    }

    private void limitCheckChanged(ActionEvent evt) {//GEN-FIRST:event_limitCheckChanged
        // Enables the field only while the box is ticked. Resetting the background clears any red
        // left from an earlier failed parse.
        limitField.setEnabled(((JCheckBox) evt.getSource()).isSelected());
        limitField.setBackground(normalColor);
    }//GEN-LAST:event_limitCheckChanged

    private void periodicCheckChanged(ActionEvent evt) {//GEN-FIRST:event_periodicCheckChanged
        // Same pattern as the limit box. ā(boolean) reads periodicField only when periodicCheck is
        // ticked.
        periodicField.setEnabled(((JCheckBox) evt.getSource()).isSelected());
        periodicField.setBackground(normalColor);
    }//GEN-LAST:event_periodicCheckChanged

    /**
     * Each of the three month handlers enables only the combos that belong to its mode.
     * updateFromTask repeats the same pattern when it selects a radio in code.
     */
    private void runOnlyFromMonthSelected(ActionEvent evt) {// GEN-FIRST:event_runOnlyFromMonthSelected
        monthCombo.setEnabled(false);
        startMonthCombo.setEnabled(true);
        endMonthCombo.setEnabled(true);
    }// GEN-LAST:event_runOnlyFromMonthSelected

    /**
     * Single-month mode uses monthCombo alone. ā(boolean) then writes its index plus one as both
     * start and end month.
     */
    private void runOnlyDuringSelected(ActionEvent evt) {// GEN-FIRST:event_runOnlyDuringSelected
        monthCombo.setEnabled(true);
        startMonthCombo.setEnabled(false);
        endMonthCombo.setEnabled(false);
    }// GEN-LAST:event_runOnlyDuringSelected

    /**
     * With any month, no combo is read, and ā(boolean) writes 0 for both ends.
     */
    private void anyMonthSelected(ActionEvent evt) {// GEN-FIRST:event_anyMonthSelected
        monthCombo.setEnabled(false);
        startMonthCombo.setEnabled(false);
        endMonthCombo.setEnabled(false);
    }// GEN-LAST:event_anyMonthSelected

    /**
     * Range mode enables the start and end combos. Nothing stops the start day from being later
     * than the end day.
     */
    private void runOnlyFromDaySelected(ActionEvent evt) {// GEN-FIRST:event_runOnlyFromDaySelected
        dayCombo.setEnabled(false);
        startDayCombo.setEnabled(true);
        endDayCombo.setEnabled(true);
    }// GEN-LAST:event_runOnlyFromDaySelected

    /**
     * Single-day mode uses dayCombo, whose index plus one becomes both the start and the end day.
     */
    private void runOnlyOnDaySelected(ActionEvent evt) {// GEN-FIRST:event_runOnlyOnDaySelected
        dayCombo.setEnabled(true);
        startDayCombo.setEnabled(false);
        endDayCombo.setEnabled(false);
    }// GEN-LAST:event_runOnlyOnDaySelected

    /**
     * Any-day mode disables all three combos, and ā(boolean) writes 0 for both ends.
     */
    private void anyDaySelected(ActionEvent evt) {// GEN-FIRST:event_anyDaySelected
        dayCombo.setEnabled(false);
        startDayCombo.setEnabled(false);
        endDayCombo.setEnabled(false);
    }// GEN-LAST:event_anyDaySelected

    private void runOnlyFromTimeSelected(ActionEvent evt) {// GEN-FIRST:event_runOnlyFromTimeSelected
        // Only the range fields stay enabled. All three backgrounds are reset so no red from an
        // earlier error stays on a field that is now disabled.
        singleTimeField.setEnabled(false);
        startTimeField.setEnabled(true);
        endTimeField.setEnabled(true);
        startTimeField.setBackground(normalColor);
        endTimeField.setBackground(normalColor);
        singleTimeField.setBackground(normalColor);
        // A time range needs a periodic interval, so the box is ticked here to match the rule
        // ā(boolean) enforces.
        if (!periodicCheck.isSelected()) {
            periodicCheck.setSelected(true);
            periodicField.setEnabled(true);
        }
    }// GEN-LAST:event_runOnlyFromTimeSelected

    private void runOnlyAtSelected(ActionEvent evt) {// GEN-FIRST:event_runOnlyAtSelected
        // This is the one time mode that ā(boolean) accepts without a periodic interval, so the
        // periodic box is left as the user set it rather than forced on.
        singleTimeField.setEnabled(true);
        startTimeField.setEnabled(false);
        endTimeField.setEnabled(false);
        singleTimeField.setBackground(normalColor);
        startTimeField.setBackground(normalColor);
        endTimeField.setBackground(normalColor);
        // Re-enables the checkbox. The other time handlers leave its enabled state unchanged.
        periodicCheck.setEnabled(true);
    }// GEN-LAST:event_runOnlyAtSelected

    private void anytimeSelected(ActionEvent evt) {// GEN-FIRST:event_anytimeSelected
        // Anytime mode disables all three time fields, and ā(boolean) then writes a null time to
        // the task.
        singleTimeField.setEnabled(false);
        startTimeField.setEnabled(false);
        endTimeField.setEnabled(false);
        startTimeField.setBackground(normalColor);
        endTimeField.setBackground(normalColor);
        singleTimeField.setBackground(normalColor);
        // Same forced tick as in the range handler. If the user unticks it again afterwards,
        // ā(boolean) rejects the anytime choice.
        if (!periodicCheck.isSelected()) {
            periodicCheck.setSelected(true);
            periodicField.setEnabled(true);
        }
    }// GEN-LAST:event_anytimeSelected

    private void runOnlyFromDateSelected(ActionEvent evt) {// GEN-FIRST:event_runOnlyFromDateSelected
        // Selecting a date mode enables only that mode's fields and clears red highlights from all
        // three, as the time handlers do.
        singleDateField.setEnabled(false);
        startDateField.setEnabled(true);
        endDateField.setEnabled(true);
        startDateField.setBackground(normalColor);
        endDateField.setBackground(normalColor);
        singleDateField.setBackground(normalColor);
    }// GEN-LAST:event_runOnlyFromDateSelected

    private void runOnlyOnDateSelected(ActionEvent evt) {// GEN-FIRST:event_runOnlyOnDateSelected
        // The single-date field is the only one enabled. ā(boolean) passes its parsed value to
        // task.setDate.
        singleDateField.setEnabled(true);
        startDateField.setEnabled(false);
        endDateField.setEnabled(false);
        startDateField.setBackground(normalColor);
        endDateField.setBackground(normalColor);
        singleDateField.setBackground(normalColor);
    }// GEN-LAST:event_runOnlyOnDateSelected

    private void anyDateSelected(ActionEvent evt) {// GEN-FIRST:event_anyDateSelected
        // No date field is read in this mode, and ā(boolean) passes null to task.setDate.
        singleDateField.setEnabled(false);
        startDateField.setEnabled(false);
        endDateField.setEnabled(false);
        startDateField.setBackground(normalColor);
        endDateField.setBackground(normalColor);
        singleDateField.setBackground(normalColor);
    }// GEN-LAST:event_anyDateSelected
    
    /**
     * Replaces the task and refreshes every widget from it, including the Actions tab. The
     * previous task is dropped without saving.
     */
    public void ā(C newTask) {
        task = newTask;
        updateFromTask();
    }
    
    /**
     * Returns the object last passed to ā(C), or null if none was given.
     */
    public C getTask() {
        return task;
    }
    
    /**
     * Brings the Basics tab, index 0, to the front if another tab is showing.
     */
    public void Ć() {
        if( tabbedPane.getSelectedIndex() != 0) {
            tabbedPane.setSelectedIndex(0);    
        }
    }
    
    /**
     * Shared by updateFromTask for display and by parseDateField for input, so a date shown in a
     * field parses back with the same pattern.
     */
    DateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
    /**
     * "hh" is the 12-hour clock and "aa" the AM/PM marker, so a typed time must carry both to
     * match this pattern.
     */
    DateFormat timeFormat = new SimpleDateFormat("hh:mm aa");
    
    /**
     * Copies every task setting into the widgets in a fixed order and sets enablement directly,
     * since selecting radios in code fires none of the click handlers. The periodic section must
     * run before the time section, because the time section may tick the periodic box. In the
     * other order, the periodic section would undo that tick.
     */
    private void updateFromTask() {
        if( task == null) return;
        enabledCheck.setSelected(task.isEnabled());
        descriptionField.setText(task.getDescription());
        
        // "E" gives the abbreviated day name, and the year is two digits here, unlike the
        // four-digit year in dateFormat.
        SimpleDateFormat statusDateFormat = new SimpleDateFormat("E, MM/dd/yy hh:mm aa");
        
        Date lastRunTime = task.getLastEventTime();
        // A null last-event time means the task has not run yet.
        if( lastRunTime == null) {
            lastRunLabel.setText("Not yet occured");
        }else {
            lastRunLabel.setText("Task Last executed "+statusDateFormat.format(lastRunTime));
        }
            
        // An interval of 0 means not periodic. The field is still filled with 5, the lowest value
        // ā(boolean) accepts, ready for when the box is ticked.
        int periodic = task.getPeriodicInterval();
        if( periodic == 0) {
            periodicCheck.setSelected(false);
            periodicField.setText("5");
            periodicField.setEnabled(false);
        }else {
            periodicCheck.setSelected(true);
            periodicField.setText(String.valueOf(periodic));
            periodicField.setEnabled(true);
        }
        periodicField.setBackground(normalColor);
        
        // If either end is null, any-date mode is shown. Equal ends are shown as a single date,
        // and different ends as a range.
        Date startDate = task.getStartDate();
        Date endDate = task.getEndDate();
        if( startDate == null || endDate == null) {
            dateGroup.setSelected(anyDateRadio.getModel(), true);
            
            singleDateField.setEnabled(false);
            singleDateField.setBackground(normalColor);
            singleDateField.setText("");
            
            startDateField.setEnabled(false);
            startDateField.setBackground(normalColor);
            startDateField.setText("");
            
            endDateField.setEnabled(false);
            endDateField.setBackground(normalColor);
            endDateField.setText("");        
        }else {
            // Date.equals compares the exact millisecond values, so two dates that differ only in
            // time of day count as a range.
            if( startDate.equals(endDate)) {
                // A Single date
                dateGroup.setSelected(runOnlyOnDateRadio.getModel(), true);    
                
                singleDateField.setEnabled(true);
                singleDateField.setBackground(normalColor);
                singleDateField.setText(dateFormat.format(startDate));
                
                startDateField.setEnabled(false);
                startDateField.setBackground(normalColor);
                startDateField.setText("");
                
                endDateField.setEnabled(false);
                endDateField.setBackground(normalColor);
                endDateField.setText("");        
            }else {
                // A range
                dateGroup.setSelected(runOnlyFromDateRadio.getModel(), true);
                
                singleDateField.setEnabled(false);
                singleDateField.setBackground(normalColor);
                singleDateField.setText("");
                
                startDateField.setEnabled(true);
                startDateField.setBackground(normalColor);
                
                endDateField.setEnabled(true);
                endDateField.setBackground(normalColor);
                
                // The range texts are written only in this branch. The other branches blank both
                // range fields.
                startDateField.setText(dateFormat.format(startDate));
                endDateField.setText(dateFormat.format(endDate));
            }
        }
        
        // This block must stay after the periodic block above, because both the anytime and range
        // branches may tick the periodic box that the periodic block set from the task's interval.
        Date startTime = task.getStartTime();
        Date endTime = task.getEndTime();
        // Anytime and range modes force the periodic box on, because ā(boolean) rejects them
        // without an interval.
        if( startTime == null || endTime == null) {
            // Anytime
            timeGroup.setSelected(anytimeRadio.getModel(), true);
            singleTimeField.setEnabled(false);
            singleTimeField.setBackground(normalColor);
            singleTimeField.setText("");
            
            startTimeField.setEnabled(false);
            startTimeField.setBackground(normalColor);
            startTimeField.setText("");
            
            endTimeField.setEnabled(false);
            endTimeField.setBackground(normalColor);
            endTimeField.setText("");
            
            if( !periodicCheck.isSelected()) {
                // Enable the Periodic scheduler if it isn't enabled already
                periodicCheck.setSelected(true);
                periodicField.setEnabled(true);
            }
        }else {
            // Equal start and end times are shown as the single-time mode, which ā(boolean)
            // accepts without a periodic interval.
            if( startTime.equals(endTime)) {
                // A single time
                timeGroup.setSelected(runOnlyAtRadio.getModel(), true);
                singleTimeField.setEnabled(true);
                singleTimeField.setBackground(normalColor);
                singleTimeField.setText(timeFormat.format(startTime));
                
                startTimeField.setEnabled(false);
                startTimeField.setBackground(normalColor);
                startTimeField.setText("");
                
                endTimeField.setEnabled(false);
                endTimeField.setBackground(normalColor);
                endTimeField.setText("");
            }else {
                // A range of times
                timeGroup.setSelected(runOnlyFromTimeRadio.getModel(), true);
                singleTimeField.setEnabled(false);
                singleTimeField.setBackground(normalColor);
                singleTimeField.setText("");
                
                startTimeField.setEnabled(true);
                startTimeField.setBackground(normalColor);
                
                endTimeField.setEnabled(true);
                endTimeField.setBackground(normalColor);
                
                startTimeField.setText(timeFormat.format(startTime));
                endTimeField.setText(timeFormat.format(endTime));
                
                if( !periodicCheck.isSelected()) {
                    // Enable the Periodic scheduler if it isn't enabled already
                    periodicCheck.setSelected(true);
                    periodicField.setEnabled(true);
                }
            }
        }
        
        // One bit per day, Sunday (bit 0) through Saturday (bit 6)
        int daysOfWeek = task.getDaysOfWeek();
        
        // Bit n of the mask is day n, Sunday = 0 through Saturday = 6. For example, 0x41 ticks
        // Sunday and Saturday. ā(boolean) builds the mask with the same bits.
        sundayCheck.setSelected( (daysOfWeek & 1) != 0);        
        mondayCheck.setSelected( (daysOfWeek & 2) != 0);        
        tuesdayCheck.setSelected( (daysOfWeek & 4) != 0);        
        wednesdayCheck.setSelected( (daysOfWeek & 8) != 0);        
        thursdayCheck.setSelected( (daysOfWeek & 0x10) != 0);        
        fridayCheck.setSelected( (daysOfWeek & 0x20) != 0);        
        saturdayCheck.setSelected( (daysOfWeek & 0x40) != 0);
        
        // A limit of -1 means no limit. ā(boolean) stores -1 when the limit box is unticked, and
        // any other value ticks the box.
        int limit = task.getEventCountLimit();
        if( limit == -1) {
            limitField.setText("");
            limitField.setBackground(normalColor);
            limitCheck.setSelected(false);
        }else { 
            limitCheck.setSelected(true);
            limitField.setText(String.valueOf(limit));
            // limitCheck was just ticked, so this always enables the field.
            limitField.setEnabled(limitCheck.isSelected());
            limitField.setBackground(normalColor);
        }
            
        // A count of 0 drops the "run N times already" part and disables Reset. For example, a
        // count of 3 gives "times (run 3 times already)".
        int count = task.getEventCount();
        if( count == 0) {
            countLabel.setText("times");
            resetButton.setEnabled(false);
        }else {
            countLabel.setText("times (run "+String.valueOf(count)+" times already)");
            resetButton.setEnabled(true);
        }
        
        // A 0 at either end means any day. ā(boolean) writes 0 to both ends for that mode, and
        // equal nonzero ends show as a single day.
        int startDay = task.getStartDayOfMonth();
        int endDay = task.getEndDayOfMonth();
        if( startDay == 0 || endDay == 0) {
            // Any day of the month
            dayOfMonthGroup.setSelected(anyDayRadio.getModel(), true);
            
            dayCombo.setEnabled(false);            
            startDayCombo.setEnabled(false);            
            endDayCombo.setEnabled(false);            
        }else {
            if( startDay == endDay) {
                // Single day
                dayOfMonthGroup.setSelected(runOnlyOnDayRadio.getModel(), true);
                
                dayCombo.setEnabled(true);            
                startDayCombo.setEnabled(false);            
                endDayCombo.setEnabled(false);            
                // Converts the 1-based day to a 0-based combo index. For example, day 15 selects
                // index 14, whose item is "15".
                dayCombo.setSelectedIndex(startDay-1);
            }else {
                // Range of days
                dayOfMonthGroup.setSelected(runOnlyFromDayRadio.getModel(), true);
                
                dayCombo.setEnabled(false);            
                startDayCombo.setEnabled(true);            
                endDayCombo.setEnabled(true);            
                startDayCombo.setSelectedIndex(startDay-1);
                endDayCombo.setSelectedIndex(endDay-1);
            }
        }
        
        // Months follow the same 0-means-any and equal-means-single rules as days of the month.
        int startMonth = task.getStartMonth();
        int endMonth = task.getEndMonth();
        if( startMonth == 0 || endMonth == 0) {
            // Any month
            monthGroup.setSelected(anyMonthRadio.getModel(), true);
            
            monthCombo.setEnabled(false);            
            startMonthCombo.setEnabled(false);            
            endMonthCombo.setEnabled(false);            
        }else {
            if( startMonth == endMonth) {
                // Single month
                monthGroup.setSelected(runOnlyDuringRadio.getModel(), true);
                
                monthCombo.setEnabled(true);            
                startMonthCombo.setEnabled(false);            
                endMonthCombo.setEnabled(false);            
                // For example, month 3 selects index 2, "March". Month 12 selects index 11, the
                // last item.
                monthCombo.setSelectedIndex(startMonth-1);
            }else {
                // Range of months
                monthGroup.setSelected(runOnlyFromMonthRadio.getModel(), true);
                
                monthCombo.setEnabled(false);            
                startMonthCombo.setEnabled(true);            
                endMonthCombo.setEnabled(true);            
                startMonthCombo.setSelectedIndex(startMonth-1);
                endMonthCombo.setSelectedIndex(endMonth-1);
            }
        }
        
        // The tag is matched against taskTypes to choose the combo entry.
        String tag = task.getEventTag();        
        // Selecting index 0 first means a null tag, or one that matches no entry, shows the
        // default type.
        typeCombo.setSelectedIndex(0);
        if( tag != null) {
            int index = 0;
            for(int x = 0; x < taskTypes.length; x++) {
                // The match ignores case, so a stored tag of "startup" selects index 1.
                if( tag.equalsIgnoreCase(taskTypes[x])) {
                    typeCombo.setSelectedIndex(x);
                    break;
                }
            }                
        }
        
        // Hand the task on to the actions tab
        ć.ā(task);
    }
    
    /**
     * Light red used to mark the field that failed validation. Each parse helper and the
     * description check set it before showing the error dialog.
     */
    Color errorColor = new Color(255,200,200);
    /**
     * Field initializers run before the constructor body, so this colour is set before any
     * listener or initComponents code reads it, even though it is declared further down.
     */
    Color normalColor = Color.white;
    
    /**
     * Trims the text, parses it as an int and checks it against the inclusive range. On success,
     * the field is rewritten in plain form, so " 007 " becomes "7". On any failure it marks the
     * field red, shows a dialog and returns lowerRange - 1.
     */
    private int parseIntField(JTextField field, int lowerRange, int upperRange) {
        int result = 0;
        String s = field.getText().trim();
        if( s.length() == 0) {
            field.setBackground(errorColor);  
            JOptionPane.showMessageDialog(this,
                "Please enter a valid number",
                "Missing number",
                JOptionPane.ERROR_MESSAGE);
            // lowerRange - 1 is the failure value and always lies below the range, so callers test
            // for a result under lowerRange. With a range of 5 to 999999, failure returns 4.
            return lowerRange-1;
        }
        try {
            // Text too large for an int, such as eleven nines, throws NumberFormatException and
            // takes the invalid-number path.
            result = Integer.parseInt(s);
        }catch(NumberFormatException e) {
            field.setBackground(errorColor);  
            JOptionPane.showMessageDialog(this,
                "Please enter a valid number",
                "Invalid/illegal number found",
                JOptionPane.ERROR_MESSAGE);
            return lowerRange-1;
        }
        if( result < lowerRange || result > upperRange) {
            field.setBackground(errorColor);  
            JOptionPane.showMessageDialog(this,
                "Please enter a valid number between "+lowerRange+" and "+upperRange,
                "Invalid/out of range number found",
                JOptionPane.ERROR_MESSAGE);
            
            return lowerRange-1;
        }
        // The field text is rewritten only after the range check passes.
        field.setText(String.valueOf(result));  
        field.setBackground(normalColor);
        return result;
    }
    
    /**
     * Returns null, after marking the field red and showing a dialog, for empty or unparseable
     * text. Otherwise it returns the parsed date and rewrites the field as MM/dd/yyyy.
     */
    private Date parseDateField(JTextField field) {
        Date result = null;
        String s = field.getText().trim();
        if( s.length() == 0) {
            field.setBackground(errorColor);  
            JOptionPane.showMessageDialog(this,
                "Please enter a valid date",
                "Missing date field",
                JOptionPane.ERROR_MESSAGE);
            
            return null;
        }
        try {
            // SimpleDateFormat is lenient by default, so out-of-range parts roll over instead of
            // failing. A month of 13 moves into the next year, and the field is then rewritten
            // with the rolled-over date.
            result = dateFormat.parse(s);
        }catch(ParseException e) {
            field.setBackground(errorColor);  
            JOptionPane.showMessageDialog(this,
                "Please enter a valid date",
                "Invalid/illegal date found",
                JOptionPane.ERROR_MESSAGE);
            return null;
        }
        field.setText(dateFormat.format(result));  
        field.setBackground(normalColor);
        return result;
    }
    
    /**
     * Same flow as parseDateField but with timeFormat. For example, "2:05 PM" parses and is
     * written back as "02:05 PM".
     */
    private Date parseTimeField(JTextField field) {
        Date result = null;
        String s = field.getText().trim();
        if( s.length() == 0) {
            field.setBackground(errorColor);  
            JOptionPane.showMessageDialog(this,
                "Please enter a valid time ",
                "Missing time field",
                JOptionPane.ERROR_MESSAGE);
            return null;
        }
        try {
            result = timeFormat.parse(s);
        }catch(ParseException e) {
            field.setBackground(errorColor);  
            JOptionPane.showMessageDialog(this,
                "Please enter a valid time",
                "Invalid/illegal time found",
                JOptionPane.ERROR_MESSAGE);
            return null;
        }
        field.setText(timeFormat.format(result));  
        field.setBackground(normalColor);
        return result;
    }
    
    /**
     * Validates and writes the form to the task. It returns false on the first failing section,
     * leaving the earlier sections already written.
     */
    public boolean save() {
        return ā(true);       
    }
    
    /**
     * Runs every check without writing to the task and, unlike save(), also asks about a task with
     * no actions.
     */
    public boolean check() {
        return ā(false);    
    }
    
    /**
     * Returns false only when the task has no actions and UIUtils.ă returns false for the given
     * message. A task with at least one action passes without a prompt.
     */
    private boolean confirmNoActions() {
        if( task.getActionCount() == 0) {
            if( !UIUtils.ă(this,
                "There are no actions defined for this task.  This is not an error,\n"+
                "but the task isn't going to do anything interesting.  Do you want\n"+
                "to continue saving this task?",
                "No Actions in Task")){
                    return false;
            }
        }
        return true;
    }
    
    /**
     * Validates the sections in a fixed order: description, periodic rule, days of week, dates,
     * times, periodic interval, tag, count limit, days of month and months. Each failure shows its
     * own dialog and returns false. When isApply is true, each section is written to the task as
     * soon as it passes.
     */
    public boolean ā(boolean isApply) {
        int startDay = 0;
        int days = 0;
        Date singleDate,startDate,endDate;
        Date singleTime,startTime,endTime;
        // x holds the parsed periodic interval and then the parsed limit.
        int x = 1;
        
        if( task == null) return false;
        
        // Description first
        if( descriptionField.getText().equals("") ){
            descriptionField.setBackground(errorColor);  
            JOptionPane.showMessageDialog(this,
                "Please enter a desciption of this Task",
                "Missing description",
                JOptionPane.ERROR_MESSAGE);
            return false;
        }
        // Reached only with a non-empty description, so any red from an earlier attempt is
        // cleared. The check compares exactly with "", so a description of only spaces passes.
        descriptionField.setBackground(normalColor);
        // Written before any later check runs, so a save() that fails further down has already
        // changed the description.
        if( isApply) task.setDescription((descriptionField.getText()));
        
        // Make sure if they're not running at a single time, that they have a periodic interval
        // set so they don't run forever
        if( runOnlyAtRadio.isSelected() == false && periodicCheck.isSelected() == false) {
            // For example, anytime or a time range with the periodic box unticked stops here,
            // while single-time mode with no interval passes.
            JOptionPane.showMessageDialog(this,
                    new String[]{"You need to choose either a specific time of day",
                                    "or choose a periodic interval.  You need this to",
                                    "prevent your scheduled task from running constantly",
                                    "in the time window (if any) you've chosen"
                    },
                "Scheduling error found",
                JOptionPane.ERROR_MESSAGE);
            return false;            
        }
        
        // See that at least one day of the week is selected
        if( sundayCheck.isSelected()) days |= 1;
        // Builds the same mask that updateFromTask reads. Monday and Friday give 2 | 0x20 = 0x22,
        // which is 34.
        if( mondayCheck.isSelected()) days |= 2;
        if( tuesdayCheck.isSelected()) days |= 4;
        if( wednesdayCheck.isSelected()) days |= 8;
        if( thursdayCheck.isSelected()) days |= 0x10;
        if( fridayCheck.isSelected()) days |= 0x20;
        if( saturdayCheck.isSelected()) days |= 0x40;
        if( days == 0) {
            // Nothing has been parsed or written yet at this point apart from the description.
            UIUtils.showError(this,
                "You must select at least one day of the week for this task to run on",
                "No Scheduled Days");
            return false;
        }
        
        // The enabled flag is written only after the day-of-week check passes.
        if( isApply) task.setEnabled(enabledCheck.isSelected());
        
        // Dates
        if(anyDateRadio.isSelected()) {
            // In any-date mode no date field is parsed, so a bad entry left in a disabled field
            // does not block saving.
            if( isApply) task.setDate(null);
        }else if( runOnlyOnDateRadio.isSelected()) {
            // A parse failure returns false at once, so the time, periodic and later sections are
            // neither checked nor written.
            singleDate = parseDateField(singleDateField);
            if( singleDate == null) return false;
            if( isApply) task.setDate(singleDate);
        }else {
            // The start date is parsed first. If it fails, the end field is not checked, and its
            // colour is left unchanged.
            startDate = parseDateField(startDateField);
            if( startDate == null) return false;
            endDate = parseDateField(endDateField);
            if( endDate == null) return false;
            if( isApply) task.setDates(startDate,endDate);
        }
        
        // Times of Day        
        if(anytimeRadio.isSelected()) {
            // A null time is what updateFromTask later reads back as anytime mode.
            if( isApply) task.setTime(null);
        }else if( runOnlyAtRadio.isSelected()) {
            singleTime = parseTimeField(singleTimeField);
            if( singleTime == null) return false;
            if( isApply) task.setTime(singleTime);
        }else {
            // Same order as the date range: start first, end only if start parsed.
            startTime = parseTimeField(startTimeField);
            if( startTime == null) return false;
            endTime = parseTimeField(endTimeField);
            if( endTime == null) return false;
            if( isApply) task.setTimes(startTime,endTime);
        }
        
        // Written after the dates and times, using the mask built and checked earlier.
        if( isApply) task.setDaysOfWeek(days);
        
        // Handle Periodic interval
        if( periodicCheck.isSelected() == false) {
            // An interval of 0 is what updateFromTask reads as not periodic.
            if( isApply) task.setPeriodicInterval(0);
        }else {
            // The lower bound of 5 makes the failure value 4, which the next line catches.
            x = parseIntField(periodicField,5,999999);
            if( x < 5) return false;
            if( isApply) task.setPeriodicInterval(x);
        }
        
        // Tag
        if( isApply) {
            // Stores the selected combo text, which is one of the taskTypes strings.
            task.setEventTag((String) typeCombo.getSelectedItem());
            // The default type, taskTypes[0], is stored as a null tag, which updateFromTask shows
            // as index 0.
            if( task.getEventTag().equals(taskTypes[0])) {
                task.setEventTag(null);    
            }
        }
        
        // Limits on the count of tasks        
        if( limitCheck.isSelected() == false) {
            // -1 marks no limit, the same value updateFromTask treats as an unticked limit box.
            if( isApply) task.setEventCountLimit(-1);
        }else {
            // With a lower bound of 0 the failure value is -1, so a limit of 0 is accepted as a
            // real value.
            x = parseIntField(limitField,0,99999);
            if( x <0) return false;
            if( isApply) task.setEventCountLimit(x);
        }   
        
        // Days of the month
        if( isApply) {
            // The combos can only produce 1 to 31, so this section has no failure path and runs
            // only when applying.
            if(anyDayRadio.isSelected()) {
                task.setStartDayOfMonth(0);
                task.setEndDayOfMonth(0);
            }else if( runOnlyOnDayRadio.isSelected()) {
                // The index is converted back to a day number. Index 14 writes day 15 as both
                // start and end.
                task.setStartDayOfMonth((dayCombo.getSelectedIndex()+1));
                task.setEndDayOfMonth((dayCombo.getSelectedIndex()+1));
            }else {
                task.setStartDayOfMonth((startDayCombo.getSelectedIndex()+1));
                task.setEndDayOfMonth((endDayCombo.getSelectedIndex()+1));
            }
        }
        
        // Months of the year
        if( isApply) {
            // Writes months 1 to 12 from the combo index, or 0 for both ends in any-month mode.
            if(anyMonthRadio.isSelected()) {
                task.setStartMonth(0);
                task.setEndMonth(0);
            }else if( runOnlyDuringRadio.isSelected()) {
                task.setStartMonth((monthCombo.getSelectedIndex()+1));
                task.setEndMonth((monthCombo.getSelectedIndex()+1));
            }else {
                task.setStartMonth((startMonthCombo.getSelectedIndex()+1));
                task.setEndMonth((endMonthCombo.getSelectedIndex()+1));
            }
        }
        
        // Runs only for check(), after every other check has passed. save() skips this prompt.
        if( !isApply) {
            if( !confirmNoActions()) {
                return false;    
            }
        }
        return true;
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JPanel basicsPanel;
    /**
     * Widget fields assigned in initComponents. They are all null before the constructor calls it.
     */
    private JComboBox endMonthCombo;
    private JCheckBox mondayCheck;
    private JTextField descriptionField;
    private JCheckBox saturdayCheck;
    private JLabel lastRunLabel;
    private ButtonGroup monthGroup;
    private JRadioButton runOnlyAtRadio;
    private JCheckBox thursdayCheck;
    private JTextField singleDateField;
    private JTextField endTimeField;
    private JRadioButton runOnlyFromMonthRadio;
    private JPanel monthPanel;
    private JPanel periodicPanel;
    private JTextField singleTimeField;
    private JTabbedPane tabbedPane;
    private JComboBox monthCombo;
    private JRadioButton anyMonthRadio;
    private JTextField periodicField;
    private JComboBox startMonthCombo;
    private ButtonGroup dayOfMonthGroup;
    private JRadioButton runOnlyOnDayRadio;
    private ButtonGroup timeGroup;
    private JPanel timeOfDayPanel;
    private JLabel spacerLabel;
    private JComboBox startDayCombo;
    private JPanel taskTypePanel;
    private JTextField endDateField;
    private JComboBox typeCombo;
    private JRadioButton runOnlyOnDateRadio;
    private JCheckBox limitCheck;
    private JLabel toMonthLabel;
    private JRadioButton runOnlyFromTimeRadio;
    private JLabel minutesLabel;
    private JLabel toDayLabel;
    private JPanel advancedPanel;
    private JTextField startDateField;
    private JPanel taskCountPanel;
    private JLabel untilDateLabel;
    private JLabel taskTypeLabel;
    private JRadioButton runOnlyDuringRadio;
    private JPanel taskControlPanel;
    private JCheckBox periodicCheck;
    private JLabel untilTimeLabel;
    private JComboBox dayCombo;
    private JTextField limitField;
    private JCheckBox sundayCheck;
    private JCheckBox tuesdayCheck;
    private JLabel countLabel;
    private JPanel dayOfMonthPanel;
    private JRadioButton runOnlyFromDateRadio;
    private JTextField startTimeField;
    private JCheckBox fridayCheck;
    private JRadioButton anytimeRadio;
    private JCheckBox wednesdayCheck;
    private ButtonGroup dateGroup;
    private JLabel descriptionLabel;
    private JComboBox endDayCombo;
    private JRadioButton runOnlyFromDayRadio;
    private JButton resetButton;
    private JRadioButton anyDateRadio;
    private JRadioButton anyDayRadio;
    private JPanel scheduledDatesPanel;
    private JCheckBox enabledCheck;
    private JPanel daysOfWeekPanel;
    // End of variables declaration//GEN-END:variables
    
}
