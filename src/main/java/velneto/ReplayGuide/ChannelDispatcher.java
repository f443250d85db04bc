package velneto.ReplayGuide;

import velneto.velneTo;

/**
 * Delivers one channel change to a GuideListener. Exceptions from the listener are logged and do
 * not reach the caller.
 */
class ChannelDispatcher implements velneto.D.H {
	G channel = null;
	
	ChannelDispatcher(G channel) {
		this.channel = channel;
	}
	
	public void ā(Object listenerObject) {
		if(listenerObject==null) {
			velneto.Logger.A.Ą("Attempt to dispatch to null listener!!!");
		}
		
		try {
			((GuideListener)listenerObject).onChannelChanged(channel);
		}catch(Exception e) {
			velneto.Logger.A.Ą("GUIDE_CHANNEL:: Error dispatching update about RTV Guide Channel -- "+e.getMessage());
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
