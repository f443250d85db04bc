/*
 * Builds a Swing panel with one text field for the folder of the copyPhotoAction held as action 0
 * of ā.ď(). On its first call, ā fills the field from that action's Ř field. When Ř is empty, it
 * instead uses what ā.Č().ā returns for the key LAST_PHOTO_FOLDER, with "Photos" as the second
 * argument. ă rejects a blank folder; otherwise it stores the trimmed text in Ř and passes it to
 * ā.Č().Ă under the same key.
 */
package velneto.ReplayUI.E.A;

import velneto.ReplayUI.Util.UIUtils;
import velneto.Scheduler.actions.copyPhotoAction;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class e extends g
{
    /**
     * Set after the first fill, so later ā calls keep what the user has typed.
     */
    public boolean loaded = false;

    private JPanel folderPanel;

    private JLabel folderLabel;

    private JTextField folderField;

    public e()
    {
        super("Choose Folder", "Choose which Photo folder that VelneTo will copy the photo into "
                + "on your ReplayTV.  If the photo folder does not exist, VelneTo will try to create " + "it for you.");

        initComponents();
    }

    private void initComponents()
    {
        folderPanel = new JPanel();
        folderField = new JTextField();
        folderLabel = new JLabel();

        setLayout(new GridBagLayout());

        folderPanel.setLayout(new GridBagLayout());

        GridBagConstraints gridBagConstraints4;

        gridBagConstraints4 = new GridBagConstraints();
        gridBagConstraints4.gridx = 1;
        gridBagConstraints4.gridy = 1;
        gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints4.insets = new Insets(4, 4, 4, 20);
        gridBagConstraints4.anchor = GridBagConstraints.WEST;
        gridBagConstraints4.weightx = 1.0;
        folderPanel.add(folderField, gridBagConstraints4);

        folderLabel.setFont(new Font("Dialog", Font.PLAIN, 12));
        folderLabel.setText("Copy Photo Into Folder");

        GridBagConstraints gridBagConstraints5;

        gridBagConstraints5 = new GridBagConstraints();
        gridBagConstraints5.gridx = 0;
        gridBagConstraints5.gridy = 1;
        gridBagConstraints5.insets = new Insets(4, 20, 4, 0);
        gridBagConstraints5.anchor = GridBagConstraints.EAST;
        folderPanel.add(folderLabel, gridBagConstraints5);

        GridBagConstraints gridBagConstraints6;

        gridBagConstraints6 = new GridBagConstraints();
        gridBagConstraints6.gridx = 0;
        gridBagConstraints6.gridy = 1;
        // The folder panel fills this panel's cell in both directions and takes all spare width
        // and half the spare height.
        gridBagConstraints6.fill = GridBagConstraints.BOTH;
        gridBagConstraints6.weightx = 1.0;
        gridBagConstraints6.weighty = 0.5;
        gridBagConstraints6.insets = new Insets(16, 6, 8, 6);
        add(folderPanel, gridBagConstraints6);

    }

    public boolean ā()
    {
        if (!loaded)
        {
            // The cast requires action 0 to be a copyPhotoAction. An empty Ř falls through to the
            // LAST_PHOTO_FOLDER lookup below.
            String photoFolder = ((copyPhotoAction) ā.ď().getAction(0)).Ř;

            if (photoFolder.length() == 0)
            {
                photoFolder = ā.Č().ā("LAST_PHOTO_FOLDER", "Photos");
            }

            folderField.setText(photoFolder);

            loaded = true;
        }

        return super.ā();
    }

    public boolean ă()
    {
        // The action is fetched before validation, but Ř is changed only after the folder passes
        // the empty check.
        copyPhotoAction action = (copyPhotoAction) ā.ď().getAction(0);

        String photoFolder = folderField.getText().trim();

        // Trimmed text that is empty, including a field of only spaces, is refused, and nothing is
        // written to the action or under the key.
        if (photoFolder.length() == 0)
        {
            UIUtils.showError(this, "You must supply a Photo Folder name", "Missing Photo Folder Name");

            return false;
        }

        // location
        action.Ř = photoFolder;

        // Uses the same LAST_PHOTO_FOLDER key that ā passes to ā.Č().ā when Ř is empty.
        ā.Č().Ă("LAST_PHOTO_FOLDER", photoFolder);

        return true;
    }
}
