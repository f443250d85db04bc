package velneto.TVGuide;

/**
 * A GuideData object provides a snapshot of the contents of a Guide.
 */
public class GuideData
{
   /**
    * Fields are filled by code in this package. The getters return the stored arrays themselves,
    * so every caller shares the same arrays.
    */
   H guide = null;
   J[] channels = null;
   java.util.Date[] dates = null;
   I[][] shows = null;
   int[][] indexes = null;
   int[][] flags = null;
   /**
    * Stays -1 until a count is stored.
    */
   int total = -1;
   java.util.Date lastUpdated = null;
   boolean complete = false;
   
   
   GuideData()
   {
   }
   
   
   /**
    * Get the Guide object on which this snapshot of data was
    * taken.
    */
   public H getGuide()
   {
      return( guide );
   }
   
   /**
    * Get the total count stored for this snapshot.
    */
   public int getCount()
   {
      return total;
   }
   
   /**
    * Get the total # of channels for which this Guide Data snapshot
    * contains information.
    * 
    */
   public int getChannelCount()
   {
      // Requires channels to be set, as getDateCount requires dates; a null array throws here.
      return channels.length;
   }
   
   /**
    * Get the total # of distinct days for which this Guide Data snapshot
    * contains information.
    */
   public int getDateCount()
   {
      return dates.length;
   }
   
   /**
    * Get the last-updated date of this snapshot.
    */
   public java.util.Date getLastUpdated()
   {
      return lastUpdated;
   }
   
   
   /**
    * Get the channel at a given index
    * 
    * @param index The 0-based index from which data is sought
    */
   public J getChannel(int index)
   {
      return channels[index];
   }
   
   /**
    * Get a listing of all channels in this snapshot
    */
   public J[] getChannels()
   {
      return channels;
   }
   
   
   /**
    * Get a date in this snapshot
    * 
    * @param index The 0-based index from which date information in this snapshot 
    * is sought
    */
   public java.util.Date getDate(int index)
   {
      return dates[index];
   }
   
   /**
    * Get the entire listing of all dates
    * 
    */
   public java.util.Date[] getDates()
   {
      return dates;
   }
   
   
   /**
    * Get the show at a given index
    * 
    * @param channel The 0-based index to the channel from which data is 
    * sought
    * @param index The 0-based index of the show to be returned for the given 
    * channel
    */
   public I getShow(int channel, int index)
   {
      return shows[channel][index];
   }
   
   /**
    * Get the shows of all channels, indexed by channel and then by show.
    */
   public I[][] getShows()
   {
      return shows;
   }
   
   
   /**
    * Get flag indicating if the Snapshot contains ALL shows, or if it is only
    * partially complete.
    * 
    * @return <code>true</code> if the snapshot is a complete listing of all shows, or 
    * <code>false</code> if it is only partially complete.
    */
   public boolean isComplete()
   {
      return( complete );
   }
   
   
   /**
    * Get the index stored for the given channel/show.  If no index table is
    * present, the show index is returned unchanged; negative arguments
    * return -1.
    * 
    * @param channel The 0-based index for the channel.
    * @param show The 0-based index for the show.
    */
   public int getIndex(int channel, int show)
   {
      // The missing-table check comes first, so without a table even a negative show index is
      // returned as is: getIndex(0, -3) gives -3.
      if (indexes == null) return( show );
   
      if (channel < 0 || show < 0)
         return( -1 );
      else
         return( indexes[channel][show] );
   }
   
   /**
    * Get the flag value for the given channel/show.  If no flag table is
    * present, 1 is returned; negative arguments return 0.
    * 
    * @param channel The 0-based index for the channel.
    * @param show The 0-based index for the show.
    */
   public int getFlag(int channel, int show)
   {
      // Likewise, with no flag table 1 is returned even for negative indexes.
      if (flags == null) return( 1 );
      
      if (channel < 0 || show < 0)
         return( 0 );
      else
         return( flags[channel][show] );
   }
}
