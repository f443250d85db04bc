package velneto.ReplayUI.A;

import velneto.ReplayGuide.O;
import velneto.ReplayGuide.m;
import velneto.ReplayUI.dvaMainFrame;

import java.util.Hashtable;

/**
 * Shows the import dialog and, unless it was cancelled, imports the chosen
 * shows into the selected channel and show.
 * 
 * @see ImportDialog
 */
public class C
{
	/**
	 * Created lazily under the class lock, so all callers share one manager and one dialog.
	 */
	static C instance = null; 	// singleton pattern
	public static synchronized C ā()
	{
		if (instance == null)
		{
			instance = new C();
		}
		
		return instance;
	}
	
	ImportDialog dialog = null;
	Hashtable cache = new Hashtable();
	boolean importEnabled = true;
	boolean promptEnabled = true;

	C()
	{
	}
	
	/**
	 * Synchronized, so a second caller waits until the first dialog and its import have both
	 * finished.
	 */
	public synchronized boolean ā(m currentChannel, O currentShow)
	{
		if (dialog == null)
		{
			// Built once and reused by every later call.
			dialog = new ImportDialog(dvaMainFrame.getRootFrame(),
				velneto.ReplayGuide.E.ą().Ć("IMPORT_OPTIONS"));
		}
		
		// This call blocks until the modal dialog closes. The import runs only when the dialog was
		// not cancelled, and false is returned only on cancel.
		dialog.show(currentChannel, currentShow);
		if (!dialog.isCancelled())
		{
			F importer = new F(dvaMainFrame.getRootFrame());
			importer.ā(dialog.getImportFiles(), dialog.isDeleteAfterImport());
			importer.ā(dialog.getShow());
			// Files and options must be set first; Ă() runs the import and blocks until it ends.
			importer.Ă();
		}
		else
		{
			return false;
		}
		
		return true;
	}
}
