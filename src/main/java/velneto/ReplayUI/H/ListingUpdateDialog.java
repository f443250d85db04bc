package velneto.ReplayUI.H;

import java.awt.Color;
import java.awt.Component;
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
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import velneto.ReplayUI.Util.U;

/**
 * This is a dialog that just shows that a Guide update is
 * currently in progress.  It shows up when any provider/channel list
 * updates are requested ...
 */
public class ListingUpdateDialog extends JDialog {

    /**
     * Component that owns this dialog, most likely the
     * application.
     */
    Component owner = null;

    /**
     * Active Update event associated with this dialog.
     */
    U update = null;

    /** Creates new form ListingUpdateDialog */
    public ListingUpdateDialog(JDialog owner) {
        // Modal: setVisible( true ) blocks the caller until the dialog is hidden.
        super(owner, true );
        this.owner = owner;
        initComponents();
    }
    public ListingUpdateDialog(JFrame owner) {
        super(owner, true );
        this.owner = owner;
        initComponents();
    }

    /**
     * Set the current update associated with this dialog.
     */
    public void setUpdate( U update ) {
        // Setting the same update again is ignored, which avoids a needless repack.
        if( update == this.update ) {
            return;
        }
        this.update = update;
        // Cancel is shown only while there is an update to stop. pack() resizes the dialog after
        // the button appears or disappears.
        cancelButton.setVisible( this.update != null );
        pack();
    }

    /**
     * Return the currently active update.  Could be null
     * if no active update has been specified.
     */
    public U getUpdate() {
        return( update );
    }

    public void setVisible(boolean show)
    {
        if( show == true )
        {
            // The dialog is re-centred on the owner every time it is shown.
            setLocationRelativeTo( owner );
            super.setVisible( true );
        }
        else
        {
            super.setVisible( false );
        }
    }

    private void initComponents() {//GEN-BEGIN:initComponents
        panel = new JPanel();
        messageLabel = new JLabel();
        cancelButton = new JButton();
        GridBagConstraints gridBagConstraints;

        // Closing the window does not hide it. The close goes to onWindowClosing, which only stops
        // the update, so the dialog stays until something calls setVisible( false ).
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("Listing Update in Progress");
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent evt) {
                onWindowClosing(evt);
            }
        });

        panel.setLayout(new GridBagLayout());

        panel.setBackground(new Color(235, 209, 154));
        messageLabel.setFont(new Font("SansSerif", 0, 12));
        messageLabel.setText("Fetching Providers and Channels for this zip code, please be patient ...");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new Insets(20, 10, 0, 10);
        panel.add(messageLabel, gridBagConstraints);

        cancelButton.setBackground(new Color(232, 204, 204));
        cancelButton.setFont(new Font("SansSerif", 0, 12));
        cancelButton.setText("Cancel");
        cancelButton.setFocusable(false);
        cancelButton.setOpaque(false);
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onCancel(evt);
            }
        });

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.insets = new Insets(14, 0, 10, 0);
        panel.add(cancelButton, gridBagConstraints);

        getContentPane().add(panel, java.awt.BorderLayout.CENTER);

        pack();
    }//GEN-END:initComponents

/**
 * The window close box acts the same as Cancel.
 */
private void onWindowClosing(WindowEvent evt) {//GEN-FIRST:event_onWindowClosing
    if( update != null ) {
        update.ā();
    }
}//GEN-LAST:event_onWindowClosing

/**
 * This does not hide the dialog. With no update set it does nothing.
 */
private void onCancel(ActionEvent evt) {//GEN-FIRST:event_onCancel
    //
    // Stop any active updates.
    //
    if( update != null ) {
        update.ā();
    }
}//GEN-LAST:event_onCancel

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton cancelButton;
    private JLabel messageLabel;
    private JPanel panel;
    // End of variables declaration//GEN-END:variables

}
