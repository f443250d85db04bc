/*
 * Holds one QueueEntry and hands it to each object given to the H callback, which must be an A;
 * cleanup clears and releases the entry.
 */
package velneto.Scheduler.queue;

import velneto.D.H;
import velneto.Scheduler.A;

public class EntryHandler implements H {
	QueueEntry entry = null;
	
	public EntryHandler(QueueEntry entry) {
		super();
		 this.entry = entry;
	}

	//-------------------
	// Implement H
	//-------------------
	public void ā(Object obj) {
		((A)obj).ā(entry);
	}
	
	//***********************************
	//*
	//*
	//*      Field Cleanup
	//*
	//*
	//***********************************

	public void ā() {
		// The entry is null after an earlier cleanup, so a second call does nothing.
		if (entry != null)
			entry.clear();
		entry = null;
	}
}
