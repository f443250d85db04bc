package velneto.Scheduler.queue;

import velneto.D.H;

/**
 * Wraps one G so the dispatcher can hand it to each C through the
 * single-argument callback.
 */
public class ChangeHandler implements H {
	G change = null;
	
	public ChangeHandler(G change) {
		super();
		this.change = change;
	}

	//-------------------
	// Implement H
	//-------------------
	public void ā(Object obj) {
		
		((C)obj).ā(change);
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
