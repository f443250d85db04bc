package velneto.ReplayUI.G;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/**
 * The General page: the commands that play a local show (main_ui/playCmd, run by GuideActions) and a
 * DVR's show (main_ui/streamPlayCmd, run by T). Fields are null until build() runs.
 */
public class GeneralSettingsPanel extends E {

  //  ----------  instance members
  // component declarations...
  private JPanel playersPanel;
  private JTextField playCmdField;
  private JTextField streamPlayCmdField;

  //  ----------  constructors
  GeneralSettingsPanel() {
    super();
  }

  //  ----------  public interface
  public void build() {
    buildUi();
  }

  //  load the settings from a configuration store ...
  public void loadSettings() {
    // build() must run first, because the fields are null until then. A missing key loads as an
    // empty field.
    playCmdField.setText( Ą.ċ().ā( "main_ui" ).ā( "playCmd", "" ) );
    streamPlayCmdField.setText( Ą.ċ().ā( "main_ui" ).ā( "streamPlayCmd", "" ) );
  }

  public void reset() {
  }

  /**
   * Nothing is checked here, so any text, empty included, reaches saveSettings.
   */
  public void validateSettings() throws M {
  }

  //  attempt to save changes to the components settings
  public void saveSettings() throws M {
    // These are the same node and keys loadSettings reads, so saved text loads back. The text is
    // stored as typed, empty included.
    Ą.ċ().ā( "main_ui" ).Ă( "playCmd", playCmdField.getText() );
    Ą.ċ().ā( "main_ui" ).Ă( "streamPlayCmd", streamPlayCmdField.getText() );
  }

  /**
   * Creates and lays out the components: in each of rows 0 and 2 a label and its command field,
   * in rows 1 and 3 the help line under the field.
   */
  private void buildUi() {
    playersPanel = new JPanel();
    playCmdField = new JTextField();
    streamPlayCmdField = new JTextField();

    setLayout( new GridBagLayout() );
    setOpaque( false );
    playersPanel.setLayout( new GridBagLayout() );
    // Style 1 is Font.BOLD; the rows use 0, which is Font.PLAIN.
    playersPanel.setBorder( new TitledBorder( null, "Video Players", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font( "SansSerif", 1, 12 ) ) );
    playersPanel.setOpaque( false );

    // Each row uses y and y + 1, so the rows step by 2. A row at 1 would overlap the first help
    // line.
    addRow( 0, "MPEG Video player", playCmdField,
        "The show's file replaces %file%, or is added at the end; the line is split at spaces outside \"double quotes\"" );
    addRow( 2, "Streaming MPEG Video player", streamPlayCmdField,
        "The stream's URL replaces %url%, or is added at the end if the line has no %; split as above" );

    GridBagConstraints gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints.weightx = 1.0D;
    // With weighty 1.0 and a NORTHWEST anchor, the box stays at the top and spare height stays
    // empty beneath it.
    gridBagConstraints.weighty = 1.0D;
    gridBagConstraints.insets = new Insets( 10, 4, 6, 4 );
    add( playersPanel, gridBagConstraints );
  }

  //  a label and its field in row y, the help line under the field in row y + 1
  private void addRow( int y, String label, JTextField field, String help ) {
    JLabel name = new JLabel( label + ":" );
    name.setFont( new Font( "SansSerif", 0, 12 ) );
    GridBagConstraints gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = y;
    // EAST right-aligns labels of different lengths against their fields.
    gridBagConstraints.anchor = GridBagConstraints.EAST;
    gridBagConstraints.insets = new Insets( 6, 6, 0, 0 );
    playersPanel.add( name, gridBagConstraints );

    field.setFont( new Font( "SansSerif", 0, 12 ) );
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = y;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    // Only column 1 takes spare width, so the labels keep their preferred width.
    gridBagConstraints.weightx = 1.0D;
    gridBagConstraints.insets = new Insets( 6, 4, 0, 6 );
    playersPanel.add( field, gridBagConstraints );

    JLabel helpLine = new JLabel( help );
    helpLine.setFont( new Font( "SansSerif", 0, 11 ) );
    gridBagConstraints = new GridBagConstraints();
    // Column 1 puts the help line under the field rather than under the label.
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = y + 1;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets( 2, 4, 0, 6 );
    playersPanel.add( helpLine, gridBagConstraints );
  }
}
