package velneto.D;

import java.util.Date;

public 
class O extends C
{
    int		interval=0;
    boolean	aligned=false;

    public
    O(String n,Runnable r)
    {
	super(n,r);
    }

    public void
    Ă(int i)
    {
        if (i == interval)
        {
            return;
        }
        interval=i;
    }
    
    public int
    Č()
    {
        return(interval);
    }

    public void
    setAligned(boolean f)
    {
        if (f == aligned)
        {
            return;
        }
        aligned=f;
        // Clearing the last-fire time makes the next isReady() restart the timer instead of
        // comparing against a time taken in the other mode.
        Ć=null;
    }
    
    public boolean
    isAligned()
    {
        return(aligned);
    }
    
    /**
    * Based on the firing interval and alignment, figure out if
    * the timer is due to fire now
    *
    * If last-alarm is null, then the timer was just created
    * so we initialize it and then return false;
    *
    * A timer is due to fire if:
    *
    * (a) We aren't aligning and interval seconds have passed
    * since the last time we fired
    * (b) We are aligning and (current-time-secs mod interval)==0
    *
    */
    public boolean
    isReady()
    {
        // if last-alarm is null, it means the timer has no 
        // previous last-alarm time set
        if (Ć == null)
        {
            // The first call only starts the clock. isReady() never advances Ć, so once due it
            // stays true until Ć is updated elsewhere.
            Ć=new Date();
            return(false);
        }
        
        // figure out the current time in seconds and how
        // many seconds it has been since we allegedly
        // last fired
        long	currentValue=System.currentTimeMillis();
        // Whole seconds, truncated: 59999 ms counts as 59.
        int		deltaSeconds=(int)((currentValue-Ć.getTime())/1000);
        
        // if we're not aligned and the interval between
        // now and the last time we fired is >= the
        // interval we're suppose to fire at, indicate
        // that we're due now
        if ( (aligned == false) &&
            (deltaSeconds >= interval))
        {
            return(true);
        }
        
        // if we are aligned and current time modulo interval
        // is 0, then we're due now
        if ( (aligned == true) &&
            ((int)(currentValue/1000) % interval)==0)
        {
            // True only during a second whose epoch value divides by interval (60 gives the start
            // of each minute), so polling must come at least once a second. interval must be
            // non-zero here.
            return(true);
        }
        
        return(false);
    }

    
}
