package velneto.TVGuide;

import java.util.Calendar;
import java.util.Date;

/**
 * Date helpers for the TV listings: comparison by calendar day, midnight of a day,
 * a day joined with a time of day, and a prefix comparison for text completion.
 */
public class G
{
   /**
    * Compares two dates by calendar day only, ignoring the time of day.
    * Returns -1, 0 or 1.
    */
   public static int Ă(Date a, Date b)
   {
      Calendar ca = Calendar.getInstance();
      Calendar cb = Calendar.getInstance();
      ca.setTime(a);
      cb.setTime(b);
      // Year first, then day of year: 31 Dec 2023 against 1 Jan 2024 gives -1, although day 365 is
      // above day 1.
      int diff = ca.get(Calendar.YEAR) - cb.get(Calendar.YEAR);
      if (diff == 0)
         diff = ca.get(Calendar.DAY_OF_YEAR) - cb.get(Calendar.DAY_OF_YEAR);
      if (diff < 0) return -1;
      if (diff > 0) return 1;
      return 0;
   }

   /**
    * Midnight at the start of the given date's day.
    */
   public static Date ā(Date date)
   {
      Calendar cal = Calendar.getInstance();
      cal.setTime(date);
      cal.set(Calendar.HOUR_OF_DAY, 0);
      cal.set(Calendar.MINUTE, 0);
      cal.set(Calendar.SECOND, 0);
      cal.set(Calendar.MILLISECOND, 0);
      return cal.getTime();
   }

   /**
    * The day of the first date at the time of day of the second one.
    */
   public static Date ā(Date day, Date time)
   {
      Calendar cd = Calendar.getInstance();
      Calendar ct = Calendar.getInstance();
      cd.setTime(day);
      ct.setTime(time);
      // Seconds are kept; milliseconds are set to zero.
      cd.set(Calendar.HOUR_OF_DAY, ct.get(Calendar.HOUR_OF_DAY));
      cd.set(Calendar.MINUTE, ct.get(Calendar.MINUTE));
      cd.set(Calendar.SECOND, ct.get(Calendar.SECOND));
      cd.set(Calendar.MILLISECOND, 0);
      return cd.getTime();
   }

   /**
    * Compares the start of text with prefix, ignoring case; 0 when text begins with
    * prefix.
    */
   public static int ā(String text, String prefix)
   {
      // Text shorter than prefix never gives 0; e.g. 'New' against 'news' is negative, while
      // 'Newsroom' gives 0.
      if (text.length() < prefix.length())
         return text.compareToIgnoreCase(prefix);
      return text.substring(0, prefix.length()).compareToIgnoreCase(prefix);
   }
}
