package velneto.ReplayUI;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.CompoundBorder;
import javax.swing.border.SoftBevelBorder;

/**
 * Shows the initial VelneTo splash-screen icon while the real GUI is getting ready to display.
 */
 
public class SplashPanel extends JPanel
{

   /**
    * These labels stay null until initComponents creates them, so nothing may use them before the
    * constructor has run it.
    */
   private JLabel                 iconLabel;
   private JLabel                 descriptionLabel;
   private JLabel                 copyrightLabel;
   private JLabel                 statusLabel;
   private JLabel                 titleLabel;

   /**
    * Constructs a new SplashPanel instance
    */
   public SplashPanel()
   {

      super();

      initComponents();
      // This has to come after initComponents, which creates titleLabel and gives it its own text,
      // so this call decides the title that is shown.
      titleLabel.setText("VelneTo V3.1");

   }
   
   
   /**
    * Set new status
    */
    
   public void ā(String newStatus)
   {
   
      // The status label spans both columns, so new text gets the panel's full width and stays
      // centred.
      statusLabel.setText(newStatus);
   
   }
   
   
   /**
    * Get status
    */
    
   public String getStatus()
   {
   
      // Returns the text last set by ā, or the startup message from initComponents if ā has not
      // been called.
      return statusLabel.getText();
   
   }
   

   private void initComponents()
   {

      GridBagConstraints gridBagConstraints;

      iconLabel = new JLabel();
      titleLabel = new JLabel();
      statusLabel = new JLabel();
      descriptionLabel = new JLabel();
      copyrightLabel = new JLabel();

      setLayout(new GridBagLayout());

      setBackground(new Color(251, 246, 216));
      setBorder(new CompoundBorder(new SoftBevelBorder(SoftBevelBorder.RAISED), new SoftBevelBorder(SoftBevelBorder.RAISED)));
      // The path starts with a slash, so it is resolved from the classpath root rather than this
      // class's package.
      iconLabel.setIcon(new ImageIcon(getClass().getResource("/velneto/icons/velnetoSplash.gif")));
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 0;
      gridBagConstraints.gridheight = 3;
      gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints.insets = new Insets(8, 8, 0, 0);
      add(iconLabel, gridBagConstraints);

      titleLabel.setFont(new Font("SansSerif", Font.BOLD, 24));
      titleLabel.setText("VelneTo V3.0pre2");
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 1;
      gridBagConstraints.gridy = 0;
      gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
      // Column 1 is the only column with horizontal weight, so it takes all extra width and the
      // icon column keeps its preferred size.
      gridBagConstraints.weightx = 1.0;
      gridBagConstraints.insets = new Insets(16, 8, 0, 12);
      add(titleLabel, gridBagConstraints);

      
      statusLabel.setFont(new Font("SansSerif", Font.BOLD, 14));
      statusLabel.setForeground(new Color(72, 72, 255));
      statusLabel.setHorizontalAlignment(SwingConstants.CENTER);
      statusLabel.setText("VelneTo Starting up, Please be Patient ...");
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      // Row 3 places the status below the three text rows, and a gridwidth of 2 stretches it under
      // the icon as well.
      gridBagConstraints.gridy = 3;
      gridBagConstraints.gridwidth = 2;
      gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints.weightx = 1.0;
      gridBagConstraints.weighty = 1.0;
      gridBagConstraints.insets = new Insets(8, 12, 8, 12);
      add(statusLabel, gridBagConstraints);

      descriptionLabel.setFont(new Font("SansSerif", Font.PLAIN, 12));
      // The HTML break starts a second line, while the newline characters are treated as plain
      // whitespace by the HTML renderer.
      descriptionLabel.setText(
         "<html>\nVirtual ReplayTV (r) for your PC<br>\n" +
         "See http://www.replay-archive.example for more details\n</html>");
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 1;
      gridBagConstraints.gridy = 2;
      gridBagConstraints.fill = GridBagConstraints.BOTH;
      gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints.weightx = 1.0;
      gridBagConstraints.weighty = 1.0;
      gridBagConstraints.insets = new Insets(4, 8, 4, 12);
      add(descriptionLabel, gridBagConstraints);

      copyrightLabel.setFont(new Font("SansSerif", Font.PLAIN, 12));
      copyrightLabel.setText("Copyright (c) 2004, Alex Sample (author@replay-archive.example)");
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 1;
      gridBagConstraints.gridy = 1;
      gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints.weightx = 1.0;
      gridBagConstraints.insets = new Insets(0, 8, 4, 12);
      add(copyrightLabel, gridBagConstraints);

   }
}
