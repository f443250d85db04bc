/*
 * Shows a DVR's photos in a table, with a header line naming the DVR and the folder shown, and
 * reports selections to C listeners. The H constructor hands the model and this panel to the given
 * H and registers for row selection. The tree callbacks ą and Ă carry a photo root and folder:
 * they move this panel's registration to the selected entry's Ă() object and refresh or clear the
 * header. The other tree callbacks do nothing. Each selection change is snapshotted into a __ and
 * delivered through the dispatcher as a SelectionAction, and popup triggers build a D.J context
 * for popupHandler.
 */
package velneto.ReplayUI.C;

import velneto.ReplayUI.PhotoActions;
import velneto.velneTo;

import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/*
 * A JPanel that displays the photos of a DVR in a table.
 */

public class Y
        extends JPanel
        implements J, velneto.A.C, ListSelectionListener,
            velneto.M.D {

    /**
     * Holds C listeners: Ă adds, ā removes and ă delivers an action. SelectionAction casts each
     * receiver to C, so only C objects belong here.
     */
    velneto.D.A           dispatcher;
    L               model;
    K    columns;
    /**
     * The entry whose Ă() object this panel is registered with; the tree callbacks and clearHeader
     * change it together with that registration.
     */
    a                    selectedEntry;

    // selected folders
    velneto.A.B          photoRoot;
    /**
     * Null means every folder under photoRoot is shown.
     */
    velneto.A.D         photoFolder;

    velneto.M.E        properties = null;
    velneto.ReplayUI.D.O          popupHandler;
    PhotoActions                     handler;

    private javax.swing.JLabel headerLabel;

    private javax.swing.JScrollPane scrollPane;
    private javax.swing.JTable table;

    public Y() {

        dispatcher = new velneto.D.A();

        model = new L();
        columns = new K();

        selectedEntry = null;

        photoRoot = null;
        photoFolder = null;
        properties = null;
        popupHandler = null;
        handler = null;

        initComponents();

        // match the viewport background to the panel

        scrollPane.getViewport().setBackground(this.getBackground());

        // attach the model to the table

        model.ā(this.table);
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

    }

    public Y(H handler) {
        this();
        handler.Ă(this.model);
        handler.Ă(this);
        // Only this constructor adds the selection listener, so a panel made with the no-arg
        // constructor dispatches no selection events.
        table.getSelectionModel().addListSelectionListener(this);
    }

    public void Ă(C l) {
        dispatcher.Ă(l);
    }

    public void removeListener(C listener) {
       dispatcher.ā(listener);
    }

    public void setPopupHandler(velneto.ReplayUI.D.O h) {
        popupHandler = h;
    }

    public velneto.ReplayUI.D.O getPopupHandler() {
        return( popupHandler );
    }

    public JTable š() {
        return( table );
    }

    public L getModel() {
        return( model );
    }

    public void setHandler(PhotoActions h) {
        this.handler = h;
    }

    public void setProperties(velneto.M.E props) {
        // Applies the saved "TABLE_LAYOUT" to the table, then registers with velneTo's ċ() so that
        // ā(velneto.M.B) can write the layout back.
        properties = props;

        ((velneto.ReplayUI.Util.O)table).ā(props.Ć("TABLE_LAYOUT") );
        ((velneto.ReplayUI.Util.O)table).Ă();
        
        velneTo.getVelneTo().ċ().ā(this);
    }

    public void ā(velneto.M.B evt) {
        ((velneto.ReplayUI.Util.O)table).ā();
    }
    
    // headerLabel

    void clearHeader() {
        // Besides blanking the header, this unregisters from the entry's Ă() object and forgets
        // the entry. The next selection of that same entry therefore registers again.
        headerLabel.setText("");
        headerLabel.setIcon(null);
        if (selectedEntry != null && selectedEntry.Ă() != null) {
            selectedEntry.Ă().ā(this);
        }
        selectedEntry = null;
    }

    /**
     * Expects selectedEntry to be set. With no folder the text reads "DVR <name>, All photos in
     * All folders displayed"; otherwise it names the folder from ć(). The icon comes from the
     * DVR's ɨ().Ă().
     */
    void updateHeader() {
        StringBuffer sb;

        sb = new StringBuffer(32);                  // efficiency hint
        sb.append("DVR ");
        sb.append(selectedEntry.Ą().ə());
        if (photoFolder == null) {
            sb.append(", All photos in All folders displayed");
        }
        else {
            sb.append(", All photos in folder "); sb.append(photoFolder.ć());
            sb.append(" displayed");
        }
        headerLabel.setIcon(selectedEntry.Ą().ɨ().Ă());
        headerLabel.setText(sb.toString());

    }

    //
    //   Selection methods
    //

    public a Ũ() {
        return( selectedEntry );
    }

    public int ŧ() {
        return( table.getSelectedRowCount() );
    }

    /**
     * Returns null, not an empty array, when nothing is selected. Selected view rows go straight
     * to model.ď.
     */
    public velneto.A.E[] ť() {
        velneto.A.E[] result;

        int count;

        count = table.getSelectedRowCount();
        if (count == 0) {
            return( null );
        }

        int i;
        int[] ndx;

        ndx = table.getSelectedRows();
        result = new velneto.A.E[count];
        for (i = 0; i < count; i ++) {
            result[i] = model.ď(ndx[i]);
        }

        return( result );
    }

    public velneto.A.E getSelectedItem() {
        velneto.A.E result;

        int count;

        count = table.getSelectedRowCount();
        if (count == 0) {
            return( null );
        }

        int row;

        // getSelectedRow gives the lowest selected index, so with several rows selected this is
        // the topmost one.
        row = table.getSelectedRow();
        if (row == -1) {
            return( null );
        }

        result = model.ď(row);

        return( result );
    }

    public int getItemCount() {
        return( model.ō() );
    }

    public velneto.A.E[] getAllItems() {
        return( model.ŏ() );
    }

    /**
     *  Used for popup menu
     */

    velneto.A.E[] getItemsAt(int x, int y) {
        // With rows 2 and 5 selected, a click on row 5 returns both items. A click on row 7
        // replaces the selection with row 7 and returns just that item. A click below the rows
        // returns the current selection, which may be null.
        velneto.A.E[] selected;
        int i, row;
        velneto.A.E pt, result[];
        Point p;

        selected = ť();

        p = new Point(x, y);

        row = table.rowAtPoint(p);
        if (row == -1) {
            return( selected );
        }

        pt = model.ď(row);
        if (pt == null) {
            return( selected );
        }

        // decide if already selected

        if ((selected != null) && (selected.length > 0)) {
            for (i = 0; i < selected.length; i++) {
                // Items are matched by identity.
                if (selected[i] == pt) {
                    return( selected );         // return ALL selected
                }
            }
        }

        // Changing the selection fires valueChanged, so listeners hear of the new selection before
        // the menu opens.
        table.clearSelection();

        table.addRowSelectionInterval(row, row);

        result = new velneto.A.E[1];
        result[0] = pt; 

        return( result );
    }

    //
    // Tree selection notifications
    //
    
    public void ā(Q e) {
    }
    
    /**
     * Left empty: this panel reacts only to the ą and Ă tree callbacks.
     */
    public void ă(Q e) {
    }
        
    public void Ą(Q e) {
    }
    
    public void ą(Q e) {
        boolean change = true;
        
        // Returns early when the root and folder are the same objects as before, even if the
        // event's entry differs.
        if ((e.ā() == photoRoot) && (e.ă() == photoFolder)) {
            change = false;
        }
        
        if (change == false) {
            return;
        }
        // Moves the registration from the old entry's Ă() object to the new one's; either entry,
        // or its Ă(), may be null.
        if (selectedEntry != e.ą()) {
            if (selectedEntry != null) {
                if (selectedEntry.Ă() != null) {
                    selectedEntry.Ă().ā(this);
                }
            }
            
            selectedEntry = e.ą();
      
            if (selectedEntry != null) {
                if (selectedEntry.Ă() != null) {
                    selectedEntry.Ă().Ă(this);
                }
            }
        }
        photoRoot = e.ā();
        photoFolder = e.ă();
      
        // Without an entry or a photo root, the header is cleared, and clearHeader also drops the
        // registration made just above.
        if (selectedEntry == null || photoRoot == null) {
            clearHeader();
        }
        else {
            updateHeader();
        }
    }
    
    public void Ă(Q e) {
        boolean change = true;
        
        if ((e.ā() == photoRoot) && (e.ă() == photoFolder)) {
            change = false;
        }
      
        if (change == false) {
            return;
        }
        
        if (selectedEntry != e.ą()) {
            if (selectedEntry != null) {
                if (selectedEntry.Ă() != null) {
                    selectedEntry.Ă().ā(this);
                }
            }
            selectedEntry = e.ą();
            if (selectedEntry != null) {
                if (selectedEntry.Ă() != null) {
                    selectedEntry.Ă().Ă(this);
                }
            }
        }
      
        photoRoot = e.ā();
        // Selecting the root shows every folder, so the folder is reset to null.
        photoFolder = null;         // all photos
      
        if (selectedEntry == null || photoRoot == null) {
            clearHeader();
        }
        else {
            updateHeader();
        }
        
    }
    
    public void ā(velneto.A.F evt) {
        // Only code 2 refreshes the header; other codes are ignored.
        switch (evt.Č()) {
            case 2:
                updateHeader();
                break;
        }
    }
    
    // ListSelectionListener method
    
    public void valueChanged(ListSelectionEvent e) {

        // There is no adjusting check, so a drag delivers a snapshot on each intermediate change.
        // Each snapshot holds the entry, folder and selected items at that moment.
        __ state = new __();

        state.entry = this.selectedEntry;
        state.photoFolder = photoFolder;
        state.items = this.ť();

        dispatcher.ă(new SelectionAction(state));
    }

    /**
     * This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */

    private void initComponents() {//GEN-BEGIN:initComponents
        java.awt.GridBagConstraints gridBagConstraints;

        scrollPane = new javax.swing.JScrollPane();
        table = new velneto.ReplayUI.Util.O();
        headerLabel = new javax.swing.JLabel();

        // The header sits in row 0 and stretches horizontally; the scroll pane in row 1 takes all
        // extra space in both directions.
        setLayout(new java.awt.GridBagLayout());

        setBackground(new java.awt.Color(71, 71, 71));
        setMinimumSize(new java.awt.Dimension(400, 200));
        setPreferredSize(new java.awt.Dimension(500, 400));
        scrollPane.setBackground(new java.awt.Color(71, 71, 71));
        scrollPane.setBorder(null);
        scrollPane.setMinimumSize(new java.awt.Dimension(400, 200));
        scrollPane.setPreferredSize(new java.awt.Dimension(400, 300));
        table.setFont(new java.awt.Font("SansSerif", 0, 12));
        table.setModel(model);
        table.setColumnModel(columns);
        table.setPreferredScrollableViewportSize(new java.awt.Dimension(450, 50));
        table.setShowHorizontalLines(false);
        // Both press and release are passed on because, depending on the platform, the popup
        // trigger comes with one or the other.
        table.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mousePressed(MouseEvent evt) {
                handlePopup(evt);
            }
            public void mouseReleased(MouseEvent evt) {
                handlePopup(evt);
            }
        });
        
        scrollPane.setViewportView(table);
        
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(4, 6, 6, 6);
        add(scrollPane, gridBagConstraints);
        
        headerLabel.setBackground(new java.awt.Color(71, 71, 71));
        headerLabel.setFont(new java.awt.Font("SansSerif", 1, 12));
        headerLabel.setForeground(new java.awt.Color(255, 255, 255));
        headerLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        // Placeholder text, replaced by updateHeader or cleared by clearHeader.
        headerLabel.setText("Media Room, All Folders, All Photos");
        headerLabel.setOpaque(true);
        
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(4, 6, 0, 6);
        add(headerLabel, gridBagConstraints);
        
    }//GEN-END:initComponents

    /**
     *  popup handler methods
     */
  
    private void handlePopup(MouseEvent e) {
      
        if (e.isPopupTrigger() == false) {
            return;
        }
      
        if (e.getSource() instanceof JTable == false) {
            return;
        }
        
         velneto.ReplayUI.D.J context;
        
        // create the context
      
        context = new velneto.ReplayUI.D.J();
        context.ą = selectedEntry;
      
        velneto.A.E[] items;
        
        items = getItemsAt(e.getX(), e.getY());
      
        if (items != null) {
            // The context's Ą comes from the first item. With no items, both Ą and Ć are null.
            context.Ą = items[0].Ą();
        }
        else {
            context.Ą = null;
        }
      
        context.Ć = items;
      
        // call handler
        e.consume();
      
        // popupHandler must be set through setPopupHandler before a popup trigger reaches this
        // point.
        popupHandler.Ą(table, e.getX(), e.getY(), context);
    }

    /**
     * Carries one selection snapshot to each C receiver; ā() drops the snapshot reference.
     */
    class SelectionAction
            implements velneto.D.H {

        __ state = null;

        SelectionAction(__ s) {
         	state = s;
        }

        public void ā(Object receiver) {
            ((C)receiver).ā(state);
        }

       public void ā() {
          state = null;
       }
    }
}
