/*
 * About dialog, modal over the main frame, showing a SplashPanel given an empty string; any mouse
 * click hides it.
 */
package velneto.ReplayUI;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JDialog;

public class U extends JDialog
{
  SplashPanel panel = new SplashPanel();

  public U()
  {
    super(dvaMainFrame.getRootFrame(), true);
    init();
    getContentPane().add(panel, "Center");
    this.panel.ā("");
    // Packed again because the panel is added after init's pack.
    pack();
    setLocationRelativeTo(dvaMainFrame.getRootFrame());
  }

  private void init() {
    setTitle("About VelneTo");
    setResizable(false);
    addMouseListener(
      new MouseAdapter() {
      public void mouseClicked(MouseEvent ev) { U.this.hideOnClick(ev); }
    });

    pack();
  }

  final void hideOnClick(MouseEvent ev) {
    setVisible(false);
  }
}
