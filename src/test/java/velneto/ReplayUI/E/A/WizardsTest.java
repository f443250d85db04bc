/*
 * Drives each new-task wizard through its pages the way a user would, then checks the task that
 * lands in the queue. setUp gives every test a new D and a new B window bound to it. A test then
 * opens a wizard at a chosen step, types into fields and clicks buttons by label. finish() presses
 * Finish, waits until the queue holds exactly one task, and runs that task's actions with false.
 * tearDown disposes every open window so that dialogs left by one test cannot answer clicks in the
 * next.
 */
package velneto.ReplayUI.E.A;

import static org.junit.Assert.*;

import velneto.ReplayUI.E.B;
import velneto.ReplayUI.E.F;
import velneto.ReplayUI.E.Gui;
import velneto.Scheduler.C;
import velneto.Scheduler.actions.copyShowAction;
import velneto.Scheduler.actions.deleteShowAction;
import velneto.Scheduler.actions.exportShowAction;
import velneto.Scheduler.queue.D;
import velneto.Scheduler.queue.schdEvent;

import java.awt.Window;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The new-task wizards in their window, stepped through their pages to a task in the queue.
 */
public class WizardsTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  D queue;
  B window;

  @Before
  public void setUp() throws Exception {
    velneto.Scheduler.actions.A.ā( Gui.start( tmp.getRoot() ) );
    queue = new D();
    // The window is created and given the queue in one block, so every test starts with a window
    // tied to its own empty queue.
    Gui.edt( () -> { window = new B(); window.ā( queue ); } );
  }

  @After
  public void tearDown() throws Exception {
    Gui.edt( () -> { for ( Window w : Window.getWindows() ) w.dispose(); } );
  }

  /** opens the wizard at the step, as the Tasks tab (step 0) and the explorer menus (step 1) do */
  Window open( final F wizard, final int step ) throws Exception {
    Gui.edt( () -> { window.ā( wizard ); window.ā( step ); } );
    return window;
  }

  C finish() throws Exception {
    Gui.click( window, "Finish" );
    // The hidden-window check runs only after the task has arrived. Because the queue starts
    // empty, index 0 is the task this wizard made.
    Gui.await( () -> queue.Ƕ() == 1 );
    assertFalse( window.isVisible() );
    C task = queue.ě( 0 );
    task.executeActions( false );
    return task;
  }

  @Test
  public void exportNewShows() throws Exception {
    // Pages in order: task name, the power-off checkbox, a 120 repeat interval under Run Every,
    // the show name, then the export directory. The last assertions check that each entry ends up
    // in the export action.
    Window w = open( p.ā( "Export New Shows" ), 0 );
    Gui.type( w, 0, "Export Simpsons" );
    Gui.click( w, "Next >" );
    Gui.click( w, "Turn DVR Off Before Exporting?" );
    Gui.click( w, "Next >" );
    Gui.click( w, "Run Every" );
    Gui.type( w, 0, "120" );
    Gui.click( w, "Next >" );
    Gui.type( w, 0, "Simpsons" );
    Gui.click( w, "Next >" );
    Gui.type( w, 0, tmp.getRoot().getPath() );
    Gui.click( w, "Next >" );
    C task = finish();
    assertEquals( "Export Simpsons", task.getDescription() );
    assertEquals( 120, task.getPeriodicInterval() );
    exportShowAction export = (exportShowAction) task.getAction( 0 );
    assertEquals( "", export.ň );
    assertTrue( export.Ŕ );
    assertEquals( "Simpsons", export.œ );
    assertEquals( tmp.getRoot().getPath(), export.Œ );
    assertTrue( export.ŕ );
  }

  @Test
  public void deleteShows() throws Exception {
    Window w = open( p.ā( "Delete Shows" ), 0 );
    Gui.type( w, 0, "Delete old news" );
    Gui.click( w, "Next >" );
    Gui.click( w, "Next >" );
    Gui.click( w, "Next >" );
    Gui.type( w, 0, "News" );
    Gui.click( w, "Next >" );
    // Worked case: 400 is outside the 0 to 365 range named in the message, so Finish shows the
    // message and creates no task. Retyping 30 lets finish() succeed. The result is a one-off
    // task, with a start time and an interval of 0.
    Gui.type( w, 0, "400" );
    // clickLater and Gui.answer are used together here, as everywhere a message dialog is
    // expected, so the test can press OK on the message.
    Gui.clickLater( w, "Finish" );
    assertEquals( "You need to choose a number of days between 0 and 365", Gui.answer( null, "OK" ) );
    Gui.type( w, 0, "30" );
    C task = finish();
    deleteShowAction delete = (deleteShowAction) task.getAction( 0 );
    assertEquals( "News", delete.š );
    assertEquals( 30, delete.Ũ );
    assertNotNull( task.getStartTime() );
    assertEquals( 0, task.getPeriodicInterval() );
  }

  @Test
  public void deleteShowsAtADailyTimeUnderASpanishLocale() throws Exception {
    java.util.Locale saved = java.util.Locale.getDefault();
    // The default locale is global to the JVM, so it is restored in finally for the tests that run
    // after this one.
    java.util.Locale.setDefault( new java.util.Locale( "es", "ES" ) );
    try {
      Window w = open( p.ā( "Delete Shows" ), 0 );
      Gui.type( w, 0, "Delete old news" );
      Gui.click( w, "Next >" );
      Gui.click( w, "Next >" );
      // the time page keeps its default daily 6:30 AM
      Gui.clickLater( w, "Next >" );
      // The test passes only if the time page accepts its default under this locale and the wizard
      // moves on to step 3.
      Gui.await( () -> window.getWizard().Ċ() == 3 );
    }
    finally {
      java.util.Locale.setDefault( saved );
    }
  }

  @Test
  public void copyNewShowsFromTheExplorer() throws Exception {
    F wizard = p.ā( "Copy New Shows" );
    Gui.edt( () -> window.ā( wizard ) );
    schdEvent event = new schdEvent();
    copyShowAction action = new copyShowAction();
    event.addAction( action );
    event.setDescription( "Copy new episodes of Simpsons" );
    action.Ľ = "Simpsons";
    action.ĳ = "All ReplayTVs";
    // The wizard is loaded with a ready event and set to start at step 1, which skips the naming
    // page.
    wizard.ā( event );
    wizard.ā( true );
    Gui.edt( () -> window.ā( 1 ) );
    assertEquals( 1, wizard.Ċ() );
    C task = finish();
    // The same event object must come back as the task, and the value the test put in ĳ is
    // expected to be cleared to "".
    assertSame( event, task );
    assertEquals( "", action.ĳ );
  }

  @Test
  public void taskMustBeNamedFirst() throws Exception {
    Window w = open( p.ā( "Execute Command" ), 0 );
    // At step 0, before a name is typed, ā() must be false. It turns true once the named task
    // reaches step 1.
    assertFalse( ( (F) window.getWizard() ).ā() );
    Gui.clickLater( w, "Next >" );
    assertTrue( Gui.answer( null, "OK" ).startsWith( "You really need to give this task a name" ) );
    assertEquals( 0, window.getWizard().Ċ() );
    Gui.type( w, 0, "Named" );
    Gui.click( w, "Next >" );
    assertEquals( 1, window.getWizard().Ċ() );
    assertTrue( window.getWizard().ā() );
    Gui.clickLater( w, "Finish" );
    assertEquals( "You must supply a valid command/program to execute", Gui.answer( null, "OK" ) );
    // The refused Finish must leave the queue empty.
    assertEquals( 0, queue.Ƕ() );
  }

  @Test
  public void exportWizardOnAnExistingTaskKeepsItsShowsAndChannel() throws Exception {
    F wizard = p.ā( "Export New Shows" );
    Gui.edt( () -> window.ā( wizard ) );
    schdEvent event = new schdEvent();
    // The factory name "Export Show" is expected to return an exportShowAction, because the result
    // is cast to that type.
    exportShowAction action = (exportShowAction) velneto.Scheduler.actions.A.Ă( "Export Show" );
    event.addAction( action );
    event.setDescription( "Export Simpsons" );
    action.œ = "Simpsons";
    action.Ō = "Cartoons";
    action.Œ = tmp.getRoot().getPath();
    wizard.ā( event );
    // Starting at step 3 on an existing task, two Next clicks and Finish must leave the show name
    // and channel already in the action unchanged.
    Gui.edt( () -> window.ā( 3 ) );
    Gui.click( window, "Next >" );
    Gui.click( window, "Next >" );
    assertSame( event, finish() );
    assertEquals( "Simpsons", action.œ );
    assertEquals( "Cartoons", action.Ō );
  }
}
