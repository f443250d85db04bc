/*
 * Modal dialog that collects a show title, episode title, description and duration in minutes for
 * a recording. A caller passes an object to ā, which clears the form, shows the file name taken
 * from the argument's ą() result and blocks until onOk, onCancel or the window close handler hides
 * the dialog. ā then returns false only when one of the two cancel paths ran. The getters ă, Ą, ą
 * and Ă read the trimmed field text afterwards; after a true result, onOk has already checked that
 * both titles are non-empty and the minutes lie between 1 and 1440.
 */
package velneto.ReplayUI.A;

import velneto.ReplayUI.Util.UIUtils;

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
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Dialog asking for the show and episode titles of a recording that is
 * imported without guide info.
 */

public class H extends JDialog {

    /**
     * Kept only so ā can center the dialog over it each time it is shown.
     */
    private JDialog owner = null;
    /**
     * Written by the button and window handlers while the dialog is showing, and read by ā once
     * setVisible(true) returns.
     */
    private boolean cancelled = false;
    private JLabel episodeTitleLabel;
    private JLabel headingLabel;
    private JLabel showTitleLabel;
    private JLabel minutesLabel_;
    private JButton okButton;
    private JTextField descriptionField;
    private JTextField minutesField;
    private JButton cancelButton;
    private JLabel descriptionLabel;
    private JLabel fileNameLabel;
    private JPanel infoPanel;
    private JTextField episodeTitleField;
    private JPanel buttonPanel;
    private JLabel hintLabel;
    private JLabel infoLabel;
    private JTextField showTitleField;

    /**
     * Creates an instance of this class.
     */

    public H(JDialog owner) {
        // The true argument makes the dialog modal, which is what makes setVisible(true) in ā
        // block until a handler hides it.
        super(owner, true);
        this.owner = owner;
        // Every component field is created here, so ā and the getters would throw
        // NullPointerException if this step were skipped.
        initComponents();
    }

    /**
     * Shows the dialog to the user and blocks until it is dismissed.
     */

    public boolean ā(D show) {

        // Fields are cleared so that a second call on the same instance starts empty rather than
        // showing the earlier entry.
        showTitleField.setText("");
        episodeTitleField.setText("");
        descriptionField.setText("");
        fileNameLabel.setText(show.ą().getName());
        // Defaults the duration to 30 minutes, which passes the 1 to 1440 check in onOk unchanged.
        minutesField.setText("30");
        // Reset before showing; otherwise a cancel from an earlier call would make this call
        // return false even after OK.
        cancelled = false;
        // Sizing before positioning lets setLocationRelativeTo center the dialog using its final
        // size.
        pack();
        setLocationRelativeTo(owner);
        setVisible(true);
        // True means OK was accepted; false means Cancel or the window close button.
        return (!cancelled);

    }

    /**
     * Meaningful after ā returns true, when onOk has ensured the value is not empty.
     */
    public String ă() {
        return (showTitleField.getText().trim());
    }

    /**
     * Like ă, this is non-empty only after a true result from ā.
     */
    public String Ą() {
        return (episodeTitleField.getText().trim());
    }

    /**
     * The description is optional, so this can be an empty string even after OK.
     */
    public String ą() {
        return (descriptionField.getText().trim());
    }

    /**
     * Returns 0 when the trimmed text is not an integer, for example "abc", "1.5" or "". After OK
     * the value is always between 1 and 1440.
     */
    public int Ă() {
        try {
            return (Integer.parseInt(minutesField.getText().trim()));
        } catch (Exception e) {
            return (0);
        }
    }

    /**
     * Creates components for this dialog.
     */

    private void initComponents() {

        headingLabel = new JLabel();
        showTitleLabel = new JLabel();
        showTitleField = new JTextField();
        episodeTitleLabel = new JLabel();
        episodeTitleField = new JTextField();
        buttonPanel = new JPanel();
        okButton = new JButton();
        cancelButton = new JButton();
        hintLabel = new JLabel();
        descriptionLabel = new JLabel();
        minutesLabel_ = new JLabel();
        descriptionField = new JTextField();
        minutesField = new JTextField();
        infoPanel = new JPanel();
        infoLabel = new JLabel();
        fileNameLabel = new JLabel();

        // Rows used: 0 heading, 1 file-name panel, 2 to 5 label and field pairs, 6 hint, 7
        // buttons.
        getContentPane().setLayout(new GridBagLayout());

        setTitle("Enter Show title for import");
        // Closing from the title bar goes through onWindowClosing, so it counts as a cancel rather
        // than leaving the previous value of cancelled.
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                onWindowClosing(e);
            }
        });

        // Style 0 is Font.PLAIN.
        headingLabel.setFont(new Font("SansSerif", 0, 18));
        headingLabel.setText("Recreate Missing Guide Info");
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.gridwidth = 2;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.insets = new Insets(4, 4, 0, 4);
        getContentPane().add(headingLabel, gridBagConstraints1);

        showTitleLabel.setFont(new Font("SansSerif", 0, 12));
        showTitleLabel.setText("Shows Title");
        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 2;
        gridBagConstraints2.anchor = GridBagConstraints.EAST;
        // The label column and the field column both have weightx 0.5, so spare width is split
        // evenly between them.
        gridBagConstraints2.weightx = 0.5;
        gridBagConstraints2.insets = new Insets(16, 8, 0, 0);
        getContentPane().add(showTitleLabel, gridBagConstraints2);

        showTitleField.setFont(new Font("SansSerif", 0, 12));
        // These text fields are built without a column count, so these fixed minimum and preferred
        // widths are what keep them from collapsing to near zero width in the grid.
        showTitleField.setMinimumSize(new Dimension(200, 19));
        showTitleField.setPreferredSize(new Dimension(200, 19));
        GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.gridx = 1;
        gridBagConstraints3.gridy = 2;
        gridBagConstraints3.anchor = GridBagConstraints.WEST;
        gridBagConstraints3.weightx = 0.5;
        gridBagConstraints3.insets = new Insets(16, 4, 0, 8);
        getContentPane().add(showTitleField, gridBagConstraints3);

        episodeTitleLabel.setFont(new Font("SansSerif", 0, 12));
        episodeTitleLabel.setText("Episode Title");
        GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
        gridBagConstraints4.gridx = 0;
        gridBagConstraints4.gridy = 3;
        gridBagConstraints4.anchor = GridBagConstraints.EAST;
        gridBagConstraints4.weightx = 0.5;
        gridBagConstraints4.insets = new Insets(4, 8, 0, 0);
        getContentPane().add(episodeTitleLabel, gridBagConstraints4);

        episodeTitleField.setFont(new Font("SansSerif", 0, 12));
        episodeTitleField.setMinimumSize(new Dimension(200, 19));
        episodeTitleField.setPreferredSize(new Dimension(200, 19));
        GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
        gridBagConstraints5.gridx = 1;
        gridBagConstraints5.gridy = 3;
        gridBagConstraints5.anchor = GridBagConstraints.WEST;
        gridBagConstraints5.weightx = 0.5;
        gridBagConstraints5.insets = new Insets(4, 4, 0, 8);
        getContentPane().add(episodeTitleField, gridBagConstraints5);

        okButton.setFont(new Font("SansSerif", 0, 12));
        okButton.setText("OK");
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                onOk(e);
            }
        });
        buttonPanel.add(okButton);

        cancelButton.setFont(new Font("SansSerif", 0, 12));
        cancelButton.setText("Cancel");
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                onCancel(e);
            }
        });
        buttonPanel.add(cancelButton);

        GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
        gridBagConstraints6.gridx = 0;
        // Placed on the last row with weighty and a SOUTH anchor, so extra height keeps the
        // buttons at the bottom edge.
        gridBagConstraints6.gridy = 7;
        gridBagConstraints6.gridwidth = 2;
        gridBagConstraints6.anchor = GridBagConstraints.SOUTH;
        gridBagConstraints6.weighty = 0.3;
        gridBagConstraints6.insets = new Insets(12, 4, 4, 4);
        getContentPane().add(buttonPanel, gridBagConstraints6);

        hintLabel.setFont(new Font("SansSerif", 0, 12));
        hintLabel.setText("You can enter the rest of the information after the import");
        GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
        gridBagConstraints7.gridx = 0;
        gridBagConstraints7.gridy = 6;
        gridBagConstraints7.gridwidth = 2;
        gridBagConstraints7.anchor = GridBagConstraints.WEST;
        gridBagConstraints7.weighty = 0.3;
        gridBagConstraints7.insets = new Insets(10, 8, 0, 8);
        getContentPane().add(hintLabel, gridBagConstraints7);

        descriptionLabel.setFont(new Font("SansSerif", 0, 12));
        descriptionLabel.setText("Description");
        GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
        gridBagConstraints8.gridx = 0;
        gridBagConstraints8.gridy = 4;
        gridBagConstraints8.anchor = GridBagConstraints.EAST;
        gridBagConstraints8.insets = new Insets(4, 8, 0, 0);
        getContentPane().add(descriptionLabel, gridBagConstraints8);

        minutesLabel_.setFont(new Font("SansSerif", 0, 12));
        minutesLabel_.setText("Minutes");
        GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
        gridBagConstraints9.gridx = 0;
        gridBagConstraints9.gridy = 5;
        gridBagConstraints9.anchor = GridBagConstraints.EAST;
        gridBagConstraints9.insets = new Insets(4, 8, 0, 0);
        getContentPane().add(minutesLabel_, gridBagConstraints9);

        descriptionField.setFont(new Font("SansSerif", 0, 12));
        descriptionField.setMinimumSize(new Dimension(200, 19));
        descriptionField.setPreferredSize(new Dimension(200, 19));
        GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
        gridBagConstraints10.gridx = 1;
        gridBagConstraints10.gridy = 4;
        gridBagConstraints10.anchor = GridBagConstraints.WEST;
        gridBagConstraints10.insets = new Insets(4, 4, 0, 8);
        getContentPane().add(descriptionField, gridBagConstraints10);

        minutesField.setFont(new Font("SansSerif", 0, 12));
        minutesField.setMinimumSize(new Dimension(50, 19));
        minutesField.setPreferredSize(new Dimension(50, 19));
        GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
        gridBagConstraints11.gridx = 1;
        gridBagConstraints11.gridy = 5;
        gridBagConstraints11.anchor = GridBagConstraints.WEST;
        gridBagConstraints11.insets = new Insets(4, 4, 0, 8);
        getContentPane().add(minutesField, gridBagConstraints11);

        // The panel has its own grid so the fixed prompt and the file name sit on one line that
        // spans both main columns.
        infoPanel.setLayout(new GridBagLayout());

        infoLabel.setFont(new Font("SansSerif", 0, 12));
        infoLabel.setText("Enter the show and episode title for");
        GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
        gridBagConstraints12.gridx = 0;
        gridBagConstraints12.gridy = 0;
        gridBagConstraints12.anchor = GridBagConstraints.WEST;
        gridBagConstraints12.weighty = 0.3;
        infoPanel.add(infoLabel, gridBagConstraints12);

        fileNameLabel.setFont(new Font("SansSerif", 0, 12));
        fileNameLabel.setMinimumSize(new Dimension(180, 15));
        fileNameLabel.setPreferredSize(new Dimension(180, 15));
        GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
        gridBagConstraints13.gridx = 1;
        gridBagConstraints13.gridy = 0;
        // With horizontal fill and weightx 1.0, the file name label takes all spare width in the
        // panel, with at least 180 pixels.
        gridBagConstraints13.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints13.anchor = GridBagConstraints.WEST;
        gridBagConstraints13.weightx = 1.0D;
        gridBagConstraints13.weighty = 0.3;
        gridBagConstraints13.insets = new Insets(0, 4, 0, 0);
        infoPanel.add(fileNameLabel, gridBagConstraints13);

        GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
        gridBagConstraints14.gridx = 0;
        gridBagConstraints14.gridy = 1;
        gridBagConstraints14.gridwidth = 2;
        gridBagConstraints14.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints14.anchor = GridBagConstraints.WEST;
        gridBagConstraints14.weightx = 1.0D;
        gridBagConstraints14.insets = new Insets(12, 4, 0, 4);
        getContentPane().add(infoPanel, gridBagConstraints14);

    }

    private void onOk(ActionEvent e) {

        // The checks run in order: titles, then number format, then range. The first failure shows
        // an error and returns, leaving the dialog open for correction.
        String showTitle = showTitleField.getText().trim();
        String episodeTitle = episodeTitleField.getText().trim();
        int min = 0;

        // Both titles are required after trimming, so input of only spaces is rejected.
        if (showTitle.equals("") || episodeTitle.equals("")) {
            UIUtils.showError(this,
                    "You must enter both a shows title and episode title to continue",
                    "Missing titles");
            return;
        }
        try {
            // Any parse failure, such as "1.5", "30 min" or an empty field, is caught and reported
            // instead of leaving the dialog.
            min = Integer.parseInt(minutesField.getText().trim());
        } catch (Exception ex) {
            UIUtils.showError(this,
                    "You must enter a valid number of minutes for the show duration",
                    "Invalid time");
            return;
        }
        // 60 * 24 = 1440, the minutes in one day: 0 and 1441 are rejected, while 1 and 1440 are
        // accepted.
        if (min < 1 || min > (60 * 24)) {
            UIUtils.showError(this,
                    "You must enter a non-zero positive number of minutes for the shows duration",
                    "Out of range length");
            return;
        }
        // Hiding the modal dialog makes setVisible(true) in ā return, and ā then reports success.
        cancelled = false;
        setVisible(false);

    }

    private void onCancel(ActionEvent e) {
        // Cancel still hides the dialog so ā returns, and the flag makes it return false.
        cancelled = true;
        setVisible(false);
    }

    private void onWindowClosing(WindowEvent e) {
        // Same effect as Cancel, so a closed window is never reported as accepted.
        cancelled = true;
        setVisible(false);
    }


}
