/*
 * Single shared entry point for user actions on a remote DVR, and the owner of the dialogs those
 * actions need. Each dialog is created lazily on first use and reused after that. Downloads, moves
 * and deletes are wrapped in tasks that join ActionQueue, whose worker runs them one at a time in
 * arrival order, off the event thread. The copy methods share one copy dialog and refuse to start
 * while it is already visible.
 */
package velneto.ReplayUI;

import velneto.H.K;
import velneto.L.D;
import velneto.L.G;
import velneto.ReplayGuide.CategoryI;
import velneto.ReplayGuide.ChannelI;
import velneto.ReplayGuide.R;
import velneto.ReplayGuide.V;
import velneto.ReplayUI.E.A.p;
import velneto.ReplayUI.E.B;
import velneto.ReplayUI.E.F;
import velneto.ReplayUI.Util.J;
import velneto.ReplayUI.Util.Q;
import velneto.ReplayUI.Util.UIUtils;
import velneto.Scheduler.actions.copyShowAction;
import velneto.Scheduler.queue.schdEvent;
import velneto.velneTo;

import java.util.Hashtable;
import java.util.LinkedList;
import java.util.NoSuchElementException;

import javax.swing.SwingUtilities;

public class T
{
  /**
   * Created eagerly; Ă returns this instance, and the private constructor keeps it the only one.
   */
  private static T instance = new T();

  public static T Ă()
  {
    return instance;
  }

  velneTo archive = velneTo.getVelneTo();
  J bypassDialog = null;
  Q folderDialog = null;
  O selectDialog = null;
  B copyDialog = null;
  /**
   * Its worker is handed to velneTo.ā only on the first enqueue.
   */
  ActionQueue queue = new ActionQueue();

  P pickDialog = null;
  N channelDialog = null;

  private T()
  {
  }

  /**
   * The dialog is built once. Each later call refreshes it with this DVR's BYPASSABLE_OPTIONS
   * value, so it reflects whichever DVR was passed last.
   */
  J getBypassDialog(D dvr)
  {
    if (this.bypassDialog == null)
      this.bypassDialog = 
        new J(dvaMainFrame.getRootFrame(), 
        dvr.ɩ().Ć("BYPASSABLE_OPTIONS"));
    else
      this.bypassDialog.ā(
        dvr.ɩ().Ć("BYPASSABLE_OPTIONS"));
    return this.bypassDialog;
  }

  Q getFolderDialog()
  {
    if (this.folderDialog == null)
      this.folderDialog = 
        new Q(dvaMainFrame.getRootFrame());
    return this.folderDialog;
  }

  void showError(String text, String title)
  {
    UIUtils.showError(dvaMainFrame.getRootFrame(), text, title);
  }

  /**
   * Returns false only when the folder prompt is dismissed. On the event thread, true means the
   * work was queued, not that it finished. The queued TransferTask calls this method again from
   * the queue thread, this time with the folder already resolved, so it reaches the per-show loop.
   */
  public boolean transferShows(D dvr, G info, R dir, V[] shows, velneto.ReplayGuide.O folder, boolean deleteAfter, boolean startLater)
  {
    K manager = K.ā();

    if (folder == null)
    {
      Q dlg = getFolderDialog();

      if (deleteAfter)
        dlg.setTitle("Move Show(s) To...");
      else {
        dlg.setTitle("Download Show(s) To...");
      }

      // If Ą() reports false afterwards, the transfer is abandoned before anything is queued.
      dlg.ā(null, null);
      if (!dlg.Ą())
        return false;
      folder = dlg.ă();
    }

    // On the event thread the actual queuing is deferred to the background actions queue
    if (SwingUtilities.isEventDispatchThread())
    {
      // The constructor enqueues the task itself, so the object needs no reference here.
      new TransferTask(dvr, info, dir, shows, folder, deleteAfter, startLater);
      return true;
    }

    // Each show is handed to the manager separately, with the same folder and flags.
    for (int i = 0; i < shows.length; i++)
    {
      velneto.Logger.A.ă("REMOTE_ACTION:: Queuing show " + shows[i] + " for download, DELETE_AFTER=" + deleteAfter + ", START_LATER=" + startLater);
      manager.ā(dvr, dir, shows[i], folder, deleteAfter, startLater);
    }
    return true;
  }

  /**
   * Download variant: the shows stay on the DVR.
   */
  public boolean ā(D dvr, G info, R dir, V[] shows, velneto.ReplayGuide.O folder, boolean startLater)
  {
    return transferShows(dvr, info, dir, shows, folder, false, startLater);
  }

  /**
   * Move variant. The user must confirm through the bypass dialog under the MOVE_SHOWS option
   * before deleteAfter is set.
   */
  public boolean Ă(D dvr, G info, R dir, V[] shows, velneto.ReplayGuide.O folder, boolean startLater)
  {
    J dlg = getBypassDialog(dvr);
    String title = "Move show(s) to VelneTo";
    String msg = "VelneTo is about to download the selected show(s), and once successfully downloaded, <B>DELETE</B> them from " + dvr.ə() + ". If any error occurs and the show isn't completely downloaded, it will not be deleted.<BR>" + "<BR>Continue moving this show(s) to VelneTo?";
    String bypassOption = "MOVE_SHOWS";

    if (!dlg.ā(title, msg, bypassOption)) {
      return false;
    }
    return transferShows(dvr, info, dir, shows, folder, true, startLater);
  }

  /**
   * Hands the shows to F.B and returns false in every case.
   */
  public boolean ā(D dvr, G info, R dir, V[] shows)
  {
    velneto.ReplayUI.F.B.ā().ā(dvr, dir, shows);
    return false;
  }

  /**
   * A null or empty array returns false. Deletion happens later on the queue thread, so true only
   * means it was queued.
   */
  public boolean removeShows(D dvr, G info, R dir, V[] shows, boolean confirmed)
  {
    if ((shows == null) || (shows.length < 1)) {
      return false;
    }
    if (!confirmed) {
      // The wording depends on the count; three shows produce "delete these 3 shows from ...".
      if (shows.length == 1) {
        if (!UIUtils.ă(
          dvaMainFrame.getRootFrame(), 
          "Do you really want to delete this show from " + dvr.ə() + "?", "Confirm deleting show"))
          return 
            false;
      }
      else if (!UIUtils.ă(
        dvaMainFrame.getRootFrame(), 
        "Do you really want to delete these " + 
        shows.length + 
        " shows from " + 
        dvr.ə() + 
        "?", 
        "Confirm deleting show"))
      {
        return false;
      }
    }
    new DeleteTask(dvr, info, dir, shows);
    return true;
  }

  /**
   * This entry point never skips the confirmation.
   */
  public boolean Ă(D dvr, G info, R dir, V[] shows)
  {
    return removeShows(dvr, info, dir, shows, false);
  }

  public boolean chooseFromDialog(D dvr, G info, R dir)
  {
    if (this.selectDialog == null)
      this.selectDialog = 
        new O(dvaMainFrame.getRootFrame(), true);
    this.selectDialog.ā(info);
    return this.selectDialog.Ą();
  }

  public boolean pickShow(D dvr, G info, R dir, V channel)
  {
    if (this.pickDialog == null)
      this.pickDialog = new P(dvaMainFrame.getRootFrame());
    return this.pickDialog.ā(channel, info);
  }

  public boolean pickChannel(R dir, ChannelI channel)
  {
    if (this.channelDialog == null)
      this.channelDialog = new N(dvaMainFrame.getRootFrame());
    return this.channelDialog.ā(dir, channel);
  }

  /**
   * Asks through the bypass dialog under TURN_DVR_OFF, then passes code 201 to velneto.L.N.ā.
   * turnOn passes 200 with no prompt.
   */
  public boolean Ą(D dvr)
  {
    J dlg = getBypassDialog(dvr);

    String title = "Turn DVR Off";
    String msg = "VelneTo is about to turn off DVR " + dvr.ə() + " which may interrupt viewing of a show" + " (though it won't hurt recordings in progress)" + "<br><br>Really shut off this DVR?";

    String bypassOption = "TURN_DVR_OFF";

    if (!dlg.ā(title, msg, bypassOption)) {
      return false;
    }
    return velneto.L.N.ā(dvr, 201);
  }

  public boolean turnOn(D dvr)
  {
    return velneto.L.N.ā(dvr, 200);
  }

  /**
   * Builds a copy request for one show and opens it for editing. The shared copy dialog gets
   * archive.Ę() only when created. If it is already visible, it is raised and false is returned,
   * so only one copy request is edited at a time.
   */
  public boolean copyNewEpisodes(D dvr, G info, R dir, V show)
  {
    if (this.copyDialog==null) {
    	this.copyDialog = new B();
    	copyDialog.ā(archive.Ę());
    } else if (this.copyDialog.isVisible()) {
    	this.copyDialog.toFront();
    	return false;
    }
        
	F dialog = p.ā("Copy New Shows");
	// A null dialog from p.ā stops here, leaving the copy dialog unchanged.
	if (dialog == null)
		return false;
	
	this.copyDialog.ā(dialog);
	
    // The event carries one copyShowAction: Ľ takes show.Ě() and ĳ takes dvr.ə().
    schdEvent event = new schdEvent();
    copyShowAction action = new copyShowAction();
    event.addAction(action);
    event.setDescription("Copy new episodes of " + show.Ě());
    action.setDescription("Copy new episodes of " + show.Ě());
    action.Ľ = show.Ě();
    action.ĳ = dvr.ə();
    
	dialog.ā(event);
	dialog.ā(true);
	this.copyDialog.ā(1);

	return true;
  }

  /**
   * Same flow as copyNewEpisodes, but Ľ is empty and the action is keyed by the channel's category
   * name (ĺ) and the channel name (Ķ).
   */
  public boolean copyNewFromChannel(D dvr, G info, R dir, ChannelI channel)
  {
    if (this.copyDialog==null) {
    	this.copyDialog = new B();
    	copyDialog.ā(archive.Ę());
    } else if (this.copyDialog.isVisible()) {
    	this.copyDialog.toFront();
    	return false;
    }
        
	F dialog = p.ā("Copy New Shows");
	if (dialog == null)
		return false;
	
	this.copyDialog.ā(dialog);
	
    schdEvent event = new schdEvent();
    copyShowAction action = new copyShowAction();
    event.addAction(action);
    event.setDescription("Copy new Shows from Channel " + channel.getName());
    action.setDescription("Copy new Shows from Channel " + channel.getName());
    action.Ľ = "";
    action.ĺ = channel.getCategory().getName();
    action.Ķ = channel.getName();
    action.ĳ = dvr.ə();
    
	dialog.ā(event);
	dialog.ā(true);
	
	this.copyDialog.ā(1);
	
	
	return true;
  }

  /**
   * Category variant: Ľ and Ķ are empty, and only ĺ carries the category name.
   */
  public boolean ā(D dvr, G info, R dir, CategoryI category)
  {
	 if (this.copyDialog==null) {
	 	this.copyDialog = new B();
	 	copyDialog.ā(archive.Ę());
	 } else if (this.copyDialog.isVisible()) {
	 	this.copyDialog.toFront();
	 	return false;
	 }
	     
	 F dialog = p.ā("Copy New Shows");
	 if (dialog == null)
		 return false;
		
	 this.copyDialog.ā(dialog);
	 
    schdEvent event = new schdEvent();
    copyShowAction action = new copyShowAction();
    event.addAction(action);
    event.setDescription("Copy new Shows from Category " + category.getName());
    action.setDescription("Copy new Shows from Category " + category.getName());
    action.Ľ = "";
    action.ĺ = category.getName();
    action.Ķ = "";
    action.ĳ = dvr.ə();
    
	dialog.ā(event);
	dialog.ā(true);
	this.copyDialog.ā(1);

	return true;
  }

  /**
   * Returns quietly when dvr.Ȳ() is false or the user declines. Any exception from the
   * recalculation is swallowed.
   */
  public void recalcTimeOffset(D dvr)
  {
    if (!dvr.Ȳ()) {
      return;
    }
    J dlg = getBypassDialog(dvr);

    String title = "Recalculate DVR Time Offset";
    String msg = "VelneTo is about to recalculate the time/clock difference between it and DVR " + dvr.ə() + ".  " + "This should only be done while no downloads are in progress." + "<br><br>Really recalculate Time Offset for this DVR?";

    String bypassOption = "RECALC_TIMEOFFSET";

    if (!dlg.ā(title, msg, bypassOption)) {
      return;
    }
    try
    {
      dvr.Ġ(true);
    }
    catch (Exception e)
    {
    }
  }

  /**
   * Fails early with an error box when streamPlayCmd is unset or empty, or when the streaming
   * server's ǿ() check is false. Once both checks pass it returns true even if launching the
   * player fails, because that failure is only logged and shown.
   */
  public boolean playShow(D dvr, G info, R dir, V channel)
  {
    String playerCmd = archive.ċ().ā("main_ui").Ă("streamPlayCmd");
    if ((playerCmd == null) || (playerCmd.equals(""))) {
      showError(
        "VelneTo hasn't been setup to be able to play streaming video yet.\nPlease visit the General tab in the VelneTo Properties dialog\nto configure a Streaming MPEG Video player", 
        "Streaming Player not yet setup");
      
      return false;
    }

    velneto.E.A server = velneto.E.A.Ǽ();
    if (!server.ǿ()) {
      showError(
        "DVArchives video streaming support has been explictly disabled or has\nfailed to start.  Please check the Server tab of the VelneTo Properties\ndialog to enable the Video Server and/or consult the Messages tab for any\nerrors that may be preventing the server from running", 
        "Streaming Server not available");
      
      return false;
    }

    // Without a '%' placeholder the stream URL is passed directly to the player command
    if (playerCmd.indexOf(37) == -1) {
      try {
        velneto.D.S.ā(playerCmd, server.ā(dvr, channel));
      } catch (Exception e) {
        velneto.Logger.A.Ą("Unable to stream/play show " + channel.toString() + " -- " + e.getMessage());
        showError("Unable to stream/play show -- " + e.getMessage(), "Error playing show");
      }

    }
    else
    {
      // With a '%' present, the command is launched with a table of named values: url, host, port,
      // command, dvr and showid.
      Hashtable params = new Hashtable();
      params.put("url", server.ā(dvr, channel));
      params.put("host", archive.Ă().ɗ());
      params.put("port", String.valueOf(server.Ǿ()));
      params.put("command", "replayShow.mpg");
      params.put("dvr", velneto.D.S.Ă(dvr.ə()));
      params.put("showid", String.valueOf(channel.Ċ()));

      try
      {
        velneto.D.S.ā(playerCmd, params);
      } catch (Exception e) {
        velneto.Logger.A.Ą("Unable to stream/play show " + channel.toString() + " -- " + e.getMessage());
        showError("Unable to stream/play show -- " + e.getMessage(), "Error playing show");
      }

    }

    return true;
  }

  /**
   * Single worker that runs queued Runnables in FIFO order, one at a time. Task exceptions are
   * logged, and the loop keeps going.
   */
  class ActionQueue implements Runnable {
	  LinkedList actions = null ;
	  
      /**
       * Synchronized on the queue so the list and worker are set up only once. The add and
       * notifyAll hold the list lock, which wakes a worker waiting in run.
       */
      public synchronized void enqueue(Runnable task) {
		if (actions == null) {
			actions = new LinkedList();
			velneTo.ā(this, "Remote ReplayTV Actions Queue");
		}
		
		synchronized (actions) {
			actions.addLast(task);
			actions.notifyAll();;
		}
	  }
      
      public void run() {
    	  Runnable task = null;
    	  
    	  // Loops forever; a task is removed under the list lock and run outside it, so enqueueing
    	  // is never blocked by a long transfer.
    	  while (true) {
    		  try {
    	    	  synchronized (actions) {
    	    		 try {
    	    			 // removeFirst throws on an empty list; the catch then waits until enqueue
    	    			 // notifies.
    	    			 task = (Runnable) actions.removeFirst();
    	    		 } catch (NoSuchElementException nse) {
    	    			 try {
    	    				 actions.wait();
    	    			 } catch (Exception ie) {}
    	    			 continue;
    	    		 }
    	    		 
    	    		 // Null entries are skipped.
    	    		 if (task == null) {
    	    			 continue;
    	    		 }
    	    	  }
    		  } catch (Exception e) {
	    		  	velneto.Logger.A.Ą("Exception while servicing Remote Replay actions queue -- " + e.getMessage());
	    		  	if (velneTo.Ė())
	    		  		e.printStackTrace();
	    		  	continue;
    		  }

    		  try {
	    		  task.run();    			 
    		  } catch (Exception e) {
	    		  	velneto.Logger.A.Ą("Exception while executing Remote Replay action -- " + e.getMessage());
	    		  	// Stack traces are printed only when velneTo.Ė() is true.
	    		  	if (velneTo.Ė())
	    		  		e.printStackTrace();
    		  }
    	  }
      }
  }
  
  /**
   * Snapshot of one transfer request. Constructing it is enough to queue it.
   */
  class TransferTask implements Runnable {
	D dvr = null;
	G info = null;
	R source = null;
	V[] shows = null;
	velneto.ReplayGuide.O destination = null;
	boolean deleteAfter = false;
	boolean startLater = false;
	
	TransferTask(D dvr, 
		G info, 
		R source, 
		V[] shows, 
		velneto.ReplayGuide.O dest, 
		boolean deleteAfter,
		boolean startLater) {
		this.dvr = dvr;
		this.info = info;
		this.source = source;
		this.shows = shows;
		this.destination = dest;
		this.deleteAfter = deleteAfter;
		this.startLater = startLater;
		queue.enqueue(this);
	}

	public void run() {
		// Runs on the queue thread, so transferShows takes its direct per-show path instead of
		// queuing again. The references are dropped afterwards.
		transferShows(dvr, info, source, shows, destination, deleteAfter, startLater);
		dvr = null;
		info = null;
		source = null;
		shows = null;
		destination = null;
		deleteAfter = false;
	}

  }
  
  /**
   * Queued deletion of a batch of shows through info.Ą.
   */
  class DeleteTask implements Runnable {
	  D dvr = null;
	  G info = null;
	  R source = null;
	  V[] shows = null;

	  DeleteTask(D dvr, G info, R source, V[] shows) {
		  this.dvr = dvr;
		  this.info = info;
		  this.source = source;
		  this.shows = shows;
		  
		  queue.enqueue(this);
	  }

	  public void run() {
		  V show = null;
		  String showTxt = null;
		  
		  for (int i = 0; i < shows.length; i++) {
			  show = shows[i];
			  showTxt = show.toString();
			  
			  // A failed delete is logged, and the remaining shows are still tried.
			  if (!info.Ą(show)) {
				  velneto.Logger.A.Ą("Unable to delete show " + showTxt);
			  }
		  }

		  dvr = null;
		  info = null;
		  source = null;
		  shows = null;
	  }
  }

}
