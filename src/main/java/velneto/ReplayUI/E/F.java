package velneto.ReplayUI.E;

import velneto.M.E;
import velneto.Scheduler.C;
import velneto.Scheduler.queue.D;

import javax.swing.JPanel;

/** Interface for components capable of forming part of a task editing
* dialog, providing editing and configuration of a task and its actions.
***/

public interface F
{

   /** Checks the validity of the action with index "actionIndex". **/

   public boolean ā(int actionIndex);


   /** Returns the action with index "actionIndex". **/

   public velneto.ReplayUI.E.D Ą(int actionIndex);

   /** Returns the currently selected action. **/

   public velneto.ReplayUI.E.D Ď();


   /** Returns the number of actions currently defined in this editor. **/

   public int Ă();


   /** Returns the index of the currently selected action. **/

   public int Ċ();

   /**
    * Returns whether the task can be run.
    */
   public boolean ā();

   /** Sets whether the task can be run. **/

   public void ā(boolean runnable);


   /** Retrieves the options object associated with the current task.
   **/

   public E Č();


   /** Moves to the action with index "actionIndex". Returns false if it could not. **/

   public boolean Ă(int actionIndex);

   /** Moves to the next action. **/

   public boolean Ć();

   /** Moves to the previous action. **/

   public boolean ă();

   /** Checks whether the current action is the first or the last one. **/

   public boolean ĉ();
   /**
    * Shares the comment above ĉ(). The two methods check the two ends of the action list, one
    * each.
    */
   public boolean ć();

   /** PUBLIC PROPERTIES **/

   //Get the title of the current task
   public String č();


   //Sets the panel containing the user interface

   public void ā(JPanel panel);


   //Sets/Get the task being created or updated

   public void ā(C job);
   /**
    * Returns the task last handed to ā(C), which is the one being created or updated.
    */
   public C ď();


   //Sets the task queue

   public void ā(D queue);


   /** Transfers values from the current user interface to the options object.
   * The method returns true if the operation was successful, false otherwise. **/

   public boolean Ă(boolean isReporting);

   /**
    * Resets the editor.
    */
   public void Ą();

}
