package velneto.TVGuide;

import velneto.ReplayGuide.ChannelI;

/**
 * A mark the schedule analysis puts on a TV listing: the listing, the DVR and the
 * ReplayTV channel (recording rule) that picked it, the analysis status (-1 will
 * record, 1 previously recorded, 2 alternate, 3 duplicate), and the listings this
 * recording keeps from recording.
 */
public class K
{
   I show = null;
   velneto.L.D dvr = null;
   ChannelI channel = null;
   int status = 0;
   I[] conflicts = null;
   ChannelI[] conflictChannels = null;

   public K(I show, velneto.L.D dvr, ChannelI channel, int status)
   {
      this.show = show;
      this.dvr = dvr;
      this.channel = channel;
      this.status = status;
   }

   /**
    * Installs the listings (and their channels) this recording wins over; each of
    * them gets this mark as one of its conflicts.
    */
   public void ā(I[] shows, ChannelI[] channels)
   {
      // The two arrays are parallel: channels[i] belongs to shows[i]. Calling this twice adds this
      // mark twice to each listing's conflicts.
      conflicts = shows;
      conflictChannels = channels;
      for (int i = 0; i < shows.length; i++)
      {
         // This takes the same lock that I's synchronized accessors use on the listing.
         synchronized (shows[i])
         {
            shows[i].conflicts.add(this);
         }
      }
   }

   public I ą() { return show; }
   public velneto.L.D ā() { return dvr; }
   public ChannelI Ă() { return channel; }
   public int ă() { return status; }

   /**
    * True when the listing is set to record through this mark.
    */
   public boolean Ć() { return status == -1; }

   public int Ą()
   {
      // This returns 0 until ā(I[], ChannelI[]) has installed the listings.
      if (conflicts == null) return 0;
      return conflicts.length;
   }

   public I ā(int i) { return conflicts[i]; }
   public ChannelI Ă(int i) { return conflictChannels[i]; }
}
