package velneto.ReplayUI.E;

import javax.swing.JComponent;

/**
 * A step in a {@link F}.
 */
public interface Step {
  public String getStepName();
  public String getStepText();
  public String getTitle();
  public boolean isStepValid();
  public boolean isSkippable();
  public boolean isFinal();
  public JComponent getComponent();
  public void setWizard(F wiz);
  public F getWizard();
}
