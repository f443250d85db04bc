package velneto.ReplayUI.E;

import velneto.M.E;
import velneto.Scheduler.C;
import velneto.Scheduler.queue.D;

import javax.swing.JPanel;

/** Interface for components capable of forming part of a task editing
* dialog, providing editing and configuration of a task and its actions.
***/

public interface TaskEditor
{

   /** Checks the validity of the action with index "actionIndex". **/

   public boolean isActionValid(int actionIndex);


   /** Returns the action with index "actionIndex". **/

   public ActionItem getAction(int actionIndex);

   /** Returns the currently selected action. **/

   public ActionItem getCurrentAction();


   /** Returns the number of actions currently defined in this editor. **/

   public int getActionCount();


   /** Attempts to delete the specified action. Returns true if the operation
   * was successful, false otherwise. **/

   public boolean deleteAction(int actionIndex);


   /** Returns the index of the currently selected action. **/

   public int getSelectedIndex();

   /**
    * Returns whether the task can be run.
    */
   public boolean isRunnable();


   /** Checks whether or not the task is enabled.
   **/

   public boolean isEnabled();


   /** Sets the options object used by the current task.
   ***/

   public void setOptions(E parameters);


   /** Retrieves the options object associated with the current task.
   **/

   public E getOptions();


   /** Returns true if the current task was modified.
   ***/

   public boolean isDirty();


   /** Verifies that the task is valid. Returns false if it is not.
   ***/

   public boolean validate();


   /** Returns whether or not the task is processed as a repeated one.
   ***/

   public boolean isRepeat();


   /** Sets a flag to indicate whether or not the task should process itself
   * as a repeated one.
   ***/

   public void setRepeat(boolean repeat);

   /** PUBLIC PROPERTIES **/

   //Get the title of the current task
   public String getTitle();


   /** Retrieves text explaining the usage and parameters of the current portion
   * of the task.
   ***/

   public String getHelpText();


   //Sets/Get the panel containing the user interface

   public void setPanel(JPanel panel);
   public JPanel getPanel();


   //Sets/Get the task being created or updated

   public void setTask(C job);
   public C getTask();


   //Sets/Get the task queue

   public void setQueue(D queue);
   public D getQueue();


   /** Checks to see if the specified action is enabled. **/

   public boolean isActionEnabled(int actionIndex);


   /** Transfers values from the current user interface to the options object.
   * The method returns true if the operation was successful, false otherwise. **/

   public boolean applyChanges(boolean isReporting);

   /**
    * Resets the editor.
    */
   public void reset();

}
