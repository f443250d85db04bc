package velneto.ReplayUI.E;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Shared steps of the task tests: a store handed to velneTo, the main window's icon, and
 * driving windows and the message boxes they bring up.
 */
public class Gui {

  /** A fresh store (as the program's start opens it) and its "eventUI" section. */
  public static velneto.M.E start( File dir ) throws Exception {
    velneto.M.B store = new velneto.M.B( new File( dir, "VelneTo.xml" ) );
    store.ā( true );
    // Every velneTo field of the store's type is replaced on the singleton, so program code
    // reading it uses this test store.
    Field[] fs = velneto.velneTo.class.getDeclaredFields();
    for ( int i = 0; i < fs.length; i++ )
      if ( fs[i].getType() == velneto.M.B.class ) {
        fs[i].setAccessible( true );
        fs[i].set( velneto.velneTo.getVelneTo(), store );
      }
    velneto.ReplayUI.dvaMainFrame.getRootFrame();   // loads the icons the windows use
    if ( velneto.K.K.Ȫ() == null )                   // the UPnP manager the DVR list listens to, not started
      new velneto.K.K( velneto.velneTo.getVelneTo().Ă() );
    if ( velneto.ReplayGuide.E.Ċ() == null )        // the local guide, whose channels the copy editor lists
      velneto.ReplayGuide.H.ƃ();
    return store.ā( "eventScheduler" ).Ć( "eventUI" );
  }

  public static void edt( Runnable r ) throws Exception {
    SwingUtilities.invokeAndWait( r );
  }

  /** the first component of the type (with the text, if given) under c */
  public static Component find( Container c, Class type, String text ) {
    java.util.Vector all = new java.util.Vector();
    // In a shown container only shown components are collected. In a hidden one, such as an editor
    // outside any window, all of them are.
    collect( c, type, c.isShowing(), all );
    for ( int i = 0; i < all.size(); i++ )
      if ( text == null || text.equals( textOf( (Component) all.elementAt( i ) ) ) )
        return (Component) all.elementAt( i );
    return null;
  }

  static String textOf( Component c ) {
    // Only buttons have text here, so other types match only when no text is asked for.
    if ( c instanceof AbstractButton ) return ( (AbstractButton) c ).getText();
    return null;
  }

  /** presses the button, waiting for what it does */
  public static void click( Container c, String text ) throws Exception {
    final AbstractButton b = (AbstractButton) find( c, AbstractButton.class, text );
    if ( b == null ) throw new AssertionError( "no button " + text );
    // The click returns after the button's listeners have run. A modal box would therefore block
    // it; use clickLater for those.
    edt( new Runnable() { public void run() { b.doClick(); } } );
  }

  /** presses the button without waiting (it brings up a modal box) */
  public static void clickLater( Container c, String text ) {
    final AbstractButton b = (AbstractButton) find( c, AbstractButton.class, text );
    if ( b == null ) throw new AssertionError( "no button " + text );
    SwingUtilities.invokeLater( new Runnable() { public void run() { b.doClick(); } } );
  }

  /** waits for a shown window with the title */
  public static Window window( String title ) throws Exception {
    // The loop tries 100 times at 50 ms apart, about 5 seconds, before failing.
    for ( int t = 0; t < 100; t++ ) {
      Window[] ws = Window.getWindows();
      for ( int i = 0; i < ws.length; i++ )
        if ( ws[i].isShowing() && ( title == null ? ws[i] instanceof JDialog
             : title.equals( ws[i] instanceof Frame ? ( (Frame) ws[i] ).getTitle() : ( (JDialog) ws[i] ).getTitle() ) ) )
          return ws[i];
      Thread.sleep( 50 );
    }
    throw new AssertionError( "no window " + title );
  }

  /** waits for a message box, picks the choice (for a list box) and presses the button;
   *  returns the box's message */
  public static String answer( final String choice, String button ) throws Exception {
    JDialog d = (JDialog) window( null );
    final JOptionPane pane = (JOptionPane) find( d.getContentPane(), JOptionPane.class, null );
    if ( choice != null ) {
      final JComboBox box = (JComboBox) find( pane, JComboBox.class, null );
      edt( new Runnable() { public void run() { box.setSelectedItem( choice ); } } );
    }
    // The message is read before the button is pressed, while the box is still open.
    String message = String.valueOf( pane.getMessage() );
    click( pane, button );
    // The loop waits up to 100 × 20 ms, about 2 seconds, for the box to close.
    for ( int t = 0; t < 100 && d.isShowing(); t++ ) Thread.sleep( 20 );
    return message;
  }

  public static void type( Container c, int index, final String text ) throws Exception {
    final JTextField f = (JTextField) nth( c, JTextField.class, index );
    edt( new Runnable() { public void run() { f.setText( text ); } } );
  }

  /** the index-th component of the type under c (depth first) */
  public static Component nth( Container c, Class type, int index ) {
    java.util.Vector all = new java.util.Vector();
    collect( c, type, c.isShowing(), all );
    // This throws ArrayIndexOutOfBoundsException when there are fewer than index + 1 matches.
    return (Component) all.elementAt( index );
  }

  //  in a shown window only the shown components count (the current card of a wizard)
  static void collect( Container c, Class type, boolean shown, java.util.Vector all ) {
    Component[] cs = c.getComponents();
    for ( int i = 0; i < cs.length; i++ ) {
      // Skipping a hidden component also skips everything inside it.
      if ( shown && !cs[i].isShowing() ) continue;
      if ( type.isInstance( cs[i] ) ) all.add( cs[i] );
      if ( cs[i] instanceof Container ) collect( (Container) cs[i], type, shown, all );
    }
  }

  public static Object field( Object o, String name ) throws Exception {
    Class c = o.getClass();
    while ( true ) {
      try {
        Field f = c.getDeclaredField( name );
        f.setAccessible( true );
        return f.get( o );
      }
      catch ( NoSuchFieldException e ) {
        // The lookup walks up the superclasses and rethrows once none is left.
        if ( ( c = c.getSuperclass() ) == null ) throw e;
      }
    }
  }

  /** lets the queue's listeners and the table updates they post finish */
  public static void settle() throws Exception {
    Thread.sleep( 200 );
    // The empty task runs only after everything already queued on the event thread.
    edt( new Runnable() { public void run() {} } );
  }

  /** waits until the condition holds; one that throws (a table being refilled) does not hold yet */
  public interface Cond { boolean holds() throws Exception; }

  public static void await( Cond c ) throws Exception {
    // The loop tries 200 times at 25 ms apart, about 5 seconds. Only RuntimeExceptions count as
    // "not yet"; checked exceptions propagate.
    for ( int t = 0; t < 200; t++ ) {
      try {
        if ( c.holds() ) return;
      }
      catch ( RuntimeException e ) {
      }
      Thread.sleep( 25 );
    }
    throw new AssertionError( "condition not met" );
  }
}
