/*
 * Presents one day's TV listing (P) as a grid: rows are channels, columns are time slots, and each
 * cell holds a show that may span several columns. Row and time accessors wrap raw values.
 * getTVShowsForRow turns a window of one row into a list of distinct shows, with their spans cut
 * to fit the window, and the lookups by channel reuse it.
 */
package velneto.WebServer.Value;

import velneto.TVGuide.I;
import velneto.TVGuide.J;
import velneto.TVGuide.P;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TVListingInfo extends DVABaseValue {
    
    // Formatting
    SimpleDateFormat dateFormat = new SimpleDateFormat("M/d/y");
    SimpleDateFormat timeFormat = new SimpleDateFormat("h:mm a");

    // Variables
    P rawListing = null;
    
    // Constructor
    public TVListingInfo(P listing) {
        this.rawListing = listing;
    }
    
    // Accessors (provide access from package)
    public P getRawTVListing() { return rawListing; }
    
    public TVListingDate getListingDate() { return new TVListingDate(rawListing.Ć()); }
    
    public int getShowCount() { return rawListing.ĉ(); }
    
    public int getRowCount() { return rawListing.ć(); }
    
    public int getColumnCount() { return rawListing.ā(); }
    
    public TVChannelInfo getTVChannelForRow(int row) { return new TVChannelInfo(rawListing.ā(row)); }
    
    public TVChannelInfo[] getTVChannelsByRow() {
        TVChannelInfo[] retVal = new TVChannelInfo[rawListing.ć()];
        for(int i = 0; i < retVal.length; i++) {
            retVal[i] = getTVChannelForRow(i);
        }
        return retVal;
    }
    
    
    public String getTimeForColumn(int col) {
        return timeFormat.format(rawListing.Ă(col));        
    }
    
    /**
     * startCol is a first index and endCol is a number of columns, not an end index. A value of -1
     * means starting at 0 and taking all columns, and the count is cut so the window stops at the
     * last column. With 10 columns, (4, 8) becomes 6 times, for columns 4 to 9.
     */
    public String[] getTimesForColumns(int startCol, int endCol) {
        Date[] columnTimes = rawListing.ă();
        
        // Default values
        if(startCol == -1)
            startCol = 0;
        if(endCol == -1)
            endCol = columnTimes.length;
        // Check/fix endCol
        if(startCol + endCol > columnTimes.length)
            endCol = columnTimes.length - startCol;
        
        String[] retVal = new String[endCol];
        int idx = 0;
        for(int i = startCol; i < startCol + endCol; i++) {
            retVal[idx++] = timeFormat.format(columnTimes[i]);
        }
        return retVal;
    }
    
    public String[] getTimesForColumns() {
        return this.getTimesForColumns(-1, -1);
    }
    
    /**
     * When show is null it is read from the grid cell, and when chi is null the channel is taken
     * from the show itself. The start column and span are always read from the listing for the
     * given cell.
     */
    private TVListingShowInfo buildShowInfo(TVChannelInfo chi, I show, int row, int col) {
        if(show == null)
            show = rawListing.ă(row, col);
        if(show == null)
            return null;
        else {
            
            // Get the channel info, if we can
            if(chi == null) { chi = new TVChannelInfo(show.Ļ()); }
            
            return new TVListingShowInfo(this, chi, show, row, 
                    getColumnStart(row, col), getColumnSpan(row, col)); 
        }
    }

    
    /**
     * As in getTimesForColumns, colEnd is a column count. Each distinct show in the window is
     * placed over the columns it covers, with its start and span clipped to the window, and a show
     * that overwrites a cell lowers the span of the listing already there. Runs of the same object
     * are then merged into one entry, while every empty cell stays as its own null entry.
     */
    public TVListingShowInfo[] getTVShowsForRow(int row, int colStart, int colEnd) {
        // Default Values
        if(colStart == -1)
            colStart = 0;
        if(colEnd == -1)
            colEnd = getColumnCount();
        
        // Fix/Check Column
        if(colStart + colEnd > getColumnCount())
            colEnd = getColumnCount() - colStart;

        // Setup a return variable
        TVListingShowInfo[] retVal = new TVListingShowInfo[colEnd];
        
        TVListingShowInfo lastListing = null;
        I lastShow = null;
        
        TVChannelInfo chi = this.getTVChannelForRow(row);
        
        for(int col = 0; col < colEnd; col++) {
            I show = rawListing.ă(row, col + colStart);
            if(show == null)
                continue;
            // Consecutive cells of one show return the same object, so each run is built only
            // once.
            if(show == lastShow) 
                continue;
            
            // Save the lastShow
            lastShow = show;
            
            TVListingShowInfo tvShow = buildShowInfo(chi, null, row, col + colStart);
            int allocatedSpan = tvShow.getListingSpan();
            // colIdx is the show's start relative to the window; a show that began before the
            // window gets a negative value here.
            int colIdx = tvShow.getListingColumn() - colStart;
            
            // Fix the Column and allocated span for the show
            if(colIdx < 0) {
                // A show starting two columns before the window with a span of 5 becomes colIdx 0
                // with a span of 3.
                allocatedSpan = allocatedSpan + colIdx;
                colIdx = 0;
            }
            // This will still work if the Column is 0
            if(colIdx + allocatedSpan > colEnd) {
                // In a 4-column window, a show at colIdx 2 with a span of 3 is cut to a span of 2,
                // so it fills only columns 2 and 3.
                allocatedSpan = colEnd - colIdx;
            }
            tvShow.setListingSpan(allocatedSpan);
            
            for(int i = 0; i < allocatedSpan; i++) {
                if(retVal[colIdx + i] != null) {
                    // Reduce the span of the listing
                    retVal[colIdx+i].setListingSpan(retVal[colIdx+i].getListingSpan() - 1);
                }
                retVal[colIdx + i] = tvShow;
            }
            
            // Save the tvShow for the next call
            lastListing = tvShow;
        }
        
        // Re-initialize
        lastListing = null;
        
        // Unique values
        int uniqueCount = 0;
        // Count the unique values
        for(int i = 0; i < colEnd; i++) {
            TVListingShowInfo thisTVShow = retVal[i];
            // Comparison is by identity, so a show spread over several cells counts once while
            // each null cell counts separately. The second loop uses the same test, so it fills
            // exactly uniqueCount entries: [A, A, null, null, B] gives [A, null, null, B].
            if(thisTVShow != lastListing || thisTVShow == null) {
                uniqueCount = uniqueCount + 1;
                lastListing = thisTVShow;
            }
        }
        TVListingShowInfo[] uniqueTVShows = new TVListingShowInfo[uniqueCount];
        int uniqueIdx = 0;
        lastListing = null;
        for(int i = 0; i < colEnd; i++) {
            TVListingShowInfo thisTVShow = retVal[i];
            if(thisTVShow != lastListing || thisTVShow == null) {
                uniqueTVShows[uniqueIdx++] = thisTVShow;
                lastListing = thisTVShow;
            }
        }
        
        return uniqueTVShows;
    }    
    public TVListingShowInfo[] getTVShowsForRow(int row) {
        return getTVShowsForRow(row, -1, -1);
    }
    
    
    public int getRowOfTVChannel(J channel) {
        for(int i = 0, icnt = this.getRowCount(); i < icnt; i++) {
            // Matches by object identity, not by channel ID; returns -1 when no row holds this
            // object.
            if(rawListing.ā(i) == channel)
                return i;
        }
        return -1;
    }
    /**
     * Returns null when the channel is not in this listing.
     */
    public TVListingShowInfo[] getTVShowsByChannel(TVChannelInfo chi, int colStart, int colEnd) {
        int row = this.getRowOfTVChannel(chi.getRawChannel());
        // check for error
        if(row == -1)
            return null;
        else {
            return getTVShowsForRow(row, colStart, colEnd);
        }
    }
    public TVListingShowInfo[] getTVShowsByChannel(TVChannelInfo chi) {
        return getTVShowsByChannel(chi, -1, -1);
    }    
    
    /**
     * Unlike getTVShowsForRow, the span here is the raw span, not clipped to any window.
     */
    public TVListingShowInfo getTVShowAt(int row, int col) {
        return buildShowInfo(getTVChannelForRow(row), null, row, col);
    }
    
    
    public int getColumnStart(int row, int col) { return rawListing.ā(row, col); }
    
    public int getColumnSpan(int row, int col) { return rawListing.Ă(row, col); }
    
    
    public String getURLIdentifier() {
        return null;
    }
    
    public String getSelectActionURL() {
        return "";
    }
    
}
