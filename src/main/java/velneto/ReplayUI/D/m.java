/*
 * Builds a panel that shows one centered line of bold white text on a dark blue band, with a small
 * empty border around it. The text can be changed later through ā and read back through getText.
 */
package velneto.ReplayUI.D;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

//********************************************************
//
// This class handles the creation of a folder header for the folder menu.
//
//********************************************************

public class m extends JPanel {

static Color BACKGROUND = new Color(0,0,140);
static Color FOREGROUND = Color.white;
static Font  FONT = new Font("SansSerif",Font.BOLD,12);


JLabel label = null;

 public m(String text){
 super();

 label = new JLabel(text);
 label.setHorizontalAlignment(SwingConstants.CENTER);
 label.setForeground(FOREGROUND);
 label.setFont(FONT);
 // A transparent label lets the panel's dark blue background show behind the text.
 label.setOpaque(false);

 setLayout(new BorderLayout());
 setBorder(BorderFactory.createEmptyBorder(2,6,2,6));
 setBackground(BACKGROUND);

 add(label,BorderLayout.CENTER);

 }

 public m(){
  this("");
 }

 public void ā(String txt){
 label.setText(txt);
 }

 public String getText(){
 return label.getText();
 }

}
