/*
 * Builds a Swing options panel for archive settings and moves two whole-number values and one path
 * between its text fields and the object returned by Ą.ċ(). build must be called first, because
 * buildUi is where every field is created; loadSettings, validateSettings or saveSettings called
 * before that would reach null fields. loadSettings fills the fields, validateSettings passes each
 * editable field's text and bounds to ā, and saveSettings runs those checks before it writes both
 * numbers back. The configuration path is only displayed: saveSettings never reads it.
 */
package velneto.ReplayUI.G;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

/**
 * Supplies the build, loadSettings, reset, validateSettings and saveSettings members on top of E;
 * build has to come before the other four.
 */
public class ArchiveOptionsPanel
    extends E {

  //  ----------  instance members
  // component declarations...
  private JTextField archiveIntervalField;
  private JPanel backupPanel;
  /**
   * Display-only field: it is disabled in buildUi and nothing in saveSettings reads it back.
   */
  private JTextField configPathField;
  private JLabel intervalLabel;
  private JLabel maxVersionsLabel;
  private JLabel versionsSuffixLabel;
  private JLabel minutesLabel;
  private JLabel configLabel;
  private JPanel configPanel;
  private JTextField maxVersionsField;

  //  ----------  constructors
  ArchiveOptionsPanel() {
    super();
  }

  //  ----------  public interface
  public void build() {
    buildUi();
  }

  //  load the settings from a configuration store ...
  public void loadSettings() {
    // String.valueOf turns each stored value into the text that validateSettings and saveSettings
    // later hand to ā.
    maxVersionsField.setText( String.valueOf( Ą.ċ().ċ() ) );
    archiveIntervalField.setText( String.valueOf( Ą.ċ().ą() ) );
    // Replaces the placeholder text set in buildUi with the absolute form of the path object
    // returned by Ą.ċ().Ĉ().
    configPathField.setText( Ą.ċ().Ĉ().getAbsolutePath() );
  }

  /**
   * Does nothing, so the fields keep whatever text they currently hold.
   */
  public void reset() {
  }

  // throws exception if component detects a change might be invalid to save
  public void validateSettings() throws M {
    // The interval bounds are 0 and 24 * 60 = 1440, which is one full day in the minutes named by
    // the label placed after this field.
    ā( archiveIntervalField.getText(), 0, 24 * 60, "Archiving Interval" );
    // The lower bound for max versions is 1, not 0, and the upper bound is 1024000; each call also
    // passes the label text for that field.
    ā( maxVersionsField.getText(), 1, 1024000, "Max Archive Versions" );
  }

  //  attempt to save changes to the components settings
  public void saveSettings() throws M {
    //  validate any changes before saving any ...
    validateSettings();

    // validateSettings has already checked both fields, so a bad value in either one stops the
    // method before any setter runs and no half-saved pair is left; the same bounds are passed
    // again so the int values come from ā's return.
    int archiveInterval = ā( archiveIntervalField.getText(), 0, 24 * 60, "Archiving Interval" );
    int maxVersions = ā( maxVersionsField.getText(), 1, 1024000, "Max Archive Versions" );

    // Max versions is written before the interval, and each write makes its own Ą.ċ() call.
    Ą.ċ().Ă( maxVersions );
    Ą.ċ().ā( archiveInterval );
  }

  /**
   * Creates every component first and lays them out afterwards; each add gets a fresh
   * GridBagConstraints so no setting from one cell carries over into the next.
   */
  private void buildUi() {
    backupPanel = new JPanel();
    intervalLabel = new JLabel();
    archiveIntervalField = new JTextField();
    maxVersionsLabel = new JLabel();
    maxVersionsField = new JTextField();
    versionsSuffixLabel = new JLabel();
    minutesLabel = new JLabel();
    configPanel = new JPanel();
    configLabel = new JLabel();
    configPathField = new JTextField();
    GridBagConstraints gridBagConstraints;

    setLayout( new GridBagLayout() );

    // With opaque false the panel does not fill its own background, so whatever is behind it shows
    // through; the child panels below follow the same rule.
    setOpaque( false );
    backupPanel.setLayout( new GridBagLayout() );

    // This colour stays invisible while backupPanel is non-opaque, which is set just after.
    backupPanel.setBackground( new Color( 251, 246, 216 ) );
    // Font style 1 is Font.BOLD and is used for border titles; style 0 is Font.PLAIN and is used
    // for labels and fields.
    backupPanel.setBorder( new TitledBorder( null, "VelneTo Backup Options", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font( "SansSerif", 1, 12 ) ) );
    backupPanel.setOpaque( false );
    intervalLabel.setFont( new Font( "SansSerif", 0, 12 ) );
    intervalLabel.setText( "Save an archive no more often than every " );
    gridBagConstraints = new GridBagConstraints();
    // Row 0 reads as one sentence across three columns: this label, the interval field, then the
    // minutes label in column 2.
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.anchor = GridBagConstraints.EAST;
    gridBagConstraints.insets = new Insets( 6, 6, 0, 0 );
    backupPanel.add( intervalLabel, gridBagConstraints );

    archiveIntervalField.setFont( new Font( "SansSerif", 0, 12 ) );
    // Minimum and preferred sizes are both 75 by 19, so GridBagLayout keeps the field at that
    // width however much or little text it holds.
    archiveIntervalField.setMinimumSize( new Dimension( 75, 19 ) );
    archiveIntervalField.setPreferredSize( new Dimension( 75, 19 ) );
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets( 6, 4, 0, 0 );
    backupPanel.add( archiveIntervalField, gridBagConstraints );

    maxVersionsLabel.setFont( new Font( "SansSerif", 0, 12 ) );
    maxVersionsLabel.setText( "Keep at most " );
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.anchor = GridBagConstraints.NORTHEAST;
    // Weighty 1.0 gives row 1 all of the panel's spare height, and the NORTH anchors keep that
    // row's components at its top edge.
    gridBagConstraints.weighty = 1.0D;
    gridBagConstraints.insets = new Insets( 6, 6, 6, 0 );
    backupPanel.add( maxVersionsLabel, gridBagConstraints );

    maxVersionsField.setFont( new Font( "SansSerif", 0, 12 ) );
    maxVersionsField.setMinimumSize( new Dimension( 75, 19 ) );
    maxVersionsField.setPreferredSize( new Dimension( 75, 19 ) );
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints.weighty = 1.0D;
    gridBagConstraints.insets = new Insets( 6, 4, 6, 0 );
    backupPanel.add( maxVersionsField, gridBagConstraints );

    versionsSuffixLabel.setFont( new Font( "SansSerif", 0, 12 ) );
    versionsSuffixLabel.setText( "archive versions" );
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 2;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    // Column 2 holds the only horizontal weight in this panel, so spare width goes to the suffix
    // labels while the label and field columns stay packed to the left.
    gridBagConstraints.weightx = 1.0D;
    gridBagConstraints.weighty = 1.0D;
    gridBagConstraints.insets = new Insets( 6, 4, 6, 6 );
    backupPanel.add( versionsSuffixLabel, gridBagConstraints );

    minutesLabel.setFont( new Font( "SansSerif", 0, 12 ) );
    minutesLabel.setText( "minutes" );
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 2;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.weightx = 1.0D;
    gridBagConstraints.insets = new Insets( 6, 4, 0, 6 );
    backupPanel.add( minutesLabel, gridBagConstraints );

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints.weightx = 1.0D;
    gridBagConstraints.weighty = 1.0D;
    gridBagConstraints.insets = new Insets( 10, 4, 6, 4 );
    add( backupPanel, gridBagConstraints );

    configPanel.setLayout( new GridBagLayout() );

    configPanel.setOpaque( false );
    configLabel.setFont( new Font( "SansSerif", 0, 14 ) );
    configLabel.setHorizontalAlignment( SwingConstants.RIGHT );
    configLabel.setText( "VelneTo configuration can be found in" );
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.anchor = GridBagConstraints.EAST;
    configPanel.add( configLabel, gridBagConstraints );

    configPathField.setFont( new Font( "SansSerif", 0, 14 ) );
    // Placeholder only; loadSettings overwrites it.
    configPathField.setText( "jTextField1" );
    configPathField.setBorder( null );
    // The field is disabled, borderless and non-opaque, so it reads like a label that cannot be
    // edited; the black disabled text colour keeps the path in black.
    configPathField.setDisabledTextColor( new Color( 0, 0, 0 ) );
    configPathField.setMinimumSize( new Dimension( 200, 17 ) );
    configPathField.setPreferredSize( new Dimension( 200, 17 ) );
    configPathField.setEnabled( false );
    configPathField.setOpaque( false );
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.weightx = 1.0D;
    gridBagConstraints.insets = new Insets( 0, 4, 0, 0 );
    configPanel.add( configPathField, gridBagConstraints );

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.anchor = GridBagConstraints.SOUTHWEST;
    // Both rows of the outer grid carry weighty 1.0, so spare height is split evenly (100 spare
    // pixels give 50 to each row), and the SOUTHWEST anchor puts the path line at the bottom of
    // its half.
    gridBagConstraints.weighty = 1.0D;
    gridBagConstraints.insets = new Insets( 10, 4, 6, 8 );
    add( configPanel, gridBagConstraints );

  }

}
