package velneto.ReplayGuide;

import java.io.File;

import velneto.D.S;
import velneto.O.A;
import velneto.O.G;

/**
 * Imports one show with its MPEG, index and optional event file into the local guide archive. Set
 * the guide, show, channel and files, then call ā(boolean).
 */
public class C
{
	// guide of the show being imported
	R guide = null;

	// show being imported
	V show = null;

	// local channel the show is to appear on
	O channel = null;

	// imported show created locally
	I importedShow = null;
	/**
	 * Created anew by each ā(boolean) and null before the first one.
	 */
	A archive = null;

	// paths to files being imported
	File mpegFile = null;
	File indexFile = null;
	File eventFile = null;

	// copied archive paths
	File copiedMpeg = null;
	File copiedIndex = null;
	File copiedEvent = null;

	long mpegSize = 0;
	long bytesImported = 0;


	public C()
	{
	}


	/**
	 * Clears every field so the same importer can take another show.
	 */
	public void Ĉ()
	{
		guide = null;
		show = null;
		channel = null;
		importedShow = null;
		archive = null;
		mpegSize = 0;
		bytesImported = 0;
		mpegFile = null;
		indexFile = null;
		eventFile = null;
		copiedMpeg = null;
		copiedIndex = null;
		copiedEvent = null;
	}


	/**
	 * The show to import and its guide. Both are required by ā(boolean).
	 */
	public void ā(R guide, V show)
	{
		this.guide = guide;
		this.show = show;
	}


	public R getGuide()
	{ return guide; }


	public V getShow()
	{ return show; }


	/**
	 * The local channel that receives the show. Required by ā(boolean).
	 */
	public void ā(O channel)
	{
		this.channel = channel;
	}


	public O getChannel()
	{ return channel; }


	/**
	 * The source MPEG file. It is required and must exist when importing.
	 */
	public void ā(File mpegFile)
	{
		this.mpegFile = mpegFile;
	}


	public File getMpegFile()
	{ return mpegFile; }


	/**
	 * The source index file. It is required and must exist when importing.
	 */
	public void ă(File indexFile)
	{
		this.indexFile = indexFile;
	}


	public File getIndexFile()
	{ return indexFile; }


	/**
	 * The source event file. It is required only when the guide's Ą() is true, and must exist
	 * whenever it is set.
	 */
	public void Ă(File eventFile)
	{
		this.eventFile = eventFile;
	}


	public File getEventFile()
	{ return eventFile; }


	public File getCopiedMpeg()
	{ return copiedMpeg; }


	public File getCopiedIndex()
	{ return copiedIndex; }


	public File getCopiedEvent()
	{ return copiedEvent; }


	public I ć()
	{ return importedShow; }


	/**
	 * Undoes one imported file. Returns false only when the original could not be put back; a
	 * failed delete is just logged.
	 */
	boolean cleanupAfterFailure(File origFile, File importedFile, boolean isCopy_elseMove, boolean moved)
	{
		if (isCopy_elseMove)
		{
			// The original was never touched, so only the archive copy has to go.
			if (importedFile.delete() == false)
				velneto.Logger.A.ā("Unable to cleanup failed import file " + importedFile);
			return true;
		}
		else if (moved)  // move the moved file back
		{
			// The file was renamed into the archive, so renaming it back restores it without
			// copying.
			if (importedFile.renameTo(origFile) == false)
			{
				velneto.Logger.A.Ą("Unable to restore failed import MPEG file from " + importedFile + " back to " + origFile);
				return false;
			}

			return true;
		}
		else  // copy back to the original location
		{
			// The file reached the archive by copy and its original is gone, so it is copied back
			// before the archive file is deleted.
			if (S.ā(importedFile, origFile) == false)
			{
				velneto.Logger.A.Ą("Unable to restore/copy failed import from " + importedFile + " back to " + origFile);
				return false;
			}

			if (importedFile.delete() == false)
				velneto.Logger.A.ā("Unable to cleanup failed import file " + importedFile);

			return true;
		}
	}


	public long getMpegSize()
	{ return mpegSize; }


	/**
	 * Gives 0 before doImport starts, the archive's running count while the MPEG copies, and the
	 * copied file's length once done.
	 */
	public long ċ()
	{
		if (copiedMpeg != null)
			return copiedMpeg.length();
		else if (archive == null)
			return 0;
		else
			return archive.ą();
	}


	/**
	 * Does nothing until doImport has created the archive manager.
	 */
	public void Ć()
	{
		if (archive != null)
			archive.Ą();
	}


	/**
	 * Synchronized so that one importer never runs two imports at once. Returns false on any
	 * failure; files already imported are undone in import order and the show is removed from the
	 * channel.
	 */
	public synchronized boolean ā(boolean keepOrig_elseDelete)
	{
		// sanity checks
		if (guide == null || show == null || channel == null)
		{
			velneto.Logger.A.ă("Show importer missing guide/show/channel - import cancelled");
			return false;
		}
		else if (mpegFile == null || indexFile == null)
		{
			velneto.Logger.A.ă("Show importer missing mpeg/index file spec - import cancelled");
			return false;
		}
		else if (guide.Ą() && eventFile == null)
		{
			velneto.Logger.A.ă("Show importer missing event file spec - import cancelled");
			return false;
		}
		else if (mpegFile.exists() == false || indexFile.exists() == false)
		{
			velneto.Logger.A.ă("Show importer can't find mpeg/index file - import cancelled");
			return false;
		}
		else if (eventFile != null && eventFile.exists() == false)
		{
			velneto.Logger.A.ă("Show importer can't find event file - import cancelled");
			return false;
		}

		// Taken before copying, so it is the total that ċ() progress is measured against.
		mpegSize = mpegFile.length();
		bytesImported = 0;

		// local global archive guide, and archive manager
		G archiveGuide = E.ĉ();
		// From here on, ċ() and Ć() act on this archive manager.
		archive = new A(archiveGuide);

		// create the local copy of the show
		importedShow = E.Ċ().Ă(show);

		// now assign this new show to local channel
		if (channel.assignShow(importedShow) == false)
		{
			velneto.Logger.A.Ą("Unable to assign imported show to local guide");
			return false;
		}

		// now let the show assign its own id, with help of channel
		if (((N)importedShow).ŉ() == false)
		{
			velneto.Logger.A.Ą("Unable to allocate proper ShowID for show");
			return false;
		}

		// initialize the paths based on this guide
		importedShow.Ă(E.Ă());
		importedShow.ā(E.Ĉ());

		// assign the show a name (if any)
		String localShowName = E.Ă(importedShow, "", E.č(),true);
		if (localShowName != null)
		{
		    // A name starting with "~" is not applied, so the show keeps the name based on its ID.
		    if (localShowName.startsWith("~"))
		    {
		        String.valueOf(importedShow.Ċ());
		        
				// unique name within local guide
				// couldn't be created.  Nothing to
				// do but continue with an unknown
				// name based on the show ID.
                velneto.Logger.A.ā("Unable to get correct name for newly import show " + 
                        importedShow + " - using Show ID");		    
		    }
		    else if (localShowName != null)
				importedShow.Ą(localShowName);
		}
		
		
		// copy the mpeg file into the local guide,
		// named after the new show
		File shownewMpegFile = new File(importedShow.ē());
		copiedMpeg = archive.ā(mpegFile, shownewMpegFile, true, keepOrig_elseDelete);

		// Tells cleanupAfterFailure whether to rename the MPEG back or copy it back.
		boolean mpegMoved = true;
		// Nothing has been imported yet, so only the show has to be undone.
		if (copiedMpeg == null)
		{
			if (archive.Ă() == false)
				velneto.Logger.A.ă("Unable to import MPEG file " + mpegFile + " into local guide archive as " + shownewMpegFile);

			// blow away the current show
			channel.deassignShow(importedShow);
			importedShow.ā();
			return false;
		}
		else
		{
			mpegMoved = archive.Ć();
			archive.ā(copiedMpeg.getName());
		}


		// next up - get the index file
		File showNewIndexFile = new File(importedShow.Ĉ());
		// The index comes after the MPEG, so a failure here has only the MPEG to undo.
		copiedIndex = archive.ā(indexFile, showNewIndexFile, true, keepOrig_elseDelete);

		boolean indexMoved = true;
		if (copiedIndex == null)
		{
			if (archive.Ă() == false)
				velneto.Logger.A.ă("Unable to import Index file " + indexFile + " into local guide archive as " + showNewIndexFile);

			// remove the mpeg if it has been imported
			cleanupAfterFailure(mpegFile, copiedMpeg, keepOrig_elseDelete == false, mpegMoved);

			// blow away the current show
			channel.deassignShow(importedShow);
			importedShow.ā();
			return false;
		}
		else
		{
			// Recorded so that an event-file failure can undo the index as well.
			indexMoved = archive.Ć();
		}


		// imported index and mpeg, now get the event
		// file if there is one
		if (eventFile != null)
		{
			// now copy the event file
			File showNewEventFile = new File(importedShow.ą());
			copiedEvent = archive.ā(eventFile, showNewEventFile, true, keepOrig_elseDelete);

			if (copiedEvent == null)
			{
				if (archive.Ă() == false)
					velneto.Logger.A.ă("Unable to import Event file " + eventFile + " into local guide archives as " + showNewEventFile);

				// remove the mpeg and index if they have been imported
				cleanupAfterFailure(mpegFile, copiedMpeg, keepOrig_elseDelete == false, mpegMoved);
				cleanupAfterFailure(indexFile, copiedIndex, keepOrig_elseDelete == false, indexMoved);

				// blow away the current show
				channel.deassignShow(importedShow);
				importedShow.ā();
				return false;
			}
			else
			{
				// No later step can fail, so whether the event file was moved or copied is never
				// needed.
				archive.Ć();
			}
		}
			
		// The MPEG is now in the archive, so H.Ƃ() no longer skips this show and writes its XML
		// file.
		H.ƃ().Ƃ();
		return true;
	}
}
