package velneto.ReplayUI.G;

import static org.junit.Assert.*;

import velneto.velneTo;

import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Shared steps of the settings page tests: a started VelneTo with a fresh store, the page's
 * widgets by field name, and the message boxes the pages bring up.
 */
public class Pages {

  /**
   * The data folder start() gets back from Hub.start. Each call replaces it, and every test class
   * in the JVM reads the same static field.
   */
  static File dir;

  static void start() throws Exception {
    dir = velneto.Hub.start( "127.0.0.1" );
  }

  //  opens the main window on the store, as the program's start does when not headless
  //  (saving the TV guide page shows or hides its tabs)
  static void startWindow() throws Exception {
    start();
    ( (velneto.ReplayUI.dvaMainFrame) velneto.ReplayUI.dvaMainFrame.getRootFrame() ).startInterface( velneTo.getVelneTo().ċ() );
  }

  //  hands the storage menu to the mount menu, as the main window does at start
  //  (saving the paths page refreshes it; ā(JMenu) is package-private)
  static javax.swing.JMenu mountMenu() throws Exception {
    javax.swing.JMenu menu = new javax.swing.JMenu();
    java.lang.reflect.Method setMenu = velneto.ReplayUI.M.class.getDeclaredMethod( "ā", javax.swing.JMenu.class );
    setMenu.setAccessible( true );
    setMenu.invoke( velneto.ReplayUI.M.Ă(), menu );
    return menu;
  }

  //  builds the page and shows the stored values, as K does
  static E open( E page ) {
    page.build();
    page.Ă();
    page.loadSettings();
    return page;
  }

  //  the message the page refuses its input with, or null
  static String refused( E page ) {
    try {
      page.validateSettings();
      return null;
    }
    catch ( M e ) {
      return e.getMessage();
    }
  }

  /**
   * Walks up the superclass chain because getDeclaredField only sees a class's own fields, and a
   * widget may be declared in a page's superclass. Once the chain passes Object, the
   * NoSuchFieldException is rethrown.
   */
  static Object field( Object o, String name ) throws Exception {
    Class c = o.getClass();
    while ( true ) {
      try {
        Field f = c.getDeclaredField( name );
        f.setAccessible( true );
        return f.get( o );
      }
      catch ( NoSuchFieldException e ) {
        if ( ( c = c.getSuperclass() ) == null ) throw e;
      }
    }
  }

  /**
   * The cast throws ClassCastException if the named field is not a JTextField. The button helpers
   * below expect an AbstractButton in the same way.
   */
  static String text( Object page, String name ) throws Exception {
    return ( (JTextField) field( page, name ) ).getText();
  }

  static void set( Object page, String name, String text ) throws Exception {
    ( (JTextField) field( page, name ) ).setText( text );
  }

  static void tick( Object page, String name, boolean on ) throws Exception {
    ( (AbstractButton) field( page, name ) ).setSelected( on );
  }

  static boolean ticked( Object page, String name ) throws Exception {
    return ( (AbstractButton) field( page, name ) ).isSelected();
  }

  //  clicks a button later on the event thread (it may open a modal dialog)
  static void click( final Object page, final String name ) throws Exception {
    final AbstractButton b = (AbstractButton) field( page, name );
    // With invokeAndWait the test thread would block until a modal dialog from doClick closed, and
    // then it could not close that dialog itself.
    SwingUtilities.invokeLater( new Runnable() {
      public void run() {
        b.doClick();
      }
    } );
  }

  //  waits for a shown dialog with this title
  public static JDialog titled( String title ) throws Exception {
    // Checks 200 times, 50 ms apart, so a dialog gets about 10 seconds to show before the test
    // fails.
    for ( int n = 0; n < 200; n++ ) {
      Window[] all = Window.getWindows();
      for ( int i = 0; i < all.length; i++ )
        if ( all[i].isShowing() && all[i] instanceof JDialog && title.equals( ( (JDialog) all[i] ).getTitle() ) ) {
          //  the window's shown event, on which a JOptionPane clears its value, comes a little
          //  later; once the event thread has run it, a value set or a close holds
          Thread.sleep( 200 );
          SwingUtilities.invokeAndWait( new Runnable() { public void run() { } } );
          return (JDialog) all[i];
        }
      Thread.sleep( 50 );
    }
    fail( "no dialog " + title );
    // This line is never reached, because fail throws AssertionError. Java still needs a return
    // here.
    return null;
  }

  //  waits for a shown window of this class
  static Window showing( Class type ) throws Exception {
    for ( int n = 0; n < 200; n++ ) {
      Window[] all = Window.getWindows();
      for ( int i = 0; i < all.length; i++ )
        if ( type.isInstance( all[i] ) && all[i].isShowing() )
          return all[i];
      Thread.sleep( 50 );
    }
    fail( "no " + type.getName() + " shown" );
    return null;
  }

  //  closes the message box with this title once it shows, from another thread
  static Thread dismiss( final String title ) {
    // Errors, including the AssertionError from titled when no box shows, are swallowed. A missing
    // box does not fail the test here, so the caller's own assertions decide.
    Thread t = new Thread() {
      public void run() {
        try {
          titled( title ).dispose();
        }
        catch ( Throwable e ) {
        }
      }
    };
    // A daemon, so a thread still waiting for a box never keeps the JVM alive.
    t.setDaemon( true );
    t.start();
    return t;
  }
}
