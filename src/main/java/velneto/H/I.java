package velneto.H;

import velneto.ReplayGuide.V;

import java.io.OutputStream;
import java.util.Date;

/**
 * Interface for classes that manages or implements remote downloads
 * of mpg files from remote DVRs.
 *
 */
public interface I
  {
  
  /** 
   * Set The file name and global position and size to download from the remote server.
   * 
   * @param fileName        Name of the file on the DVR to return
   * @param size            Size of the file on the DVR in bytes.
   * @param position        Offset in file to start downloading from.
   * 
   * @return                True if set; false otherwise
   */
  public boolean ā(String fileName, long size, long position);
  
  /** 
   * Set the file name to download from the remote server
   * 
   * @param fileName        Name of the file on the DVR to return
   * @return                True if set; false otherwise
   */
  public boolean setFileName(String fileName);

  /**
   * Set size (in bytes) of file to download (or continue downloading) from the remote 
   * server or DVR.  If a position is also defined the download 
   * will start at that location within the file.
   * @param size        Size of the file to download in bytes.
   * @return            True if set; false otherwise
   */
  public boolean setSize(long size);
  
  /**
   * Set start position (in bytes) within the file to start 
   * downloading from the remote server or DVR.  
   * @param position      Offset in file to start downloading from.
   * @return              True if set; false otherwise
   */
  public boolean setPosition(long position);
 
  /**
   * Define the destination for the downloaded file.  The class
   * will write bytes back to this OutputStream and close it at the end
   * of the download.
   */
  public boolean ā(OutputStream output);
  
  /**
   * If associated with a ReplayShow, set a reference to that ReplayShow --
   * this can be used for many things.
   */
  public void ā(V show);
  
  /**
   * Get a reference to the ReplayShow that was being downloaded.  This may
   * return null for non-Show downloads.
   */
  public V getShow();
  
  /**
   * Set a displayable description of what the download is downloading.
   * May be null.
   */
  public void ā(String name);
  
  /**
   * Return a displayable description of what the download is downloading.
   */
  public String getDisplayName();
  
  /**
   * Install an A to receive notifications regarding state
   * of the download as it progresses.
   * @param listener    Object to route notifications to
   */
  public void Ă(A listener);
  
  
  /**
   * Remove an A from receiving notifications regarding state
   * of the download as it progresses.  
   * 
   * @param listener    Object to remove notifactions for
   */
  public void removeListener(A listener);
  
  /**
   * Start the downloading process if possible.
   * 
   */
  public boolean Ć();
  
  /**
   * Has the ReplayDownload been started?
   */
  public boolean isStarted();
  
  /**
   * Is there a download active in progress?
   */
  public boolean ĝ();
  
  /**
   * Has the download completed without an error / exception 
   * of some type being thrown (that is, not cancelled, failed
   * or any other sort of error condition, including too many
   * bytes to be downloaded!)
   */
  public boolean Ĉ();
  
  /**
   * Was the download cancelled?
   */
  public boolean ē();
  
  /**
   * Has the download run into another type of error or exception 
   * being thrown?
   */
  public boolean Ď();
  
  
  /**
   * Get the DVR associated with the download. 
   */
  public velneto.L.D đ();
   
  /**
   * Get the current HTTP connection to the remote DVR.
   * This will return null while not downloading. 
   */
  public velneto.L.H getConnection();
  
  /** 
   * Get the file name to download from the remote server
   */
  public String getFileName();
  
  /**
   * Get file size (in bytes) set for the download.
   */
  public long getSize();

  /**
   * Get starting file position set for the download.
   */
  public long getPosition();
  
  /**
   * Get the OutputStream the downloaded file is written to.
   */
  public OutputStream getOutput();
  
  
  /**
   * Get the date/time the Download was marked as started.
   * May be NULL
   */
  public Date getStartTime();
  
  /**
   * Get the number of bytes downloaded plus the starting position.
   */
  public long getBytesTransferred();
  
  /**
   * Get the number of bytes downloaded.
   */
  public long getBytesDownloaded();
  
  /**
   * Get the number of seconds since this download 
   * was started OR the number of seconds that elapsed
   * if an end time/date has been set.
   */
  public int getElapsedSeconds();
  
  /**
   * Get the date/time the Download was marked as ended.
   * May be NULL
   */
  public Date getEndTime();
 
  
  }
