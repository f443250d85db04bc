package velneto.Scheduler.queue;

import velneto.D.H;

/**
 * Wraps one QueueChange so the dispatcher can hand it to each ChangeVisitor through the
 * single-argument callback.
 */
public class ChangeHandler implements H {
	QueueChange change = null;
	
	public ChangeHandler(QueueChange change) {
		super();
		this.change = change;
	}

	//-------------------
	// Implement H
	//-------------------
	public void ā(Object obj) {
		
		((ChangeVisitor)obj).apply(change);
	}
	//***********************************
	//*
	//*
	//*      Field Cleanup
	//*
	//*
	//***********************************

	public void ā() {
		// Clears the wrapped change and drops the reference, so a second call does nothing.
		if (change != null)
			change.clear();
		change = null;
	}
}
