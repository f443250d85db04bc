package velneto.ReplayGuide;

import velneto.velneTo;
import velneto.D.H;
import velneto.Logger.A;

/*
	Passes a guide update on to a listener.
*/

class K implements H
{
	p guide=null;
	
	K(p guide)
	{
		this.guide=guide;
	}
	
	/**
	 * l must be an h. Any other object throws ClassCastException, which is logged the same way as
	 * a listener error.
	 */
	public void ā(Object l)
	{
		// A listener exception is logged and not passed to the caller. The stack trace is printed
		// only when velneTo.Ė() is true.
		try
		{
			((h)l).ā(guide);
		}
		catch (Exception ex)
		{
			A.Ą("GUIDE:: Error dispatching update about RTV Guide update -- "+ex.getMessage());
			
			if(velneTo.Ė())
			{
				ex.printStackTrace();
			}			
		}
		
	}
	
	/**
	 * Drops the guide reference.
	 */
	public void ā()
	{
		// After this call, a dispatch passes null to the listener.
		guide=null;
	}	

}
