package velneto.TVGuide;

import velneto.TVGuide.Emailer.TVGuideUpdateEmailer;
import velneto.velneTo;

/**
 * Manages the TV guide listings, their periodic update and the related settings.
 */
public class N implements velneto.M.D
{
   /**
    * Created on the first getInstance call; every later call returns the same object.
    */
   private static N instance = null;

   

   /**
    * Get the singleton instance of this object.
    */
   public static N Ĝ()
   {
      if ( instance == null )
         instance = new N();
      return instance;
   }
   
   /**
    * The constructor runs loadSettings on the thread that creates it, so settings are in place
    * before run restores the guide on the new thread.
    */
   class ListingsRestorer implements Runnable
   {
      ListingsRestorer()
      {
         loadSettings();
      }

      public void run()
      {
         restoreGuide();
      }
   }
   
   /**
    * Key under which setDefaultListings stores the default listings in listingsByKey; a second
    * call replaces the earlier entry.
    */
   private final static String DEFAULT_LISTINGS_KEY = "_DEFAULT_LISTINGS_";


   boolean enabled = false;
   /**
    * The values are iterated in HashMap order, so the sources are read and cleared in no fixed
    * order.
    */
   java.util.HashMap listingsByKey = new java.util.HashMap();
   L defaultListings = null;
   /**
    * The guide is saved to and restored from this file; restoreGuide skips reading it when it does
    * not exist.
    */
   java.io.File listingsFile = new java.io.File(velneTo.getVelneTo().ę(), "DVA_TV.xml");
   H guide = null;
   velneto.TVGuide.E proxy = E.Ć();
   velneto.M.E settings = null;
   /**
    * The emailer gets this manager before the constructor body has run, so guide and settings are
    * still null at that point.
    */
   TVGuideUpdateEmailer emailer = new TVGuideUpdateEmailer(this);


   boolean proxyEnabled = false;
   java.net.URL proxyUrl = null;
   /**
    * These defaults apply only until loadSettings replaces them, and its defaults differ, for
    * example 2 for keepNewDays.
    */
   int keepNewDays = 14;
   boolean autoUpdate = true;
   /**
    * Minutes after midnight; loadSettings picks a random value from 0 to 359 when none is stored.
    */
   int autoUpdateTime = 60;
   boolean sendUpcomingEmail = false;
   boolean sendConflictsEmail = false;
   int emailDaysAhead = 1;
   boolean showCompactListings = true;
   boolean considerTodaysRecordings = false;
   
   // Colors to use for the Calendar/TV Guide
   velneto.L.F conflictsColor = null;
   velneto.L.F alreadyRecordedColor = null;
   velneto.L.F recordsAtAnotherTimeColor = null;
   
   
   public velneto.L.F ē()
   {
      return conflictsColor;
   }
   public velneto.L.F Ę()
   {
      return alreadyRecordedColor;
   }
   public velneto.L.F ě()
   {
      return recordsAtAnotherTimeColor;
   }
   
   

   
   public boolean Č()
   {
      return considerTodaysRecordings;
   }


   J[] channels = null;

   boolean updating = false;
   PeriodicUpdater updater = null;


   /**
    * Background loop that waits for autoUpdateTime, runs one guide update and arms the email that
    * the event callback sends afterwards. The constructor registers this object with
    * velneto.N.C.Ă() so that ā receives events.
    */
   class PeriodicUpdater implements Runnable, velneto.N.A
   {
      boolean stop = false;
      boolean sendPending = false;
      boolean running = false;

      PeriodicUpdater()
      {
         // Registration happens in the constructor, before the thread starts, so no event can
         // arrive before the loop exists.
         velneto.N.C.Ă().Ă(this);
      }

      /**
       * Milliseconds from now until the given minute of the day, rolling over to tomorrow once
       * that minute has passed. At 03:00:00 with minuteOfDay 120: 86400 - 10800 + 7200 = 82800 s,
       * so 82,800,000 ms. Returns 0 only during the target second itself. The largest result,
       * 86,400,000, fits in an int.
       */
      long millisUntil(int minuteOfDay)
      {
         java.util.Calendar cal = java.util.Calendar.getInstance();
         int secondOfDay = (cal.get(cal.HOUR_OF_DAY) * 3600) + (cal.get(cal.MINUTE) * 60) + cal.get(cal.SECOND);
         minuteOfDay *= 60;
         if (minuteOfDay >= secondOfDay)
            return (minuteOfDay - secondOfDay) * 1000;
         return ((24*3600) - secondOfDay + minuteOfDay) * 1000;
      }

      /**
       * Sends the email only after an update armed it and no update is running, and only for an
       * event whose Ă() is 4; other events leave sendPending set for a later one.
       */
      public void ā(velneto.N.B event)
      {
         if (sendPending && !running)
         {
            if (sendUpcomingEmail || sendConflictsEmail)
            {
               if (event.Ă() != 4)
                  return;
               velneto.Logger.A.ă("TV_GUIDE_MANAGER:: About to send nightly email of upcoming shows/conflicts");
               emailer.sendUpcomingEmail();
               sendPending = false;
            }
         }
      }

      void updateOnce()
      {
         try
         {
            // Armed only when velneto.D.K.ħ().į() holds and at least one email type is on. It is
            // computed before the update, so setting changes made during the update are not seen.
            sendPending = velneto.D.K.ħ().į() && (sendUpcomingEmail || sendConflictsEmail);
            running = true;
            velneto.N.D.Ǒ().ǎ();
            đ();
         }
         catch (Exception e)
         {
            // The error is only logged, and the loop goes back to waiting for the next day.
            velneto.Logger.A.Ą("TVGUIDE:: Error doing periodioc TV Listings update -- " + e.getMessage());
            if (velneTo.Ė())
               e.printStackTrace();
         }
         finally
         {
            // Cleared in finally, together with the ǐ() call paired with ǎ(), so a failed update
            // still lets the email callback and later updates proceed.
            running = false;
            velneto.N.D.Ǒ().ǐ();
         }
      }

      /**
       * The monitor is held for the whole loop; wait releases it so notifyUpdater can wake the
       * thread. A wait of 0 blocks until notified, which is what happens while updates are
       * disabled.
       */
      public void run()
      {
         synchronized (this)
         {
            for (;;)
            {
               // wait for enabled Auto Update
               try
               {
                  long time = 0;
                  if (enabled && autoUpdate)
                  {
                     time = millisUntil(autoUpdateTime);
                     // Waiting 0 ms would block until notified, so a wait that would end right now
                     // is turned into a full day. 86,400,000 ms is one day.
                     if (time == 0)
                        time = 24*3600*1000;
                  }
                  // All exceptions, interruption included, are swallowed, and the loop simply
                  // re-checks its state.
                  wait(time);
               }  catch (Exception e) {  }

               if (stop)
               {
                  // Clearing updater lets the next notifyUpdater create a fresh thread.
                  updater = null;
                  return;
               }

               // A wake-up from notifyUpdater arrives before the target time, so millisUntil is
               // non-zero and the loop waits again with the new settings. The update runs only
               // when the wake-up falls in the target second.
               if (enabled && autoUpdate)
               {
                  if(millisUntil(autoUpdateTime) == 0)
                  {
                     updateOnce();
                  }
               }
              
            }
         }
      }
   }

   /**
    * The private constructor for creating the manager class.
    */
   private N()
   {
      // initialize guide to say we aren't initialized yet..
      guide = new H();
      // The guide stays invalid until restoreGuide or an update marks it valid.
      guide.ā(false);
      // All settings of this manager live in the "TV_GUIDE" group.
      settings = velneTo.getVelneTo().ċ().ā("TV_GUIDE");
   }


   /**
    * Get the default listings object.
    */
   public L ģ()
   {
      return defaultListings;
   }
   /**
    * Set the default listings object and register it under the default key.
    */
   public void ā(L listing)
   {
      defaultListings = listing;
      listingsByKey.put(N.DEFAULT_LISTINGS_KEY, listing);
   }
   

   /**
    * Set the color to use for List entries that conflict with a previously selected
    * Program.
    * 
    * @param color The color to use.
    */
   public void ă(velneto.L.F color)
   {
      this.conflictsColor = color;
   }
   /**
    * Set the color to use for List entries that Record an already recorded program.
    * 
    * @param color The color to use.
    */
   public void ā(velneto.L.F color)
   {
      this.alreadyRecordedColor = color;
   }
   /**
    * Set the color to use for List entries that are a program showing at another time during
    * the week that the user has elected to record.
    * 
    * @param color The color to use.
    */
   public void Ă(velneto.L.F color)
   {
      this.recordsAtAnotherTimeColor = color;
   }
   
   
   /**
    * Set the flag indicating if TV listings should be considered as Conflicts
    * if the selected show is already recording it TODAY, but at another time.
    * 
    * @param flag <code>true</code> if equal shows today even if not at the same time should be
    * considered conflicts.
    */
   public void ć(boolean flag)
   {
      this.considerTodaysRecordings = flag;
   }
   
   /**
    * Get the Guide object that is maintained for TV Listings.  The TVGuideManager
    * is responsible for ALL updates to the guide; callers should treat it as
    * read-only.
    */
   public H Ģ()
   {
      return guide;
   }
   /**
    * Get access to the underlying settings object for the TV guide.
    * <p>
    * Any change to this setting should be matched with a corresponding Save
    * operation so that the program doesn't lose the changes.
    */
   public velneto.M.E Ċ()
   {
      return settings;
   }
   
   /**
    * Get access to the emailer class for calling utility functions to 
    * send emails under certain conditions.
    */
   public TVGuideUpdateEmailer Ğ()
   {
      return emailer;
   }


   /**
    * Creates the updater on first use and hands it to velneTo.ā under a thread name. notifyAll
    * must run while holding the updater's monitor; it wakes the loop so it re-reads enabled,
    * autoUpdate and autoUpdateTime.
    */
   void notifyUpdater()
   {
      if (updater == null)
      {
         updater = new PeriodicUpdater();
         velneTo.ā(updater, "Periodic TV Listings Updater");
      }
      synchronized (updater)
      {
         updater.notifyAll();
      }
   }


   /**
    * Enable/disable the TVGuide functionality.
    */
   public void Ċ(boolean flag)
   {
      // Returning early on an unchanged value avoids waking the updater for nothing.
      if (flag == this.enabled) return;
      
      this.enabled = flag;
      notifyUpdater();
   }
   /**
    * Get the flag to indicate if the TVGuide functionality is enabled.
    */
   public boolean Ħ()
   {
      return( enabled );
   }

   /**
    * Set the web proxy URL used to download the listings information.  If the
    * proxy is enabled, the new host and port are applied right away; a
    * <code>null</code> URL disables the proxy.
    */
   public void setProxyUrl(java.net.URL url)
   {
      // A URL set while the proxy is disabled is only stored; setProxyEnabled(true) applies it
      // later.
      this.proxyUrl = url;
      if (url == null)
      {
         // Passing (null, 0) tells the proxy classes to use no proxy.
         proxy.ā(null, 0);
         proxyEnabled = false;
      }
      else if (proxyEnabled)
      {
         // getPort() is -1 when the URL has no explicit port, and that value is passed on
         // unchanged.
         proxy.ā(url.getHost(), url.getPort());
      }
   }
   /**
    * Set the HTTP proxy host and port through which the listings
    * information is downloaded.
    */
   public void ā(String host, int port)
   {
      try
      {
         // Only host and port are used; the file part is ignored. A port below -1 makes the URL
         // constructor throw, the exception is swallowed, and the current proxy stays.
         setProxyUrl(new java.net.URL("http", host, port, "tvguide.http"));
      }
      catch(Exception e) {  }
   }
   /**
    * Get the URL representing the web proxy used to download the listings.
    */
   public java.net.URL Ė()
   {
      return proxyUrl;
   }

   /**
    * Set the proxy enable flag which tells the underlying proxy classes to 
    * use the configured proxy URL.  Enabling has no effect if no proxy URL is set.
    */
   public void Ĉ(boolean flag)
   {
      // Enabling without a proxy URL leaves the flag false.
      if (flag == proxyEnabled) return;
      proxyEnabled = flag;
      if (proxyEnabled)
      {
         if (proxyUrl != null)
            proxy.ā(proxyUrl.getHost(), proxyUrl.getPort());
         else
            proxyEnabled = false;
      }
      else
         proxy.ā(null, 0);
   }
   /**
    * Get the web Proxy enabled flag
    */
   public boolean Ġ()
   {
      return proxyEnabled;
   }
   
   void clearChannels()
   {
      channels = null;
      guide.Đ();
   }
   
   /**
    * Set the # of days beyond today for which listings are retrieved
    * during an update.
    * 
    * @param days The number of days.
    */
   public void Ą(int days)
   {
      // There is no range check. Any value below 0 makes dayCount 0 or less, so đ reads no dates
      // and reports no shows.
      keepNewDays = days;
   }

   /**
    * Get the # of days beyond today for which listings are retrieved
    * during an update.
    * 
    * @return The number of days.
    */
   public int Ē()
   {
      return( keepNewDays );
   }

   /**
    * Set if the TV guide is updated automatically.
    */
   public void Ć(boolean auto)
   {
      // The early return means the updater is woken only on a real change.
      if (auto == autoUpdate) return;
      autoUpdate = auto;
      notifyUpdater();
   }
   /**
    * Get the flag indicating if the updates to TVGuide data are updated
    * automatically.
    */
   public boolean Ě()
   {
      return autoUpdate;
   }

   /**
    * Set the time of day for the automatic update of the TV Guide
    * 
    * @param time The time in minutes starting from midnight
    */
   public void Ă(int time)
   {
      if (autoUpdateTime == time) return;
      // Waking the updater lets it compute its wait again for the new time.
      autoUpdateTime = time;
      notifyUpdater();
   }
   /**
    * Get the time of day (in # of minutes since midnight) that the
    * auto TV Guide update occurs.
    */
   public int ġ()
   {
      return autoUpdateTime;
   }

   /**
    * Set if an email is sent after a guide update with listings for upcoming 
    * shows.
    * 
    * @param sendFlag <code>true</code> if an email with Upcoming Shows should
    * be sent after a Guide listing update
    */
   public void ą(boolean sendFlag)
   {
      // This is read when updateOnce arms the email and again when the event callback sends it, so
      // a change after the update starts still affects the sending.
      sendUpcomingEmail = sendFlag;
   }
   /**
    * Get the flag indicating if an email listing upcoming shows is sent
    * after a guide update.
    */
   public boolean ĝ()
   {
      return sendUpcomingEmail;
   }
   /**
    * Set if an email is sent after a guide update with listings for all upcoming 
    * Conflicts.
    * 
    * @param sendFlag <code>true</code> if an email with all upcoming Conflicts should
    * be sent after a Guide listing update
    */
   public void Ą(boolean sendFlag)
   {
      sendConflictsEmail = sendFlag;
   }
   /**
    * Get the flag indicating if an email listing all upcoming conflicts is sent
    * after a guide update.
    */
   public boolean ď()
   {
      return sendConflictsEmail;
   }
   /**
    * Set how many days of TV Shows the guide emails include.
    */
   public void ă(int days)
   {
      emailDaysAhead = days;
   }
   /**
    * Get the # of days ahead to include when email messages are sent with info
    * about upcoming shows or conflicts
    */
   public int ċ()
   {
      return emailDaysAhead;
   }
   
   /**
    * Set if the info for TV listings is in compact or expanded format
    */
   public void ĉ(boolean flag)
   {
      if (flag == showCompactListings) return;
      // The display format does not affect the updater, so no wake-up is needed.
      showCompactListings = flag;
   }
   
   /**
    * Get the flag indicating if TV listings are shown in a compact format or not.
    */
   public boolean ė()
   {
      return showCompactListings;
   }
   
   
   /**
    * Reads one date from every source of every listings object. Each source gets up to 5 attempts
    * with a 5 s pause after each failure, so a source that keeps failing costs 25 s before the
    * whole read is abandoned with false. Returns true only if at least one show was read, so a
    * successful read of 0 shows also yields false.
    */
   private boolean readShows(java.util.Date day) throws velneto.TVGuide.A
   {
      int totalCount = 0;
      L listings = null;
      boolean success = false;
      
      // Drive the updating of Channel information data, and shows as well.
      int c;
      // A source that keeps failing ends the read for this date, including sources the iteration
      // has not reached yet.
      for (java.util.Iterator X = listingsByKey.values().iterator(); X.hasNext(); )
      {
         listings = (L)X.next();
         c = listings.ć();
         for (int i = 0; i < c; i++)
         {
            // Drive the Channel/Listening information for this date from the proxy...
            success = false;
            for (int attempts = 0; attempts < 5; attempts++)
            {
               int count = proxy.ā(listings.ā(i), day);
               // A negative count means the read failed. A count of 0 is a success and ends the
               // retries.
               if (count >= 0)
               {
                  velneto.Logger.A.ă("TVGUIDE:: Just read " +count+ " shows for provider "+ listings.ā(i));
                  success = true;
                  totalCount += count;
                  break;
               }
               // Pause for five seconds and then try again...
               try { Thread.sleep(5000); } catch (Exception e) {  }
            }
            if (!success)
            {
               velneto.Logger.A.Ą("REPLAYTV:: Unable to update channel/show information from server -- update abandoned");
               return false;
            }
         }
      }
      // Reached only when every source succeeded.
      velneto.Logger.A.ă("Read all show/channel updates for all providers for date "+ day +", total of " + totalCount + " shows downloaded");
      guide.ă();
      return( totalCount > 0 );
   }


   /**
    * Calls Ą() on every listings object, even after one returns true; an A thrown by any of them
    * propagates.
    */
   private boolean hasUpdates() throws velneto.TVGuide.A
   {
      boolean hasListings = false; // has updated listings?
      L listings = null;
      
      for (java.util.Iterator list = listingsByKey.values().iterator(); list.hasNext(); )
      {
         listings = (L)list.next();
         if (listings.Ą())
         {
            hasListings = true;
         }
      }
      return hasListings;
   }


   /**
    * Shallow copy: a new array holding the same channel objects; null stays null.
    */
   private J[] copyChannels(J[] chan)
   {
      if (chan == null) return null;
      J[] chan2 = new J[chan.length];
      System.arraycopy(chan, 0, chan2, 0, chan.length);
      return chan2;
   }


   /**
    * Remove the shows at the start of the (sorted) vector that begin
    * earlier than the given date (today).
    */
   private boolean trimShows(java.util.Vector shows, java.util.Date today)
   {
      // The vector must be sorted by start time. Earlier shows are removed from the highest index
      // down so the remaining indexes stay valid: for [earlier, earlier, today] the loop stops at
      // index 2 and removes index 1, then 0. Returns false when the first show is not earlier.
      int firstIndex = -1;
      I show = null;
      int count = shows.size();

      for (int i = 0; i < count; i++)
      {
         show = (I)shows.elementAt(i);
         if (G.Ă(show.Ł(), today) < 0)
         {
            if (firstIndex == -1)
               firstIndex = i;
            continue;
         }
         else if (firstIndex == -1)
         {
            // the first show is not earlier -- nothing to trim
            return false;
         }
         
         // now, throw out the earlier shows
         for (int j = i - 1; j >= firstIndex; j--)
            shows.removeElementAt(j);
         return true;
      }
      return false;
   }
   
   /**
    * This method handles the situation where a channel has more than
    * one entry represented in the listings.  The shows of the earlier
    * entry for the same channel are copied into the duplicate entry,
    * with each copied show pointing to the duplicate channel.
    */
   private boolean copyDuplicateShows(J[] channels, J chan, int index)
   {
      Object originalChan = null;
      I nextShow = null;
      // Only entries before index are searched, so the first occurrence of the channel is the
      // source. Entries with no shows are skipped and the search goes on; returns false when none
      // has shows.
      for (int i = 0; i < index; i++)
      {
         // Channels are matched by station id, not by channel number, so a duplicate entry can
         // carry a different number.
         if (channels[i].Ă() != chan.Ă()) continue;
         
         // Found the first instance of this channel.  Make a copy of those show
         // entries and put them into this channel.
         if (channels[i].ā == null || channels[i].ā.size() == 0)
         {
            velneto.Logger.A.ă("TVGUIDE_MANAGER:: Found original ["+channels[i]+" for duplicate TV Channel [" + chan + "] with NO maintlist -- ignoring");
            continue; // no shows?
         }
         originalChan = channels[i];
         
         int shows = channels[i].ā.size();
         if (chan.ā != null)
         {
            chan.ā.removeAllElements();
            chan.ā.ensureCapacity(shows);
         }
         else // rare case where there are NO show listings.
         {
            chan.ā = new java.util.Vector(shows);
         }
         velneto.Logger.A.ă("TVGUIDE:: Copying "+shows+" shows from orig chan ["+originalChan+" to dup chan ["+chan+"]");
      
         for (int j = 0; j < shows; j++)
         {
            // Each Ņ() result has its Ĭ repointed at the duplicate channel before it is added.
            nextShow = ((I)channels[i].ā.get(j)).Ņ(); // make copy
            // The copies share their categories arrays with the original listings.
            nextShow.Ĭ = chan;
            chan.ā.add(nextShow);
         }
         return true;
      }
      return false;
   }


   /**
    * Empties the show vector of every channel of every source before the download; null sources,
    * null or empty channel arrays and null vectors are skipped.
    */
   private void clearShows()
   {
      R source = null;
      L listings = null;
      J[] channels = null;
      
      velneto.Logger.A.ă("TVGUIDE:: Preparing TV Guide for update");
      for (java.util.Iterator list = listingsByKey.values().iterator(); list.hasNext(); )
      {
         listings = (L)list.next();
         for (int i = 0, c = listings.ć(); i < c; i++)
         {
            if ((source = listings.ā(i)) == null || (channels = source.Ą()) == null || channels.length == 0)
               continue;
            
            for (int j = 0; j < channels.length; j++)
            {
               // The vectors are emptied but kept. A channel whose vector is null stays null, and
               // đ later treats such a channel as a duplicate.
               if (channels[j].ā != null)
                  channels[j].ā.clear();
            }
         }
      }
   }

   
   private void prepareNewShows()
   {
      velneto.Logger.A.ă("TVGUIDE:: Preparing TV Guide for new shows");
      for (java.util.Iterator list = listingsByKey.values().iterator(); list.hasNext(); )
      {
         ((L)list.next()).ă();
      }
      guide.Ă();
   }

   /**
    * Update the Channel and Show information for today and the configured
    * number of days in the future.  Only the shows for days starting 'today'
    * and going forward are updated.
    */
   public boolean đ() throws velneto.TVGuide.A
   {
      // Order: mark the guide invalid, clear old shows, check the listings, read each date, then
      // install. If hasUpdates throws, the guide is marked valid and PHASE_TWENTY is fired before
      // the rethrow.
      boolean gotShows = false;
      
      java.util.Date today = new java.util.Date();
      java.util.Date day = null;
      java.util.Calendar calendar = java.util.Calendar.getInstance();
      calendar.setTime(today);
      
      // Mark the guide as stale -- invalid until updated...
      guide.ā(false);
      guide.ă(O.PHASE_ONE);
      // Today plus keepNewDays, so keepNewDays 2 gives 3 dates.
      int dayCount = keepNewDays + 1; // keep from 0 to # of days...
      
      velneto.Logger.A.ă("TVGUIDE:: About to update "+dayCount+" days, starting at "+calendar.getTime());

      clearShows(); // clear the current listings...

      try
      {
         hasUpdates();
      }
      catch (velneto.TVGuide.A imt)
      {
         // cannot make the updates.  Throw the exception up the stack now,
         // after resetting the Guide to a valid (yet possibly out of date)
         // state
         guide.ā(true);
         guide.ă(O.PHASE_TWENTY);
         throw( imt );
      }
      
      for (int i = 0; i < dayCount; i++)
      {
         day = calendar.getTime(); // get the date object
         // Calendar.add rolls over month and year ends, so a start on Jan 31 with 2 days gives Jan
         // 31, Feb 1 and Feb 2.
         calendar.add(calendar.DATE, 1); // add one, then
         if (G.Ă(day, today) < 0) continue; // skip dates that are earlier than now
         
         // Let the listeners know that we are actively updating this day...
         guide.Ă(O.PHASE_TWO, day);
         // A failed date does not stop the following ones; gotShows is true if any date returned
         // shows.
         if (readShows(day))
         {
            // We did a successful read of at least one day
            gotShows = true;
         }
      }

      // All done getting shows for the dates from today going forward
      if (gotShows)
      {
         velneto.Logger.A.ă("TVGUIDE:: All Channel/Show updates for all dates and all providers have been downloaded");
         prepareNewShows();
         
         // Channels are processed in array order, and copyDuplicateShows relies on it: an earlier
         // entry is already sorted and trimmed when a later duplicate copies from it, so the
         // copies skip both steps.
         J[] updatedChannels = guide.Ă(true);
         boolean copiedShows = false;
         J chan = null;
         for (int c = 0; c < updatedChannels.length; c++)
         {
            chan = updatedChannels[c];
            copiedShows = false;
            velneto.Logger.A.ă("TVGUIDE:: Installing shows for channel ["+chan+"], "+(chan.ā == null ? "No" : String.valueOf(chan.ā.size()))+" total shows in chan");
            // Only a null vector sends a channel to the duplicate search. An empty vector is
            // skipped below.
            if (chan.ā == null)
            {
               if (!copyDuplicateShows( updatedChannels, chan, c ))
                  continue;   // skip channels with no shows
               copiedShows = true;
            }
            
            if (chan.ā.size() == 0)
               continue; // skip empty channels

            // sort and trim shows that weren't copied from an earlier channel entry
            if (!copiedShows)
            {
               // Start times are compared by the sign of the long difference rather than by
               // casting it to int, which could overflow.
               java.util.Collections.sort(chan.ā, new java.util.Comparator() {
                                    // The difference is kept in a field shared by all compare
                                    // calls, which is fine because one sort runs on one thread.
                                    long diff = 0;
                                    public int compare(Object o1, Object o2)
                                    {
                                       diff = ((I)o1).Ł().getTime() - ((I)o2).Ł().getTime();
                                       if (diff < 0) return -1;
                                       if (diff > 0) return 1;
                                       return 0;
                                    }
                                 });
               trimShows(chan.ā, today);         
            }
            int size = chan.ā.size();
            velneto.Logger.A.ă("TVGUIDE:: About to add in "+size+" channels to TV Channel "+ chan);
            // J.ā copies the vector into a new array, so clearing the vector afterwards leaves the
            // installed listings intact.
            chan.ā(chan.ā);
         }
         
         // Throw away any temporary show information now that the channels
         // have been given their shows
         for (int i = 0; i < updatedChannels.length; i++)
         {
            // This clearing must stay after the install loop, because copyDuplicateShows reads
            // earlier channels' vectors during that loop.
            if (updatedChannels[i].ā != null)
               updatedChannels[i].ā.removeAllElements();
         }
      }
      else
      {
         // The listings installed earlier stay on the channels, because clearShows emptied only
         // the download buffers.
         velneto.Logger.A.ā("TVGUIDE:: No updated shows were downloaded (updated seemed to go OK, but no show data) -- TV Guide NOT updated");
      }
      
      // Flip the Guide state back to valid so others can access the guide
      guide.ā(true);
      // Both branches reach this point, so listeners always get PHASE_TWENTY after PHASE_ONE
      // unless hasUpdates threw.
      guide.ă(O.PHASE_TWENTY);

      return gotShows;
   }

   /**
    * Save the active settings, including all of the schedule
    * data.
    */
   public boolean saveSettings()
   {
      // First, sync up the in-memory structure with the persistent preferences
      settings.ā("ENABLED", enabled);

      L defaultListings = ģ();
      if (defaultListings != null)
         defaultListings.Ă(settings.Ć("DEFAULT_LISTING_SOURCE"));
      else
         settings.Ĉ("DEFAULT_LISTING_SOURCE");
      // Stored as minutes since the epoch so that it fits in an int; loadSettings multiplies it
      // back by 60000.
      if (guide.Ċ() != null)
         settings.ā("LAST_UPDATED_AT", (int)(guide.Ċ().getTime() / 60000));

      // save out the Proxy type information and the Auto Update stats
      settings.ā("ENABLE_PROXY", proxyEnabled);
      // When proxyUrl is null the old host and port stay stored, but ENABLE_PROXY is saved as
      // false, because every path that sets the URL to null also clears the flag.
      if (proxyUrl != null)
      {
         settings.Ă("WEB_PROXY_HOST", proxyUrl.getHost());
         // The port may be -1. loadSettings passes it back into the URL constructor, where -1
         // means the protocol's default port.
         settings.ā("WEB_PROXY_PORT", proxyUrl.getPort());
      }
      
      // save out the view options for displaying
      settings.ā("SHOW_COMPACT_LISTINGS", showCompactListings);
      
      settings.ā("KEEP_NEW_DAYS", keepNewDays);
      settings.ā("AUTO_UPDATE_GUIDE", autoUpdate);
      settings.ā("AUTO_UPDATE_TIME", autoUpdateTime);
      settings.ā("SEND_UPCOMING_SHOW_EMAIL", sendUpcomingEmail);
      settings.ā("SEND_UPCOMING_CONFLICTS_EMAIL", sendConflictsEmail);
      settings.ā("SEND_UPCOMING_EMAIL_DAYS_AHEAD", emailDaysAhead);
      settings.ā("CONSIDER_TODAYS_RECORDINGS", considerTodaysRecordings);

      // save the colors to use for program display
      settings.Ă("CONFLICTS_COLOR", conflictsColor.ă());
      settings.Ă("ALREADY_RECORDED_COLOR", alreadyRecordedColor.ă());
      settings.Ă("RECORDS_AT_ANOTHER_TIME_COLOR", recordsAtAnotherTimeColor.ă());

      
      
      velneto.Logger.A.ă("TVGUIDE:: About to preserve TV Listings");
      // The listings file is written last, after all settings values; the method always returns
      // true.
      M.ą().ā(guide, listingsFile);
      return true;
   }
   
   
   public void restoreAsync()
   {
      velneTo.getVelneTo();
      // Settings are loaded on the calling thread, in the ListingsRestorer constructor, before
      // this returns; only restoreGuide runs under the new name.
      velneTo.ā(new ListingsRestorer(), "Restore TV Guide Listings");
   }

   /**
    * Builds a doubly linked list per channel in array order: the first show's ı and the last
    * show's Ĳ are null, and channels with no shows are skipped.
    */
   void linkShows(H guide)
   {
      I show = null;
      I[] shows = null;
      J channel = null;
      I lastShow = null;
      
      velneto.Logger.A.ă("TVGUIDE:: About to link shows for "+guide.Ą()+" channels");
      for (int c = 0, cc = guide.Ą(); c < cc; c++)
      {
         channel = guide.Ą(c);
         // Now, on a channel-by-channel basis, link together all of the TV show
         // objects into a doubly linked list.
         shows = channel.ē();
         if (shows == null || shows.length == 0) continue; // no shows to link
         
         lastShow = null;
         for (int i = 0; i < shows.length; i++)
         {
            show = shows[i];
            if (lastShow != null)
            {
               // link this show to the previous one in the array
               lastShow.Ĳ = show;
               show.ı = lastShow;
            }
            else
               show.ı = null;
            // the next link is set when the following show is processed
            show.Ĳ = null;
            lastShow = show;
         }
      }
      velneto.Logger.A.ă("TVGUIDE:: TV Show Linkage complete");
   }




   private void loadSettings()
   {
int i;      
   
      // Grab the boolean enabled flag
      enabled = settings.Ă("ENABLED", false);

      // Load in the default listings source and use it to create an
      // L object which knows how to read itself again from the
      // registry settings structure.
      L listing = new L(null);
      listing.ā(settings.Ć("DEFAULT_LISTING_SOURCE"));
      // Registering the listing replaces any default listings already stored under the default
      // key.
      ā(listing);

      // -1 marks a value never saved. The (long) cast keeps i * 60000 from overflowing: 1,000,000
      // minutes is 60,000,000,000 ms.
      i = settings.Ă("LAST_UPDATED_AT", -1);
      if (i != -1)
      {
         guide.Ć = new java.util.Date((long)i * 60000);
      }

      
      proxyEnabled = settings.ć("ENABLE_PROXY");
      String host = settings.Ă("WEB_PROXY_HOST");
      int port = settings.ă("WEB_PROXY_PORT");
      // An empty host, or a URL that cannot be built, leaves the proxy off.
      if (host.length() == 0)
      {
         // no host name when setting is found -- set 'not found'
         proxyUrl = null;
         proxyEnabled = false;
      }
      else
      {
         try
         {
            proxyUrl = new java.net.URL("http", host, port, "proxy.http");
         }
         catch (Exception e)
         {
            proxyUrl = null;
            proxyEnabled = false;
         }
      }
      // The flag is reset first because setProxyEnabled returns early on an unchanged value; this
      // way the call passes host and port to the proxy.
      if (proxyEnabled && proxyUrl != null)
      {
         proxyEnabled = false;
         Ĉ(true);
      }
      
      // Load the flag indicating if listings are shown in compact format
      showCompactListings = settings.Ă("SHOW_COMPACT_LISTINGS", true);
      
      // load the # of days to update
      keepNewDays = settings.Ă("KEEP_NEW_DAYS", 2);

      // Load in the Auto Update settings for the periodic update
      autoUpdate = settings.Ă("AUTO_UPDATE_GUIDE", true);
      // A value of -1 means no update time was ever saved.
      autoUpdateTime = settings.Ă("AUTO_UPDATE_TIME", -1);
      // A random time from 0 to 359 minutes after midnight; it is kept only in memory until
      // saveSettings stores it.
      if (autoUpdateTime == -1)
      {
         java.util.Random r = new java.util.Random();
         autoUpdateTime = r.nextInt(24*60/4); // 0 to 359 minutes after midnight
      }
      sendUpcomingEmail = settings.Ă("SEND_UPCOMING_SHOW_EMAIL", true);
      sendConflictsEmail = settings.Ă("SEND_UPCOMING_CONFLICTS_EMAIL", true);
      emailDaysAhead = settings.Ă("SEND_UPCOMING_EMAIL_DAYS_AHEAD", 1);
      considerTodaysRecordings = settings.Ă("CONSIDER_TODAYS_RECORDINGS", false);
      
      // Load in the program colors to use
      conflictsColor = velneto.L.D.Ĭ(settings.ā("CONFLICTS_COLOR", "Light Pink"));
      alreadyRecordedColor = velneto.L.D.Ĭ(settings.ā("ALREADY_RECORDED_COLOR", "Light Green"));
      recordsAtAnotherTimeColor = velneto.L.D.Ĭ(settings.ā("RECORDS_AT_ANOTHER_TIME_COLOR", "Sky Blue"));      
   }
   


   private boolean restoreGuide()
   {
      // Order: read the file if present, link shows, mark the guide valid, register this manager
      // with ċ(), start the updater, then fire PHASE_TWENTY. Linking runs even without a file.
      if (listingsFile.exists())
      {
         velneto.Logger.A.ă("TVGUIDE:: About to restore TV Listings");
         D.ā().ā(guide, listingsFile);
         velneto.Logger.A.ă("TVGUIDE:: TV Listings restored");
      }
      linkShows(guide);
      guide.ā(true);
      // From here on, a global settings save calls ā(B), which saves this manager's settings and
      // the listings file.
      velneTo.getVelneTo().ċ().ā(this);
      // fire up the updater
      notifyUpdater();
      guide.ă(O.PHASE_TWENTY);
      return true;
   }

   /**
    * This method is invoked by the Manager when the 'global' settings are
    * preserved; it saves the current settings of this manager.
    */
   public void ā(velneto.M.B settings)
   {
      // The argument is not used; the manager saves its own settings group.
      this.saveSettings();
   }
   
}
