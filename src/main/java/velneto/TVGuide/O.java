package velneto.TVGuide;

/**
 * An event from a guide update, carrying the guide, a PHASE_ code and, where applicable, a channel
 * or date.
 */
public class O
{
   /**
    * updateGuide signals PHASE_ONE when it starts, PHASE_TWO for each date read, and PHASE_TWENTY
    * when the guide is valid again.
    */
   public final static int PHASE_ONE = 1;
   public final static int PHASE_TWO = 2;
   public final static int PHASE_TWENTY = 20;
   public final static int PHASE_TEN = 10;
   public final static int PHASE_ELEVEN = 11;



   H guide = null;
   /**
    * The only constructor always assigns code, so -1 is never returned.
    */
   int code = -1;
   /**
    * The constructor sets only guide and code; channel and date stay null unless set afterwards.
    */
   J channel = null;
   java.util.Date date = null;
   

   /**
    * Package-private, so only code in this package creates events.
    */
   O(H guide, int code)
   {
      this.guide = guide;
      this.code = code;
   }
   
   
   /**
    * Get the Guide on which this event occurred.
    */
   public H getGuide()
   {
      return guide;
   }
   
   
   /**
    * Get the event code of this event.
    * 
    * @return One of the PHASE_ codes of this class.
    */
   public int ă()
   {
      return code;
   }
   
   
   /**
    * Get the channel the event refers to.
    * 
    * @return The channel, or <code>null</code> if no channel is applicable.
    */
   public J getChannel()
   {
      return channel;
   }
   
   
   /**
    * Get the date the event refers to.
    * 
    * @return The date, or <code>null</code> if no date is applicable.
    */
   public java.util.Date ā()
   {
      return date;
   }
   
}
