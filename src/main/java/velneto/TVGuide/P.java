package velneto.TVGuide;

/**
 * A GuideData object provides a snapshot of the contents of a Guide.
 */
public class P
{
   /**
    * Fields are filled by code in this package. The getters return the stored arrays themselves,
    * so every caller shares the same arrays.
    */
   H guide = null;
   J[] channels = null;
   java.util.Date[] dates = null;
   I[][] shows = null;
   /**
    * For each channel and column, the column where the show in that cell starts.
    */
   int[][] indexes = null;
   /**
    * For each channel and column, the number of columns that show spans.
    */
   int[][] flags = null;
   /**
    * Stays -1 until a count is stored.
    */
   int total = -1;
   java.util.Date lastUpdated = null;
   boolean complete = false;
   
   
   /**
    * Package-private. A new snapshot has null arrays, total -1 and complete false until code in
    * this package fills them.
    */
   P()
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
   public int ĉ()
   {
      return total;
   }
   
   /**
    * Get the total # of channels for which this Guide Data snapshot
    * contains information.
    * 
    */
   public int ć()
   {
      // Requires channels to be set, as getDateCount requires dates; a null array throws here.
      return channels.length;
   }
   
   /**
    * Get the total # of time columns of this Guide Data snapshot.
    */
   public int ā()
   {
      return dates.length;
   }
   
   /**
    * Get the day of this snapshot.
    */
   public java.util.Date Ć()
   {
      return lastUpdated;
   }
   
   
   /**
    * Get the channel at a given index
    * 
    * @param index The 0-based index from which data is sought
    */
   public J ā(int index)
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
    * Get the start time of a column in this snapshot
    * 
    * @param index The 0-based index of the column
    */
   public java.util.Date Ă(int index)
   {
      return dates[index];
   }
   
   /**
    * Get the start times of all columns
    * 
    */
   public java.util.Date[] ă()
   {
      return dates;
   }
   
   
   /**
    * Get the show airing in a given column of a channel's row
    * 
    * @param channel The 0-based index to the channel from which data is 
    * sought
    * @param index The 0-based index of the column
    */
   public I ă(int channel, int index)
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
    * Get the column in which the show of the given cell starts.  If no index
    * table is present, the column is returned unchanged; negative arguments
    * return -1.
    * 
    * @param channel The 0-based index for the channel.
    * @param show The 0-based index for the column.
    */
   public int ā(int channel, int show)
   {
      // The missing-table check comes first, so without a table even a negative show index is
      // returned as is: getIndex(0, -3) gives -3.
      if (indexes == null) return( show );
   
      // Only negative indexes are caught here, and an index past the table end throws.
      if (channel < 0 || show < 0)
         return( -1 );
      else
         return( indexes[channel][show] );
   }
   
   /**
    * Get the number of columns the show of the given cell spans.  If no flag
    * table is present, 1 is returned; negative arguments return 0.
    * 
    * @param channel The 0-based index for the channel.
    * @param show The 0-based index for the column.
    */
   public int Ă(int channel, int show)
   {
      // Likewise, with no flag table 1 is returned even for negative indexes.
      if (flags == null) return( 1 );
      
      // An index past the table end throws here too.
      if (channel < 0 || show < 0)
         return( 0 );
      else
         return( flags[channel][show] );
   }
   
   /**
    * Get the time axis of this snapshot, which maps a time to its column.
    */
   public TimeAxis ą()
   {
      // A new axis is made on each call. It reads dates at lookup time, so it sees later changes
      // to the array.
      return new TimeAxis();
   }
   
   /**
    * Column lookup over the column start times of the snapshot.
    */
   public class TimeAxis
   {
      /**
       * Index of the column holding the given time: the last column starting at or
       * before it, 0 for a time before the first column.
       */
      public int ā(java.util.Date time)
      {
         int col = 0;
         // With no column start times, 0 is returned, and an empty array gives 0 too.
         if (dates == null) return col;
         for (int i = 0; i < dates.length; i++)
         {
            // Dates must be in ascending order, because the loop stops at the first start after
            // time. For example, with starts 8:00, 8:30 and 9:00, a time of 8:45 gives 1 and 9:40
            // gives 2. A null time throws.
            if (dates[i].getTime() > time.getTime()) break;
            col = i;
         }
         return col;
      }
   }
}
