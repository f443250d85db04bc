package velneto.ReplayUI.E;

import velneto.M.E;
import velneto.ReplayUI.E.A.p;
import velneto.ReplayUI.Util.O;
import velneto.ReplayUI.Util.UIUtils;
import velneto.Scheduler.C;
import velneto.Scheduler.actions.A;
import velneto.Scheduler.queue.D;
import velneto.velneTo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToggleButton;
import javax.swing.ListSelectionModel;

/** G is a component which displays the tasks of a task queue
* in a table, along with buttons to execute, add, edit and remove tasks
* and a toggle to pause or run the scheduler.
**/

public class G extends JPanel implements velneto.Scheduler.queue.C {
  /**
   * These components are created in initComponents, so they stay null until the constructor calls
   * it. Nothing that runs earlier may use them.
   */
  private JButton executeButton;
  private JButton editButton;
  private JTable table;
  private JButton addButton;
  private JPanel headerPanel;
  private JLabel titleLabel;
  private JLabel statusLabel;
  private JScrollPane scrollPane;
  private JButton removeButton;
  private JToggleButton runToggle;
  private JCheckBox detailedLogging;

  //Table model used

  TaskTableModel taskModel = null;

  //Task queue dealt with by this panel

  D queue = null;

  //In case we need to create a user interface for a task

  B taskDialog = null;

  //Vector of the editors created for each of the tasks that have been
  //edited so far.

  Vector editors = new Vector();

  //Configuration options for this panel

  E config = null;
  /**
   * Settings for task editors, taken from the "editors" section of the panel options and passed to
   * each new editor window.
   */
  E editorConfig = null;

  //Table view

  O tableView = null;

  /** Constructs a new G for the specified task queue. **/

  public G(D sched, E parms) {
    //Save the task queue
    queue = sched;

    //Create the table model
    taskModel = new TaskTableModel();

    //Get some parameters
    config = parms;
    // Called before the "editors" section is read, so the actions helper sees the same options
    // object first.
    A.ā(config);
    editorConfig = config.Ć("editors");

    //Attach the queue
    taskModel.setQueue(queue);

    //Initialize the user interface
    initComponents();

    //Configure selection model
    table.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

    //Get the whole table view
    tableView = (O) table;
    // The constructor relies on initComponents having built table as an O. This cast throws
    // ClassCastException if that construction changes.
    tableView.ā(config);
    // Column widths for the two columns of the task table.
    tableView.ā(new int[]{30, 300});

    // The queue listener is added after the table is set up, and the toggle is set right away so
    // it shows the queue state before any event arrives.
    tableView.Ă();

    //Update the run toggle
    queue.Ă(this);
    updateRunButton();
  }

  /** Called to refresh the content of the current panel to
  * reflect a change in the data model.
  **/

  public void ů() {
    //Reset the table
    tableView.ā();

    //Refresh all the task editors
    synchronized (editors) {
      // Holding the editors lock keeps openEditor from adding a window while the list is being
      // walked.
      Enumeration en = editors.elements();
      while (en.hasMoreElements()) {
        TaskEditorWindow wind = (TaskEditorWindow) en.nextElement();
        // Every editor, open or not, is refreshed, since closed editors stay in the vector.
        wind.refresh();
      }
    }
  }


  /** Updates the run toggle when the flag is set and the panel is not visible. **/

  public void Ď(boolean visibleChanged) {
    // Only acts when the flag is set and the panel is hidden; a visible panel is left alone.
    if (!visibleChanged || isVisible()) return;

    //Make sure that Run toggle is laid out properly
    if (queue.Ƿ() != 1) {
      runToggle.setSelected(true); //Paused
      runToggle.setText("Paused");
    }
    else {
      runToggle.setSelected(false); //Not paused
      runToggle.setText("Running");
    }

  }


  /** Retrieves the editor capable of editing the specified task. Can return
  * null if no editor currently allows for the editing for the specified task.
  **/

  private TaskEditorWindow findEditor(C task) {
    //Enumerate through all the editors
    synchronized (editors) {
      Enumeration en = editors.elements();
      while (en.hasMoreElements()) {
        //Get the next editor
        TaskEditorWindow editor = (TaskEditorWindow) en.nextElement();

        //Is this the one, get out
        synchronized (editor) {
          // Tasks are matched by identity, so only the exact task object finds its editor.
          if (editor.getTask() != task) continue;
        }

        // The first match is returned. openEditor keeps at most one editor per non-null task, so
        // there is no second one to find.
        return editor;
      }
      return null;
    }//synchronized
  }


  /** Opens a new or existing editor window for the specified task . Only
  * one editor per task can be opened. **/

  private boolean openEditor(C task) {

    // The whole search-or-create runs under the editors lock, so two calls for the same task
    // cannot both miss and each add a window.
    synchronized (editors) {
      //Is there any editing going on
      TaskEditorWindow editor = null;
      // A null task skips the search and always gets a new editor, so every such call adds another
      // entry to the vector.
      if (task != null) {
        Enumeration en = editors.elements();
        while (en.hasMoreElements()) {
          //Get the next editor
          editor = (TaskEditorWindow) en.nextElement();

          //Is this the one, get out
          synchronized (editor) {
            if (editor.getTask() != task) continue;
            //This is it, show it
            editor.open();
          }

          // An existing editor for this task is shown and no new one is made, so each task has at
          // most one window.
          return true;
        }
      }

      //Open up the editor
      editor = new TaskEditorWindow(queue, editorConfig);
      // The editor is added while the lock is still held and before setTask, so findEditor and ů()
      // can see it at once.
      editors.add(editor);

      //Configure the editor with the task
      editor.setTask(task);


      //Show the editor
      editor.open();

      return true;
    }

  }


  /**
   * A value of 1 from Ƿ() is shown as Running and any other value as Paused. Ď(boolean) uses the
   * same split.
   */
  private void updateRunButton() {
    // The toggle is selected when paused, so its pressed look means paused.
    if (queue.Ƿ() == 1) {
      runToggle.setSelected(false); //Not paused
      runToggle.setText("Running");
    }
    else {
      runToggle.setSelected(true); //Paused
      runToggle.setText("Paused");
    }
  }

  /**  Invoked by the task queue; updates the run toggle. **/

  public void ā(velneto.Scheduler.queue.G syncData) {
    // The argument is ignored. Every notification simply re-reads the queue state.
    updateRunButton();
  }

  /**
   * Lays out a five-column grid: the header in row 0, the table across all five columns in row 1,
   * the four buttons in columns 0 to 3 of row 2, and the logging box in column 4.
   */
  private void initComponents() {
//GEN-BEGIN:initComponents
    java.awt.GridBagConstraints gridBagConstraints;

    scrollPane = new JScrollPane();
    // Built as O because the constructor casts table to that type.
    table = new O();
    removeButton = new JButton();
    executeButton = new JButton();
    editButton = new JButton();
    addButton = new JButton();
    headerPanel = new JPanel();
    titleLabel = new JLabel();
    statusLabel = new JLabel();
    runToggle = new JToggleButton();
    detailedLogging = new JCheckBox();

    setLayout(new java.awt.GridBagLayout());

    // The model must exist before this runs, which is why the constructor creates taskModel first.
    table.setModel(taskModel);
    table.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent evt) {
        onTableClick(evt);
      }
    });

    scrollPane.setViewportView(table);
    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.gridwidth = 5;
    gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
    gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHEAST;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.weighty = 1.0;
    add(scrollPane, gridBagConstraints);

    executeButton.setFont(new java.awt.Font("Dialog", 0, 12));
    executeButton.setText("Execute Task");
    executeButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        onExecuteClick(evt);
      }
    });

    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 2;
    gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
    // Only Execute and the logging box carry horizontal weight, 0.5 each. Extra width is split
    // between the two outer columns, so the middle buttons stay together.
    gridBagConstraints.weightx = 0.5;
    gridBagConstraints.insets = new java.awt.Insets(4, 4, 4, 4);
    add(executeButton, gridBagConstraints);

    addButton.setFont(new java.awt.Font("Dialog", 0, 12));
    addButton.setText("Add Task ...");
    addButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        onAddClick(evt);
      }
    });

    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 2;
    gridBagConstraints.insets = new java.awt.Insets(4, 4, 4, 0);
    add(addButton, gridBagConstraints);

    editButton.setFont(new java.awt.Font("Dialog", 0, 12));
    editButton.setText("Edit Task ...");
    editButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        onEditClick(evt);
      }
    });

    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 2;
    gridBagConstraints.gridy = 2;
    gridBagConstraints.insets = new java.awt.Insets(4, 4, 4, 0);
    add(editButton, gridBagConstraints);

    removeButton.setFont(new java.awt.Font("Dialog", 0, 12));
    removeButton.setText("Remove Task");
    removeButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        onRemoveClick(evt);
      }
    });

    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 3;
    gridBagConstraints.gridy = 2;
    gridBagConstraints.insets = new java.awt.Insets(4, 4, 4, 4);
    add(removeButton, gridBagConstraints);

    headerPanel.setLayout(new java.awt.GridBagLayout());

    titleLabel.setFont(new java.awt.Font("Dialog", 0, 18));
    titleLabel.setText("Scheduled Tasks Manager");
    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
    gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
    gridBagConstraints.weightx = 1.0;
    headerPanel.add(titleLabel, gridBagConstraints);

    statusLabel.setFont(new java.awt.Font("Dialog", 0, 12));
    statusLabel.setText("Scheduler is");
    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
    gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 4);
    headerPanel.add(statusLabel, gridBagConstraints);

    runToggle.setText("Running");
    runToggle.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        onRunToggle(evt);
      }
    });

    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 2;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
    headerPanel.add(runToggle, gridBagConstraints);

    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.gridwidth = 5;
    gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
    gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
    gridBagConstraints.insets = new java.awt.Insets(4, 4, 4, 4);
    add(headerPanel, gridBagConstraints);

    detailedLogging.setFont(new java.awt.Font("SansSerif", 0, 10));
    detailedLogging.setText("Detailed Logging");
    detailedLogging.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        onDetailedLoggingChanged(evt);
      }
    });

    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 4;
    gridBagConstraints.gridy = 2;
    gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
    gridBagConstraints.weightx = 0.5;
    gridBagConstraints.insets = new java.awt.Insets(4, 8, 4, 4);
    add(detailedLogging, gridBagConstraints);

  }//GEN-END:initComponents

  /** User changed the state of the detailed Tasks Execution Log */

  private void onDetailedLoggingChanged(ActionEvent evt) {
    // The call goes through the class D, not the queue field, so it does not depend on which queue
    // this panel shows.
    D.Ě(detailedLogging.isSelected());
  }

  //Invoked whenever the user clicked on the table

  private void onTableClick(MouseEvent evt) {
    // Swing's click count is used here, unlike the timed check in the actions panel.
    if (evt.getClickCount() != 2) return;

    //Are we over a row
    int index = table.getSelectedRow();
    // Table row n is read as queue entry n. This lookup holds only while the table shows tasks in
    // queue order, unsorted and unfiltered.
    if (index == -1) return;

    //Figure out the corresponding task
    C task = queue.ě(index);
    if (task == null) return;

    //Edit the task
    openEditor(task);

  }

  //User clicked on the run/pause button

  private void onRunToggle(ActionEvent evt) {
    //Inverse what is shown
    if (queue.Ƿ() != 1)
      queue.Ĝ(false);
    else
      queue.Ĝ(true);

    // The button is updated right away instead of waiting for the queue event.
    updateRunButton();
  }

  //User clicked on the "Remove Task" button

  private void onRemoveClick(ActionEvent evt) {
    //Is there any task
    if (queue.Ƕ() == 0) return;

    //Figure out which task was picked
    int index = table.getSelectedRow();
    // An empty queue has already returned silently above. Only a non-empty queue with no selection
    // gets this message.
    if (index == -1) {
      JOptionPane.showMessageDialog(this, "You must first select a task before you can remove it", "No Task selected", JOptionPane.PLAIN_MESSAGE);
      return;
    }

    C task = queue.ě(index);
    if (task == null) return;

    //Ask for confirmation
    boolean really = UIUtils.ă(this, "Do you really want to delete the scheduled task \"" + task.getDescription() + "\"?", "Delete scheduled task");
    if (!really) return;

    //Is there an editor opened on this task
    TaskEditorWindow edFound = findEditor(task);
    if (edFound != null) {
      // The editor window is disposed and dropped before the task is removed, so no window edits a
      // deleted task.
      edFound.dispose();
      editors.remove(edFound);
    }

    //Remove the task
    queue.Ć(task);


  }

  //User clicked on the "Edit Task " button

  private void onEditClick(ActionEvent evt) {
    //Is there any task
    if (queue.Ƕ() == 0) return;

    //Figure out which task was picked
    int index = table.getSelectedRow();
    if (index == -1) {
      JOptionPane.showMessageDialog(this, "You must first select an task before you can edit it", "No Task selected", JOptionPane.PLAIN_MESSAGE);
      return;
    }

    C task = queue.ě(index);
    if (task == null) return;

    //Edit it
    openEditor(task);
  }


  //User clicked on the "Add Task" button

  private void onAddClick(ActionEvent evt) {
    //Do we have the task dialog
    if (taskDialog == null) {
      // The add dialog is built once and reused. A dialog still on screen is only brought to the
      // front, so at most one is visible.
      taskDialog = new B();
      taskDialog.ā(queue);
    }
    else if (taskDialog.isVisible()) {
      taskDialog.toFront();
      return;
    }

    //Obtain the editor for the new task
    F task = p.ă();
    // A null editor means no task type was chosen, so the dialog is not shown.
    if (task == null) return;

    taskDialog.ā(task);

    //Display it
    taskDialog.display();

  }


  //User clicked on the "Execute Task" button

  private void onExecuteClick(ActionEvent evt) {
    //Is there any task
    if (queue.Ƕ() == 0) return;

    //Figure out which task was picked
    int index = table.getSelectedRow();
    if (index == -1) {
      JOptionPane.showMessageDialog(this, "You must first select an task before you can execute it", "No Task selected", JOptionPane.PLAIN_MESSAGE);
      return;
    }

    C task = queue.ě(index);
    // The actions are passed to velneTo.ā inside a Runnable named after the task instead of being
    // run directly on the Swing thread. Because task is effectively final, the Runnable can
    // capture it.
    if (task == null) return;

    //Execute this task
    velneTo.ā(new Runnable() { public void run() { task.executeActions(D.Ǵ()); } }, "Execute Event " + task.getDescription());

  }

}
