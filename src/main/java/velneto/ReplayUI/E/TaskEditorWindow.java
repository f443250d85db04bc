package velneto.ReplayUI.E;

import velneto.ReplayUI.Util.O;
import velneto.ReplayUI.Util.UIUtils;
import velneto.ReplayUI.dvaMainFrame;
import velneto.Scheduler.queue.schdEvent;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * Provides the user interface for creating and editing scheduled tasks
 * on behalf of the user.  This class pretty much manages opening and 
 * closing itself on request and depending on the state of itself it will 
 * reset itself and so on.  This class makes use of a sub-panel to actually 
 * edit the given event.
 */
public class TaskEditorWindow extends JFrame {
  
  /**
   * Queue that events that are saved using this editor will be added to.
   */
  velneto.Scheduler.queue.D queue = null;
  
  /**
   * Event editor panel which is actually responsible for doing all of 
   * the menu presentation and other user interaction stuff.
   */
  H editorPanel = null;
  
  /**
   * The task currently being edited by this editor.
   */
  velneto.Scheduler.C task = null;
  
  /**
   * The settings that are used to save/restore the window size/position.
   */
  velneto.M.E settings = null;
  
  /**
   * Options panel of the editor panel, which is given the settings and
   * asked to lay itself out and to save its options.
   */
  O optionsPanel = null;
  
  /**
   * Internal flag used to indicate that we've opened the window.
   */
  boolean opened = false;
  
  /**
   * Indicates whether the task being edited in the dialog is an entirely
   * new task that will be added to the task queue, or an existing task
   * that is being edited.  Existing tasks get a different window title.
   */
  boolean newTask = false;
  
  /**
   * Flag to let us know if we still need to read the window
   * size/position information from the settings or not.
   */
  boolean sizeApplied = false;
  
  /**
   * Creates a new event editor for the event queue specified.
   * @param q Event queue which will be used to store all events that 
   * will be added when editing has completed successfully.
   * @param settings Settings used to save/restore the window size/position.
   */
  public TaskEditorWindow( velneto.Scheduler.queue.D q, velneto.M.E settings )
  {
    // The settings must be stored before the options panel receives them below.
    super("Scheduled Task Editor");
    this.queue = q;
    // The editor panel has to exist before the content pane add, buildUi and the options panel
    // lookup below, because all three reach into it. The cast to O throws ClassCastException if
    // that table holds anything else.
    this.editorPanel = new H( );
    this.settings = settings;

    // add the editor panel in the center
    getContentPane( ).add( editorPanel, BorderLayout.CENTER );
    
    // build the user-interface by default
    buildUi( );
    
    // hand the settings to the options panel and let it lay itself out
    optionsPanel = (O)editorPanel.ć.table;
    // The options panel gets the settings before it is asked to lay itself out.
    optionsPanel.ā( this.settings );
    optionsPanel.Ă( );
  }
  
  /**
   * Returns the task that is being edited by this editor.
   */
  public velneto.Scheduler.C getTask( )
  {
    // Null until setTask has been called. After that the same object is returned, since nothing in
    // this class clears it.
    return( task );
  }
  
  /**
   * Registers the task specified with this event editor so that 
   * it can be edited by the user.  If the task is null, a new empty
   * task is created and marked as new.
   * NOTE: Calling this method while a task is already assigned has no
   * effect.
   * @param task Task which we want to register with the editor
   * for the purposes of editing it.
   */
  public void setTask( velneto.Scheduler.C task )
  {
    // only assign a task if we're not already working on one
    if (this.task!=null) return;
    
    // Nothing in this class sets task back to null, so only the first call takes effect. A null
    // argument creates an empty schdEvent and marks it as new.
    this.task = task;
    if (task==null) {
      this.task = new schdEvent(  );
      // A new task keeps the default "Scheduled Task Editor" title, and save adds it to the queue
      // rather than updating it.
      newTask = true;
    }
  }
  
  /**
   * Simple method which causes this event editor to appear in an open
   * state where the user can manipulate it to change/edit settings and
   * so on.  If it's already open it's brought to the front.
   */
  public void open( )
  {
    // open, close, save and reset all read and write the opened flag under this lock.
    synchronized (this) {
      
      // check for already open and that sort of thing
      if (opened) {
        // A second open only raises the window. The task is not loaded into the panel again, so
        // edits already in progress are kept.
        toFront( );
        requestFocus( );
        return;
      }
      
      // This runs before pack, so the packed size includes whatever this call changes in the
      // panel.
      editorPanel.Ć( );
      
      // let the frame automatically pack itself
      pack( );

      // only apply saved size/position once
      if (!sizeApplied) {
        // The task's unique ID is the key for the saved geometry, so setTask must be called before
        // open. If nothing was saved and the packed window is wider or taller than the screen,
        // both dimensions fall back to 714 by 497.
        if (!velneto.M.F.Ă(this, settings, task.getUniqueID())) {
          // nothing saved to restore from, so keep the window
          // from being larger than the screen
          Dimension screen = Toolkit.getDefaultToolkit( ).getScreenSize( );
          // After pack this is the preferred size of the whole frame. For example, a packed 900 by
          // 400 frame on an 800 by 600 screen is too wide, so it becomes 714 by 497.
          Dimension size = getSize( );            
          if (size.width>screen.width || size.height>screen.height) {
            size.width = 714;
            size.height = 497;
            setSize( size );
          }
        }
        // This is set even when nothing was restored, so later opens keep whatever size the window
        // has.
        sizeApplied = true;
      }
      
      // load the icon image from our main frame
      setIconImage(dvaMainFrame.ŵ( ).getImage( ));

      // re-apply because we might have re-opened
      // the event editor again and things may have changed on us or such
      editorPanel.ā( task );
      
      // re-assign existing title
      if (!newTask) setTitle( "Edit Scheduled Task" );
      
      // center on the root window
      setLocationRelativeTo(dvaMainFrame.getRootFrame( ));
      
      // opened is set only after the window is shown. Other callers of open, close, save and reset
      // wait on the lock until then.
      this.setVisible(true);
      this.opened = true;
    }
  }
  
  /**
   * Saves the size/position of this editor window as well as the
   * options of the options panel.
   */
  public void refresh( )
  {
    // This uses the same key that open restores from.
    velneto.M.F.ā( this, settings, task.getUniqueID() );
    // Unlike open, close, save and reset, this takes no lock and does not check opened. It needs a
    // task, or getUniqueID throws NullPointerException.
    optionsPanel.ā( );
  }
  
  /**
   * Closes the event editor if it's currently opened and
   * performs all of the clean-up that needs to be done.
   */
  public void close( )
  {
    // The task stays assigned after close, so setTask cannot replace it and the next open reloads
    // the same task. Because newTask is cleared here, a reopened new task gets the edit title, and
    // a later save updates it instead of adding it.
    synchronized (this) {
      if (!opened) return;
      editorPanel.ć.ā( );
      this.setVisible(false);
      newTask = false;        // no longer editing a new task, dialog is closed!
      opened = false;         // we no longer want to appear open now
    }
  }
  
  /**
   * Closes the event editor if it's currently open and saves the
   * edited task into the queue, adding it if it's new or updating it
   * otherwise.
   * @return Returns true if the event was successfully accepted and saved.
   */
  public boolean save( )
  {
    synchronized (this) {

      // The first pass only validates both panels. The second pass assigns values, so a failure in
      // the second panel never leaves the first one half committed. When save returns false, the
      // window stays open.
      if (!opened) return(false);

      // check both panels first without assigning anything
      if (!editorPanel.ć.ā(false)) return(false);

      if (!editorPanel.ā(false)) return(false);
      
      // the checks passed, so assign everything now
      if (!editorPanel.ć.ā(true)) return( false );

      if (!editorPanel.ā(true)) return( false );

      this.setVisible(false);

      // insert the task into the queue, or update it
      if (newTask) {
        // newTask is cleared after the add, so a later save updates the task instead of adding it
        // a second time.
        this.queue.ć( task );
        this.newTask = false; 
      }
      else {
        this.queue.Ĉ( task );
      }
      
      // opened is cleared directly instead of through close, so editorPanel.ć.ā() is not called
      // after a successful save.
      this.opened = false;
      return(true);
    }    
  }
  
  /**
   * After asking the user for confirmation, discards the changes made
   * in the editor and reloads the task's settings.
   */
  public void reset( )
  {
    synchronized (this) {

      // Nothing happens when the window is closed or the user declines the prompt.
      if (!opened) return;

      // check if the user really wants to do this
      boolean confirm = UIUtils.ă(
        this, 
        "If you continue, any changes you've made will be lost " +
        "and replaced with the tasks original settings",
        "Really reset Task?"
      );
      if (!confirm) return;
  
      // This is the same call open uses to load the task. The window stays open afterwards.
      editorPanel.ā( task );
    }
  }
  
  /**
   * Returns whether the editor is currently open or not.
   */
  public boolean isOpened( )
  {
    // Read without the lock, so the value may change right after it is returned.
    return( opened );
  }
  
  private JPanel buttonPanel;
  private JButton saveButton;
  private JButton resetButton;
  private JButton cancelButton;
  private void buildUi( ) { 
    buttonPanel = new JPanel();
    saveButton = new JButton();
    resetButton = new JButton();
    cancelButton = new JButton();
    // Closing the window goes through close(), like Cancel, so edits are not saved.
    addWindowListener(new WindowAdapter() {
      // Without this listener the frame would still hide on closing, but opened would stay true. A
      // later open would then only bring a hidden window to the front.
      public void windowClosing(WindowEvent e) {
        onWindowClosing(e);
      }
    });

    //======== buttonPanel ========
    {
      buttonPanel.setLayout(new GridBagLayout());
      
      //---- saveButton ----
      saveButton.setFont(new Font("Dialog", Font.PLAIN, 12));
      saveButton.setText("Save");
      saveButton.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          onSave(e);
        }
      });
      // Buttons are placed by gridx rather than creation order, giving Cancel, Reset, Save from
      // left to right.
      buttonPanel.add(saveButton, new GridBagConstraints(2, 0, 1, 1, 0.3, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.NONE,
        new Insets(2, 0, 2, 0), 0, 0));
      
      //---- resetButton ----
      resetButton.setFont(new Font("Dialog", Font.PLAIN, 12));
      resetButton.setText("Reset");
      resetButton.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          onReset(e);
        }
      });
      buttonPanel.add(resetButton, new GridBagConstraints(1, 0, 1, 1, 0.3, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.NONE,
        new Insets(2, 0, 2, 0), 0, 0));
      
      //---- cancelButton ----
      cancelButton.setFont(new Font("Dialog", Font.PLAIN, 12));
      cancelButton.setText("Cancel");
      cancelButton.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          onCancel(e);
        }
      });
      buttonPanel.add(cancelButton, new GridBagConstraints(0, 0, 1, 1, 0.3, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.NONE,
        new Insets(2, 0, 2, 0), 0, 0));
    }
    // The editor panel holds CENTER, so it receives any extra size while the buttons keep their
    // height in SOUTH.
    getContentPane().add(buttonPanel, BorderLayout.SOUTH);
    // This gives a first size. open packs again each time it shows the window.
    pack();
  }

  private void onWindowClosing(WindowEvent e) {
    close( );
  }

  private void onReset(ActionEvent e) {
    reset( );
  }

  private void onSave(ActionEvent e) {
    // The boolean result is not used here.
    save( );
  }

  private void onCancel(ActionEvent e) {
    close( );
  }
}
