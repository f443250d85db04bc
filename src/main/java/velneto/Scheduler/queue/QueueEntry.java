/*
 * Carries an event C with its priority and an optional D target, exposed through the E accessors;
 * clear() resets all three so the entry keeps no references.
 */
package velneto.Scheduler.queue;

import velneto.Scheduler.C;
import velneto.Scheduler.D;
import velneto.Scheduler.E;

public class QueueEntry implements E {
	int priority = 0;
	C event = null;
	/**
	 * Stays null when the two-argument constructor is used.
	 */
	D target = null;

	public QueueEntry	(C event, int priority) {
		this.event = event;
		this.priority = priority;
	}

	public QueueEntry	(C event, int priority, D target) {
		this.event = event;
		this.priority = priority;
		this.target = target;
	}

	//------------------- 
	// Entry  Implementation 
	//------------------- 
	public C ă() {
		return event;
	}

	public int Ă() {
		return priority;
	}

	public D ā() {
		return target;
	}

	void clear() {
		priority = 0;
		event = null;
		target = null;
	}
}
