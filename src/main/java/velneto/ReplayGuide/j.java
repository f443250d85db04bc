package velneto.ReplayGuide;

import velneto.velneTo;

/**
 * Delivers one change to a h listener. Exceptions from the listener are logged and do not reach
 * the caller.
 */
class j implements velneto.D.H {
	s change = null;
	
	j(s change) {
		this.change = change;
	}
	
	/**
	 * Only Exception is caught; Errors still reach the caller.
	 */
	public void ā(Object listenerObject) {
		try {
			((h)listenerObject).ā(change);
		}catch(Exception e) {
			velneto.Logger.A.Ą("GUIDE:: Error dispatching update about RTV Guide change -- "+e.getMessage());
			if(velneTo.Ė()) e.printStackTrace();
		}
	}
	
	/**
	 * Drops the change; a later ā(Object) passes null to the listener.
	 */
	public void ā() {
		change = null;
	}
}
