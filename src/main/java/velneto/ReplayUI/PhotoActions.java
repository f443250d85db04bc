package velneto.ReplayUI;

import velneto.ReplayUI.Util.UIUtils;
import velneto.ReplayUI.Util.Z;
import velneto.velneTo;

import java.awt.Component;
import java.io.File;
import java.util.LinkedList;
import java.util.NoSuchElementException;

import javax.swing.JOptionPane;

/**
 * Provides access to photo actions.
 */

public class PhotoActions
{

    velneto.A.A			photoFiles = velneto.A.A.ą();
    velneto.ReplayUI.Util.L	importChooser = null;
    ActionQueue				queue = new ActionQueue();
    
    /**
     * Synchronized queue.  Jobs submitted to this queue will be executed in a single thread with the executor moving
     * to the next job in the queue when the current job completes -- either normally or exceptionally!
     */
    class ActionQueue implements Runnable
    {
	
	/**
	 * Stays null until the first enqueue, which creates the list and starts the worker thread.
	 * run() therefore never sees a null list.
	 */
	LinkedList			pending = null;

	
	/**
	 * Enqueue a task for execution
	 */
	public synchronized void enqueue(Runnable x)
	{
	    // Lazy start: the worker thread is created on the first enqueue only, so an unused
	    // PhotoActions starts no thread. The null test runs under this object's lock, so two
	    // callers cannot start two workers.
	    if (pending == null)
	    {
		pending = new LinkedList();
		velneTo.ā(this, "Photo Actions Queue");
	    }
    
	    // Tasks are added and removed under the list's own monitor, not the queue's. notifyAll
	    // must be called while holding that monitor, or it throws IllegalMonitorStateException.
	    synchronized (pending)
	    {
		pending.addLast(x);
		pending.notifyAll();
	    }
	}


	public void run()
	{
	    

	    // The loop never exits, so the worker thread lives as long as the program. Tasks run one
	    // at a time, in the order they were enqueued.
	    while (true)	// Always ...
	    {

		// Get next task to execute to get outside the synchronized block before invoking

		Runnable	   work = null;

		// Only the dequeue happens under the lock. The task itself runs after the block, so a long
		// task never stops callers from enqueuing.
		synchronized (pending)
		{

		    try
		    {
			
			// removeFirst throws NoSuchElementException on an empty list rather than returning
			// null. The null test only covers a null that was enqueued.
			work = (Runnable) pending.removeFirst();
			if (work == null)
			    continue;		// Not a LOT to go wrong, but cover it anyhow ...
			
		    }
		    catch (NoSuchElementException e)
		    {
			
			// Not an exceptional condition, just wait for notify that more work has arrived
			
			try
			{

			    // wait() releases the list's monitor until enqueue calls notifyAll. Control then
			    // goes back to the top of the loop and removeFirst is tried again; an early wakeup
			    // just waits again.
			    pending.wait();
			    
			}
			catch (Exception ee)
			{
			    // Should never get this!
			}

			continue;				// Start loop AGAIN and get some work!
			
		    }
		    catch (Exception e)
		    {

			velneto.Logger.A.Ą("Exception while servicing photo actions queue -- " + e.getMessage());
			if (velneTo.Ė())
			    e.printStackTrace();
			continue;
			
		    }

		}

		
		// Anything a task throws is caught and logged here, so one failing task does not kill the
		// worker or the tasks queued behind it. Errors that are not Exceptions are not caught.
		try
		{
		    
		    work.run();
		    
		}
		catch (Exception e)
		{
		    
		    velneto.Logger.A.Ą("Exception while executing photo action -- " + e.getMessage());
		    if (velneTo.Ė())
			e.printStackTrace();
		    
		}
		
	    }

	}

    }
    
    /**
     * Queuable group of photo files to import into a folder
     */
    class ImportTask implements Runnable
    {
	
	velneto.A.D   folder = null;			// Folder to import to
	File[]		files = null;			// Photo files to import
	
	/**
	 * Creating the task is what queues it: the constructor enqueues itself, so callers only need
	 * `new`. The task may start before the constructor's caller continues.
	 */
	ImportTask(velneto.A.D f, File[] fa)
	{
	    
	    folder = f;
	    files = fa;
	    
	    queue.enqueue(this);
	    
	}
	
	public void run()
	{

	    // Stops at the first failed import. Files already imported stay in the folder, and later
	    // files are skipped.
	    for (int i = 0; i < files.length; i++)
	    {
		
		if (folder.ā(files[i]) == null)
		{

		    velneto.Logger.A.Ą("Importing of Photo " + files[i].getName() + " failed");
		    return;
		    
		}

	    }

	    // The references are cleared only after a full success, since every failure path returns
	    // earlier.
	    folder = null;
	    files = null;
	    
	}
	
    }

    /**
     * Queuable group of photo file to export
     */
    class ExportTask implements Runnable
    {
	
	velneto.A.E[]	photos = null;			// Photos to export
	File			destination = null;	// Directory to make exported files show up in
    
	ExportTask(velneto.A.E[] a, File f)
	{
	    
	    photos = a;
	    destination = f;
	    
	    queue.enqueue(this);
	    
	}

	public void run()
	{

	    for (int i = 0; i < photos.length; i++)
	    {
		
		File	      photoFile = photos[i].ĉ();

		// The file is copied under the photo's name into the destination directory. A failed copy
		// stops the export of this photo and every one after it.
		if (!velneto.D.S.ā(photoFile, new File(destination, photos[i].ć())))
		{

		    velneto.Logger.A.Ą("Unable to export photo file " + photoFile.getAbsolutePath());
		    return;

		}
		
		// Okay, the copy of the original has been copied, delete the temp
		
		if (photoFiles.ā(photoFile))
		{
		    
		    if (!photoFile.delete())
		    {

			velneto.Logger.A
			    .Ą
			    (
                             "Unable to delete temporary photo file "
                             + photoFile.getAbsolutePath()
                             + " - may"
                             + "need to be deleted manually"
			     );
			
		    }
		    
		}
		
	    }

	    photos = null;
	    destination = null;
	    
	}

    }

    /**
     * Queuable group of photos to delete
     */
    class DeleteTask implements Runnable
    {
	
	velneto.A.E[] photos = null;
	
	DeleteTask(velneto.A.E[] a)
	{
	    
	    photos = a;
	    
	    queue.enqueue(this);
	    
	}
	
	public void run()
	{

	    for (int i = 0; i < photos.length; i++)
	    {
		
		if (!photos[i].Ą().Ă(photos[i]))
		{

		    velneto.Logger.A.Ą("Unable to delete photo " + photos[i].ć());
		    return;
		    
		}

	    }

	    photos = null;
	    
	}

    }

    /**
     * Queuable group of photos to copy
     */
    class CopyTask implements Runnable
    {
	
	velneto.A.E[]		photos = null;
	velneto.A.D		target = null;
	
	CopyTask(velneto.A.E[] a, velneto.A.D b)
	{
	    
	    photos = a;
	    target = b;
	    
	    queue.enqueue(this);
	    
	}
	
	void copy()
	{
	    
	    File		  photoFile = null;	// PhotoFile containing photo to copy to target
	    File            photoIcon = null;
	    // The target's archive is read once before the loop. Each photo's own archive is compared
	    // against it to pick the same-archive path or the fetch-and-import path.
	    velneto.A.B  targetArchive = target.ą();	// Target DVR
	    velneto.A.D  sourceFolder = null;			// Folder containing the photo to be copied
	    velneto.A.B  sourceArchive = null;			// DVR containing the photo to be copied
	    velneto.A.E  tempPhoto = null;			// Photo in the sourceArchive to be copied
	    velneto.A.E  newPhoto = null;			// Photo created on the target DVR
	    
	    for (int i = 0; i < photos.length; i++)
	    {

		tempPhoto = photos[i];
		sourceFolder = tempPhoto.Ą();
		sourceArchive = sourceFolder.ą();
	    
		// A photo already in the target folder is skipped without logging.
		if (sourceFolder != target)
		{

		    // Within one archive the folder performs the copy directly. Across archives the
		    // photo's file is fetched and imported into the target instead.
		    if (sourceArchive == targetArchive)
		    {		
			
			if (!sourceFolder.ā(tempPhoto, target))
			{
			    
			    velneto.Logger.A.Ą("Unable to copy photo " + tempPhoto.ć() + " from folder " + sourceFolder.ć() + " to folder " + target.ć());
			    return;
			    
			}
			
		    }
		    else
		    {
			
			photoFile = tempPhoto.ĉ();
			if (photoFile == null)
			{
			    
			    velneto.Logger.A.Ą("Unable to fetch photo " + tempPhoto.ć() + " for copy to DVR " + targetArchive.đ().ə() + " -- photo NOT copied");
			    return;
			    
			}
			
			newPhoto = target.ā(photoFile);

			if (newPhoto == null)
			{

			    velneto.Logger.A.Ą("Unable to import photo " + tempPhoto.ć() + " into DVR " + targetArchive.đ().ə() + " -- photo NOT copied");
			    // Even when the import fails, the fetched file is removed if photoFiles reports
			    // it. The early return would otherwise leave it behind.
			    if (photoFiles.ā(photoFile))
			    {
				
				if (!photoFile.delete())
				{
				    
				    velneto.Logger.A
					.Ą
					(
					 "Unable to delete temporary photo file "
					 + photoFile.getAbsolutePath()
					 + " -- file may be orphaned"
					 );
				    
				}
				
			    }

			    return;
			    
			}

			// The icon is carried over only when photoFiles.ā() holds and the source has one. A
			// failed icon copy is logged but does not stop the photo copy. Copy passes true as the
			// last argument here; move passes false.
			if (photoFiles.ā())
			{
			    
			    photoIcon = tempPhoto.Ĉ();
			    if (photoIcon != null)
			    {
				if (!photoFiles.ā(newPhoto, photoIcon, true))
				{

				    velneto.Logger.A
					.ā
					(
					 "Unable to copy original photos icon file over for photo "
					 + tempPhoto.ć()
					 );
				    
				}
			    }

			}
			
			// If the fetched photo file is a temporary one, delete it

			if (photoFiles.ā(photoFile))
			{

			    if (!photoFile.delete())
			    {
				
				velneto.Logger.A
				    .Ą
				    (
					"Unable to delete temporary photo file "
					+ photoFile.getAbsolutePath()
					+ " -- file may be orphaned"
					);
				
			    }

			}
			
		    }

		}
		
	    }

	}
	
	public void run()
	{
	    
	    // The references are cleared even when copy() returned early on a failure.
	    copy();
	    photos = null;
	    target = null;

	}
	
    }


    /**
     * Queuable group of photos to move
     */
    class MoveTask implements Runnable
    {
	
	velneto.A.E[]		photos = null;
	velneto.A.D		target = null;
	
	MoveTask(velneto.A.E[] a, velneto.A.D b)
	{
	    
	    photos = a;
	    target = b;
	    
	    queue.enqueue(this);
	    
	}
	
	void move()
	{
	    
	    File		photoFile = null;	// PhotoFile containing photo to copy to target
	    File      photoIcon = null;
	    velneto.A.B	targetArchive = target.ą();	// Target DVR
	    velneto.A.D	sourceFolder = null;		// Folder containing the photo to be moved
	    velneto.A.B	sourceArchive = null;			// DVR containing the photo to be moved
	    velneto.A.E	tempPhoto = null;		// Photo in the sourceArchive to be moved
	    velneto.A.E	newPhoto = null;		// Photo created on the target DVR
	    
	    for (int i = 0; i < photos.length; i++)
	    {

		tempPhoto = photos[i];
		sourceFolder = tempPhoto.Ą();
		sourceArchive = sourceFolder.ą();
	    
		// As in copy, photos already in the target folder are skipped.
		if (sourceFolder != target)
		{
		    
		    if (sourceArchive == targetArchive)
		    {
			
			if (!sourceFolder.Ă(tempPhoto, target))
			{
			    
			    velneto.Logger.A.Ą("Unable to move photo " + tempPhoto.ć() + " from folder " + sourceFolder.ć() + " to folder " + target.ć());
			    return;
			    
			}

		    }
		    else
		    {

			photoFile = tempPhoto.ĉ();
			if (photoFile == null)
			{
			    
			    velneto.Logger.A.Ą("Unable to fetch photo " + tempPhoto.ć() + " for move to DVR " + targetArchive.đ().ə() + " -- photo NOT moved");
			    return;
			    
			}

			newPhoto = target.ā(photoFile);
			if (newPhoto == null)
			{

			    velneto.Logger.A.Ą("Unable to import photo " + tempPhoto.ć() + " into DVR " + targetArchive.đ().ə() + " -- photo NOT moved");
			    if (photoFiles.ā(photoFile))
			    {

				if(!photoFile.delete())
				{
				    
				    velneto.Logger.A
					.Ą
					(
					     "Unable to delete temporary photo file "
					     + photoFile.getAbsolutePath()
					     + " -- file may be orphaned"
					     );

				}

			    }

			    return;

			}
			
			
			if (photoFiles.ā())
			{

			    photoIcon = tempPhoto.Ĉ();
			    if (photoIcon != null)
			    {
				
				if (!photoFiles.ā(newPhoto, photoIcon, false))
				{

				    velneto.Logger.A
					.ā
					(
					     "Unable to copy original photos icon file over for photo "
					     + tempPhoto.ć()
					     );
				}
			    }

			}
			
			// If the fetched photo file is a temporary one, delete it

			if (photoFiles.ā(photoFile))
			{

			    // This temp-file cleanup runs before the original is removed. The new photo
			    // already exists on the target at this point, so failing to delete the temp file
			    // does not stop the move.
			    if (!photoFile.delete())
			    {
				
				velneto.Logger.A
				    .Ą
				    (
					 "Unable to delete temporary photo file "
					 + photoFile.getAbsolutePath()
					 + " -- file may be orphaned"
					 );

			    }

			}

			// Getting here means the photo is successfully on the target,
			// now wack the original!
	    
			if (!sourceFolder.Ă(tempPhoto))
			{

			    velneto.Logger.A
				.Ą
				(
				     "Unable to delete original photo after move -- "
				     + tempPhoto.ć()
				     + " -- photo may be orphaned on DVR"
				     );

			    return;
			}

		    }

		}
		
	    }

	}
	
	public void run()
	{
	    
	    move();
	    photos = null;
	    target = null;
	    
	}
	
    }
    

    /**
     * Create a new folder, with optional suggested name.  If the suggested name is missing or already in use, prompts
     * for a name until an unused one is entered.  If nothing entered, does nothing
     */
    public boolean ā(velneto.A.B arc, String name)
    {

	String    newName = name;
	
	// A suggested name that is already taken is discarded, so the user gets a prompt. A null
	// suggestion reaches the lookup as null.
	if (arc.ā(newName) != null)
	    newName = null;
		
	// Keeps prompting until an unused name is entered. Cancel or an empty or blank entry ends it
	// with false.
	while (newName == null)
	{

	    newName = JOptionPane.showInputDialog
		(
		 dvaMainFrame
		 .getRootFrame(),
                "Enter new Photo Folder name",
                "New Photo Folder",
                JOptionPane.QUESTION_MESSAGE);
    
	    if (newName == null)
		return(false);
    
	    newName = newName.trim();
    
	    if (newName.equals(""))
		return(false);

	    if (arc.ā(newName) != null)
	    {

		UIUtils
		    .Ă
		    (
			"That Photo folder name already exists, please choose another",
			 "Duplicate Photo Folder Name"
		    );

		newName = null;

	    }

	}
    
	// The final creation can still fail after the duplicate check; that case is reported to the
	// user.
	if (arc.ą(newName) == null)
	{

	    UIUtils
		.Ă
		(
		    "Unable to create new Photo Folder "
		    + newName,
		    "New Folder Failed"
		);
    
	    return(false);

	}
    
	return(true);
    
    }
    

    /**
     * Rename the given folder, prompting for a name when none is supplied.
     */
    public boolean ā(velneto.A.D folder, String name)
    {
	
	String	  newName = null;
	velneto.A.B parent = folder.ą();

	// A supplied name is not trimmed, and it goes straight to the duplicate check with no prompt.
	if (name != null)
	    newName = name;
	
	loop: while (true)
	{
	    
	    if (newName == null)
	    {
		
		newName = JOptionPane.showInputDialog
		    (
			dvaMainFrame.getRootFrame(),
			"Rename Photo Folder to",
			"New Photo Folder Name",
			JOptionPane.QUESTION_MESSAGE
			);
		
		if (newName == null)
		    return(false);
		
		newName = newName.trim();

		if (newName.equals(""))
		    return(false);
		
	    }

	    // Make sure the new name isn't being used by some other folder already!

	    if (parent.ā(newName) == null)
		break loop;
	    
	    UIUtils.Ă("That name already exists, please choose another", "Duplicate Photo Folder Name");

	    // A duplicate, supplied or typed, leads to another prompt, even when the name came from
	    // the caller.
	    newName = null;
	    continue loop;
	    
	}
	
	// User actually had something to rename -- let's do this!

        if (!parent.ā(folder, newName))
	{

	    UIUtils.Ă("Unable to rename photo folder to " + newName, "Rename Photo Folder Failed");
	    return(false);

	}

	return(true);
	
    }


    /**
     * Delete a folder from arc, asking for confirmation first if the folder still contains photos.
     */
    public boolean ā(velneto.A.B arc, velneto.A.D folder)
    {

	int	  photoCount;
     
	// If the folder still holds photos, make sure the user wants them deleted too

	if ((photoCount = folder.Ă()) != 0)
	    if (!UIUtils.ă("Folder " + folder.ć() + " contains " + photoCount + " photos which\nwill be deleted along with the folder.\n\nDo you really want to delete this Photo Folder?", "Confirm Photo Folder Deletion"))
		return(false);
	
	// Nuke the folder

	if (arc.Ă(folder))
	{

	    return(true);

	}
	else
	{

	    return(false);

	}     

    }
    

    /**
     * Rename the given photo, prompting for a name when none is supplied.
     */

    public boolean ā(velneto.A.E photo, String name)
    {

	String newName = null;
	String prevName = photo.ć();
	
	if (name != null)
	    newName = name;

	while (true)	// Ever ...
	{

	    // `name` holds the name to check. After a duplicate it is set to null so the next pass
	    // prompts, pre-filled with the rejected name.
	    if (name == null)
	    {

		newName = Z
		    .ā
		    (
                     dvaMainFrame.getRootFrame(),
                     "Rename Photo to",
                     "New Photo Name",
                     prevName
		     );

		// Unlike ā(velneto.A.D, String), the entered name is not trimmed or checked for being empty here.
		if (newName == null)
		    return(false);
		
	    }
	    
	    // Make sure the new name isn't being used by some other photo already!

	    if (name == null)
		name = newName;
	    
	    // Renaming a photo to its current name counts as a duplicate, since the photo itself is
	    // found.
	    if (photo.Ą().ā(name) == null)
		break;    

	    UIUtils.Ă("That name already exists, please choose another", "Duplicate Photo Name");
	    
	    prevName = name;
	    name = null;
	    
	}
    
	// No dup problems, set the new photo name
    
	if (!photo.Ą().ā(photo, name))
	{

	    UIUtils.Ă("Unable to rename photo to " + name, "Rename Photo Failed");
	    return(false);

	}

	return(true);

    }

    
    /**
     * Copy provided photos data to indicated folder
     *
     * @param	sources		Photos to copy
     * @param	target		Folder to copy photos into
     * 
     * @return	true => copy in progress, false => early failure (no photos, no folder, etc.)
     */
    public boolean Ă(velneto.A.E[] sources, velneto.A.D target)
    {
	
	// The task runs later on the queue thread, so true means only that the copy was queued.
	// Per-photo failures are only logged.
	if ((sources == null) || (sources.length == 0) || (target == null))
	    return(false);
	
	new CopyTask(sources, target);
	
	return(true);
	
    }
    

    /**
     * Move provided photos to indicated folder.
     * 
     * @return	true => move in progress, false => early failure (no photos, no folder, etc.)
     */
    public boolean ā(velneto.A.E[] sources, velneto.A.D target)
    {
	
	if ((sources == null) || (sources.length == 0) || (target == null))
	    return(false);
	
	new MoveTask(sources, target);
	
	return(true);
	
    }
    

    /**
     * Helper to delete the provided photos
     */
    public boolean ā(velneto.A.E[] sources)
    {

	// Throw up a dialog to make sure they really want to do this!
	
	int	    photosCnt = sources.length;
	
	// A null array throws here, unlike copy and move. An empty array counts as success with no
	// prompt.
	if (photosCnt == 0)
	    return(true);
	
	if (!UIUtils.ă("Really delete " + photosCnt + " photo(s)?", "Confirm Photo Deletion"))
	    return(false);
	
	new DeleteTask(sources);
	
	return(true);
	
    }
    

    /**
     * Export the provided photos to a directory, prompting for one when none is supplied
     */
    public boolean ā(velneto.A.E[] sources, File destination)
    {
	
	// An empty export is success, while cancelling the chooser returns false.
	if ((sources == null) || (sources.length == 0))
	    return(true);
	
	String	    temp = null;

	if (destination == null)
	{
	    
	    // Get the last used export directory if any
	    
	    String    prevExport = velneto.A.B.Č().Ă("EXPORT_DIR");
	    File	  exportPrev = null;
	    
	    // An empty stored path counts as no previous directory. A stored directory that has since
	    // vanished or become unwritable is not offered either.
	    if ((prevExport != null) && (prevExport.length() == 0))
		prevExport = null;
    
	    if (prevExport != null)
	    {

		// Previous export folder must still exist!
		
		exportPrev = new File(prevExport);
	
		if (!exportPrev.exists() || !exportPrev.isDirectory() || !exportPrev.canWrite())
		    prevExport = null;
		
	    }
	    
	    temp = velneto.ReplayUI.Util.A
		.ā
		(
		    (Component) dvaMainFrame.getRootFrame(),
		    "Select a folder to export files to",
		    prevExport
		);
    
    
	    if (temp == null)
		return(false);
	
	    // Verify valid output directory
	
	    destination = new File(temp);
	
	    // An unusable chosen directory fails quietly with false. Only a usable one is stored as
	    // the new EXPORT_DIR.
	    if ((!destination.exists()) || (!destination.isDirectory()) || (!destination.canWrite()))
	    {
		
		return(false);
		
	    }
	    else
	    {
	
		// Remember this as the last used export folder
		
		velneto.A.B.Č().Ă("EXPORT_DIR", destination.getAbsolutePath());
		
	    }

	}

	new ExportTask(sources, destination);
    
	return(true);
	
    }


    /**
     * Import photos into a folder.  Can be called by the GUI (in which case files is null on entry), or
     * programmatically (in which case the caller is expected to get a list of files to import and pass them in).
     *
     * @param folderToImportTo	Folder where the imported photos should be added
     * @param fa			List of files to read photos from, or null to run UI to let the  user choose
     * 
     */
    public boolean ā
	(
	     velneto.A.B arc,
	     velneto.A.D folderToImportTo,
	     File[] fa
	 )
    {
    
	File[]	files = fa;
	
	// If no files on entry then the user wants to select them
	
	if (files == null)
	{

	    // The chooser is built once and reused for later imports.
	    if (importChooser == null)
		importChooser = new velneto.ReplayUI.Util.L(dvaMainFrame.getRootFrame());

	    files = importChooser
		.Ă
		(
		     velneto.A.B.Č().Ć("IMPORT_PREFS"),
		     "Import Photo(s)",
		     "Import"
		);
	    
	    if (files == null)
		return(false);
	
	}
	
	// A null folderToImportTo is not checked here; it fails only when the task runs.
	new ImportTask(folderToImportTo, files);
	
	return(true);
	
    }

    
}
