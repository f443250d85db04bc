/*
 * Runs a modal Swing dialog where the user picks a zip code and up to three providers (primary,
 * secondary, tertiary), each with a channel offset, then hands back the edited result. A caller
 * passes the current setting to ā. The dialog works on orig.č(), fills the three combo boxes
 * through updateProviders, and blocks in setVisible(true) until confirm or cancel hides it. The
 * providers array is the shared state: updateProviders reads it to preselect the combos,
 * readProvider writes it back from them, and compactProviders trims it before it is stored on
 * source. Zip changes go through changeZip and installZipCode, which put back the previous code
 * and its providers when Z.ā fails.
 */
package velneto.ReplayUI.H;

import velneto.ReplayUI.Util.UIUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

public class A extends JDialog 
{
  velneto.TVGuide.N guide = velneto.TVGuide.N.Ĝ();
  /**
   * Kept so that ā can centre the dialog on its owner before showing it.
   */
  JDialog parentDialog = null;
  /**
   * Set true by cancel, and by ā when the first lookup fails; reset to false only when confirm
   * accepts the input. isCancelled reports it, so a caller can tell a cancel from an unchanged
   * setting, since ā returns null in both cases.
   */
  private boolean cancelled = false;
  /**
   * The object passed to ā. It is handed to source.ā at the end to decide whether anything
   * changed; both this and source are cleared on every path where ā returns null.
   */
  velneto.TVGuide.L original = null;
  velneto.TVGuide.L source = null; 
  /**
   * One slot per provider row: index 0 is primary, 1 secondary and 2 tertiary, with null meaning
   * no provider. updateProviders and confirm read slots 0 to 2, so the array sized from orig.ċ()
   * needs at least three entries.
   */
  velneto.TVGuide.R[] providers = null;
  /**
   * The primary list holds only provider entries, or the single "Choose Zip Code First" string.
   * The secondary and tertiary lists always start with "N/A", so their indexes run one ahead of
   * the primary list for the same provider.
   */
  DefaultComboBoxModel primaryModel = new DefaultComboBoxModel();
  DefaultComboBoxModel secondaryModel = new DefaultComboBoxModel();
  DefaultComboBoxModel tertiaryModel = new DefaultComboBoxModel();
  
  public A(JDialog pd)
  {
    // The true flag makes the dialog modal, which is why setVisible(true) in ā does not return
    // until confirm or cancel hides it.
    super(pd, true);
    parentDialog = pd;
    initComponents();
  }
  
  /**
   * Returns true when both are null or both are non-null and equal. For example, null and "" gives
   * false, and "a" and "a" gives true.
   */
  private boolean equalStrings(String s1, String s2)
  {
    if ((s1 != null) != (s2 != null))
      return false;
    if (s1 != null && !s1.equals(s2))
      return false;
    return true;
  }
  
  /**
   * Walks the combo's model and selects the first velneto.TVGuide.R entry for which
   * provider.Ă(entry) is true. String entries such as "N/A" are skipped. If nothing matches, index
   * 0 is selected: the first provider on the primary list, or "N/A" on the other two.
   */
  private void selectProvider(JComboBox combo, velneto.TVGuide.R provider)
  {
    DefaultComboBoxModel model = (DefaultComboBoxModel)combo.getModel();
    int len = model.getSize();
    Object obj = null;
    for (int i = 0; i < len; i++)
    {
      obj = model.getElementAt(i);
      if (!(obj instanceof velneto.TVGuide.R))
        continue;
      if (provider.Ă((velneto.TVGuide.R)obj))
      {
        combo.setSelectedIndex(i);
        return;
      }
    }
    combo.setSelectedIndex(0);
  }
  
  /**
   * Copies src into the fixed-size providers array slot by slot, padding with null and ignoring
   * any extra entries in src. For example, with three slots and a one-element src, the result is
   * [p, null, null]; a null src clears every slot.
   */
  private void setProviders(velneto.TVGuide.R []src)
  {
    for (int i = 0; i < providers.length; i++)
      if (src != null && i < src.length)
        providers[i] = src[i];
      else
        providers[i] = null;
  }
  
  /**
   * Returns true when the array is missing or every slot is null.
   */
  private boolean noProviders()
  {
    if (providers == null)
      return true;
    for (int i = 0; i < providers.length; i++)
      if (providers[i] != null)
        return false;
    return true;
  }
  
  /**
   * Rebuilds all three combo models from source and restores the selections held in providers. It
   * returns false, with everything disabled, when source.Ĉ() is zero, and true otherwise. Because
   * the models are emptied first, the earlier combo selections are lost. The only memory of the
   * user's choice is the providers array.
   */
  private boolean updateProviders()
  {
    // No providers: clear the selections and disable everything
    if (source.Ĉ() == 0)
    {
      // Besides clearing the lists, this branch passes null to source.Ă and empties providers, so
      // no stale selection survives into a later refill.
      zipCodeLabel.setText("None");
      source.Ă((velneto.TVGuide.R[])null);
      setProviders(null);
      primaryModel.removeAllElements();
      primaryModel.addElement("Choose Zip Code First");
      secondaryModel.removeAllElements();
      tertiaryModel.removeAllElements();
      primaryCombo.setEnabled(false);
      secondaryCombo.setEnabled(false);
      tertiaryCombo.setEnabled(false);
      primaryOffsetField.setEnabled(false);
      secondaryOffsetField.setEnabled(false);
      tertiaryOffsetField.setEnabled(false);
      return false;
    }
    
    // Selection lists get RESET when they get refilled.
    primaryModel.removeAllElements();
    secondaryModel.removeAllElements();
    tertiaryModel.removeAllElements();
    // For secondary, tertiary, "N/A" is always
    // an option
    secondaryModel.addElement("N/A");
    tertiaryModel.addElement("N/A");
    
    zipCodeLabel.setText(source.ā());
    int provCount = source.Ĉ();
    velneto.TVGuide.R provider = null;
    velneto.Logger.A.ă("TVGUIDE_PROVIDER:: About to add " + provCount + " providers to combos");
    // The same R instance is added to all three models. Index i in the primary list therefore
    // matches index i+1 in the secondary and tertiary lists, which is the offset confirm relies
    // on.
    for (int i = 0; i < provCount; i++)
    {
      provider = source.ă(i);
      velneto.Logger.A.ă("TVGUIDE_PROVIDER:: Installing provider [" + provider + "] into all provider combos");
      primaryModel.addElement(provider);
      secondaryModel.addElement(provider);
      tertiaryModel.addElement(provider);
    }
    primaryCombo.setEnabled(true);
    secondaryCombo.setEnabled(true);
    tertiaryCombo.setEnabled(true);
    // Each row is restored from its slot. A set slot selects the matching entry and shows its
    // offset from ā(). An empty slot falls back to index 0 with a blank offset, and on the
    // secondary and tertiary rows that index is "N/A", so the offset field is disabled.
    if (providers[0] != null)
    {
      selectProvider(primaryCombo, providers[0]);
      primaryOffsetField.setText(String.valueOf(providers[0].ā()));
      primaryOffsetField.setEnabled(true);
    }
    else
    {
      primaryCombo.setSelectedIndex(0);
      primaryOffsetField.setText("");
    }
    if (providers[1] != null)
    {
      selectProvider(secondaryCombo, providers[1]);
      secondaryOffsetField.setText(String.valueOf(providers[1].ā()));
      secondaryOffsetField.setEnabled(true);
    }
    else
    {
      secondaryCombo.setSelectedIndex(0);
      secondaryOffsetField.setText("");
      secondaryOffsetField.setEnabled(false);
    }
    if (providers[2] != null)
    {
      selectProvider(tertiaryCombo, providers[2]);
      tertiaryOffsetField.setText(String.valueOf(providers[2].ā()));
      tertiaryOffsetField.setEnabled(true);
    }
    else
    {
      tertiaryCombo.setSelectedIndex(0);
      tertiaryOffsetField.setText("");
      tertiaryOffsetField.setEnabled(false);
    }
    
    return true;
  }
  
  /**
   * Switches source to a new zip code and refreshes the combos. It returns false only when Z.ā
   * rejects the new code. A null or empty code clears the zip code and all provider slots, and
   * this counts as success. With force false, a code equal to the current one is a no-op.
   */
  private boolean installZipCode(String zipCode, boolean force)
  { 
    if (zipCode == null || zipCode.length() == 0)
    {
      source.ā((String)null);
      setProviders(null);
      updateProviders();
      return true;
    }
    if (!force && source.ā() != null && source.ā().equals(zipCode))
    {
      velneto.Logger.A.ă("TVGUIDE_PROVIDER:: Installing zip code " + zipCode + " but it's already the current zip code -- install ignored");
      // Already the current zip code, nothing to do.
      return true;
    }
    // The zip code is set on source before the lookup. If Z.ā returns false, the previous code and
    // its providers are put back, and changeZip then offers that code as the default.
    String previous = source.ā();
    // Saves the current zip code and provider array so the failure branch below can put source
    // back exactly as it was.
    velneto.TVGuide.R[] available = source.getAvailable();
    source.ā(zipCode);
    if (Z.ā(source))
    {
      velneto.Logger.A.ă("TVGUIDE_PROVIDER:: Found "  + source.Ĉ() + " providers for zip code " + zipCode);
      // The providers slots are not cleared here, so updateProviders tries to keep earlier
      // selections. Any of them not offered for the new code falls back to index 0 through
      // selectProvider.
      updateProviders();
      return true;
    }
    else
    {
      source.ā(previous);
      source.Ă(available);
      return false;
    }
  }
  
  /**
   * If this returns true, the user cancelled or wasn't allowed
   * to get a valid configuration happening.
   */
  public boolean isCancelled()
  {
    return cancelled;
  }
  /**
   * Hiding the modal dialog makes setVisible(true) in ā return, and ā then sees cancelled and
   * discards source.
   */
  private void cancel()
  {
    cancelled = true;
    setVisible(false);
  }
  
  /**
   * Edits a working object from orig.č() and returns it, or returns null if the user cancelled,
   * the first lookup failed, or source.ā(original) is true once the user confirms. The steps run
   * in this order: fill providers from source.ĉ(), look up providers if none are known, build the
   * combos, block while the modal dialog is shown, then compact and compare.
   */
  public velneto.TVGuide.L ā(
    velneto.TVGuide.L orig
  ){
    this.original = orig;
    this.source = orig.č();
    providers = new velneto.TVGuide.R[orig.ċ()];
    setProviders(source.ĉ());
    // A known zip code with no providers gets one lookup before the dialog opens. If that fails,
    // the dialog is never shown and the call ends as a cancel.
    if (source.ā() != null && source.Ĉ() == 0)
    {
      // Zip code known but no providers yet --
      // try to look them up
      if (!Z.ā(source))
      {
        // No providers found -- give up
        cancelled = true;
        source.Ă();
        source = null;
        original = null;
        return null;
      }
    }
    updateProviders();
    pack();
    setLocationRelativeTo(this.parentDialog);
    setVisible(true);
    // Reached once cancel or confirm hides the dialog. Only confirm leaves cancelled false, so
    // past this point the providers array has passed all of confirm's checks.
    if (cancelled)
    {
      source.Ă();
      source = null;
      original = null;
      return null;
    }
    // Compact the providers 
    source.ā(compactProviders(providers)); 
    if (source.ā(original))
    {
      // No change
      source.Ă();
      source = null;
      original = null;
      return null;
    }
    else
    {
      velneto.Logger.A.ă("TV_GUIDE_PROVIDER:: Provider Setup changed -- returning new listing source/providers");
      return source;
    }
  }
  
  /**
   * Drops unset providers from the end of the array;
   * returns null if none are set.
   */
  private velneto.TVGuide.R [] compactProviders(velneto.TVGuide.R []in)
  {
    // It keeps the first count entries rather than picking out the non-null ones. For example, [p,
    // s, null] gives [p, s], but [p, null, t] would give [p, null]. Confirm's rejection of a
    // tertiary without a secondary keeps nulls at the end of the secondary and tertiary rows.
    if (in == null || in.length == 0)
      return null;
    int count = 0;
    for (int i = 0; i < in.length; i++)
      if (in[i] != null)
        count++;
    if (count == in.length)
      return in;
    if (count == 0)
      return null;
    velneto.TVGuide.R []ret = new velneto.TVGuide.R[count];
    System.arraycopy(in, 0, ret, 0, count);
    return ret;
  }
  
  /**
   * Copies one row's selection into providers[ix] and returns false only when the offset text is
   * not a non-negative integer. No selection, or a String entry such as "N/A", stores null and
   * skips the offset. A blank offset counts as 0. For example, " 12 " is stored as 12 and the
   * field is rewritten to "12".
   */
  private boolean readProvider(JComboBox combo, JTextField field, int ix)
  {
    int sel = combo.getSelectedIndex();
    if (sel == -1 || combo.getSelectedItem() instanceof String)
    {
      providers[ix] = null;
      velneto.Logger.A.ă("TV_GUIDE:: Setting TV Provider #" + ix + " to NULL");
      return true;
    }
    providers[ix] = (velneto.TVGuide.R)combo.getSelectedItem();
    int off = 0;
    if (field != null && field.getText().trim().length() > 0)
    {
      try
      {
        // Text that does not fit in an int, such as "99999999999", throws NumberFormatException
        // here and gets the same error as text that is not a number.
        off = Integer.parseInt(field.getText().trim());
      }
      catch (Exception e)
      {
        UIUtils.showError(
          this,
          "You must enter a valid, positive number as a channel offset",
          "Invalid channel offset"
        );
        return false;
      }
      if (off < 0)
      {
        UIUtils.showError(
          this,
          "You must enter a valid, positive number as a channel offset",
          "Invalid channel offset"
        );
        return false;
      }
    }
    if (field != null)
      field.setText(String.valueOf(off));
    // The object in the slot is the same instance held in the combo models, so Ă(off) is applied
    // to the entry those lists share.
    providers[ix].Ă(off);
    return true;
  }
  
  /**
   * Validates the form in a fixed order and hides the dialog only when every check passes: a zip
   * code must be set, each row must read cleanly, a tertiary needs a secondary, and no provider
   * may be chosen twice. Each failure shows an error and leaves the dialog open. Rows read before
   * a failure have already been written to providers.
   */
  void confirm()
  {
    if (source.ā() == null || source.ā().length() == 0)
    {
      UIUtils.showError(
        this,
        "You need to select a zip code first",
        "No Zip Code"
      );
      return;
    }
    if (!readProvider(primaryCombo, primaryOffsetField, 0))
      return;
    if (!readProvider(secondaryCombo, secondaryOffsetField, 1))
      return;
    if (!readProvider(tertiaryCombo, tertiaryOffsetField, 2))
      return;
    if (providers[1] == null && providers[2] != null)
    {
      UIUtils.showError(
        this,
        "You cannot have a tertiary provider without first having a secondary provider",
        "Missing secondary provider"
      );
      return;
    }
    // Secondary and tertiary lists start with "N/A", so shift them to match the primary list
    int pi = primaryCombo.getSelectedIndex();
    int si = secondaryCombo.getSelectedIndex() - 1;
    int ti = tertiaryCombo.getSelectedIndex() - 1;
    if (si >= 0 && si == pi)
    {
      UIUtils.showError(
        this,
        "The secondary provider cannot be set to the same provider as the primary provider",
        "Duplicate providers selected"
      );
      return;
    }
    if (ti >= 0 && ti == pi)
    {
      UIUtils.showError(
        this,
        "The tertiary provider cannot be set to the same provider as the primary provider",
        "Duplicate providers selected"
      );
      return;
    }
    if (ti >= 0 && ti == si)
    {
      UIUtils.showError(
        this,
        "The tertiary provider cannot be set to the same provider as the secondary provider",
        "Duplicate providers selected"
      );
      return;
    }
    // Hiding the modal dialog returns control to ā, which then compacts providers and compares the
    // result.
    cancelled = false;
    setVisible(false);
  }
    
  /**
   * Builds the widget tree. The outer grid has the title in row 0 across three columns, the zip
   * code line in row 1, the provider panel in row 2 and the buttons in row 3. The provider panel
   * puts label, combo, offset label and offset field in columns 0 to 3, with the help text in row
   * 3 spanning all four.
   */
  private void initComponents()
  {
    contentPanel = new JPanel();
    zipLabel = new JLabel();
    changeZipButton = new JButton();
    zipCodeLabel = new JLabel();
    titlePanel = new JPanel();
    titleLabel = new JLabel();
    buttonPanel = new JPanel();
    okButton = new JButton();
    cancelButton = new JButton();
    providersPanel = new JPanel();
    primaryLabel = new JLabel();
    primaryCombo = new JComboBox();
    secondaryLabel = new JLabel();
    secondaryCombo = new JComboBox();
    secondaryOffsetLabel = new JLabel();
    secondaryOffsetField = new JTextField();
    tertiaryLabel = new JLabel();
    tertiaryCombo = new JComboBox();
    tertiaryOffsetLabel = new JLabel();
    tertiaryOffsetField = new JTextField();
    helpLabel = new JLabel();
    primaryOffsetLabel = new JLabel();
    primaryOffsetField = new JTextField();

    //======== this ========
    setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
    setTitle("Change TV Channel Provider/Listing");
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        onWindowClosing(e);
      }
    });
    Container contentPane = getContentPane();

    //======== contentPanel ========
    {
      contentPanel.setLayout(new GridBagLayout());
      contentPanel.setBackground(new Color(235, 209, 154));

      //---- zipLabel ----
      zipLabel.setFont(new Font("SansSerif", Font.PLAIN, 12));
      zipLabel.setText("Current Zip Code");
      contentPanel.add(zipLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
        GridBagConstraints.EAST, GridBagConstraints.NONE,
        new Insets(16, 6, 0, 0), 0, 0));

      //---- changeZipButton ----
      changeZipButton.setFont(new Font("SansSerif", Font.PLAIN, 12));
      changeZipButton.setText("Change ...");
      changeZipButton.setOpaque(false);
      changeZipButton.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          changeZip(e);
        }
      });
      contentPanel.add(changeZipButton, new GridBagConstraints(2, 1, 1, 1, 1.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE,
        new Insets(16, 10, 0, 6), 0, 0));

      //---- zipCodeLabel ----
      zipCodeLabel.setBackground(new Color(150, 133, 98));
      zipCodeLabel.setFont(new Font("SansSerif", Font.BOLD, 14));
      zipCodeLabel.setForeground(new Color(255, 255, 204));
      // The text is replaced by updateProviders before the dialog is shown, since ā calls
      // updateProviders ahead of setVisible.
      zipCodeLabel.setText("48103");
      zipCodeLabel.setBorder(new CompoundBorder(
        new LineBorder(new Color(0, 0, 0), 1, true),
        new EmptyBorder(new Insets(1, 4, 1, 4))));
      zipCodeLabel.setOpaque(true);
      contentPanel.add(zipCodeLabel, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE,
        new Insets(16, 4, 0, 0), 0, 0));

      //======== titlePanel ========
      {
        titlePanel.setLayout(new GridBagLayout());
        titlePanel.setBackground(new Color(130, 29, 86));

        //---- titleLabel ----
        titleLabel.setFont(new Font("SansSerif", Font.BOLD, 18));
        titleLabel.setForeground(new Color(255, 255, 204));
        titleLabel.setText("Change TV Channel Lineup");
        titlePanel.add(titleLabel, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
          GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
          new Insets(4, 6, 4, 6), 0, 0));
      }
      contentPanel.add(titlePanel, new GridBagConstraints(0, 0, 3, 1, 1.0, 0.0,
        GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
        new Insets(0, 0, 0, 0), 0, 0));

      //======== buttonPanel ========
      {
        buttonPanel.setOpaque(false);

        //---- okButton ----
        okButton.setFont(new Font("SansSerif", Font.PLAIN, 12));
        okButton.setText("OK");
        okButton.setOpaque(false);
        okButton.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e) {
            onOk(e);
          }
        });
        buttonPanel.add(okButton);

        //---- cancelButton ----
        cancelButton.setFont(new Font("SansSerif", Font.PLAIN, 12));
        cancelButton.setText("Cancel");
        cancelButton.setOpaque(false);
        cancelButton.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e) {
            onCancel(e);
          }
        });
        buttonPanel.add(cancelButton);
      }
      contentPanel.add(buttonPanel, new GridBagConstraints(0, 3, 3, 1, 1.0, 0.0,
        GridBagConstraints.SOUTH, GridBagConstraints.HORIZONTAL,
        new Insets(4, 6, 4, 6), 0, 0));

      //======== providersPanel ========
      {
        providersPanel.setLayout(new GridBagLayout());
        providersPanel.setBorder(new TitledBorder(null, "Programming Providers", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("SansSerif", Font.BOLD, 11)));
        providersPanel.setOpaque(false);

        //---- primaryLabel ----
        primaryLabel.setFont(new Font("SansSerif", Font.PLAIN, 12));
        primaryLabel.setText("Primary Provider");
        providersPanel.add(primaryLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
          GridBagConstraints.EAST, GridBagConstraints.NONE,
          new Insets(2, 6, 0, 0), 0, 0));

        //---- primaryCombo ----
        primaryCombo.setBackground(new Color(235, 209, 154));
        primaryCombo.setFont(new Font("SansSerif", Font.PLAIN, 12));
        primaryCombo.setModel(primaryModel);
        primaryCombo.setMinimumSize(new Dimension(300, 24));
        primaryCombo.setPreferredSize(new Dimension(300, 24));
        primaryCombo.setOpaque(false);
        // These listeners enable or disable each row's offset field as the selection changes,
        // including selections made by code in updateProviders and selectProvider.
        primaryCombo.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e) {
            onPrimaryChanged(e);
          }
        });
        providersPanel.add(primaryCombo, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
          GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
          new Insets(2, 4, 0, 0), 0, 0));

        //---- secondaryLabel ----
        secondaryLabel.setFont(new Font("SansSerif", Font.PLAIN, 12));
        secondaryLabel.setText("Secondary Provider");
        providersPanel.add(secondaryLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
          GridBagConstraints.EAST, GridBagConstraints.NONE,
          new Insets(2, 6, 0, 0), 0, 0));

        //---- secondaryCombo ----
        secondaryCombo.setBackground(new Color(235, 209, 154));
        secondaryCombo.setFont(new Font("SansSerif", Font.PLAIN, 12));
        secondaryCombo.setModel(secondaryModel);
        secondaryCombo.setMinimumSize(new Dimension(200, 24));
        secondaryCombo.setPreferredSize(new Dimension(200, 24));
        secondaryCombo.setOpaque(false);
        secondaryCombo.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e) {
            onSecondaryChanged(e);
          }
        });
        providersPanel.add(secondaryCombo, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0,
          GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
          new Insets(2, 4, 0, 0), 0, 0));

        //---- secondaryOffsetLabel ----
        secondaryOffsetLabel.setFont(new Font("SansSerif", Font.PLAIN, 12));
        secondaryOffsetLabel.setText("Channel Offset");
        providersPanel.add(secondaryOffsetLabel, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0,
          GridBagConstraints.EAST, GridBagConstraints.NONE,
          new Insets(2, 12, 0, 0), 0, 0));

        //---- secondaryOffsetField ----
        secondaryOffsetField.setFont(new Font("SansSerif", Font.PLAIN, 12));
        secondaryOffsetField.setMinimumSize(new Dimension(60, 19));
        secondaryOffsetField.setPreferredSize(new Dimension(60, 19));
        secondaryOffsetField.setOpaque(false);
        providersPanel.add(secondaryOffsetField, new GridBagConstraints(3, 1, 1, 1, 0.0, 0.0,
          GridBagConstraints.WEST, GridBagConstraints.NONE,
          new Insets(2, 4, 0, 6), 0, 0));

        //---- tertiaryLabel ----
        tertiaryLabel.setFont(new Font("SansSerif", Font.PLAIN, 12));
        tertiaryLabel.setText("Tertiary Provider");
        providersPanel.add(tertiaryLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
          GridBagConstraints.EAST, GridBagConstraints.NONE,
          new Insets(2, 6, 2, 0), 0, 0));

        //---- tertiaryCombo ----
        tertiaryCombo.setBackground(new Color(235, 209, 154));
        tertiaryCombo.setFont(new Font("SansSerif", Font.PLAIN, 12));
        tertiaryCombo.setModel(tertiaryModel);
        tertiaryCombo.setMinimumSize(new Dimension(200, 24));
        tertiaryCombo.setPreferredSize(new Dimension(200, 24));
        tertiaryCombo.setOpaque(false);
        tertiaryCombo.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e) {
            onTertiaryChanged(e);
          }
        });
        providersPanel.add(tertiaryCombo, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0,
          GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
          new Insets(2, 4, 2, 0), 0, 0));

        //---- tertiaryOffsetLabel ----
        tertiaryOffsetLabel.setFont(new Font("SansSerif", Font.PLAIN, 12));
        tertiaryOffsetLabel.setText("Channel Offset");
        providersPanel.add(tertiaryOffsetLabel, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0,
          GridBagConstraints.EAST, GridBagConstraints.NONE,
          new Insets(2, 12, 2, 0), 0, 0));

        //---- tertiaryOffsetField ----
        tertiaryOffsetField.setFont(new Font("SansSerif", Font.PLAIN, 12));
        tertiaryOffsetField.setMinimumSize(new Dimension(60, 19));
        tertiaryOffsetField.setPreferredSize(new Dimension(60, 19));
        tertiaryOffsetField.setOpaque(false);
        providersPanel.add(tertiaryOffsetField, new GridBagConstraints(3, 2, 1, 1, 0.0, 0.0,
          GridBagConstraints.WEST, GridBagConstraints.NONE,
          new Insets(2, 4, 2, 6), 0, 0));

        //---- helpLabel ----
        helpLabel.setFont(new Font("SansSerif", Font.PLAIN, 12));
        helpLabel.setText("<html>Select the providers that your ReplayTV(s) use.  If not all the ReplayTVs use the same providers, pick a super-set of all the ReplayTVs you have.<br>\n<p> Each provider needs a channel offset.  The offset keeps channel numbers from the primary provider from interferring with channel numbers  from the secondary provider and so on.  These offsets should match the ones that the ReplayTV uses for the same purposes so that all your channel #s match between VelneTo's TV listings and the ReplayTV's listings.<br>\n<p>If you have just one input source, set the primary provider appropriately and the channel offset to 0.\n</html>");
        helpLabel.setVerticalAlignment(SwingConstants.TOP);
        helpLabel.setMinimumSize(new Dimension(400, 200));
        helpLabel.setPreferredSize(new Dimension(400, 200));
        providersPanel.add(helpLabel, new GridBagConstraints(0, 3, 4, 1, 1.0, 1.0,
          GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
          new Insets(12, 6, 0, 6), 0, 0));

        //---- primaryOffsetLabel ----
        primaryOffsetLabel.setFont(new Font("SansSerif", Font.PLAIN, 12));
        primaryOffsetLabel.setText("Channel Offset");
        providersPanel.add(primaryOffsetLabel, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
          GridBagConstraints.EAST, GridBagConstraints.NONE,
          new Insets(2, 12, 0, 0), 0, 0));

        //---- primaryOffsetField ----
        primaryOffsetField.setFont(new Font("SansSerif", Font.PLAIN, 12));
        primaryOffsetField.setMinimumSize(new Dimension(60, 19));
        primaryOffsetField.setPreferredSize(new Dimension(60, 19));
        primaryOffsetField.setOpaque(false);
        providersPanel.add(primaryOffsetField, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0,
          GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
          new Insets(2, 4, 0, 6), 0, 0));
      }
      contentPanel.add(providersPanel, new GridBagConstraints(0, 2, 3, 1, 1.0, 1.0,
        GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
        new Insets(8, 6, 0, 6), 0, 0));
    }
    contentPane.add(contentPanel, BorderLayout.CENTER);
    pack();
  }

  /**
   * The primary list has no "N/A" entry, so any selection at index 0 or above enables the offset.
   * The secondary and tertiary handlers require an index above 0 instead, because their index 0 is
   * "N/A".
   */
  private void onPrimaryChanged(ActionEvent e)
  {
    primaryOffsetField.setEnabled(primaryCombo.getSelectedIndex() >= 0);
  }

  private void onTertiaryChanged(ActionEvent e)
  {
    tertiaryOffsetField.setEnabled(tertiaryCombo.getSelectedIndex() > 0);
  }

  private void onSecondaryChanged(ActionEvent e)
  {
    secondaryOffsetField.setEnabled(secondaryCombo.getSelectedIndex() > 0);
  }

  
  /**
   * Prompts repeatedly until the user cancels, enters nothing, or gives a code that installZipCode
   * accepts. After a failed lookup, source.ā() holds the restored previous code again, so the next
   * prompt offers that code rather than the rejected one.
   */
  private void changeZip(ActionEvent e)
  {
    String zipCode = null;
    do 
    {
      zipCode = JOptionPane.showInputDialog(this, "Enter new Zip/Postal code", source.ā());
      if (zipCode == null || zipCode.length() == 0)
        break; // Bail on user cancel
      // Passing false means that re-entering the current code succeeds without running a new
      // lookup.
      if (installZipCode(zipCode, false))
        break;
      UIUtils.showError(this, "No Providers/channel lineups for zip code " + zipCode, "Bad Zip Code");
    } while (true);
  }

  /**
   * Pressing OK hides the dialog only if confirm's checks pass; otherwise the dialog stays open
   * with an error shown.
   */
  private void onOk(ActionEvent e)
  {
    confirm();
  }

  private void onCancel(ActionEvent e)
  {
    cancel();
  }

  /**
   * Reached because the close operation is DO_NOTHING_ON_CLOSE. Without this handler the window
   * could not be closed, and cancelled would never be set by it.
   */
  private void onWindowClosing(WindowEvent e)
  {
    cancel();
  }

  /**
   * These component fields are created in initComponents, which the constructor calls before
   * anything else touches them.
   */
  private JPanel buttonPanel;
  private JButton cancelButton;
  private JButton changeZipButton;
  private JLabel titleLabel;
  private JPanel titlePanel;
  private JLabel zipLabel;
  private JLabel tertiaryOffsetLabel;
  private JLabel primaryOffsetLabel;
  private JLabel helpLabel;
  private JLabel primaryLabel;
  private JLabel secondaryLabel;
  private JLabel secondaryOffsetLabel;
  private JLabel tertiaryLabel;
  private JPanel contentPanel;
  private JButton okButton;
  private JComboBox primaryCombo;
  private JComboBox secondaryCombo;
  private JComboBox tertiaryCombo;
  private JTextField primaryOffsetField;
  private JTextField secondaryOffsetField;
  private JTextField tertiaryOffsetField;
  private JPanel providersPanel;
  private JLabel zipCodeLabel;
  
}
