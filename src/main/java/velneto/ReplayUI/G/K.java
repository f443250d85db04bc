package velneto.ReplayUI.G;

import velneto.ReplayUI.Util.UIUtils;
import velneto.velneTo;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * The modal Properties dialog: one tab per settings page (E). OK validates every page, then
 * saves every page and tells the listeners (C); a page that refuses its input is brought to
 * the front with its message and the dialog stays open. Cancel drops the edits.
 */
public class K extends JDialog {

  //  ----------  static members
  static Vector listeners = new Vector();

  /**
   * Registers a listener told after each save.
   */
  public static void Ă( C listener ) {
    // Guarded by the same lock onOk uses to copy the list. A listener that is already present is
    // not added a second time.
    synchronized ( listeners ) {
      if ( !listeners.contains( listener ) )
        listeners.addElement( listener );
    }
  }

  //  ----------  instance members
  GeneralSettingsPanel generalPage = new GeneralSettingsPanel();
  H pathsPage = new H();
  ServerEditor serverPage = new ServerEditor();
  G emailPage = new G();
  GuideOptionsPanel guidePage = new GuideOptionsPanel();
  TvGuideSettingsPanel tvGuidePage = new TvGuideSettingsPanel();
  ArchiveOptionsPanel archivePage = new ArchiveOptionsPanel();

  /**
   * This order sets the tab order and the order pages are validated and saved. It must match
   * titles index for index.
   */
  E[] pages = { generalPage, pathsPage, serverPage, emailPage, guidePage, tvGuidePage, archivePage };
  String[] titles = { "General", "Storage Paths", "Server", "Email", "Guide Options", "TV Listings", "Archive" };

  boolean accepted = false;

  //  ----------  constructors
  public K( Frame owner, velneto.L.E config ) {
    super( owner, "VelneTo Properties", true );
    initComponents();
    for ( int i = 0; i < pages.length; i++ ) {
      // config is set before build(), so each page can use it while it builds.
      pages[i].config = config;
      pages[i].build();
      tabs.addTab( titles[i], pages[i] );
    }
  }

  //  ----------  public interface
  /**
   * Shows the dialog with the stored values and waits.
   *
   * @return true if the settings were saved, false if cancelled
   */
  public boolean ċ() {
    for ( int i = 0; i < pages.length; i++ ) {
      // Every showing reloads the stored values into each page, so earlier edits are replaced.
      pages[i].Ă();
      pages[i].loadSettings();
    }
    // Cleared before the modal wait; only onOk sets it to true.
    accepted = false;
    pack();
    setLocationRelativeTo( getOwner() );
    // The dialog is modal, so this blocks until onOk or onCancel hides it, and accepted is read
    // after that.
    setVisible( true );
    return accepted;
  }

  /**
   * Shows the dialog at the TV Listings page.
   */
  public void ĉ() {
    // ċ() leaves the selected tab alone, so choosing the tab first opens the dialog on this page.
    tabs.setSelectedComponent( tvGuidePage );
    ċ();
  }

  /**
   * True while the dialog is not being shown, so actions elsewhere may go on.
   */
  public boolean Ċ() {
    return !isVisible();
  }

  //  ----------  private
  private void onOk() {
    // page holds the page being worked on, so the catch can bring the failing one to the front.
    E page = null;
    try {
      for ( int i = 0; i < pages.length; i++ ) {
        page = pages[i];
        page.validateSettings();
      }
      // Saving starts only once every page has passed validation. A page that throws while saving
      // stops the loop, but the pages saved before it stay saved.
      for ( int i = 0; i < pages.length; i++ ) {
        page = pages[i];
        page.saveSettings();
      }
    }
    catch ( M e ) {
      // A null message means the page has already told the user (e.g. a declined warning).
      tabs.setSelectedComponent( page );
      if ( e.getMessage() != null )
        UIUtils.showError( this, e.getMessage(), "Invalid Property" );
      return;
    }
    // Reached only after every page has saved.
    velneTo.ď();
    accepted = true;
    setVisible( false );

    Object[] all;
    // The list is copied under the lock and the listeners run outside it, after the dialog is
    // hidden, so a listener that registers another does not disturb this loop.
    synchronized ( listeners ) {
      all = listeners.toArray();
    }
    for ( int i = 0; i < all.length; i++ )
      ( (C) all[i] ).ƛ();
  }

  private void onCancel() {
    for ( int i = 0; i < pages.length; i++ )
      pages[i].reset();
    accepted = false;
    setVisible( false );
  }

  private void initComponents() {
    tabs = new JTabbedPane();
    buttonPanel = new JPanel();
    okButton = new JButton();
    cancelButton = new JButton();

    // The window's close box goes through onCancel, so closing resets the pages just as Cancel
    // does.
    setDefaultCloseOperation( DO_NOTHING_ON_CLOSE );
    addWindowListener( new WindowAdapter() {
      public void windowClosing( WindowEvent evt ) {
        onCancel();
      }
    } );

    tabs.setFont( new Font( "SansSerif", 0, 12 ) );
    getContentPane().add( tabs, BorderLayout.CENTER );

    okButton.setFont( new Font( "SansSerif", 0, 12 ) );
    okButton.setText( "OK" );
    okButton.addActionListener( new ActionListener() {
      public void actionPerformed( ActionEvent evt ) {
        onOk();
      }
    } );
    buttonPanel.add( okButton );

    cancelButton.setFont( new Font( "SansSerif", 0, 12 ) );
    cancelButton.setText( "Cancel" );
    cancelButton.addActionListener( new ActionListener() {
      public void actionPerformed( ActionEvent evt ) {
        onCancel();
      }
    } );
    buttonPanel.add( cancelButton );
    getContentPane().add( buttonPanel, BorderLayout.SOUTH );
  }

  private JTabbedPane tabs;
  private JPanel buttonPanel;
  private JButton okButton;
  private JButton cancelButton;
}
