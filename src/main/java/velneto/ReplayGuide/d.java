package velneto.ReplayGuide;

import velneto.velneTo;

/**
 * Delivers one channel change to a h. Exceptions from the listener are logged and do
 * not reach the caller.
 */
class d implements velneto.D.H {
	G channel = null;
	
	d(G channel) {
		this.channel = channel;
	}
	
	public void ā(Object listenerObject) {
		if(listenerObject==null) {
			velneto.Logger.A.Ą("Attempt to dispatch to null listener!!!");
		}
		
		// A listener that is not a h throws ClassCastException, which the catch below logs.
		try {
			((h)listenerObject).ā(channel);
		}catch(Exception e) {
			velneto.Logger.A.Ą("GUIDE_CHANNEL:: Error dispatching update about RTV Guide Channel -- "+e.getMessage());
			// The stack trace is printed only when velneTo.Ė() is true.
			if(velneTo.Ė()) e.printStackTrace();
		}
	}
	
	/**
	 * Drops the held change so it can be collected.
	 */
	public void ā() {
		channel = null;
	}
}
