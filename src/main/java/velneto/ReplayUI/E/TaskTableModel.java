package velneto.ReplayUI.E;

import velneto.ReplayUI.Util.V;

import java.util.Enumeration;
import java.util.Vector;

/**
 * This is a custom table model that is used to list scheduled tasks
 * along with whether they're enabled for easy viewing/access by the
 * user.  This class is designed to listen to the scheduler queue 
 * and be able to easily map scheduled events to rows of data.
 */
public class TaskTableModel extends V implements velneto.Scheduler.queue.C 
{
  /**
   * This is our actual event queue who we will use to populate task
   * rows for the table.
   */
  private velneto.Scheduler.queue.D queue = null;

  // Column classes, looked up on first use
  static Class booleanClass;
  /**
   * The two column classes are static, so they are looked up once and shared by every instance of
   * the model.
   */
  static Class stringClass;
  
  /**
   * Creates a new scheduled task table model, setting
   * up all needed column headers and so on.
   */
  TaskTableModel( )
  {
    // A try/catch cannot appear inside a super() argument list, so loadClass turns the checked
    // ClassNotFoundException into an error instead.
    super(
      new String[] { "Enabled", "Task Description" },
      new Class[] { 
        (booleanClass==null) ? 
          booleanClass = loadClass("java.lang.Boolean") : booleanClass, 
        (stringClass==null) ?
          stringClass = loadClass("java.lang.String") : stringClass 
      }
    );
  }

  /** 
   * Causes all tasks to be completely reloaded into the model from 
   * the queue currently assigned.  This is done so that
   * tasks that are out of order sorted by time can be placed in their
   * correct position on the list, as well as deleted rows removed from
   * the table.
   */
  private void reloadRows( )
  {
    // The deletion is fired before the rows are re-added, and only when there were rows, because
    // an empty table would give the invalid range 0 to -1.
    int oldSize = ĺ.size( );
    if (oldSize>0) {
      // clear all existing rows
      ĺ.removeAllElements( );
      // fire a deletion event so that it re-evaluates itself!
      fireTableRowsDeleted(0, oldSize-1);
    }
    
    // re-populate the rows
    Enumeration events = queue.ǹ( );
    // The queue must already be assigned through setQueue(q), or this line throws a NullPointerException.
    // Rows are added in the queue's enumeration order.
    while (events.hasMoreElements( )) {
      // Every element the queue enumerates must be a velneto.Scheduler.C, or this cast throws
      // ClassCastException.
      velneto.Scheduler.C event = (velneto.Scheduler.C)events.nextElement( );
      Ą(event);
    }
    int newSize = ĺ.size( );
    // One insertion event covers all new rows. For example, three queued tasks give rows 0 to 2.
    if (newSize>0) {
      // fire an insertion event so the table knows to re-evaluate
      // since we've added rows
      fireTableRowsInserted(0, newSize-1);
    }
  }
  
  /**
   * Allows us to set the actual schedule queue we want to use
   * for populating our list.  Registers this model as a listener
   * and reloads the rows.
   * @param q The actual schedule queue we want to use for populating
   * our list.
   */
  public void setQueue( velneto.Scheduler.queue.D q )
  {
    // Each call registers this model with the queue given. A queue set earlier is not unregistered
    // here, and a null queue throws NullPointerException on the next line.
    queue = q;
    queue.Ă(this);
    // Rows are loaded after registering, so the table starts with the queue's current contents.
    reloadRows( );
  }
  
  /**
   * Called when the Task Queue fires an event to indicate that something
   * in the queue has been changed.  In our case, this merely means that 
   * our model should update itself to reflect the current state of the 
   * queue.
   * @param event Task Queue event that's fired.
   */
  public void ā( velneto.Scheduler.queue.G event )
  {
    // All three event kinds rebuild the whole table. Any other event code is ignored.
    switch (event.Ă( ))
    {
      case 1:
        reloadRows( );
        break;
        
      case 2:
        reloadRows( );
        break;
        
      case 3:
        reloadRows( );
        break;
    }
  }
  
  /**
   * Adds the specified task to the end of our list.
   * @param task Event to add to the end of our list.
   */
  public void Ą(velneto.Scheduler.C task )
  {
    Vector row = ă(task);
    ā( row );
  }
    
  /**
   * This method tells the model that the task at the specified
   * index has changed so that its row is rebuilt from the queue.
   * @param index Index of the task we want to update.
   */
  public void Đ( int index )
  {
    // This assumes the row index equals the queue index, which holds because reloadRows adds rows
    // in queue order.
    velneto.Scheduler.C task = queue.ě(index);
    Vector row = ă(task);
    ā( index, row );
  }
  
  /**
   * Converts the task specified into a row of data that can be used by 
   * our model.
   * @param task Task to convert into a row of information.
   */
  protected Vector ă( velneto.Scheduler.C task )
  {
    // A null task yields a null row, and that null is passed on as it is.
    if (task==null) return( null );
    // Capacity 2, one slot per column.
    Vector row = new Vector(2);
    
    // The value order must match the column classes: Boolean first, then String.
    row.add( new Boolean(task.isEnabled( )) );
    row.add( task.getDescription( ) );
    
    return( row );
  }
  
  /**
   * Dynamically loads the class file specified.  In the event that
   * the class can't be found a NoClassDefFoundError is thrown
   * immediately.
   * @param className Name of the class which should be loaded.
   */
  static Class loadClass( String className )
  {
    try {
      // Both names the constructor passes are core classes, so those two lookups do not reach the
      // catch.
      return( Class.forName(className) );
    }
    catch (ClassNotFoundException cne) {
      // Only the message of the ClassNotFoundException is kept. It is not attached as the cause.
      throw( new NoClassDefFoundError(cne.getMessage()) );
    }
  }
}
