/*
 * Builds a Swing panel with one text field for the name of the task object returned by ā.ď(). On
 * its first call, ā copies that object's description into the field and then returns super.ā(). ă
 * rejects a blank name; otherwise it writes the name as the description of both that object and
 * its action 0, then calls ā.ā(true).
 */
package velneto.ReplayUI.E.A;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

public class d extends g
{
    /**
     * Once true, later ā calls leave the field alone, so text the user typed is not replaced by
     * the stored description.
     */
    private boolean loaded = false;

    private JTextField nameField;

    private JLabel nameLabel;

    public d()
    {
        super("Name this task", "Choose a descriptive name for this scheduled task.  This name will help you identify " + "this scheduled task "
                + "later, should you need to change or remove it.");
        initComponents();
    }

    private void initComponents()
    {
        nameField = new JTextField();
        nameLabel = new JLabel();

        setLayout(new GridBagLayout());

        GridBagConstraints gridBagConstraints5;

        gridBagConstraints5 = new GridBagConstraints();
        gridBagConstraints5.gridx = 1;
        gridBagConstraints5.gridy = 1;
        gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints5.anchor = GridBagConstraints.WEST;
        gridBagConstraints5.weightx = 1.0;
        gridBagConstraints5.insets = new Insets(4, 4, 4, 20);
        add(nameField, gridBagConstraints5);

        nameLabel.setFont(new Font("Dialog", Font.PLAIN, 12));
        nameLabel.setText("Name of this Task");

        GridBagConstraints gridBagConstraints6;

        gridBagConstraints6 = new GridBagConstraints();
        gridBagConstraints6.gridx = 0;
        gridBagConstraints6.gridy = 1;
        gridBagConstraints6.anchor = GridBagConstraints.EAST;
        gridBagConstraints6.insets = new Insets(4, 20, 4, 0);
        add(nameLabel, gridBagConstraints6);

    }

    public boolean ā()
    {
        if (!loaded)
        {
            nameField.setText(ā.ď().getDescription());
            loaded = true;
        }

        return super.ā();
    }

    public boolean ă()
    {
        String name = nameField.getText().trim();

        // Because of the trim, a name made only of spaces is rejected too, and nothing is written
        // on that path.
        if (name.equals(""))
        {
            JOptionPane
                    .showMessageDialog(
                            this,
                            "You really need to give this task a name.  You'll appreciate it later on if you want to make changes to it",
                            "Name is required", JOptionPane.ERROR_MESSAGE);

            return false;
        }

        ā.ď().setDescription(name);
        // Action 0 gets the same text as the task itself, so both carry the name entered here.
        ā.ď().getAction(0).setDescription(name);

        // Reached only on the success path, after both descriptions have been set.
        ā.ā(true);

        return true;
    }
}
