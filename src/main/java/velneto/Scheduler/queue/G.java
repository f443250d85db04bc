/*
 * Carries one queue change for listeners: a type code and the affected event, which D leaves null
 * for PRESERVE, RESTORE and pause-state UPDATE changes.
 */
package velneto.Scheduler.queue;

import velneto.Scheduler.C;

public class G {
	public static final int NONE = 0;
	public static final int ADD = 1;
	public static final int UPDATE = 2;
	public static final int REMOVE = 3;
	public static final int RESTORE = 4;
	public static final int PRESERVE = 5;

	private int type = NONE;
	private C event = null;

	public G(int type, C event) {
		super();
		this.type = type;
		this.event = event;
	}

	public int Ă() {
		return type;
	}

	public C getEvent() {
		return event;
	}

	public void clear() {
		type = NONE;
		event = null;
	}
}
