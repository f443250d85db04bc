/*
 * Options page for email alerting: SMTP server, To and From addresses, optional SMTP login, the
 * message levels that send mail, attachment handling and the shortest gap between mails. build
 * creates the widgets through initComponents. loadSettings fills them from the objects returned by
 * velneto.D.K.ħ() and velneto.Logger.B.Ʋ(), and storeSettings writes them back to the same two
 * objects. Validation is layered: checkFields tests the address and login fields, validateSettings
 * adds the interval range but only while email is enabled, and storeSettings parses the interval
 * again to get the number it stores. The test button stores the settings before sending, so
 * running a test also saves the current edits.
 */
package velneto.ReplayUI.G;

import velneto.ReplayUI.Util.UIUtils;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/**
 * Inherits from E the number parser ā(text, min, max, field) and the error dialog ā(message,
 * title), which this page uses for the interval and for test failures.
 */
public class G extends E {
    /**
     * Holds the first panel ever built. Later instances never replace it, so ĕ returns
     * null until one panel has been constructed.
     */
    private static G instance = null;

    public static G ĕ() {
        return instance;
    }

    /**
     * Only the first construction registers itself as the shared instance. Building another panel
     * leaves ĕ pointing at the first.
     */
    G() {
        if (instance == null) instance = this;
    }

    /**
     * Every widget field is null until this runs, so loadSettings, checkFields and the other
     * methods that read the widgets throw NullPointerException if called first.
     */
    public void build() {
        initComponents();
    }

    /**
     * Copies the stored values into the widgets. The fields must already exist, so build has
     * to run first.
     */
    public void loadSettings() {
        // Both objects are fetched again on each call rather than kept, so the page always shows
        // whatever values they hold at that moment.
        velneto.Logger.B logger = velneto.Logger.B.Ʋ();
        velneto.D.K par = velneto.D.K.ħ();

        enableBox.setSelected(par.į());
        smtpField.setText(par.ĳ());
        toField.setText(par.İ());
        fromField.setText(par.ĭ());
        authBox.setSelected(par.ī());
        userNameField.setText(par.Ĳ());
        passwordField.setText(par.ĩ());
        // Needed because JCheckBox.setSelected does not fire an ActionEvent, so the authBox
        // listener does not run here and the login fields would otherwise keep their old enabled
        // state.
        updateAuthFields();

        notificationsBox.setSelected(logger.ư());
        // The stored number is shown as decimal text; validation and storing later require a whole
        // number from 0 to 1440.
        intervalField.setText(String.valueOf(logger.emailInterval));
        attachContentsBox.setSelected(logger.attachEventLog);
        clearAfterSendBox.setSelected(logger.clearEventLog);
        // Whether the clear box can be used depends on the stored attachEventLog value read here,
        // not on later clicks on attachContentsBox.
        clearAfterSendBox.setEnabled(logger.attachEventLog);
        informativeBox.setSelected(logger.trackInfo);
        noticeBox.setSelected(logger.trackNotice);
        alertBox.setSelected(logger.trackAlert);
        warningBox.setSelected(logger.trackWarning);
        criticalBox.setSelected(logger.trackCritical);
        errorBox.setSelected(logger.trackError);

    }

    /**
     * Leaves the widgets untouched; the next loadSettings call overwrites them with the stored
     * values.
     */
    public void reset() {
    }

    /**
     * True only when email is enabled and checkFields passes; the interval is not checked here.
     * For example, with email enabled and a To address that has no '@', checkFields throws and
     * this returns false.
     */
    public boolean ď() {
        if(enableBox.isSelected()== false) return false;
        try {
            checkFields();
            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * The checks run in a fixed order and the first failure decides the message; with both the
     * SMTP and To fields empty, only the SMTP message is reported.
     */
    void checkFields() throws M {
        if (smtpField.getText().trim().equals("")) {
            throw new M("You must supply an smtp server to enable email services");
        }
        if (toField.getText().trim().equals("")) {
            throw new M("You must supply a To email address to enable email services");
        }
        // Only the presence of '@' is tested, on the untrimmed text, so a value such as "name@" is
        // accepted.
        if (toField.getText().indexOf('@') == -1) {
            throw new
                M("You must supply a complete 'To Email' address in the form name@domain");
        }
        if (fromField.getText().trim().equals("")) {
            throw new M("You must supply a From email address to enable email services");
        }
        if (fromField.getText().indexOf('@') == -1) {
            throw new
                M("You must supply a complete 'From Email' address in the form name@domain");
        }
        // The user name and password are required only while authBox is ticked; otherwise their
        // contents are not checked.
        if (authBox.isSelected()){
            if(userNameField.getText().trim().equals("")){
                throw new M("You must supply an User Name when enabling SMTP Authentication");
            }
            if (passwordField.getText().trim().equals("")) {
                throw new M("You must supply a Password when enabling SMTP Authentication");
            }

        }


    }

    /**
     * With email disabled nothing is checked. With it enabled, the interval must be a whole number
     * from 0 to 1440 inclusive: "1440" passes, while "1441", "" or "abc" throw M naming "Email
     * Alerting Interval".
     */
    public void validateSettings() throws M {
        if(enableBox.isSelected()){
            checkFields();
            // this checks the interval value
            ā(intervalField.getText(), 0, 1440, "Email Alerting Interval");
        }
    }

    /**
     * validateSettings runs first and the interval is parsed before any write, so on these checks
     * an M is thrown before either object is changed. The interval is parsed even when email is
     * disabled, so saving still needs a whole number from 0 to 1440.
     */
    void storeSettings() throws M {
        validateSettings();
        // this checks the interval value
        int interval = ā(intervalField.getText(), 0, 1440,
            "Email Alerting Interval");

        velneto.Logger.B logger = velneto.Logger.B.Ʋ();
        velneto.D.K par = velneto.D.K.ħ();

        par.Č(enableBox.isSelected());
        // Values are trimmed before storing, so spaces around them are dropped. The user name and
        // password are stored even while authentication is off.
        par.ą(smtpField.getText().trim());
        par.Ć(toField.getText().trim());
        par.ă(fromField.getText().trim());
        par.ċ(authBox.isSelected());
        par.Ă(userNameField.getText().trim());
        par.Ą(passwordField.getText().trim());

        // The logger values are set as plain fields, and the notifications flag is set last
        // through đ.
        logger.emailInterval = interval;
        logger.attachEventLog = attachContentsBox.isSelected();
        logger.clearEventLog = clearAfterSendBox.isSelected();
        logger.trackInfo = informativeBox.isSelected();
        logger.trackNotice = noticeBox.isSelected();
        logger.trackAlert = alertBox.isSelected();
        logger.trackWarning = warningBox.isSelected();
        logger.trackCritical = criticalBox.isSelected();
        logger.trackError = errorBox.isSelected();
        logger.đ(notificationsBox.isSelected());

    }

    /**
     * The cast on null is needed because K has more than one ā (onTestEmail calls it with a
     * velneto.D.G), and the cast selects the one that takes a velneto.M.B.
     */
    public void saveSettings() throws M {
        storeSettings();
        velneto.D.K.ħ().ā( (velneto.M.B) null);
    }

    /**
     * Called only from the enableBox listener, so the test button can be clicked only while the
     * email box is ticked after a user change.
     */
    void updateTestButton(){
        boolean sel = enableBox.isSelected();
        testButton.setEnabled(sel);
    }

    /**
     * Called from loadSettings and from the authBox listener, so the login fields can be edited
     * only while authentication is ticked.
     */
    void updateAuthFields(){
        boolean sel = authBox.isSelected();
        userNameField.setEnabled(sel);
        passwordField.setEnabled(sel);
    }

    private void initComponents() {
        // Every widget is created before any is configured, so the layout code below can nest
        // panels and refer to any field.
        configPanel = new JPanel();
        enableBox = new JCheckBox();
        testButton = new JButton();
        identPanel = new JPanel();
        smtpLabel = new JLabel();
        smtpField = new JTextField();
        fromLabel = new JLabel();
        fromField = new JTextField();
        toLabel = new JLabel();
        toField = new JTextField();
        authPanel = new JPanel();
        authBox = new JCheckBox();
        userNameLabel = new JLabel();
        passwordLabel = new JLabel();
        userNameField = new JTextField();
        passwordField = new JTextField();
        logPanel = new JPanel();
        triggerPanel = new JPanel();
        informativeBox = new JCheckBox();
        errorBox = new JCheckBox();
        criticalBox = new JCheckBox();
        warningBox = new JCheckBox();
        alertBox = new JCheckBox();
        noticeBox = new JCheckBox();
        attachmentsPanel = new JPanel();
        attachContentsBox = new JCheckBox();
        clearAfterSendBox = new JCheckBox();
        frequencyPanel = new JPanel();
        intervalField = new JTextField();
        everyLabel = new JLabel();
        minutesLabel = new JLabel();
        notificationsBox = new JCheckBox();

        // This panel is a two-row grid: configPanel in row 0 and logPanel in row 1, both stretched
        // across the full width.
        setLayout(new GridBagLayout());

        setOpaque(false);
        configPanel.setLayout(new GridBagLayout());

        configPanel.setBackground(new Color(251, 246, 216));
        configPanel.setBorder(new TitledBorder(null,
                                               "Email Configuration",
                                               TitledBorder.DEFAULT_JUSTIFICATION,
                                               TitledBorder.DEFAULT_POSITION,
                                               new Font("SansSerif", 1, 12)));
        configPanel.setOpaque(false);
        enableBox.setFont(new Font("SansSerif", 0, 12));
        enableBox.setText("Enable Email?");
        enableBox.setOpaque(false);
        // Runs on user clicks; the programmatic setSelected in loadSettings does not trigger it.
        enableBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                onEnableChanged(e);
            }
        });

        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints1.insets = new Insets(0, 4, 0, 0);
        configPanel.add(enableBox, gridBagConstraints1);

        testButton.setFont(new Font("SansSerif", 0, 12));
        testButton.setText("Send Test Email");
        testButton.setOpaque(false);
        testButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                onTestEmail(e);
            }
        });

        // The test button sits in row 2 and spans both columns, under identPanel (column 0) and
        // authPanel (column 1) in row 1, with the enable box alone in row 0.
        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 2;
        gridBagConstraints2.gridwidth = 2;
        gridBagConstraints2.weighty = 1.0;
        gridBagConstraints2.insets = new Insets(2, 4, 2, 4);
        configPanel.add(testButton, gridBagConstraints2);

        identPanel.setLayout(new GridBagLayout());

        identPanel.setBorder(new TitledBorder(null,
                                              "Email Identification",
                                              TitledBorder.DEFAULT_JUSTIFICATION,
                                              TitledBorder.DEFAULT_POSITION,
                                              new Font("SansSerif", 1, 12)));
        identPanel.setOpaque(false);
        smtpLabel.setFont(new Font("SansSerif", 0, 12));
        smtpLabel.setText("SMTP Server");
        smtpLabel.setToolTipText("");
        // identPanel has labels in column 0, aligned right, and 220 by 21 fields in column 1, in
        // the rows SMTP, From and To. On screen From comes above To, though checkFields tests To
        // first.
        GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
        gridBagConstraints21.gridx = 0;
        gridBagConstraints21.gridy = 0;
        gridBagConstraints21.anchor = GridBagConstraints.EAST;
        gridBagConstraints21.weightx = 1.0;
        gridBagConstraints21.insets = new Insets(0, 4, 0, 0);
        identPanel.add(smtpLabel, gridBagConstraints21);

        smtpField.setFont(new Font("SansSerif", 0, 12));
        smtpField.setMinimumSize(new Dimension(220, 21));
        smtpField.setPreferredSize(new Dimension(220, 21));
        GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.gridx = 1;
        gridBagConstraints3.gridy = 0;
        gridBagConstraints3.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints3.insets = new Insets(0, 4, 0, 8);
        identPanel.add(smtpField, gridBagConstraints3);

        fromLabel.setFont(new Font("SansSerif", 0, 12));
        fromLabel.setText("Show Email as From Address");
        GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
        gridBagConstraints22.gridx = 0;
        gridBagConstraints22.gridy = 1;
        gridBagConstraints22.anchor = GridBagConstraints.EAST;
        gridBagConstraints22.weightx = 1.0;
        gridBagConstraints22.insets = new Insets(2, 4, 0, 0);
        identPanel.add(fromLabel, gridBagConstraints22);

        fromField.setFont(new Font("SansSerif", 0, 12));
        fromField.setMinimumSize(new Dimension(220, 21));
        fromField.setPreferredSize(new Dimension(220, 21));
        GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
        gridBagConstraints23.gridx = 1;
        gridBagConstraints23.gridy = 1;
        gridBagConstraints23.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints23.insets = new Insets(2, 4, 0, 8);
        identPanel.add(fromField, gridBagConstraints23);

        toLabel.setFont(new Font("SansSerif", 0, 12));
        toLabel.setText("Send Email To Address");
        GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
        gridBagConstraints11.gridx = 0;
        gridBagConstraints11.gridy = 2;
        gridBagConstraints11.anchor = GridBagConstraints.EAST;
        gridBagConstraints11.weightx = 1.0;
        // Giving the last row weighty puts spare height below the To row, so the three rows stay
        // together at the top.
        gridBagConstraints11.weighty = 1.0;
        gridBagConstraints11.insets = new Insets(2, 4, 8, 0);
        identPanel.add(toLabel, gridBagConstraints11);

        toField.setFont(new Font("SansSerif", 0, 12));
        toField.setMinimumSize(new Dimension(220, 21));
        toField.setPreferredSize(new Dimension(220, 21));
        GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
        gridBagConstraints31.gridx = 1;
        gridBagConstraints31.gridy = 2;
        gridBagConstraints31.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints31.weighty = 1.0;
        gridBagConstraints31.insets = new Insets(2, 4, 8, 8);
        identPanel.add(toField, gridBagConstraints31);

        GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
        gridBagConstraints4.gridx = 0;
        gridBagConstraints4.gridy = 1;
        gridBagConstraints4.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints4.insets = new Insets(0, 4, 0, 0);
        // identPanel takes column 0 of row 1 in configPanel, next to authPanel in column 1.
        configPanel.add(identPanel, gridBagConstraints4);

        authPanel.setLayout(new GridBagLayout());

        authPanel.setBorder(new TitledBorder(null,
                                             "SMTP Authentication",
                                             TitledBorder.DEFAULT_JUSTIFICATION,
                                             TitledBorder.DEFAULT_POSITION,
                                             new Font("SansSerif", 1, 12)));
        authPanel.setOpaque(false);
        authBox.setFont(new Font("SansSerif", 0, 12));
        authBox.setText("Use SMTP Authentication?");
        authBox.setOpaque(false);
        authBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
               onAuthChanged(e);
            }
        });

        GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
        gridBagConstraints12.gridx = 0;
        gridBagConstraints12.gridy = 0;
        // The checkbox spans both columns above the user name row (row 1) and the password row
        // (row 2).
        gridBagConstraints12.gridwidth = 2;
        gridBagConstraints12.anchor = GridBagConstraints.WEST;
        authPanel.add(authBox, gridBagConstraints12);

        userNameLabel.setFont(new Font("SansSerif", 0, 12));
        userNameLabel.setText("User Name");
        GridBagConstraints gridBagConstraints61 = new GridBagConstraints();
        gridBagConstraints61.gridx = 0;
        gridBagConstraints61.gridy = 1;
        gridBagConstraints61.anchor = GridBagConstraints.EAST;
        gridBagConstraints61.insets = new Insets(4, 6, 0, 0);
        authPanel.add(userNameLabel, gridBagConstraints61);

        passwordLabel.setFont(new Font("SansSerif", 0, 12));
        passwordLabel.setText("Password");
        GridBagConstraints gridBagConstraints71 = new GridBagConstraints();
        gridBagConstraints71.gridx = 0;
        gridBagConstraints71.gridy = 2;
        gridBagConstraints71.anchor = GridBagConstraints.NORTHEAST;
        gridBagConstraints71.weighty = 1.0;
        gridBagConstraints71.insets = new Insets(2, 6, 4, 0);
        authPanel.add(passwordLabel, gridBagConstraints71);

        userNameField.setFont(new Font("SansSerif", 0, 12));
        userNameField.setMinimumSize(new Dimension(120, 19));
        userNameField.setPreferredSize(new Dimension(120, 19));
        GridBagConstraints gridBagConstraints62 = new GridBagConstraints();
        gridBagConstraints62.gridx = 1;
        gridBagConstraints62.gridy = 1;
        gridBagConstraints62.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints62.anchor = GridBagConstraints.WEST;
        gridBagConstraints62.weightx = 1.0;
        gridBagConstraints62.insets = new Insets(4, 4, 0, 6);
        authPanel.add(userNameField, gridBagConstraints62);

        passwordField.setFont(new Font("SansSerif", 0, 12));
        passwordField.setMinimumSize(new Dimension(120, 19));
        passwordField.setPreferredSize(new Dimension(120, 19));
        GridBagConstraints gridBagConstraints72 = new GridBagConstraints();
        gridBagConstraints72.gridx = 1;
        gridBagConstraints72.gridy = 2;
        gridBagConstraints72.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints72.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints72.weightx = 1.0;
        gridBagConstraints72.weighty = 1.0;
        gridBagConstraints72.insets = new Insets(2, 4, 4, 6);
        authPanel.add(passwordField, gridBagConstraints72);

        // authPanel fills its cell both ways and takes the extra width, while identPanel keeps its
        // preferred size.
        GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
        gridBagConstraints5.gridx = 1;
        gridBagConstraints5.gridy = 1;
        gridBagConstraints5.fill = GridBagConstraints.BOTH;
        gridBagConstraints5.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints5.weightx = 1.0;
        gridBagConstraints5.insets = new Insets(0, 4, 4, 0);
        configPanel.add(authPanel, gridBagConstraints5);

        GridBagConstraints gridBagConstraints111 = new GridBagConstraints();
        gridBagConstraints111.gridx = 0;
        gridBagConstraints111.gridy = 0;
        gridBagConstraints111.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints111.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints111.weightx = 1.0;
        gridBagConstraints111.insets = new Insets(4, 4, 0, 4);
        // This places configPanel in row 0 of this panel.
        this.add(configPanel, gridBagConstraints111);

        logPanel.setLayout(new GridBagLayout());

        logPanel.setBorder(new TitledBorder(null,
                                            "Email Message Log Setup",
                                            TitledBorder.DEFAULT_JUSTIFICATION,
                                            TitledBorder.DEFAULT_POSITION,
                                            new Font("SansSerif", 1, 12)));
        logPanel.setOpaque(false);
        // logPanel layout: notificationsBox in row 0, attachments in row 1 and frequency in row 2
        // of column 0, with the trigger panel in column 1 spanning rows 0 to 2 (gridheight 3).
        triggerPanel.setLayout(new GridBagLayout());

        triggerPanel.setBackground(new Color(251, 246, 216));
        triggerPanel.setBorder(new TitledBorder(null,
                                                "Trigger Email When",
                                                TitledBorder.DEFAULT_JUSTIFICATION,
                                                TitledBorder.DEFAULT_POSITION,
                                                new Font("SansSerif", 1, 12)));
        triggerPanel.setOpaque(false);
        informativeBox.setFont(new Font("SansSerif", 0, 12));
        informativeBox.setText("Informative Message");
        informativeBox.setOpaque(false);
        // Position comes from gridy, not from the order of the add calls, so the boxes show top to
        // bottom as Informative, Notice, Alert, Warning, Critical, Error, even though Error is
        // added second.
        GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
        gridBagConstraints13.gridx = 0;
        gridBagConstraints13.gridy = 0;
        gridBagConstraints13.anchor = GridBagConstraints.WEST;
        gridBagConstraints13.weightx = 1.0;
        gridBagConstraints13.insets = new Insets(0, 4, 0, 4);
        triggerPanel.add(informativeBox, gridBagConstraints13);

        errorBox.setFont(new Font("SansSerif", 0, 12));
        errorBox.setText("Error");
        errorBox.setOpaque(false);
        GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
        gridBagConstraints9.gridx = 0;
        gridBagConstraints9.gridy = 5;
        gridBagConstraints9.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints9.weightx = 1.0;
        gridBagConstraints9.weighty = 1.0;
        gridBagConstraints9.insets = new Insets(0, 4, 0, 4);
        // Error is in the last row (5) and is the only box with weighty, so spare height collects
        // below it and the boxes stay packed at the top.
        triggerPanel.add(errorBox, gridBagConstraints9);

        criticalBox.setFont(new Font("SansSerif", 0, 12));
        criticalBox.setText("Critical Message");
        criticalBox.setOpaque(false);
        GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
        gridBagConstraints8.gridx = 0;
        gridBagConstraints8.gridy = 4;
        gridBagConstraints8.anchor = GridBagConstraints.WEST;
        gridBagConstraints8.weightx = 1.0;
        gridBagConstraints8.insets = new Insets(0, 4, 0, 4);
        triggerPanel.add(criticalBox, gridBagConstraints8);

        warningBox.setFont(new Font("SansSerif", 0, 12));
        warningBox.setText("Warning");
        warningBox.setOpaque(false);
        GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
        gridBagConstraints7.gridx = 0;
        gridBagConstraints7.gridy = 3;
        gridBagConstraints7.anchor = GridBagConstraints.WEST;
        gridBagConstraints7.weightx = 1.0;
        gridBagConstraints7.insets = new Insets(0, 4, 0, 4);
        triggerPanel.add(warningBox, gridBagConstraints7);

        alertBox.setFont(new Font("SansSerif", 0, 12));
        alertBox.setText("Alert");
        alertBox.setOpaque(false);
        GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
        gridBagConstraints6.gridx = 0;
        gridBagConstraints6.gridy = 2;
        gridBagConstraints6.anchor = GridBagConstraints.WEST;
        gridBagConstraints6.weightx = 1.0;
        gridBagConstraints6.insets = new Insets(0, 4, 0, 4);
        triggerPanel.add(alertBox, gridBagConstraints6);

        noticeBox.setFont(new Font("SansSerif", 0, 12));
        noticeBox.setText("Notice Message");
        noticeBox.setOpaque(false);
        GridBagConstraints gridBagConstraints5x = new GridBagConstraints();
        gridBagConstraints5x.gridx = 0;
        gridBagConstraints5x.gridy = 1;
        gridBagConstraints5x.anchor = GridBagConstraints.WEST;
        gridBagConstraints5x.weightx = 1.0;
        gridBagConstraints5x.insets = new Insets(0, 4, 0, 4);
        triggerPanel.add(noticeBox, gridBagConstraints5x);

        GridBagConstraints gridBagConstraints41 = new GridBagConstraints();
        gridBagConstraints41.gridx = 1;
        gridBagConstraints41.gridy = 0;
        gridBagConstraints41.gridheight = 3;
        gridBagConstraints41.fill = GridBagConstraints.BOTH;
        gridBagConstraints41.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints41.weightx = 1.0;
        gridBagConstraints41.weighty = 1.0;
        gridBagConstraints41.insets = new Insets(0, 4, 4, 0);
        logPanel.add(triggerPanel, gridBagConstraints41);

        attachmentsPanel.setLayout(new GridBagLayout());

        attachmentsPanel.setBackground(new Color(251, 246, 216));
        attachmentsPanel.setBorder(new TitledBorder(null,
                                                    "Email Attachments",
                                                    TitledBorder.
                                                    DEFAULT_JUSTIFICATION,
                                                    TitledBorder.
                                                    DEFAULT_POSITION,
                                                    new Font("SansSerif", 1,
                12)));
        attachmentsPanel.setOpaque(false);
        attachContentsBox.setFont(new Font("SansSerif", 0, 12));
        attachContentsBox.setText("Send contents of Messages tab as Attachment?");
        attachContentsBox.setOpaque(false);
        GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
        gridBagConstraints14.gridx = 0;
        gridBagConstraints14.gridy = 0;
        gridBagConstraints14.anchor = GridBagConstraints.WEST;
        gridBagConstraints14.weightx = 1.0;
        gridBagConstraints14.insets = new Insets(4, 4, 0, 4);
        attachmentsPanel.add(attachContentsBox, gridBagConstraints14);

        clearAfterSendBox.setFont(new Font("SansSerif", 0, 12));
        clearAfterSendBox.setText("Clear contents of Messages tab after Sending?");
        clearAfterSendBox.setOpaque(false);
        GridBagConstraints gridBagConstraints32 = new GridBagConstraints();
        gridBagConstraints32.gridx = 0;
        gridBagConstraints32.gridy = 1;
        gridBagConstraints32.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints32.weightx = 1.0;
        gridBagConstraints32.weighty = 1.0;
        gridBagConstraints32.insets = new Insets(0, 24, 4, 4);
        // The 24-pixel left inset indents the clear box under the attach box it depends on.
        attachmentsPanel.add(clearAfterSendBox, gridBagConstraints32);

        GridBagConstraints gridBagConstraints42 = new GridBagConstraints();
        gridBagConstraints42.gridx = 0;
        gridBagConstraints42.gridy = 1;
        gridBagConstraints42.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints42.anchor = GridBagConstraints.NORTHEAST;
        gridBagConstraints42.insets = new Insets(2, 8, 0, 4);
        logPanel.add(attachmentsPanel, gridBagConstraints42);

        frequencyPanel.setLayout(new GridBagLayout());

        frequencyPanel.setBackground(new Color(251, 246, 216));
        frequencyPanel.setBorder(new TitledBorder(null,
                                                  "Email Frequency/Pestering Control",
                                                  TitledBorder.
                                                  DEFAULT_JUSTIFICATION,
                                                  TitledBorder.
                                                  DEFAULT_POSITION,
                                                  new Font("SansSerif", 1, 12)));
        frequencyPanel.setOpaque(false);
        intervalField.setFont(new Font("SansSerif", 0, 12));
        intervalField.setMinimumSize(new Dimension(70, 21));
        intervalField.setPreferredSize(new Dimension(70, 21));
        // The frequency row reads across three columns: the label in 0, this 70-pixel field in 1
        // and "minutes" in 2.
        GridBagConstraints gridBagConstraints0 = new GridBagConstraints();
        gridBagConstraints0.gridx = 1;
        gridBagConstraints0.gridy = 0;
        gridBagConstraints0.anchor = GridBagConstraints.WEST;
        gridBagConstraints0.weighty = 1.0;
        gridBagConstraints0.insets = new Insets(4, 4, 4, 4);
        frequencyPanel.add(intervalField, gridBagConstraints0);

        everyLabel.setFont(new Font("SansSerif", 0, 12));
        everyLabel.setText("Email no more than every");
        GridBagConstraints gridBagConstraints33 = new GridBagConstraints();
        gridBagConstraints33.gridx = 0;
        gridBagConstraints33.gridy = 0;
        gridBagConstraints33.ipadx = 4;
        gridBagConstraints33.anchor = GridBagConstraints.EAST;
        gridBagConstraints33.weighty = 1.0;
        gridBagConstraints33.insets = new Insets(4, 4, 4, 0);
        frequencyPanel.add(everyLabel, gridBagConstraints33);

        minutesLabel.setFont(new Font("SansSerif", 0, 12));
        minutesLabel.setText("minutes");
        GridBagConstraints gridBagConstraints43 = new GridBagConstraints();
        gridBagConstraints43.gridx = 2;
        gridBagConstraints43.gridy = 0;
        gridBagConstraints43.anchor = GridBagConstraints.WEST;
        gridBagConstraints43.weightx = 1.0;
        gridBagConstraints43.weighty = 1.0;
        gridBagConstraints43.insets = new Insets(4, 4, 4, 4);
        frequencyPanel.add(minutesLabel, gridBagConstraints43);

        GridBagConstraints gridBagConstraints52 = new GridBagConstraints();
        gridBagConstraints52.gridx = 0;
        gridBagConstraints52.gridy = 2;
        gridBagConstraints52.fill = GridBagConstraints.BOTH;
        gridBagConstraints52.anchor = GridBagConstraints.NORTHEAST;
        gridBagConstraints52.insets = new Insets(4, 8, 4, 4);
        // The frequency panel is in row 2 of column 0, under the attachments panel.
        logPanel.add(frequencyPanel, gridBagConstraints52);

        notificationsBox.setFont(new Font("SansSerif", 0, 12));
        notificationsBox.setText("Enable Email Notifications?");
        notificationsBox.setOpaque(false);
        GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
        gridBagConstraints10.gridx = 0;
        gridBagConstraints10.gridy = 0;
        gridBagConstraints10.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints10.insets = new Insets(0, 8, 0, 0);
        // The notifications box sits alone in row 0 of column 0, beside the top of the trigger
        // panel.
        logPanel.add(notificationsBox, gridBagConstraints10);

        GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
        gridBagConstraints15.gridx = 0;
        gridBagConstraints15.gridy = 1;
        gridBagConstraints15.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints15.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints15.weightx = 1.0;
        gridBagConstraints15.weighty = 1.0;
        gridBagConstraints15.insets = new Insets(0, 4, 4, 4);
        // logPanel is in row 1 and has weighty 1.0, so any extra height of the page goes to it
        // rather than to configPanel.
        add(logPanel, gridBagConstraints15);

    }

    private void onEnableChanged(ActionEvent e) {
        updateTestButton();
    }

    private void onAuthChanged(ActionEvent e) {
        updateAuthFields();
    }

    /**
     * The test runs checkFields even when email is disabled, then storeSettings, which commits the
     * values to both objects before anything is sent. Because reset does nothing, those values
     * stay stored even if the dialog is later cancelled.
     */
    private void onTestEmail(ActionEvent e) {
        // first, check the fields and make sure they're valid.
        // if they are, then apply the settings
        try {
            checkFields();
            storeSettings();
        } catch (M ex) {
            // Any M from the checks or the store ends up here; the inherited ā shows it through
            // UIUtils.showError and nothing is sent.
            ā("Email setup isn't valid yet -- test email cannot be sent\n\n" +
                               ex.getMessage(), "Invalid email setup");
            return;
        }
        velneto.D.K par = velneto.D.K.ħ();
        // The object returned by par.ć gets one line through ă and is passed to par.ā, whose
        // boolean result chooses which dialog follows.
        velneto.D.G msg =
            par.ć("VelneTo Email Notification Test Message");

        msg.ă("Test message - you can receive Email from VelneTo");

        boolean ok = par.ā(msg);
        // Į and ĉ run before the result is checked, so both calls happen whether or not the send
        // succeeded.
        par.Į();

        msg.ĉ();

        if (ok == false) {
            UIUtils.showError(this,
            "Unable to send an email\nPlease check the SMTP and Email Address fields",
                              "Email Test Failed");
        } else {
            // Success only means par.ā returned true, so the user is asked to confirm that the
            // mail arrived.
            JOptionPane.showMessageDialog(this,
            "Email Test appears to have succeeded - check your INBOX to confirm",
                                          "Email Test Succeeded", JOptionPane.
                INFORMATION_MESSAGE);

        }

    }



    /**
     * These widgets are created by initComponents and stay null until build has run.
     */
    private JPanel configPanel;
    private JCheckBox enableBox;
    private JButton testButton;
    private JPanel identPanel;
    private JLabel smtpLabel;
    private JTextField smtpField;
    private JLabel fromLabel;
    private JTextField fromField;
    private JLabel toLabel;
    private JTextField toField;
    private JPanel authPanel;
    private JCheckBox authBox;
    private JLabel userNameLabel;
    private JLabel passwordLabel;
    private JTextField userNameField;
    private JTextField passwordField;
    private JPanel logPanel;
    private JPanel triggerPanel;
    private JCheckBox informativeBox;
    private JCheckBox errorBox;
    private JCheckBox criticalBox;
    private JCheckBox warningBox;
    private JCheckBox alertBox;
    private JCheckBox noticeBox;
    private JPanel attachmentsPanel;
    private JCheckBox attachContentsBox;
    private JCheckBox clearAfterSendBox;
    private JPanel frequencyPanel;
    private JTextField intervalField;
    private JLabel everyLabel;
    private JLabel minutesLabel;
    private JCheckBox notificationsBox;

}
