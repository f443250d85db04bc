package velneto.TVGuide;

import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * The TV listings: the channels of the selected provider lineups with their
 * listings, the days they cover, the day grids, the listings search, and the
 * update events (O) sent to the listeners (F).
 */
public class H
{
   /**
    * Separators of the words of a search or theme text.
    */
   static final String WORD_SEPARATORS = " :,.-&*()[];!";
   /**
    * Day grids have one column per half hour.
    */
   static final int COLUMN_MINUTES = 30;

   boolean valid = false;
   /**
    * When the listings were last updated.
    */
   Date Ć = null;
   J[] channels = null;
   Vector listeners = new Vector();

   /**
    * Caches built on demand by ć() and Ď(); every change to the channels or listings here sets
    * them back to null.
    */
   Date[] dates = null;
   I[] sortedShows = null;


   public H()
   {
   }

   public void Ă(F listener)
   {
      listeners.add(listener);
   }

   /**
    * Sends an update event with the given code (O PHASE_ codes).
    */
   public void ă(int code)
   {
      fire(new O(this, code));
   }

   /**
    * Sends an update event with the given code about one day.
    */
   public void Ă(int code, Date date)
   {
      O event = new O(this, code);
      event.date = date;
      fire(event);
   }

   void fire(O event)
   {
      // A copy, so a listener may add listeners during dispatch. A failing listener is logged and
      // the rest still get the event.
      Object[] list = listeners.toArray();
      for (int i = 0; i < list.length; i++)
      {
         try
         {
            ((F)list[i]).ā(event);
         }
         catch (Exception e)
         {
            velneto.Logger.A.Ą("TVGUIDE:: Error dispatching TV Guide event -- " + e.getMessage());
            if (velneto.velneTo.Ė())
               e.printStackTrace();
         }
      }
   }

   public synchronized void ā(boolean flag)
   {
      valid = flag;
      dates = null;
      sortedShows = null;
   }

   public synchronized boolean ď()
   {
      return valid;
   }

   public synchronized Date Ċ()
   {
      return Ć;
   }

   /**
    * Notes that listings were just read from the listings server.
    */
   public synchronized void ă()
   {
      Ć = new Date();
   }

   /**
    * Takes the channel list from the selected lineups of the default listings.
    */
   public synchronized void Ă()
   {
      L listings = N.Ĝ().ģ();
      channels = (listings == null) ? null : listings.getChannels(true, false);
      dates = null;
      sortedShows = null;
   }

   /**
    * The channels of the default listings, with the ignored ones when asked.
    */
   public J[] Ă(boolean includeIgnored)
   {
      L listings = N.Ĝ().ģ();
      if (listings == null)
         return new J[0];
      J[] list = listings.getChannels(false, includeIgnored);
      return (list == null) ? new J[0] : list;
   }

   public synchronized int Ą()
   {
      return (channels == null) ? 0 : channels.length;
   }

   public synchronized J Ą(int i)
   {
      return channels[i];
   }

   public synchronized J[] Ć()
   {
      // The array itself, not a copy; empty when no channels are set.
      return (channels == null) ? new J[0] : channels;
   }

   /**
    * Drops the channel list.
    */
   public synchronized void Đ()
   {
      channels = null;
      dates = null;
      sortedShows = null;
   }

   /**
    * Drops the listings of every channel.
    */
   public synchronized void ċ()
   {
      if (channels != null)
      {
         for (int i = 0; i < channels.length; i++)
         {
            // Locks each channel, as E does when adding downloaded listings to it.
            synchronized (channels[i])
            {
               channels[i].shows = null;
               channels[i].dates = null;
               channels[i].updated = null;
            }
         }
      }
      dates = null;
      sortedShows = null;
   }

   /**
    * Days with listings, in order.
    */
   public synchronized Date[] ć()
   {
      if (dates == null)
      {
         Vector days = new Vector();
         for (int c = 0; c < Ą(); c++)
         {
            for (int d = 0, n = channels[c].ă(); d < n; d++)
            {
               Date day = channels[c].ą(d);
               // Date.equals compares to the millisecond, so only identical day dates merge.
               if (!days.contains(day))
                  days.add(day);
            }
         }
         Collections.sort(days);
         dates = new Date[days.size()];
         days.copyInto(dates);
      }
      return dates;
   }

   public synchronized int č()
   {
      return ć().length;
   }

   public synchronized Date ć(int i)
   {
      return ć()[i];
   }

   /**
    * Index of the day of the given date, -1 when there are no listings for it.
    */
   public synchronized int Ą(Date date)
   {
      Date[] days = ć();
      for (int i = 0; i < days.length; i++)
      {
         if (G.Ă(days[i], date) == 0)
            return i;
      }
      return -1;
   }

   /**
    * Every listing of every channel, by start time.
    */
   public synchronized I[] Ď()
   {
      if (sortedShows == null)
      {
         Vector all = new Vector();
         for (int c = 0; c < Ą(); c++)
         {
            I[] shows = channels[c].ē();
            if (shows == null) continue;
            for (int i = 0; i < shows.length; i++)
               all.add(shows[i]);
         }
         Collections.sort(all, new Comparator()
         {
            public int compare(Object o1, Object o2)
            {
               // Earlier start first; ties are ordered by Ĥ().
               long diff = ((I)o1).Ł().getTime() - ((I)o2).Ł().getTime();
               if (diff < 0) return -1;
               if (diff > 0) return 1;
               return ((I)o1).Ĥ() - ((I)o2).Ĥ();
            }
         });
         sortedShows = new I[all.size()];
         all.copyInto(sortedShows);
      }
      return sortedShows;
   }

   /**
    * Removes the marks of the last schedule analysis from every listing.
    */
   public synchronized void ą()
   {
      I[] shows = Ď();
      for (int i = 0; i < shows.length; i++)
         shows[i].clearMarks();
   }

   /**
    * The grid of one day: a row per channel, a column per half hour, each cell
    * holding the listing airing then with the column it starts in and its span.
    */
   public synchronized P Ă(Date date)
   {
      if (channels == null)
         return null;
      P grid = new P();
      grid.guide = this;
      grid.channels = channels;
      // lastUpdated holds the midnight the grid starts at.
      grid.lastUpdated = G.ā(date);

      // 48 columns of 30 minutes from the day's midnight.
      int cols = 24 * 60 / COLUMN_MINUTES;
      Calendar cal = Calendar.getInstance();
      cal.setTime(grid.lastUpdated);
      grid.dates = new Date[cols];
      for (int c = 0; c < cols; c++)
      {
         grid.dates[c] = cal.getTime();
         cal.add(Calendar.MINUTE, COLUMN_MINUTES);
      }
      Date dayEnd = cal.getTime();

      int rows = channels.length;
      grid.shows = new I[rows][cols];
      grid.indexes = new int[rows][cols];
      grid.flags = new int[rows][cols];
      int total = 0;
      for (int r = 0; r < rows; r++)
      {
         I[] shows = channels[r].ē();
         // Relies on each channel's listings being in start order. next never moves back, so a
         // listing that ended before one column is skipped for the rest of the day.
         int next = 0;
         for (int c = 0; c < cols; c++)
         {
            long slotStart = grid.dates[c].getTime();
            long slotEnd = (c + 1 < cols) ? grid.dates[c + 1].getTime() : dayEnd.getTime();
            I found = null;
            while (shows != null && next < shows.length)
            {
               I s = shows[next];
               // ķ() is taken as minutes.
               long end = s.Ł().getTime() + s.ķ() * 60000L;
               if (end <= slotStart)
               {
                  next++;
                  continue;
               }
               // The first listing not yet ended fills the column if it starts before the column
               // ends, including one that began earlier.
               if (s.Ł().getTime() < slotEnd)
                  found = s;
               break;
            }
            grid.shows[r][c] = found;
         }
         // Equal adjacent cells form one span. E.g. a show from 20:00 to 21:30 fills columns 40 to
         // 42: each gets index 40 and flag 3. Empty cells get span 1 and are not counted in total.
         for (int c = 0; c < cols; )
         {
            int span = 1;
            while (c + span < cols && grid.shows[r][c] != null && grid.shows[r][c + span] == grid.shows[r][c])
               span++;
            if (grid.shows[r][c] != null)
               total++;
            for (int i = c; i < c + span; i++)
            {
               grid.indexes[r][i] = c;
               grid.flags[r][i] = span;
            }
            c += span;
         }
      }
      grid.total = total;
      grid.complete = true;
      return grid;
   }

   /**
    * Searches the listings (starting within from..to when given) for the text in
    * the chosen fields; type 1 exact, 2 keyword, 3 fuzzy. Null when nothing
    * matches.
    */
   public I[] ā(Date from, Date to, String text,
                boolean title, boolean episode, boolean summary, boolean actors,
                boolean guests, boolean directors, boolean producers, int type)
   {
      // Blank text matches nothing.
      if (text == null || text.trim().length() == 0)
         return null;
      String src = text.trim();
      // Text made only of separators splits into no words and then matches nothing, even for type
      // 1.
      String[] words = split(src);
      I[] shows = Ď();
      Vector found = new Vector();
      for (int i = 0; i < shows.length; i++)
      {
         I s = shows[i];
         // from is inclusive, to exclusive.
         if (from != null && s.Ł().before(from)) continue;
         if (to != null && !s.Ł().before(to)) continue;
         if ((title && ā(words, src, s.Ě(), type)) ||
             (episode && ā(words, src, s.ĥ(), type)) ||
             (summary && ā(words, src, s.ħ(), type)) ||
             (actors && ā(words, src, s.ę(), type)) ||
             (guests && ā(words, src, s.Ă(), type)) ||
             (directors && ā(words, src, s.ĕ(), type)) ||
             (producers && ā(words, src, s.Ć(), type)))
            found.add(s);
      }
      if (found.size() == 0)
         return null;
      I[] result = new I[found.size()];
      found.copyInto(result);
      return result;
   }

   /**
    * Does text match the search text src (already split into words)? Type 1: the
    * whole text equals src; 2: every word is a word of text; 3: every word occurs
    * somewhere in text. Case is ignored.
    */
   public static boolean ā(String[] words, String src, String text, int type)
   {
      if (text == null || text.length() == 0 || words == null || words.length == 0)
         return false;
      switch (type)
      {
         case 1 :
            // Type 1 ignores the word split and compares the whole trimmed text.
            return text.trim().equalsIgnoreCase(src.trim());
         case 2 :
            // Every search word must equal some word of text, so 'news' matches 'Late News' but
            // not 'Newsroom'.
            String[] have = split(text);
            for (int w = 0; w < words.length; w++)
            {
               boolean hit = false;
               for (int h = 0; h < have.length && !hit; h++)
                  hit = have[h].equalsIgnoreCase(words[w]);
               if (!hit)
                  return false;
            }
            return true;
         case 3 :
            // Substrings count here, so 'news' also matches 'Newsroom'.
            String lower = text.toLowerCase();
            for (int w = 0; w < words.length; w++)
            {
               if (lower.indexOf(words[w].toLowerCase()) == -1)
                  return false;
            }
            return true;
         default :
            return false;
      }
   }

   static String[] split(String text)
   {
      // Separators are dropped; runs of them give no empty words.
      StringTokenizer tok = new StringTokenizer(text, WORD_SEPARATORS);
      String[] words = new String[tok.countTokens()];
      for (int i = 0; i < words.length; i++)
         words[i] = tok.nextToken();
      return words;
   }
}
