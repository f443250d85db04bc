/*
 * Builds the TV listings panel as one lazily created shared instance: a grid table whose rows are
 * channels and whose columns come from the listing's time index, a channel table fixed as its row
 * header, a date combo box, navigation buttons and an info box for the chosen show. Listings are
 * obtained per date from guide.Ģ() and put in place by installListing, which also fills the date
 * list and sets the date combo and button states. currentListing, selectedShow and dateModel are
 * the state most methods check first. Grid selection flows through valueChanged to
 * setSelectedShow, which updates the info box and the Find All and Schedule buttons. A
 * ListingsUpdater started by ǃ and the ā(velneto.TVGuide.O) callback drive the Update button, and
 * event code 20 reloads the dates and reinstalls a listing.
 */
package velneto.ReplayUI.H;

import velneto.ReplayUI.Util.UIUtils;
import velneto.ReplayUI.dvaMainFrame;
import velneto.TVGuide.G;
import velneto.TVGuide.I;
import velneto.TVGuide.N;
import velneto.TVGuide.P;
import velneto.velneTo;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.ListSelectionModel;
import javax.swing.border.BevelBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Panel showing the TV guide listings grid
 */
public class X extends JPanel implements ListSelectionListener, velneto.TVGuide.F, velneto.ReplayUI.K, velneto.N.A
{
    /**
     * The one panel returned by ƿ; stays null until the first call.
     */
    private static X instance = null;
    /**
     * Builds the panel on the first call and returns the same object afterwards, so every caller
     * shares its current listing, selection and date list.
     */
    public static X ƿ()
    {
        if (instance != null) {
            return instance;
        }
        instance = new X();
        return instance;
    }

    /**
     * Wraps a Date for the date combo box. Its text is formatted once with dateFormat ("EEE, MMM
     * d, yyyy"), and two dates count as the same when G.Ă returns zero for them.
     */
    class DateItem
    {
        Date date = null;
        String text = "";
        DateItem(Date d)
        {
            date = d;
            // dateFormat is an outer-instance field, and field initialisers run before the
            // constructor body of X, so it is ready before any item is built.
            text = dateFormat.format(d);
        }

        public String toString()
        {
            return (text);
        }

        public Date getDate()
        {
            return (date);
        }

        public boolean sameDate(DateItem other)
        {
            // An item holding a null date matches nothing, so both sameDate forms return false for
            // it.
            if (date == null) {
                return (false);
            }
            return (G.Ă(other.getDate(), date) == 0);
        }

        public boolean sameDate(Date d)
        {
            if (date == null) {
                return (false);
            }
            return (G.Ă(d, date) == 0);
        }
    } // end DateItem

    /**
     * Work done on the updater thread: it calls N.Ĝ().đ(), logs and swallows any Exception
     * (printing the stack trace only when velneTo.Ė() is true), then clears updater and resets the
     * button.
     */
    class ListingsUpdater implements Runnable
    {
        public void run()
        {
            velneto.Logger.A.ć("Beginning download and update of TV Listings");
            try {
                velneto.TVGuide.N.Ĝ().đ();
            } catch (Exception ex) {
                velneto.Logger.A.Ą("Error while updating TV Listings -- " + ex.getMessage());
                if (velneTo.Ė()) {
                    ex.printStackTrace();
                }
            }
            velneto.Logger.A.ć("TV Listings update complete");
            // Clearing updater lets onUpdateListings start another run. It is cleared before the
            // button reset is queued.
            updater = null;
            // The button is reset inside a Runnable handed to velneTo.ā rather than changed
            // directly from the updater thread.
            velneTo.ā(new Runnable() {
                public void run()
                {
                    updateButton.setText("Update Listings ...");
                    updateButton.setEnabled(true);
                }
            });
        }
    }

    /**
     * Created on the first row-header hit in Ċ and reused after that.
     */
    E listingPopup = null;
    /**
     * The listing shown in the grid. It is null until installListing succeeds, and most actions
     * return early while it is null.
     */
    P currentListing = null;
    N guide = N.Ĝ();
    /**
     * Grid model. Its Ă() value is the column model given to gridTable, and scrollToColumn reads
     * column widths from it.
     */
    d gridModel = new d();
    /**
     * Model for the channel row header. It receives the same listing as gridModel in
     * installListing.
     */
    S channelModel = new S();

    /**
     * The show chosen in the grid. setSelectedShow changes it so that the info box and the buttons
     * stay in step.
     */
    I selectedShow = null;
    /**
     * Non-null while an update run is in progress. onUpdateListings refuses to start a second run
     * while it is set.
     */
    ListingsUpdater updater = null;
    /**
     * Details dialog, built on first use by showShowDialog and reused for later shows.
     */
    i showDialog = null;
    
    JTable rowHeaderTable = new JTable(channelModel);
    SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, MMM d, yyyy");
    /**
     * Shorter format used only for the "Updating ..." button text during an update.
     */
    SimpleDateFormat shortDateFormat = new SimpleDateFormat("EEE, MMM d");
    /**
     * Also installed as infoBox in initComponents, so ā calls on it update the box shown in the
     * options area.
     */
    e infoPanel = new e();

    DateItem[] dateItems = null;
    /**
     * Date list behind dateCombo. addDateSorted keeps it ordered and without duplicates.
     */
    DefaultComboBoxModel dateModel = new DefaultComboBoxModel();

    /**
     * Bypass dialog built on first use by ǀ.
     */
    velneto.ReplayUI.Util.J bypassDialog = null;

    /**
     * Intercell spacings. Compact mode uses 1x1 on both tables; otherwise the grid uses none and
     * the row header keeps one pixel horizontally.
     */
    Dimension noSpacing = new Dimension(0, 0);
    Dimension compactSpacing = new Dimension(1, 1);
    Dimension horizontalSpacing = new Dimension(1, 0);
    boolean compactListing = true; // Does the user want a compact listing

    /**
     * Set once by ensureDateList. The update-finished path calls loadDateList directly instead.
     */
    boolean datesLoaded = false;
    /**
     * Cleared again when an update finishes, so the next Ĕ jumps to the current time again.
     */
    boolean initialJumpDone = false; // Has initial jump been done

    /**
     * Order matters here: widgets are created first, then the grid and the row header are wired to
     * the models, then the listing mode is applied, then today's listing is installed.
     */
    private X()
    {
        initComponents();
        gridTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // The grid takes its columns from gridModel rather than building its own, because
        // autoCreateColumnsFromModel is turned off in initComponents.
        gridTable.setColumnModel(gridModel.Ă());
        // Listening on the row selection model here and on the column model's selection model
        // below makes valueChanged fire when either the row or the column of the chosen cell
        // changes.
        gridTable.getSelectionModel().addListSelectionListener(this);
        gridTable.setRowSelectionAllowed(false);
        gridTable.setColumnSelectionAllowed(false);
        gridTable.setCellSelectionEnabled(true);
        gridModel.Ă().getSelectionModel().addListSelectionListener(this);

        rowHeaderTable.setGridColor(gridTable.getGridColor());
        // The row header shares the grid's column approach but is display-only: no selection, no
        // auto resize and no header resizing.
        rowHeaderTable.setAutoCreateColumnsFromModel(false);
        rowHeaderTable.setColumnModel(channelModel.ā());
        rowHeaderTable.setRowSelectionAllowed(false);
        rowHeaderTable.setColumnSelectionAllowed(false);
        rowHeaderTable.setCellSelectionEnabled(false);
        rowHeaderTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        rowHeaderTable.getTableHeader().setResizingAllowed(false);
        // Mouse events on the row header go to a listener instance X$2 that is given this panel.
        rowHeaderTable.addMouseListener(new X$2(this));

        // Placing the channel table in the scroll pane's row header keeps it scrolling vertically
        // with the grid while it stays fixed horizontally. Its table header fills the upper-left
        // corner.
        JViewport viewport = new JViewport();
        viewport.setView(rowHeaderTable);
        viewport.setPreferredSize(rowHeaderTable.getPreferredSize());
        gridScrollPane.setRowHeader(viewport);
        gridScrollPane.setCorner(JScrollPane.UPPER_LEFT_CORNER,
                                 rowHeaderTable.getTableHeader());

        // compactListing starts true, matching the checkbox. Ē acts only when the
        // value differs, so a true preference changes nothing here.
        Ē(guide.ė());
        // Row heights are applied even when Ē returned early, so both tables start at gridModel's
        // height.
        updateRowHeights();
        // Starting with no show clears the info box and disables Find All and Schedule.
        setSelectedShow((I)null);
        guide.Ģ().Ă(this);
        // Installs today's listing. installListing loads the date list first, so the combo is
        // filled before the panel is ever selected.
        installListingsForDate(new Date());
        velneto.N.C.Ă().Ă(this);

    } // end dctor

    /**
     * Mouse hit in the row header
     */
    public void Ċ(MouseEvent event)
    {
        // The popup is built on the first hit. A click below the last row gives row -1 and is
        // ignored, and so is a row with no channel.
        if (listingPopup == null) {
            listingPopup = new E(this);
        }
        Point point = event.getPoint();
        int row = rowHeaderTable.rowAtPoint(point);
        if (row == -1) {
            return;
        }
        velneto.TVGuide.J chan = channelModel.ā(row);
        if (chan == null) {
            return;
        }
        listingPopup.ā(chan);
    }
    
    /**
     * Update the row heights of both tables and the horizontal
     * scrollbar increments
     */
    public void updateRowHeights()
    {
        // Both tables get the same height so channel rows line up with grid rows. The horizontal
        // scrollbar's unit and block steps both use gridModel.Ă().ā().
        int rowBlock = gridModel.Ă().ā();
        int height = gridModel.Ă().ă();
        gridTable.setRowHeight(height);
        rowHeaderTable.setRowHeight(height);
        gridScrollPane.getHorizontalScrollBar().setUnitIncrement(rowBlock);
        gridScrollPane.getHorizontalScrollBar().setBlockIncrement(rowBlock);
    }
   
    /**
     * Method to set compact listing
     */
    public void Ē(boolean compact)
    {
        // Returns when nothing changes, so passing the current value causes no relayout and no
        // structure event.
        if (compact == compactListing) {
            return;
        }
        compactListing = compact;
        // Keeps the checkbox in step when the mode is set in code. setSelected does not fire
        // ActionListeners, so this does not loop back into onCompactToggled.
        compactCheck.setSelected(compactListing);
        gridModel.Ă().Ă().ā(compactListing);
        gridTable.setShowGrid(compactListing);
        updateRowHeights();
        
        // Compact mode draws full grid lines with one-pixel gaps in both tables. Otherwise the
        // grid has no gaps and the row header shows only vertical lines.
        if (compactListing) {
            gridTable.setIntercellSpacing(compactSpacing);
            rowHeaderTable.setIntercellSpacing(compactSpacing);
            rowHeaderTable.setShowGrid(true);
        } else {
            gridTable.setIntercellSpacing(noSpacing);
            rowHeaderTable.setIntercellSpacing(horizontalSpacing);
            rowHeaderTable.setShowVerticalLines(true);
            rowHeaderTable.setShowHorizontalLines(false);
        }
        velneto.Logger.A.ă("TVGUIDE_EXPLORER:: Explorer showing compact listing? " + compactListing);
        // Tells the grid's listeners that the structure changed, so it lays out again with the new
        // heights and spacing.
        gridModel.fireTableStructureChanged();
    }


    /**
     * Method to determine if compact listing
     */
    public boolean ƾ()
    {
        return(compactListing);
    }

    /**
     * Set the handler used by the properties button
     */
    public void Ă(velneto.ReplayUI.G.K handler)
    {
        propertiesHandler = handler;
    }

    /**
     * Handler invoked by the properties button
     */
    velneto.ReplayUI.G.K propertiesHandler = null;


    /**
     * Method to return a bypass dialog as necessary
     */
    public velneto.ReplayUI.Util.J ǀ()
    {
        // Built once with the root frame and the value from N.Ĝ().Ċ().Ć("BYPASSABLES"), then
        // reused for every later question.
        if (bypassDialog == null) {
            bypassDialog = new velneto.ReplayUI.Util.J(dvaMainFrame.getRootFrame(),
                                   N.Ĝ().Ċ().Ć("BYPASSABLES"));
        }
        return(bypassDialog);
    }

    /**
     * Method to start the update thread
     */
    public void ǃ()
    {
        // The button is disabled and updater is set before the work is handed off, so neither the
        // button nor onUpdateListings can start a second run. The work goes to
        // velneTo.getVelneTo().ā with the name "TV Listings Updater".
        updateButton.setEnabled(false);
        updateButton.setText("Updating ...");
        updater = new ListingsUpdater();
        velneTo.getVelneTo().ā(updater, "TV Listings Updater");
    }

    /**
     * Function from the interface, but not used
     */
    public void ĕ(int idx) {}

    /**
     * Called when this panel is selected
     */
    public void Ĕ(int idx)
    {
        // The date list is loaded on the first selection. The jump below happens at most once
        // until initialJumpDone is cleared.
        velneto.Logger.A.ă("TVGUIDE:: Panel selected");
        ensureDateList();
        
        // Handle initial jump
        if (initialJumpDone) {
            return;
        }
        // With no listing installed it returns without setting initialJumpDone, so the next
        // selection tries again.
        if (currentListing == null) {
            return;
        }
        // If the shown listing is for another day (G.Ă not zero), today's listing is installed
        // before Ă(date) scrolls to the current time.
        Date date = new Date();
        if (G.Ă(currentListing.Ć(), date) != 0) {
            velneto.Logger.A.ă("TVGUIDE:: Installing date " + date);
            installListingsForDate(date);
        }
        velneto.Logger.A.ă("TVGUIDE:: Jumping to time " + date);
        Ă(date);
        initialJumpDone = true;
    }

    public void Ė(int idx) {}

    /**
     * Load the date list from the archive
     */
    void loadDateList()
    {
        velneto.Logger.A.ă("TVGUIDE_EXPLORER:: Installing TV Guide date list");
        // A null archive result leaves the list unchanged. Otherwise each date goes through
        // addDate, and because addDateSorted drops duplicates, a reload only adds new dates and
        // never removes old ones.
        Date[] dates = guide.Ģ().ć();
        if (dates == null) {
            return;
        }
        for (int i = 0; i < dates.length; i++) {
            addDate(dates[i]);
        }
    } // end loadDateList

    /**
     * Method to ensure that the dates are loaded
     */
    void ensureDateList()
    {
        // datesLoaded is set only after loadDateList returns, so a date list that is loaded once
        // is not loaded again.
        if (datesLoaded) {
            return;
        }
        loadDateList();
        datesLoaded = true;
    }

    /**
     * Method to set the show we're on
     */
    void setSelectedShow(I show)
    {
        // Choosing the same non-null show again does nothing, but null always passes, so the panel
        // can be cleared any number of times. refreshSelection nulls selectedShow first to get
        // past this check.
        if ((show != null) && (show == selectedShow)) {
            return;
        }
        if (show == null) {
            infoPanel.ā(null);
            selectedShow = show;            
            findAllButton.setEnabled(false);
            scheduleButton.setEnabled(false); 
            return;
       }

        //
        // Install show
        //
        selectedShow = show;
        infoPanel.ā(selectedShow);
        findAllButton.setEnabled(true);
        // Find All is always available for a show, but Schedule follows velneto.L.D.ɢ().
        scheduleButton.setEnabled(velneto.L.D.ɢ());
    }

    /**
     * Add a date to the model at the proper position
     */
    void addDateSorted(DefaultComboBoxModel model, DateItem di)
    {
        // Linear insertion. The new item goes before the first existing item whose G.Ă result
        // against it is positive: with results -1, -1, 1 it is inserted at index 2. A zero result
        // drops it as a duplicate, and if every result is negative it is appended.
        int sz = model.getSize();
        for (int i = 0; i < sz; i++) {
            DateItem curDate = (DateItem)model.getElementAt(i);
            int compare = G.Ă(curDate.getDate(), di.getDate());
            if (compare < 0) {
                continue;
            }
            if (compare == 0) {
                return;
            }
            model.insertElementAt(di, i);
            return;
        }
        // Only the append path logs. Inserts in the middle and dropped duplicates return above
        // without a log line.
        velneto.Logger.A.ă("TVEXPLORER:: Adding date " + di.date +
                             " to TVGuide Explorer Date List");
        model.addElement(di);
    }

    void addDate(Date date)
    {
        DateItem di = new DateItem(date);
        addDateSorted(dateModel, di);
    }

    void removeDate(Date d)
    {
        // Removes only the first item whose sameDate is true and stops there.
        int sz = dateModel.getSize();
        for (int i = 0; i < sz; i++) {
            DateItem di = (DateItem)dateModel.getElementAt(i);
            if (di.sameDate(d)) {
                dateModel.removeElementAt(i);
                return;
            }
        }
    }

    /**
     * Method to install a listing for a particular date
     */
    void installListing(P listing)
    {
        // Passing the current listing returns at once. Otherwise currentListing is cleared first,
        // so on the disable path the panel holds no listing and every action guarded by a
        // currentListing null check stops.
        if (listing == currentListing) {
            return;
        }
        currentListing = null;
        if (!datesLoaded) {
            ensureDateList();
        }
        // A null listing, or an empty date list, disables the date combo and all three navigation
        // buttons and leaves the grid models as they were.
        if ((listing == null) || (dateCombo.getItemCount() == 0)) {
            dateCombo.setEnabled(false);
            prevDateButton.setEnabled(false);
            jumpNowButton.setEnabled(false);
            nextDateButton.setEnabled(false);
            return;
        }
        velneto.Logger.A.ă("TVGUIDE::INSTALL_LISTING: Installing listings for date " +
                             listing.Ć());
        DateItem item = null;
        int sz = dateModel.getSize();
        java.util.Date listDate = listing.Ć();
        // Linear search for the combo item whose date gives zero from G.Ă. If none matches, the
        // combo keeps its previous selection.
        for (int i = 0; i < sz; i++) {
            int result = G.Ă(((DateItem)dateModel.getElementAt(i)).getDate(),
                                  listDate);
            if (result == 0) {
                item = (DateItem)dateModel.getElementAt(i);
                break;
            }
        }
        if (item != null) {
            // This fires the combo's ActionListener, but onDateSelected returns because
            // currentListing is still null at this point, so no second install starts.
            dateCombo.setSelectedItem(item);
        }
        gridModel.ā(listing);
        channelModel.ā(listing);
        currentListing = listing;
        // Shows the counts from listing.ć() and listing.ĉ(), for example "48 channels, 1200
        // shows".
        infoLabel.setText("" + listing.ć() + " channels, " +
                          listing.ĉ() + " shows");
        dateCombo.setEnabled(true);
        // Prev and Next follow the combo position: with 5 dates, index 0 disables Prev and index 4
        // disables Next.
        prevDateButton.setEnabled(dateCombo.getSelectedIndex() > 0);
        jumpNowButton.setEnabled(true);
        nextDateButton.setEnabled(dateCombo.getSelectedIndex() < dateCombo.getItemCount() - 1);
    }

    /**
     * Method to actually install listings
     */
    void installListingsForDate(Date date)
    {
        velneto.Logger.A.ă("TVGUIDE:: Installing TV Listings for date " + date);
        // Returns when the shown listing already matches the date (G.Ă zero). Otherwise the result
        // of guide.Ģ().Ă(date) goes to installListing, which handles null by disabling the date
        // controls.
        if (currentListing != null) {
            if (G.Ă(currentListing.Ć(), date) == 0) {
                return;
            }
        }
        velneto.Logger.A.ă("TVGUIDE:: Current listings do not match the date, installing new listings");
        installListing(guide.Ģ().Ă(date));
    }

    /**
     * Method to refresh the selected recording
     */
    void refreshSelection()
    {
        // Does nothing while no listing is shown. Otherwise it calls gridModel.ă(), then nulls
        // selectedShow so that setSelectedShow does not skip the same show and rebuilds the info
        // box and button states.
        if (currentListing == null) {
            return;
        }
        gridModel.ă();
        if (selectedShow != null) {
            I tmp = selectedShow;
            selectedShow = null;
            setSelectedShow(tmp);
        }
    }

    /**
     * Method to scroll to a particular column by summing the widths
     * of the columns before it
     */
    private void scrollToColumn(int col)
    {
        // Sums the widths of columns 0 to col-1: widths 100, 60, 60 with col 2 give 160. A
        // negative col leaves 0. The scrollbar's model clamps the value to its range.
        int xPos = 0;
        b widths = gridModel.Ă();
        for (int i = 0; i < col; i++) {
            xPos += widths.getColumn(i).getWidth();
        }
        velneto.Logger.A.ă("TVEXPLORER:: ScrollToColumn X value is " + xPos);
        JScrollBar scroll = gridScrollPane.getHorizontalScrollBar();
        scroll.setValue(xPos);
    }

    /**
     * Clamps the cell position and looks up the cell rectangle
     */
    private void scrollToCell(int row, int col)
    {
        int xPos = 0;
        // Negative indices are raised to 0, so Ą's row and column minus one never go below the
        // first cell.
        if (row < 0) {
            row = 0;
        }
        if (col < 0) {
            col = 0;
        }
        gridTable.getCellRect(row, col, true);
    }

    /**
     * Find a particular show programmatically in the guide
     */
    public boolean Ą(velneto.TVGuide.I show)
    {
        // Returns false without a listing. If the show starts on another day, the combo date that
        // matches is installed; a day not in the combo gives false and leaves the grid unchanged.
        if (currentListing == null) {
            return(false);
        }
        Date showStart = show.Ł();
        if (G.Ă(showStart, currentListing.Ć()) != 0) {
            boolean gotDate = false;
            int sz = dateCombo.getItemCount();
            for (int i = 0; i < sz; i++) {
                DateItem item = (DateItem)dateCombo.getItemAt(i);
                if (item.sameDate(showStart)) {
                    installListingsForDate(item.getDate());
                    gotDate = true;
                    break;
                }
            }
            if (!gotDate) {
                return(false);
            }
        }
        // The column comes from the listing's time index for the start time. The row is the
        // channel's position, found by identity (==) rather than equals, so show.Ļ() must return
        // the same channel object the listing holds, or the method returns false.
        int dateIdx = currentListing.ą().ā(showStart);
        int chanIdx = -1;
        velneto.TVGuide.J chan = show.Ļ();
        int sz = currentListing.ć();
        for (int i = 0; i < sz; i++) {
            if (currentListing.ā(i) == chan) {
                chanIdx = i;
                break;
            }
        }
        if (chanIdx == -1) {
            return(false);
        }
        scrollToCell(chanIdx - 1, dateIdx - 1);
        gridTable.clearSelection();
        // With both flags false, changeSelection selects just this cell (scrolling it into view
        // when the table autoscrolls) and so triggers valueChanged. Setting initialJumpDone keeps
        // a later Ĕ from moving away from the show.
        gridTable.changeSelection(chanIdx, dateIdx, false, false);
        setSelectedShow(show);
        initialJumpDone = true;
        return(true);
    }
    

    /**
     * Called to scroll the guide to the column for the given time
     */
    public void Ă(Date date)
    {
        // Does nothing without a listing. Otherwise it looks up G.ā(currentListing.Ć(), date) in
        // currentListing.ą() and subtracts one, so an index of 10 scrolls to column 9. An index of
        // 0 gives -1, which scrollToColumn turns into position 0.
        if (currentListing == null) {
            return;
        }
        velneto.Logger.A.ă("TVEXPLORER:: Jumping to *NOW*");
        Date dateOnly = G.ā(currentListing.Ć(), date);
        int offset = currentListing.ą().ā(dateOnly) - 1;
        velneto.Logger.A.ă("TVEXPLORER:: Jump to column " + offset);
        scrollToColumn(offset);
        initialJumpDone = true;
    }    

    /**
     * Callback from the  guide during update
     */
    public void ā(velneto.TVGuide.O event)
    {
        // Codes 1 and 2 only relabel the Update button. Code 20 reloads the date list, reinstalls
        // a listing and resets the button. Other codes are ignored.
        switch (event.ă()) {
        case 1: { // update started
            velneto.Logger.A.ă("TVEXPLORER:: Updates to channel guide are now underway");
            updateButton.setEnabled(false);
            updateButton.setText("Updating...");
            break;
        }
        case 2: { // updating a date
            velneto.Logger.A.ă("TVEXPLORER:: Updating channel guide for " +
                                 event.ā());
            updateButton.setText("Updating " + shortDateFormat.format(event.ā()));
            break;
        }
        case 20: { // update finished
            velneto.Logger.A.ă("TVEXPLORER:: Updates to TV Guide now complete");
            // The combo selection is read before the reload, so the date the user was viewing is
            // kept. loadDateList only adds dates, so that item stays in the model.
            DateItem selected = (DateItem)dateCombo.getSelectedItem();
            loadDateList();
            int sz = dateCombo.getItemCount();
            initialJumpDone = false;
            // With nothing selected, the default is the item for which G.Ă against the current
            // time returns zero, otherwise the last item of the sorted model. An empty model
            // leaves no selection and nothing is installed.
            if (selected == null) {
                velneto.Logger.A.ă("TVEXPLORER:: Selecting a default date After TVGuide Update");
                Date now = new Date();
                for (int i = 0; i < sz; i++) {
                    DateItem item = (DateItem)dateModel.getElementAt(i);
                    int compare = G.Ă(now, item.getDate());
                    if (compare == 0) {
                        selected = item;
                        break;
                    }
                }
                if ((selected == null) && (sz != 0)) {
                    selected = (DateItem)dateModel.getElementAt(sz - 1);
                }
                velneto.Logger.A.ă("TVEXPLORER:: Chose selected/default date of " +
                                   selected);
            }
            if (selected != null) {
                // currentListing is cleared so installListingsForDate does not return early when
                // the date matches, and the listing for it is obtained again from guide.Ģ().
                currentListing = null;
                velneto.Logger.A.ă("TVEXPLORER:: Installing selected/default date");
                installListingsForDate(selected.getDate());
            }
            updateButton.setText("Update Listings ...");
            updateButton.setEnabled(true);
            break;
        }
        }
    }

    /**
     * Attempt to find all showings of this show
     */
    void Ă(velneto.TVGuide.I show)
    {
        // Does nothing for null. It asks the root frame's ſ().Ď with show.Ě(), and only when that
        // returns true does it call frame.đ(2). The cast expects the root frame to be a
        // dvaMainFrame.
        if (show == null) {
            return;
        }
        dvaMainFrame frame = (dvaMainFrame)dvaMainFrame.getRootFrame();
        if (!frame.ſ().Ď(show.Ě())) {
            return;
        }
        frame.đ(2);        
    }

    /**
     * Method to schedule the show for recording
     */
    void openShowDetails(I show)
    {
        // Used by both the Schedule button and the Schedule menu item. It passes the show to
        // velneto.ReplayUI.I.C.Ą().ā.
        if (show == null) {
            return;
        }
        velneto.ReplayUI.I.C.Ą().ā(show);
    }

    /**
     * Method to show the show dialog
     */
    void showShowDialog(I show)
    {
        if (show == null) {
            return;
        }
        // The dialog is built with the root frame on first use and reused for later shows.
        if (showDialog == null) {
            showDialog= new i(dvaMainFrame.getRootFrame());
        }
        if (show != null) {
            showDialog.ā(show);
        }
    }
    
    /**
     * Method from list selection interface
     */
    public void valueChanged(ListSelectionEvent e)
    {
        // Runs for row and column selection changes, and for changes still in progress. Anything
        // other than exactly one selected cell clears the show: while a drag covers two columns
        // the count is 2 and the info box empties. Otherwise the show at (row, col) comes from the
        // listing.
        int col = gridTable.getSelectedColumn();
        int row = gridTable.getSelectedRow();
        if ((currentListing == null) || (col == -1) || (row == -1) ||
            (gridTable.getSelectedColumnCount() != 1) || (gridTable.getSelectedRowCount() != 1)) {
            setSelectedShow((I)null);
            return;
        }
        I show = currentListing.ă(row, col);
        setSelectedShow(show);
    }

    /**
     * Called when scheduler changes
     */
    public void ā(velneto.N.B event)
    {
        // Reacts to scheduler events by rebuilding the selection state through refreshSelection,
        // which does nothing while no listing is shown.
        refreshSelection();
    }

    /**
     * Creates and lays out every widget: a popup menu with Find All, Schedule and Details items; a
     * content area with the options box (info box, date combo, navigation buttons, compact
     * checkbox, Find All and Schedule buttons) above the grid scroll pane; and below it a row with
     * the Update and Properties buttons. Each ActionListener forwards to an on... handler in this
     * class.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        popupMenu = new JPopupMenu();
        findAllMenuItem = new JMenuItem();
        scheduleMenuItem = new JMenuItem();
        menuSeparator = new JSeparator();
        detailsMenuItem = new JMenuItem();
        controlsPanel = new JPanel();
        updateButton = new JButton();
        propertiesButton = new JButton();
        contentPanel = new JPanel();
        optionsPanel = new JPanel();
        // infoBox is the same object as infoPanel, not a new panel.
        infoBox = infoPanel;
        datePanel = new JPanel();
        dateLabel = new JLabel();
        dateCombo = new JComboBox();
        infoLabel = new JLabel();
        jumpPanel = new JPanel();
        jumpNowButton = new JButton();
        prevDateButton = new JButton();
        nextDateButton = new JButton();
        compactCheck = new JCheckBox();
        scheduleButtonsPanel = new JPanel();
        findAllButton = new JButton();
        scheduleButton = new JButton();
        gridScrollPane = new JScrollPane();
        gridTable = new K(gridModel);
        
        popupMenu.setFont(new Font("SansSerif", 0, 12));
        findAllMenuItem.setFont(new Font("SansSerif", 0, 12));
        findAllMenuItem.setMnemonic('A');
        findAllMenuItem.setText("Find All Shows ...");
        findAllMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onFindAllMenu(evt);
            }
        });

        popupMenu.add(findAllMenuItem);

        scheduleMenuItem.setFont(new Font("SansSerif", 0, 12));
        scheduleMenuItem.setMnemonic('S');
        scheduleMenuItem.setText("Schedule This show to Record ...");
        scheduleMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onScheduleMenu(evt);
            }
        });

        popupMenu.add(scheduleMenuItem);

        popupMenu.add(menuSeparator);

        detailsMenuItem.setFont(new Font("SansSerif", 0, 12));
        detailsMenuItem.setMnemonic('D');
        detailsMenuItem.setText("Show Recording Details ...");
        detailsMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onDetailsClicked(evt);
            }
        });

        popupMenu.add(detailsMenuItem);

        setLayout(new GridBagLayout());

        setBackground(new Color(235, 221, 193));
        controlsPanel.setLayout(new GridBagLayout());

        controlsPanel.setOpaque(false);
        updateButton.setFont(new Font("SansSerif", 0, 12));
        updateButton.setText("Update Listings ...");
        updateButton.setOpaque(false);
        updateButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onUpdateListings(evt);
            }
        });

        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.insets = new Insets(2, 6, 4, 0);
        controlsPanel.add(updateButton, gridBagConstraints1);

        propertiesButton.setFont(new Font("SansSerif", 0, 12));
        propertiesButton.setText("Properties ...");
        propertiesButton.setOpaque(false);
        propertiesButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onProperties(evt);
            }
        });

        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 1;
        gridBagConstraints2.gridy = 0;
        gridBagConstraints2.anchor = GridBagConstraints.EAST;
        gridBagConstraints2.weightx = 1.0;
        gridBagConstraints2.insets = new Insets(2, 0, 4, 6);
        controlsPanel.add(propertiesButton, gridBagConstraints2);

        GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.gridx = 0;
        gridBagConstraints3.gridy = 1;
        gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints3.weightx = 1.0;
        gridBagConstraints3.insets = new Insets(4, 4, 4, 4);
        add(controlsPanel, gridBagConstraints3);

        contentPanel.setLayout(new GridBagLayout());

        contentPanel.setBackground(new Color(235, 221, 193));
        optionsPanel.setLayout(new GridBagLayout());

        optionsPanel.setBorder(new TitledBorder(null, "TV Schedule Listing Options", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("SansSerif", 1, 12)));
        optionsPanel.setOpaque(false);
        infoBox.setBorder(new BevelBorder(BevelBorder.LOWERED));
        infoBox.setMinimumSize(new Dimension(300, 84));
        infoBox.setPreferredSize(new Dimension(300, 84));
        GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
        gridBagConstraints4.gridx = 1;
        gridBagConstraints4.gridy = 0;
        gridBagConstraints4.fill = GridBagConstraints.BOTH;
        gridBagConstraints4.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints4.weightx = 1.0;
        gridBagConstraints4.weighty = 1.0;
        gridBagConstraints4.insets = new Insets(0, 12, 4, 0);
        optionsPanel.add(infoBox, gridBagConstraints4);

        datePanel.setLayout(new GridBagLayout());

        datePanel.setOpaque(false);
        dateLabel.setFont(new Font("SansSerif", 0, 12));
        dateLabel.setText("Listing Date");
        GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
        gridBagConstraints5.gridx = 0;
        gridBagConstraints5.gridy = 0;
        gridBagConstraints5.anchor = GridBagConstraints.EAST;
        gridBagConstraints5.insets = new Insets(0, 6, 0, 0);
        datePanel.add(dateLabel, gridBagConstraints5);

        dateCombo.setBackground(new Color(235, 221, 193));
        dateCombo.setFont(new Font("SansSerif", 0, 12));
        dateCombo.setModel(dateModel);
        dateCombo.setMinimumSize(new Dimension(170, 26));
        dateCombo.setPreferredSize(new Dimension(250, 26));
        // The combo and the Jump, Prev and Next buttons start disabled until installListing
        // enables them for a real listing.
        dateCombo.setEnabled(false);
        dateCombo.setOpaque(false);
        dateCombo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onDateSelected(evt);
            }
        });

        GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
        gridBagConstraints6.gridx = 1;
        gridBagConstraints6.gridy = 0;
        gridBagConstraints6.anchor = GridBagConstraints.WEST;
        gridBagConstraints6.insets = new Insets(0, 4, 0, 0);
        datePanel.add(dateCombo, gridBagConstraints6);

        infoLabel.setFont(new Font("SansSerif", 0, 12));
        infoLabel.setText(" ");
        GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
        gridBagConstraints7.gridx = 1;
        gridBagConstraints7.gridy = 1;
        gridBagConstraints7.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints7.weighty = 1.0;
        gridBagConstraints7.insets = new Insets(2, 4, 4, 0);
        datePanel.add(infoLabel, gridBagConstraints7);

        jumpPanel.setLayout(new GridBagLayout());

        jumpPanel.setOpaque(false);
        jumpNowButton.setFont(new Font("SansSerif", 0, 12));
        jumpNowButton.setText("Jump To Now");
        jumpNowButton.setEnabled(false);
        jumpNowButton.setOpaque(false);
        jumpNowButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onJumpNow(evt);
            }
        });

        GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
        gridBagConstraints8.gridx = 1;
        gridBagConstraints8.gridy = 0;
        gridBagConstraints8.fill = GridBagConstraints.VERTICAL;
        gridBagConstraints8.insets = new Insets(0, 2, 0, 0);
        jumpPanel.add(jumpNowButton, gridBagConstraints8);

        prevDateButton.setIcon(new ImageIcon(getClass().getResource("/velneto/icons/remote/navLeft.gif")));
        prevDateButton.setMargin(new Insets(2, 2, 2, 2));
        prevDateButton.setEnabled(false);
        prevDateButton.setOpaque(false);
        prevDateButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onPrevDate(evt);
            }
        });

        GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
        gridBagConstraints9.gridx = 0;
        gridBagConstraints9.gridy = 0;
        jumpPanel.add(prevDateButton, gridBagConstraints9);

        nextDateButton.setIcon(new ImageIcon(getClass().getResource("/velneto/icons/remote/navRight.gif")));
        nextDateButton.setMargin(new Insets(2, 2, 2, 2));
        nextDateButton.setEnabled(false);
        nextDateButton.setOpaque(false);
        nextDateButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onNextDate(evt);
            }
        });

        GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
        gridBagConstraints10.gridx = 2;
        gridBagConstraints10.gridy = 0;
        gridBagConstraints10.insets = new Insets(0, 2, 0, 0);
        jumpPanel.add(nextDateButton, gridBagConstraints10);

        compactCheck.setFont(new Font("SansSerif", 0, 10));
        // Starts checked to match compactListing's initial true value, because Ē only acts when
        // the two differ.
        compactCheck.setSelected(true);
        compactCheck.setText("Compact Listing?");
        compactCheck.setOpaque(false);
        compactCheck.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onCompactToggled(evt);
            }
        });

        GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
        gridBagConstraints11.gridx = 3;
        gridBagConstraints11.gridy = 0;
        gridBagConstraints11.anchor = GridBagConstraints.EAST;
        gridBagConstraints11.weightx = 1.0;
        gridBagConstraints11.insets = new Insets(0, 8, 0, 0);
        jumpPanel.add(compactCheck, gridBagConstraints11);

        GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
        gridBagConstraints12.gridx = 0;
        gridBagConstraints12.gridy = 2;
        gridBagConstraints12.gridwidth = 2;
        gridBagConstraints12.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints12.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints12.weighty = 1.0;
        datePanel.add(jumpPanel, gridBagConstraints12);

        GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
        gridBagConstraints13.gridx = 0;
        gridBagConstraints13.gridy = 0;
        gridBagConstraints13.fill = GridBagConstraints.VERTICAL;
        gridBagConstraints13.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints13.weighty = 1.0;
        gridBagConstraints13.insets = new Insets(0, 6, 4, 0);
        optionsPanel.add(datePanel, gridBagConstraints13);

        scheduleButtonsPanel.setLayout(new GridBagLayout());

        scheduleButtonsPanel.setOpaque(false);
        findAllButton.setFont(new Font("SansSerif", 0, 10));
        findAllButton.setText("Find All");
        findAllButton.setMargin(new Insets(2, 2, 2, 2));
        findAllButton.setEnabled(false);
        findAllButton.setOpaque(false);
        findAllButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onFindAll(evt);
            }
        });

        GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
        gridBagConstraints14.gridx = 0;
        gridBagConstraints14.gridy = 0;
        gridBagConstraints14.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints14.anchor = GridBagConstraints.NORTHWEST;
        scheduleButtonsPanel.add(findAllButton, gridBagConstraints14);

        scheduleButton.setFont(new Font("SansSerif", 0, 10));
        scheduleButton.setText("Schedule");
        scheduleButton.setMargin(new Insets(2, 2, 2, 2));
        scheduleButton.setEnabled(false);
        scheduleButton.setOpaque(false);
        scheduleButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onSchedule(evt);
            }
        });

        GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
        gridBagConstraints15.gridx = 0;
        gridBagConstraints15.gridy = 1;
        gridBagConstraints15.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints15.weighty = 1.0;
        gridBagConstraints15.insets = new Insets(2, 0, 0, 0);
        scheduleButtonsPanel.add(scheduleButton, gridBagConstraints15);

        GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
        gridBagConstraints16.gridx = 2;
        gridBagConstraints16.gridy = 0;
        gridBagConstraints16.fill = GridBagConstraints.VERTICAL;
        gridBagConstraints16.insets = new Insets(0, 2, 4, 6);
        optionsPanel.add(scheduleButtonsPanel, gridBagConstraints16);

        GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
        gridBagConstraints17.gridx = 0;
        gridBagConstraints17.gridy = 0;
        gridBagConstraints17.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints17.anchor = GridBagConstraints.WEST;
        gridBagConstraints17.weightx = 1.0;
        gridBagConstraints17.insets = new Insets(2, 2, 2, 2);
        contentPanel.add(optionsPanel, gridBagConstraints17);

        gridScrollPane.setBackground(new Color(186, 166, 122));
        gridScrollPane.setOpaque(false);
        gridTable.setBackground(new Color(186, 166, 122));
        gridTable.setFont(new Font("SansSerif", 1, 10));
        // Columns are not rebuilt from the model, since the constructor installs gridModel's
        // column model. Mode 0 is AUTO_RESIZE_OFF, so columns keep their widths and the pane
        // scrolls horizontally.
        gridTable.setAutoCreateColumnsFromModel(false);
        gridTable.setAutoResizeMode(0);
        gridTable.setGridColor(new Color(0, 0, 0));
        // Initial height only. The constructor's updateRowHeights replaces it with gridModel's
        // value.
        gridTable.setRowHeight(24);
        gridTable.setSelectionBackground(new Color(117, 105, 77));
        gridTable.setSelectionForeground(new Color(255, 255, 204));
        // Grid mouse events go to a listener instance X$15 that is given this panel.
        gridTable.addMouseListener(new X$15(this));

        gridScrollPane.setViewportView(gridTable);

        GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
        gridBagConstraints18.gridx = 0;
        gridBagConstraints18.gridy = 1;
        gridBagConstraints18.fill = GridBagConstraints.BOTH;
        gridBagConstraints18.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints18.weightx = 1.0;
        gridBagConstraints18.weighty = 1.0;
        gridBagConstraints18.insets = new Insets(2, 2, 2, 2);
        contentPanel.add(gridScrollPane, gridBagConstraints18);

        GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
        gridBagConstraints19.gridx = 0;
        gridBagConstraints19.gridy = 0;
        gridBagConstraints19.fill = GridBagConstraints.BOTH;
        gridBagConstraints19.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints19.weightx = 1.0;
        gridBagConstraints19.weighty = 1.0;
        gridBagConstraints19.insets = new Insets(4, 4, 0, 4);
        // contentPanel takes row 0 of this panel and controlsPanel row 1, so the Update and
        // Properties buttons sit below the grid.
        add(contentPanel, gridBagConstraints19);

    }//GEN-END:initComponents

    private void onCompactToggled(ActionEvent evt) {//GEN-FIRST:event_onCompactToggled
        // The checkbox value is stored in the guide first and then read back through guide.ė(), so
        // the panel shows the stored preference rather than the raw checkbox state.
        guide.ĉ(compactCheck.isSelected());
        Ē(guide.ė());
    }//GEN-LAST:event_onCompactToggled

    private void onDetailsClicked(ActionEvent evt) {//GEN-FIRST:event_onDetailsClicked
        showShowDialog(selectedShow);
    }//GEN-LAST:event_onDetailsClicked

    private void onNextDate(ActionEvent evt) {//GEN-FIRST:event_onNextDate
        int idx = dateCombo.getSelectedIndex();
        // Returns with no selection (-1) or at the last index: with 5 dates at index 4 nothing
        // happens. A next item that matches the shown listing's date is also skipped.
        if ((idx == -1) || (idx >= dateCombo.getItemCount() - 1)) {
            return;
        }
        DateItem next = (DateItem)dateCombo.getItemAt(idx + 1);
        if ((next == null) || (next.sameDate(currentListing.Ć()))) {
            return;
        }
        installListingsForDate(next.getDate());
    }//GEN-LAST:event_onNextDate

    private void onPrevDate(ActionEvent evt) {//GEN-FIRST:event_onPrevDate
        int idx = dateCombo.getSelectedIndex();
        // Index 0 or -1 has no earlier date, so nothing happens.
        if (idx < 1) {
            return;
        }
        DateItem prev = (DateItem)dateCombo.getItemAt(idx - 1);
        if ((prev == null) || (prev.sameDate(currentListing.Ć()))) {
            return;
        }
        installListingsForDate(prev.getDate());
    }//GEN-LAST:event_onPrevDate

    private void onScheduleMenu(ActionEvent evt) {//GEN-FIRST:event_onScheduleMenu
        openShowDetails(selectedShow);
    }//GEN-LAST:event_onScheduleMenu

    private void onFindAllMenu(ActionEvent evt) {//GEN-FIRST:event_onFindAllMenu
        Ă(selectedShow);
    }//GEN-LAST:event_onFindAllMenu

    private void onSchedule(ActionEvent evt) {//GEN-FIRST:event_onSchedule
        openShowDetails(selectedShow);
    }//GEN-LAST:event_onSchedule

    private void onFindAll(ActionEvent evt) {//GEN-FIRST:event_onFindAll
        Ă(selectedShow);
    }//GEN-LAST:event_onFindAll

    /**
     * Show a popup menu as required
     */
    final void showPopup(MouseEvent evt)
    {
        // Only popup-trigger events on a JTable are handled, and only while a listing is shown.
        // Points outside any cell are ignored.
        if (!evt.isPopupTrigger()) {
            return;
        }
        if (currentListing == null) {
            return;
        }
        if (!(evt.getSource() instanceof JTable)) {
            return;
        }
        Point point = evt.getPoint();
        int row = gridTable.rowAtPoint(point);
        int col = gridTable.columnAtPoint(point);
        if ((row == -1) || (col == -1)) {
            return;
        }
        // The clicked cell becomes the chosen show directly, without changing the table selection.
        I show = currentListing.ă(row, col);
        setSelectedShow(show);
        
        // Schedule is offered only when velneto.L.D.ɢ() is true and the show's start time from
        // show.Ł() is now or later. A show that started a minute ago cannot be scheduled from this
        // menu.
        scheduleMenuItem.setEnabled(velneto.L.D.ɢ() &&
                                    (System.currentTimeMillis() <= show.Ł().getTime()));
        // Details is enabled when selectedShow.ľ() is true or Ŀ() is nonzero.
        detailsMenuItem.setEnabled(selectedShow.ľ() ||
                                   (selectedShow.Ŀ() != 0));        
        // The event is consumed before the menu opens at the click point in grid coordinates.
        evt.consume();
        popupMenu.show(gridTable, point.x, point.y);
    }

    private void onJumpNow(ActionEvent evt) {//GEN-FIRST:event_onJumpNow
        // Unlike the one-time jump in Ĕ, this runs on every click. It installs today's listing
        // first if another date is shown, then scrolls to the current time.
        if (currentListing == null) {
            return;
        }
        Date now = new Date();
        if (G.Ă(currentListing.Ć(), now) != 0) {
            installListingsForDate(now);
        }
        Ă(now);
    }//GEN-LAST:event_onJumpNow

    private void onProperties(ActionEvent evt) {//GEN-FIRST:event_onProperties
        propertiesHandler.ĉ();
    }

    private void onUpdateListings(ActionEvent evt) {//GEN-FIRST:event_onUpdateListings
        // updater stays non-null from ǃ() until the end of ListingsUpdater.run.
        if (updater != null) {
            UIUtils.showError(this, "Listings Updates are currently being performed by VelneTo",
                            "Listings already being updated");
            return;
        }
        // The bypass dialog's ā gets a title, the message and the key "UPDATE_LISTINGS". A false
        // result cancels without starting the update.
        if (!ǀ().ā("Update TV Show Listings",
                                "You are about to update the TV Shows listings from the internet.\n" +
                                "This can be a very time consuming process and requires you have\n" +
                                "access to the internet and a moderately fast connection.  VelneTo\n" +
                                "may not be as responsive during this process.  The update will\n" +
                                "happen behind the scenes and cannot be cancelled once started.\n\n" +
                                "Are you ready to continue?",
                               "UPDATE_LISTINGS")) {
            return;
        }
        ǃ();
    }//GEN-LAST:event_onUpdateListings

    private void onDateSelected(ActionEvent evt) {//GEN-FIRST:event_onDateSelected
        // Also runs when installListing sets the combo selection. The null check stops that call,
        // and the same-date check stops a choice that matches the shown listing.
        if (currentListing == null) {
            return;
        }
        DateItem item = (DateItem)dateCombo.getSelectedItem();
        if (item == null) {
            return;
        }
        if (item.sameDate(currentListing.Ć())) {
            return;
        }
        installListingsForDate(item.getDate());
    }//GEN-LAST:event_onDateSelected
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JPanel controlsPanel;
    private JCheckBox compactCheck;
    private JPanel jumpPanel;
    private JPanel datePanel;
    private JButton findAllButton;
    private JMenuItem findAllMenuItem;
    private JLabel dateLabel;
    private JSeparator menuSeparator;
    private JButton jumpNowButton;
    private JComboBox dateCombo;
    private JPanel infoBox;
    private JLabel infoLabel;
    private JPanel contentPanel;
    private JScrollPane gridScrollPane;
    /**
     * Declared as JTable, but initComponents creates it as a K built around gridModel.
     */
    private JTable gridTable;
    private JButton nextDateButton;
    private JButton prevDateButton;
    private JButton propertiesButton;
    private JMenuItem detailsMenuItem;
    private JButton scheduleButton;
    private JMenuItem scheduleMenuItem;
    private JPanel optionsPanel;
    private JPanel scheduleButtonsPanel;
    private JPopupMenu popupMenu;
    private JButton updateButton;
    // End of variables declaration//GEN-END:variables
    
} // end class X
