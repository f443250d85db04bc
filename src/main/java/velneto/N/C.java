/*
 * Builds a recording plan by matching each DVR's replay-channel rules against the shared TV
 * listings and then settling overlapping recordings. ă runs over every DVR that passes its checks,
 * and ā does the same for one guide read from a file. Each DVR goes through analyzeDvr, which
 * gathers Candidate proposals per channel rule and then loops: resolve time conflicts, sort, mark
 * duplicates, drop redundant losers. The results are stamped onto the listings by applyToGuide and
 * reduced to a G of distinct shows by buildGuide. That G is stored in lastGuide and sent to the
 * registered scheduler as a B event. The calendars, includePast and lastGuide on the single
 * instance are shared by every call.
 */
package velneto.N;

import velneto.D.S;
import velneto.L.D;
import velneto.ReplayGuide.ChannelI;
import velneto.ReplayGuide.R;
import velneto.ReplayGuide.V;
import velneto.ReplayGuide.W;
import velneto.ReplayGuide.Z;
import velneto.ReplayGuide.k;
import velneto.ReplayGuide.r;
import velneto.TVGuide.H;
import velneto.TVGuide.I;
import velneto.TVGuide.K;
import velneto.TVGuide.N;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Vector;

/**
 * Singleton implementation.
 *
 * Given a TV guide (or cached TV Guide) and a collection of DVRs, analyse each
 * DVR and generate a collection of shows that _should_ be recorded. <P>
 *
 * Scan over the DVR Replay channel configurations. <P>
 *
 * For each one, analyze the channel and build a list of shows. <P>
 *
 * Now, check to see if any of the proposed recordings conflict and decide which one
 * to keep based on a set of rules. <P>
 *
 * THEN go back through all the shows and check for duplicates (that is if the same
 * show was recorded from 2 different channels). <P>
 *
 * THEN, apply the final list to a TV guide and mark projected status.  Create a
 * "recording guide" to match the TV Guide.<P>
 *
 * Finally a recording guide will get built and handed back.<p>
 */
public class C
{
   /**
    * Created when the class loads; every caller of Ă() gets this object, along with its shared
    * per-analysis fields.
    */
   private static C INSTANCE = new C ();
   public static C Ă ()
   {
      return (INSTANCE);
   }



   private static SimpleDateFormat DATE_FORMAT = new SimpleDateFormat ("M/d HH:mm");
   private static BigDecimal LARGE_VALUE = new BigDecimal (10000000000.0);
   /**
    * Priority that priority() returns when the scheduler version is neither OS4 nor OS5.
    */
   private static BigDecimal ZERO = new BigDecimal (0.0);
   private static BigDecimal ONE = new BigDecimal (1.0);

   /**
    * Gates the detailed SCHDANAL trace output only; per-DVR and per-channel summary lines are
    * logged whatever its value.
    */
   private static boolean verbose = true;
   private static final boolean DISABLED_FLAG = false;
   /**
    * While true, analyzeOneTime matches on channel number and day alone and skips the
    * case-insensitive title test. matchesRecurring and the theme scorer do not read this flag.
    */
   private static boolean ignoreTitle = true;

   /**
    * Candidate status codes. CONFLICT (-1) is the default and means the candidate is still
    * competing for its slot. addConflict turns a loser into ALTERNATE_RECORDING, and
    * PREVIOUSLY_RECORDED or DUPLICATE_RECORDING take a candidate out of play, because the
    * resolution, purge and redundancy passes skip any candidate whose isConflict() is false.
    */
   public static final int CONFLICT = -1;
   public static final int PREVIOUSLY_RECORDED = 1;
   public static final int ALTERNATE_RECORDING = 2;
   public static final int DUPLICATE_RECORDING = 3;

   /**
    * Scheduler versions: analyzeDvr picks one from the guide's ā() value, and it selects both the
    * priority weights and the tie-break rules.
    */
   private static final int SCHEDULER_OS4 = 4;
   private static final int SCHEDULER_OS5 = 5;


   /**
    * One proposed recording: the show plus the DVR and replay channel that want it, and the
    * ranking data used when two proposals overlap. A winner keeps its beaten rivals in its
    * conflicts list. A candidate built with a fallback keeps that fallback outside the search list
    * until it loses a conflict itself.
    */
   class Candidate
   {
      /**
       * Starts at CONFLICT, so a new candidate takes part in conflict resolution unless an
       * analyser marks it PREVIOUSLY_RECORDED first.
       */
      private int status = CONFLICT;

      /**
       * Used by the theme and one-time analysers. rank carries the theme score, or 0 for a
       * one-time pick, and priorityOs4 adds a theme bonus only when rank is above 0.
       */
      Candidate (D dvr, ChannelI chan, I show, int rank)
      {
         this.dvr  = dvr;
         this.channel = chan;
         this.show = show;
         this.rank = rank;
      }

      /**
       * In-slot recurring match: not an alternate, and rank stays at its -1 default.
       */
      Candidate (D dvr, ChannelI chan, I show)
      {
         this.dvr = dvr;
         this.channel = chan;
         this.show = show;
      }

      /**
       * Candidate with a fallback. A non-null alternate also flags this candidate as an alternate,
       * which OS4 tie-breaking uses to prefer a plain recurring candidate over it.
       */
      Candidate (D dvr, ChannelI chan, I show, Candidate alternate)
      {
         this.dvr = dvr;
         this.channel = chan;
         this.show = show;
         this.isAlternate = (alternate != null);
         this.alternateCandidate = alternate;
      }

      /**
       * Neighbour-slot recurring match that has no fallback of its own.
       */
      Candidate (D dvr, ChannelI chan, I show, boolean isAlternate)
      {
         this.dvr = dvr;
         this.channel = chan;
         this.show = show;
         this.isAlternate = isAlternate;
      }

      private D dvr = null;
      private ChannelI channel = null;
      private I show = null;
      private boolean isAlternate = false;
      private Candidate alternateCandidate = null;

      private int rank = -1;

      /**
       * Filled in on a candidate's first comparison by comparePriorityOs4/Os5 and then reused, so
       * priority() runs at most once per candidate; it stays null for candidates that never meet a
       * conflict.
       */
      private BigDecimal priority = null;

      public D getDvr ()
      {
         return (dvr);
      }
      public ChannelI getChannel ()
      {
         return (channel);
      }
      public I getShow ()
      {
         return (show);
      }


      public boolean isAlternate ()
      {
         return (isAlternate);
      }

      public Candidate getAlternate ()
      {
         return (alternateCandidate);
      }

      public int getRank ()
      {
         return (rank);
      }

      public void setRank (int r)
      {
         rank = r;
      }

      public BigDecimal getPriority ()
      {
         return (priority);
      }
      public void setPriority (BigDecimal p)
      {
         priority = p;
      }

      //////////////
      //
      // Status (conflict, duplicate, previously_recorded, etc)
      //
      //////////////

      public boolean isConflict ()
      {
         return (status == CONFLICT);
      }
      public int getStatus ()
      {
         return (status);
      }
      public void setStatus (int _s)
      {
         status = _s;
      }
      //////////
      //
      // Conflicts
      //
      //////////
      private Vector conflicts = null;
      public boolean hasConflicts ()
      {
         if (conflicts == null)
            return (false);
         return (conflicts.size() != 0);
      }

      /**
       * Records c as beaten by this candidate. Setting c to ALTERNATE_RECORDING withdraws it from
       * every later pass, since those passes only look at candidates still at CONFLICT.
       */
      public void addConflict (Candidate c)
      {
         if (conflicts == null)
            conflicts = new Vector ();
         c.setStatus (ALTERNATE_RECORDING);
         conflicts.add (c);
      }
      /**
       * Works by index. It puts the entry back to CONFLICT and removes it, so later entries shift
       * down one place. That is why removeRedundant walks the list from the end.
       */
      public void removeConflict (int c)
      {
         if (conflicts == null)
            return;
         Candidate x = (Candidate) conflicts.get (c);
         x.setStatus (CONFLICT);
         conflicts.remove (c);
      }
      /**
       * Returns null for an empty list as well as a missing one, so callers test hasConflicts()
       * first, as applyToGuide does.
       */
      public Vector getConflicts ()
      {
         if ((conflicts == null) || (conflicts.size() == 0))
            return (null);
         return (conflicts);
      }


      public int conflictCount ()
      {
         if (conflicts == null)
            return (0);
         return (conflicts.size());
      }
      /**
       * Returns null when no list exists; otherwise c must be below conflictCount().
       */
      public Candidate getConflict (int c)
      {
         if (conflicts == null)
            return (null);
         Candidate cnf = (Candidate) conflicts.get (c);
         return (cnf);
      }

      /**
       * Returns every loser to CONFLICT so each can compete again, then empties the list.
       * resolveAllConflicts calls it when this candidate loses, and purgeEarlier when it is marked
       * a duplicate.
       */
      public void clearConflicts ()
      {
         if (conflicts != null)
         {
            int cnt = conflicts.size ();
            for (int i = 0; i < cnt; i++)
            {
               Candidate c = (Candidate) conflicts.get (i);
               c.setStatus (CONFLICT);
            }

            conflicts.clear ();
         }
      }

      /**
       * Log form. The rank appears only when the channel's info is a k; the priority shows as
       * <UNDEF> until a comparison has computed it.
       */
      public String toString ()
      {
         StringBuffer b = new StringBuffer ();
         b.append (show.toString ());
         b.append (" via DVR/RChn [");
         b.append (dvr.\u0259 ());
         b.append ('/');
         b.append (channel.getName ());

         if (channel.getReplayChannelInfo() instanceof k)
         {
            b.append (" (THEME: ");
            b.append (rank);
            b.append (")");
         } else {
            b.append (" (SHOW)");
         }
         b.append ("], Pri=");
         b.append ((priority == null) ? "<UNDEF>" : priority.toString());

         b.append (", STAT=");
         b.append (status);
         return (b.toString ());
      }
   };


   /**
    * Inclusive minute range counted from the epoch, filled in by timeSpan. end is start plus
    * length minus 1, so a 30-minute show at minute 100 covers 100..129, and a show starting at 130
    * does not overlap it.
    */
   class TimeSpan
   {
      long start = 0;
      long end = 0;
   };

   /**
    * Scratch calendars reused on every call: dayCalendar for weekday masks and timeCalendar for
    * minutesOfDay. As instance fields of the singleton they are shared by all callers.
    */
   Calendar dayCalendar = Calendar.getInstance ();
   Calendar timeCalendar = Calendar.getInstance ();
   Calendar spareCalendar = Calendar.getInstance ();

   /**
    * Guide with no shows, which ă hands out when the listings are unusable. lastGuide starts as
    * this object, so Ą() returns it before any analysis has run.
    */
   G emptyGuide = new G (null);
   G lastGuide = emptyGuide;

   /**
    * Created on the first Ă(A) registration. Until then ā(int) returns without sending anything,
    * and a computed plan is only reachable through Ą().
    */
   velneto.D.A scheduler = null;

   /**
    * Read by channelHasMatch. When true, any matching show already on the channel counts, not only
    * those before now. ă sets it from N.Ĝ().Č(); ā sets it for one run and puts the old value back
    * on its returns.
    */
   boolean includePast = false;

   /**
    * Users of this method should not modify the DVRConfig or RChannels ever.
    */

   public synchronized void Ă (A req)
   {
      if (req == null)
         return;
      if (scheduler == null)
      {
         scheduler = new velneto.D.A ();
      }
      scheduler.Ă (req);
   }

   public void removeRequest (A req)
   {
      // Nothing can be removed when no request has ever been registered.
      if ((scheduler == null)||(scheduler == null))
         return;
      scheduler.ā (req);
   }

   void refreshScheduler ()
   {
      // Sends command 4, the value of B.TYPE_4, with the current lastGuide. Callers must assign
      // lastGuide first, as ă and ā do, or the event carries the previous plan.
      ā (4);
   }


   void ā (int command)
   {
      if (scheduler == null)
         return;
      // The event holds the G object that lastGuide refers to at this moment; assigning lastGuide
      // later does not change an event already sent.
      B cmd = new B (command, lastGuide);
      E req = new E (cmd);
      scheduler.ă (req);
   }




   /**
    * Same object matches at once. Otherwise both shows must agree on ĝ(), and every string field
    * compared must be non-null and non-empty on both sides, so a listing with a blank field never
    * matches anything. With ĝ() false, Ě, ĥ and ħ must all be equal. With ĝ() true, ĥ is not
    * compared, but ğ must be equal or null on both. In both branches Ē must agree, and đ is
    * compared too when Ē is true.
    */
   boolean sameShow (V chA, V chB)
   {
      if (chA == chB)
         return (true);
      if (chA.ĝ() != chB.ĝ())
         return (false);
      if (! chA.ĝ())
      {
         if ((chA.Ě() == null) || (chA.Ě().length() == 0))
            return (false);
         if ((chA.ĥ() == null) || (chA.ĥ().length() == 0))
            return (false);
         if ((chA.ħ() == null) || (chA.ħ().length() == 0))
            return (false);

         if ((chB.Ě() == null) || (chB.Ě().length() == 0))
            return (false);
         if ((chB.ĥ() == null) || (chB.ĥ().length() == 0))
            return (false);
         if ((chB.ħ() == null) || (chB.ħ().length() == 0))
            return (false);
         if (! chA.Ě().equals(chB.Ě()))
            return (false);
         if (! chA.ĥ().equals(chB.ĥ()))
            return (false);
         if (! chA.ħ().equals(chB.ħ()))
            return (false);

         if (chA.Ē() != chB.Ē())
            return (false);
         // When Ē is false on both, đ is ignored and the string fields alone decide.
         if (chA.Ē () && (chA.đ() != chB.đ()))
            return (false);
      } else {
         if ((chA.Ě() == null) || (chA.Ě().length() == 0))
            return (false);
         if ((chA.ħ() == null) || (chA.ħ().length() == 0))
            return (false);
         if ((chB.Ě() == null) || (chB.Ě().length() == 0))
            return (false);
         if ((chB.ħ() == null) || (chB.ħ().length() == 0))
            return (false);
         if (! chA.Ě().equals(chB.Ě()))
            return (false);
         if (! chA.ħ().equals(chB.ħ()))
            return (false);
         if (chA.Ē() != chB.Ē())
            return (false);
         if (chA.Ē () && (chA.đ() != chB.đ()))
            return (false);

         // Lastly, both must have equal (or both missing) values
         boolean aT = (chA.ğ() != null);
         boolean bT = (chB.ğ() != null);
         if (aT != bT)
            return (false);
         if (aT)
         {
            if (! chA.ğ().equals(chB.ğ()))
               return (false);
         }
      }
      return (true);
   }


   /**
    * Compares the candidates' shows only; DVR, channel and status play no part.
    */
   boolean sameShow (Candidate a, Candidate b)
   {
      return (sameShow (a.getShow(), b.getShow()));
   }


   /**
    * Given a channel and a show, return true if the channel already holds
    * the same show (only past ones unless past listings are included).
    */

   boolean channelHasMatch (ChannelI channel, I show, int padding)
   {
      V shows[] = channel.getShows ();
      I match = null;
      Date now = new Date ();
      // A channel with no shows, or with a null show array, holds no match.
      if ((shows == null) || (shows.length == 0))
         return (false);
      for (int i = 0; i < shows.length; i++)
      {
         V ch = shows[i];
         if (sameShow(show, ch))
         {
            // With includePast set, any equal show counts. Otherwise velneto.TVGuide.G.Ă applied
            // to the show's Č() value and the current time must be negative.
            if (includePast || (velneto.TVGuide.G.Ă(ch.Č(), now) < 0))
            return (true);
         }
      }
      return (false);
   }

   /**
    * Counts minutes of day only. Measured from midnight.
    */

   int minutesOfDay (Date d)
   {
      // Uses the default-zone calendar, so the result is local wall-clock minutes in 0..1439; for
      // example 14:05 gives 14*60+5 = 845.
      timeCalendar.setTime (d);
      int hour = timeCalendar.get (timeCalendar.HOUR_OF_DAY);
      int min = timeCalendar.get (timeCalendar.MINUTE);
      int mTot = (hour * 60) + min;
      return (mTot);
   }

   /**
    * Given 2 dates, figure out minute differential.  This is "as if" the two
    * dates happened the same day - only the clock time on the wall is compared.
    */
   int minuteDistance (Date origin, Date field, int padding)
   {
      // Both values are minutes of day. The result is the field's minute minus the origin's
      // minute, for example 20:45 against an origin of 20:00 gives 1245-1200 = 45, and 19:30 gives
      // -30.
      int ptr = minutesOfDay (field);
      int pick = minutesOfDay (origin);
      if (ptr == pick)
         return (0);
      if ((ptr > pick) && ((ptr - pick) <= (24 * 60)))
         return (ptr - pick);
      if ((ptr < pick) && ((pick - ptr) <= (24 * 60)))
         return (ptr - pick);
      if ((ptr < pick) && ((ptr + (24 * 60) - pick) < (24 * 60)))
         return ((ptr + (24 * 60)) - pick);
      if ((pick < ptr) && ((pick + (24 * 60) - ptr) < (24 * 60)))
         return ((pick + (24*60)) - ptr);
      return (-9999);
   }


   void analyzeOneTime (D dvr, r ch, V indexedShows[], I allShows[],  Vector results, int padding, long cutoff)
   {
      // Keeps at most one show: the listing on the rule's channel number, on the target's calendar
      // day, starting after cutoff, whose start is nearest the target by clock minutes. For
      // example, with a target of 20:00, shows at 19:30 and 20:15 give distances of 30 and 15, so
      // the 20:15 show is chosen.
      ChannelI chan = ch.ă();
      R g = chan.getGuide ();
      V search = null;
      String desiredTitle = ch.Ć();
      int theChan = ch.Ě();
      Calendar when = Calendar.getInstance ();
      Calendar diesel = Calendar.getInstance ();
      I closest = null;
      int minOffset = -1;

      // Pick the show on the same channel and day that starts closest to the
      // wanted time.
      when.setTime (ch.Ę());
      // The target is Ę() moved by ą() minutes; for example Ę() at 20:00 with ą() of 5 gives
      // 20:05.
      when.add (Calendar.MINUTE, ch.ą());
      Date target = when.getTime ();
      if (verbose)
      {
         velneto.Logger.A.ă ("SCHDANAL:: Looking for OneTime Match of ["+desiredTitle+"] "+
            "On Chan#"+theChan+" at ["+when.getTime()+"] (lw/padding, if any)");
      }
      for (int _i = 0; _i < allShows.length; _i++)
      {
         I l = allShows[_i];
         // To match, must be same channel.  Should be same text (unless ignored),
         // and within the correct time slot.
         if (l.Ļ().Ĕ() != theChan)
            continue;
         if (! ignoreTitle)
         {
            if (! l.Ě().equalsIgnoreCase(desiredTitle))
               continue;
         }

         // Pick out shows with "DamnClose" time.
         if (verbose)
         {
            velneto.Logger.A.ă ("SCHDANAL:: Checking for match with TV Show ["+l+"]");
         }

         diesel.setTime (l.Ł());
         // The year, month and day must all equal the target's, so a show just after midnight is
         // never picked for a late-evening target.
         if (diesel.get(Calendar.YEAR) != when.get(Calendar.YEAR))
            continue;
         if (diesel.get(Calendar.MONTH) != when.get(Calendar.MONTH))
            continue;
         if (diesel.get(Calendar.DAY_OF_MONTH) != when.get(Calendar.DAY_OF_MONTH))
            continue;

         // Skip shows at or before the cutoff
         if (l.Ł().getTime() <= cutoff)
            continue;

         int delta = minuteDistance (target, l.Ł(), padding);
         if (delta == -999)
            continue;
         // The distance is made absolute, so shows 15 minutes early and 15 minutes late tie. The
         // strict < below keeps whichever comes first in allShows.
         if (delta < 0)
            delta = -delta;

         if ((closest == null) || (delta < minOffset))
         {
            if (verbose)
            {
               if (closest != null)
               {
                  velneto.Logger.A.ă ("SCHDANAL:: Replacing One-Time Match TV Show ["+
                     closest+"] with 'better' match ["+l+"]");
               } else {
                  velneto.Logger.A.ă ("SCHDANAL:: Installing 1st Match for One-Time channel -- ["+
                     l+"]");
               }
            }
            closest = l;
            minOffset = delta;
         }
      }
      if (closest != null)
      {
         if (verbose)
         {
            velneto.Logger.A.ă ("SCHDANAL:: One-Shot RTV Channel ["+
               chan.getName()+"] selected TV Show ["+closest+"] (minOff "+minOffset+")");
         }
         // rank 0 keeps this candidate out of priorityOs4's theme bonus; one-time rules get their
         // weight from type 3 instead.
         Candidate closestishMatch = new Candidate (dvr, chan, closest, 0);
         results.add (closestishMatch);
      }
   }

   /**
    * Given START time, windows size in minutes, and new time, decide if new time
    * is within the window.
    */

   boolean isWithinWindow (Date start, int durationMinutes, Date desired)
   {
      // The window is inclusive, [base, base+duration-1], in minutes of day. For example, a start
      // of 20:00 (1200) with 30 minutes gives hi 1229, so 20:29 is inside and 20:30 is not. A
      // start of 23:30 (1410) with 60 minutes gives hi 1469, which crosses midnight, so 23:45
      // (1425) and 00:29 (29) both count as inside.
      int there = minutesOfDay (desired);
      int base = minutesOfDay (start);
      int hi = base + durationMinutes - 1;
      if (hi < 1440)
         return ((there >= base) && (there <= hi));
      // Detect window wrap across midnite
      if ((there >= base) && (there < 1440))
         return (true);
      if (there <= hi)
         return (true);
      return (false);
   }


   boolean matchesRecurring (I show, r r)
   {
      // The show needs the rule's channel number and a case-insensitive title match. It is
      // rejected when both show.ć() and r.Ċ() are true.
      if (show.Ļ().Ĕ() != r.Ě())
         return (false);

      if (! show.Ě().equalsIgnoreCase(r.Ć()))
         return (false);
      if (show.ć() && r.Ċ())
         return (false);
      return (true);
   }


   /**
    * Walk down the list of TV shows and pick the ones airing in the recurring
    * slot on the wanted days.<p>
    *
    * If the show in the slot is not the wanted one, the neighbouring shows
    * (one slot earlier or later) are tried instead and added as alternates.
    */
   void analyzeRecurring (D dvr, r ch, V indexedShows[], I allShows[], Vector results, int padding, long cutoff)
   {
      // Each listing whose own window (Ł() start, ķ() minutes) contains the target clock time is
      // checked in turn, provided it passes the weekday mask and starts after cutoff. Either the
      // listing matches the rule itself, or the shows from its ŀ() and ň() are tried instead. Each
      // listing yields at most one Candidate, marked PREVIOUSLY_RECORDED whenever the chosen show
      // is already on the channel.
      ChannelI chan = ch.ă();
      R g = chan.getGuide ();
      V search = null;
      I chk = null;
      Candidate hold = null;
      Calendar when = Calendar.getInstance ();
      Date target = null;
      when.setTime (ch.Ę());
      when.add (Calendar.MINUTE, ch.ą());
      target = when.getTime ();
      if (verbose)
      {
         velneto.Logger.A.ă ("SCHDANAL:: Looking for Recuring Show Match of ["+ch.Ć()+"] "+
            "On Chan#"+ch.Ě()+" at ["+target+"] (lw/padding, if any)");
      }
      int cDay = ch.ċ();
      I laMatch = null, lnMatch = null;
      for (int i = 0; i < allShows.length; i++)
      {
         chk = allShows[i];
         // Reset for each listing so neighbour results from the previous listing never carry over.
         laMatch = lnMatch = null;

         if (isWithinWindow(chk.Ł(), chk.ķ(), target))
         {
            // Considers it being here AND "in the slot"
            // Check recurring day now (127 = all days).
            if (cDay != 127)
            {
               dayCalendar.setTime (chk.Ł());
               // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday. After subtracting 1, Sunday
               // tests bit 1<<0 and Saturday bit 1<<6; for example a Wednesday listing (4) tests
               // bit value 8.
               int day = dayCalendar.get (dayCalendar.DAY_OF_WEEK);
               day -= 1;
               int mask = 1 << day;
               if ((cDay & mask) == 0)
               {
                  // This one isn't on today
                  continue;
               }
            }

            // cutoff comes from collectCandidates; listings starting at or before it are skipped.
            if (chk.Ł().getTime() > cutoff)
            {
               if (matchesRecurring(chk, ch))
                  {
                     // Bounce - this one's a nice clean dropin
                     Candidate you = new Candidate (dvr, chan, chk);
                     // A show the channel already holds is still added, but as
                     // PREVIOUSLY_RECORDED, so it never joins conflict resolution, which compares
                     // only CONFLICT candidates.
                     if (channelHasMatch (chan, chk, padding))
                     {
                        you.setStatus (PREVIOUSLY_RECORDED);
                     }

                     if (verbose)
                     {
                        velneto.Logger.A.ă ("SCHDANAL:: Adding \"slot perfect\"  Recuring Show ["+
                           chk+"] as match for RTV Channel ["+chan+"]");
                     }
                     results.add (you);
                     continue;
                  }
               // Is it in the "next door" slots?
               laMatch = chk.ŀ ();
               lnMatch = chk.ň ();

               // A neighbour is kept only if it satisfies the same rule test as an in-slot show.
               if ((laMatch != null) && (! matchesRecurring(laMatch, ch)))
                  laMatch = null;
               if ((lnMatch != null) && (! matchesRecurring(lnMatch, ch)))
                  lnMatch = null;

               if ((laMatch == null) && (lnMatch == null))
                  continue;

               if ((laMatch != null) && (lnMatch == null))
               {
                  // Only the earlier slot matches -- create alternate
                  Candidate you = new Candidate (dvr, chan, laMatch, true);
                  if (channelHasMatch (chan, laMatch, padding))
                  {
                     you.setStatus (PREVIOUSLY_RECORDED);
                  }

                  if (verbose)
                  {
                     velneto.Logger.A.ă ("SCHDANAL:: Adding \"Slot -1\" (earlier than usual) Recuring Show ["+
                        laMatch+"] as match for RTV Channel ["+chan+"]");
                  }
                  results.add (you);
                  continue;
               }
               if ((laMatch == null) && (lnMatch != null))
               {
                  // Create an alternate recording
                  Candidate you = new Candidate (dvr, chan, lnMatch, true);
                  if (channelHasMatch (chan, lnMatch, padding))
                  {
                     you.setStatus (PREVIOUSLY_RECORDED);
                  }

                  if (verbose)
                  {
                     velneto.Logger.A.ă ("SCHDANAL:: Adding \"Slot +1\" (later than usual) Recuring Show ["+
                        lnMatch+"] as match for RTV Channel ["+chan+"]");
                  }
                  results.add (you);
                  continue;
               }

               // Both neighbouring slots match.
               if ((laMatch != null) && (lnMatch != null))
               {
                  // Both neighbours match. If both are already held, the earlier one is reported
                  // as previously recorded. If only the earlier is held, the later is proposed; if
                  // only the later is held, the earlier is proposed. If neither is held, the
                  // earlier is proposed with the later as its fallback.
                  if (channelHasMatch(chan, laMatch, padding))
                  {
                     if (channelHasMatch(chan, lnMatch, padding))
                     {
                        // If BOTH are scheduled, just pick the earlier one
                        Candidate you = new Candidate (dvr, chan, laMatch, true);
                        you.setStatus (PREVIOUSLY_RECORDED);
                        if (verbose)
                        {
                           velneto.Logger.A.ă ("SCHDANAL:: Adding ALREADY RECORDED \"Slot -1\" (earlier than usual) Recuring Show ["+
                              laMatch+"] as match for RTV Channel ["+chan+"]");
                        }
                        results.add (you);
                        continue;
                     }
                     Candidate you = new Candidate (dvr, chan, lnMatch, true);
                     if (verbose)
                     {
                        velneto.Logger.A.ă ("SCHDANAL:: Adding \"Slot +1\" (later than usual) Recuring Show ["+
                           lnMatch+"] as match for RTV Channel ["+chan+"]");
                     }
                     results.add (you);
                     continue;
                  }

                  if (channelHasMatch(chan, lnMatch, padding))
                  {
                     Candidate you = new Candidate (dvr, chan, laMatch, true);
                     if (verbose)
                     {
                        velneto.Logger.A.ă ("SCHDANAL:: Adding \"Slot -1\" (earlier than usual) Recuring Show ["+
                           laMatch+"] as match for RTV Channel ["+chan+"]");
                     }
                     results.add (you);
                     continue;
                  }

                  // Make alternate.  Neither slot is recorded yet.
                  Candidate you = new Candidate (dvr, chan, laMatch, new Candidate(dvr,chan,lnMatch,true));
                  if (verbose)
                  {
                     velneto.Logger.A.ă ("SCHDANAL:: Adding \"Slot -1\" (earlier than usual, WITH alternate) Recuring Show ["+
                        laMatch+"] as match for RTV Channel ["+chan+"]");
                  }
                  results.add (you);
                  continue;
               }

               if (verbose)
               {
                  velneto.Logger.A.ă ("SCHDANAL:: Odd state for TV show ["+
                     chk+"] for RTV Channel ["+chan+"] -- Show NOT Added (???)");
               }
               continue;
            }
         } else {
            continue;
         }
      }
   }


   /**
    * Compute a "score" for this theme item to see how important it is.<p>
    */

   int themeScore (I item, R g, V search[], String srcText,
      String[] xWords, int flags, int padding)
   {
      // 0x20 -- random theme
      if ((flags & 0x20) != 0)
      {
         // Parity of the millisecond clock gives 0 or 50, so the same show can be included on one
         // run and left out on the next.
         long score = System.currentTimeMillis () % 2;
         if (score == 0)
            return (0);
         return (50);
      }
      // 0x08 -- exact title
      if ((flags & 0x08) != 0)
      {
         // Exact-title mode returns here whatever the result, so the word-match bits are never
         // consulted when 0x08 is set; 0x20 takes precedence even over this.
         String string = srcText;
         if (string.equalsIgnoreCase (item.Ě()))
            return (100);
         return (0);
      }
      // 0x04 -- words in title
      if ((flags & 0x04) != 0)
      {
         // Each test runs only if the earlier ones failed, so the score reflects the first field
         // that matched: 100 for Ě, 99 for ę or Ă, 98 for ĕ or Ć, 97 for ĥ or ħ. For example,
         // flags 0x05 with words found only in ę score 99. Each H.ā call gets the split words, the
         // raw text, the field and 2.
         if (H.ā (xWords, srcText, item.Ě(), 2))
            return (100);
      }
      if ((flags & 0x01) != 0)
      {
         if (H.ā (xWords, srcText, item.ę(), 2))
            return (99);
         if (H.ā (xWords, srcText, item.Ă(), 2))
            return (99);
      }
      if ((flags & 0x02) != 0)
      {
         if (H.ā (xWords, srcText, item.ĕ(), 2))
            return (98);
         if (H.ā (xWords, srcText, item.Ć(), 2))
            return (98);
      }
      if ((flags & 0x10) != 0)
      {
         if (H.ā (xWords, srcText, item.ĥ(), 2))
            return (97);
         if (H.ā (xWords, srcText, item.ħ(), 2))
            return (97);
      }
      return (0);
   }


   /**
    * Recording is based on a TV Show text snippet.
    */
   void analyzeTheme (D dvr, k r, V search[], I allShows[], Vector results, int padding, long cutoff)
   {
      // Every listing that passes the weekday mask and the cutoff is scored. Each one with a
      // positive score becomes a Candidate whose rank is that score, so one theme rule can propose
      // several airings of the same show; purgeEarlier later marks all but the first as
      // duplicates.
      ChannelI chan = r.ă();
      R g = chan.getGuide ();

      // For each show, see if it's should be recorded
      if (verbose)
      {
         velneto.Logger.A.ă ("SCHDANAL:: About to scan for shows matching THEME channel ["+chan.getName()+"]");
      }
      String srcText = r.ď();
      // xWords is derived once per rule from srcText with this delimiter set, not once per show.
      String xWords[] = S.Ă (srcText, " :,.-&*()[];!");

      int desiredFlags = r.Ď();
      String cTxt = null;
      // Same weekday bit mask as in analyzeRecurring.
      int cDay = r.ċ();
      int all = 0;
      for (int i = 0; i < allShows.length; i++)
      {
         // 127 = all days
         if (cDay != 127)
         {
            dayCalendar.setTime (allShows[i].Ł());
            int day = dayCalendar.get (dayCalendar.DAY_OF_WEEK);
            day -= 1;
            int mask = 1 << day;
            if ((cDay & mask) == 0)
            {
               // This one isn't on today
               continue;
            }
         }

         if (allShows[i].Ł().getTime() <= cutoff)
         {
            continue;
         }
         int screen = themeScore(allShows[i], g, search, srcText, xWords, desiredFlags, padding);
         if (screen > 0)
         {
            Candidate c = new Candidate (dvr, chan, allShows[i], screen);
            if (channelHasMatch(chan, allShows[i], padding))
            {
               c.setStatus (PREVIOUSLY_RECORDED);
            }
            if (verbose)
            {
               velneto.Logger.A.ă ("SCHDANAL::    Added THEMED show ["+c.toString()+"]");
            }
            results.add (c);
         }
      }
   }



   /**
    * For each ReplayTV Channel, return a list of TV shows (if any) to be recorded.<p>
    */
   void analyzeChannel (D dvr, ChannelI chan, V search[],
      I allShows[], Vector results, int padding, long cutoff)
   {
      // Rules whose info.ċ() is 0 are skipped, as are calls with no listings. Otherwise info.ĉ()
      // picks the analyser: 2 theme, 1 recurring, 3 one-time. The cast to k or r depends on the
      // type code matching the class of the info object.
      Z info = chan.getReplayChannelInfo ();
      if ((info.ċ() == 0) ||
          (allShows == null) ||
          (allShows.length == 0))
         return;
      switch (info.ĉ ())
      {
         case 2 :
            // Do theme recordings.  Pick them out based on keyword
            if (verbose)
            {
               velneto.Logger.A.ă ("SCHDANAL:: Looking at Theme based Recordings");
            }
            analyzeTheme (dvr, (k) info, search, allShows, results, padding, cutoff);
            break;
         case 1 :
            // Look for this thing's TV shows in windowed zone.
            // NOT A ONE TIME.
            if (verbose)
            {
               velneto.Logger.A.ă ("SCHDANAL:: Looking at Recurring Show Recordings");
            }
            analyzeRecurring (dvr, (r) info, search, allShows, results, padding, cutoff);
            break;
         case 3 :
            // Look for this thing's TV shows in windowed zone.
            // ONLY one shot.
            if (verbose)
            {
               velneto.Logger.A.ă ("SCHDANAL:: Looking at OneTime Recordings");
            }
            analyzeOneTime (dvr, (r) info, search, allShows, results, padding, cutoff);
            break;
         default :
            // Woops, don't recognize this type
            velneto.Logger.A.ă ("SCHDANAL:: Encountered unknown channel type of "+info.ĉ());
      }
   }


   /**
    * Check all the ReplayChannels on the specified DVR, and come up with a list of shows that
    * stack up as "probable recordings" to be recorded.<p>
    */

   private Vector collectCandidates (D dvr, R g, V search[], I[] allShows, int os)
         throws F
   {
      Vector results = new Vector ();

      // Short circuit future shows if we can
      long supressDate = velneto.TVGuide.G.ā (new Date ()).getTime();

      // supressDate, computed just above from the current time, is the cutoff every analyser uses;
      // listings starting at or before it are not proposed.
      ChannelI[] channels = g.ĉ();
      if (channels == null)
      {
         return (null);
      }

      for (int i = 0; i < channels.length; i++)
      {
         velneto.Logger.A.ă ("SCHDANAL:: Now checking ReplayChannel ["+channels[i]+"] for matches");
         analyzeChannel (dvr, channels[i], search, allShows, results, os, supressDate);
      }
      // Returns null rather than an empty Vector when nothing matched, and also when the guide has
      // no channels; analyzeDvr treats null as nothing to do.
      if (results.size() == 0)
         return (null);
      return (results);
   }

   private TimeSpan timeSpan (Candidate c, int os)
   {
      // Turns a candidate into an inclusive minute range. One-time rules (type 3) use the rule's
      // own Ę() and ė() rather than the chosen show, so ė() of 60 from minute 1000 gives
      // 1000..1059. Other rules take the show's Ł() and ķ(), then widen by info.ą() before and
      // info.ā() after. For example, a 30-minute show at minute 2000 with ą() 2 and ā() 3 becomes
      // 1998..2032.
      ChannelI chan = c.getChannel ();
      Z info = chan.getReplayChannelInfo ();

      // One shot (type 3) -- record from special start date during duration minutes
      TimeSpan dull = new TimeSpan ();
      if (info.ĉ() == 3)
      {
         // Integer division truncates milliseconds to whole minutes since the epoch, dropping any
         // seconds.
         dull.start = ((r) info).Ę().getTime() / (60 * 1000);
         dull.end = dull.start + ((r) info).ė() - 1;
         if (verbose)
         {
            velneto.Logger.A.ă ("SCHDANAL:: One Shot Show times for ["+c+"], START="+dull.start+", END="+dull.end+", DUR="+((r) info).ė());
         }
         return (dull);
      }


      // Start and end of the show in minutes
      dull.start = c.getShow().Ł().getTime() / (60 * 1000);
      dull.end = dull.start + (c.getShow().ķ() - 1);

      // Now, are we capturing "more or less"?  Widen window if so.
      int earlier = -1;
      int cleanupTime = -1;

      earlier = info.ą();
      cleanupTime = info.ā();

      dull.start -= earlier;
      dull.end += cleanupTime;
      if (verbose && ((earlier != 0) || (cleanupTime != 0)))
      {
         velneto.Logger.A.ă ("SCHDANAL:: Adjusted Start/End time of show ["+c+"] by "+earlier+" minutes early and "+
            cleanupTime+" minutes late "+
            " (START="+dull.start+", END="+dull.end+", DUR="+(dull.end - dull.start)+")");

      }
      return (dull);
   }


   /**
    * Respect any "widen" tolerances added to which shows we're talking bout.
    */

   private boolean conflicts (Candidate a, Candidate b, int os)
   {
      // Two inclusive ranges overlap when either start lies inside the other range. Touching ends
      // count, so 100..129 and 129..150 conflict, while 100..129 and 130..150 do not.
      TimeSpan tsA = timeSpan (a, os);
      TimeSpan tsB = timeSpan (b, os);


      if (((tsA.start <= tsB.start) && (tsB.start <= tsA.end)) ||
           ((tsB.start <= tsA.start) && (tsA.start <= tsB.end)))
      {
         if (verbose)
         {
            velneto.Logger.A.ă ("SCHDANAL:: Show A["+a+"] and Show B["+b+"] CONFLICT -- RESOLUTION NEEDED");
         }

         return (true);
      }
      return (false);
   }


   private BigDecimal priorityOs4 (Candidate a, int os)
   {
      // Weights are added together. info.Ĉ() adds 10000, more than any type bonus; then a one-time
      // rule adds 5000, recurring 1000, theme 100 only when rank is above 0, and type 4 adds 50.
      // For example, a recurring rule with Ĉ() true scores 11000 and beats a one-time rule without
      // it at 5000.
      ChannelI chan = a.getChannel ();
      Z info = chan.getReplayChannelInfo ();
      double value = 0.0;
      BigDecimal big = null;

      if (info.Ĉ())
      {
         value += 10000.0;
      }
      switch (info.ĉ())
      {
         case 3 :
            // One time
            value += 5000.0;
            break;
         case 1 :
            // Recurring show
            value += 1000.0;
            break;
         case 2 :
            // Theme
            if (a.getRank() > 0)
            {
               value  += 100.0;
            }
            break;
         case 4 :
            value += 50;
         default :
      }
      big = new BigDecimal (value);

      if (verbose)
      {
         velneto.Logger.A.ă ("SCHDANAL[OS4]:: Priority for show ["+a.toString()+"] = "+big.toString());
      }

      return (big);
   }


   private BigDecimal priorityOs5 (Candidate a, int os)
   {
      // The weight is 1000 times (Ą()+1) for one-time and recurring rules, or 10 times (Ą()+1) for
      // theme and type 4, plus 1 when Ĉ() is true. For example, recurring with Ą() 2 gives 3000,
      // and theme with Ą() 9 and Ĉ() gives 101. Other types score 0 or 1.
      ChannelI chan = a.getChannel ();
      Z info = chan.getReplayChannelInfo ();
      double value = 0.0;
      BigDecimal big = null;

      value = 0;
      double boost = (double) info.Ą ();
      boost += 1.0; // Offset the "0"
      switch (info.ĉ ())
      {
         case 3 :
         case 1 :
            value += (1000.0 * boost);
            break;
         case 4 :
         case 2 :
            value += (10.0 * boost);
            break;
         default :
      }

      if (info.Ĉ ())
         value += 1.0;
      big = new BigDecimal (value);
      if (verbose)
      {
         velneto.Logger.A.ă ("SCHDANAL[OS5]:: Priority for show ["+a.toString()+"] = "+big.toString()+" (PBOOST: "+info.Ą ()+")");
      }

      return (big);
   }

   private BigDecimal priority (Candidate a, int os)
   {
      // Each call with an unknown version logs an error and returns ZERO.
      switch (os)
      {
         // Priorities are OS dependent
         case SCHEDULER_OS4 :
            return (priorityOs4(a, os));
         case SCHEDULER_OS5 :
            return (priorityOs5(a, os));
            default :
               velneto.Logger.A.Ą ("SCHDANAL:: Unknown RTV OS version during priority computation [ "+os+"]");
               return (ZERO);
      }
   }



   private int comparePriorityOs4 (Candidate a, Candidate b, int os)
   {
      // Returns -1 when a should be recorded and 1 when b should, which is not Comparable order;
      // resolveAllConflicts reads the result that way.
      if (a.getPriority() == null)
         a.setPriority (priority(a, os));
      if (b.getPriority() == null)
         b.setPriority (priority(b, os));
      // BigDecimal.compareTo returns exactly -1, 0 or 1, so equal priorities reach the default
      // branch and the tie-breakers.
      switch (a.getPriority().compareTo(b.getPriority()))
      {
         case -1 :
            // a < b -- higher value wins
            if (verbose)
            {
               velneto.Logger.A.ă ("SCHDANAL[OS4]:: ShowB wins - it's priority ("+b.getPriority().toString()+") is higher than ShowA ("+
                  a.getPriority().toString()+")");
            }
            return (1);
         case 1 :
            // a > b -- A has the higher priority
            if (verbose)
            {
               velneto.Logger.A.ă ("SCHDANAL[OS4]:: ShowA wins - it's priority ("+a.getPriority().toString()+") is higher than ShowB ("+
                  b.getPriority().toString()+")");
            }

            return (-1);
            default :
               // Tie-breakers, in order. For two recurring rules, a non-alternate beats an
               // alternate. Next, the earlier Ł() start wins. Then, when a's rule is theme or type
               // 4, the lower Ļ().Ĕ() wins, with b winning when they are equal. Otherwise the
               // lower channel getID() wins, then the lower Ļ().Ĕ(). No path returns 0, so every
               // conflict has a loser.
               int aType = a.getChannel().getReplayChannelInfo().ĉ ();
               int bType = b.getChannel().getReplayChannelInfo().ĉ ();
               // Slight refinement to discriminate alternates -- if both a and b are recurring
               // and one is an alternate, pick the other.
               if ((aType == 1) &&
                   (bType == 1))
               {
                  if (a.isAlternate() && (! b.isAlternate()))
                     return (1);
                  if ((! a.isAlternate()) && b.isAlternate())
                     return (-1);
               }
               // Look at the shows themselves.
               // EARLIEST show gets recorded
               if (a.getShow().Ł().getTime() < b.getShow().Ł().getTime())
               {
                  if (verbose)
                  {
                     velneto.Logger.A.ă ("SCHDANAL[OS4]:: ShowA wins - it starts before ShowB");
                  }
                  return(-1);
               }
               if (a.getShow().Ł().getTime() > b.getShow().Ł().getTime())
               {
                  if (verbose)
                  {
                     velneto.Logger.A.ă ("SCHDANAL[OS4]:: ShowB wins - it starts before ShowA");
                  }
                  return(1);
               }

               if ((aType == 2) || (aType == 4))
               {
                  // Theme or ignore.  pick lower channel #
                  if (a.getShow().Ļ().Ĕ() < b.getShow().Ļ().Ĕ())
                  {
                     if (verbose)
                     {
                        velneto.Logger.A.ă ("SCHDANAL[OS4]:: Show A wins as it's THEME channel # is lower (all other things being equal)");
                     }

                     return (-1);
                  }
                  // (If equal, go with B)
                  if (verbose)
                  {
                     velneto.Logger.A.ă ("SCHDANAL[OS4]:: Show B wins as it's THEME channel # is lower (all other things being equal)");
                  }
                  return(1);
               }


               // Hmm, pick the LOWEST channel id.  This is the one that was CREATED FIRST.
               if (a.getChannel().getID() < b.getChannel().getID())
               {
                  if (verbose)
                  {
                     velneto.Logger.A.ă ("SCHDANAL[OS4]:: Show A wins -- It's RTV channel was created BEFORE Show Bs RTV Channel");
                  }
                  return (-1);
               }

               if (b.getChannel().getID() < a.getChannel().getID())
               {
                  if (verbose)
                  {
                     velneto.Logger.A.ă ("SCHDANAL[OS4]:: Show B wins -- It's RTV channel was created BEFORE Show As RTV Channel");
                  }

                  return (1);
               }

               // Fallback to first channel number

               if (a.getShow().Ļ().Ĕ() < b.getShow().Ļ().Ĕ())
               {
                  if (verbose)
                  {
                     velneto.Logger.A.ă ("SCHDANAL[OS4]:: Show A wins as it's THEME channel # is lower (all other things being equal");
                  }
                  return (-1);
               }
               if (verbose)
               {
                  velneto.Logger.A.ă ("SCHDANAL[OS4]:: Show B wins as it's THEME channel # is lower (all other things being equal");
               }
               return (1);
        }
   }


   private int comparePriorityOs5 (Candidate a, Candidate b, int os)
   {
      if (a.getPriority() == null)
         a.setPriority (priority(a, os));
      if (b.getPriority() == null)
         b.setPriority (priority(b, os));
      // Priorities are compared as truncated longs; the weights from priorityOs5 are whole
      // numbers, so nothing is lost.
      long pa = a.getPriority().longValue();
      long pb = b.getPriority().longValue();
      if (pa > pb)
      {
         if (verbose)
         {
            velneto.Logger.A.ă ("SCHDANAL[OS5]:: ShowA wins - it's priority ("+a.getPriority().toString()+") is higher than ShowB ("+
               b.getPriority().toString()+")");
         }
         return (-1);
      }
      if (pb > pa)
      {
         if (verbose)
         {
            velneto.Logger.A.ă ("SCHDANAL[OS5]:: ShowB wins - it's priority ("+b.getPriority().toString()+") is higher than ShowA ("+
               a.getPriority().toString()+")");
         }
         return (1);
      }


      // After equal priorities, the earlier start wins, then the higher getID(), the reverse of
      // OS4, then the lower Ļ().Ĕ(), with b winning when equal. OS4's preference against
      // alternates is not applied here, and no path returns 0.
      int aType = a.getChannel().getReplayChannelInfo().ĉ ();
      int bType = b.getChannel().getReplayChannelInfo().ĉ ();


      //
      // Now, look at the shows themselves.
      // EARLIEST show gets recorded
      //

      if (a.getShow().Ł().getTime() < b.getShow().Ł().getTime())
      {
         if (verbose)
         {
            velneto.Logger.A.ă ("SCHDANAL[OS5]:: ShowA wins - it starts before ShowB");
         }
         return(-1);
      }
      if (a.getShow().Ł().getTime() > b.getShow().Ł().getTime())
      {
         if (verbose)
         {
            velneto.Logger.A.ă ("SCHDANAL[OS5]:: ShowB wins - it starts before ShowA");
         }
         return(1);
      }

      // Pick the HIGHEST channel id.  This is the one that was CREATED LAST.
      if (a.getChannel().getID() > b.getChannel().getID())
      {
         if (verbose)
         {
            velneto.Logger.A.ă ("SCHDANAL[OS5]:: Show A wins -- It's RTV channel was created AFTER Show Bs RTV Channel");
         }
         return (-1);
      }

      if (b.getChannel().getID() > a.getChannel().getID())
      {
         if (verbose)
         {
            velneto.Logger.A.ă ("SCHDANAL[OS5]:: Show B wins -- It's RTV channel was created AFTER Show As RTV Channel");
         }

         return (1);
      }



            // Fallback to first channel number

      if (a.getShow().Ļ().Ĕ() < b.getShow().Ļ().Ĕ())
      {
         if (verbose)
         {
            velneto.Logger.A.ă ("SCHDANAL[OS5]:: Show A wins as it's THEME channel # is lower (all other things being equal");
         }
         return (-1);
      }
      if (verbose)
      {
         velneto.Logger.A.ă ("SCHDANAL[OS5]:: Show A wins as it's THEME channel # is lower (all other things being equal");
      }
      return (1);
   }



   /**
    * Given two conflicting shows, find out which one is the better choice.  Returns -1
    * if the first one should be recorded, 1 if the second one should.<p>
    */
   private int resolveConflict (Candidate a, Candidate b, int os)
   {
      if (verbose)
      {
         velneto.Logger.A.ă ("SCHDANAL:: Resolving conflict between ShowA["+a.toString()+"] and ShowB["+b.toString()+"]");
      }

      // An unknown version answers 1, which makes the second argument the winner.
      switch (os)
      {
         // Priorities are OS dependent
         case SCHEDULER_OS4 :
            return (comparePriorityOs4 (a, b, os));
         case SCHEDULER_OS5 :
            return (comparePriorityOs5 (a, b, os));
            default :
               velneto.Logger.A.Ą("SCHDANAL:: Unknown RTV OS version during conflict resolution -- Picking Show B for NO GOOD REASON");
               return (1);
      }
   }


   /**
    * Walk through the list and compact it such that conflicts are resolved: the loser of
    * each conflicting pair is attached as a conflict of the winner.  After each resolution
    * the scan starts over.<p>
    */

   private void resolveAllConflicts (Vector search, int os)
   {
      // Repeats until a scan finds no overlap. Each scan tests ordered pairs (i, j) of candidates
      // still at CONFLICT, and at the first overlap it resolves that pair and starts over from the
      // top. Starting over is needed because a resolution changes statuses and may add to or
      // remove from the list, which makes cMax and the indexes stale. The scan ends when no two
      // CONFLICT candidates overlap.
      int pass = 1;
      boolean analysis = true;

      // Each pass, compare EACH show in the list.
      // If there are conflicts (of ANY sort), prune out the lesser priority one.
      // Do this "in place" since I have the indexes anyhow.
      Candidate cA = null;
      Candidate cB = null;
      boolean restart = false;

         restart = false;
      while (analysis)
      {
         analysis = false;
         int cMax = search.size();
         for (int i = 0; i < cMax; i++)
         {
            cA = (Candidate) search.get(i);
            if (! cA.isConflict())
               continue;
            // j covers the whole list rather than only j > i, so a pair can be reached from either
            // side; the first to match is resolved.
            for (int j = 0; j < cMax; j++)
            {
               if (i == j)
                  continue;

               cB = (Candidate) search.get(j);
               if (! cB.isConflict())
                  continue;
               if (conflicts(cA, cB, os))
               {
                  // One of these has to give.  Lets compare
                  boolean aGoner = (resolveConflict(cB, cA, os) == -1);
                  if (aGoner)
                  {
                     // B wins.  A looses.
                     // If B is an alternate recording, its own alternate leaves the list.
                     if ((cB.getStatus() == ALTERNATE_RECORDING) &&
                         cB.getAlternate () != null)
                     {
                        cB.getAlternate ().clearConflicts ();
                        search.remove (cB.getAlternate ());
                        restart = true;
                     }
                     // A is losing, so its alternate gets a chance.
                     if ((cA.getStatus() != ALTERNATE_RECORDING) &&
                         cA.getAlternate () != null)
                     {
                        search.add (cA.getAlternate ());
                        restart = true;
                     }

                     // The loser's own losers are released before the loser is attached to the
                     // winner, so shows it had beaten compete again on the next scan.
                     cA.clearConflicts ();
                     cB.addConflict (cA);

                     analysis = true;
                     break;
                  } else {
                     // A wins.  B looses.
                     if ((cA.getStatus() == ALTERNATE_RECORDING) &&
                         cA.getAlternate () != null)
                     {
                        cA.getAlternate ().clearConflicts ();
                        search.remove (cA.getAlternate ());
                        restart = true;
                     }
                     if ((cB.getStatus() != ALTERNATE_RECORDING) &&
                         cB.getAlternate () != null)
                     {
                        search.add (cB.getAlternate ());
                        restart = true;
                     }
                     cB.clearConflicts ();
                     cA.addConflict (cB);

                     analysis = true;
                     break;
                  }
               }
            }
            // The break above leaves only the j loop; this one leaves the i loop so the while loop
            // rescans with a fresh size.
            if (analysis)
               break;
         }
      }
   }


   /**
    * Purge out duplicate recordings: a show that is already recorded earlier in
    * the list is marked as a duplicate.  Returns true if any conflicts were released.
    */

   boolean purgeEarlier (Vector search, int os)
   {
      Candidate a = null;
      Candidate b = null;
      boolean mod = false;
      // Runs after sortCandidates, so comparing each candidate with those before it keeps the
      // first in sort order and marks later same-show candidates DUPLICATE_RECORDING. One-time
      // rules are exempt on the later side. Returns true when a marked candidate had losers,
      // because releasing them back to CONFLICT means conflicts must be resolved again; analyzeDvr
      // loops on that.
      int cMax = search.size ();
      for (int i = cMax - 1; i >= 0; i--)
      {
         a = (Candidate) search.get (i);
         if (! a.isConflict())
            continue;
         // One time shows (type 3) are kept
         if (a.getChannel().getReplayChannelInfo().ĉ () == 3)
            continue;
         for (int j = 0; j < i; j++)
         {
            b = (Candidate) search.get (j);
            if (! b.isConflict())
               continue;
            if (sameShow(a, b))
            {
               if (verbose)
               {
                  velneto.Logger.A.ă ("SCHDANAL:: Show ["+a.toString()+"] is going to be recorded earlier, being purged (CONFLICTS="+
                     a.conflictCount()+")");
               }
               // If A has conflicts, release them to prevent double reporting
               if (a.hasConflicts())
               {
                  a.clearConflicts ();
                  mod = true;
               }
               a.setStatus (DUPLICATE_RECORDING);
               break;
            }
         }
      }
      return (mod);
   }


   void removeRedundant (Vector search, int os)
   {
      Candidate a = null;
      Candidate b = null;
      Candidate alternate = null;
      boolean killed = false;
      Vector alternatesToDeny = null;

      // For each competing winner, walks its losers from the end, because removeConflict shifts
      // later indexes. A loser is dropped when its show is also carried by a candidate still at
      // CONFLICT, and it is then marked DUPLICATE_RECORDING. Losers from one-time rules stay
      // attached.
      int cMax = search.size ();
      for (int i = 0; i < cMax; i++)
      {
         a = (Candidate) search.get (i);
         if (! a.hasConflicts())
            continue;
         if (! a.isConflict())
            continue;
         for (int idx = a.conflictCount() - 1; idx >= 0; idx--)
         {
            alternate = a.getConflict (idx);
            // One time shows (type 3) are kept
            if (alternate.getChannel().getReplayChannelInfo().ĉ () == 3)
               continue;

            for (int j = 0; j < cMax; j++)
            {
               b = (Candidate) search.get (j);
               if (! b.isConflict())
                  continue;
               if (sameShow(b, alternate))
               {
                  if (verbose)
                  {
                     velneto.Logger.A.ă ("SCHDANAL:: Removing redundant conflict show [ "+alternate.toString()+
                        "] as it's being recorded elsewhere");
                  }
                  // removeConflict resets the loser to CONFLICT, so the status must be set on the
                  // next line, after this call.
                  a.removeConflict (idx);
                  alternate.setStatus (DUPLICATE_RECORDING);
                  break;
               }
            }

         }
      }
   }


   private void sortCandidates (Vector search)
   {
      Collections.sort (search, new Comparator ()
      {
         Candidate a = null;
         Candidate b = null;
         long diff = 0;

         public int compare (Object objA, Object objB)
         {
            a = (Candidate) objA;
            b = (Candidate) objB;
            diff = a.getShow().Ł().getTime () - b.getShow().Ł().getTime ();
            if (diff < 0)
            {
               return (-1);
            }
            if (diff > 0)
            {
               return (1);
            }
            if (a.getDvr() != b.getDvr())
            {
               int cmp = a.getDvr().\u0259 ().compareToIgnoreCase (
                  b.getDvr().\u0259 ());
               if (cmp != 0)
                  return (cmp);
            }
            diff = a.getShow().ķ () - b.getShow().ķ ();
            if (diff < 0)
            {
               // Shorter shows get bumped
               return (1);
            }
            if (diff > 0)
            {
               return (-1);
            }
            return (0);
         }
      }

      );
   }


   /**
    * Generate list of shows that can and/or should be recorded
    * using the guide associated with this dvr.<p>
    */

   private void analyzeDvr (D dvr, R g, I allShows[], Vector results)
         throws F
   {
      // OS selection -- guide level 2 uses the OS5 scheduler
      int os = SCHEDULER_OS4;
      // A guide level of 2 from g.ā() selects the OS5 rules; any other value uses OS4.
      if (g.ā() == 2)
         os = SCHEDULER_OS5;

      velneto.Logger.A.ă ("SCHDANAL:: About to analyze DVR "+
         dvr.\u0259 ()+", Scheduler Version "+os);
      // Go find the titles supported on this guy.
      V titleListing[] = g.Ć();
      // Go find all the personalized recordings that we can see
      Vector search = collectCandidates (dvr, g, titleListing, allShows, os);
      // With nothing matched, this DVR adds nothing to results.
      if (search == null)
         return;
      velneto.Logger.A.ă ("SCHDANAL:: Found "+search.size()+" possible shows to record on "+dvr.\u0259());

      if (verbose)
      {
         for (int _i = 0; _i < search.size(); _i++)
         {
            Candidate p = (Candidate) search.elementAt (_i);
            velneto.Logger.A.ă ("SCHDANAL:: #"+_i+": RTV Chan=["+p.getChannel().getName()+"], Show = "+
               p.getShow());
         }
      }


      // Then compute conflicts and purge
      velneto.Logger.A.ă ("SCHDANAL:: Now analyzing for conflicts");
      // Each round resolves conflicts, sorts, then purges duplicates; purgeEarlier relies on the
      // sort having run first. If purging released any losers, the round repeats so they are
      // settled. Otherwise redundant losers are dropped once and the loop ends.
      boolean changesDetected = true;
      // Now repeatedly purge out any stuff that's "less important"
      // and keep track of "problem areas" that you most likely wont record.
      while (changesDetected)
      {
         if (verbose)
         {
            velneto.Logger.A.ă ("SCHDANAL:: Starting Conflict resolution");
         }

         resolveAllConflicts (search, os);
         if (verbose)
         {
            velneto.Logger.A.ă ("SCHDANAL:: Sorting results of conflict resolution");
         }
         sortCandidates(search);

         if (verbose)
         {
            velneto.Logger.A.ă ("SCHDANAL:: Refactoring duplicate recordings");
         }
         if (purgeEarlier (search, os))
         {
            if (verbose)
            {
               velneto.Logger.A.ă ("SCHDANAL:: At least one previously conflicting show was released -- reanalyzing conflicts");
            }
            continue;
         }
         // Remove alternate recording options that will be recorded elsewhere anyway
         if (verbose)
         {
            velneto.Logger.A.ă ("SCHDANAL:: About to remove redundant conflicts");
         }
         removeRedundant (search, os);
         changesDetected = false;
      }

      // Losers stay in search with their changed status, so results receives every candidate
      // below, whatever its status.
      if (verbose)
      {
         velneto.Logger.A.ă ("SCHDANAL:: Analysis complete.  Selected "+search.size()+" shows:");
         for (int i = 0; i < search.size(); i++)
         {
            Candidate c = (Candidate) search.elementAt (i);
            switch (c.getStatus ())
            {
               case PREVIOUSLY_RECORDED :
                  if (verbose)
                  {
                     velneto.Logger.A.ă ("SCHDANAL:: #"+i+": [PREVIOUSLY_RECORDED] "+c);
                  }
                  break;
               case DUPLICATE_RECORDING :
                  if (verbose)
                  {
                     velneto.Logger.A.ă ("SCHDANAL:: #"+i+": [DUPLICATE_RECORDING] "+c);
                  }
                  break;
               case CONFLICT :
                  if (verbose)
                  {
                     velneto.Logger.A.ă ("SCHDANAL:: #"+i+": "+c+" ("+c.conflictCount()+")");
                  }
                  if (c.hasConflicts())
                  {
                     for (int x = 0; x < c.conflictCount(); x++)
                     {
                        if (verbose)
                        {
                           velneto.Logger.A.ă ("SCHDANAL::   CONFLICT: "+c.getConflict(x));
                        }
                     }
                  }
            }
         }
      }

      // Now, search results will have the list of shows to be recorded.
      results.addAll (search);
   }

   /**
    * For each show, mark it as "to be recorded" and note conflicts on the show
    * not being seeded.
    */

   void applyToGuide (Vector shows)
   {
      // Transfer all schedule hits to the TV show guide for future reference
      H g = N.Ĝ ().Ģ ();
      // Calls ą() on the shared listings before stamping them. Every candidate, winner or loser,
      // gets a K record built from its show, DVR, channel and status, which is handed to its show
      // through ă(). Winners with losers also pass parallel arrays in which entry x of the shows
      // matches entry x of the channels.
      g.ą ();
      K h = null;
      I show = null;
      Candidate you = null;
      int cnt = shows.size ();
      for (int i = 0; i < cnt; i++)
      {
         you = (Candidate) shows.get (i);
         h = new K (you.getShow(), you.getDvr(), you.getChannel(), you.getStatus());
         if (you.hasConflicts())
         {
            int subCnt = you.conflictCount ();
            Vector conflictList = you.getConflicts ();
            I[] conflicts = null;
            ChannelI[] chnConflicts = null;
            if (subCnt != 0)
            {
               conflicts = new I[subCnt];
               chnConflicts = new ChannelI[subCnt];
               for (int x = 0; x < subCnt; x++)
               {
                  Candidate conflict = (Candidate) conflictList.get (x);
                  conflicts[x] = conflict.getShow ();
                  chnConflicts[x] = conflict.getChannel();
               }
               h.ā (conflicts, chnConflicts);
            }
         }
         if (verbose)
         {
            velneto.Logger.A.ă ("SCHDANAL:: Adding show ["+you.toString()+"] into TV Guide"+
               " - TV Show has "+you.getShow().ņ()+" existing schds");
         }


         you.getShow().ă(h);
      }
   }

   G buildGuide (Vector seeds)
   {
      // Sorts the caller's vector in place, then keeps each show once. Shows are matched by object
      // identity (==), not sameShow, so one listing proposed by several channels or DVRs appears
      // once, while equal listings held as separate objects both stay. An empty list gives a new
      // G(null), not the shared emptyGuide.
      I[] distinct = null;
      if (seeds.size () == 0)
      {
         return (new G (null));
      }
      sortCandidates (seeds);
      distinct = new I[seeds.size()];
      I show = null;

      // Keep each TV show only once
      int cnt = 0;
      Candidate c = null;
      dups:
      for (int i = 0; i < distinct.length; i++)
      {
         c = (Candidate) seeds.get (i);
         show = c.getShow();
         for (int idx = 0; idx < cnt; idx++)
         {
            if (distinct[idx] == show)
            {
               continue dups;
            }
         }
         distinct[cnt++] = show;
      }
      // The array was sized for the worst case and is trimmed when shows were skipped; for
      // example, 5 candidates over 3 shows leave a 3-element array.
      if (cnt != distinct.length)
      {
         I[] trim = new I[cnt];
         System.arraycopy (distinct, 0, trim, 0, cnt);
         distinct = trim;
      }

      // OK, convert visible shows to a guide
      if (verbose)
      {
         velneto.Logger.A.ă ("SCHDANAL:: Combined TV Show List, Post Duplicate cleanup, "+distinct.length+" shows:");
         for (int i = 0; i < distinct.length; i++)
         {
            show = distinct[i];
            velneto.Logger.A.ă ("SCHDANAL::  #"+i+": "+show.toString());
         }
      }

      return (new G (distinct));
   }

   /**
    * Read the guide at the path specified.  If the file exist, fetch it, and do
    * a recording scan of it.<p>
    *
    * If store is true, also update the main application recording guide.
    */

   public G ā (File source, boolean beInclusive, boolean store)
         throws F
   {


      // Parses a guide file with W.ā and analyses it against the shared listings as a single DVR.
      // A null parse or an IOException is logged and returns null.
      R g = null;
      try
      {
         g = W.ā (source);
         if (g == null)
         {
            velneto.Logger.A.Ą ("SCHDANAL:: Could not parse guide file");
            return (null);
         }
      }
      catch (IOException e)
      {
         velneto.Logger.A.Ą ("SCHDANAL:: Unable to read guide file -- "+e.getMessage());
         return (null);
      }
      // Manually create a fake RTV
      D dvr =
         D.Ă ("TestDVR", "10.0.0.0", 80);
      Vector results = new Vector ();
      I[] chkd = null;
      Candidate c = null;

      // includePast is replaced by beInclusive for this run; the returns below put the old value
      // back.
      boolean prior = includePast;
      includePast = beInclusive;


      H shows = N.Ĝ ().Ģ ();
      // Disabled listings raise F, whereas empty listings only log a warning and return null.
      if (! N.Ĝ ().Ħ ())
         throw new F ("TV Listings are not enabled");
      if ((shows == null) || (shows.č () == 0))
      {
         velneto.Logger.A.ć ("SCHDANAL:: There are no shows in the TV Listings -- no analysis possible");
         includePast = prior;
         return (null);
      }

      chkd = shows.Ď ();
      if (chkd == null)
      {
         velneto.Logger.A.ć ("SCHDANAL:: Could not get list of sorted TV shows -- no analysis possible");
         includePast = prior;
         return (null);
      }
      analyzeDvr (dvr, g, chkd, results);

      if (verbose)
      {
         velneto.Logger.A.ă ("SCHDANAL:: All DVRs Analyzed - "+results.size()+" total shows");
         for (int _i = 0; _i < results.size(); _i++)
         {
            c = (Candidate) results.elementAt (_i);
            switch (c.getStatus ())
            {
               case PREVIOUSLY_RECORDED :
                  velneto.Logger.A.ă ("SCHDANAL:: #"+_i+": [PREVIOUSLY_RECORDED] "+c);
                  break;
               case DUPLICATE_RECORDING :
                  velneto.Logger.A.ă ("SCHDANAL:: #"+_i+": [DUPLICATE_RECORDING] "+c);
                  break;
               case CONFLICT :
                  velneto.Logger.A.ă ("SCHDANAL:: #"+_i+": "+c+" ("+c.conflictCount()+")");
                  if (c.hasConflicts())
                  {
                     for (int __l = 0; __l < c.conflictCount(); __l++)
                     {
                        velneto.Logger.A.ă ("        CONFLICT: "+c.getConflict(__l));
                     }
                  }
            }
         }
      }

      // With store, the order matters: the listings are updated, then lastGuide, then the
      // scheduler is notified, so the event carries the new plan. Without store, the listings and
      // lastGuide are left as they were.
      if (store)
      {
         applyToGuide (results);
         lastGuide = buildGuide (results);
         refreshScheduler ();
         includePast = prior;
         return (lastGuide);
      }

      G rc = buildGuide (results);
      includePast = prior;
      return (rc);
   }



   /**
    * Conduct a scan against ALL DVRs and the TV Guide to determine elgability
    * for each "ready" DVR.<p>
    *
    * @return List of what SHOULD be recorded
    */

   public G ă ()
         throws F
   {
      Candidate c = null;
      D dvr = null;
      R g = null;
      velneto.L.G driver = null;
      H shows = null;
      I chkd[] = null;
      Vector results = new Vector ();


      // includePast is taken from N.Ĝ().Č() for the whole run and is not put back afterwards.
      includePast = N.Ĝ ().Č();

      shows = N.Ĝ ().Ģ ();
      // When the listings are unusable, lastGuide is reset to emptyGuide and the scheduler is
      // still notified, so listeners get an empty plan rather than the previous one.
      if ((! N.Ĝ ().Ħ ()) ||
          (shows == null) || (! shows.ď ()) || (shows.č () == 0))
      {
         // No usable listings -- clear the schedule
         lastGuide = emptyGuide;
         refreshScheduler ();
         return (lastGuide);
      }

      chkd = shows.Ď ();
      if (chkd == null)
      {
         lastGuide = emptyGuide;
         refreshScheduler ();
         return (lastGuide);
      }

      // Visits every DVR by index. A DVR is skipped when velneto.L.G.ă gives null or when
      // dvr.ɨ().ą() or dvr.ɥ() is false. A DVR that passes those checks but yields no client or no
      // guide aborts the whole scan with F, before applyToGuide runs and with lastGuide unchanged.
      int limit = D.ɓ();
      for (int i = 0; i < limit; i++)
      {
         dvr = D.ģ (i);
         if ((velneto.L.G.ă (dvr)) == null)
            continue;
         if ((!dvr.ɨ().ą()) || (!dvr.ɥ()))
            continue;
         driver = velneto.L.G.Ă (dvr);
         if (driver == null)
         {
            throw new F ("Unable to get client for DVR "+
               dvr.\u0259 ());
         }

         g = driver.Ć ();
         if (g == null)
         {
            throw new F ("Unable to fetch a guide from DVR "+dvr.\u0259());
         }

         // All DVRs append to one results vector, but conflicts are resolved within each DVR's own
         // list, so two DVRs can both plan the same show.
         analyzeDvr (dvr, g, chkd, results);
      }

      if (verbose)
      {
         velneto.Logger.A.ă ("SCHDANAL:: All DVRs Analyzed - "+results.size()+" total shows");
         for (int _i = 0; _i < results.size(); _i++)
         {
            c = (Candidate) results.elementAt (_i);
            switch (c.getStatus ())
            {
               case PREVIOUSLY_RECORDED :
                  velneto.Logger.A.ă ("SCHDANAL:: #"+_i+": [PREVIOUSLY_RECORDED] "+c);
                  break;
               case DUPLICATE_RECORDING :
                  velneto.Logger.A.ă ("SCHDANAL:: #"+_i+": [DUPLICATE_RECORDING] "+c);
                  break;
               case CONFLICT :
                  velneto.Logger.A.ă ("SCHDANAL:: #"+_i+": "+c+" ("+c.conflictCount()+")");
                  if (c.hasConflicts())
                  {
                     for (int __l = 0; __l < c.conflictCount(); __l++)
                     {
                        velneto.Logger.A.ă ("        CONFLICT: "+c.getConflict(__l));
                     }
                  }
            }
         }
      }

      applyToGuide (results);
      lastGuide = buildGuide (results);
      refreshScheduler ();
      return (lastGuide);
   }


   /**
    * Get the last know "filtered recording plan" as computed by me
    */
   public G Ą ()
   {
      // The last plan stored by ă, or by ā with store set; it is emptyGuide before any run.
      return (lastGuide);
   }
}
