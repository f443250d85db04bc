/*
 * Loads the settings of one G into a Swing form, validates the user's edits and writes them back.
 * Callers construct the dialog, call setItem and then showDialog; setItem caches item.ć() in unit,
 * and showDialog fills every control from unit and from static calls on E before making the window
 * visible. OK runs applySettings, which parses each active numeric field through parseBoundedInt
 * and calls the unit setters, item.ă() and velneTo.ď() only after every field passes; if any field
 * fails, the dialog stays open. Cancel and the title-bar close button dispose the dialog without
 * writing anything. The highlight colour choices come from D.ɝ(), and the nested ColorCellRenderer
 * draws them.
 */
package velneto.ReplayUI;

import velneto.H.E;
import velneto.L.D;
import velneto.L.F;
import velneto.L.G;
import velneto.ReplayUI.Util.I;
import velneto.velneTo;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

// ConnectionSettingsDialog
//
// GUI for Displaying and changing connection settings

public class ConnectionSettingsDialog extends javax.swing.JDialog {
    /**
     * Every ColorCellRenderer uses this for the colour-name text; being static, it is built once
     * rather than once per renderer.
     */
    static Font labelFont = new Font("Sans Serif",Font.PLAIN,12);
    /**
     * Stays null until setItem is called, and showDialog refuses to open while it is null.
     */
    G item =null;
    /**
     * Cached from item.ć() in setItem; the values that showDialog displays and applySettings saves
     * all go through this reference.
     */
    D unit= null;
    /**
     * Kept only so showDialog can centre the dialog over the frame that opened it.
     */
    JFrame parentFrame=null;
    /** Creates new form ConnectionSettingsDialog */
    public ConnectionSettingsDialog(JFrame parent,boolean modal) {
        // When modal is true, showDialog's setVisible(true) blocks the caller until closeDialog
        // hides the window.
        super(parent,modal);
        parentFrame=parent;
        // The colors field initializer has already run at this point, because Java runs instance
        // initializers after super(...) and before the rest of the constructor body, so the combo
        // built in initComponents receives the full array.
        initComponents ();
        // This must come after initComponents, because colorCombo is created there.
        colorCombo.setRenderer(new ColorCellRenderer(this));
    }

    /**
     * Must be called before showDialog, because unit is only assigned here.
     */
    public void setItem(G item) {
        this.item = item;
        unit = item.ć();
    }
    public G getItem() {
        return item;
    }
    public D getDevice() {
        return unit;
    }

    /**
     * Returns false without showing anything when no item has been set. Otherwise it loads every
     * control from unit, shows the window and returns true, whether the user later presses OK or
     * Cancel, because the outcome is applied inside the dialog itself.
     */
    public boolean showDialog()
    {
        if (item == null) {
            return false;
        }
        velneTo.getVelneTo();
        roomLabel.setText(unit.ə());
        addressLabel.setText(unit.ɞ());
        roomLabel.setIcon(unit.ɨ().Ă());
        setTitle("Connection Settings for "+unit.ə());
        // applySettings writes this value back through E.Ă, accepting 1 to 20.
        maxImportsField.setText(String.valueOf(E.ā(unit)));
        // When unit.ɦ() is false, the speed field is disabled and shows 0, and applySettings
        // neither parses nor writes it.
        if (unit.ɦ()) {
            // The stored value is divided by 1024 using integer division, so 2048 shows as 2 and
            // 1500 shows as 1; applySettings multiplies by 1024 on the way back.
            transferSpeedField.setText(String.valueOf(E.Ą(unit) / 1024));
            transferSpeedField.setEnabled(true);
        }
        else {
            transferSpeedField.setText("0");
            transferSpeedField.setEnabled(false);
        }
        // unit.Ȳ() gates the whole time-offset row: when it is false, both the check box and the
        // field are disabled, and applySettings skips them.
        if (unit.Ȳ()) {
            autoAdjustBox.setEnabled(true);
            autoAdjustBox.setSelected(unit.ɭ());
            // Reads back the state just set so that the field is blank and disabled when automatic
            // adjustment is on, matching what onAutoAdjustToggled does on later clicks.
            if (autoAdjustBox.isSelected()) {
                timeOffsetField.setText("");
                timeOffsetField.setEnabled(false);
            }
            else {
                timeOffsetField.setText(String.valueOf(unit.getManualTimeOffset()));
                timeOffsetField.setEnabled(true);
            }
        }
        else {
            autoAdjustBox.setEnabled(false);
            timeOffsetField.setEnabled(false);
        }
        ((I)showActionCombo).ā(unit.ɫ());
        refreshGuideBox.setSelected(unit.Ȯ());
        guideIntervalField.setText(String.valueOf(unit.ȳ()));
        // Matches the interval field's enabled state to the check box on first display;
        // onGuideRefreshToggled keeps it matched after each later click.
        guideIntervalField.setEnabled(refreshGuideBox.isSelected());
        upcomingBox.setSelected(unit.ɥ());
        webSchedulingBox.setSelected(unit.ɛ());
        // Builds read-only text of the form "Preferred Media" followed by unit.ɬ().Č(), then the
        // time offset from unit.ɳ() in seconds; it replaces the placeholder text set in
        // initComponents and is never edited by the user.
        StringBuffer buf = new StringBuffer();
        buf.append("Preferred Media ");
        buf.append(unit.ɬ().Č());
        buf.append(", Time Offset ");
        buf.append(unit.ɳ());
        buf.append(" seconds");
        preferredMediaLabel.setText(buf.toString());
        F clr = unit.ɴ();
        // Looks for the entry of colors that is the very same object as unit.ɴ(), compared with ==
        // rather than equals. When none matches, the combo keeps its current selection, which on a
        // fresh dialog is the first entry.
        for(int i=0;i<colors.length;i++) {
            if (clr == colors[i]) {
                colorCombo.setSelectedIndex(i);
                break;
            }
        }
        // pack must follow the text updates above so the window fits the real labels, and centring
        // then uses that final size.
        pack();
        setLocationRelativeTo(parentFrame);
        // For a modal dialog, this call returns only after OK, Cancel or the close button has
        // hidden the window.
        setVisible(true);
        return true;
    }
    /**
     * Returns the parsed integer, or min-1 as a failure sentinel after showing an error box, so
     * callers treat any result below min as a failure. There are three separate failure cases:
     * empty text, text that Integer.parseInt rejects (such as surrounding spaces, a lone sign or a
     * value beyond the int range), and a number outside min..max inclusive. For example, with min
     * 1 and max 20, "25" yields 0.
     */
    private int parseBoundedInt(String val, int min, int max,String label) {
        int found=0;
        // Empty text is caught before parsing so that the user sees the "Missing number" title
        // rather than the invalid-number one.
        if (val.length()==0) {
            JOptionPane.showMessageDialog(this,"Please enter a valid number for "+label,"Missing number",JOptionPane.ERROR_MESSAGE);
            return min-1;
        }
        try {
            found = Integer.parseInt(val);
        }
        catch (NumberFormatException x) {
            JOptionPane.showMessageDialog(this,"Please enter a valid number for "+label,"Invalid/illegal number found",JOptionPane.ERROR_MESSAGE);
            return min-1;
        }
        if (found<min||found>max) {
            JOptionPane.showMessageDialog(this,"Please enter a valid number between "+min+" and "+max+ " for "+label,"Invalid/out of range number found",JOptionPane.ERROR_MESSAGE);
            return min-1;
        }
        return found;
    }
    /**
     * Returns false as soon as any field fails, before any setter has run, so a validation error
     * never leaves unit half-updated. Disabled fields, and fields behind an unticked box, are not
     * parsed; their zero defaults are guarded by the same conditions below and are never written.
     */
    private boolean applySettings() {
        int maxImports=0;
        int transferSpeed=0;
        int timeOffset=0;
        int refreshInterval=0;
        velneTo.getVelneTo();
        // The range is 1..20, so the sentinel is 0, which the check below catches with < 1.
        maxImports = parseBoundedInt(maxImportsField.getText(),1,20,"Max # of imports");
        if (maxImports < 1)
            return false;
        if (transferSpeedField.isEnabled()) {
            // The range is 0..1024000 with sentinel -1; the upper bound times 1024 is 1048576000,
            // which is below Integer.MAX_VALUE, so the later multiplication cannot overflow.
            transferSpeed = parseBoundedInt(transferSpeedField.getText(),0,1024000,"Max Transfer speed");
            if (transferSpeed<0)
                return false;
        }
        // Parsed only when the time row is available and manual mode is chosen; the range is
        // 0..86400 and the sentinel is -1.
        if (autoAdjustBox.isEnabled() && !autoAdjustBox.isSelected()) {
            timeOffset = parseBoundedInt(timeOffsetField.getText(),0,86400,"Manual Timeoffset");
            if (timeOffset<0)
                return false;
        }
        if (refreshGuideBox.isSelected()) {
            // The range is 1..1440, so the sentinel is 0.
            refreshInterval = parseBoundedInt(guideIntervalField.getText(),1,1440,"Guide Refresh Interval");
            if (refreshInterval<1)
                return false;
        }
        // Writes start here; nothing above this point changes unit.
        E.Ă(unit,maxImports);
        if (transferSpeedField.isEnabled()) {
            // Converts the entered figure back to the stored scale, so entering 3 stores 3072.
            E.ā(unit,transferSpeed * 1024);
        }
        if (autoAdjustBox.isEnabled()) {
            // Always stores the auto-adjust flag, but stores the parsed offset only in manual
            // mode; with automatic adjustment on, the manual offset already held by unit is left
            // unchanged.
            unit.ģ(autoAdjustBox.isSelected());

            if (!autoAdjustBox.isSelected()) {
                unit.ĥ(timeOffset);
            }
        }
        // The refresh flag is always written, but the interval is written only when the box is
        // ticked, so unticking keeps the last interval on unit.
        unit.ĥ(refreshGuideBox.isSelected());
        if (refreshGuideBox.isSelected()) {
            unit.Ĥ(refreshInterval);
        }
        unit.ħ( ((I)showActionCombo).ā());
        // The combo was built from this same array, so the selected index maps back to the
        // identical F object.
        unit.Ą(colors[colorCombo.getSelectedIndex()]);
        unit.Ħ(upcomingBox.isSelected());
        unit.Ĩ(webSchedulingBox.isSelected());
        // These two calls run last, so they see every new value already set on unit.
        item.ă();
        velneTo.ď();
        return true;
    }
    /**
     * Builds the component tree once per dialog. mainPanel is a single GridBag column with rows 0
     * header, 1 download controls, 2 communications, 3 show action, 4 DVR options and 5 buttons;
     * the gridy values fix that order, not the order of the add calls. In the numeric font styles,
     * 0 is Font.PLAIN and 1 is Font.BOLD, and TitledBorder's 0, 0 select the default justification
     * and position.
     */
    private void initComponents () {//GEN-BEGIN:initComponents
        mainPanel = new JPanel();
        downloadPanel = new JPanel();
        maxDownloadsLabel = new JLabel();
        maxImportsField = new JTextField();
        transferSpeedField = new JTextField();
        transferSpeedLabel = new JLabel();
        kbytesLabel = new JLabel();
        defaultTwoLabel = new JLabel();
        noteLabel = new JLabel();
        buttonPanel = new JPanel();
        okButton = new JButton();
        cancelButton = new JButton();
        communicationsPanel = new JPanel();
        autoAdjustBox = new JCheckBox();
        timeOffsetLabel = new JLabel();
        timeOffsetField = new JTextField();
        secondsLabel = new JLabel();
        guideRefreshPanel = new JPanel();
        refreshGuideBox = new JCheckBox();
        minutesLabel = new JLabel();
        guideIntervalField = new JTextField();
        showActionPanel = new JPanel();
        showActionCombo = new I();
        headerPanel = new JPanel();
        roomLabel = new JLabel();
        addressLabel = new JLabel();
        dvrOptionsPanel = new JPanel();
        preferredMediaLabel = new JLabel();
        // Because the combo is built from colors, its indices line up with that array, which is
        // what lets showDialog and applySettings translate between an index and colors[i].
        colorCombo = new JComboBox(colors);
        highlightLabel = new JLabel();
        upcomingBox = new JCheckBox();
        webSchedulingBox = new JCheckBox();
        getContentPane().setLayout(new GridBagLayout());
        // Closing from the title bar goes through closeDialog just as Cancel does, so nothing is
        // applied.
        addWindowListener(new WindowAdapter() {
            public void windowClosing (WindowEvent evt) {
                closeDialog(evt);
            }
        });
        mainPanel.setLayout(new GridBagLayout());
        // The same light background is repeated on each panel and combo so the dialog reads as one
        // surface; changing it means changing every copy.
        mainPanel.setBackground(new Color(251, 246, 216));
        downloadPanel.setLayout(new GridBagLayout());
        downloadPanel.setBackground(new Color(251, 246, 216));
        downloadPanel.setBorder(new TitledBorder(null, "Download Controls", 0, 0, new Font("SansSerif", 1, 12)));
        maxDownloadsLabel.setFont(new Font("SansSerif", 0, 12));
        maxDownloadsLabel.setText("Max # of simultaneous downloads");
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.anchor = GridBagConstraints.EAST;
        gridBagConstraints1.insets = new Insets(4, 4, 0, 0);
        downloadPanel.add(maxDownloadsLabel, gridBagConstraints1);
        maxImportsField.setMinimumSize(new Dimension(70, 19));
        maxImportsField.setPreferredSize(new Dimension(70, 19));
        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 1;
        gridBagConstraints2.gridy = 0;
        gridBagConstraints2.anchor = GridBagConstraints.WEST;
        gridBagConstraints2.insets = new Insets(4, 4, 0, 0);
        downloadPanel.add(maxImportsField, gridBagConstraints2);
        transferSpeedField.setMinimumSize(new Dimension(70, 19));
        transferSpeedField.setPreferredSize(new Dimension(70, 19));
        GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.gridx = 1;
        gridBagConstraints3.gridy = 1;
        gridBagConstraints3.anchor = GridBagConstraints.WEST;
        gridBagConstraints3.insets = new Insets(4, 4, 0, 0);
        downloadPanel.add(transferSpeedField, gridBagConstraints3);
        transferSpeedLabel.setFont(new Font("SansSerif", 0, 12));
        transferSpeedLabel.setText("Max Transfer speed (per download)");
        GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
        gridBagConstraints4.gridx = 0;
        gridBagConstraints4.gridy = 1;
        gridBagConstraints4.anchor = GridBagConstraints.EAST;
        gridBagConstraints4.insets = new Insets(4, 4, 4, 0);
        downloadPanel.add(transferSpeedLabel, gridBagConstraints4);
        kbytesLabel.setFont(new Font("SansSerif", 0, 12));
        kbytesLabel.setText("Kbytes/sec (default 614)");
        GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
        gridBagConstraints5.gridx = 2;
        gridBagConstraints5.gridy = 1;
        gridBagConstraints5.anchor = GridBagConstraints.WEST;
        gridBagConstraints5.insets = new Insets(4, 4, 0, 4);
        downloadPanel.add(kbytesLabel, gridBagConstraints5);
        defaultTwoLabel.setFont(new Font("SansSerif", 0, 12));
        defaultTwoLabel.setText("(default 2)");
        GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
        gridBagConstraints6.gridx = 2;
        gridBagConstraints6.gridy = 0;
        gridBagConstraints6.anchor = GridBagConstraints.WEST;
        gridBagConstraints6.insets = new Insets(4, 4, 0, 4);
        downloadPanel.add(defaultTwoLabel, gridBagConstraints6);
        noteLabel.setFont(new Font("SansSerif", 0, 12));
        // HTML text makes the JLabel wrap, and the preferred 300 by 100 size fixes the wrap width
        // so the label does not grow into one long line.
        noteLabel.setText("<html> <b>NOTE</b><br> Changing these parameters can result in crashing your ReplayTV unit and in some cases,  corrupting the data on the unit, possibly rendering the ReplayTV unit unusable.  Transfer speed is maximum rate for a SINGLE download.<br><p>If you change these values, you do so solely at <b><font color=#FF0000>your own risk</font></b>.   </html>");
        noteLabel.setVerticalAlignment(SwingConstants.TOP);
        noteLabel.setMaximumSize(new Dimension(300, 200));
        noteLabel.setPreferredSize(new Dimension(300, 100));
        GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
        gridBagConstraints7.gridx = 0;
        gridBagConstraints7.gridy = 2;
        // Spans all three columns so the note sits below both label, field and unit rows.
        gridBagConstraints7.gridwidth = 3;
        gridBagConstraints7.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints7.weightx = 1.0;
        gridBagConstraints7.weighty = 1.0;
        gridBagConstraints7.insets = new Insets(4, 8, 0, 8);
        downloadPanel.add(noteLabel, gridBagConstraints7);
        GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
        gridBagConstraints8.gridx = 0;
        gridBagConstraints8.gridy = 1;
        gridBagConstraints8.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints8.anchor = GridBagConstraints.WEST;
        gridBagConstraints8.insets = new Insets(4, 8, 0, 8);
        mainPanel.add(downloadPanel, gridBagConstraints8);
        buttonPanel.setBackground(new Color(251, 246, 216));
        okButton.setFont(new Font("SansSerif", 0, 12));
        okButton.setText("OK");
        okButton.setMaximumSize(new Dimension(72, 25));
        okButton.setMinimumSize(new Dimension(72, 25));
        okButton.setPreferredSize(new Dimension(72, 25));
        // Buttons and check boxes are made non-opaque so the panel background shows through behind
        // them.
        okButton.setOpaque(false);
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onOkPressed(evt);
            }
        });
        buttonPanel.add(okButton);
        cancelButton.setFont(new Font("SansSerif", 0, 12));
        cancelButton.setText("Cancel");
        cancelButton.setOpaque(false);
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onCancelPressed(evt);
            }
        });
        buttonPanel.add(cancelButton);
        GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
        gridBagConstraints9.gridx = 0;
        // Row 5, with weighty 1.0 and a SOUTH anchor, takes the spare vertical space and pins the
        // buttons to the bottom.
        gridBagConstraints9.gridy = 5;
        gridBagConstraints9.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints9.anchor = GridBagConstraints.SOUTH;
        gridBagConstraints9.weightx = 1.0;
        gridBagConstraints9.weighty = 1.0;
        mainPanel.add(buttonPanel, gridBagConstraints9);
        communicationsPanel.setLayout(new GridBagLayout());
        communicationsPanel.setBackground(new Color(251, 246, 216));
        communicationsPanel.setBorder(new TitledBorder(null, "Communications Controls", 0, 0, new Font("SansSerif", 1, 12)));
        autoAdjustBox.setFont(new Font("SansSerif", 0, 12));
        autoAdjustBox.setText("Automatically Adjust Time Differences?");
        autoAdjustBox.setOpaque(false);
        // Listeners only toggle enabled states; the values themselves are read when OK is pressed.
        autoAdjustBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onAutoAdjustToggled(evt);
            }
        });
        GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
        gridBagConstraints11.gridx = 0;
        gridBagConstraints11.gridy = 0;
        gridBagConstraints11.anchor = GridBagConstraints.WEST;
        gridBagConstraints11.insets = new Insets(4, 8, 0, 4);
        communicationsPanel.add(autoAdjustBox, gridBagConstraints11);
        timeOffsetLabel.setFont(new Font("SansSerif", 0, 12));
        timeOffsetLabel.setText("Time Offset");
        GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
        gridBagConstraints12.gridx = 1;
        gridBagConstraints12.gridy = 0;
        gridBagConstraints12.anchor = GridBagConstraints.EAST;
        gridBagConstraints12.insets = new Insets(4, 8, 0, 0);
        communicationsPanel.add(timeOffsetLabel, gridBagConstraints12);
        timeOffsetField.setMinimumSize(new Dimension(50, 19));
        timeOffsetField.setPreferredSize(new Dimension(70, 19));
        GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
        gridBagConstraints13.gridx = 2;
        gridBagConstraints13.gridy = 0;
        gridBagConstraints13.anchor = GridBagConstraints.WEST;
        gridBagConstraints13.insets = new Insets(4, 4, 0, 0);
        communicationsPanel.add(timeOffsetField, gridBagConstraints13);
        secondsLabel.setFont(new Font("SansSerif", 0, 12));
        secondsLabel.setText("seconds");
        GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
        gridBagConstraints14.gridx = 3;
        gridBagConstraints14.gridy = 0;
        gridBagConstraints14.anchor = GridBagConstraints.WEST;
        gridBagConstraints14.insets = new Insets(4, 4, 0, 0);
        communicationsPanel.add(secondsLabel, gridBagConstraints14);
        guideRefreshPanel.setLayout(new GridBagLayout());
        guideRefreshPanel.setBackground(new Color(251, 246, 216));
        refreshGuideBox.setFont(new Font("SansSerif", 0, 12));
        // The text ends with "Every" so that, together with guideIntervalField and minutesLabel in
        // columns 1 and 2, the row reads as one sentence.
        refreshGuideBox.setText("Refresh Guide Automatically?   Every");
        refreshGuideBox.setOpaque(false);
        refreshGuideBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onGuideRefreshToggled(evt);
            }
        });
        GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
        gridBagConstraints16.gridx = 0;
        gridBagConstraints16.gridy = 0;
        gridBagConstraints16.anchor = GridBagConstraints.WEST;
        guideRefreshPanel.add(refreshGuideBox, gridBagConstraints16);
        minutesLabel.setFont(new Font("SansSerif", 0, 12));
        minutesLabel.setText("minutes");
        GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
        gridBagConstraints17.gridx = 2;
        gridBagConstraints17.gridy = 0;
        gridBagConstraints17.anchor = GridBagConstraints.WEST;
        gridBagConstraints17.weightx = 1.0;
        gridBagConstraints17.insets = new Insets(0, 4, 0, 0);
        guideRefreshPanel.add(minutesLabel, gridBagConstraints17);
        guideIntervalField.setMinimumSize(new Dimension(40, 21));
        guideIntervalField.setPreferredSize(new Dimension(40, 21));
        GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
        gridBagConstraints18.gridx = 1;
        gridBagConstraints18.gridy = 0;
        gridBagConstraints18.anchor = GridBagConstraints.WEST;
        gridBagConstraints18.insets = new Insets(0, 2, 0, 0);
        guideRefreshPanel.add(guideIntervalField, gridBagConstraints18);
        GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
        gridBagConstraints19.gridx = 0;
        gridBagConstraints19.gridy = 1;
        // A gridwidth of 4 spans the check box, label, field and seconds columns of the row above.
        gridBagConstraints19.gridwidth = 4;
        gridBagConstraints19.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints19.weightx = 1.0;
        gridBagConstraints19.weighty = 1.0;
        gridBagConstraints19.insets = new Insets(4, 8, 0, 0);
        communicationsPanel.add(guideRefreshPanel, gridBagConstraints19);
        GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
        gridBagConstraints20.gridx = 0;
        gridBagConstraints20.gridy = 2;
        gridBagConstraints20.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints20.anchor = GridBagConstraints.WEST;
        gridBagConstraints20.weightx = 1.0;
        gridBagConstraints20.insets = new Insets(4, 8, 0, 8);
        mainPanel.add(communicationsPanel, gridBagConstraints20);
        showActionPanel.setLayout(new GridBagLayout());
        showActionPanel.setBackground(new Color(251, 246, 216));
        showActionPanel.setBorder(new TitledBorder(null, "Default Show Selection Action", 0, 0, new Font("SansSerif", 1, 12)));
        showActionCombo.setBackground(new Color(251, 246, 216));
        showActionCombo.setFont(new Font("SansSerif", 0, 12));
        GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
        gridBagConstraints22.gridx = 0;
        gridBagConstraints22.gridy = 0;
        gridBagConstraints22.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints22.anchor = GridBagConstraints.WEST;
        gridBagConstraints22.weightx = 1.0;
        gridBagConstraints22.insets = new Insets(0, 8, 4, 8);
        showActionPanel.add(showActionCombo, gridBagConstraints22);
        GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
        gridBagConstraints23.gridx = 0;
        gridBagConstraints23.gridy = 3;
        gridBagConstraints23.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints23.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints23.weightx = 1.0;
        gridBagConstraints23.insets = new Insets(8, 8, 0, 8);
        mainPanel.add(showActionPanel, gridBagConstraints23);
        headerPanel.setLayout(new GridBagLayout());
        headerPanel.setBackground(new Color(232, 216, 111));
        roomLabel.setBackground(new Color(251, 246, 216));
        roomLabel.setFont(new Font("SansSerif", 1, 24));
        // Placeholder text; showDialog overwrites roomLabel and addressLabel from unit before
        // display.
        roomLabel.setText("Media Room");
        GridBagConstraints gridBagConstraints25 = new GridBagConstraints();
        gridBagConstraints25.gridx = 0;
        gridBagConstraints25.gridy = 0;
        gridBagConstraints25.anchor = GridBagConstraints.WEST;
        gridBagConstraints25.weightx = 0.5;
        gridBagConstraints25.insets = new Insets(8, 8, 8, 0);
        headerPanel.add(roomLabel, gridBagConstraints25);
        addressLabel.setBackground(new Color(251, 246, 216));
        addressLabel.setFont(new Font("SansSerif", 1, 18));
        addressLabel.setText("10.0.10.1:80");
        GridBagConstraints gridBagConstraints26 = new GridBagConstraints();
        gridBagConstraints26.gridx = 1;
        gridBagConstraints26.gridy = 0;
        gridBagConstraints26.anchor = GridBagConstraints.EAST;
        gridBagConstraints26.weightx = 0.5;
        gridBagConstraints26.insets = new Insets(8, 8, 0, 8);
        headerPanel.add(addressLabel, gridBagConstraints26);
        GridBagConstraints gridBagConstraints27 = new GridBagConstraints();
        gridBagConstraints27.gridx = 0;
        gridBagConstraints27.gridy = 0;
        gridBagConstraints27.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints27.anchor = GridBagConstraints.WEST;
        gridBagConstraints27.weightx = 1.0;
        mainPanel.add(headerPanel, gridBagConstraints27);
        dvrOptionsPanel.setLayout(new GridBagLayout());
        dvrOptionsPanel.setBorder(new TitledBorder(null, "DVR Options", 0, 0, new Font("SansSerif", 1, 12)));
        dvrOptionsPanel.setOpaque(false);
        preferredMediaLabel.setFont(new Font("SansSerif", 0, 12));
        // Placeholder text; showDialog replaces it with the summary built from unit.
        preferredMediaLabel.setText("Prefered Media - ALL");
        GridBagConstraints gridBagConstraints28 = new GridBagConstraints();
        gridBagConstraints28.gridx = 0;
        // Row 3 places the summary below the colour, upcoming and web-scheduling rows, even though
        // it is added first.
        gridBagConstraints28.gridy = 3;
        gridBagConstraints28.gridwidth = 2;
        gridBagConstraints28.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints28.insets = new Insets(4, 8, 4, 8);
        gridBagConstraints28.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints28.weightx = 1.0;
        dvrOptionsPanel.add(preferredMediaLabel, gridBagConstraints28);
        colorCombo.setBackground(new Color(251, 246, 216));
        colorCombo.setFont(new Font("SansSerif", 0, 12));
        GridBagConstraints gridBagConstraints29 = new GridBagConstraints();
        gridBagConstraints29.gridx = 1;
        gridBagConstraints29.gridy = 0;
        gridBagConstraints29.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints29.anchor = GridBagConstraints.WEST;
        gridBagConstraints29.weightx = 1.0;
        gridBagConstraints29.insets = new Insets(4, 8, 4, 8);
        dvrOptionsPanel.add(colorCombo, gridBagConstraints29);
        highlightLabel.setFont(new Font("SansSerif", 0, 12));
        highlightLabel.setText("DVR/TV Highlight Color");
        GridBagConstraints gridBagConstraints30 = new GridBagConstraints();
        gridBagConstraints30.gridx = 0;
        gridBagConstraints30.gridy = 0;
        gridBagConstraints30.anchor = GridBagConstraints.EAST;
        gridBagConstraints30.insets = new Insets(4, 8, 4, 0);
        dvrOptionsPanel.add(highlightLabel, gridBagConstraints30);
        upcomingBox.setFont(new Font("SansSerif", 0, 12));
        upcomingBox.setText("Include in Upcoming TV listings?");
        upcomingBox.setOpaque(false);
        GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
        gridBagConstraints31.gridx = 0;
        gridBagConstraints31.gridy = 1;
        gridBagConstraints31.gridwidth = 2;
        gridBagConstraints31.insets = new Insets(0, 8, 0, 0);
        gridBagConstraints31.anchor = GridBagConstraints.WEST;
        dvrOptionsPanel.add(upcomingBox, gridBagConstraints31);
        webSchedulingBox.setFont(new Font("SansSerif", 0, 12));
        webSchedulingBox.setText("Allow Web Based Recording Scheduling?");
        webSchedulingBox.setOpaque(false);
        GridBagConstraints gridBagConstraints32 = new GridBagConstraints();
        gridBagConstraints32.gridx = 0;
        gridBagConstraints32.gridy = 2;
        gridBagConstraints32.gridwidth = 2;
        gridBagConstraints32.insets = new Insets(0, 8, 0, 0);
        gridBagConstraints32.anchor = GridBagConstraints.WEST;
        dvrOptionsPanel.add(webSchedulingBox, gridBagConstraints32);
        GridBagConstraints gridBagConstraints33 = new GridBagConstraints();
        gridBagConstraints33.gridx = 0;
        gridBagConstraints33.gridy = 4;
        gridBagConstraints33.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints33.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints33.weightx = 1.0;
        gridBagConstraints33.weighty = 1.0;
        gridBagConstraints33.insets = new Insets(8, 8, 8, 8);
        mainPanel.add(dvrOptionsPanel, gridBagConstraints33);
        GridBagConstraints gridBagConstraints34 = new GridBagConstraints();
        gridBagConstraints34.gridx = 0;
        gridBagConstraints34.gridy = 0;
        gridBagConstraints34.fill = GridBagConstraints.BOTH;
        gridBagConstraints34.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints34.weightx = 1.0;
        gridBagConstraints34.weighty = 1.0;
        // BOTH fill with weights of 1.0 lets mainPanel follow the dialog size when it is resized.
        getContentPane().add(mainPanel, gridBagConstraints34);
    }//GEN-END:initComponents

    private void onGuideRefreshToggled (ActionEvent evt) {//GEN-FIRST:event_onGuideRefreshToggled
        // Only enables or disables the field; its text is kept, so re-ticking restores the last
        // typed value.
        guideIntervalField.setEnabled(refreshGuideBox.isSelected());
    }
//GEN-LAST:event_onGuideRefreshToggled

    private void onAutoAdjustToggled (ActionEvent evt) {//GEN-FIRST:event_onAutoAdjustToggled
        // The manual offset is editable only while automatic adjustment is off; unlike showDialog,
        // this handler does not clear the field text.
        timeOffsetField.setEnabled(!autoAdjustBox.isSelected());
    }
//GEN-LAST:event_onAutoAdjustToggled

    /** Closes the dialog */
    private void closeDialog(WindowEvent evt) {//GEN-FIRST:event_closeDialog
        // Hiding the window ends the blocking setVisible(true) in showDialog when the dialog is
        // modal; dispose then releases the native window resources.
        setVisible(false);
        dispose();
    }
//GEN-LAST:event_closeDialog

    private void onOkPressed (ActionEvent evt) {//GEN-FIRST:event_onOkPressed
        // An error box has already been shown on failure, so returning here keeps the dialog open
        // with the user's text intact for correction.
        if (applySettings() == false)
            return;
        closeDialog(null);
    }
//GEN-LAST:event_onOkPressed

    private void onCancelPressed (ActionEvent evt) {//GEN-FIRST:event_onCancelPressed
        // Discards the edits: no setter runs, and unit keeps its previous values.
        closeDialog(null);
    }
//GEN-LAST:event_onCancelPressed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JCheckBox webSchedulingBox;
    private JCheckBox refreshGuideBox;
    private JCheckBox autoAdjustBox;
    private JPanel buttonPanel;
    private JButton cancelButton;
    private JComboBox showActionCombo;
    private JPanel showActionPanel;
    private JComboBox colorCombo;
    private JLabel highlightLabel;
    private JLabel preferredMediaLabel;
    private JPanel dvrOptionsPanel;
    private JTextField timeOffsetField;
    private JPanel headerPanel;
    private JPanel downloadPanel;
    private JCheckBox upcomingBox;
    private JLabel kbytesLabel;
    private JLabel defaultTwoLabel;
    private JLabel maxDownloadsLabel;
    private JLabel transferSpeedLabel;
    private JLabel noteLabel;
    private JLabel timeOffsetLabel;
    private JLabel secondsLabel;
    private JLabel minutesLabel;
    private JPanel mainPanel;
    private JTextField guideIntervalField;
    private JTextField maxImportsField;
    private JTextField transferSpeedField;
    private JButton okButton;
    private JPanel communicationsPanel;
    private JPanel guideRefreshPanel;
    private JLabel addressLabel;
    private JLabel roomLabel;
    // End of variables declaration//GEN-END:variables
    F[] colors = D.ɝ();
    /**
     * One panel instance serves every row of the list and the combo's closed display; each call to
     * getListCellRendererComponent reconfigures the same two labels and the background.
     */
    static class ColorCellRenderer extends JPanel implements ListCellRenderer {
        JLabel l1;
        JLabel nameLabel;
        Dimension iconSize;
        GridBagLayout layout;
        /**
         * A light blue background marks the highlighted row, used instead of the list's own
         * selection colour.
         */
        Color selectedColor;
        private final ConnectionSettingsDialog owner;
        ColorCellRenderer(ConnectionSettingsDialog dialogOwner)
        {
            super();
            owner = dialogOwner;
            l1= new JLabel(" ");
            nameLabel =null;
            // The swatch size is pinned as minimum, maximum and preferred so that the GridBag
            // layout, with fill NONE, never stretches or shrinks it.
            iconSize = new Dimension(30,13);
            layout=new GridBagLayout();
            selectedColor = new Color(200,200,255);
            setLayout(layout);
            l1.setMinimumSize(iconSize);
            l1.setMaximumSize(iconSize);
            l1.setPreferredSize(iconSize);
            l1.setSize(iconSize.width,iconSize.height);
            // The swatch must be opaque for setBackground to paint it, and the black border
            // outlines pale colours against the panel.
            l1.setBorder(new LineBorder(Color.black,2));
            l1.setOpaque(true);
            this.add(l1,new GridBagConstraints(0,0,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(2,2,2,0),0,0));
            nameLabel = new JLabel("");
            nameLabel.setFont(labelFont);
            // weightx 1.0 with HORIZONTAL fill gives the name all the remaining width, keeping
            // every swatch aligned on the left.
            this.add(nameLabel,new GridBagConstraints(1,0,1,1,1.0,0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,new Insets(2,2,2,2),0,0));
        }
        public Component getListCellRendererComponent(
                                   JList list,
                                   Object value,
                                   int index,
                                   boolean isSelected,
                                   boolean cellHasFocus)
        {
           // A null value shows an empty black swatch and returns before the background is chosen.
           F c= (F)value;
           if (c == null) {
               l1.setBackground(Color.BLACK);
               nameLabel.setText("");
               return this;
           }
           else {
               l1.setBackground(c.ā());
               nameLabel.setText(c.ă());
           }
           // Because the same panel is reused, the background is set in both branches; otherwise
           // one row's highlight would carry over into the next row painted.
           if (isSelected) {
               setBackground(selectedColor);
           }
           else
               setBackground(list.getBackground());
           return this;
        }
     }

}
