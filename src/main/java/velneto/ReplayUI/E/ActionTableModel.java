/*
 * Keeps a three-column table (enabled flag, action class, description) in step with a scheduler's
 * actions: setScheduler moves listener registration and calls reload, which clears the rows and
 * rebuilds one row per action through toRow, and events with codes 4, 5 or 6 trigger the same full
 * reload.
 */
package velneto.ReplayUI.E;

import velneto.ReplayUI.Util.V;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Table model listing the actions of a {@link velneto.Scheduler.C}.
 */
public class ActionTableModel extends V implements velneto.Scheduler.A {

  private velneto.Scheduler.C scheduler = null;

  ActionTableModel() {
    super(new String[]{ "Enabled", "Action Type", "Action Description" },
          new Class[]{ Boolean.class, String.class, String.class });
  }

  private void reload() {
    // With zero old rows no delete event is fired, since the range 0 to -1 would be empty.
    int oldSize = ĺ.size();
    if (oldSize>0) {
      ĺ.removeAllElements();
      fireTableRowsDeleted(0, oldSize - 1);
    }
    Enumeration actions = scheduler.getActions().elements();
    while (actions.hasMoreElements()) {
      velneto.Scheduler.D action = (velneto.Scheduler.D) actions.nextElement();
      ā(action);
    } // wend
    int newSize = ĺ.size();
    if (newSize>0)
      fireTableRowsInserted(0, newSize - 1);
  }

  public void setScheduler(velneto.Scheduler.C sched) {
    // The previous scheduler is unregistered first, and sched must be non-null because addListener
    // is called on it.
    if (scheduler!=null)
      scheduler.removeListener(this);
    scheduler = sched;
    scheduler.addListener(this);
    reload();
  }

  public void ā(velneto.Scheduler.E ev) {
    // Any other event code leaves the table untouched.
    switch (ev.Ă()) {
      case 4:
        reload();
        break;
      case 5:
        reload();
        break;
      case 6:
        reload();
        break;
    }
  }

  public void ā(velneto.Scheduler.D node) {
    ā(toRow(node));
  }

  public void updateRow(int row) {
    // Relies on row numbers matching the scheduler's action indices, as laid out by reload's
    // in-order rebuild.
    ā(row, toRow(scheduler.getAction(row)));
  }

  protected Vector toRow(velneto.Scheduler.D node) {
    Vector row;
    // A null action yields a null row instead of a placeholder.
    if (node==null) {
      row = null;
    }
    else {
      row = new Vector(3);
      row.add( new Boolean(node.isEnabled()) );
      row.add( node.getActionClass() );
      row.add( node.getDescription() );
    }
    return row;
  }

}
