package velneto.ReplayUI.E;

import velneto.ReplayUI.Util.O;
import velneto.ReplayUI.Util.UIUtils;
import velneto.Scheduler.C;
import velneto.Scheduler.D;
import velneto.Scheduler.actions.A;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/** Panel to host the actions table, and to provide an interface for the management
* of actions in the scheduler. This class implements a group of buttons for adding,
* editing and removing actions, and monitors mouse clicks on the table.
***/

public class E extends JPanel
{

   private JButton editButton;
   private JLabel titleLabel;
    private JScrollPane scrollPane;
    private JButton addButton;
   public JTable table;
   private JButton removeButton;

   //Embedded table model
   ActionTableModel model = new ActionTableModel();

   //Scheduler
   C scheduler = null;

   //Tracking of the last click,  this is done in order to implement double click
   long lastClickTime = -1;
   /**
    * The row must match as well as the time, so two quick clicks on different rows do not open an
    * editor.
    */
   int lastClickRow = -1;

   //Vector of the ActionEditor components that have been created so far. Editors are only created
   //as needed.
   Vector editors = new Vector();


   /** Constructs a new E; the scheduler is set afterwards with ā(C). **/

   public E()
   {
      //Initialize the interface
      initComponents();

      //Set up the table
      O et = (O)table;
      // Column widths for the three columns of the action table, in model order.
      et.ā(new int[] { 10, 40, 200 });
   }

   /** Sets the task (scheduler) whose action are being managed by this panel. This can
   * only be performed once. **/

   public void ā(C sched)
   {
      // Later calls are ignored, so the table model stays bound to the first scheduler given.
      if (scheduler == null)
      {
         // The model is bound only here, together with the scheduler.
         scheduler = sched;
         model.setScheduler(scheduler);
      }
   }


   /** Retrieves the scheduler currently being managed by this panel. **/

   public C getScheduler()
   {
      return scheduler;
   }


   /** Retrieves the action editor, if any, in charge of editing the specified action. **/

   private ActionEditor findEditor(D act)
   {
      // Locks are taken in the order editors, then each editor; openEditor and both close loops
      // use the same order.
      synchronized (editors)
      {
         Enumeration en = editors.elements();
         while (en.hasMoreElements())
         {
            //Get the next editor
            ActionEditor editor = (ActionEditor)en.nextElement();

            //Is this the one, get out
            synchronized (editor)
            {
               // Actions are matched by identity, not equality, so two equal but distinct actions
               // get separate editors.
               if (editor.getAction() != act) continue;
            }

            // The first match wins; openEditor keeps at most one editor per action.
            return editor;
         }
         return null;
      }//synchronized
   }


   /** Opens a new or existing editor window for the specified action, or for a new
   * action if null is given. Only one editor window per action is allowed.  **/

   private boolean openEditor(D action)
   {
      boolean isNew = false;


      // The whole lookup-or-create runs under the editors lock, so two opens of one action cannot
      // create two editors. findEditor takes the same lock again, which Java's reentrant monitors
      // allow.
      synchronized (editors)
      {
         //Is there any editing going on
         ActionEditor editor = null;
         // A null action means a new one, which cannot already have an editor, so the search is
         // skipped.
         if (action != null)
            editor = findEditor(action);

         //If an editor is already opened, simply show it
         if (editor != null)
         {
            synchronized (editor)
            {
               // An existing editor is reopened or raised; its action and new flag stay as first
               // set.
               editor.openEditor();
            }

         }
         //Else, create a new editor
         else
         {
            //Create the action if need be
            if (action == null)
            {
               //Ask for a new action
               action =  A.ā(this);
               // A null here means no new action was produced, so no editor is created and the
               // caller gets false.
               if (action == null) return false;

               isNew = true;
            }

            //Open up the editor
            editor = new ActionEditor(scheduler);
            // Editors are kept after they close, so a later open of the same action reuses this
            // window through findEditor.
            editors.add(editor);


            //Configure the editor
            editor.setAction(action);
            // The flag is set after setAction, so the editor knows the action is not yet in the
            // scheduler.
            editor.setNewAction(isNew);

            //Show the editor
            editor.openEditor();
         }//else

      }//synchronized

      // Also true when an existing editor was reused.
      return true;
   }


   /** Closes all the open editors, then passes the last one to the actions helper. */

   public void ā()
   {
      //Get all the editors and close them all
      ActionEditor last = null;

      synchronized (editors)
      {
         Enumeration en = editors.elements();
         while (en.hasMoreElements())
         {
            //Get the next editor
            ActionEditor editor = (ActionEditor)en.nextElement();

            synchronized (editor)
            {
               // Closed editors stay in the vector and are skipped, so only open windows are
               // closed here.
               if (!editor.isOpen()) continue;

               //Close the editor
               editor.closeEditor();
               // last ends up as the last open editor in creation order.
               last = editor;

            }

         }

         //If no editor was open, fall back to the most recently created one
         if ((last == null) && (editors.size() != 0)) last = (ActionEditor)editors.elementAt(editors.size() - 1);
      }


      //Done outside the previous synchronization
      if (last != null) A.ā(last);
   }


/** Closes all the editors associated with this E. Returns false if
* one of the editors could not be closed.
*
* @param force Passed on to each editor when it is asked to close.
* **/

   public boolean ā(boolean force)
   {
      //Get all the editors and close them all
      ActionEditor last = null;

      synchronized (editors)
      {
         Enumeration en = editors.elements();
         while (en.hasMoreElements())
         {
            //Get the next editor
            ActionEditor editor = (ActionEditor)en.nextElement();

            synchronized (editor)
            {
               // Only open editors are committed. With force false, commit checks each panel but
               // leaves its window open, so the same editors stay open after this call.
               if (!editor.isOpen()) continue;

               //Close the editor
               boolean closed = editor.commit(force);
               // The first editor that refuses to close stops the loop; editors earlier in the
               // vector stay closed and nothing is passed on.
               if (!closed) return false;

               last = editor;

            }

         }

         //If no editor was open, fall back to the most recently created one
         if ((last == null) && (editors.size() != 0)) last = (ActionEditor)editors.elementAt(editors.size() - 1);
      }


      //Done outside the previous synchronization
      if (last != null) A.ā(last);

      // Also true when no editor was open.
      return true;
   }


  private void initComponents()//GEN-BEGIN:initComponents
  {
    java.awt.GridBagConstraints gridBagConstraints;

    titleLabel = new JLabel();
    scrollPane = new JScrollPane();
    // Created as O so the constructor's cast to O holds.
    table = new O();
    editButton = new JButton();
    addButton = new JButton();
    removeButton = new JButton();

    setLayout(new java.awt.GridBagLayout());

    titleLabel.setFont(new java.awt.Font("Dialog", 0, 18));
    titleLabel.setText("Tasks Actions");
    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.gridwidth = 2;
    gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
    gridBagConstraints.insets = new java.awt.Insets(4, 4, 0, 0);
    add(titleLabel, gridBagConstraints);

    // mouseClicked feeds onTableClick, which times double clicks itself.
    table.addMouseListener(new MouseAdapter(){public void mouseClicked(MouseEvent evt){onTableClick(evt);}});
    table.setModel(model);
    scrollPane.setViewportView(table);
    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 1;
    // Spans the three button rows, so the table runs beside all the buttons.
    gridBagConstraints.gridheight = 3;
    gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
    gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.weighty = 1.0;
    gridBagConstraints.insets = new java.awt.Insets(4, 4, 0, 4);
    add(scrollPane, gridBagConstraints);

    editButton.setFont(new java.awt.Font("Dialog", 0, 12));
    editButton.setText("Edit Action...");
    editButton.addActionListener(new ActionListener(){public void actionPerformed(ActionEvent evt){onEditClick(evt);}});
    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 2;
    gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
    gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
    gridBagConstraints.insets = new java.awt.Insets(4, 4, 0, 4);
    add(editButton, gridBagConstraints);

    addButton.setFont(new java.awt.Font("Dialog", 0, 12));
    addButton.setText("Add Action...");
    addButton.addActionListener(new ActionListener(){public void actionPerformed(ActionEvent evt){onAddClick(evt);}});
    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
    gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
    gridBagConstraints.insets = new java.awt.Insets(4, 4, 0, 4);
    add(addButton, gridBagConstraints);

    removeButton.setFont(new java.awt.Font("Dialog", 0, 12));
    removeButton.setText("Remove Action");
    removeButton.addActionListener(new ActionListener(){public void actionPerformed(ActionEvent evt){onRemoveClick(evt);}});
    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 3;
    gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
    gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
    // weighty on the last button takes the spare height, which keeps the buttons at the top.
    gridBagConstraints.weighty = 1.0;
    gridBagConstraints.insets = new java.awt.Insets(4, 4, 4, 4);
    add(removeButton, gridBagConstraints);

  }//GEN-END:initComponents

   /** Invoked whenever the user clicks on the table, automatically figure out
   * if the event warrants a "double-click" event. **/

   private void onTableClick(MouseEvent evt)
   {
      // The time is read first, so the gap is measured from this click.
      long time = System.currentTimeMillis();

      //Are we acting on a row
      int curRow = table.getSelectedRow();
      // With no row selected the click is ignored, and any pending first click is kept.
      if (curRow == -1) return;

      //Is this a double click
      if (lastClickTime == -1)
      {
         // First click since the panel was made.
         lastClickTime = time;
         lastClickRow = curRow;
         return;
      }

      // Clicks more than 500 ms apart start a new pair: a click at 1000 ms then one at 1600 ms is
      // not a double click.
      if (time - lastClickTime > 500)
      {
         lastClickTime = time;
         lastClickRow = curRow;
         return;
      }

      // Both clicks must fall on the same row. lastClickTime is not reset after a double click, so
      // a third click on that row within 500 ms of the first also counts; openEditor then raises
      // the existing window.
      if (lastClickRow != curRow)
      {
         lastClickTime = time;
         lastClickRow = curRow;
         return;
      }

      //This is a double-click event
      D action = scheduler.getAction(curRow);
      // The selected row may no longer match an action in the scheduler, so a null is ignored.
      if (action == null) return;

      //Open up the editor
      openEditor(action);

   }


   /** User clicked on the "Remove Action" button. **/

   private void onRemoveClick(ActionEvent evt)
   {
      //Is there any action
      if (scheduler.getActionCount() == 0) return;

      //Figure out which action was picked
      int index = table.getSelectedRow();
      // -1 means no row is selected.
      if (index == -1)
      {
         JOptionPane.showMessageDialog(this, "You must first select an action before you can remove it", "No action selected", JOptionPane.PLAIN_MESSAGE);
         return;
      }

      // Table rows map directly to scheduler indexes.
      D action = scheduler.getAction(index);
      if (action == null) return;

      //Ask for confirmation
      boolean really = UIUtils.ă(this, "Do you really want to delete the action \"" + action.getDescription() + "\"?", "Delete Action?");
      if (!really) return;

      //Is there an editor opened on this action
      ActionEditor edFound = findEditor(action);
      // The editor is closed and dropped before removal, so no window keeps editing an action that
      // is gone.
      if (edFound != null)
      {
         edFound.closeEditor();
         // Dropped from editors so findEditor no longer returns a window for the removed action.
         editors.remove(edFound);
      }

      //Remove the action
      scheduler.removeAction(action);
   }

   //User clicked on the "Edit Action" button

   private void onEditClick(ActionEvent evt)
   {
      //Is there any action
      if (scheduler.getActionCount() == 0) return;

      //Figure out which action was picked
      int index = table.getSelectedRow();
      if (index == -1)
      {
         JOptionPane.showMessageDialog(this, "You must first select an action before you can edit it", "No action selected", JOptionPane.PLAIN_MESSAGE);
         return;
      }

      D action = scheduler.getAction(index);
      if (action == null) return;

      //Edit it
      openEditor(action);
   }


   //User clicked on the "Add Action" button

   private void onAddClick(ActionEvent evt)
   {
      //Open an editor window
      openEditor(null);
   }


}
