package velneto.I;

import velneto.D.X;
import velneto.L.D;
import velneto.ReplayGuide.CategoryI;
import velneto.ReplayGuide.F;
import velneto.ReplayGuide.b;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Represents a scheduled recording, something to do at some point
 * in the future.
 */
public class A {

    //
    //  Some static object options for the format for writing the
    //  request in.
    //
    
    public static final int OPTION_A = 1;
    public static final int OPTION_B = 1+1;
    public static final int OPTION_C = 1+2;
    public static final int OPTION_D = 2;       // same as B
    public static final int OPTION_E = 1;       // same as A
    public static final int OPTION_NONE = 0;
    
    //
    //  Just some low-level bits
    //

    public static final int DAY_BIT_1 = (1 << 0);
    public static final int DAY_BIT_2 = (1 << 1);
    public static final int DAY_BIT_4 = (1 << 2);
    public static final int DAY_BIT_8 = (1 << 3);
    public static final int DAY_BIT_16 = (1 << 4);
    public static final int DAY_BIT_32 = (1 << 5);
    public static final int DAY_BIT_64 = (1 << 6);
    /**
     * 127 is all seven DAY_BIT values together: 1+2+4+8+16+32+64.
     */
    public static final int ALL_DAYS = (127);
    
    //
    //  The DVR that goes with this request
    //
    
    D show = null;
    
    //
    //  Things assoc'd with the basic show
    //
    
    String showName = "";
    /**
     * A fresh request is time based but has no date. Both write methods need timeBased and a
     * non-null date, so they write a zero time for it.
     */
    Date recordDate = null;
    int length = 30;
    int quality = 0;
    int source = 3;
    String channelName = "";
    int channelIndex = 0;
    boolean manual = false;
    boolean recurring = false;
    int keepCount = 1;
    boolean guaranteed = false;
    int daysOfWeek = ALL_DAYS;
    int beforePadding = 0;
    int afterPadding = 0;
    int category = 0;
    boolean firstRunOnly = false;
    boolean timeBased = true;
    
    //
    //  A couple of scratch variables for date/time manipulation
    //

    Calendar localCalendar = null;
    Calendar gmtCalendar = null;
    
    //
    //  Create an empty request.
    //
    
    public A() {
        // One calendar uses the default zone and the other is fixed to GMT. parse and
        // writeWithoutName both change them as scratch state.
        localCalendar = Calendar.getInstance();
        gmtCalendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
    }
    
    //
    //  Create a request with some bits of information
    //

    public A(D show,String raw) {
        this();
        this.show = show;
        // The result of parse is dropped. After a failed parse, fields read before the failure
        // keep their new values and the rest keep their defaults.
        parse(raw);
    }
    
    //
    //  Get the DVR assoc'd with this request.
    //

    public D Đ() { return show; }
    
    //
    //  Get/Set the name of the show associated with this
    //  request. May or may not be set. May or may not
    //  contain informational information.
    //

    public void Ă(String showName) {
        this.showName = showName;
    }
    public String ć() { return showName; }
    
    //
    //  Set/Get the day/time associated with this Request
    //

    public void ā(Date recordDate) {
        this.recordDate = recordDate;
        // A null date also turns timeBased off. setTimeBased can change it again afterwards.
        timeBased = (recordDate != null);
    }
    public Date getRecordDate() { return recordDate; }

    public void Ą(int length) { this.length = length; }
    public int đ() { return length; }

    //
    //  Get the channel name assoc'd with this request
    //

    public String getChannelName() { return channelName; }
    
    //
    //  Set/Get the quality
    //
    
    public void ă(int quality) { this.quality = quality; }
    public int Ċ() { return quality; }

    //
    //  Set/Get the source
    //
    
    public void setSource(int source) {
        this.source = source;
    }
    public int getSource() { return source; }

    //
    //  Set/Get the channel index
    //
    
    public void ą(int channelIndex) {
        this.channelIndex = channelIndex;
    }
    public int ď() { return channelIndex; }

    //
    //  Set/Get the manual flag
    //
    
    public void setManual(boolean manual) { this.manual = manual; }
    public boolean isManual() { return manual; }

    //
    //  Set/Get the recurring flag
    //
    
    public void ă(boolean recurring) {
        this.recurring = recurring;
    }
    public boolean isRecurring() { return recurring; }

    //
    //  Set/Get the keep count
    //
    
    public void ĉ(int count) { this.keepCount = count; }
    public int getKeepCount() { return this.keepCount; }

    //
    //  Set/Get the guaranteed flag
    //
    
    public void Ă(boolean guaranteed) {
        this.guaranteed = guaranteed;
    }
    public boolean isGuaranteed() { return guaranteed; }

    //
    //  Set/Get the days of week
    //
    
    public void Ă(int daysOfWeek) {
        this.daysOfWeek = daysOfWeek;
    }
    public int getDaysOfWeek() { return daysOfWeek; }

    //
    //  Get/Set before/after padding
    //
    
    public void ā(int padding) {
        this.beforePadding = padding;
    }
    public int getBeforePadding() { return beforePadding; }
        
    public void ć(int padding) {
        this.afterPadding = padding;
    }
    public int getAfterPadding() { return afterPadding; }
        
    public void Ć(int category) {
        this.category = category;
    }

    //
    //  Get/Set the category
    //
    
    public void ā(CategoryI category) {
        // The category must not be null. Only its guide index is stored.
        Ć(category.getGuideIndex());
    }
    public int getCategory() { return category; }

    //
    //  Get/Set the flag on only getting first run occurrences
    //
    
    public void Ą(boolean firstRunOnly) {
        this.firstRunOnly = firstRunOnly;
    }
    public boolean isFirstRunOnly() { return firstRunOnly; }

    //
    //  Get/Set whether the request is time based
    //
    
    public void setTimeBased(boolean timeBased) {
        this.timeBased = timeBased;
    }
    public boolean Ď() { return timeBased; }

    //
    //  Parses a raw tivo formatted record request body
    //
    
    public boolean parse(String raw) {
        
        //
        //  If the string is at least 224 long, then we know it has a name
        //

        boolean hasName = ((raw.length() >= 224) ? true : false);

        F ri = new F(new DataInputStream(
                                             new velneto.D.F(raw)));
        try {
            // Read only to move past it.
            ri.Ċ();
            short year = ri.ć();
            short month = ri.ć();
            short day = ri.ć();
            short hour = ri.ć();
            short min = ri.ć();
            // Read and discarded.
            ri.ć();
            
            //
            //  TiVo times are in GMT and need to be converted
            //  to local time
            //
            
            gmtCalendar.clear();
            // Calendar months start at 0, hence month - 1. Seconds are forced to 0.
            gmtCalendar.set(year,month - 1,day,hour,min,0);
            // A Date holds an instant with no zone, so the GMT time is kept. The zone matters only
            // when fields are read back from it.
            localCalendar.setTime(gmtCalendar.getTime());
            recordDate = localCalendar.getTime();
            
            ri.Ċ();
            length = ri.Ċ();
            quality = ri.Ċ();
            source = ri.Ċ();
            channelIndex = ri.Ċ();
            // Any nonzero value counts as true, which accepts the -1 that writeWithoutName writes
            // for guaranteed and recurring.
            manual = (ri.Ċ() != 0);
            guaranteed = (ri.Ċ() != 0);
            recurring = (ri.Ċ() != 0);
            keepCount = ri.Ċ();
            daysOfWeek = ri.đ();
            // After-padding comes before before-padding here and in writeWithoutName, and the two
            // orders must stay matched.
            afterPadding = ri.đ();
            beforePadding = ri.đ();
            ri.đ();
            ri.Ċ();
            category = ri.Ċ();
            ri.Ċ();
            firstRunOnly = (ri.Ċ() != 0);
            if (hasName) {
                ri.Ċ();
                channelName = ri.ā();
            } else {
                channelName = "";
            }
        } catch (IOException e) {
            // Returns false on a short or unreadable body. Errors from closing the stream are
            // swallowed below.
            return false;
        } finally {
            if (ri != null) {
                try {
                    ri.ą();
                } catch (Exception t) {
                }
            }
        }
        return true;
    }
    
    //
    //  Writes the Request as a record request that
    //  includes the show name
    //

    public boolean ā(StringBuffer target) {
        // This form carries only manual, start time, length and name. Quality, source, channel and
        // the other settings are not written.
        b ro = new b(
                                              new DataOutputStream(
                                               new X(
                                                target)));
        try {
            
            //
            //  These fields really do get set to 
            //  magic values
            //
            
            ro.Ą(272);
            // Manual is written inverted here, 0 when manual, unlike in writeWithoutName.
            ro.Ą((manual ? 0 : 1));
            ro.Ą(1);
            ro.Ą(0);
            ro.Ą(0);

            if (timeBased && (recordDate != null)) {
                // Milliseconds are cut to whole minutes, then given in seconds. For example,
                // 90,061,000 ms becomes 1501 minutes, written as 90,060.
                ro.Ą((int)((recordDate.getTime() / 60000)*60));
            } else {
                ro.Ą(0);
            }
            ro.Ą(0);
            ro.ā(length);
            ro.ą(0);
            ro.ą(0);
            ro.ą(0);
            ro.ą(0);
            ro.ā(252);
            // The stored length counts one more than the name's characters.
            ro.ą(showName.length()+1);
            ro.ą(0);
            ro.ą(0);
            ro.ą(0);
            ro.ą(0);
            ro.ą(0);
            ro.ą(0);
            ro.ą(0);
            ro.ā(showName);
            // Pads so the name and padding fill 228 positions, counting the name as its length
            // plus one. A 10-character name gets 217.
            ro.ă(228-(showName.length()+1));
        } catch (IOException e) {
            return false;
        } finally {
            if (ro != null) {
                try {
                    ro.ā();
                } catch (Exception t) {
                }
            }
        }
        return true;
    }
    
    //
    //  Writes the Request as a record request without
    //  the show name
    //

    public boolean Ă(StringBuffer target) {
        b ro = new b(
                                              new DataOutputStream(
                                               new X(
                                                target)));
        try {

            // From here the field order matches what parse reads, except that no channel name is
            // written.
            ro.Ą(3);
        
            if (timeBased && (recordDate != null)) {
                // The date is split into GMT fields to mirror parse. Adding 1 to the month undoes
                // Calendar's zero-based months.
                gmtCalendar.setTime(recordDate);
                ro.ā(gmtCalendar.get(Calendar.YEAR));
                ro.ā(gmtCalendar.get(Calendar.MONTH)+1);
                ro.ā(gmtCalendar.get(Calendar.DAY_OF_MONTH));
                ro.ā(gmtCalendar.get(Calendar.HOUR_OF_DAY));
                ro.ā(gmtCalendar.get(Calendar.MINUTE));
                ro.ā(0);
            } else {
                ro.ā(0);
                ro.ā(0);
                ro.ā(0);
                ro.ā(0);
                ro.ā(0);
                ro.ā(0);
            }
            ro.Ą(0);
            ro.Ą(length);
            ro.Ą(quality);
            ro.Ą(source);
            ro.Ą(channelIndex);
            ro.Ą((manual ? 1 : 0));
            // Guaranteed and recurring are written as -1 for true, while manual and firstRunOnly
            // use 1.
            ro.Ą((guaranteed ? -1 : 0));
            ro.Ą((recurring ? -1 : 0));
            ro.Ą(keepCount);
            ro.ą(daysOfWeek);
            ro.ą(afterPadding);
            ro.ą(beforePadding);
            ro.ą(0);
            ro.Ą(0);
            ro.Ą(category);
            ro.Ą(0);
            ro.Ą((firstRunOnly ? 1 : 0));
        } catch (IOException e) {
            return false;
        } finally {
            if (ro != null) {
                try {
                    ro.ā();
                } catch (Exception t) {
                }
            }
        }
        return true;
    }

    //
    //  This methods dumps the contents of the Request to the 
    //  STDOUT stream. This is really handy for debugging.
    //

    public void Č() {
        // Prints to standard output only and returns nothing.
        System.out.println("Dump of Request for Show ["+showName+"]");
        System.out.println("Record Date: "+recordDate);
        System.out.println("Days of Week: "+daysOfWeek);
        System.out.println("Timed Based Record: "+this.timeBased);
        System.out.println("Length (in mins): "+length);
        System.out.println("Quality: "+quality);
        System.out.println("Source: "+source);
        System.out.println("Channel Name/Index: "+channelName+"/"+channelIndex);
        System.out.println("Manual: "+manual);
        System.out.println("Recurring: "+recurring);
        System.out.println("Keep Count: "+keepCount);
        System.out.println("Guaranteed: "+guaranteed);
        System.out.println("Before/After Padding: "+beforePadding+"/"+afterPadding);
        System.out.println("Category: "+category);
        System.out.println("First Run Only: "+firstRunOnly);
    }
}
