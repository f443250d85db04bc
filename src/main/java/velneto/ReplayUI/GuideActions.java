package velneto.ReplayUI;

import velneto.L.D;
import velneto.ReplayGuide.E;
import velneto.ReplayGuide.I;
import velneto.ReplayGuide.V;
import velneto.ReplayGuide.X;
import velneto.ReplayGuide.c;
import velneto.ReplayGuide.m;
import velneto.ReplayUI.E.A.p;
import velneto.ReplayUI.E.F;
import velneto.ReplayUI.F.C;
import velneto.ReplayUI.Util.J;
import velneto.ReplayUI.Util.UIUtils;
import velneto.Scheduler.actions.copyShowAction;
import velneto.Scheduler.queue.schdEvent;
import velneto.velneTo;

import java.io.File;
import java.util.LinkedList;
import java.util.NoSuchElementException;

import javax.swing.JOptionPane;

/**
 * Central place for the guide actions a user performs via the UI - deleting shows,
 * renaming channels, assigning categories and the like.  Used as a singleton.
 */
public class GuideActions
{
  /** static singleton instance **/
  private static GuideActions instance = new GuideActions();

  /** Static to retrieve static singleton **/
  public static GuideActions ă()
    {
    return instance;
    }

  /**
   * Taken once, when the singleton is built at class load, so velneTo.getVelneTo() must
   * already be usable when GuideActions is first touched.
   */
  velneTo    archive         = velneTo.getVelneTo();

  /** The instanced bypass category dialog - will be allocated as needed **/
  J bypassDialog  = null;

  /** The P dialog -- allocated on demand */
  P pDialog = null;
  
  /** The dialog used to edit a category -- allocated on demand */
  L lDialog = null;

  /** The dialog used to edit a channel -- allocated on demand */
  N nDialog = null;
  
  /** A category picker to use when channels/shows need to be assigned a category **/
  velneto.ReplayUI.Util.B categoryPicker = null;
  
  /** A destination picker to use when a move needs a destination to put shows into **/
  velneto.ReplayUI.Util.Q destinationPicker = null;

  /** Decides whether actions are currently allowed **/
  velneto.ReplayUI.G.K   guideState   = null;

  /** Our copy dialog - we only want ONE per application **/
  velneto.ReplayUI.E.B copyDialog = null;

  /**
   * Queue that the local actions are run on
   */
  ActionQueue queue = new ActionQueue();


  /**
   * Internal actions queue implementation
   */
  class ActionQueue implements Runnable
    {
    /** The actions -- we are a LinkedList since we will be removing from front **/
    LinkedList actions  = null;

    /**
     * Place an action into the queue to execute
     */
    public synchronized void enqueue(Runnable action)
      {
      // The list and its worker are set up on the first enqueue only. run() uses the list without
      // a null check, so it must not be started before this point.
      if (actions == null)
        {
        actions = new LinkedList();
        // The queue hands itself to velneTo.ā under this name. All actions then run on that
        // single consumer, one after another, in FIFO order.
        velneTo.ā(this, "Local DVA Actions Queue");
        }
      // Waiting and notifying happen on the list itself, not on this object, because run() only
      // locks the list.
      synchronized(actions)
        {
        actions.addLast(action);
        actions.notifyAll();
        }
      } // end of enqueue()


    /**
     * Performs the actions that may be queued upon me
     */
    public void run()
      {
      // This loop never exits. Each pass clears action so the next pass starts fresh.
      for  ( Runnable action = null ;; action = null)
        try {
        synchronized(actions)
          {
          try
            {
            // An empty LinkedList throws NoSuchElementException here, which sends the worker to
            // wait. A null that was enqueued is skipped.
            action = (Runnable)actions.removeFirst();
            if (action == null)
              continue;
            }
          catch (NoSuchElementException n)
            {
            // Empty queue - wait for the next action
            try {
              // The wait releases the list's lock so enqueue can add to it; the notifyAll in
              // enqueue wakes the worker again.
              actions.wait();
              } catch (Exception e) {
              }
            continue;
            }
          catch (Exception e)
            {
            velneto.Logger.A.Ą("Exception while servicing Local DVA actions queue -- "+e.getMessage());
            if (velneTo.Ė())
              e.printStackTrace();
            continue;
            }
          } // done getting the next event action to execute

        // This runs outside the synchronized block, so enqueue is not blocked while a slow action
        // executes. Exceptions are logged below and the loop carries on with the next action.
        action.run();
        }
        catch (Exception e)
          {
          velneto.Logger.A.Ą("Exception while executing Local DVA action -- "+e.getMessage());
          if (velneTo.Ė())
            e.printStackTrace();
          }
      } // end of run()
    } // end of ActionQueue



  //####################################################################################    
  /**
   * Deletes the given writable shows from the guide
   */
  class DeleteShowsTask implements Runnable
    {
    c guide          = null;
    I[] shows        = null;

    /**
     * Constructor for a task that deletes the given shows - queues itself for execution
     */
    DeleteShowsTask(c aGuide,
                    I[] showsToDelete)
      {
      // The constructor alone schedules the task. Callers only need "new DeleteShowsTask(...)",
      // and the deletion runs later on the queue's thread.
      guide = aGuide;
      shows = showsToDelete;
      queue.enqueue(this);
      } // end of constructor DeleteShowsTask


    /**
     * Called to execute this task ...
     */
    public void run()
      {
      String showname;
      // Only shows for which ı() is true are deleted; checkReadOnly treats those as writable.
      // Read-only shows in the array are passed over silently.
      for (int i=0; i<shows.length; i++)
        if (shows[i].ı())
          {
          // The name is read before guide.ā is called, so the log line uses the show as it was
          // before deletion.
          showname = shows[i].toString();
          if (guide.ā(shows[i]))
            velneto.Logger.A.ć("Local Show "+showname+" has been DELETED");
          }
      // The array is released once the deletes are done; a second run() would fail on the null.
      shows = null;
      } // end of run()
    } // end of DeleteShowsTask
  //####################################################################################    

  
  
  /**
   * Constructor is PRIVATE - cannot be instantiated by anyone else
   */
  private GuideActions()
    {
    } // end of GuideActions.{Constructor}

    
  /**
   * Locates the master instance of our destination picker - allocating as needed
   */
  velneto.ReplayUI.Util.Q getDestinationPicker()
    {
    if (destinationPicker == null)
      destinationPicker = new velneto.ReplayUI.Util.Q(dvaMainFrame.getRootFrame());
    return destinationPicker;
    } // end of getDestinationPicker


  /**
   * Locates the master instance of our category picker - allocating as needed
   */
  velneto.ReplayUI.Util.B getCategoryPicker()
    {
    if (categoryPicker == null)
      categoryPicker = new velneto.ReplayUI.Util.B(dvaMainFrame.getRootFrame());
    return categoryPicker;
    } // end of getCategoryPicker

    
  /**
   * Locates the master instance of our dialog - allocating as needed
   */
  J getBypassDialog(D dialogsParent)
    {
    // One dialog is reused. Each call pushes the current parent's BYPASSABLE_OPTIONS into it, so
    // it never shows options from an earlier caller.
    if (bypassDialog == null)
      bypassDialog = new J(dvaMainFrame.getRootFrame(), 
                                 dialogsParent.ɩ().Ć("BYPASSABLE_OPTIONS"));
    else
      bypassDialog.ā(dialogsParent.ɩ().Ć("BYPASSABLE_OPTIONS"));
    return bypassDialog;
    } // end of getBypassDialog


  /**
   * A centralized routing point for error messages
   */
  void showError(String errorMsg, String title)
    {
    UIUtils.showError(dvaMainFrame.getRootFrame(), errorMsg, title);
    } // end of showError()


  /**
   * Returns true if actions on the indicated X are allowed based on the
   * current state of the user interface
   */
  public boolean isAllowed(X target)
    {
    // The target is not examined; the answer depends only on guideState.Ċ().
    if (guideState.Ċ() == false) 
      return false;

    return true;
    } // end of isAllowed


  /**
   * The ReplayTV DVR's name has been changed to "name"
   *
   * @return true if actually changed, else false
   */
  public boolean ā(String name)
    {
    // A null name or the current name leaves everything unchanged and returns false.
    if ((name == null) ||
        (name.equals(archive.Ă().ə())))   // no change
      return false;

    // Always allow change of DVRs name to show up locally
    archive.Ă().Ĩ(name);

    // The name is changed locally right away, but the ReplayTV only sees it after VelneTo
    // restarts.
    UIUtils.ā(dvaMainFrame.getRootFrame(),
                        "The change in the DVR name will not show up on your ReplayTV until you restart VelneTo",
                        "Changed deferred to restart");
    
    return true;
    } // end of changeDvrName()


  
  /**
   * Adds a new category to the guide - interacts with the user to get category name/etc.
   */
  public boolean addCategory(c guide)
    {
    m category   = null;
    String name  = null;
    
    // A guide holds at most 33 categories. The check runs before prompting, so a full guide never
    // asks for a name.
    if (guide.Ĉ() >= 33)
      {
      showError("You can only have 33 categories in a guide - you cannot add another one", "Too many categories");
      return false;
      }
    
    // The user is asked again only when the name is a duplicate. Cancel or an all-blank name ends
    // with false and adds nothing.
    for ( ;; )
      {
      name = JOptionPane.showInputDialog(dvaMainFrame.getRootFrame(),"Enter new Categories Name", "New Category", JOptionPane.QUESTION_MESSAGE);
      
      if (name == null)
        return false;
      name = name.trim();
      
      if (name.equals(""))
        return false;
      
      if (guide.ă(name) == null)
        break;
      
      showError("That category name already exists, please choose another","Duplicae Category name");
      } 
      
    // At this point, "name" is good to go!
    category = guide.Ď();
    // If Ď() yields null, no category is named or added.
    if (category != null)
      {
      category.ā(name);
      guide.Ą(category);
      }
      
    return true;
    } // end of addCategory


  /**
   * Renames the category - asking the user first if the new name is already in use
   *
   * @param   newName  The new name that is requested - if null or equal to the category name
   *                   nothing is changed
   *
   * @return  true only if the category name was actually changed, else false
   */
  public boolean ā(c guide, m category, String newName)
    {
    String currentName    = category.getName();
    
    // newName is compared as given, not trimmed.
    if (newName == null || newName.equals(currentName))
      return false;

    // A duplicate name is allowed after the user confirms it. Declining leaves the category
    // unchanged.
    if (guide.ă(newName) != null)
      if (!UIUtils.ă(dvaMainFrame.getRootFrame(),
                                                  "There already is a category by that name in this guide.\nDo You wish to use this name anyways?", 
                                                  "Duplicate Category Name"))
        return false;

    category.ā(newName);
    return true;
    } // end of renameCategory()


  /**
   * Deletes the entire category, double checking with user if it has one or more shows under
   * it
   */
  public boolean ā(c guide, m category)
    {
    int numChannels = 0;
    
    // ID 0 is the guide's default category and is never deleted.
    if (category.getID() == 0)
      {
      showError("That category is the guides default category and cannot be deleted","Attempt to delete default category");
      return false;
      }

    int numShows = category.getShowCount();
    // Confirmation is only asked when the category still has shows; an empty category is deleted
    // without asking.
    if (numShows != 0)
      {
      if (!UIUtils.ă(
          "Category " + category.getName() + " has " + numShows + " show(s) which will be deleted along with this channel.  Do you really want to delete this category from VelneTo?",
          "Confirm deleting in-use category"))
        return false;
      }

    return guide.ā(category);
    } // end of deleteCategory


  /**
   * Creates a new, empty channel within a category
   *
   * @param   guide The guide we are talking about
   * @param   category If not null, this method uses this category instead of asking user
   *                   for one to put the new channel into
   *
   * @return  true if the channel was truly created, else false
   */
  public boolean Ą(c guide, m category)
    {
    // Cancelling the picker returns false before anything is created.
    if (category == null)
      // Must ask user where to put the new channel ...
      if ((category = getCategoryPicker().Ă(guide, "Select category to create new channel in")) == null)
        return false;

    // A non-null result from UIUtils.ā means the channel was created.
    return UIUtils.ā(category) != null;
    } // end of createChannel


  /**
   * Renames the channel - asking the user first if the new name is already in use
   *
   * @param   newName  The new name that is requested - if null or equal to the channel name
   *                   nothing is changed
   *
   * @return  true only if the channel name was actually changed, else false
   */
  public boolean ā(c guide,
                                                 m category,
                                                 velneto.ReplayGuide.O channel,
                                                 String newName)
    {
    // Only the current name is trimmed; newName is used exactly as passed.
    String currentName    = channel.getName().trim();
    
    if (newName == null || newName.equals(currentName))
      return false;
      
    if (guide.Ă(newName) != null)
      if (!UIUtils.ă(dvaMainFrame.getRootFrame(),
                                                  "There already is a channel by that name in this guide.\nDo You wish to use this name anyways?", 
                                                  "Duplicate Channel Name"))
        return false;
      
    channel.ā(newName);
    return true;
    } // end of renameChannel()
    

  /**
   * Moves the indicated channel into another category, asking the user for the
   * category if none is given
   *
   * @param  guide The guide we are editing
   * @param  category The guides current category that contains "channel"
   * @param  channel The channel we are speaking of
   * @param  targetCategory If not null, this is the category to move the channel into, otherwise
   *         this routine will ask user for the category
   *
   */  
  public boolean ā(c guide,
                                               m category,
                                               velneto.ReplayGuide.O channel,
                                               m targetCategory)
    {
    // The guide is used only to fill the picker. The category argument is not read; assignChannel
    // on the target does the move.
    if (targetCategory == null)
      // Must ask user where to put the channel ...
      if ((targetCategory = getCategoryPicker().Ă(guide, "Move channel to which category")) == null)
        return false;
    targetCategory.assignChannel(channel);
    return true;
    } // end of moveChannel


  /**
   * Deletes the indicated Channel that belongs to the indicated category.  If it
   * has shows under it, we warn user first, but may delete it in the end
   *
   * @param  guide The guide we are editing
   * @param  category The guides current category that contains "channel"
   * @param  channel The channel we are speaking of
   *
   * @return true if the channel was actualy deleted, else false
   */
  public boolean deleteChannel(c guide,
                                               m category,
                                               velneto.ReplayGuide.O channel)
    {
    int numShows = channel.getShowCount();
    // Confirmation is only needed when the channel still owns shows.
    if ((numShows != 0)
        && !UIUtils.ă(
            "Channel " + channel.getName() + " has " + numShows + " show(s) which will be deleted along with this channel.  Do you really want to delete this channel from VelneTo?",
            "Confirm deleting in-use channel"))
      return false;

    return guide.ā(channel);
    } // end of deleteChannel


  /**
   * Edits the given item in the P dialog
   */
  public boolean showPDialog(final V guide)
    {
    if (pDialog == null)
      pDialog = new P(dvaMainFrame.getRootFrame());

    return pDialog.ā(guide, null);
    } // end of showPDialog()
 

  /**
   * Edits the category in the L dialog
   */
  public boolean ă(c guide, m category)
    {
    if (lDialog == null)
      lDialog = new L(dvaMainFrame.getRootFrame());

    return lDialog.ā(guide, category);
    } // end of showLDialog()


  /**
   * Edits the channel in the N dialog
   */
  public boolean showNDialog(c guide, velneto.ReplayGuide.O channel)
    {
    if (nDialog == null)
      nDialog = new N(dvaMainFrame.getRootFrame());

    return nDialog.ā(guide, channel);
    } // end of showNDialog()


  /**
   * Passes the shows on to the shared C handler
   */
  public boolean ā(c guide, I[] shows)
    {
    return C.ā().ā(shows);
    } // end of organizeShows()


  /**
   * Helper method that checks the shows for READ ONLY ones.  If some or all of them
   * are read only the user is told so (unless velneTo.ć() is set) and it is logged.
   *
   * @param operation A verb to use in dialog/title messages to describe what operation
   *                  disallows this - as in, "delete" or "move"
   * @param operationOnPast The past tense of operation - as in, "deleted" or "moved"
   *
   * @return false if all of the shows are read only, else true (also for an empty array)
   */
  public boolean checkReadOnly(I[] shows, 
                                               String operation, 
                                               String operationOnPast)
    {
    // Shows where ı() is false count as read only. For example, 5 shows with 2 read only give a
    // warning naming 3 remaining and return true. An empty array returns true.
    int numRO=0;
    for (int i=0; i<shows.length; i++)
      if (!shows[i].ı()) 
        numRO++;
    
    if (numRO == 0)
      return true;
    
    if (numRO == shows.length)
      {
      // velneTo.ć() suppresses only the dialogs; the log line is written either way.
      if (!velneTo.ć())
        UIUtils.Ă("All " + numRO + " show(s) you have selected to "+operation+" are from\n" + 
                                            "Read Only storage area(s) and cannot be "+operationOnPast, "Unable to "+operation+" Read Only shows");
      velneto.Logger.A.Ą("An attempt to "+operation+" "+numRO+" show(s) was stopped because the show(s) are in Read Only storage area(s)");
      return false;
      }

    if (!velneTo.ć())
      UIUtils.Ą("There are " + numRO + " of the show(s) you have selected to "+operation+" that are from\n" +
                                                  "Read Only storage area(s) and cannot be "+operationOnPast+".  All remaining " + (shows.length-numRO) + "\n"+
                                                  "shows will be "+operationOnPast+" as you intended", "Some shows cannot be "+operationOnPast);

    velneto.Logger.A.Ą("An attempt to "+operation+" "+numRO+" show(s) was stopped because the show(s) are in Read Only storage area(s)");
    return true;
    } // end of checkReadOnly

    

  /**
   * Deletes the array of shows, in one fell swoop, warning user beforehand
   *
   * @param guide The guide the shows are deleted from
   * @return true if the delete was queued, false if there was nothing to delete, all shows
   * were read only or the user cancelled the operation
   */
  public boolean Ă(c guide, I[] shows)
    {
    return deleteShows(guide,shows,false);
    } // end of deleteShows
  

  /**
   * Deletes the array of shows, in one fell swoop, warning user beforehand
   *
   * @param guide The guide the shows are deleted from
   * @param silentAll currently not used
   * @return true if the delete was queued, false if there was nothing to delete, all shows
   * were read only or the user cancelled the operation
   */
  public boolean deleteShows(c guide, 
                                                 I[] shows, 
                                                 boolean silentAll)
    {
    // Null and empty arrays are rejected before any dialog, so checkReadOnly never sees them from
    // here.
    if (shows == null || shows.length < 1)   // There were no shows to delete anyways
      return false;
    
    // At least one selected show must be writable in order to perform action
    if (!checkReadOnly(shows, "delete", "deleted"))
      return false;
    
    // The order matters: the read-only check, then confirmation, then queueing. True means the
    // delete was queued, not that it has finished.
    if (shows.length == 1)
      {
      if (!UIUtils.ă(dvaMainFrame.getRootFrame(), 
                                                  "Do you really want to delete this show from VelneTo?", 
                                                  "Confirm deleting show"))
        return false;
      }
    else if (!UIUtils.ă(dvaMainFrame.getRootFrame(),
                                                  "Do you really want to delete these " + shows.length + " shows from VelneTo?", 
                                                  "Confirm deleting show"))
        return false;

    // The read-only shows in the array are skipped again inside the task.
    new DeleteShowsTask(guide, shows);
    return true;
    } // end of deleteShows 

  
  /**
   * Moves the indicated array of shows to another channel - read only shows are skipped
   *
   * @param   newChannelOwner may be null and, if so, user is asked for a target channel, else it is 
   * immediately used
   * @return  true if the shows were moved, else false (the user cancelled or all shows
   * were read only)
   */
  public boolean ā(c guide,
                                             I[] shows,
                                             velneto.ReplayGuide.O newChannelOwner)
    {
    // The destination is chosen before the read-only check, so the user may pick a target and only
    // then learn every show is read only.
    if (newChannelOwner == null)
      {
      velneto.ReplayUI.Util.Q picker = getDestinationPicker();
      picker.setTitle("Move shows to ...");
      if (!picker.Ă(null, null))
        return false;
      if ((newChannelOwner = picker.ă()) == null)
        return false;
      }
    
      // At least one of the target shows must be writable
      if (!checkReadOnly(shows, 
                                             "move", 
                                             "moved"))
        return false;
    
    Object temp = null;
    // Unlike delete, moves run at once on the caller's thread. Null entries, read-only shows and
    // shows already owned by the target (ė()) are skipped.
    for (int i=0; i<shows.length; i++)
      if ((temp=shows[i]) != null 
          && shows[i].ı()
               && ((I)temp).ė() != newChannelOwner)
        newChannelOwner.assignShow((I)temp);
    return true;
      } // end of moveShows


  /**
   * Plays the show's video using the configured MPEG player command
   */
  public boolean playShow(c guide, I show)
    {
    // The player command comes from the "main_ui" settings under "playCmd". A missing or empty
    // value stops playback before the file lookup.
    String playCmd = archive.ċ().ā("main_ui").Ă("playCmd");
    if (playCmd == null || playCmd.equals(""))
      {
      showError("VelneTo hasn't been setup to be able to play video yet.\nPlease visit the General tab in the VelneTo Properties dialog\nto configure a MPEG Video player", "MPEG Player not yet setup");
      return false;
      }

    // A null from E.Ć means no video file belongs to the show.
    File mpegFile = E.Ć(show.ē());
    if (mpegFile == null)
      {
      showError("The associated video file cannot be found -- show cannot be played", "Missing MPEG Video file");
      return false;
      }

    try
      {
      // Any failure to launch is reported to the user and turns into false rather than
      // propagating.
      velneto.D.S.ā(playCmd, mpegFile.toString());
      }
    catch (Exception e)
      {
      showError("Unable to play show and/or launch MPEG player -- "+e.getMessage(), "Show could not be played");
      return false;
      }

    return true;
    } // end of playShow()


  /**
   * Opens the copy dialog with an event that copies new episodes of the show
   */
  public boolean copyNewEpisodes(c guide, I show)
    {
    // The three copy methods share this one dialog. It is created and handed archive.Ę() only
    // once. While it is visible, a new request just raises it and returns false, leaving its
    // contents untouched.
    if (copyDialog == null)
      {
      copyDialog = new velneto.ReplayUI.E.B();
      copyDialog.ā(archive.Ę());
      }
    else  if (copyDialog.isVisible())
      {
      copyDialog.toFront();
      return false;        // the copy dialog is already open
      }

    // Without a "Copy New Shows" profile nothing is built and false is returned.
    F copyProfile = p.ā("Copy New Shows");
    if (copyProfile == null)
      return false;
      
    // The profile is given to the dialog before the event is added, so the dialog sees the profile
    // as it is changed below.
    copyDialog.ā(copyProfile);

    schdEvent event = new schdEvent();
    copyShowAction action = new copyShowAction();
    event.addAction(action);
    event.setDescription("Copy new episodes of "+show.Ě());
    action.setDescription("Copy new episodes of "+show.Ě());
        
    // Ľ is set to show.Ě() and İ to the name of the show's owning channel (ė()).
    action.Ľ = show.Ě();
    action.ĳ = "All ReplayTVs";
    action.İ = show.ė().getName();

    copyProfile.ā(event);
    copyProfile.ā(true);

    copyDialog.ā(1);
    return true;
    } // end of copyNewEpisodes()


  /**
   * Copies all new shows that are on one channel
   */
  public boolean copyNewShowsFromChannel(c guide, velneto.ReplayGuide.O channel)
    {
    if (copyDialog == null)
      {
      copyDialog = new velneto.ReplayUI.E.B();
      copyDialog.ā(archive.Ę());
      }
    else  if (copyDialog.isVisible())
      {
      copyDialog.toFront();
      return false;        // the copy dialog is already open
      }

    F copyProfile = p.ā("Copy New Shows");
    if (copyProfile == null)
      return false;
      
    copyDialog.ā(copyProfile);

    schdEvent event   = new schdEvent();
    copyShowAction action = new copyShowAction();
    event.addAction(action);
    event.setDescription("Copy new Shows from Channel "+channel.getName());
    action.setDescription("Copy new Shows from Channel "+channel.getName());
        
    // For a channel, Ľ is empty and both Ķ and İ carry the channel name.
    action.Ľ = "";
    action.Ķ = channel.getName();
    action.ĳ = "All ReplayTVs";
    action.İ = channel.getName();

    copyProfile.ā(event);
    copyProfile.ā(true);

    copyDialog.ā(1);
    return true;
    } // end of copyNewShowsFromChannel() 
  

  /**
   * Copies all new shows that are in one category
   */
  public boolean Ă(c guide, m category)
    {
    if (copyDialog == null)
      {
      copyDialog = new velneto.ReplayUI.E.B();
      copyDialog.ā(archive.Ę());
      }
    else  if (copyDialog.isVisible())
      {
      copyDialog.toFront();
      return false;        // the copy dialog is already open
      }

    F copyProfile = p.ā("Copy New Shows");
    if (copyProfile == null)
      return false;
      
    copyDialog.ā(copyProfile);

    schdEvent event        = new schdEvent();
    copyShowAction action  = new copyShowAction();
    event.addAction(action);
    event.setDescription("Copy new Shows from Category "+category.getName());
    action.setDescription("Copy new Shows from Category "+category.getName());
        
    // For a category, Ľ and Ķ are empty, ĺ carries the category name and İ is left unset.
    action.Ľ = "";
    action.ĺ = category.getName();
    action.Ķ = "";
    action.ĳ = "All ReplayTVs";

    copyProfile.ā(event);
    copyProfile.ā(true);

    copyDialog.ā(1);
    return true;
    } // end of copyNewShowsFromCategory() 
  } // end of class GuideActions
