/*
 * Edits a category item in a modal dialog. ā(c, m) loads the item into the controls, rebuilds a
 * checkbox per eligible DVR, applies a saved size and blocks until the dialog is hidden. OK writes
 * the controls back through saveFields, but only when the trimmed title is non-empty, and then
 * sets accepted. Cancel and the window's close button leave the item unchanged. Every exit goes
 * through closeDialog, which stores the current size for the next ā() call; the same instance can
 * be reused.
 */
package velneto.ReplayUI;

import velneto.L.D;
import velneto.L.E;
import velneto.ReplayGuide.c;
import velneto.ReplayGuide.m;
import velneto.ReplayUI.C.b;
import velneto.ReplayUI.Util.UIUtils;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;

/**
 * Modal editor for one category's title, comments, access flags and per-DVR checkboxes. Call
 * ā() to show it; ā() returns only after the dialog is hidden.
 */
public class L extends JDialog
{
    /**
     * Result of the last ā() call: true only after OK saved the fields, and ā() returns it after
     * the modal wait ends.
     */
    public boolean accepted = false;
    c guide = null;

    Color errorColor = new Color(0xFF, 0xC8, 0xC8);
    Color titleColor = new Color(0x00, 0x00, 0x8C);
    Color tabSelectedColor = new Color(0xCC, 0xCC, 0xFF);

    m category = null;
    Font baseFont = new Font("Sans Serif", Font.PLAIN, 12);

    JFrame parent = null;

    b items = null;

    public L(JFrame parent)
    {
        // true makes the dialog modal, which is why setVisible(true) in ā() blocks until the
        // dialog is hidden.
        super(parent,true);

        // UIManager.put changes a global look-and-feel default, so tabbed panes created after this
        // point, elsewhere in the application too, use this selected-tab colour.
        UIManager.put("TabbedPane.selected", tabSelectedColor);

        // initComponents runs before items is read; items is needed only once ā() reaches
        // populateDvrBoxes.
        initComponents();
        this.parent = parent;

        // The DVR list is captured once here. populateDvrBoxes reads it on every ā() call.
        this.items = ((dvaMainFrame)dvaMainFrame.getRootFrame()).ž().ƍ().ȉ();
    }


    /**
     * Remembers the D entry and category it was built for, so saveFields can write each box's
     * state back without a lookup.
     */
    class DvrCheckBox extends JCheckBox
    {
        m category = null;
        D dvr = null;

        DvrCheckBox(m category, D dvr)
        {
            this.category = category;
            this.dvr = dvr;

            // Not opaque, so the panel's background shows through.
            setOpaque(false);
            setFont(baseFont);

            setText(dvr.ə() + " (" + dvr.ɗ() + ")");
            // The tick comes from category.ā(dvr), and the enabled state is the inverse of
            // category.Ă(). This matches loadFields, which ticks the public box from Ă(), and
            // onPublicToggled, which disables the boxes while that box is ticked.
            setSelected(category.ā(dvr));

            setEnabled(!category.Ă());
        }

        public D getDvr() { return this.dvr;      }
        public m getCategory() { return this.category; }
    }


    /**
     *  Creates the checkbox shown for one DVR.
     */
    JCheckBox newDvrCheckBox(m cat, D dvr)
    {
        // saveFields casts every dvrPanel component to DvrCheckBox, so whatever this returns must
        // be a DvrCheckBox.
        return new DvrCheckBox(cat,dvr);
    }


    /**
     * Fills the DVR panel with a checkbox for each DVR, skipping those of
     * type E. The panel is hidden when no checkbox was added.
     * @param cat The category item
     */
    void populateDvrBoxes(m cat)
    {
        // Clears the three placeholder checkboxes from initComponents, and any boxes from an
        // earlier ā() call, before new ones are added.
        dvrPanel.removeAll();

        // Runs items.Ɨ() times and takes items.Ē(i).Ą() for each index i.
        int count = items.Ɨ();
        int index = 0;
        for (int i=0; i < count; i++)
        {
            D dvr = items.Ē(i).Ą();

            if (dvr instanceof E)
                continue;

            JCheckBox chk = newDvrCheckBox(cat, dvr);
            dvrPanel.add(chk);
            index++;
        }

        // index counts the boxes actually added. Example: three entries that are all E add none,
        // and the panel is hidden; with one non-E entry the panel shows one box.
        dvrPanel.setVisible(index != 0);
    }


    /**
     * Sets the enabled state of the DVR checkboxes on the panel.
     * @param yesNo true to enable the checkboxes
     */
    void setDvrBoxesEnabled(boolean yesNo)
    {
        // Only JCheckBox components are changed; anything else on the panel is left as is.
        int count = dvrPanel.getComponentCount();
        for (int i=0; i < count; i++)
        {
            Component comp = dvrPanel.getComponent(i);
            if (comp instanceof JCheckBox)
                ((JCheckBox) comp).setEnabled(yesNo);
        }
    }


    public boolean ā(c guide, m cat)
    {
        this.guide = guide;
        this.category = cat;

        // The window title uses the name as it was before editing; the editable title field starts
        // from the same name.
        setTitle("Edit " + cat.getName());
        loadFields();
        // Reset before showing, so a result from an earlier use of this dialog is never returned.
        accepted = false;

        // pack() sizes the dialog to its preferred size first, so it has a sensible size when no
        // saved size is used.
        pack();

        velneto.M.E form = velneto.ReplayGuide.E.ą().Ć("CATEGORY_PROPERTY_EDITOR");
        int width = form.Ă("FORM_WIDTH", -1);
        int height = form.Ă("FORM_HEIGHT", -1);

        // setSize runs only when neither value read is -1; otherwise the size from pack() stays.
        if (width != -1 && height != -1)
            setSize(width,height);

        // Centred on the frame given to the constructor.
        setLocationRelativeTo(parent);
        // Blocks here, because the dialog is modal, until closeDialog hides it; by then accepted
        // holds the outcome.
        setVisible(true);

        return accepted;
    }


    private void loadFields()
    {
        subtitleLabel.setText(category.getName());
        titleField.setText(category.getName());
        publicCheckBox.setSelected(category.Ă());
        readOnlyCheckBox.setSelected(category.Ą());
        commentsEditor.setText(category.ą());

        // Rebuilt on every load, so ticks and enabled states reflect this category and not a
        // previous one.
        populateDvrBoxes(category);
    }


    private boolean saveFields()
    {
        // A title of only spaces counts as missing: the error is shown before anything is written,
        // so a failed OK changes nothing.
        if (titleField.getText().trim().length() == 0)
        {
            UIUtils.showError(this, "You must have a title for this category", "Missing category title");
            return false;
        }

        // Title and comments are stored trimmed. ā and Ă are each called with both String and
        // boolean arguments, so the argument type picks the overload.
        category.ā(titleField.getText().trim());
        category.ā(publicCheckBox.isSelected());
        category.Ă(readOnlyCheckBox.isSelected());
        category.Ă(commentsEditor.getText().trim());

        // Each dvrPanel component is cast to DvrCheckBox. This holds because loadFields always
        // runs populateDvrBoxes, which removes the placeholders before the dialog is shown.
        int count = dvrPanel.getComponentCount();
        for (int i=0; i < count; i++)
            category.ā(((DvrCheckBox)dvrPanel.getComponent(i)).getDvr(), ((DvrCheckBox)dvrPanel.getComponent(i)).isSelected());

        return true;
    }


    /**
     * Saves the current size under the same form keys that ā() reads, so a resized dialog reopens
     * at that size; OK, Cancel and the close button all end here.
     */
    public void closeDialog()
    {
        velneto.M.E form = velneto.ReplayGuide.E.ą().Ć("CATEGORY_PROPERTY_EDITOR");

        Dimension size = getSize();

        form.ā("FORM_WIDTH", size.width);
        form.ā("FORM_HEIGHT", size.height);

        // Hides rather than disposes. That releases the modal wait in ā() and lets the same
        // dialog be edited again.
        setVisible(false);
    }

    /**
     * Builds the widget tree once, from the constructor; ā() later changes only texts, states and
     * the DVR panel's contents.
     */
    private void initComponents()//GEN-BEGIN:initComponents
    {
        emptyPanel = new JPanel();
        mainPanel = new JPanel();
        headerPanel = new JPanel();
        headerTitleLabel = new JLabel();
        subtitleLabel = new JLabel();
        buttonPanel = new JPanel();
        okButton = new JButton();
        cancelButton = new JButton();
        tabbedPane = new JTabbedPane();
        propertiesPanel = new JPanel();
        accessPanel = new JPanel();
        publicCheckBox = new JCheckBox();
        dvrPanel = new JPanel();
        dvrCheckBox1 = new JCheckBox();
        dvrCheckBox2 = new JCheckBox();
        dvrCheckBox3 = new JCheckBox();
        readOnlyCheckBox = new JCheckBox();
        titlePanel = new JPanel();
        titleLabel = new JLabel();
        titleField = new JTextField();
        commentsPanel = new JPanel();
        commentsScroll = new JScrollPane();
        commentsEditor = new JEditorPane();

        getContentPane().setLayout(new GridBagLayout());

        // Closing from the window frame goes to onWindowClosing, which acts like Cancel.
        addWindowListener(new WindowAdapter() {

            public void windowClosing(WindowEvent evt)
            {
                onWindowClosing(evt);
            }
        });

        mainPanel.setLayout(new GridBagLayout());

        mainPanel.setBackground(new Color(204, 204, 255));
        headerPanel.setLayout(new GridBagLayout());

        headerPanel.setBackground(new Color(0, 0, 140));
        headerTitleLabel.setBackground(new Color(0, 0, 140));
        // Font style 1 is Font.BOLD and 0 is Font.PLAIN, as used throughout this method.
        headerTitleLabel.setFont(new Font("SansSerif", 1, 24));
        headerTitleLabel.setForeground(new Color(255, 255, 255));
        headerTitleLabel.setText("Category Properties");
        headerTitleLabel.setOpaque(true);

        // A new GridBagConstraints is created before each add, so settings meant for one component
        // do not carry over to the next.
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = 0;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.anchor = GridBagConstraints.NORTHWEST;
        c.insets.top = 4;
        c.insets.left = 8;
        c.insets.bottom = 4;
        c.insets.right = 8;
        headerPanel.add(headerTitleLabel, c);

        subtitleLabel.setFont(new Font("SansSerif", 1, 12));
        subtitleLabel.setForeground(new Color(255, 255, 255));
        subtitleLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        // Placeholder; loadFields replaces it with the category name.
        subtitleLabel.setText("The Simpsons");
        subtitleLabel.setVerticalAlignment(SwingConstants.BOTTOM);

        c = new GridBagConstraints();
        c.gridx = 1;
        c.gridy = 0;
        c.anchor = GridBagConstraints.SOUTHEAST;
        c.weightx = 1.0;
        c.insets.top = 4;
        c.insets.left = 8;
        c.insets.bottom = 4;
        c.insets.right = 8;
        headerPanel.add(subtitleLabel, c);

        c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = 0;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.anchor = GridBagConstraints.NORTHWEST;
        c.weightx = 1.0;
        // mainPanel rows are the header (0), the tabs (1) and the buttons (2); only the tabbed
        // pane has a weighty, so it takes all extra height.
        mainPanel.add(headerPanel, c);

        buttonPanel.setBackground(new Color(204, 204, 255));
        okButton.setFont(new Font("SansSerif", 0, 12));
        okButton.setText("OK");
        okButton.setOpaque(false);
        okButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt)
            {
                onOk(evt);
            }
        });

        buttonPanel.add(okButton);

        cancelButton.setFont(new Font("SansSerif", 0, 12));
        cancelButton.setText("Cancel");
        cancelButton.setOpaque(false);
        cancelButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt)
            {
                onCancel(evt);
            }
        });

        buttonPanel.add(cancelButton);


        c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = 2;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.anchor = GridBagConstraints.NORTHWEST;
        c.weightx = 1.0;
        mainPanel.add(buttonPanel, c);

        tabbedPane.setBackground(new Color(204, 204, 255));
        tabbedPane.setFont(new Font("SansSerif", 1, 12));
        tabbedPane.setOpaque(true);
        propertiesPanel.setLayout(new GridBagLayout());

        propertiesPanel.setBackground(new Color(204, 204, 255));
        accessPanel.setLayout(new GridBagLayout());

        accessPanel.setBackground(new Color(204, 204, 255));
        accessPanel.setBorder(new TitledBorder(null, "Access Controls", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("SansSerif", 1, 12)));
        publicCheckBox.setFont(new Font("SansSerif", 0, 12));
        publicCheckBox.setText("Category is Public to All?");
        publicCheckBox.setOpaque(false);
        // Ticking this box disables the DVR checkboxes through onPublicToggled, and unticking
        // enables them again.
        publicCheckBox.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt)
            {
                onPublicToggled(evt);
            }
        });

        c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = 0;
        c.anchor = GridBagConstraints.NORTHWEST;
        c.weightx = 0.1;
        c.insets.bottom = 2;
        accessPanel.add(publicCheckBox, c);

        // GridLayout(0, 1) stacks any number of checkboxes in a single column, one per row.
        dvrPanel.setLayout(new GridLayout(0, 1));

        dvrPanel.setBorder(new TitledBorder(null, "Per-DVR Accessibility", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("SansSerif", 1, 11)));
        dvrPanel.setMinimumSize(new Dimension(160, 70));
        dvrPanel.setPreferredSize(new Dimension(160, 70));
        // Disabling the panel does not disable its child checkboxes; their state is set by
        // DvrCheckBox and setDvrBoxesEnabled.
        dvrPanel.setEnabled(false);
        dvrPanel.setOpaque(false);
        // The three jCheckBox placeholders stay only until populateDvrBoxes removes them.
        dvrCheckBox1.setFont(new Font("SansSerif", 0, 12));
        dvrCheckBox1.setText("jCheckBox1");
        dvrCheckBox1.setOpaque(false);
        dvrPanel.add(dvrCheckBox1);

        dvrCheckBox2.setFont(new Font("SansSerif", 0, 12));
        dvrCheckBox2.setText("jCheckBox2");
        dvrCheckBox2.setOpaque(false);
        dvrPanel.add(dvrCheckBox2);

        dvrCheckBox3.setFont(new Font("SansSerif", 0, 12));
        dvrCheckBox3.setText("jCheckBox3");
        dvrCheckBox3.setOpaque(false);
        dvrPanel.add(dvrCheckBox3);


        c = new GridBagConstraints();
        c.gridx = 1;
        c.gridy = 0;
        // Spans both rows of the access panel, beside the public and read-only boxes.
        c.gridheight = 2;
        c.fill = GridBagConstraints.BOTH;
        c.insets.top = 0;
        c.insets.left = 14;
        c.insets.bottom = 2;
        c.insets.right = 6;
        c.anchor = GridBagConstraints.NORTHWEST;
        c.weightx = 1.0;
        c.weighty = 1.0;
        accessPanel.add(dvrPanel, c);

        readOnlyCheckBox.setFont(new Font("SansSerif", 0, 12));
        readOnlyCheckBox.setText("Category is Read Only?");
        readOnlyCheckBox.setOpaque(false);

        c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = 1;
        c.anchor = GridBagConstraints.NORTHWEST;
        c.weighty = 1.0;
        accessPanel.add(readOnlyCheckBox, c);


        c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = 1;
        c.fill = GridBagConstraints.BOTH;
        c.anchor = GridBagConstraints.WEST;
        c.weightx = 1.0;
        // propertiesPanel rows are the title (0), access (1) and comments (2); the 0.3 and 0.7
        // weights split extra height between access and comments about 3 to 7, and the title gets
        // none.
        c.weighty = 0.3;
        c.insets.top = 6;
        c.insets.left = 6;
        c.insets.right = 6;
        propertiesPanel.add(accessPanel, c);

        titlePanel.setLayout(new GridBagLayout());

        titlePanel.setBackground(new Color(204, 204, 255));
        titlePanel.setBorder(new TitledBorder(null, "Category Title", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("SansSerif", 1, 12)));
        titleLabel.setFont(new Font("SansSerif", 0, 12));
        titleLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        titleLabel.setText("Title");
        titleLabel.setMinimumSize(new Dimension(90, 17));
        titleLabel.setPreferredSize(new Dimension(90, 17));

        c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = 0;
        c.anchor = GridBagConstraints.EAST;
        c.insets.top = 4;
        c.insets.left = 4;
        c.insets.bottom = 2;
        titlePanel.add(titleLabel, c);

        titleField.setFont(new Font("SansSerif", 0, 12));
        titleField.setMinimumSize(new Dimension(70, 21));
        titleField.setPreferredSize(new Dimension(100, 21));

        c = new GridBagConstraints();
        c.gridx = 1;
        c.gridy = 0;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.anchor = GridBagConstraints.WEST;
        c.weightx = 1.0;
        c.insets.top = 4;
        c.insets.left = 4;
        c.insets.bottom = 2;
        c.insets.right = 4;
        titlePanel.add(titleField, c);


        c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = 0;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.anchor = GridBagConstraints.WEST;
        c.weightx = 1.0;
        c.insets.top = 6;
        c.insets.left = 6;
        c.insets.right = 6;
        propertiesPanel.add(titlePanel, c);

        commentsPanel.setLayout(new GridBagLayout());

        commentsPanel.setBackground(new Color(204, 204, 255));
        commentsPanel.setBorder(new TitledBorder(null, "Comments", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("SansSerif", 1, 12)));
        commentsPanel.setPreferredSize(new Dimension(221, 100));
        commentsEditor.setFont(new Font("SansSerif", 0, 12));
        commentsEditor.setMinimumSize(new Dimension(70, 70));
        commentsEditor.setPreferredSize(new Dimension(200, 100));
        commentsScroll.setViewportView(commentsEditor);


        c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = 0;
        c.fill = GridBagConstraints.BOTH;
        c.anchor = GridBagConstraints.NORTHWEST;
        c.weightx = 1.0;
        c.weighty = 1.0;
        c.insets.left = 4;
        c.insets.bottom = 4;
        c.insets.right = 4;
        commentsPanel.add(commentsScroll, c);


        c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = 2;
        c.fill = GridBagConstraints.BOTH;
        c.anchor = GridBagConstraints.NORTHWEST;
        c.weightx = 1.0;
        c.weighty = 0.7;
        c.insets.top = 6;
        c.insets.left = 6;
        c.insets.right = 6;
        c.insets.bottom = 6;
        propertiesPanel.add(commentsPanel, c);

        tabbedPane.addTab("Properties", propertiesPanel);

        c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = 1;
        c.fill = GridBagConstraints.BOTH;
        c.anchor = GridBagConstraints.NORTHWEST;
        c.weightx = 1.0;
        c.weighty = 1.0;
        c.insets.top = 4;
        mainPanel.add(tabbedPane, c);


        c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = 0;
        c.fill = GridBagConstraints.BOTH;
        c.anchor = GridBagConstraints.NORTHWEST;
        c.weightx = 1.0;
        c.weighty = 1.0;
        getContentPane().add(mainPanel, c);

    }//GEN-END:initComponents

    private void onPublicToggled(ActionEvent evt)//GEN-FIRST:event_onPublicToggled
    {//GEN-HEADEREND:event_onPublicToggled
        // Uses the box's new state: ticked disables every DVR box, unticked enables them.
        setDvrBoxesEnabled( !publicCheckBox.isSelected() );
		
    }//GEN-LAST:event_onPublicToggled

    private void onCancel(ActionEvent evt)//GEN-FIRST:event_onCancel
    {//GEN-HEADEREND:event_onCancel
        // Nothing is saved, so the category keeps the values it had when ā() began.
        accepted = false;
        closeDialog();
    }//GEN-LAST:event_onCancel

    private void onOk(ActionEvent evt)//GEN-FIRST:event_onOk
    {//GEN-HEADEREND:event_onOk

        // When the title check fails the dialog stays open and accepted stays false.
        if (!saveFields()) return;
        accepted = true;
        closeDialog();
    }//GEN-LAST:event_onOk

    private void onWindowClosing(WindowEvent evt)//GEN-FIRST:event_onWindowClosing
    {//GEN-HEADEREND:event_onWindowClosing
        // Handled exactly like Cancel: nothing saved, accepted false, size stored.
        accepted = false;
        closeDialog();
    }//GEN-LAST:event_onWindowClosing

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JPanel propertiesPanel;
    private JPanel mainPanel;
    private JTextField titleField;
    private JPanel commentsPanel;
    private JEditorPane commentsEditor;
    private JScrollPane commentsScroll;
    private JPanel headerPanel;
    private JButton cancelButton;
    private JButton okButton;
    /**
     * Set up only in initComponents; populateDvrBoxes removes them from dvrPanel on the first
     * load.
     */
    private JCheckBox dvrCheckBox1;
    private JCheckBox dvrCheckBox2;
    private JCheckBox dvrCheckBox3;
    private JLabel headerTitleLabel;
    private JLabel titleLabel;
    private JPanel emptyPanel;
    private JPanel buttonPanel;
    private JPanel accessPanel;
    private JLabel subtitleLabel;
    private JTabbedPane tabbedPane;
    private JCheckBox publicCheckBox;
    private JPanel dvrPanel;
    private JCheckBox readOnlyCheckBox;
    private JPanel titlePanel;
    // End of variables declaration//GEN-END:variables
}
