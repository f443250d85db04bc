/*
 * Shows a modal dialog with a prompt, a text field prefilled and fully selected with a default
 * value, and OK and Cancel buttons, then returns the trimmed text. The static method ā builds a
 * fresh dialog per call and blocks in setVisible(true) until a handler hides it. The cancelled
 * flag decides whether ā returns null or the text: Cancel, Escape and closing the window set it,
 * and a valid OK or Enter clears it. OK and Enter refuse to close while the field is blank,
 * showing an error instead.
 */
package velneto.ReplayUI.Util;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/*
 * A clone of JOptionPane.showInputDialog except it defaults to current value and forces at least one
 * non-blank character is entered. 
 */

public class Z extends JDialog {

  private static Z instance = null;
  private boolean cancelled = false;

  /**
   * Synchronized on the class, so concurrent callers wait for one another's dialog. defaultText
   * must not be null, because its length sets the selection end. For example, a default "abc"
   * selects offsets 0 to 3, so typing replaces it.
   */
  public static synchronized String ā(Component parent, String prompt, String title, String defaultText) {
    Z dialog = new Z(parent, true);
    dialog.messageLabel.setText(prompt);
    dialog.setTitle(title);
    dialog.inputField.setText(defaultText);
    dialog.inputField.setSelectionStart(0);
    dialog.inputField.setSelectionEnd(defaultText.length());
    dialog.pack();
    dialog.setLocationRelativeTo(parent);
    // The dialog is modal, so this blocks until a handler calls setVisible(false).
    dialog.setVisible(true);
    if (dialog.cancelled)
      return (null);
    String s = dialog.inputField.getText().trim();
    if (s.length() == 0)
      return (null);
    else
      return (s);
  }

  /**
   * The parent is cast to Frame, so callers must pass a Frame or null.
   */
  private Z(Component parent, boolean modality) {
    super((Frame) parent, modality);
    initComponents();
  }

  /**
   * Trimmed blank text shows an error and keeps the dialog open, so the user leaves only with a
   * non-blank entry or by cancelling.
   */
  private void validateAndClose() {
    String text = inputField.getText().trim();
    if (text.length() == 0) {
      UIUtils.showError(this, "You cannot leave this blank", "Missing Required Name");
      return;
    }
    cancelled = false;
    setVisible(false);

  }

  private void initComponents() {
    messageLabel = new JLabel();
    inputField = new JTextField();
    buttonPanel = new JPanel();
    okButton = new JButton();
    cancelButton = new JButton();

    getContentPane().setLayout(new GridBagLayout());

    setModal(true);
    setResizable(false);
    addWindowListener(new WindowAdapter() {

      public void windowClosing(WindowEvent evt) {
        handleWindowClosing(evt);
      }
    });
    messageLabel.setFont(new Font("Dialog", 0, 12));
    messageLabel.setText("jLabel1");
    GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1.gridx = 0;
    gridBagConstraints1.gridy = 0;
    gridBagConstraints1.insets = new Insets(8, 8, 0, 0);
    gridBagConstraints1.anchor = GridBagConstraints.EAST;
    getContentPane().add(messageLabel, gridBagConstraints1);
    inputField.setMinimumSize(new Dimension(150, 19));
    inputField.setPreferredSize(new Dimension(300, 19));
    inputField.addKeyListener(new KeyAdapter() {

      public void keyPressed(KeyEvent evt) {
        handleKey(evt);
      }
    });
    gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1.gridx = 1;
    gridBagConstraints1.gridy = 0;
    gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints1.insets = new Insets(8, 2, 0, 8);
    gridBagConstraints1.anchor = GridBagConstraints.WEST;
    gridBagConstraints1.weightx = 1.0;
    getContentPane().add(inputField, gridBagConstraints1);
    okButton.setFont(new Font("Dialog", 0, 12));
    okButton.setText("OK");
    okButton.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent evt) {
        onOk(evt);
      }
    });
    buttonPanel.add(okButton);
    cancelButton.setFont(new Font("Dialog", 0, 12));
    cancelButton.setText("Cancel");
    cancelButton.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent evt) {
        onCancel(evt);
      }
    });
    buttonPanel.add(cancelButton);
    gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1.gridx = 0;
    gridBagConstraints1.gridy = 1;
    gridBagConstraints1.gridwidth = 2;
    gridBagConstraints1.anchor = GridBagConstraints.SOUTH;
    gridBagConstraints1.insets = new Insets(20, 8, 8, 8);
    getContentPane().add(buttonPanel, gridBagConstraints1);

  }

  /**
   * Enter runs the same validation as OK, and Escape acts like Cancel.
   */
  private void handleKey(KeyEvent evt) {
    if (evt.getKeyCode() == KeyEvent.VK_ENTER)
      validateAndClose();
    if (evt.getKeyCode() == KeyEvent.VK_ESCAPE) {
      cancelled = true;
      setVisible(false);
    }
  }

  private JButton okButton;
  private JButton cancelButton;
  private JPanel buttonPanel;
  private JLabel messageLabel;
  private JTextField inputField;

  private void onOk(ActionEvent evt) {
    validateAndClose();
  }

  private void onCancel(ActionEvent evt) {
    cancelled = true;
    setVisible(false);
  }

  /**
   * Closing the window counts as cancelling, so ā returns null.
   */
  private void handleWindowClosing(WindowEvent evt) {
    cancelled = true;
    setVisible(false);
  }

}
