/*
 * Adds grid placement to a TV show: the listing it came from, plus its row, start column and
 * column span, which TVListingInfo trims as it lays out a row window.
 */
package velneto.WebServer.Value;

import velneto.TVGuide.I;

public class TVListingShowInfo extends TVShowInfo {
    
    // variables
    TVListingInfo listing = null;
    int listingRow = 0;
    int listingColumn = 0;
    int listingSpan = 0;
    
    // Constructor
    TVListingShowInfo(TVListingInfo listing, TVChannelInfo chi, I show, int row, int column, int span) {
        super(chi, show);
        this.listing = listing;
        this.listingRow = row;
        this.listingColumn = column;
        this.listingSpan = span;
    }
    
    public TVListingInfo getListing() { return listing; }
    
    public int getListingRow() { return listingRow; }
    
    public int getListingColumn() { return listingColumn; }
    
    /**
     * Any stored span below 1, for example after TVListingInfo has reduced it, reads as 1, so a
     * placed show always reports at least one column.
     */
    public int getListingSpan() { return (listingSpan < 1) ? 1 : listingSpan; }

    // package level access
    void setListingColumn(int col) { this.listingColumn = col; }
    void setListingSpan(int span) { this.listingSpan = span; }
    
}
