package velneto.H;

import velneto.D.S;
import velneto.ReplayGuide.R;
import velneto.ReplayGuide.V;
import velneto.ReplayGuide.W;
import velneto.velneTo;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Implements the ReplayShow downloading service. All shows queued for
 * downloading are sent to this class and this class manages all of 
 * downloading.
 */
public class K implements N {
    /**
     * Created once, when the class loads. Callers reach this one service through getInstance.
     */
    static K instance = new K();
    
    public static K ā() { return instance; }
    
    /**
     * Shared by every post-download command. dateFormat fills the startdate token with eight
     * digits and timeFormat fills starttime with four.
     */
    private static SimpleDateFormat dateFormat =
        new SimpleDateFormat("yyyyMMdd");
    private static SimpleDateFormat timeFormat =
        new SimpleDateFormat("HHmm");
    
    //
    //  This hashtable contains the current downloads
    //

    Hashtable downloads = new Hashtable();
    
    //
    //  Keys are a combination of the DVR and the show,
    //  things that together should be unique
    //

    String key(velneto.L.D show,V guide) {
        // The two parts are joined with a colon. key(C) must give the same string for a download
        // as this gave for the show and guide it was started with, or lookups and removals miss
        // it.
        StringBuffer buf = new StringBuffer();
        buf.append(show.ɗ());
        buf.append(":");
        buf.append(guide.Ċ());
        return buf.toString();
    }

    String key(C download) {
        return key(download.ā(),download.ć());
    }

    //
    //  Returns null if no download is in progress. Else can be used
    //  to check status or to stop download.
    //

    public C Ă(velneto.L.D show,V guide) {
        String key = key(show,guide);
        return (C)downloads.get(key);
    }

    //
    //  The number of downloads in progress.
    //

    public int getDownloadCount() {
        return downloads.size();
    }

    //
    //  Every download needs both a guide and a downloader, so
    //  a pool of each is kept here for reuse.
    //

    int createdGuides = 0;
    Vector guidePool = new Vector();
    
    /**
     * Takes the guide released most recently, or builds a new one when the pool is empty.
     * createdGuides counts only the guides built here.
     */
    velneto.ReplayGuide.C obtainGuide() {
        synchronized(guidePool) {
            int size = guidePool.size();
            if (size == 0) {
                createdGuides++;
                return new velneto.ReplayGuide.C();
            }
            return (velneto.ReplayGuide.C)guidePool.remove(size-1);
        }
    }
    
    /**
     * Null is ignored. Each guide is reset with Ĉ() before it goes back into the pool.
     */
    void releaseGuide(velneto.ReplayGuide.C guide) {
        if (guide == null) return;
        synchronized(guidePool) {
            guide.Ĉ();
            guidePool.add(guide);
        }
    }

    int createdDownloaders = 0;
    Vector downloaderPool = new Vector();
    
    /**
     * Reuses the last pooled downloader or builds a new one. Either way Ĉ(show) binds it to this
     * show before it is returned.
     */
    public synchronized B obtainDownloader(velneto.L.D show) {
        synchronized(downloaderPool) {
            int size = downloaderPool.size();
            B downloader = null;
            if (size == 0) {
                downloader = new B();
                createdDownloaders++;
            } else {
                downloader = (B)downloaderPool.remove(size-1);
            }
            downloader.Ĉ(show);
            return downloader;
        }
    }

    /**
     * Null is ignored. Ǟ() runs before the duplicate check, so a second release still resets the
     * downloader but never adds it to the pool twice.
     */
    public synchronized void releaseDownloader(B downloader) {
        synchronized(downloaderPool) {
            if (downloader == null) return;
            downloader.Ǟ();
            if (downloaderPool.contains(downloader)) {
                velneto.Logger.A
                    .ă("Attempt to free already freed SHOW_DOWNLOADER "+
                                     "- ignored");
            } else {
                downloaderPool.add(downloader);
            }
        }
    }

    //
    //  Starts the download. Returns null if this show is already
    //  being downloaded. Will add the download to the
    //  downloads hashtable if it looks like it has started. Returns
    //  null if the download isn't added to the hashtable.
    //  

    public C startDownload(velneto.L.D show,R guide,
                                             V queued,velneto.ReplayGuide.O options) {
        return ā(show,guide,queued,options,false,false);
    }
    
    /**
     * Returns null if the key is already present, if the downloader refuses guide and queued, or
     * if ǥ() reports failure. The check and the insert share one lock, so two callers cannot both
     * start the same key.
     */
    public C ā(velneto.L.D show,R guide,
                                             V queued,velneto.ReplayGuide.O options,
                                             boolean importOnly,
                                             boolean transcodeTestOnly) {
        C download;
        B downloader;
        synchronized(this) {
            // Looked up by the queued guide, the same one that key(download) uses later.
            download = Ă(show,queued);
            if (download != null) {
                velneto.Logger.A
                    .ă("Attempt to download show already being downloaded");
                return null;
            }
            download = new C();
            download.ā(show);
            download.ā(guide);
            download.ā(queued);
            download.ā(options);
            download.ā(importOnly);
            download.ā(show.ə() + "_" + W.ā());
            downloader = obtainDownloader(show);
            downloader.ĕ(transcodeTestOnly);
            // On refusal the download is reset and nothing is added to the table.
            if (!downloader.ā(guide,queued)) {
               download.Ă();
                return null;
            }
            downloader.Ė(download.ĉ());
            download.ā(downloader);
            
            //
            //  We tell the downloader to send status events back to
            //  this class, so we can send them out of the class.
            //

            downloader.Ă(this);
            
            // Stored before ǥ() runs because both event handlers find a download only through this
            // table and drop events whose key is absent.
            downloads.put(key(download),download);
            
        }
        // On failure the entry is removed and the downloader is returned to the pool, which leaves
        // the table as it was before the call.
        if (!downloader.ǥ()) {
            synchronized(this) {
                downloads.remove(key(download));
                downloader.ā(this);
                releaseDownloader(downloader);
            }
            return null;
        }
        return download;
    }

    //
    //  Handle a download downloaderFailed or other bad event.
    //  

    void handleFailed(L e) {
        C download = null;
        if ((download = Ă(e.getDownloader().ǩ(),
                                    e.getDownloader().ǧ())) == null) {
            return;
        }
        if (!download.ă().Ǘ()) {
            velneto.Logger.A
                .Ą("Show "+download.ć()+" failed to download "+
                                "due to previous error");
        }
        downloads.remove(key(download));
        releaseDownloader(download.ă());
        download.Ă();
    }

    /**
     * Null is ignored. A failed delete is logged, not thrown.
     */
    void deleteTempFile(File temp) {
        if (temp == null) return;
        if (!temp.delete()) {
            velneto.Logger.A
                .ā("Unable to delete temporary import file "+
                                 temp.getAbsolutePath());
        }
    }
    
    //
    //  Handle a download downloaderCompleted event. At this point, we need to move
    //  the show from the Downloading guide to the Local guide.
    //  

    void handleCompleted(L e) {
        C download = null;
        velneto.ReplayGuide.C local = null;
        if ((download = Ă(e.getDownloader().ǩ(),
                                    e.getDownloader().ǧ())) == null) {
            return;
        }
        try {
            // Removed first, so the same show can be started again even if the import below fails.
            downloads.remove(key(download));
            local = obtainGuide();
            local.ā(download.ą(),download.ć());
            local.ā(download.Ĉ());
            local.ā(download.ă().ǣ());
            local.ă(download.ă().ǝ());
            // The third file exists only when Ć() is set, and the cleanup below follows the same
            // flag.
            if (download.Ć()) {
                local.Ă(download.ă().Ǫ());
            }
            // A failed import deletes the downloaded files and returns. The finally block still
            // releases the downloader and the guide.
            if (!local.ā(true)) {
                deleteTempFile(download.ă().ǣ());
                deleteTempFile(download.ă().ǝ());
                if (download.Ć()) {
                    deleteTempFile(download.ă().Ǫ());
                }
                velneto.Logger.A
                    .Ą("Unable to import short "+
                                    download.ć()+" into Local guide");
                return;
            }

            //
            //  If this is a download, then we need to get the DVR
            //  client and delete the show, if possible.
            //

            if (download.Ą()) {
                velneto.L.G client = 
                    velneto.L.G.Ă(download.ā());
                // A missing client is only logged. The import has already succeeded and is not
                // undone.
                if (client == null) {
                    velneto.Logger.A
                        .Ą("Unable to get ReplayClient to delete show for DVR "+
                                        download.ā().ə());
                } else {
                    client.Ą(download.ć());
                }
            }

            //
            //  If the user has setup a post-download command,
            //  run it at this time.
            //
            
            if (E.Ċ().length() != 0) {
                runPostDownloadCommand(E.Ċ(),local,download);
            }
            velneto.Logger.A
                .ć("Show "+local.ć()+" successfully download/"+
                                 "imported into Local guide");    
        } finally {
            releaseDownloader(download.ă());
            if (local != null) releaseGuide(local);
            download.Ă();
        }
    }

    //
    //  This will get called when the Downloader object generates
    //  an event.
    //

    public void onDownloadEvent(L e) {
        // STATE_1 to STATE_3 and any unlisted value are ignored. STATE_4 completes a download;
        // STATE_5 and STATE_6 fail it.
        switch(e.getState()) {
            case M.STATE_1:
            case M.STATE_2:
            case M.STATE_3:
                break;
            case M.STATE_4:
                handleCompleted(e);
                break;
            case M.STATE_5:
            case M.STATE_6:
                handleFailed(e);
                break;
        }
    }
    
    
    //
    //  Runs the post-download command. The base command 
    //  can contain tokens and we'll replace the tokens
    //  with useful info. If no tokens exist, we'll just
    //  invoke command with the ReplayShow MPEG filename.
    //

    private boolean runPostDownloadCommand(String command,
                                           velneto.ReplayGuide.C guide,
                                           C download) {
        
        //
        //  Fetch the show
        //

        velneto.ReplayGuide.I show = guide.ć();

        //
        //  Prepare various bits of information about the show
        //

        velneto.ReplayGuide.E.Ą();
        String mpegName = velneto.ReplayGuide.E.Ć(show.ē()).getAbsolutePath();
        
        //
        //  If there aren't any show tokens in the command, we'll 
        //  just pass the mpegName along with the command
        //  and invoke. Otherwise, we replace the tokens.
        //

        if (command.indexOf('%') == -1) {
            try {
                S.ā(command,mpegName);
            } catch (Exception t) {
                velneto.Logger.A
                    .Ą("Unable to start post-download "+
                                    "command for show "+show.toString()+
                                    " -- "+t.getMessage());
            }
        } else {
            Hashtable table = new Hashtable();
            table.put("mpeg",mpegName);
            table.put("title",show.Ě());
            table.put("episode",show.ĥ());
            table.put("showid",String.valueOf(show.Ċ()));
            table.put("startdate",dateFormat.format(show.Č()));
            table.put("starttime",timeFormat.format(show.Č()));
            // Divides by 60 and rounds up, so 3600 gives 60 and 3601 gives 61.
            int duration = show.ĉ() / 60;
            if ((show.ĉ() % 60) != 0) {
                duration++;
            }
            table.put("dur",String.valueOf(duration));
            // The d-keys read the show in the Local guide and velneTo. The r-keys read the
            // download's DVR and the queued show.
            table.put("dcat",show.ė().getCategory().getName());
            table.put("dchan",show.ė().getName());
            table.put("dname",velneTo.getVelneTo().Ă().ə());
            table.put("rname",download.ā().ə());
            table.put("rcat",download.ć().ė().getCategory().
                      getName());
            table.put("rchan",download.ć().ė().getName());
            try {
                S.ā(command,table);
            } catch (Exception t) {
                velneto.Logger.A
                    .Ą("Unable to start post-download "+
                                    "command for show "+show.toString()+" -- "+t.getMessage());
            }
        }
        // Launch failures are logged, never thrown, so the result is true on every path.
        return true;
    }
}
