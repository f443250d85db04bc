/*
 * Wraps a wizard page in a BorderLayout panel, with the page in the centre and an HTML header
 * label to the north. The header shows page.Ĉ() in an enlarged font, then a rule, then page.Ą().
 */
package velneto.ReplayUI.E.A;

import java.awt.BorderLayout;
import java.awt.Font;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class T extends JPanel {
	
	velneto.ReplayUI.E.D page = null;

	public T( velneto.ReplayUI.E.D child ) {
		initComponents();
		
		page = child;
		// The cast throws ClassCastException unless the page object is also a JComponent.
		add( (JComponent)child, BorderLayout.CENTER );
		updateText();
	}

	void updateText() {
		StringBuffer buf = new StringBuffer(128);
		buf.setLength(0);
		buf.append( "<html><font size=+2>" );
		buf.append( page.Ĉ());
		buf.append( "</font><hr noshade size=0 width=100%>" );
		buf.append( page.Ą());
		buf.append( "</html>" );
				
		titleLabel.setText( buf.toString());
	}
	
	
	private void initComponents() {
		titleLabel = new JLabel();

		setLayout( new BorderLayout());

		titleLabel.setFont(new Font("Dialog", 0, 10));
		// Placeholder text that updateText replaces during construction.
		titleLabel.setText("<html><b>Wizard Panel Title</b><hr noshade size=0 width=\"100%\">This is the panels descriptive text.  This panel should always grow horizontally and veritcally to allow the text to flow properly.</html>");
		add( titleLabel, BorderLayout.NORTH );
	}

    private JLabel titleLabel;

}
