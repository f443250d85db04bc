package velneto.ReplayUI.E.A;

import velneto.Scheduler.actions.exportShowAction;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JCheckBox;

/**
 * Provides a wizard-like user interface page that simply allows
 * the user to select some common settings regarding the export
 * of shows from their DVR.  These options include the guide and
 * index file(s) that are exported, deleting the show after export
 * and regular expression matching.
 */
public class A extends g
{
  /**
   * Internal flag which indicates whether the panel has already been
   * loaded from the saved settings.
   */
  private boolean loaded = false;

  private JCheckBox exportGuide;
  private JCheckBox exportIndex;
  private JCheckBox deleteShow;
  private JCheckBox useRegExp;
  /**
   * Puts the four boxes in one column, rows 0 to 3, left-aligned with 4-pixel side insets.
   */
  private void buildUi( ) {
    exportGuide = new JCheckBox();
    exportIndex = new JCheckBox();
    deleteShow = new JCheckBox();
    useRegExp = new JCheckBox();

    //======== this ========
    setLayout(new GridBagLayout());
    
    //---- exportGuide ----
    exportGuide.setFont(new Font("SansSerif", Font.PLAIN, 12));
    exportGuide.setText("Export Guide/Show Info? (.xml)");
    add(exportGuide, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
      GridBagConstraints.WEST, GridBagConstraints.NONE,
      new Insets(0, 4, 0, 4), 0, 0));
    
    //---- exportIndex ----
    exportIndex.setFont(new Font("SansSerif", Font.PLAIN, 12));
    exportIndex.setText("Export Index File(s) (.ndx and .evt)?");
    add(exportIndex, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
      GridBagConstraints.WEST, GridBagConstraints.NONE,
      new Insets(0, 4, 0, 4), 0, 0));
    
    //---- deleteShow ----
    deleteShow.setFont(new Font("Dialog", Font.PLAIN, 12));
    deleteShow.setText("Delete Show from DVR after successfully exporting it?");
    // The top inset of 12 sets the delete option apart from the two file options above it.
    add(deleteShow, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
      GridBagConstraints.WEST, GridBagConstraints.NONE,
      new Insets(12, 4, 0, 4), 0, 0));
    
    //---- useRegExp ----
    useRegExp.setFont(new Font("SansSerif", Font.PLAIN, 12));
    useRegExp.setText("Use RegExp Matching?");
    // The regexp box spans two columns. Its top inset of 12, like the delete box's, separates it
    // from the two file options.
    add(useRegExp, new GridBagConstraints(0, 3, 2, 1, 0.0, 0.0,
      GridBagConstraints.WEST, GridBagConstraints.NONE,
      new Insets(12, 4, 0, 4), 0, 0));
  }
  
  /**
   * Constructs an export options panel so that the user can
   * configure how shows are exported.
   */
  public A( )
  {
    super( 
      "Export Options",
      "You can choose export options such as whether or not "+
      "to export the guide and index file (important if you want "+
      "to re-import the shows later) and if the show is deleted "+
      "after export"
    );
    // The boxes are built unchecked; their values are filled on first entry in ā().
    buildUi( );
  }
  
  /**
   * Loads the contents of our UI the first time it's called: the
   * guide, index and regular expression options come from the saved
   * settings, the delete option from the export action.
   * @return Returns the result of the super-class.
   */
  public boolean ā( )
  {
    // Settings are read only once, so later page visits keep the user's current choices.
    if (!loaded) {
      // This assumes action 0 is an exportShowAction; anything else throws a ClassCastException.
      exportShowAction eShw = (exportShowAction)ā.ď().
        getAction(0);
      // Missing settings default to exporting both guide and index files; regexp matching defaults
      // to off.
      exportGuide.setSelected(ā.Č().Ă("EXPORT_GUIDE", true));
      exportIndex.setSelected(ā.Č().Ă("EXPORT_INDEX", true));
      // The delete option comes from the action rather than the settings, and it is never written
      // back to the settings below.
      deleteShow.setSelected(eShw.ŋ);
      useRegExp.setSelected(ā.Č().Ă("USE_REGEXP", false));
      // Set only after all four boxes are filled, so a failed cast leaves the page to load again
      // on the next entry.
      loaded = true;
    }
    
    // let super-class do its stuff too...
    return( super.ā( ) );
  }
  
  /**
   * Captures the settings that the user has made to our
   * UI and then places them into the exportShowAction
   * that the user is currently working on configuring.
   */
  public boolean ă( )
  {
    // Same cast as in ā(): action 0 must be an exportShowAction.
    exportShowAction eShw = (exportShowAction)ā.ď().
      getAction(0);
    // All four choices are copied into the action here. Only guide, index and regexp are then
    // stored, under the same keys that ā() reads.
    eShw.ŕ = exportGuide.isSelected();
    eShw.ņ = exportIndex.isSelected();
    eShw.ŋ = deleteShow.isSelected();
    eShw.ń = useRegExp.isSelected();

    // commit this information as settings for the next
    // time you pull up the configuration page
    ā.Č().ā(
      "EXPORT_GUIDE", eShw.ŕ
    );
    ā.Č().ā(
      "EXPORT_INDEX", eShw.ņ
    );
    ā.Č().ā(
      "USE_REGEXP", eShw.ń
    );
    ā.ā(true);
    
    // No validation is done, so this page always accepts.
    return( true );
  }
}
