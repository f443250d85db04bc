package velneto.H;

import velneto.ReplayGuide.R;
import velneto.ReplayGuide.V;
import velneto.velneTo;

import java.io.File;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Manages exports of shows from DVRs to the local velneTo host's HD.
 * It tracks the exporters currently in use and maintains a pool of
 * downloaders that can be reused.
 */
public class H 
  implements N
  {
  
 
  
  /**
   * A single instance is created when the class loads and shared by all callers.
   */
  static H instance = new H();
  
  static public H ă()
    {
    return instance;
    }
  
 /**
  * Write a show's guide information to a target file.
  * If successful (true return value) the file now exists
  * on the local file system.
  * 
  * @param guide   Guide of the show
  * @param show    V to export guide data for
  * @param target  Target file with which to store the exported guide data
  * @return        False if unable to write to the target file for any reason
  */
   public static boolean ā(R guide, V show, File target)
    {
    // Only an IOException is caught and turned into false; any other exception reaches the caller.
    try
      {
      // Just write the show information to the target file
      velneto.D.I.ā(show.Ġ(), target);
      } 
    catch (IOException e)
      {
      velneto.Logger.A.ă("Error trying to write export shows guide data -- "+e.getMessage());
      if (velneTo.Ė()) e.printStackTrace();
      return false;
      }
    
    return true;
    }
   
   /**
    * Exporters currently exporting a show.  The key for these exporters
    * is the DVR key + show key, so the same show can be exported only
    * once at a time per DVR.
    */
   Hashtable exporters = new Hashtable();
   /**
    * Number of downloaders created.
    */
   int createdCount = 0;
   /**
    * Pool of available downloaders that can be reused.  A new one is
    * created when the pool is empty.
    */
   Vector freeDownloaders = new Vector();
   
   /**
    * Generate a unique key for the exporter.
    */
   String keyFor (velneto.L.D dvr, V show)
     {
     // The key is the DVR value and the show value joined by ':', so one show can be exported once
     // at a time per DVR.
     return dvr.ɗ() + ":" + show.Ċ();
     }
   
   /**
    * Generate a unique key for the exporter.
    */
   String keyFor (O exporter)
     {
     return keyFor(exporter.ā(), exporter.ć());
     }
   
  /**
   * Find the exporter associated with the DVR and show. 
   * @return        Currently in-use exporter
   */
   public O getExporter(velneto.L.D dvr, V show)
    {
    String key = keyFor(dvr, show);
    return (O)exporters.get(key);
    }
  
   /**
    * Acquire the next downloader to use from the pool. 
    * @return                 Downloader to operate with
    */
   public F acquire (velneto.L.D dvr)
    {
     // The pool is guarded by its own lock, not this manager's, so release() can run while
     // startExport() holds this.
     synchronized(freeDownloaders)
       {
       F downloader = null;
       
       // create new ones from pool as needed
       int count = freeDownloaders.size();
       // A new downloader is made only when the pool is empty; otherwise the most recently
       // released one is reused.
       if (count==0)
         {
         downloader = new F();
         ++createdCount;
         }
       else
         downloader = (F)freeDownloaders.remove(count-1);
       
       // configure the downloader with a new DVR because the downloader
       // could have not been used at all or previously configured for a different DVR
       downloader.Ĉ(dvr);
       
       return downloader;
       }
    }
   
   /**
    * Release the downloader to be used in another file request.
    */
   public void release(F downloader)
     {
     // A null downloader is ignored.
     if (downloader == null)
       return;
     
     // reset the downloader before returning it to the pool.
     downloader.Ǟ();
     
     // The downloader is reset before the pool lock is taken, so acquire() never hands out one
     // that is still being reset.
     synchronized (freeDownloaders)
       {
       freeDownloaders.add(downloader);
       }
     }
   
   
  /**
   * Start the export processs.  This kicks of the
   * download, the export, then follow on steps
   * including guide info export.
   */
   public O ā(velneto.L.D dvr, R guide, V show, 
       File directory, String baseName, 
       boolean exportMuxToDisk, boolean exportIndexToDisk, 
       boolean exportXMLGuideToDisk, 
       boolean deleteAfter,
       boolean streamCutMapsToDisk)
    {
    F downloader = null;
    O exporter = null;
    synchronized (this)
      {
      // The check and the put below are under the same lock, so two calls for the same show cannot
      // both register an exporter.
      if (getExporter(dvr, show) != null)
        {
        velneto.Logger.A.ă("Attempt to export show already being exporter");
        return null;
        }
      
      exporter = new O();
      
      // Set sources of the download
      exporter.ā(dvr);
      exporter.ā(guide);
      exporter.ā(show);
      
      // Output files to create
      if (exportMuxToDisk)
        exporter.ă(new File(directory, baseName 
            + ".mpg"));
      
      // An index export writes two files, .ndx and .evt, with the same base name.
      if (exportIndexToDisk)
        exporter.ā(new File(directory, baseName 
            + ".ndx"));
      if (exportIndexToDisk)
        exporter.Ą(new File(directory, baseName 
            + ".evt"));
      
      if (exportXMLGuideToDisk)
        exporter.Ă(new File(directory, baseName 
            + ".xml"));
      
      // Delete the show from the DVR after a successful export?
      exporter.ā(deleteAfter);
      
      // Configure with Downloader for the DVR and show and such stuff
      downloader = acquire(dvr);
      downloader.ę(exportMuxToDisk);
      downloader.Ę(exportIndexToDisk);
      if (!downloader.ā(guide, show))
        {
        velneto.Logger.A.ă("Unable to configure exporter as it's already started");
        exporter.Ă();
        return null;
        }
      // Set export destination
      velneto.Logger.A.ă("Installing export dir " + directory + ", base file name " + baseName);
      downloader.ą(directory);
      downloader.ė(baseName);
      
      exporter.ā(downloader);
      downloader.ĕ(streamCutMapsToDisk);
      
      // Add this manager as a listener for the processing here!
      downloader.Ă(this);
    
      // Add to the active exporters list.
      exporters.put(keyFor(exporter), exporter);
      }
    
    // Start downloading.  If the downloader fails to start immediately,
    // pull the downloader back off the active list and return no exporter
    // created.
    if (!downloader.ǥ())
      {
      // Undoes the registration: the map entry and the listener are removed, and the downloader
      // goes back to the pool.
      synchronized (this)
        {
        exporters.remove(keyFor(exporter));
        downloader.ā(this);
        velneto.Logger.A.ă("Export Downloader could not be started");
        release(downloader);
        }
      return null;
      }
    
    return exporter;
    }
   
   void handleFailure (L exEvent)
     {
     
     // find the exporter that matches and, if found, remove it 
     // as an active export, releasing its downloader to the pool
     // and resetting the exporter.
     
     O exporter = null;
     // An event with no matching active exporter is ignored.
     if ((exporter=getExporter(exEvent.getDownloader().ǩ(), exEvent.getDownloader().ǧ())) == null)
       return;

     exporters.remove(keyFor(exporter));
     release(exporter.č());
     exporter.Ă();
     }
   
   void handleSuccess (L exEvent)
     {
     O exporter = null;
     boolean statusGood = true;
     
     // find the exporter that matches and, if found, remove it
     // as an active export.
     if ((exporter=getExporter(exEvent.getDownloader().ǩ(), exEvent.getDownloader().ǧ())) == null)
       return;
     
     // The entry is removed before the guide is written and the show is deleted, so the same show
     // can be exported again while these steps run.
     exporters.remove(keyFor(exporter));

     // Write the guide data if requested
     if (exporter.ċ() != null && !ā(exporter.ą(), exporter.ć(), exporter.ċ()))
      {
      velneto.Logger.A.Ą("Unable to export guide information for DVR "
          + exporter.ā().ə() + " show " + exporter.ć());
      // A failed guide write stops the DVR delete but does not stop the success log or the release
      // of the downloader.
      statusGood = false;
      } 

     // Successful export will optionally delete the original.  Only
     // do the delete if the export has gone good up to now.
     if (statusGood && exporter.Ą())
       {
       velneto.L.G client = velneto.L.G.Ă(exporter.ā());
       if (client == null)
         velneto.Logger.A.Ą("Unable to get ReplayClient to delete show for DVR "
         + exporter.ā().ə());
       else 
         client.Ą(exporter.ć());
       }
     
     velneto.Logger.A.ć("Show " + exporter.ć() + " successfully downloaded and exported to "
         + exporter.č().Ǯ());
     release(exporter.č());
     exporter.Ă();
    }
   
   public void onDownloadEvent(L exEvent)
    {
    // Event 4 goes to the success path and events 5 and 6 to the failure path; any other code is
    // ignored.
    switch (exEvent.getState())
      {
      case 4 :
        handleSuccess(exEvent);
        return;
        
      case 5 :
      case 6 :
        handleFailure(exEvent);
        return;
        
      default:
        break;
      }
    return;
    }
  
}
