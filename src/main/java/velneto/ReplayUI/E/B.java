/*
 * Hosts a wizard (F) in a frame with three areas: an HTML list of steps on the left, a card panel
 * for the pages, and Back, Next, Finish and Cancel buttons. ā(F) binds the wizard, passes on the
 * scheduler and queue if they were set, and hands the wizard the card panel to fill. ā(int) or
 * display() then enters the wizard, refreshes the steps and buttons, sizes and places the window,
 * and shows it. Each button asks the wizard to move, finish or cancel, then rebuilds the steps
 * list from what the wizard reports.
 */
package velneto.ReplayUI.E;

import velneto.ReplayUI.E.A.p;
import velneto.ReplayUI.dvaMainFrame;

/**
 * Window displaying a {@link F} as a series of steps
 */
public class B extends javax.swing.JFrame {


  /**
   * Stays null until ā(F) is called. updateSteps, the button handlers and cancel all dereference
   * it, so ā(F) must run before display().
   */
  F wizard = null;
  int stepIndex = 0;
  D step = null;
  /**
   * This field and queueEntry only reach the wizard inside ā(F), so they must be set before the
   * wizard is bound. Setting them later does not update the current wizard.
   */
  velneto.Scheduler.C scheduler = null;
  velneto.Scheduler.queue.D queueEntry = null;
  /**
   * Reused on every refresh and emptied with setLength(0), so the label never shows steps from an
   * earlier pass.
   */
  StringBuffer stepsHtml = new StringBuffer(128);


  public B() {
    initComponents();
  }

  /**
   * The title, scheduler, queue and card panel are all taken from, or pushed to, the wizard here.
   * Calling it again with another wizard makes that wizard refill the same card panel.
   */
  public void ā(F wiz) {
    wizard = wiz;
    setTitle(wizard.č());
    if (scheduler!=null)
      wizard.ā(scheduler);
    if (queueEntry!=null)
      wizard.ā(queueEntry);
    wizard.ā(cardPanel);
  }

  public F getWizard() {
    return wizard;
  }

  public void setScheduler(velneto.Scheduler.C sched) {
    scheduler = sched;
  }

  public velneto.Scheduler.C getScheduler() {
    return scheduler;
  }

  public void ā(velneto.Scheduler.queue.D qe) {
    queueEntry = qe;
  }

  public velneto.Scheduler.queue.D getQueueEntry() {
    return queueEntry;
  }

  /**
   * Numbers only the steps for which wizard.ā(s) is true, so hidden steps leave no gap. For
   * example, with 3 steps, step 1 rejected and current step 2, the list reads "1) text0" and "2)
   * text2", and the second entry is bold. Always returns true.
   */
  private boolean updateSteps() {
    int totalSteps = wizard.Ă();
    int currentStep = wizard.Ċ();
    wizard.Ď();
    int displayStep = 0;
    stepsHtml.setLength(0);
    stepsHtml.append("<html><font size=-1><b>Steps</b><hr noshade size=0>");
    for (int s=0; s<totalSteps; s++) {
      if (wizard.ā(s)) {
        displayStep++;
        if (s==currentStep)
          stepsHtml.append("<b>");
        stepsHtml.append(displayStep + ") ");
        stepsHtml.append(wizard.Ą(s).getStepText());
        if (s==currentStep)
          stepsHtml.append("</b>");
        stepsHtml.append("<br>");
      }
    } // next
    stepsHtml.append("</font></html>");
    stepsLabel.setText(stepsHtml.toString());
    // Back is disabled on the first step and Next on the last. Finish follows the wizard's own
    // flag, not the position.
    backButton.setEnabled(!wizard.ĉ());
    nextButton.setEnabled(!wizard.ć());
    finishButton.setEnabled(wizard.ā());
    // The card panel is invalidated and its wrapper revalidated, so a page of a different size is
    // laid out again.
    cardPanel.invalidate();
    cardWrapper.validate();
    return true;
  }

  /**
   * The wizard's answer to the move is not checked. The steps list simply shows whichever step the
   * wizard then reports as current.
   */
  public void ā(int stepIndex) {
    wizard.Ă(stepIndex);
    updateSteps();
    pack();
    // When velneto.M.F.Ă returns false for the "FRAME_" entry of the wizard settings, the window
    // falls back to 600 by 400.
    if (!velneto.M.F.Ă(this, p.ā(), "FRAME_"))
      this.setSize(600,400);
    // Placed after sizing, so the centring over the main frame uses the final size.
    this.setLocationRelativeTo(dvaMainFrame.getRootFrame());
    this.setIconImage(dvaMainFrame.ŵ().getImage());
    invalidate();
    validate();
    setVisible(true);
  }

  public void display() {
    ā(0);
  }

  /**
   * The wizard must accept the current page with finishing requested. Only then is the window
   * state stored under the same "FRAME_" key and the window hidden. A false result leaves the
   * window open.
   */
  private boolean tryFinish() {
    if (!wizard.Ă(true))
      return false;
    velneto.M.F.ā(this, p.ā(), "FRAME_");
    setVisible(false);
    return true;
  }

  /**
   * The frame is hidden, not disposed, so a caller that keeps this object can show it again with a
   * new wizard.
   */
  public void cancel() {
    wizard.Ą();
    setVisible(false);
  }

  private void initComponents() {
    buttonPanel = new javax.swing.JPanel();
    backButton = new javax.swing.JButton();
    nextButton = new javax.swing.JButton();
    finishButton = new javax.swing.JButton();
    cancelButton = new javax.swing.JButton();
    cardWrapper = new javax.swing.JPanel();
    cardPanel = new javax.swing.JPanel();
    stepsLabel = new javax.swing.JLabel();
    getContentPane().setLayout(new java.awt.GridBagLayout());

    // Closing the window does nothing by itself; the listener below routes it through cancel(), so
    // the wizard is told in both cases.
    setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
    addWindowListener(new java.awt.event.WindowAdapter() {
      public void windowClosing(java.awt.event.WindowEvent evt) {
        onWindowClosing(evt);
      }
    });

    buttonPanel.setLayout(new java.awt.GridBagLayout());

    backButton.setFont(new java.awt.Font("Dialog", 0, 12));
    backButton.setText("< Back");
    backButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        onBack(evt);
      }
    });

    java.awt.GridBagConstraints gridBagConstraints5 = new java.awt.GridBagConstraints();
    gridBagConstraints5.gridx = 0;
    gridBagConstraints5.gridy = 0;
    gridBagConstraints5.anchor = java.awt.GridBagConstraints.EAST;
    gridBagConstraints5.weightx = 1.0;
    gridBagConstraints5.insets = new java.awt.Insets(6, 6, 6, 0);
    buttonPanel.add(backButton, gridBagConstraints5);

    nextButton.setFont(new java.awt.Font("Dialog", 0, 12));
    nextButton.setText("Next >");
    nextButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        onNext(evt);
      }
    });

    java.awt.GridBagConstraints gridBagConstraints111 = new java.awt.GridBagConstraints();
    gridBagConstraints111.gridx = 1;
    gridBagConstraints111.gridy = 0;
    gridBagConstraints111.insets = new java.awt.Insets(6, 6, 6, 0);
    buttonPanel.add(nextButton, gridBagConstraints111);

    finishButton.setFont(new java.awt.Font("Dialog", 0, 12));
    finishButton.setText("Finish");
    finishButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        onFinish(evt);
      }
    });

    java.awt.GridBagConstraints gridBagConstraints112 = new java.awt.GridBagConstraints();
    gridBagConstraints112.gridx = 2;
    gridBagConstraints112.gridy = 0;
    gridBagConstraints112.insets = new java.awt.Insets(6, 6, 6, 0);
    buttonPanel.add(finishButton, gridBagConstraints112);

    cancelButton.setFont(new java.awt.Font("Dialog", 0, 12));
    cancelButton.setText("Cancel");
    cancelButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        onCancel(evt);
      }
    });

    java.awt.GridBagConstraints gridBagConstraints113 = new java.awt.GridBagConstraints();
    gridBagConstraints113.gridx = 3;
    gridBagConstraints113.gridy = 0;
    gridBagConstraints113.insets = new java.awt.Insets(6, 6, 6, 6);
    buttonPanel.add(cancelButton, gridBagConstraints113);

    java.awt.GridBagConstraints gridBagConstraints13 = new java.awt.GridBagConstraints();
    gridBagConstraints13.gridx = 1;
    gridBagConstraints13.gridy = 1;
    gridBagConstraints13.fill = java.awt.GridBagConstraints.HORIZONTAL;
    gridBagConstraints13.insets = new java.awt.Insets(4, 16, 4, 4);
    getContentPane().add(buttonPanel, gridBagConstraints13);

    cardWrapper.setLayout(new java.awt.GridBagLayout());

    // Must stay a CardLayout: pages are added under their index as a string, and page switches
    // cast the layout to CardLayout.
    cardPanel.setLayout(new java.awt.CardLayout());

    java.awt.GridBagConstraints gridBagConstraints22 = new java.awt.GridBagConstraints();
    gridBagConstraints22.gridx = 0;
    gridBagConstraints22.gridy = 0;
    gridBagConstraints22.fill = java.awt.GridBagConstraints.BOTH;
    gridBagConstraints22.anchor = java.awt.GridBagConstraints.NORTHWEST;
    gridBagConstraints22.weightx = 1.0;
    gridBagConstraints22.weighty = 1.0;
    gridBagConstraints22.insets = new java.awt.Insets(4, 4, 4, 4);
    cardWrapper.add(cardPanel, gridBagConstraints22);

    java.awt.GridBagConstraints gridBagConstraints14 = new java.awt.GridBagConstraints();
    gridBagConstraints14.gridx = 1;
    gridBagConstraints14.gridy = 0;
    gridBagConstraints14.fill = java.awt.GridBagConstraints.BOTH;
    gridBagConstraints14.weightx = 1.0;
    gridBagConstraints14.weighty = 1.0;
    gridBagConstraints14.insets = new java.awt.Insets(8, 16, 0, 8);
    getContentPane().add(cardWrapper, gridBagConstraints14);

    stepsLabel.setBackground(new java.awt.Color(255, 255, 247));
    stepsLabel.setFont(new java.awt.Font("Dialog", 0, 12));
    stepsLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
    // Placeholder text only; updateSteps replaces it before the window is first shown.
    stepsLabel.setText("<html><b>Steps</b><hr noshade>1) Grab Yourself<BR>2) Grab someone else</html>");
    stepsLabel.setVerticalAlignment(javax.swing.SwingConstants.TOP);
    stepsLabel.setBorder(new javax.swing.border.MatteBorder(new java.awt.Insets(4, 4, 4, 4), (javax.swing.Icon)null));
    // The fixed 150-pixel width keeps long step texts from widening the steps column.
    stepsLabel.setMinimumSize(new java.awt.Dimension(150, 50));
    stepsLabel.setPreferredSize(new java.awt.Dimension(150, 50));
    stepsLabel.setOpaque(true);

    java.awt.GridBagConstraints gridBagConstraints21 = new java.awt.GridBagConstraints();
    gridBagConstraints21.gridx = 0;
    gridBagConstraints21.gridy = 0;
    // Spans both rows, so the steps column runs beside the pages and the button bar.
    gridBagConstraints21.gridheight = 2;
    gridBagConstraints21.fill = java.awt.GridBagConstraints.VERTICAL;
    gridBagConstraints21.anchor = java.awt.GridBagConstraints.NORTHWEST;
    gridBagConstraints21.weighty = 1.0;
    gridBagConstraints21.insets = new java.awt.Insets(8, 10, 8, 0);
    getContentPane().add(stepsLabel, gridBagConstraints21);

    pack();
  }

  private void onWindowClosing(java.awt.event.WindowEvent evt) {
    cancel();
  }

  private void onCancel(java.awt.event.ActionEvent evt) {
    cancel();
  }

  /**
   * On refusal the steps and buttons are refreshed, so any change the wizard made while checking,
   * such as to the Finish flag, shows at once.
   */
  private void onFinish(java.awt.event.ActionEvent evt) {
    if (!tryFinish())
      updateSteps();
  }

  /**
   * Whether the wizard moved is not checked; updateSteps reflects the outcome either way.
   */
  private void onNext(java.awt.event.ActionEvent evt) {
    wizard.Ć();
    updateSteps();
  }

  private void onBack(java.awt.event.ActionEvent evt) {
    wizard.ă();
    updateSteps();
  }


  private javax.swing.JButton backButton;
  private javax.swing.JPanel cardWrapper;
  private javax.swing.JButton finishButton;
  private javax.swing.JButton cancelButton;
  private javax.swing.JLabel stepsLabel;
  private javax.swing.JPanel buttonPanel;
  private javax.swing.JPanel cardPanel;
  private javax.swing.JButton nextButton;

}
