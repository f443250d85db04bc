/*
 * Builds a GridBag form with an only-existing checkbox, a day-count field between two labels, and
 * a regular-expression checkbox, then moves those choices into the delete action. The ā override
 * fills the day field and the regexp box from the LAST_DELETE_DAYS and USE_REGEXP calls on ā.Č().
 * The ă override parses and range-checks the day count. It then writes every choice into action 0
 * of ā.ď(), cast to deleteShowAction, and hands the day count and the regexp choice to ā.Č().ā
 * under the same keys.
 */
package velneto.ReplayUI.E.A;

import velneto.Scheduler.actions.deleteShowAction;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

/**
 * Wizard page for the delete-shows task: sets the minimum age in days, whether only shows already
 * in this VelneTo are deleted, and whether matching uses regular expressions.
 */
public class O extends g {

	/**
	 * Guards the one-time fill in ā, so when ā runs again the values the user has typed are kept
	 * and not replaced by the stored ones.
	 */
	private boolean loaded = false; 
	
	public O() {
		super("Additional Options", "You can choose to delete only shows that already exist on this VelneTo server. Both the show's title (i.e. The Simpsons) and the episode's title (i.e. Monorail) must exactly match in order for the show to be considered already in this VelneTo server.<BR><P>You can also choose to delete shows that are older than a certain number of days.  Any show that was recorded before that number of days won't be deleted.  If you want don't care about a show's age, set this to 0.");
		initComponents();		
	}
	
	// <editor-fold defaultstate="collapsed" desc=" Generated Code ">//GEN-BEGIN:initComponents
	private void initComponents() {
		onlyExistingCheck = new JCheckBox();
		daysField = new JTextField();
		agePrefixLabel = new JLabel();
		daysOldLabel = new JLabel();
		regExpCheck = new JCheckBox();
		setLayout(new GridBagLayout());

		
		onlyExistingCheck.setFont(new Font("Dialog", 0, 12));
		// Starts checked, and ā never restores this box, so every new page begins with
		// only-existing matching turned on.
		onlyExistingCheck.setSelected(true);
		onlyExistingCheck.setText("Delete only if show is already in this VelneTo");
		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 0;
		// Spans all three columns used by the second row (prefix label, day field, suffix label),
		// so the checkbox sits above the whole age line.
		gridBagConstraints1.gridwidth = 3;
		gridBagConstraints1.insets = new Insets(4, 4, 8, 4);
		add(onlyExistingCheck, gridBagConstraints1);

		// Placeholder until ā runs, which replaces it with the LAST_DELETE_DAYS value (fallback
		// 0).
		daysField.setText("0");
		daysField.setMinimumSize(new Dimension(100, 19));
		daysField.setPreferredSize(new Dimension(100, 19));
		GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
		gridBagConstraints2.gridx = 1;
		gridBagConstraints2.gridy = 1;
		gridBagConstraints2.insets = new Insets(4, 4, 4, 0);
		add(daysField, gridBagConstraints2);

		agePrefixLabel.setFont(new Font("Dialog", 0, 12));
		agePrefixLabel.setText("Delete shows that are at least");
		GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
		gridBagConstraints3.gridx = 0;
		gridBagConstraints3.gridy = 1;
		gridBagConstraints3.insets = new Insets(4, 4, 4, 0);
		add(agePrefixLabel, gridBagConstraints3);

		daysOldLabel.setFont(new Font("Dialog", 0, 12));
		daysOldLabel.setText("days old");
		GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
		gridBagConstraints4.gridx = 2;
		gridBagConstraints4.gridy = 1;
		gridBagConstraints4.insets = new Insets(4, 4, 4, 4);
		add(daysOldLabel, gridBagConstraints4);

		regExpCheck.setFont(new Font("SansSerif", 0, 12));
		regExpCheck.setText("Use RegExp Matching?");
		GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
		gridBagConstraints5.gridx = 0;
		gridBagConstraints5.gridy = 2;
		gridBagConstraints5.gridwidth = 3;
		// The larger top inset sets the regexp box apart from the age row, and WEST left-aligns it
		// inside its three-column span.
		gridBagConstraints5.insets = new Insets(12, 4, 0, 4);
		gridBagConstraints5.anchor = GridBagConstraints.WEST;
		add(regExpCheck, gridBagConstraints5);
	}
	// </editor-fold>//GEN-END:initComponents
	
	
	@Override
	public boolean ā() {
		if ( !loaded ) {
			// The second argument 0 is the fallback handed to the call when no LAST_DELETE_DAYS
			// value is used.
			int lastDays = ā.Č().Ă("LAST_DELETE_DAYS", 0 );
			daysField.setText( String.valueOf( lastDays ));
			loaded = true;
			
			// Inside the same guard as the day field, so the regexp box is also filled only once.
			regExpCheck.setSelected( ā.Č().Ă("USE_REGEXP", false ));
		}

		return true;
	}

	@Override
	public boolean ă() {
		int days = 0;
		
		try {
			// Trim lets " 30 " parse as 30, while input such as "", "abc" or "3.5" makes parseInt
			// throw and lands in the catch.
			days = Integer.parseInt( daysField.getText().trim());
		} catch ( Exception e ) {
			JOptionPane.showMessageDialog( this, "You need to choose a valid number for the # of days old a show must be", "Invalid number", JOptionPane.ERROR_MESSAGE );
			// Returns before the action is touched, so a rejected entry leaves the action and the
			// stored keys unchanged.
			return false;
		}
		
		// Both ends are inclusive: 0 and 365 pass, while -1 and 366 show the dialog and return
		// false.
		if ( days < 0 || days > 365 ) {
			JOptionPane.showMessageDialog( this, "You need to choose a number of days between 0 and 365", "Number of days out of range", JOptionPane.ERROR_MESSAGE );
			return false;
		}
	
		// The cast throws ClassCastException unless action 0 is a deleteShowAction.
		deleteShowAction action = (deleteShowAction)ā.ď().getAction(0);
		action.Ũ = days;
		// When checked, ŝ, Ţ and Š become true and ť false; when unchecked, only ŝ is cleared and
		// the other three keep whatever values they already held.
		if ( onlyExistingCheck.isSelected()) {
			action.ŝ = true;
			action.Ţ = true;
			action.Š = true;
			action.ť = false;
		} else 
			action.ŝ = false;
		
		// Reached only after both checks pass, so an invalid day count is never handed on under
		// LAST_DELETE_DAYS.
		ā.Č().ā("LAST_DELETE_DAYS", days );
		
		action.ŧ = regExpCheck.isSelected();
		ā.Č().ā("USE_REGEXP", action.ŧ);
		
		return true;
	}
	
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JCheckBox onlyExistingCheck;
    private JLabel agePrefixLabel;
    private JLabel daysOldLabel;
    private JCheckBox regExpCheck;
    private JTextField daysField;
    // End of variables declaration//GEN-END:variables
	
}
