/*
 * Edits one velneto.O.E record in a modal dialog that holds its directory, read-only flag,
 * new-shows flag, removable flag and quota. ā copies the record's values into the controls, shows
 * the dialog and blocks until save or cancel hides it, then reports whether the edit was accepted.
 * save checks every entry first and writes back to the record only after all of them pass. Both
 * save and cancel clear pathItem and originalDir, so the same dialog can be reused for another
 * record. The OK, Cancel and window-close handlers lead into those two methods.
 */
package velneto.ReplayUI.Util;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/**
 * A simple dialog that allows the user to edit the settings
 * for a path (read-only, quotas, etc...).
 */
public class C extends JDialog {
    /**
     * Non-null only while an edit is in progress; ā refuses to start a second edit while it is
     * set, and both save and cancel reset it to null.
     */
    velneto.O.E pathItem = null;
    /**
     * Directory the record held when the edit began; save compares it with the typed path to
     * decide whether to warn about changing a directory in use.
     */
    File originalDir = null;
    /**
     * Set by cancel and read by ā after the modal dialog closes; ā returns its negation.
     */
    boolean cancelled = false;
    
    /** Creates a new modal path editor dialog */
    public C(Frame parent) {
        super(parent,true);
        initComponents();
    }
    
    /**
     * Returns false at once for a null item or when another edit is still open. Otherwise it
     * returns true if the user saved and false if they cancelled or closed the window. Because the
     * dialog is modal, the call returns only after save or cancel hides it, and after a successful
     * save the record has already been updated.
     */
    public boolean ā(velneto.O.E item, String title) {

        if (pathItem != null || item == null) return false;
        
        pathItem = item;
        // Captured before any editing so save can tell whether the user moved the path away from
        // the original directory.
        originalDir = pathItem.Ą();

        File dir = pathItem.Ą();
        if (dir != null) {
            pathField.setText(dir.getAbsolutePath());
        } else {
            // A record without a directory shows an empty field, and save rejects an empty field
            // with an error until a path is entered.
            pathField.setText("");
        }
        
        readOnlyCheckBox.setSelected(pathItem.Ē());
        allowNewShows.setSelected(pathItem.Ď());
        // Mirrors onReadOnlyToggled, so the initial state matches what toggling the checkbox would
        // produce.
        allowNewShows.setEnabled(!readOnlyCheckBox.isSelected());
        titleLabel.setText(title);
        
        removableCheckBox.setSelected(item.č());

        // A value of -1 means no quota and leaves the quota controls off; any other value turns
        // them on.
        if (item.ć() != -1) {
            quotaCheckBox.setSelected(true);
            // The stored value is divided by 1024 using integer division, so 5120 shows as 5 and
            // 1536 shows as 1.
            quotaField.setText(String.valueOf(item.ć()/1024));
            quotaField.setEnabled(true);
            
        } else {
            quotaCheckBox.setSelected(false);
            quotaField.setText("");
            quotaField.setEnabled(false);
        }
    
        // Reset here because an earlier cancel on this same dialog leaves it true.
        cancelled = false;
        pack();
        setVisible(true); // Stops here and waits...
        
        return !cancelled;
    }

    /**
     * Returns true without asking when the original directory no longer exists, cannot be listed
     * or is empty. Otherwise it builds a warning naming the directory and its file count and
     * returns whatever UIUtils.ă gives for that text. save calls it only after checking that
     * originalDir is not null.
     */
    private boolean confirmInUseChange() {
        
        String[] files = null;
        if (!originalDir.exists()) return true;

        // File.list returns null when the path is not a directory or an I/O error occurs, and both
        // cases count as having nothing in use.
        if ((files = originalDir.list()) == null || files.length == 0) return true;
        
        StringBuffer warn = new StringBuffer(64);
        warn.append("The original directory path ");
        warn.append(originalDir.getAbsolutePath());
        warn.append("\n contained ");
        warn.append(files.length);
        warn.append(" files.  VelneTo may be using those files.\n\n");
        warn.append("If VelneTo needs files from this directory and you change it, \n");
        warn.append("VelneTo may fail to work properly and may crash.\n\n");
        warn.append("Do you REALLY want to change this IN USE directory path to a new directory?");

        return UIUtils.ă(warn.toString(), "Change in use directory path?");
    }
    
    /**
     * Each failed check shows an error and returns false, which leaves the dialog open with the
     * user's entries so they can be corrected and OK pressed again.
     */
    private boolean save() {
        String dir = pathField.getText().trim();
        if (dir.equals("")) {
            UIUtils.showError(this, "You must enter a valid path for this part of your archive","Path Editor Error");
            return false;
        }
            
        File file = new File(dir);
        // For a removable path, the existence, directory and permission checks and the in-use
        // warning are all skipped, so a path that is absent right now can still be saved.
        if (!removableCheckBox.isSelected()) {
            if (!file.exists()) {
                UIUtils.showError(this,"The path you typed in doesn't exist","Path Editor Error");
                return false;
            }
            if (!file.isDirectory()) {
                UIUtils.showError(this,"The path you entered must be a DIRECTORY","Path Editor Error");
                return false;
            }
            if (!file.canRead()) {
                UIUtils.showError(this,"VelneTo doesn't have read permissions for the path you typed in","Path Editor Error");
                return false;
            }
            // Write permission is required only when the path is not marked read-only.
            if (!readOnlyCheckBox.isSelected() && !file.canWrite()) {
                UIUtils.showError(this,"VelneTo doesn't have full write permissions for the path you typed in","Path Editor Error");
                return false;
            }
            
            // Warn user about changing in use directories
            
            if (originalDir != null && 
                !originalDir.getAbsolutePath().equals(file.getAbsolutePath())) {
                
                // When the user declines, the field is set back to the original directory, so
                // pressing OK again saves without repeating the warning.
                if (!confirmInUseChange()) {
                    if (originalDir != null) pathField.setText(originalDir.getAbsolutePath());
                    return false;
                }
            }
        }
        
        // Stays -1 when the quota checkbox is off, which is the value ā treats as no quota.
        long quota = -1;
        if (quotaCheckBox.isSelected()) { 
            try {
                // The field value is multiplied by 1024, so entering 5 stores 5120. Text such as
                // 5.5, or an empty field, throws NumberFormatException and is reported as an
                // error.
                quota = Integer.parseInt(quotaField.getText()) * 1024;
            } catch (NumberFormatException nfe) {
                UIUtils.showError(this,"Disk Space quota must be a valid, positive number","Bad disk space quota");
                return false;
            }
            // Zero and negative entries are rejected, so a quota written by this dialog is either
            // -1 or positive.
            if (quota <= 0) {
                UIUtils.showError(this,"Disk Space quota must be a valid, positive number","Bad disk space quota");
                return false;
            }
        }
        
        // The record is changed only after every check above has passed, so a rejected save leaves
        // it untouched.
        pathItem.ā(file);
        pathItem.Ą(readOnlyCheckBox.isSelected());
        pathItem.Ć(allowNewShows.isSelected());
        pathItem.Ă(removableCheckBox.isSelected());
        pathItem.ā(quota);
        cancelled = false;
        // Hiding the dialog releases the blocked setVisible call in ā, which then reads cancelled.
        setVisible(false);
        // Clearing these lets the next call to ā start a new edit.
        pathItem = null;
        originalDir = null;
        return true;
    }
    
    /**
     * Reached from the Cancel button and from closing the window; it leaves the record untouched,
     * and ā then returns false.
     */
    private void cancel() {
        cancelled = true;
        setVisible(false);
        pathItem = null;
        originalDir = null;
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        // Builds the controls once, from the constructor. contentPanel puts the title in row 0,
        // the path panel in row 1, the removable and quota panels side by side in row 2 and the
        // buttons in row 3.
        contentPanel = new JPanel();
        titleLabel = new JLabel();
        buttonPanel = new JPanel();
        okButton = new JButton();
        cancelButton = new JButton();
        removablePanel = new JPanel();
        removableCheckBox = new JCheckBox();
        quotaPanel = new JPanel();
        quotaCheckBox = new JCheckBox();
        quotaLabel = new JLabel();
        quotaField = new JTextField();
        mbLabel = new JLabel();
        pathPanel = new JPanel();
        pathLabel = new JLabel();
        pathField = new JTextField();
        readOnlyCheckBox = new JCheckBox();
        browseButton = new JButton();
        allowNewShows = new JCheckBox();
        GridBagConstraints gridBagConstraints;

        setTitle("VelneTo Path Editor");
        // Closing the window goes through cancel, so ā returns false and pathItem is cleared, just
        // as with the Cancel button.
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent evt) {
                onWindowClosing(evt);
            }
        });

        contentPanel.setLayout(new GridBagLayout());

        contentPanel.setBackground(new Color(251, 246, 216));
        titleLabel.setFont(new Font("Dialog", 0, 18));
        titleLabel.setText("Edit Path for Local Guide");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 0.5;
        gridBagConstraints.insets = new Insets(8, 8, 20, 8);
        contentPanel.add(titleLabel, gridBagConstraints);

        buttonPanel.setOpaque(false);
        okButton.setFont(new Font("Dialog", 0, 12));
        okButton.setText("OK");
        okButton.setOpaque(false);
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onOk(evt);
            }
        });

        buttonPanel.add(okButton);

        cancelButton.setFont(new Font("Dialog", 0, 12));
        cancelButton.setText("Cancel");
        cancelButton.setOpaque(false);
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onCancel(evt);
            }
        });

        buttonPanel.add(cancelButton);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.SOUTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 0.5;
        gridBagConstraints.insets = new Insets(20, 4, 8, 4);
        contentPanel.add(buttonPanel, gridBagConstraints);

        removablePanel.setLayout(new GridBagLayout());

        removablePanel.setBorder(new TitledBorder(null, "Removable Options", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("SansSerif", 0, 11)));
        removablePanel.setOpaque(false);
        removableCheckBox.setFont(new Font("SansSerif", 0, 12));
        removableCheckBox.setText("Path Removable?");
        removableCheckBox.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        removablePanel.add(removableCheckBox, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.NORTH;
        gridBagConstraints.weightx = 0.5;
        gridBagConstraints.insets = new Insets(12, 8, 0, 0);
        contentPanel.add(removablePanel, gridBagConstraints);

        quotaPanel.setLayout(new GridBagLayout());

        quotaPanel.setBorder(new TitledBorder(null, "Disk Space Quota Options", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("SansSerif", 0, 11)));
        quotaPanel.setOpaque(false);
        quotaCheckBox.setFont(new Font("SansSerif", 0, 12));
        quotaCheckBox.setText("Enable Quotas?");
        quotaCheckBox.setOpaque(false);
        // Keeps the quota field enabled only while quotas are on; ā sets the same state when it
        // loads a record.
        quotaCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onQuotaToggled(evt);
            }
        });

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(4, 4, 4, 0);
        quotaPanel.add(quotaCheckBox, gridBagConstraints);

        quotaLabel.setFont(new Font("SansSerif", 0, 12));
        quotaLabel.setText("Quota");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(4, 12, 4, 0);
        quotaPanel.add(quotaLabel, gridBagConstraints);

        quotaField.setFont(new Font("SansSerif", 0, 12));
        quotaField.setMinimumSize(new Dimension(70, 20));
        quotaField.setPreferredSize(new Dimension(70, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(4, 2, 4, 0);
        quotaPanel.add(quotaField, gridBagConstraints);

        mbLabel.setFont(new Font("SansSerif", 0, 12));
        mbLabel.setText(" MB");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(4, 0, 4, 4);
        quotaPanel.add(mbLabel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.NORTH;
        gridBagConstraints.weightx = 0.5;
        gridBagConstraints.insets = new Insets(12, 24, 0, 8);
        contentPanel.add(quotaPanel, gridBagConstraints);

        pathPanel.setLayout(new GridBagLayout());

        pathPanel.setBorder(new TitledBorder(null, "Path Definition", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("SansSerif", 0, 11)));
        pathPanel.setOpaque(false);
        pathLabel.setFont(new Font("Dialog", 0, 12));
        pathLabel.setText("Path");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new Insets(4, 8, 0, 0);
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        pathPanel.add(pathLabel, gridBagConstraints);

        pathField.setMinimumSize(new Dimension(150, 19));
        pathField.setPreferredSize(new Dimension(250, 19));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(4, 8, 0, 4);
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        pathPanel.add(pathField, gridBagConstraints);

        readOnlyCheckBox.setFont(new Font("Dialog", 0, 12));
        readOnlyCheckBox.setText("Is This Path Read Only?");
        readOnlyCheckBox.setOpaque(false);
        // Toggling read-only enables or disables the new-shows checkbox through onReadOnlyToggled.
        readOnlyCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onReadOnlyToggled(evt);
            }
        });

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.insets = new Insets(4, 8, 0, 4);
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        pathPanel.add(readOnlyCheckBox, gridBagConstraints);

        browseButton.setFont(new Font("Dialog", 0, 12));
        browseButton.setText("Browse ...");
        browseButton.setOpaque(false);
        browseButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onBrowse(evt);
            }
        });

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new Insets(4, 10, 0, 8);
        pathPanel.add(browseButton, gridBagConstraints);

        allowNewShows.setFont(new Font("SansSerif", 0, 12));
        allowNewShows.setText("Allow New Shows to be stored in this Path?");
        allowNewShows.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.insets = new Insets(0, 8, 0, 0);
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        pathPanel.add(allowNewShows, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 8, 0, 8);
        contentPanel.add(pathPanel, gridBagConstraints);

        getContentPane().add(contentPanel, BorderLayout.CENTER);

        pack();
    }

    private void onReadOnlyToggled(ActionEvent evt) {
        allowNewShows.setEnabled(!readOnlyCheckBox.isSelected());
    }

    private void onQuotaToggled(ActionEvent evt) {
        quotaField.setEnabled(quotaCheckBox.isSelected());
    }

    /**
     * The two-argument A.ā passes a null start directory, so the chooser opens in A's shared last
     * directory and updates it when a directory is chosen. Cancelling the chooser leaves the field
     * unchanged.
     */
    private void onBrowse(ActionEvent evt) {
        String result = A.ā(this,"Select Path to add to this archive...");
        if (result != null) pathField.setText(result);
    }

    /**
     * The result of save is ignored because a failed save has already shown its error and the
     * dialog simply stays open.
     */
    private void onOk(ActionEvent evt) {
        save();
    }

    private void onCancel(ActionEvent evt) {
        cancel();
    }

    private void onWindowClosing(WindowEvent evt) {
        cancel();
    }
    
    /**
     * Created in initComponents; ā and save read and write these controls' values directly.
     */
    private JButton browseButton;
    private JButton cancelButton;
    private JButton okButton;
    private JCheckBox readOnlyCheckBox;
    private JLabel mbLabel;
    private JPanel quotaPanel;
    private JPanel buttonPanel;
    private JCheckBox quotaCheckBox;
    private JLabel quotaLabel;
    private JLabel titleLabel;
    private JLabel pathLabel;
    private JTextField quotaField;
    private JCheckBox removableCheckBox;
    private JTextField pathField;
    private JPanel contentPanel;
    private JCheckBox allowNewShows;
    private JPanel removablePanel;
    private JPanel pathPanel;
    
}
