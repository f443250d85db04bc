package velneto.TVGuide;

import velneto.ReplayGuide.ChannelI;
import velneto.ReplayGuide.V;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * A TV listing: one airing of a program on a channel with its descriptive data,
 * the links to the previous and next airing on the same channel, and the marks
 * the schedule analysis leaves on it (K entries where it is set to record, and
 * the K entries of the recordings that keep it from recording).
 */
public class I implements V
{
   /**
    * Every listing, copies made by Ņ() included, takes the next value here when it is constructed,
    * so ids follow creation order.
    */
   static int counter = 0;
   /**
    * The one format instance is shared by all listings; toString locks on it because
    * SimpleDateFormat keeps state while it formats.
    */
   static SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("M/d HH:mm");

   int id = counter++;
   Date start = null;
   int minutes = 0;
   String title = "";
   String episode = "";
   String description = "";
   String actors = "";
   String guests = "";
   String director = "";
   String producer = "";
   boolean movie = false;
   boolean ppv = false;
   boolean multipart = false;
   boolean repeat = false;
   String tvRating = "";
   String tvSubRating = "";
   String mpaaRating = "";
   String mpaaSubRating = "";
   int partCount = 0;
   int thisPart = 0;
   String year = "";
   String stars = "";
   /**
    * Stays null until a SHOW element with a non-empty SUZUKI_CODES is read.
    */
   int[] categories = null;

   /**
    * The channel this listing airs on.
    */
   J Ĭ = null;
   /**
    * Previous and next listing on the same channel, linked by N after a restore.
    */
   I ı = null;
   I Ĳ = null;

   /**
    * Holds K marks and is guarded by this listing's monitor, as are the synchronized accessors
    * below.
    */
   Vector schedules = new Vector();
   /**
    * K.ā adds to this vector while holding this listing's monitor, the same lock that Ŀ() and
    * Č(int) take.
    */
   Vector conflicts = new Vector();


   I()
   {
   }

   public Date Ł() { return start; }
   public int ķ() { return minutes; }
   public String Ě() { return title; }
   public String ĥ() { return episode; }
   public String ħ() { return description; }
   public String ę() { return actors; }
   public String Ă() { return guests; }
   public String ĕ() { return director; }
   public String Ć() { return producer; }
   public boolean ĝ() { return movie; }
   public boolean ď() { return ppv; }
   public boolean Ē() { return multipart; }
   public boolean ć() { return repeat; }
   public String Ğ() { return tvRating; }
   public String ě() { return tvSubRating; }
   public String Ħ() { return mpaaRating; }
   public String Ģ() { return mpaaSubRating; }
   public int ģ() { return partCount; }
   public int đ() { return thisPart; }
   public String ğ() { return year; }
   public String č() { return stars; }
   public int[] Ĩ() { return categories; }
   public J Ļ() { return Ĭ; }
   public I ŀ() { return ı; }
   public I ň() { return Ĳ; }

   /**
    * A copy of the listing data, without links or schedule marks.
    */
   public I Ņ()
   {
      // The copy gets a new id and keeps the channel. It shares the categories array, and its
      // links and both mark vectors start empty.
      I copy = new I();
      copy.start = start;
      copy.minutes = minutes;
      copy.title = title;
      copy.episode = episode;
      copy.description = description;
      copy.actors = actors;
      copy.guests = guests;
      copy.director = director;
      copy.producer = producer;
      copy.movie = movie;
      copy.ppv = ppv;
      copy.multipart = multipart;
      copy.repeat = repeat;
      copy.tvRating = tvRating;
      copy.tvSubRating = tvSubRating;
      copy.mpaaRating = mpaaRating;
      copy.mpaaSubRating = mpaaSubRating;
      copy.partCount = partCount;
      copy.thisPart = thisPart;
      copy.year = year;
      copy.stars = stars;
      copy.categories = categories;
      copy.Ĭ = Ĭ;
      return copy;
   }

   // -- schedule marks: where this listing is set to record

   public synchronized int ņ() { return schedules.size(); }
   public synchronized K ċ(int i) { return (K)schedules.get(i); }
   public synchronized void ă(K mark) { schedules.add(mark); }
   public synchronized boolean ľ() { return schedules.size() != 0; }

   /**
    * The first mark where this listing records while it has conflicts, or null.
    */
   public synchronized K ń()
   {
      for (int i = 0; i < schedules.size(); i++)
      {
         K mark = (K)schedules.get(i);
         // A mark qualifies only if it records (status -1) and has at least one listing it keeps
         // from recording.
         if (mark.Ć() && (mark.Ą() != 0))
            return mark;
      }
      return null;
   }

   // -- conflict marks: recordings that keep this listing from recording

   public synchronized int Ŀ() { return conflicts.size(); }
   public synchronized K Č(int i) { return (K)conflicts.get(i); }

   synchronized void clearMarks()
   {
      schedules.clear();
      conflicts.clear();
   }

   // -- the show interface

   public int Ċ() { return id; }
   public ChannelI ė() { return null; }
   public velneto.ReplayGuide.R Ĕ() { return null; }
   public Date Č() { return start; }
   /**
    * Returns seconds. Ă(V) divides the value by 60 again, so minutes survive a round trip between
    * two listings.
    */
   public int ĉ() { return minutes * 60; }
   public String ē() { return null; }
   public String Ĉ() { return null; }
   public String ą() { return null; }
   public velneto.F.C ċ() { return null; }
   public boolean Ĝ() { return false; }
   public boolean ă() { return false; }
   /**
    * A listing without a channel reports channel number 0 and an empty station id and name, so two
    * such listings compare as being on the same channel in ā(V).
    */
   public int Ĥ() { return (Ĭ == null) ? 0 : Ĭ.Ĕ(); }
   public String Ą() { return (Ĭ == null) ? "" : String.valueOf(Ĭ.Ă()); }
   public String ġ() { return (Ĭ == null) ? "" : Ĭ.ď(); }
   public int Ę() { return 0; }
   public long Đ() { return -1; }

   /**
    * The listing as a document of its own.
    */
   public Document Ġ()
   {
      Document doc = velneto.D.I.Ă("TV_GUIDE");
      doc.getDocumentElement().appendChild(Ă(doc));
      return doc;
   }

   /**
    * Takes over the program data of another show.
    */
   public boolean Ă(V show)
   {
      title = show.Ě();
      episode = show.ĥ();
      description = show.ħ();
      start = show.Č();
      // Integer division drops any leftover seconds: 5399 s becomes 89 minutes.
      minutes = show.ĉ() / 60;
      movie = show.ĝ();
      ppv = show.ď();
      multipart = show.Ē();
      repeat = show.ć();
      partCount = show.ģ();
      thisPart = show.đ();
      return true;
   }

   /**
    * Same airing: same start, channel number and title.
    */
   public boolean ā(V show)
   {
      if (show == this) return true;
      if (show == null || show.Č() == null || start == null) return false;
      // Both start values must be non-null. The channel is compared only by number through Ĥ(),
      // and the title must match exactly.
      return start.equals(show.Č()) && (Ĥ() == show.Ĥ()) && title.equals(show.Ě());
   }

   /**
    * The listing as a SHOW element, with the attributes of DVA_TV.xml.
    */
   public Element Ă(Document doc)
   {
      Element e = doc.createElement("SHOW");
      // The CHAN_TMSID attribute is left out when the listing has no channel.
      if (Ĭ != null)
         e.setAttribute("CHAN_TMSID", String.valueOf(Ĭ.Ă()));
      e.setAttribute("TITLE", title);
      e.setAttribute("EPISODE", episode);
      // start must be non-null here. It is written as whole minutes since the epoch, so seconds
      // are lost: 1,000,000,123,456 ms is written as 16,666,668 and read back as 1,000,000,080,000
      // ms.
      e.setAttribute("START", String.valueOf(start.getTime() / (60 * 1000)));
      e.setAttribute("MINUTES", String.valueOf(minutes));
      // A flag is written only when it is true, and ā(Element) reads a missing flag as false.
      setFlag(e, "IS_MOVIE", movie);
      setFlag(e, "IS_PPV", ppv);
      setFlag(e, "IS_MULTIPART", multipart);
      setFlag(e, "IS_REPEAT", repeat);
      e.setAttribute("TV_RATING", tvRating);
      e.setAttribute("TV_SUBRATING", tvSubRating);
      e.setAttribute("MPAA_RATING", mpaaRating);
      e.setAttribute("MPAA_SUBRATING", mpaaSubRating);
      e.setAttribute("ACTORS", actors);
      e.setAttribute("GUESTS", guests);
      e.setAttribute("DIRECTOR", director);
      e.setAttribute("PRODUCER", producer);
      e.setAttribute("PART_COUNT", String.valueOf(partCount));
      e.setAttribute("THIS_PART", String.valueOf(thisPart));
      e.setAttribute("MOVIE_YEAR", year);
      e.setAttribute("STARS_RATING", stars);
      if (categories != null)
      {
         // The codes are joined with commas, so {3, 17} is written as "3,17". An empty array is
         // written as an empty attribute, which reading treats as having no codes.
         StringBuffer comma = new StringBuffer();
         for (int i = 0; i < categories.length; i++)
         {
            if (i > 0) comma.append(',');
            comma.append(categories[i]);
         }
         e.setAttribute("SUZUKI_CODES", comma.toString());
      }
      // The description is written as the element's text content, and nothing is added when it is
      // empty.
      if (description.length() != 0)
         e.appendChild(doc.createTextNode(description));
      return e;
   }

   /**
    * Reads a SHOW element as M writes it (and the listings server sends it);
    * false when it has no usable START.
    */
   public boolean ā(Element e)
   {
      try
      {
         // A missing or non-numeric START throws before start is assigned, so this listing is left
         // unchanged. The product is computed in long.
         start = new Date(Long.parseLong(e.getAttribute("START")) * 60 * 1000);
      }
      catch (NumberFormatException ex)
      {
         return false;
      }
      // A missing number becomes 0. A non-numeric MINUTES, PART_COUNT, THIS_PART or code throws
      // NumberFormatException out of this method after start and the earlier fields have been set.
      minutes = intAttr(e, "MINUTES");
      title = e.getAttribute("TITLE");
      episode = e.getAttribute("EPISODE");
      movie = e.getAttribute("IS_MOVIE").equals("T");
      ppv = e.getAttribute("IS_PPV").equals("T");
      multipart = e.getAttribute("IS_MULTIPART").equals("T");
      repeat = e.getAttribute("IS_REPEAT").equals("T");
      tvRating = e.getAttribute("TV_RATING");
      tvSubRating = e.getAttribute("TV_SUBRATING");
      mpaaRating = e.getAttribute("MPAA_RATING");
      mpaaSubRating = e.getAttribute("MPAA_SUBRATING");
      actors = e.getAttribute("ACTORS");
      guests = e.getAttribute("GUESTS");
      director = e.getAttribute("DIRECTOR");
      producer = e.getAttribute("PRODUCER");
      partCount = intAttr(e, "PART_COUNT");
      thisPart = intAttr(e, "THIS_PART");
      year = e.getAttribute("MOVIE_YEAR");
      stars = e.getAttribute("STARS_RATING");
      String codes = e.getAttribute("SUZUKI_CODES");
      // When the codes are empty, categories keeps its earlier value. Each code is trimmed, so "3,
      // 17" is read the same as "3,17".
      if (codes.length() != 0)
      {
         String[] parts = codes.split(",");
         categories = new int[parts.length];
         for (int i = 0; i < parts.length; i++)
            categories[i] = Integer.parseInt(parts[i].trim());
      }
      // getTextContent joins all descendant text, and trimming drops the whitespace around the
      // element's text.
      description = e.getTextContent().trim();
      return true;
   }

   /**
    * Drops the links and marks.
    */
   public void ā()
   {
      // The channel is kept; only the marks and the neighbour links are dropped.
      clearMarks();
      ı = null;
      Ĳ = null;
   }

   private static void setFlag(Element e, String name, boolean flag)
   {
      // A false flag leaves the attribute absent rather than writing a value for it.
      if (flag)
         e.setAttribute(name, "T");
   }

   private static int intAttr(Element e, String name)
   {
      String v = e.getAttribute(name);
      // A missing attribute reads as an empty string, which this method maps to 0.
      if (v.length() == 0) return 0;
      return Integer.parseInt(v);
   }

   public String toString()
   {
      StringBuffer b = new StringBuffer(title);
      if (episode.length() != 0)
         b.append(": ").append(episode);
      b.append(" (");
      synchronized (DATE_FORMAT)
      {
         // start must be non-null here. The pattern gives, for example, "3/7 21:05".
         b.append(DATE_FORMAT.format(start));
      }
      b.append(", ").append(minutes).append(" min");
      if (Ĭ != null)
         b.append(", Chan ").append(Ĭ.Ĕ());
      b.append(')');
      return b.toString();
   }
}
