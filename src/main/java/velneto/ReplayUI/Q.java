/*
 * Shows an ownerless, non-modal notice that the previous run was not shut down properly. The
 * constructor builds the widgets, packs, centers the dialog on the screen and shows it at once, so
 * creating a Q is all a caller does. OK and the window's close control both hide and dispose it.
 */
package velneto.ReplayUI;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Q extends JDialog {
   private JLabel messageLabel;
   private JLabel titleLabel;
   private JPanel contentPanel;
   private JButton okButton;

   public Q() {
      // A null owner with false makes the dialog ownerless and non-modal, so the constructor
      // returns while the notice stays on screen.
      super((JFrame)null, false);
      this.initComponents();
      this.pack();
      Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
      Dimension preferredSize = this.getPreferredSize();
      // Centers the dialog using the default toolkit's screen size and the packed preferred size.
      // A 1920 by 1080 screen and a 480 by 150 dialog give x = 960 - 240 = 720 and y = 540 - 75 =
      // 465.
      this.setLocation(screenSize.width / 2 - preferredSize.width / 2, screenSize.height / 2 - preferredSize.height / 2);
      this.setVisible(true);
   }

   private void initComponents() {
      this.contentPanel = new JPanel();
      this.messageLabel = new JLabel();
      this.okButton = new JButton();
      this.titleLabel = new JLabel();
      this.setTitle("Improper Shutdown Detected");
      this.addWindowListener(new WindowAdapter() {
         public void windowClosing(WindowEvent event) {
           Q.this.onClose(event);
         }
      });
      this.contentPanel.setLayout(new GridBagLayout());
      this.contentPanel.setBackground(new Color(255, 186, 186));
      this.messageLabel.setFont(new Font("SansSerif", 1, 12));
      // The html wrapper makes JLabel render HTML, so the embedded line breaks count as spaces and
      // wrapping follows the label's width.
      this.messageLabel.setText("<html>VelneTo found an obsolete semaphore - looks like VelneTo was not\nproperly shutdown last time it was run.  Just be aware that abnormal\nshutdowns can result in corruption of the configuration files, though\nthat is rare.  FYI.</html>");
      this.messageLabel.setVerticalAlignment(1);
      this.messageLabel.setMaximumSize(new Dimension(300, 90));
      this.messageLabel.setMinimumSize(new Dimension(400, 70));
      this.messageLabel.setPreferredSize(new Dimension(400, 70));
      GridBagConstraints constraints = new GridBagConstraints();
      constraints.gridx = 0;
      constraints.gridy = 1;
      constraints.fill = 1;
      constraints.insets = new Insets(6, 40, 0, 8);
      constraints.anchor = 18;
      constraints.weightx = 1.0D;
      constraints.weighty = 1.0D;
      this.contentPanel.add(this.messageLabel, constraints);
      this.okButton.setFont(new Font("SansSerif", 1, 12));
      this.okButton.setText("OK");
      this.okButton.setOpaque(false);
      this.okButton.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent event) {
           Q.this.onOk(event);
         }
      });
      constraints = new GridBagConstraints();
      constraints.gridx = 0;
      constraints.gridy = 2;
      constraints.insets = new Insets(6, 0, 2, 0);
      this.contentPanel.add(this.okButton, constraints);
      this.titleLabel.setFont(new Font("SansSerif", 1, 18));
      this.titleLabel.setText("Improper VelneTo Shutdown");
      constraints = new GridBagConstraints();
      constraints.gridx = 0;
      constraints.gridy = 0;
      constraints.fill = 2;
      constraints.insets = new Insets(2, 8, 0, 0);
      constraints.anchor = 17;
      this.contentPanel.add(this.titleLabel, constraints);
      // "Center" is BorderLayout.CENTER, the default layout of a JDialog content pane, so the
      // panel fills the dialog.
      this.getContentPane().add(this.contentPanel, "Center");
      this.pack();
   }

   /**
    * dispose releases the native window after it is hidden; OK and closing end the same way.
    */
   private void onOk(ActionEvent event) {
      this.setVisible(false);
      this.dispose();
   }

   private void onClose(WindowEvent event) {
      this.setVisible(false);
      this.dispose();
   }

   /**
    * Static entry that forwards to the private onClose for the given dialog; the listener in
    * initComponents calls onClose directly.
    */
   static void access$000(Q owner, WindowEvent event) {
      owner.onClose(event);
   }
}
