/*
 * Hosts one scheduled action's editor panel in a frame with Cancel, Reset and Save buttons, and
 * routes those buttons to the panel and the scheduler. The action is given once through setAction;
 * openEditor then builds the panel, hands it the action and starts it, and closeEditor or commit
 * ends the session. The shown flag, guarded by this frame's monitor, makes close, commit and reset
 * do nothing while no session is open. On Save, a new action is added to the scheduler and one
 * saved before is updated.
 */
package velneto.ReplayUI.E;

import velneto.ReplayUI.Util.UIUtils;
import velneto.ReplayUI.dvaMainFrame;
import velneto.Scheduler.actions.A;

/** Frame hosting a {@link velneto.Scheduler.B} action editor panel */
public class ActionEditor extends javax.swing.JFrame {

  velneto.Scheduler.C scheduler = null;
  velneto.Scheduler.D action = null;
  velneto.Scheduler.B actionPanel = null;
  H state = null;

  /**
   * shown is true from openEditor until closeEditor or a closing commit; packed limits the
   * A.Ă(this) call in openEditor to the first open.
   */
  boolean shown = false;
  boolean newAction = false;
  boolean packed = false;


  public ActionEditor(velneto.Scheduler.C sched) {
    super("Scheduled Task Actions Editor");
    scheduler = sched;
    initComponents();
  }

  public velneto.Scheduler.C getScheduler() {
    return scheduler;
  }

  public velneto.Scheduler.D getAction() {
    return action;
  }

  /**
   * Only the first non-null action is kept and later calls are ignored, so the frame stays bound
   * to that action for its lifetime.
   */
  public void setAction(velneto.Scheduler.D act) {
    if (action!=null)
      return;
    action = act;
  }

  public void setNewAction(boolean is_new) {
    newAction = is_new;
  }

  public boolean isNew() {
    return newAction;
  }

  public void openEditor() {

    if (action==null)
      return;

    synchronized(this) {
      // A second open during a session only raises the existing window, leaving the panel and
      // unsaved edits as they are.
      if (shown) {
        toFront();
        requestFocus();
        return;
      }
    }

    // On a reopen, the earlier panel is removed so the centre region holds only the new one.
    if (actionPanel!=null)
      getContentPane().remove((java.awt.Container)actionPanel);
    
    
    actionPanel = A.ā(action);
    
    getContentPane().add((java.awt.Container)actionPanel, java.awt.BorderLayout.CENTER);
    // The action is handed over before Ă() starts the panel; ExecuteCommandEditor's Ă() returns
    // false when no action was set.
    actionPanel.ā(action);
    pack();
    if (!packed) {
      A.Ă(this);
      packed = true;
    }
    this.setIconImage(dvaMainFrame.ŵ().getImage());
    this.setVisible(true);
    shown = true;
    if (newAction)
      setTitle("New Scheduled " + action.getActionClass() + " Action");
    else
      setTitle("Edit Scheduled " + action.getActionClass() + " Action");
    actionPanel.Ă();
  } // close openEditor()

  public void closeEditor() {
    synchronized(this) {

      if (!shown)
        return;
      
      this.setVisible(false);
      shown = false;
      // With ExecuteCommandEditor this leaves edit mode without writing anything to the action.
      actionPanel.ą();
      
    }
  } // close closeEditor()

  public boolean commit(boolean close_frame) {

    synchronized(this) {
      if (!shown)
        return false;

      // A refusal from the panel returns before hiding, so the frame stays open for the user to
      // correct the input.
      if (!actionPanel.ā(close_frame))
        return false;

      if (close_frame) {
        this.setVisible(false);

        // newAction is cleared after the first add, so a later Save on this frame updates the
        // action instead of adding it twice.
        if (newAction) {
          scheduler.addAction(action);
          newAction = false;
        }
        else
          scheduler.updateAction(action);
        shown = false;
      }

    } // close synchronized

    return true;
  } // commit()

  public void reset() {
    synchronized(this) {

      if (!shown)
        return;

      // Reset goes ahead only when UIUtils.ă returns true for this warning.
      if (!UIUtils.ă(this,
           "If you continue, any changes you've made will be lost " +
                  "and replaced with the actions original settings", "Really reset action?"))
        return;

      // ExecuteCommandEditor reloads its fields from the action here, dropping unsaved edits.
      actionPanel.ă();
    }
  } // reset()

  public boolean isOpen() {
    return shown;
  }

  private void initComponents() {
    buttonPanel = new javax.swing.JPanel();
    cancelButton = new javax.swing.JButton();
    resetButton = new javax.swing.JButton();
    saveButton = new javax.swing.JButton();

    addWindowListener(new java.awt.event.WindowAdapter() {
      public void windowClosing(java.awt.event.WindowEvent evt) {
        onWindowClosing(evt);
      }
    });

    buttonPanel.setLayout(new java.awt.GridBagLayout());

    cancelButton.setFont(new java.awt.Font("Dialog", 0, 12));
    cancelButton.setText("Cancel");
    cancelButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        onCancel(evt);
      }
    });

    // The three buttons sit in columns 0 to 2 with equal weightx, so spare width is shared evenly
    // among them.
    java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
    gridBagConstraints1.gridx = 0;
    gridBagConstraints1.gridy = 0;
    gridBagConstraints1.weightx = 0.3;
    gridBagConstraints1.insets = new java.awt.Insets(4, 4, 4, 4);
    buttonPanel.add(cancelButton, gridBagConstraints1);

    resetButton.setFont(new java.awt.Font("Dialog", 0, 12));
    resetButton.setText("Reset");
    resetButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        onReset(evt);
      }
    });

    java.awt.GridBagConstraints gridBagConstraints11 = new java.awt.GridBagConstraints();
    gridBagConstraints11.gridx = 1;
    gridBagConstraints11.gridy = 0;
    gridBagConstraints11.weightx = 0.3;
    gridBagConstraints11.insets = new java.awt.Insets(4, 4, 4, 4);
    buttonPanel.add(resetButton, gridBagConstraints11);

    saveButton.setFont(new java.awt.Font("Dialog", 0, 12));
    saveButton.setText("Save");
    saveButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        onSave(evt);
      }
    });

    java.awt.GridBagConstraints gridBagConstraints12 = new java.awt.GridBagConstraints();
    gridBagConstraints12.gridx = 2;
    gridBagConstraints12.gridy = 0;
    gridBagConstraints12.weightx = 0.3;
    gridBagConstraints12.insets = new java.awt.Insets(4, 4, 4, 4);
    buttonPanel.add(saveButton, gridBagConstraints12);

    getContentPane().add(buttonPanel, java.awt.BorderLayout.SOUTH);

    pack();
  }

  /**
   * Closing the window acts like Cancel: edits are dropped and nothing reaches the scheduler.
   */
  private void onWindowClosing(java.awt.event.WindowEvent evt) {
    closeEditor();
  }

  private void onSave(java.awt.event.ActionEvent evt) {
    commit(true);
  }

  private void onReset(java.awt.event.ActionEvent evt) {
    reset();
  }

  private void onCancel(java.awt.event.ActionEvent evt) {
    closeEditor();
  }


  private javax.swing.JButton cancelButton;
  private javax.swing.JButton saveButton;
  private javax.swing.JButton resetButton;
  private javax.swing.JPanel buttonPanel;

}
