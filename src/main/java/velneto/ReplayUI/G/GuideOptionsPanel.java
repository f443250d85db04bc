/*
 * Builds a Swing panel of guide and show-handling preferences and copies them to and from calls on
 * velneto.ReplayGuide.E. buildUi creates three check boxes, three combo boxes of
 * velneto.ReplayUI.Util types and three radio buttons in one ButtonGroup, so build must run before
 * loadSettings or saveSettings touch them. loadSettings sets every control from E. saveSettings
 * writes every control back and substitutes a fixed name when a combo gives null, while
 * validateSettings accepts any state. The rename button's handler uses the naming choice the combo
 * shows at that moment, whether or not it has been saved.
 */
package velneto.ReplayUI.G;

import velneto.ReplayUI.Util.UIUtils;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.border.TitledBorder;

public class GuideOptionsPanel extends E {

//  ----------  instance members
// component declarations...
  private JPanel fileNamingPanel;
  private JRadioButton doNothingButton;
  /**
   * Holds the three selection-action radio buttons so that at most one can be selected;
   * loadSettings selects through it by button model.
   */
  private ButtonGroup actionGroup;
  private JRadioButton playShowButton;
  private JPanel selectionActionPanel;
  private JRadioButton showPropertiesButton;
  private JPanel newShowDefaultsPanel;
  private JCheckBox expandListingCheck;
  /**
   * Declared as JComboBox but always built as velneto.ReplayUI.Util.H, which is the type the casts
   * below depend on.
   */
  private JComboBox fileNamingCombo;
  private JPanel presentationPanel;
  private JSeparator separator;
  private JCheckBox markPublicCheck;
  private JCheckBox markReadOnlyCheck;
  private JButton renameButton;
  private JPanel sortOrderPanel;
  private JComboBox listingTitleCombo;
  private JPanel listingTitlePanel;
  private JComboBox sortOrderCombo;

//  ----------  constructors
  GuideOptionsPanel() {
    super();
  }

//  ----------  public interface
  public void build() {
    buildUi();
  }

  //  load the settings from a configuration store ...
  public void loadSettings() {
    // Check boxes are set first, then each combo, cast to the type buildUi gave it, receives its
    // stored value through ā.
    markPublicCheck.setSelected( velneto.ReplayGuide.E.Ĉ() );
    markReadOnlyCheck.setSelected( velneto.ReplayGuide.E.Ă() );
    expandListingCheck.setSelected( velneto.ReplayGuide.E.ā() );
    ((velneto.ReplayUI.Util.F) listingTitleCombo).ā( velneto.ReplayGuide.E.ċ() );
    ((velneto.ReplayUI.Util.N) sortOrderCombo).ā( velneto.ReplayGuide.E.Ć() );
    ((velneto.ReplayUI.Util.H) fileNamingCombo).ā( velneto.ReplayGuide.E.č() );

    // Starts from Play Show, so an action string that matches none of the three names below leaves
    // Play Show selected.
    ButtonModel selectedButton = playShowButton.getModel();
    String defaultAction = velneto.ReplayGuide.E.ă();
    // The comparisons are exact and case-sensitive, so for example "play_show" matches nothing and
    // falls back to Play Show.
    if ( defaultAction.equals( "PLAY_SHOW" ) ) {
      selectedButton = playShowButton.getModel();
    }
    else
    if ( defaultAction.equals( "SHOW_PROPERTIES" ) ) {
      selectedButton = showPropertiesButton.getModel();
    }
    else
    if ( defaultAction.equals( "DO_NOTHING" ) ) {
              selectedButton = doNothingButton.getModel();
    }

    // Selecting through the group clears whichever button was on before, so exactly one radio
    // button is on after a load.
    actionGroup.setSelected( selectedButton, true );
  }

  /**
   * Does nothing, so the controls keep their current state.
   */
  public void reset() {
  }

  /**
   * Accepts any state, so nothing is checked before saveSettings starts writing.
   */
  public void validateSettings() throws M {

  }

  //  attempt to save changes to the components settings
  public void saveSettings() throws M {
    // Each check box state goes straight to its setter on E; nothing is compared with the loaded
    // values, so every save calls these setters whether or not anything changed.
    velneto.ReplayGuide.E.Ă( markPublicCheck.isSelected() );
    velneto.ReplayGuide.E.ā( markReadOnlyCheck.isSelected() );
    velneto.ReplayGuide.E.ă( expandListingCheck.isSelected() );

    // A null from the title combo becomes "DEFAULT", so null is never passed to the setter.
    String playListTitle = ((velneto.ReplayUI.Util.F) listingTitleCombo).ā();
    if ( playListTitle == null )
      playListTitle = "DEFAULT";
    velneto.ReplayGuide.E.ą( playListTitle );

    // A null sort order is replaced the same way, here by "SHOW_EPISODE_DATE".
    String sortOrder = ((velneto.ReplayUI.Util.N) sortOrderCombo).ā();
    if ( sortOrder == null )
      sortOrder = "SHOW_EPISODE_DATE";
    velneto.ReplayGuide.E.ā( sortOrder );

    // Goes through selectedFileNaming, the helper the rename handler also uses, so the saved
    // naming and the renaming apply the same null fallback.
    velneto.ReplayGuide.E.ă( selectedFileNaming() );

    // These are three separate checks rather than else-if; the ButtonGroup allows at most one
    // selected button, so at most one call is made, and if none is selected no action setter is
    // called.
    if ( playShowButton.isSelected() ) {
      velneto.ReplayGuide.E.Ą( "PLAY_SHOW" );
    }
    if ( showPropertiesButton.isSelected() ) {
      velneto.ReplayGuide.E.Ą( "SHOW_PROPERTIES" );
    }
    if ( doNothingButton.isSelected() ) {
      velneto.ReplayGuide.E.Ą( "DO_NOTHING" );
    }
  }

  /**
   * Reads the combo's current value rather than the saved setting and returns "SHOW_EPISODE_TITLE"
   * when that value is null.
   */
  private String selectedFileNaming() {
    String result = ((velneto.ReplayUI.Util.H)fileNamingCombo).ā();
    if ( result == null )
      result = "SHOW_EPISODE_TITLE";
    return result;
  }


  /**
   * Lays out five children in the outer grid: file naming at (0,0) and new-show defaults at (1,0),
   * then the separator, presentation options and selection action panel in rows 1 to 3, each
   * spanning both columns.
   */
  private void buildUi() {
    actionGroup = new ButtonGroup();
    newShowDefaultsPanel = new JPanel();
    markPublicCheck = new JCheckBox();
    markReadOnlyCheck = new JCheckBox();
    presentationPanel = new JPanel();
    listingTitlePanel = new JPanel();
    // The three combos are built here from velneto.ReplayUI.Util types; changing any of these
    // constructors breaks the matching casts in loadSettings, saveSettings and selectedFileNaming
    // with a ClassCastException at run time.
    listingTitleCombo = new velneto.ReplayUI.Util.F();
    expandListingCheck = new JCheckBox();
    sortOrderPanel = new JPanel();
    sortOrderCombo = new velneto.ReplayUI.Util.N();
    fileNamingPanel = new JPanel();
    fileNamingCombo = new velneto.ReplayUI.Util.H();
    renameButton = new JButton();
    separator = new JSeparator();
    selectionActionPanel = new JPanel();
    playShowButton = new JRadioButton();
    showPropertiesButton = new JRadioButton();
    doNothingButton = new JRadioButton();
    // Group membership makes selecting one radio button clear the others, which the three separate
    // checks in saveSettings rely on.
    actionGroup.add( playShowButton );
    actionGroup.add( showPropertiesButton );
    actionGroup.add( doNothingButton );
    GridBagConstraints gridBagConstraints;

    setLayout( new GridBagLayout() );

    // Non-opaque panels and controls skip filling their background, so cream colours set on them
    // alongside opaque false do not show.
    setOpaque( false );
    newShowDefaultsPanel.setLayout( new GridBagLayout() );

    newShowDefaultsPanel.setBackground( new Color( 251, 246, 216 ) );
    // Font style 1 is Font.BOLD for the border titles and style 0 is Font.PLAIN for the control
    // text.
    newShowDefaultsPanel.setBorder( new TitledBorder( null, "New Show Defaults", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font( "SansSerif", 1, 12 ) ) );
    newShowDefaultsPanel.setOpaque( false );
    markPublicCheck.setBackground( new Color( 251, 246, 216 ) );
    markPublicCheck.setFont( new Font( "SansSerif", 0, 12 ) );
    markPublicCheck.setText( "Mark New Shows Public?" );
    markPublicCheck.setToolTipText( "Public shows are visible to other ReplayTV/DVArchives" );
    markPublicCheck.setOpaque( false );
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.weightx = 1.0D;
    gridBagConstraints.insets = new Insets( 4, 4, 0, 4 );
    newShowDefaultsPanel.add( markPublicCheck, gridBagConstraints );

    markReadOnlyCheck.setBackground( new Color( 251, 246, 216 ) );
    markReadOnlyCheck.setFont( new Font( "SansSerif", 0, 12 ) );
    markReadOnlyCheck.setText( "Mark New Shows Read Only?" );
    markReadOnlyCheck.setToolTipText( "Read Only shows cannot be deleted by another ReplayTV/VelneTo" );
    markReadOnlyCheck.setOpaque( false );
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints.weightx = 1.0D;
    // Weighty 1.0 on the second row takes this panel's spare height, and with NORTHWEST anchors
    // the two check boxes stay together at the top.
    gridBagConstraints.weighty = 1.0D;
    gridBagConstraints.insets = new Insets( 0, 4, 4, 4 );
    newShowDefaultsPanel.add( markReadOnlyCheck, gridBagConstraints );

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 0;
    // Fill BOTH stretches this box to the full height of row 0, so its border lines up with the
    // file naming box on the left.
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints.weightx = 0.5D;
    gridBagConstraints.insets = new Insets( 4, 4, 4, 4 );
    add( newShowDefaultsPanel, gridBagConstraints );

    presentationPanel.setLayout( new GridBagLayout() );

    presentationPanel.setBackground( new Color( 251, 246, 216 ) );
    presentationPanel.setBorder( new TitledBorder( null, "ReplayTV Guide Presentation Options", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font( "SansSerif", 1, 12 ) ) );
    presentationPanel.setOpaque( false );
    listingTitlePanel.setLayout( new GridBagLayout() );

    listingTitlePanel.setBackground( new Color( 251, 246, 216 ) );
    listingTitlePanel.setBorder( new TitledBorder( null, "Shows Listing Title", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font( "SansSerif", 1, 12 ) ) );
    listingTitlePanel.setOpaque( false );
    listingTitleCombo.setBackground( new Color( 251, 246, 216 ) );
    listingTitleCombo.setFont( new Font( "SansSerif", 0, 12 ) );
    listingTitleCombo.setMinimumSize( new Dimension( 100, 26 ) );
    // When the container is narrower than its preferred layout, GridBagLayout switches to minimum
    // sizes, so the combo can drop from 200 to 100 wide.
    listingTitleCombo.setPreferredSize( new Dimension( 200, 26 ) );
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints.weightx = 1.0D;
    gridBagConstraints.insets = new Insets( 2, 8, 6, 8 );
    listingTitlePanel.add( listingTitleCombo, gridBagConstraints );

    expandListingCheck.setBackground( new Color( 251, 246, 216 ) );
    expandListingCheck.setFont( new Font( "SansSerif", 0, 12 ) );
    expandListingCheck.setText( "Expand Each Shows Listing to full width?" );
    expandListingCheck.setOpaque( false );
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints.weightx = 1.0D;
    gridBagConstraints.weighty = 1.0D;
    gridBagConstraints.insets = new Insets( 0, 6, 0, 4 );
    listingTitlePanel.add( expandListingCheck, gridBagConstraints );

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    // Inside presentationPanel the column weights are 0.5 here and 1.0 for the sort order box, so
    // spare width splits 1:2; 90 spare pixels give 30 to the title box and 60 to the sort box.
    gridBagConstraints.weightx = 0.5D;
    gridBagConstraints.weighty = 1.0D;
    gridBagConstraints.insets = new Insets( 4, 4, 8, 4 );
    presentationPanel.add( listingTitlePanel, gridBagConstraints );

    sortOrderPanel.setLayout( new GridBagLayout() );

    sortOrderPanel.setBorder( new TitledBorder( null, "Sort order of Shows", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font( "SansSerif", 1, 12 ) ) );
    sortOrderPanel.setOpaque( false );
    sortOrderCombo.setBackground( new Color( 251, 246, 216 ) );
    sortOrderCombo.setFont( new Font( "SansSerif", 0, 12 ) );
    sortOrderCombo.setMinimumSize( new Dimension( 100, 26 ) );
    sortOrderCombo.setPreferredSize( new Dimension( 200, 26 ) );
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints.weightx = 1.0D;
    gridBagConstraints.weighty = 1.0D;
    gridBagConstraints.insets = new Insets( 2, 8, 6, 8 );
    sortOrderPanel.add( sortOrderCombo, gridBagConstraints );

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints.weightx = 1.0D;
    gridBagConstraints.insets = new Insets( 4, 4, 8, 4 );
    presentationPanel.add( sortOrderPanel, gridBagConstraints );

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 2;
    // Gridwidth 2 lets the presentation options span under both top boxes.
    gridBagConstraints.gridwidth = 2;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.anchor = GridBagConstraints.NORTH;
    gridBagConstraints.weightx = 1.0D;
    gridBagConstraints.insets = new Insets( 10, 4, 0, 4 );
    add( presentationPanel, gridBagConstraints );

    fileNamingPanel.setLayout( new GridBagLayout() );

    fileNamingPanel.setBorder( new TitledBorder( null, "Archived Show File Naming", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font( "SansSerif", 1, 12 ) ) );
    fileNamingPanel.setOpaque( false );
    fileNamingCombo.setBackground( new Color( 251, 246, 216 ) );
    fileNamingCombo.setFont( new Font( "SansSerif", 0, 12 ) );
    fileNamingCombo.setMinimumSize( new Dimension( 120, 26 ) );
    // Minimum and preferred width are both 120, so this combo keeps the same width even when the
    // layout falls back to minimum sizes.
    fileNamingCombo.setPreferredSize( new Dimension( 120, 26 ) );
    fileNamingCombo.setOpaque( false );
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints.weightx = 1.0D;
    gridBagConstraints.insets = new Insets( 2, 8, 6, 8 );
    fileNamingPanel.add( fileNamingCombo, gridBagConstraints );

    renameButton.setFont( new Font( "SansSerif", 0, 12 ) );
    renameButton.setText( "Rename Existing Shows" );
    renameButton.setOpaque( false );
    // The anonymous listener only passes the event on to onRenameClicked.
    renameButton.addActionListener( new ActionListener() {
      public void actionPerformed( ActionEvent evt ) {
        onRenameClicked( evt );
      }
    } );

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.weighty = 1.0D;
    gridBagConstraints.insets = new Insets( 4, 4, 4, 4 );
    fileNamingPanel.add( renameButton, gridBagConstraints );

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints.weightx = 0.5D;
    gridBagConstraints.insets = new Insets( 4, 4, 4, 4 );
    add( fileNamingPanel, gridBagConstraints );

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.gridwidth = 2;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.weightx = 1.0D;
    // The separator sits alone in row 1 with no insets, between the top boxes and the presentation
    // options.
    add( separator, gridBagConstraints );

    selectionActionPanel.setLayout( new GridBagLayout() );

    selectionActionPanel.setBorder( new TitledBorder( null, "Default Local Show Selection Action", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font( "SansSerif", 1, 12 ) ) );
    selectionActionPanel.setOpaque( false );
    playShowButton.setBackground( new Color( 251, 246, 216 ) );
    playShowButton.setFont( new Font( "SansSerif", 0, 12 ) );
    playShowButton.setText( "Play Show" );
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets( 0, 8, 0, 0 );
    selectionActionPanel.add( playShowButton, gridBagConstraints );

    showPropertiesButton.setBackground( new Color( 251, 246, 216 ) );
    showPropertiesButton.setFont( new Font( "SansSerif", 0, 12 ) );
    showPropertiesButton.setText( "Display Show Properties" );
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.weightx = 1.0D;
    gridBagConstraints.insets = new Insets( 0, 8, 0, 0 );
    selectionActionPanel.add( showPropertiesButton, gridBagConstraints );

    doNothingButton.setBackground( new Color( 251, 246, 216 ) );
    doNothingButton.setFont( new Font( "SansSerif", 0, 12 ) );
    doNothingButton.setText( "Do Nothing" );
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 2;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.weightx = 1.0D;
    gridBagConstraints.insets = new Insets( 0, 8, 0, 0 );
    selectionActionPanel.add( doNothingButton, gridBagConstraints );

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 3;
    gridBagConstraints.gridwidth = 2;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints.weightx = 1.0D;
    // This is the only component in the outer grid with a non-zero weighty, so all spare height
    // goes to row 3 and the rows above keep their preferred heights.
    gridBagConstraints.weighty = 1.0D;
    gridBagConstraints.insets = new Insets( 10, 4, 0, 4 );
    add( selectionActionPanel, gridBagConstraints );

  }

  private void onRenameClicked( ActionEvent evt ) {
    // Returns without renaming unless UIUtils.ă, given this panel, the question and the title,
    // returns true.
    if (!UIUtils.ă(this,
                               "Are you sure you want to rename all show files to match this setting?",
                               "Confirm Mass File Renaming" ) )
      return;

    // The naming passed to E.ć is whatever the combo shows now, even if it has not been saved;
    // E.ć's boolean result decides whether the success text goes to UIUtils.ā or the failure text
    // goes to UIUtils.showError.
    if ( velneto.ReplayGuide.E.ć( selectedFileNaming() ) )
      UIUtils.ā(this,
                             "Shows have been renamed -- Check the event log for details",
                             "Rename Successful" );
    else
      UIUtils.showError(this,
                     "There were errors renaming the shows - Check the event log for more details",
                     "Rename Failed" );

  }
}
