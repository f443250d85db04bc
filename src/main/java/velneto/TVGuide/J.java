package velneto.TVGuide;

import java.util.Date;
import java.util.Vector;

/**
 * A TV channel of a provider lineup: its station (TMS) id, number, name and
 * title, the user's "ignored" flag, the listings installed for it and the days
 * they cover (with the time each day was last updated).
 */
public class J
{
   /**
    * Every channel, copies included, takes the next value when it is constructed.
    */
   static int counter = 0;

   int id = counter++;
   int tmsId = 0;
   String name = "";
   String title = "";
   boolean ignored = false;

   /**
    * The channel number, with the provider's channel offset added.
    */
   int Ą = 0;
   /**
    * Download buffer: the listings read for this channel during an update.
    */
   Vector ā = null;
   /**
    * The provider this channel belongs to.
    */
   R Ć = null;

   /**
    * These three arrays stay null until the first install and are always replaced together.
    */
   I[] shows = null;
   Date[] dates = null;
   Date[] updated = null;


   J(int tmsId, int number, String name, String title)
   {
      this.tmsId = tmsId;
      this.Ą = number;
      this.name = name;
      this.title = title;
   }

   public int Ă() { return tmsId; }
   public int ć() { return id; }
   public String ď() { return name; }
   public String Č() { return title; }
   public int Ĕ() { return Ą; }
   public boolean Ą() { return ignored; }
   public void ā(boolean flag) { ignored = flag; }

   /**
    * Installs the given listings (sorted by start) as this channel's listings,
    * linked to their neighbours; the days they cover are marked as updated now.
    */
   public synchronized void ā(Vector list)
   {
      // The list must be sorted by start. A day is added only when it differs from the last one
      // added, so sorted input lists each day once, while unsorted input can list a day more than
      // once.
      I[] newShows = new I[list.size()];
      list.copyInto(newShows);
      Date now = new Date();
      Vector days = new Vector();
      for (int i = 0; i < newShows.length; i++)
      {
         // Installing takes the listings over: their channel and both neighbour links are
         // overwritten.
         newShows[i].Ĭ = this;
         newShows[i].ı = (i == 0) ? null : newShows[i - 1];
         newShows[i].Ĳ = (i == newShows.length - 1) ? null : newShows[i + 1];
         Date day = G.ā(newShows[i].Ł());
         if (days.size() == 0 || !days.lastElement().equals(day))
            days.add(day);
      }
      // An empty list installs empty arrays, so ă() then returns 0.
      shows = newShows;
      dates = new Date[days.size()];
      days.copyInto(dates);
      updated = new Date[dates.length];
      // Every day of one install shares the same update time.
      for (int i = 0; i < updated.length; i++)
         updated[i] = now;
   }

   public synchronized I[] ē() { return shows; }

   /**
    * Number of days with listings, the day at an index, and when it was last updated.
    */
   public synchronized int ă() { return (dates == null) ? 0 : dates.length; }
   /**
    * The index must be below ă(), and calling this before any install fails because dates is null.
    */
   public synchronized Date ą(int i) { return dates[i]; }
   public synchronized Date Ą(int i) { return updated[i]; }

   /**
    * A copy of the channel setup (no listings).
    */
   public J Ď()
   {
      // The copy gets a new id. The installed listings and the download buffer are not carried
      // over.
      J copy = new J(tmsId, Ą, name, title);
      copy.ignored = ignored;
      copy.Ć = Ć;
      return copy;
   }

   /**
    * Drops the listings and the provider link.
    */
   public synchronized void ā()
   {
      shows = null;
      dates = null;
      updated = null;
      ā = null;
      Ć = null;
   }

   /**
    * Same station, number, name, title and ignored flag.
    */
   public boolean ā(J other)
   {
      if (other == null) return false;
      // The id and provider are not compared, so a copy made by Ď() equals its source.
      return (tmsId == other.tmsId) && (Ą == other.Ą) && (ignored == other.ignored) &&
             name.equals(other.name) && title.equals(other.title);
   }

   public String toString()
   {
      return Ą + " " + name;
   }
}
