package velneto.H;

import velneto.D.S;
import velneto.ReplayGuide.V;
import velneto.velneTo;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Date;
import java.util.Vector;

/**
 * A class used to download individual files from a remote DVR
 * to the local velneTo host.
 *
 */
public class G implements I, Runnable, velneto.L.I
  {
  
  /**
   * Used to track the # of ReplayDownloads started for the purposes
   * of tracking logging entries to an individual ReplayDownload. The field
   * 'id' is assigned to the count value.
   */
  static int downloadCount = 0;
  
  /**
   * A Vector of optional ReplayDownloadListeners to be notified of any ReplayDownload
   * events (state changes) as they occur.
   */
  static Vector listeners = null;

  /**
   * Register an object with this class to be notified of state changes to ReplayDownload
   * objects.
   * @param listener     The ReplayDownloadListener to notify of state changes to
   *                     ReplayDownload objects.
   */
  static public synchronized void registerListener(A listener)
    {
    // A null listener is ignored, so every entry in the vector is non-null.
    if (listener == null)
      return;
    
    // The vector is created on first registration, so it stays null until then and start() checks
    // for that.
    if (listeners==null)
      listeners = new Vector();
      
    // A listener already present is not added again, so it is notified once per event, not once
    // per registration.
    if (listeners.contains(listener))
      return;
      
    listeners.add(listener);
    }
  
  /**
   * Unregister an object from with this class, stopping notifications 
   * of state changes to ReplayDownload objects.
   * @param listener     The ReplayDownloadListener to remove as being notified of 
   *                     state changes to ReplayDownload objects.
   */
  static public void unregisterListener(A listener)
    {
    if (listeners==null || listener==null)
      return;
      
    listeners.remove(listener);
    }
  
  
 
  
  /**
   * Passed to the event queue to deliver the current state of the
   * notifier to each listener.
   */
  class UpdateDispatcher
       implements velneto.D.H 
    {    
    /**
     * Notifier holding the state to deliver
     */
    D target = null;
    /**
     * Create a new UpdateDispatcher for the given notifier.
     * @param target
     */
    UpdateDispatcher(D target)
      {
      this.target = target;
      }
    
    /**
     * Inform a listener of an update. 
     */
    public void ā (Object object)
      {
      // An exception from one listener is logged and goes no further than this method.
      try
        {
        ((A)object).ā(target);
        } 
      catch (Exception e)
        {
        velneto.Logger.A.Ą("REPLAY_DOWNLOADER:: Error dispatching update ReplayDownload -- " + e.getMessage());
        if (velneTo.Ė()) e.printStackTrace();
        }
      }
    
    /**
     * Reset the notifier's event state.
     */
    public void ā()
      {
      // Puts the notifier back to event 0 with no exception.
      target.ā(0, null);
      }
    
    }
 
  /**
   * Local, unique ID for this downloader
   */
  int id = 0;
  /**
   * Is the downloader contained in this ReplayDownload
   * valid (in use and waiting to be started/used again.).  
   */
  boolean valid = true;
  /**
   * Queue delivering events to the listeners.
   */
  velneto.D.A eventQueue = new velneto.D.A();
  /**
   * Notifier of a ReplayDownload update to the event queue.
   */
  D notifier = new D(this);
  /**
   * Dispatcher passed to the event queue for the notifier.
   */
  UpdateDispatcher dispatcher = new UpdateDispatcher(notifier);
  /**
   * Thread being used for (and to cancel) download thread
   */
  Thread thread = null;   
  
  // Download Request Definition
  velneto.L.D dvr = null;
  String fileName = null;
  long size = 0;
  long position = 0;
  long bytesDownloaded = 0;
  boolean resumeAllowed = true;
  boolean notifyOnEnd = false;  // notify controller once the download is completed?
  
  // Download processing definition
  String displayName = null;       // Optional file name display description
  V show = null; // Show that was being downloaded from the DVR
  Date startTime = null;
  Date endTime = null;
  OutputStream output = null;
  velneto.L.H connection = null;
  
  // Download operational status
  boolean keepFile = false;
  boolean held = false;
  boolean started = false;
  boolean transferring = false;
  boolean completed = false;
  boolean failed = false;
  boolean cancelled = false;
  
  /**
   * Create a download and associate it with a DVRConfig.
   * 
   * @param dvr             The DVR to connect to to download the file
   */
  public G(velneto.L.D dvr)
    {
    this.dvr = dvr;
    }
  
  /**
   * Each line is tagged with id, so lines from several downloads in one log can be told apart.
   */
  void log(String msg)
    {
    velneto.Logger.A.ă("REPLAY_DOWNLOADER[" + id + "]:: " + msg);
    }
  
  /**
   * Add a listener for events regarding the download. 
   * A listener must implement A.
   */
  public void Ă(A listener)
    {
    eventQueue.Ă(listener);
    }
  
  /**
   * remove a listener from , if installed, receiving events regarding the download. 
   */
  public void removeListener(A listener)
    {
    eventQueue.ā(listener);
    }
  
  /**
   * The notifier state must be set before the dispatcher is queued, because the dispatcher
   * delivers whatever the notifier holds.
   */
  void dispatchStatus(int event)
    {
    notifier.ā(event, null);
    eventQueue.ā(dispatcher);
    }
  
  /**
   * Errors always go out as event 6 with the exception attached.
   */
  void dispatchError(IOException exception)
    {
    notifier.ā(6, exception);
    eventQueue.ā(dispatcher);
    }
  
  /**
   * Reset the downloader's settings and operation state.
   */
  public void ę()
    {
    // An id of 0 means the downloader was never started
    if (id==0)
      return;
    // Only reached once start() has given this downloader a non-zero id.
    log("Reseting downloader");
    id=0;
    // A reset leaves the downloader invalid; revalidate() sets it valid again after calling this.
    valid = false;
    
    thread = null;
    
    fileName = null;
    size = 0;
    position = 0;
    bytesDownloaded = 0;
    
    displayName = null;
    
    connection = null;
    show = null;
    output = null;
    
    // The queue is null after dispose(), so it must be checked here.
    if (eventQueue != null)
      eventQueue.ă();
    
    startTime = null;
    endTime = null;

    resumeAllowed = true;
    started = false;
    keepFile = false;
    held = false;
    transferring = false;
    completed = false;
    cancelled = false;
    failed = false;
    }
  
  /**
   * Get the ID assigned to this downloader
   */
  public int getId()
    {
    return id;
    }
  
  /**
   * disconnect the downloader from any resources it may be using,
   * meaning it probably can't/won't be used again.
   */
  public void ĕ()
    {
    // dispose() resets first, while eventQueue is still set, so the reset can reach the queue
    // before it is dropped.
    ę();
    if (eventQueue != null)
      eventQueue.ā();
    // With the queue, dispatcher and notifier gone, this downloader cannot dispatch events, so it
    // must not be started again.
    eventQueue=null;
    dispatcher = null;
    notifier = null;
    }
   
  /**
   * Reset the downloader and mark it valid for use again.
   */
  public void Ĝ()
    {
    ę();
    valid = true;
    }
  
  /**
   * Return the validity state of the downloader.
   */
  public boolean isValid()
    {
    return valid;
    }
  
  /**
   * Set if the controlling object should be notifed once the download
   * ends, successfully or otherwise.
   */
  public void Ă(boolean notify)
    {
    notifyOnEnd = notify;
    }
  /**
   * Return if the controlling object should be notifed once the download
   * ends, successfully or otherwise.
   */
  public boolean isNotifyOnEnd()
    {
    return notifyOnEnd;
    }
  
  
  /** 
   * Set the file name to download from the remote server
   * @param fileName        Name of the file on the DVR to return
   * @return                True if set; false otherwise
   */
  public boolean setFileName(String fileName)
    {
    synchronized(this)
      {
      if (this.started)
        return false;
      this.fileName = fileName;
      return true;
      }
    }
  
  /**
   * Set the downloader to keep any files already created 
   * in the  destination if an error or cancel occurs.  
   */
  public void setKeepFile(boolean keep)
    {
    keepFile = keep;
    }
  /**
   * Get the current setting for "keep file" on download termination. 
   */
  public boolean ă()
    {
    return keepFile;
    }
  /**
   * Hold the download in its queue until released ("download later").
   */
  public void ā(boolean hold)
    {
    held = hold;
    }
  /**
   * Is the download held in its queue?
   */
  public boolean Ė()
    {
    return held;
    }
  /**
   * Set size (in bytes) of file to download (or continue downloading) from the remote 
   * server or DVR.  If a position is also defined the download 
   * will start at that location within the file.
   * @param size        Size of the file to download in bytes.
   * @return            True if set; false otherwise
   */
  public boolean setSize(long size)
    {
    synchronized(this)
      {
      if (this.started)
        return false;
      this.size = size;
      return true;
      }
    }
  
  /**
   * Set start position (in bytes) within the file to start 
   * downloading from the remote server or DVR.  
   * @param position      Offset in file to start downloading from.
   * @return              True if set; false otherwise
   */
  public boolean setPosition(long position)
    {
    synchronized(this)
      {
      if (this.started)
        return false;
      this.position = position;
      return true;
      }
    }
 
  /**
   * Configure the downloader with all three download definition settings
   */
  public boolean ā(String fileName, long size, long position)
    {
     // Java monitors are reentrant, so the setters can take this lock again. Because started
     // cannot change while the lock is held, either all three values are set or none are.
     synchronized(this)
      {
     if (started)
       return false;
     
     if (!setFileName(fileName))
       return false;
     if (!setSize(size))
       return false;
     if (!setPosition(position))
       return false;
     
     return true;
      }
    }

  /**
   * Get the DVRConfig associated with the downloader 
   */
  public velneto.L.D đ()
    {
    return dvr;
    }
  
  /**
   * Get the current HTTP connection to the remote DVR.
   * This will return null while not downloading. 
   */
  public velneto.L.H getConnection()
    {
    return connection;
    }
  
  /** 
   * Get the file name to download from the remote server
   */
  public String getFileName()
    {
    return fileName;
    }
  
  /**
   * Get the file size (in bytes) set for the download.
   */
  public long getSize()
    {
    return size;
    }

  /**
   * Get starting file position set to be used or that is being
   * used when downloading the file.
   */
  public long getPosition()
    {
    return position;
    }


  /**
   * If assocaited with a ReplayShow, set a reference to that ReplayShow --
   * this can be used for many things.
   */
  public void ā(V show)
    {
    this.show = show;
    }
  
  /**
   * Get a reference to the ReplayShow that this ReplayDownload
   * was working on.  This may return null (for non-Show downloads).
   */
  public V getShow()
    {
    return show;    
    }
  
  /**
   * Set a displayable description of what the download is downloading.
   * May be null.
   */
  public void ā(String name)
    {
    displayName = name;
    }
  
  /**
   * Return a displayable description of what the download is downloading. 
   * Will never be null.
   */
  public String getDisplayName()
    {
    synchronized(this)
      {
      // The fallbacks run in order: displayName, then the show's text, then a fixed label, so the
      // result is never null.
      if (displayName != null)
        return displayName;
      else if(show != null)
        return show.toString();
      else
        return "Generic Download";
      }
    }
  
  /**
   * Set whether resuming the download is allowed when requesting the
   * connection.  The default setting is 'true'.
   */
  public boolean ă(boolean setting)
    {
    synchronized(this)
      {
      if (started)
        return false;
      resumeAllowed = setting;
      return true;
      }
    }
  
  /**
   * Get whether resuming the download is allowed.  The default setting
   * is 'true'.
   */
  public boolean isResumeAllowed()
    {
    return resumeAllowed;
    }
  
  /**
   * Define the destination for the downloaded file.  The downloader
   * will write bytes back to this OutputStream and close it at the end
   * of the download.
   */
  public boolean ā(OutputStream output)
    {
    synchronized(this)
      {
      if (started)
        return false;
      this.output = output;
      return true;
      }
    }
  
  /**
   * Return the OutputStream the downloaded file is written to.
   */
  public OutputStream getOutput()
    {
    return output;
    }
  
  /**
   * Has the downloader been started?  
   */
  public boolean isStarted()
    {
    return started;
    }
  
  /**
   * Is there an active download in progress?
   */
  public boolean ĝ()
    {
    return transferring;
    }
  
  /**
   * Has the download completed without an error / exception 
   * of some type being thrown (that is, not cancelled, failed
   * or any other sort of error condition, including too many
   * bytes to be downloaded!)
   */
  public boolean Ĉ()
    {
    return completed;
    }
  
  /**
   * Has the download been cancelled?
   */
  public boolean ē()
    {
    return cancelled;
    }
  
  /**
   * Has the download run into another type of error or exception 
   * being thrown?
   */
  public boolean Ď()
    {
    return failed;
    }
  
  /**
   * Retreive the number of bytes actually downloaded.
   */
  public long getBytesDownloaded()
    {
    return bytesDownloaded;
    }
  
  /**
   * Retreive the number of bytes downloaded plus the file
   * starting position.
   */
  public long getBytesTransferred()
    {
    return position + bytesDownloaded;
    }
  
  /**
   * Get the date/time the Download was marked as started.
   * May be NULL
   */
  public Date getStartTime()
    {
    return startTime;
    }
  
  /**
   * Get the date/time the Download was marked as ended.
   * May be NULL
   */
  public Date getEndTime()
    {
    return endTime;
    }
  
  /**
   * Get the number of seconds since this download 
   * was started OR the number of seconds that elapsed
   * if an end time/date has been set.
   */
  public int getElapsedSeconds()
    {
    // transferring is only set after startTime, so startTime is non-null here.
    if (transferring)
      return (int)((System.currentTimeMillis() - startTime.getTime()) / 1000);

    // The interval is truncated to whole seconds. For example, 90,999 ms elapsed gives 90.
    if ((cancelled || completed || failed) && startTime != null && endTime != null)
      return (int)((endTime.getTime() - startTime.getTime()) / 1000);
    
    return 0;
    }
  
  /**
   * Cancel the download, interrupting the worker thread and the
   * connection to the DVR.
   */
  public boolean cancelDownload()
    {
    log ("Invoked cancelDownload() for show " + show + " -- " + displayName);
    // The flags are changed under the lock; events and the DVR callback go out after it is
    // released.
    synchronized(this)
      {
      // A downloader that reset() has made invalid cannot be cancelled.
      if (!valid)
        {
        log("Attempt to cancel invalid downloader");
        return false;
        }
      // Can never cancel an already cancelled download
      if (cancelled)
        {
        log("Attempt to cancel download already cancelled -- " + displayName + " -- " + show);
        return false;
        }
      // A download that has already completed or failed has ended and cannot be cancelled
      if (completed || failed)
        {
        log("Attempt to cancel download already ended -- " + displayName + " -- " + show);
        return false;
        }
      log("Attempting to cancel download of show file " + show + " -- " + displayName);
      
      // The cancelled flag makes download() and run() stop at their
      // next check.
      
      transferring = false;
      // Setting cancelled is what makes download() and run() leave their failure paths silent, so
      // cancel reports only event 5.
      cancelled = true;
      completed = false;
      failed = false;
  
      // Interrupting the worker and closing the connection lets a download blocked on I/O stop
      // before its next cancelled check.
      if (thread != null)
        thread.interrupt();
      if (connection != null)
        connection.Đ();
      
      // An end time that is already set is kept.
      if (endTime==null)
        endTime = new Date();
      }
    log("Cancelled download of show file " + show + " -- " + displayName + ", Firing notification event");
    dispatchStatus(5);  // cancelled
    
    // The DVR callback here replaces the one run() would otherwise make, since run() skips it once
    // cancelled is set.
    if (notifyOnEnd)
      dvr.ā(this);

    return true;
    }
  
  /**
   * Begin downloading by queueing the downloader to run on a worker thread.
   * 
   * @return         True if the download was queued; false if already
   *                 started or missing the file name, output or size.
   */
  public boolean Ć()
    {
    // started is checked and set under the lock, so only one caller can start a given downloader.
    synchronized(this)
      {
        // fail if a downloader is started but hasn't completed,
        // aborted or been cancelled as a downloading request.

        if (started)
          {
          log("Attempting to start download, but it's already started");
          return false;
          }

        // Require destination output stream, file name, and non-zero file size
        if ((fileName == null) || (output==null) || (size==0))
          {
          log("Downloader missing one or more required items");
          return false;
          }

        // Assign downloader an ID and inform listeners
        id = ++downloadCount;
        // The id comes from a counter shared by all instances; for example, the first download
        // started gets 1 and the next gets 2. Before this, id is 0, which reset() treats as never
        // started.
        started = true;
        
        // The shared static listeners are handed to this download's queue only here, at start.
        if (listeners!=null)
          eventQueue.ā(listeners);
        }
      // The queued event goes out before the downloader is passed on to run, so it comes before
      // any later event.
      log("Download of show file " + show + " -- " + displayName + " Queing up to run");
      dispatchStatus(1);  // queued
      E.Ć().ā(this);
      
    return true;  
    }
  
  /**
   * Download the file through a connection to the DVR, returning
   * false at any point once the download has been cancelled.
   * 
   * @return  True if a download occurred w/o error or exception.
   * @throws IOException if the download failed
   */
  private boolean download () 
    throws IOException
    {    
    // Figure out the number of bytes to download
    long bytesToRead = this.size - this.position;

    // A local disk output lets the downloaded file size be checked
    velneto.O.D disk = null;
    if (output instanceof velneto.O.D)
      disk = (velneto.O.D)output;
    
    try
      {
      // The request covers size minus position bytes from position. With size 5000 and position
      // 2000, it reads 3000 bytes, from offset 2000 to 4999.
      try
        {
       if (cancelled)
          return false;

        // Get a connection to the DVR
        connection = dvr.ħ(this.resumeAllowed && dvr.ɦ());  
        connection.Ă(this);
        // Send a HTTP command to download a file from the remote DVR
        connection.ā("httpfs-readfile?name=\""  
            // Encode the file name for use in the request
            + S.Ă(fileName)
            + "\"&pos=" + position 
            + "&size=" + bytesToRead);
        connection.ă();
        } 
      catch (IOException ex)
        {
        // An I/O error after a cancel is expected, since cancel closes the connection. It returns
        // false instead of being reported as a failure.
        if (cancelled)
          return false;

        // If we had a networking or protocol problem, log it and throw an
        // exception
        log("Error sending 'readfile' request to DVR "
            + dvr.ə() + " -- " + ex.getMessage());
        if (velneTo.Ė()) ex.printStackTrace();    // enhanced debugging on?

        throw ex;
        } 

      // Now expecting a response header to tell us about the file we're asking
      // the DVR about
      try
        { 
        if (cancelled)
          return false;

        connection.Ē();
        }
      catch (IOException e)
        {
        if (cancelled)
          return false;

        log("Error processing response header from DVR "
            + dvr.ə() + " -- " + e.getMessage());
        if (velneTo.Ė()) e.printStackTrace();
        throw e;
        }
      
      // Download actual file into the output.
      try
        {
        if (cancelled)
          return false;
        // A negative count is an error code, not a length; it is checked after the output is
        // closed.
        bytesDownloaded = connection.ā(output, true);
        if (cancelled)
          return false;
        }
      catch (IOException e)
        {
        if (cancelled)
          return false;
        
        log("Error downloading file from DVR "
            + dvr.ə() + " -- " + e.getMessage());
        if (velneTo.Ė()) e.printStackTrace();
        throw e;
        }

      // Close the output file
      try
        {
        // The output is closed here so that its size on disk can be checked below. The finally
        // block closes it again.
        output.close();
        }
      catch (IOException e)
        {
        if (cancelled)
          return false;
        
        log("Error closing destination stream for file downloaded from DVR "
            + dvr.ə() + " -- " + e.getMessage());
        if (velneTo.Ė()) e.printStackTrace();
        throw e;
        }

      if (cancelled)
        return false;

      // Did the download go without error?
      if (bytesDownloaded < 0)
        {
        // -2 means the local disk ran out of space; any other negative value is a read error.
        if (bytesDownloaded == -2)
          {
          log("Running out of space to write the file canceled this file copy");
          throw new IOException("Ran out of space while downloading show files");
          } 
        else
          {
          log("A previous error reading the file from remote server cancels this file copy");
          throw new IOException("Unexpected error while downloading show files");
          }
        }
  
      // Verify the local file size matches the bytes received
      long fileSize = 0;
      if (disk != null)
        {
        File file = disk.Ĉ();
        // If the local file cannot be found, fileSize stays 0, so the check below fails unless no
        // bytes arrived.
        if (file == null)
          {
          velneto.Logger.A.ā("Could not find local file just downloaded from DVR "
              + dvr.ə() + " of " + fileName);
          }
        else
          fileSize = file.length();
        if (fileSize != this.bytesDownloaded)
          throw new IOException("Local Filesize of downloaded file"
              + " does not match bytes downloaded");
        }

      // Make sure we got the data we expected and no more!
      if (bytesDownloaded > bytesToRead)
        throw new IOException("Received more bytes than requested when"
            +" downloading - " + bytesDownloaded + " when only needed "
            + bytesToRead);
      // Together with the check above, only an exact count passes. With 3000 bytes requested, both
      // 2999 and 3001 throw.
      if (bytesDownloaded < bytesToRead)
          throw new IOException("Failed to download entire file - only " + bytesDownloaded 
            + " of " + bytesToRead + " bytes received");

      return true;
      } 
    finally
      {
      // Always close the output and return the connection, ignoring
      // errors on close.
      if (this.output != null)
        try
          {
          // Errors on this second close are ignored, so they cannot hide the exception or return
          // value from the try block.
          this.output.close();
          }
        catch (Exception ex1)
          {
          }
     
      // The connection goes back to the DVR on every path, including cancel and failure.
      if (connection != null)
        {
        dvr.ā(connection);
        }
      }        
    }
  
  /**
   * Called as the connection changes state. Only states 2 and 3 are acted on.
   */
  public void ā(velneto.L.M m)
    {
    // wait until a transfer is running before informing controlling
    // processes that we've started.
    if (m.Ă() == 2)
      {
      // startTime is set before transferring, so getElapsedSeconds() never sees transferring with
      // no start time.
      startTime = new Date();
      transferring = true;
      dispatchStatus(2);
      }
    else if (m.Ă() == 3)
      {
      // bytesDownloaded is refreshed from the connection before each progress event, so listeners
      // read a current count.
      bytesDownloaded=connection.ą();
      dispatchStatus(3);
      }
    }
  
  public void run()
    {
    velneto.L.G client = null;
    // The thread is recorded first, so cancelDownload() can interrupt it.
    thread = Thread.currentThread();
    
    if (cancelled)
      return;

    log("Download of show file " + show + " beginning");
    
      // Get a ReplayClient for the DVR
      if ((client=velneto.L.G.Ă(dvr)) == null)
        {
        // The flags are set only if no cancel has come in, so a cancelled download is never also
        // marked failed.
        synchronized(this)
          {
          if (!cancelled)
            {
            transferring = false;
            failed = true;
            endTime = new Date();
            }
          }
        if (!cancelled)
          {
          dispatchError(new IOException("Unable to get ReplayClient"));
          if (notifyOnEnd)
            dvr.ā(this);
          }

        return;
        }

     if (cancelled)
       return;
     
     // Make sure client is OK to use
     if (client == null)
       {
       synchronized (this)
         {
         transferring = false;
         failed = true;
         }
       dispatchError(new IOException("No ReplayClient/Connection to DVR possible"));
       if (notifyOnEnd)
         dvr.ā(this);

       return;
       }
    
     // Download the file
     try
       {
       if (!download())
         {
         // A false return without a cancel is still reported as an error, with a generic message.
         if (!cancelled)
           {
           synchronized (this)
            {
            transferring = false;
            failed = true;
            // The end time is only set once a transfer has begun, so a download that never started
            // transferring reports 0 elapsed seconds.
            if (startTime != null)
              endTime = new Date();
            }
           dispatchError(new IOException("Unable to download file from DVR"));
           if (notifyOnEnd)
             dvr.ā(this);
           }
         return;
         }
       } 
     catch (IOException e)
       {
       if (!cancelled)
         {
         synchronized (this)
          {
          transferring = false;
          failed = true;
          if (startTime != null)
            endTime = new Date();
          }
         dispatchError(e);
         if (notifyOnEnd)
           dvr.ā(this);
         }
       return;
       }
     catch (Exception e)
       {
       // Other exceptions are wrapped because dispatchError() takes only an IOException; only the
       // message is carried over.
       if (!cancelled)
         {
         synchronized (this)
           {
           transferring = false;
           failed = true;
           if (startTime != null)
             endTime = new Date();
           }
         dispatchError(new IOException(e.getMessage()));
         if (notifyOnEnd)
           dvr.ā(this);
         }
       return;
       }
    
     // The download succeeded
     synchronized (this)
       {
       // The success flags are set without checking for a cancel made after download() returned.
       transferring = false;
       completed = true;
       endTime = new Date();
       }
     dispatchStatus(4);  // completed
    
     // Handle final completion notification if requested
     if (notifyOnEnd && !cancelled)
       dvr.ā(this);      
    
    }
  
  }
