/*
 * Shows one channel in a modal Swing dialog and, when the channel can be edited, writes the user's
 * changes back to it. A caller invokes ā(R, ChannelI), which fills the form through loadFields,
 * restores the last stored window size, and then blocks in setVisible. It stays blocked until OK,
 * Cancel or the window's close control reaches saveSizeAndHide. For an editable channel, onOk runs
 * saveChannel, which checks the title and then writes the title, flags, comments and every per-DVR
 * checkbox before accepted is set. populateAccess builds the per-DVR checkboxes as A instances
 * from channelList, and the Public checkbox turns them on or off through setAccessBoxesEnabled.
 */
package velneto.ReplayUI;

import velneto.L.D;
import velneto.L.E;
import velneto.ReplayGuide.ChannelI;
import velneto.ReplayUI.C.b;
import velneto.ReplayUI.Util.UIUtils;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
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
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;

/**
 * Modal dialog that shows one channel's properties. Only channels of type O can be edited; any
 * other ChannelI is shown read-only with the OK button as the only way out. The caller reads the
 * result from ā(R, ChannelI), which returns whatever accepted holds once the modal dialog is hidden.
 */
public class N extends JDialog {
   /**
    * Set to true only by onOk, after a successful save or for a read-only channel. It is reset to
    * false each time ā(R, ChannelI) opens the dialog.
    */
   public boolean accepted = false;
   velneto.ReplayGuide.R replayGuide = null;
   Color pinkColor = new Color(255, 200, 200);
   Color navyColor = new Color(0, 0, 140);
   /**
    * The constructor installs this value as the global TabbedPane.selected UI default.
    * initComponents repeats the same RGB values as literals rather than reading these fields, so
    * changing a field alone does not recolor the panels.
    */
   Color lavenderColor = new Color(204, 204, 255);
   /**
    * True only while the shown channel is an O. It decides whether the inputs are enabled, whether
    * Cancel is visible, and whether onOk saves before accepting.
    */
   boolean editable = false;
   /**
    * Replaced on every ā(R, ChannelI) call and read afterwards by loadFields and saveChannel; both
    * cast it to L when editable is true.
    */
   ChannelI channel = null;
   JFrame parent = null;
   /**
    * Font given to each A checkbox that populateAccess creates.
    */
   Font defaultFont = new Font("Sans Serif", 0, 12);
   /**
    * Fetched once in the constructor. populateAccess asks it again for the entry count and entries
    * on every load.
    */
   b channelList = null;
   private JPanel propertiesPanel;
   private JPanel mainPanel;
   private JLabel descriptionLabel;
   private JTextField titleField;
   private JPanel commentsPanel;
   private JEditorPane commentsEditor;
   private JScrollPane commentsScroll;
   private JPanel descriptionPanel;
   private JPanel headerPanel;
   private JButton cancelButton;
   private JButton okButton;
   /**
    * Placeholder boxes that initComponents adds to perDvrPanel. populateAccess drops them with
    * removeAll before adding real A boxes, and for a read-only channel the panel is hidden
    * instead.
    */
   private JCheckBox accessCheckBox1;
   private JCheckBox accessCheckBox2;
   private JCheckBox accessCheckBox3;
   private JLabel headerLabel;
   private JLabel titleFieldLabel;
   private JPanel buttonPanel;
   private JPanel accessPanel;
   private JLabel channelNameLabel;
   private JTabbedPane tabbedPane;
   private JCheckBox publicCheckBox;
   /**
    * Holds the per-DVR A checkboxes. saveChannel casts every component in it to A, so after a load
    * only A boxes may be added here.
    */
   private JPanel perDvrPanel;
   private JCheckBox readOnlyCheckBox;
   private JPanel titlePanel;

   public N(JFrame parent) {
      // Passing true makes the dialog modal, so setVisible(true) in ā(R, ChannelI) blocks until
      // saveSizeAndHide hides the dialog.
      super(parent, true);
      // UIManager.put changes a process-wide default, so it has to run before initComponents
      // creates the tabbed pane. It also applies to tabbed panes created later anywhere in the
      // application.
      UIManager.put("TabbedPane.selected",this.lavenderColor);
      this.initComponents();
      this.parent = parent;
      // Casts the root frame to dvaMainFrame and follows its call chain to reach the b stored as
      // channelList.
      this.channelList = ((dvaMainFrame) dvaMainFrame.getRootFrame()).ž().ƍ().ȉ();
   }

   /**
    * Creates one per-DVR checkbox. A sets its own initial checked and enabled state from the
    * channel and the D.
    */
   JCheckBox createAccessBox(velneto.ReplayGuide.O channel, D dvr) {
      return new A(this,channel,dvr);
   }

   /**
    * Rebuilds the per-DVR area. removeAll first drops the placeholders or the previous channel's
    * boxes, then one A is added per entry whose D is not an E. With three entries, two of them E,
    * one box is added and the panel is shown; if every entry is an E, added stays 0 and the panel
    * is hidden.
    */
   void populateAccess(velneto.ReplayGuide.O channel) {
      this.perDvrPanel.removeAll();
      Object unused = null;
      // The count is read from channelList on each call rather than cached.
      int count = this.channelList.Ɨ();
      int added = 0;

      for(int index = 0; index < count; ++index) {
         D dvr = this.channelList.Ē(index).Ą();
         if (!(dvr instanceof E)) {
            this.perDvrPanel.add(this.createAccessBox(channel,dvr));
            ++added;
         }
      }

      this.perDvrPanel.setVisible(added == 0?false:true);
   }

   /**
    * Changes the enabled state of the JCheckBox children only; any other component type in
    * perDvrPanel is skipped.
    */
   void setAccessBoxesEnabled(boolean enabled) {
      int count = this.perDvrPanel.getComponentCount();

      for(int index = 0; index < count; ++index) {
         Component component = this.perDvrPanel.getComponent(index);
         if (component instanceof JCheckBox) {
            ((JCheckBox)component).setEnabled(enabled);
         }
      }

   }

   /**
    * Loads the channel, sizes and places the dialog, then blocks until it is hidden. Returns true
    * only when OK hid the dialog; Cancel or the window's close control return false. A failed save
    * does not return, because the dialog stays open.
    */
   public boolean ā(velneto.ReplayGuide.R guide,ChannelI channel) {
      this.channel = channel;
      this.editable = this.channel instanceof velneto.ReplayGuide.O;
      if (this.editable) {
         this.setTitle("Edit " + channel.getName());
      } else {
         this.setTitle("Information on " + channel.getName());
      }

      // The fields are filled before pack so the packed size already fits the loaded description
      // and access boxes.
      this.loadFields();
      // Reset on each call because the same dialog instance is reused; without it, an earlier OK
      // would carry over into this result.
      this.accepted = false;
      this.pack();
      velneto.M.E settings = velneto.ReplayGuide.E.ą().Ć("channel_PROPERTY_EDITOR");
      // -1 is the default when nothing is stored, and both values must be present to override the
      // packed size. A stored 640 by 480 replaces the packed size, while a stored width with no
      // stored height keeps the packed one.
      int width = settings.Ă("FORM_WIDTH",-1);
      int height = settings.Ă("FORM_HEIGHT",-1);
      if (width != -1 && height != -1) {
         this.setSize(width,height);
      }

      // Placed after the final size is set, so the centering uses that size.
      this.setLocationRelativeTo(this.parent);
      // The dialog is modal, so this call returns only after saveSizeAndHide has hidden it; by
      // then accepted holds the outcome.
      this.setVisible(true);
      return this.accepted;
   }

   /**
    * Copies channel state into the widgets. An editable channel supplies its public and read-only
    * flags, comments and per-DVR boxes through L. Any other channel shows fixed values: public
    * checked, read-only unchecked, no comments and no per-DVR panel. Its description comes from
    * its replay info wrapped in html so the JLabel renders it as HTML.
    */
   private void loadFields() {
      this.channelNameLabel.setText(this.channel.getName());
      this.titleField.setText(this.channel.getName());
      this.titleField.setEnabled(this.editable);
      if (this.editable) {
         this.publicCheckBox.setSelected(((velneto.ReplayGuide.L)this.channel).ā());
         this.readOnlyCheckBox.setSelected(((velneto.ReplayGuide.L)this.channel).ă());
         this.descriptionLabel.setText("Locally Managed Channel");
         this.commentsEditor.setText(((velneto.ReplayGuide.L)this.channel).Ą());
         this.populateAccess((velneto.ReplayGuide.L)this.channel);
      } else {
         this.publicCheckBox.setSelected(true);
         this.readOnlyCheckBox.setSelected(false);
         this.descriptionLabel.setText("<html>" + this.channel.getReplayChannelInfo().ć() + "</html>");
         this.commentsEditor.setText("");
         this.perDvrPanel.setVisible(false);
      }

      // The enabled state is applied after the values are set, so a read-only channel still shows
      // them, just disabled. Hiding Cancel leaves OK as the only button.
      this.publicCheckBox.setEnabled(this.editable);
      this.readOnlyCheckBox.setEnabled(this.editable);
      this.commentsEditor.setEnabled(this.editable);
      this.cancelButton.setVisible(this.editable);
   }

   /**
    * Returns false without touching the channel when the trimmed title is empty; for example "   "
    * shows the error and onOk keeps the dialog open. Otherwise it writes the trimmed title, the
    * read-only and public flags and the trimmed comments, then each box's checked state keyed by
    * its D. It is only reached for editable channels.
    */
   private boolean saveChannel() {
      if (this.titleField.getText().trim().length() == 0) {
         UIUtils.showError(this,"You must have a title for this channel","Missing channel title");
         return false;
      } else {
         ((velneto.ReplayGuide.L)this.channel).ā(this.titleField.getText().trim());
         ((velneto.ReplayGuide.L)this.channel).Ă(this.readOnlyCheckBox.isSelected());
         ((velneto.ReplayGuide.L)this.channel).ā(this.publicCheckBox.isSelected());
         ((velneto.ReplayGuide.L)this.channel).Ă(this.commentsEditor.getText().trim());
         // The cast to A below holds because saveChannel runs only for editable channels. For
         // those, loadFields ran populateAccess, which removed the placeholders and added only A
         // boxes.
         int count = this.perDvrPanel.getComponentCount();

         for(int index = 0; index < count; ++index) {
            ((velneto.ReplayGuide.L)this.channel).ā(((A)this.perDvrPanel.getComponent(index)).getDvr(),((A)this.perDvrPanel.getComponent(index)).isSelected());
         }

         return true;
      }
   }

   /**
    * Stores the current size under the same keys that ā(R, ChannelI) reads, so every exit path (OK,
    * Cancel or closing the window) remembers the size for the next opening.
    */
   public void saveSizeAndHide() {
      velneto.M.E settings = velneto.ReplayGuide.E.ą().Ć("channel_PROPERTY_EDITOR");
      Dimension size = this.getSize();
      settings.ā("FORM_WIDTH",size.width);
      settings.ā("FORM_HEIGHT",size.height);
      // Hiding ends the modal wait in ā(R, ChannelI). The dialog is not disposed, so the same
      // instance can be shown again.
      this.setVisible(false);
   }

   /**
    * Builds the fixed widget tree once. mainPanel stacks the header (row 0), the tabbed pane (row
    * 1) and the button row (row 2); the Properties tab stacks title (0), access controls (1),
    * description (2) and comments (3). The numbers are GridBagConstraints, SwingConstants and Font
    * values: fill 1 is BOTH and 2 is HORIZONTAL; anchor 18 is NORTHWEST, 17 WEST, 13 EAST and 14
    * SOUTHEAST; Font style 0 is plain and 1 is bold.
    */
   private void initComponents() {
      this.mainPanel = new JPanel();
      this.headerPanel = new JPanel();
      this.headerLabel = new JLabel();
      this.channelNameLabel = new JLabel();
      this.buttonPanel = new JPanel();
      this.okButton = new JButton();
      this.cancelButton = new JButton();
      this.tabbedPane = new JTabbedPane();
      this.propertiesPanel = new JPanel();
      this.accessPanel = new JPanel();
      this.publicCheckBox = new JCheckBox();
      this.perDvrPanel = new JPanel();
      this.accessCheckBox1 = new JCheckBox();
      this.accessCheckBox2 = new JCheckBox();
      this.accessCheckBox3 = new JCheckBox();
      this.readOnlyCheckBox = new JCheckBox();
      this.titlePanel = new JPanel();
      this.titleFieldLabel = new JLabel();
      this.titleField = new JTextField();
      this.commentsPanel = new JPanel();
      this.commentsScroll = new JScrollPane();
      this.commentsEditor = new JEditorPane();
      this.descriptionPanel = new JPanel();
      this.descriptionLabel = new JLabel();
      this.getContentPane().setLayout(new GridBagLayout());
      // Routes the window's close control to onClose, so the size is stored and accepted is false.
      // JDialog's default close operation hides the window as well.
      this.addWindowListener(new WindowAdapter() {
         public void windowClosing(WindowEvent event) {
            N.this.onClose(event);
         }
      });
      this.mainPanel.setLayout(new GridBagLayout());
      this.mainPanel.setBackground(new Color(204, 204, 255));
      this.headerPanel.setLayout(new GridBagLayout());
      this.headerPanel.setBackground(new Color(0, 0, 140));
      this.headerLabel.setBackground(new Color(0, 0, 140));
      this.headerLabel.setFont(new Font("SansSerif", 1, 24));
      this.headerLabel.setForeground(new Color(255, 255, 255));
      this.headerLabel.setText("Channel Properties");
      this.headerLabel.setOpaque(true);
      GridBagConstraints constraints = new GridBagConstraints();
      constraints.gridx = 0;
      constraints.gridy = 0;
      constraints.fill = 2;
      constraints.anchor = 18;
      constraints.insets = new Insets(4, 8, 4, 8);
      this.headerPanel.add(this.headerLabel, constraints);
      this.channelNameLabel.setFont(new Font("SansSerif", 1, 12));
      this.channelNameLabel.setForeground(new Color(255, 255, 255));
      this.channelNameLabel.setHorizontalAlignment(4);
      // Placeholder text; loadFields replaces it with the channel name before each display.
      this.channelNameLabel.setText("The Simpsons");
      this.channelNameLabel.setVerticalAlignment(3);
      constraints = new GridBagConstraints();
      constraints.gridx = 1;
      constraints.gridy = 0;
      constraints.anchor = 14;
      // weightx 1.0 gives the name column the spare header width, so anchor 14 (SOUTHEAST) pins
      // the name to the lower right corner.
      constraints.weightx = 1.0D;
      constraints.insets = new Insets(4, 8, 4, 8);
      this.headerPanel.add(this.channelNameLabel, constraints);
      constraints = new GridBagConstraints();
      constraints.gridx = 0;
      constraints.gridy = 0;
      constraints.fill = 2;
      constraints.anchor = 18;
      constraints.weightx = 1.0D;
      this.mainPanel.add(this.headerPanel, constraints);
      this.buttonPanel.setBackground(new Color(204, 204, 255));
      this.okButton.setFont(new Font("SansSerif", 0, 12));
      this.okButton.setText("OK");
      this.okButton.setOpaque(false);
      this.okButton.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent event) {
            N.this.onOk(event);
         }
      });
      this.buttonPanel.add(this.okButton);
      this.cancelButton.setFont(new Font("SansSerif", 0, 12));
      this.cancelButton.setText("Cancel");
      this.cancelButton.setOpaque(false);
      this.cancelButton.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent event) {
            N.this.onCancel(event);
         }
      });
      this.buttonPanel.add(this.cancelButton);
      constraints = new GridBagConstraints();
      constraints.gridx = 0;
      constraints.gridy = 2;
      constraints.fill = 2;
      constraints.anchor = 18;
      constraints.weightx = 1.0D;
      this.mainPanel.add(this.buttonPanel, constraints);
      this.tabbedPane.setBackground(new Color(204, 204, 255));
      this.tabbedPane.setFont(new Font("SansSerif", 1, 12));
      this.tabbedPane.setOpaque(true);
      this.propertiesPanel.setLayout(new GridBagLayout());
      this.propertiesPanel.setBackground(new Color(204, 204, 255));
      this.accessPanel.setLayout(new GridBagLayout());
      this.accessPanel.setBackground(new Color(204, 204, 255));
      this.accessPanel.setBorder(new TitledBorder(null, "Access Controls", 0, 0, new Font("SansSerif", 1, 12)));
      this.publicCheckBox.setFont(new Font("SansSerif", 0, 12));
      this.publicCheckBox.setText("Channel is Public to All?");
      this.publicCheckBox.setOpaque(false);
      this.publicCheckBox.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent event) {
            N.this.onPublicToggled(event);
         }
      });
      constraints = new GridBagConstraints();
      constraints.gridx = 0;
      constraints.gridy = 0;
      constraints.anchor = 18;
      constraints.weightx = 1.0D;
      this.accessPanel.add(this.publicCheckBox, constraints);
      // GridLayout(0, 1) allows any number of rows in a single column, so each added A checkbox
      // gets its own line.
      this.perDvrPanel.setLayout(new GridLayout(0, 1));
      this.perDvrPanel.setBorder(new TitledBorder(null, "Per-DVR Accessibility", 0, 0, new Font("SansSerif", 1, 11)));
      this.perDvrPanel.setMinimumSize(new Dimension(160, 70));
      // The preferred size is fixed, so pack does not enlarge the panel as populateAccess adds
      // boxes. GridLayout splits whatever height the panel receives among them.
      this.perDvrPanel.setPreferredSize(new Dimension(160, 70));
      // Disabling the panel does not disable the checkboxes inside it; per-box enabling is left to
      // A and setAccessBoxesEnabled.
      this.perDvrPanel.setEnabled(false);
      this.perDvrPanel.setOpaque(false);
      this.accessCheckBox1.setFont(new Font("SansSerif", 0, 12));
      this.accessCheckBox1.setText("jCheckBox1");
      this.accessCheckBox1.setOpaque(false);
      this.perDvrPanel.add(this.accessCheckBox1);
      this.accessCheckBox2.setFont(new Font("SansSerif", 0, 12));
      this.accessCheckBox2.setText("jCheckBox2");
      this.accessCheckBox2.setOpaque(false);
      this.perDvrPanel.add(this.accessCheckBox2);
      this.accessCheckBox3.setFont(new Font("SansSerif", 0, 12));
      this.accessCheckBox3.setText("jCheckBox3");
      this.accessCheckBox3.setOpaque(false);
      this.perDvrPanel.add(this.accessCheckBox3);
      constraints = new GridBagConstraints();
      constraints.gridx = 1;
      constraints.gridy = 0;
      // Spans both rows so the DVR list sits beside both the Public and the Read Only checkboxes.
      constraints.gridheight = 2;
      constraints.fill = 1;
      constraints.insets = new Insets(0, 14, 2, 6);
      constraints.anchor = 18;
      constraints.weightx = 1.0D;
      constraints.weighty = 1.0D;
      this.accessPanel.add(this.perDvrPanel, constraints);
      this.readOnlyCheckBox.setFont(new Font("SansSerif", 0, 12));
      this.readOnlyCheckBox.setText("Channel is Read Only?");
      this.readOnlyCheckBox.setOpaque(false);
      constraints = new GridBagConstraints();
      constraints.gridx = 0;
      constraints.gridy = 1;
      constraints.anchor = 18;
      constraints.weighty = 1.0D;
      this.accessPanel.add(this.readOnlyCheckBox, constraints);
      constraints = new GridBagConstraints();
      constraints.gridx = 0;
      constraints.gridy = 1;
      constraints.fill = 1;
      constraints.anchor = 17;
      constraints.weightx = 1.0D;
      // The vertical weights (0.2 here, 0.3 for the description, 0.5 for the comments) share out
      // extra height roughly 20:30:50. With 100 spare pixels the comments gain about 50. The title
      // row has no weight and keeps its height.
      constraints.weighty = 0.2D;
      constraints.insets = new Insets(6, 6, 0, 6);
      this.propertiesPanel.add(this.accessPanel, constraints);
      this.titlePanel.setLayout(new GridBagLayout());
      this.titlePanel.setBackground(new Color(204, 204, 255));
      this.titlePanel.setBorder(new TitledBorder(null, "Channel Title", 0, 0, new Font("SansSerif", 1, 12)));
      this.titleFieldLabel.setFont(new Font("SansSerif", 0, 12));
      this.titleFieldLabel.setHorizontalAlignment(11);
      this.titleFieldLabel.setText("Title");
      this.titleFieldLabel.setMinimumSize(new Dimension(90, 17));
      this.titleFieldLabel.setPreferredSize(new Dimension(90, 17));
      constraints = new GridBagConstraints();
      constraints.gridx = 0;
      constraints.gridy = 0;
      constraints.anchor = 13;
      constraints.insets = new Insets(4, 4, 2, 0);
      this.titlePanel.add(this.titleFieldLabel, constraints);
      this.titleField.setFont(new Font("SansSerif", 0, 12));
      this.titleField.setMinimumSize(new Dimension(70, 21));
      this.titleField.setPreferredSize(new Dimension(100, 21));
      constraints = new GridBagConstraints();
      constraints.gridx = 1;
      constraints.gridy = 0;
      constraints.fill = 2;
      constraints.anchor = 17;
      constraints.weightx = 1.0D;
      constraints.insets = new Insets(4, 4, 2, 4);
      this.titlePanel.add(this.titleField, constraints);
      constraints = new GridBagConstraints();
      constraints.gridx = 0;
      constraints.gridy = 0;
      constraints.fill = 2;
      constraints.anchor = 17;
      constraints.weightx = 1.0D;
      constraints.insets = new Insets(6, 6, 0, 6);
      this.propertiesPanel.add(this.titlePanel, constraints);
      this.commentsPanel.setLayout(new GridBagLayout());
      this.commentsPanel.setBackground(new Color(204, 204, 255));
      this.commentsPanel.setBorder(new TitledBorder(null, "Comments", 0, 0, new Font("SansSerif", 1, 12)));
      this.commentsPanel.setPreferredSize(new Dimension(221, 100));
      this.commentsEditor.setFont(new Font("SansSerif", 0, 12));
      this.commentsEditor.setMinimumSize(new Dimension(70, 70));
      this.commentsEditor.setPreferredSize(new Dimension(200, 100));
      this.commentsScroll.setViewportView(this.commentsEditor);
      constraints = new GridBagConstraints();
      constraints.gridx = 0;
      constraints.gridy = 0;
      constraints.fill = 1;
      constraints.anchor = 18;
      constraints.weightx = 1.0D;
      constraints.weighty = 1.0D;
      constraints.insets = new Insets(0, 4, 4, 4);
      this.commentsPanel.add(this.commentsScroll, constraints);
      constraints = new GridBagConstraints();
      constraints.gridx = 0;
      constraints.gridy = 3;
      constraints.fill = 1;
      constraints.anchor = 18;
      constraints.weightx = 1.0D;
      constraints.weighty = 0.5D;
      constraints.insets = new Insets(6, 6, 6, 6);
      this.propertiesPanel.add(this.commentsPanel, constraints);
      this.descriptionPanel.setLayout(new GridBagLayout());
      this.descriptionPanel.setBorder(new TitledBorder(null, "Description of Channel", 0, 0, new Font("SansSerif", 1, 12)));
      this.descriptionPanel.setOpaque(false);
      this.descriptionLabel.setFont(new Font("SansSerif", 0, 12));
      this.descriptionLabel.setText(" ");
      this.descriptionLabel.setVerticalAlignment(1);
      this.descriptionLabel.setMaximumSize(new Dimension(8000, 8000));
      this.descriptionLabel.setMinimumSize(new Dimension(300, 80));
      this.descriptionLabel.setPreferredSize(new Dimension(300, 80));
      constraints = new GridBagConstraints();
      constraints.gridx = 0;
      constraints.gridy = 0;
      constraints.fill = 1;
      constraints.anchor = 18;
      constraints.weightx = 1.0D;
      constraints.weighty = 1.0D;
      constraints.insets = new Insets(0, 4, 4, 4);
      this.descriptionPanel.add(this.descriptionLabel, constraints);
      constraints = new GridBagConstraints();
      constraints.gridx = 0;
      constraints.gridy = 2;
      constraints.fill = 1;
      constraints.anchor = 18;
      constraints.weightx = 1.0D;
      constraints.weighty = 0.3D;
      constraints.insets = new Insets(6, 6, 0, 6);
      this.propertiesPanel.add(this.descriptionPanel, constraints);
      // Properties is the only tab added.
      this.tabbedPane.addTab("Properties", this.propertiesPanel);
      constraints = new GridBagConstraints();
      constraints.gridx = 0;
      constraints.gridy = 1;
      constraints.fill = 1;
      constraints.anchor = 18;
      constraints.weightx = 1.0D;
      constraints.weighty = 1.0D;
      constraints.insets = new Insets(4, 0, 0, 0);
      this.mainPanel.add(this.tabbedPane, constraints);
      constraints = new GridBagConstraints();
      constraints.gridx = 0;
      constraints.gridy = 0;
      constraints.fill = 1;
      constraints.anchor = 18;
      constraints.weightx = 1.0D;
      constraints.weighty = 1.0D;
      this.getContentPane().add(this.mainPanel, constraints);
   }

   /**
    * Checking Public disables every per-DVR box and unchecking re-enables them. The boxes keep
    * their checked state either way, and saveChannel still writes it.
    */
   private void onPublicToggled(ActionEvent event) {
      this.setAccessBoxesEnabled(!this.publicCheckBox.isSelected());
   }

   /**
    * A read-only channel is accepted without saving. An editable one is accepted only if
    * saveChannel succeeds; otherwise the dialog stays open and accepted remains false.
    */
   private void onOk(ActionEvent event) {
      if (!this.editable || this.saveChannel()) {
         this.accepted = true;
         this.saveSizeAndHide();
      }

   }

   /**
    * Nothing typed has reached the channel, because only saveChannel writes to it, so hiding
    * discards the edits. The size is still stored.
    */
   private void onCancel(ActionEvent event) {
      this.accepted = false;
      this.saveSizeAndHide();
   }

   /**
    * Same outcome as Cancel, reached from the window's close control.
    */
   private void onClose(WindowEvent event) {
      this.accepted = false;
      this.saveSizeAndHide();
   }

   /**
    * Static entry that forwards to the private onClose for the given dialog; the listener in
    * initComponents calls onClose directly.
    */
   static void access$000(N owner, WindowEvent event) {
      owner.onClose(event);
   }

   /**
    * Checkbox tied to one D for one channel. saveChannel reads getDvr and isSelected from each box
    * to store per-DVR access.
    */
   static class A extends JCheckBox {
      velneto.ReplayGuide.O channel = null;
      D dvr = null;
      private final N owner;

      A(N owner, velneto.ReplayGuide.O channel, D dvr) {
         this.owner = owner;
         this.channel = channel;
         this.dvr = dvr;
         this.setOpaque(false);
         this.setFont(owner.defaultFont);
         // The label is the two D values in the form "first (second)".
         this.setText(dvr.ə() + " (" + dvr.ɗ() + ")");
         // The box starts checked according to channel.ā(dvr), and starts disabled whenever
         // channel.ā() returns true.
         this.setSelected(channel.ā(dvr));
         this.setEnabled(!channel.ā());
      }

      public D getDvr() {
         return this.dvr;
      }

      public velneto.ReplayGuide.O getChannel() {
         return this.channel;
      }
   }
}
