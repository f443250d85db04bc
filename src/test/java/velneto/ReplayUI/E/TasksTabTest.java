/*
 * Builds the Tasks panel in a real frame over a fresh task queue and drives it with the Gui
 * helpers. It adds, edits, runs, pauses and removes tasks, and edits a task's schedule and actions
 * through the dialogs those buttons open. setUp gives each test a new store, queue and panel, and
 * reaches the panel's table through reflection. tearDown disposes every window so no leftover
 * dialog catches the next test's clicks. Buttons that open modal boxes are pressed with clickLater
 * and then answered from the test thread.
 */
package velneto.ReplayUI.E;

import static org.junit.Assert.*;

import velneto.Scheduler.actions.executeCommandAction;
import velneto.Scheduler.queue.D;
import velneto.Scheduler.queue.schdEvent;

import java.awt.Window;
import java.io.File;
import java.util.Calendar;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToggleButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The Tasks tab as the main window builds it: the task list and its buttons, the task editor
 * with its actions, and the Execute Command wizard behind Add Task.
 */
public class TasksTabTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  D queue;
  G panel;
  JTable table;

  @Before
  public void setUp() throws Exception {
    // Gui.start installs a new store in the test's temporary folder and returns its settings
    // section that the panel is built with.
    final velneto.M.E settings = Gui.start( tmp.getRoot() );
    queue = new D();
    Gui.edt( () -> {
      panel = new G( queue, settings );
      panel.Ď( true );
      JFrame frame = new JFrame( "Tasks" );
      frame.getContentPane().add( panel );
      frame.pack();
      frame.setVisible( true );
    } );
    // The table is read by reflection from the panel's field named table; later asserts read rows
    // and cells from it.
    table = (JTable) Gui.field( panel, "table" );
  }

  @After
  public void tearDown() throws Exception {
    Gui.edt( () -> { for ( Window w : Window.getWindows() ) w.dispose(); } );
    // Called after the windows are disposed, with false, on the queue class itself, so the next
    // test starts from the same class-wide state.
    D.Ě( false );
  }

  /** a queued task whose one action touches the file */
  schdEvent touchTask( File f ) throws Exception {
    schdEvent task = new schdEvent();
    task.setDescription( "Touch" );
    task.setPeriodicInterval( 60 );
    executeCommandAction touch = new executeCommandAction();
    touch.setDescription( "Touch" );
    touch.Ś = "touch " + f.getPath();
    touch.ś = true;
    task.addAction( touch );
    queue.ć( task );
    // Blocks until the queued task appears as the table's single row, so callers can select row 0
    // right away.
    Gui.await( () -> table.getRowCount() == 1 );
    return task;
  }

  void select( final JTable t, final int row ) throws Exception {
    // settle lets pending table refills finish first; selecting before a refill would leave the
    // row selected in a table about to be rebuilt.
    Gui.settle();
    Gui.edt( () -> t.setRowSelectionInterval( row, row ) );
  }

  void set( Object form, String name, final String text ) throws Exception {
    final JTextField f = (JTextField) Gui.field( form, name );
    Gui.edt( () -> f.setText( text ) );
  }

  void press( Object form, String name ) throws Exception {
    final AbstractButton b = (AbstractButton) Gui.field( form, name );
    Gui.edt( () -> b.doClick() );
  }

  @Test
  public void addEditDisableAndRemoveTask() throws Exception {
    final File f = new File( tmp.getRoot(), "touched" );
    // The button opens a modal type chooser; clickLater keeps the test thread free to answer it
    // with Execute Command.
    Gui.clickLater( panel, "Add Task ..." );
    Gui.answer( "Execute Command", "OK" );
    Window wizard = Gui.window( "Execute Command" );
    Gui.type( wizard, 0, "Touch file" );
    // Each page of the wizard has one shown text field, so index 0 always addresses the current
    // page's field: description, then command, then the interval after Run Every.
    Gui.click( wizard, "Next >" );
    Gui.type( wizard, 0, "touch " + f.getPath() );
    Gui.click( wizard, "Next >" );
    Gui.click( wizard, "Run Every" );
    Gui.type( wizard, 0, "30" );
    Gui.click( wizard, "Finish" );
    Gui.await( () -> table.getRowCount() == 1 );
    assertEquals( "Touch file", table.getValueAt( 0, 1 ) );
    velneto.Scheduler.C task = queue.ě( 0 );
    assertEquals( 30, task.getPeriodicInterval() );
    // Runs the task's actions at once rather than waiting 30 for the schedule; the file appearing
    // proves the typed command was stored.
    task.executeActions( false );
    Gui.await( () -> f.exists() );

    select( table, 0 );
    Gui.click( panel, "Edit Task ..." );
    Window editor = Gui.window( "Edit Scheduled Task" );
    H form = (H) Gui.field( editor, "editorPanel" );
    set( form, "descriptionField", "Touch the file" );
    // The task starts enabled, so one press unchecks it; after Save the model and the table's
    // first column both read false.
    press( form, "enabledCheck" );
    Gui.click( editor, "Save" );
    assertFalse( task.isEnabled() );
    Gui.await( () -> "Touch the file".equals( table.getValueAt( 0, 1 ) ) );
    assertEquals( Boolean.FALSE, table.getValueAt( 0, 0 ) );

    select( table, 0 );
    Gui.clickLater( panel, "Remove Task" );
    // Remove Task asks for confirmation; answering Yes is what lets the queue and the table both
    // empty.
    Gui.answer( null, "Yes" );
    Gui.await( () -> queue.Ƕ() == 0 && table.getRowCount() == 0 );
  }

  @Test
  public void executeTaskRunsItNow() throws Exception {
    File f = new File( tmp.getRoot(), "now" );
    touchTask( f );
    select( table, 0 );
    Gui.click( panel, "Execute Task" );
    Gui.await( () -> f.exists() );
  }

  @Test
  public void pauseAndResume() throws Exception {
    JToggleButton toggle = (JToggleButton) Gui.find( panel, JToggleButton.class, null );
    // The toggle's starting label is not fixed here, so it is read and pressed by that label;
    // afterwards the labels Running and Paused track the queue state.
    Gui.click( panel, toggle.getText() );
    assertEquals( D.STATE_RUNNING, queue.Ƿ() );
    assertEquals( "Running", toggle.getText() );
    Gui.click( panel, "Running" );
    assertEquals( D.STATE_PAUSED, queue.Ƿ() );
    assertEquals( "Paused", toggle.getText() );
  }

  @Test
  public void detailedLoggingSwitch() throws Exception {
    // Each press flips the class-wide logging flag, and the test ends with it back off.
    Gui.click( panel, "Detailed Logging" );
    assertTrue( D.Ǵ() );
    Gui.click( panel, "Detailed Logging" );
    assertFalse( D.Ǵ() );
  }

  @Test
  public void editorSetsScheduleAndActions() throws Exception {
    schdEvent task = touchTask( new File( tmp.getRoot(), "x" ) );
    select( table, 0 );
    Gui.click( panel, "Edit Task ..." );
    Window editor = Gui.window( "Edit Scheduled Task" );
    H form = (H) Gui.field( editor, "editorPanel" );

    press( form, "runOnlyFromDateRadio" );
    set( form, "startDateField", "01/01/2027" );
    set( form, "endDateField", "03/31/2027" );
    press( form, "runOnlyAtRadio" );
    set( form, "singleTimeField", "09:15 PM" );
    press( form, "sundayCheck" );
    press( form, "saturdayCheck" );
    press( form, "runOnlyOnDayRadio" );
    final JComboBox day = (JComboBox) Gui.field( form, "dayCombo" );
    // Index 14 is the combo's fifteenth entry, which the asserts below read back as day 15 for
    // both the start and the end day of the month.
    Gui.edt( () -> day.setSelectedIndex( 14 ) );
    press( form, "runOnlyDuringRadio" );
    final JComboBox month = (JComboBox) Gui.field( form, "monthCombo" );
    Gui.edt( () -> month.setSelectedIndex( 5 ) );
    set( form, "periodicField", "45" );

    //  an action added, edited and removed through its editor; a blank command is refused
    E actions = (E) Gui.field( form, "ć" );
    // Adding an action through its own editor: saving with only a description is refused with a
    // message, and the action count stays at the 1 from touchTask.
    Gui.clickLater( actions, "Add Action..." );
    Gui.answer( "Execute Command", "OK" );
    Window actionWindow = Gui.window( "New Scheduled Execute Command Action" );
    Object commandEditor = Gui.field( actionWindow, "actionPanel" );
    set( commandEditor, "descriptionField", "Echo" );
    Gui.clickLater( actionWindow, "Save" );
    assertEquals( "You must supply a valid command/program to execute", Gui.answer( null, "OK" ) );
    assertEquals( 1, task.getActionCount() );
    set( commandEditor, "commandField", "echo hi" );
    Gui.click( actionWindow, "Save" );
    assertEquals( 2, task.getActionCount() );
    assertEquals( "echo hi", ( (executeCommandAction) task.getAction( 1 ) ).Ś );

    JTable actionTable = actions.table;
    Gui.await( () -> actionTable.getRowCount() == 2 );
    select( actionTable, 1 );
    Gui.click( actions, "Edit Action..." );
    Gui.window( "Edit Scheduled Execute Command Action" );
    // The edit dialog is looked up again through actionWindow's panel field; the asserts that
    // follow expect that panel to carry the edited command into action 1.
    commandEditor = Gui.field( actionWindow, "actionPanel" );
    set( commandEditor, "commandField", "echo bye" );
    Gui.click( actionWindow, "Save" );
    assertEquals( "echo bye", ( (executeCommandAction) task.getAction( 1 ) ).Ś );

    select( actionTable, 1 );
    Gui.clickLater( actions, "Remove Action" );
    Gui.answer( null, "Yes" );
    Gui.await( () -> task.getActionCount() == 1 );

    Gui.click( editor, "Save" );
    Calendar c = Calendar.getInstance();
    c.setTime( task.getStartDate() );
    // Packs year, month and day into one number so a single comparison checks the typed start
    // date; Calendar.MONTH counts from 0, hence the +1.
    assertEquals( 2027 * 10000 + 101, c.get( Calendar.YEAR ) * 10000 + ( c.get( Calendar.MONTH ) + 1 ) * 100 + c.get( Calendar.DAY_OF_MONTH ) );
    c.setTime( task.getEndDate() );
    assertEquals( 331, ( c.get( Calendar.MONTH ) + 1 ) * 100 + c.get( Calendar.DAY_OF_MONTH ) );
    c.setTime( task.getStartTime() );
    // 09:15 PM is 21 hours and 15 minutes, so the time read back must equal 21 * 60 + 15 = 1275
    // minutes.
    assertEquals( 21 * 60 + 15, c.get( Calendar.HOUR_OF_DAY ) * 60 + c.get( Calendar.MINUTE ) );
    // The day mask expected after one press each on the Sunday and Saturday boxes.
    assertEquals( 0x3E, task.getDaysOfWeek() );
    assertEquals( 15, task.getStartDayOfMonth() );
    assertEquals( 15, task.getEndDayOfMonth() );
    assertEquals( 6, task.getStartMonth() );
    assertEquals( 45, task.getPeriodicInterval() );
  }
}
