/*
 * Builds a folder menu for the menu bar and a matching tree popup: eight entries, each with two
 * anonymous listeners. The first listener acts on the shared state, the second on the J returned
 * by the popup of the clicked M. Both return early unless node ą and folder Ą are present. Rename
 * goes to eventSource, and the cache entry calls the folder's ĉ() directly. The other actions go
 * to Ɨ, some with the folder, some with its Ċ() and a destination from an E item. The Q callbacks
 * retitle the bar menu, and the popup is built on the first right click.
 */
package velneto.ReplayUI.D;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

public class PhotoFolderMenu extends a {

    /**
     * Top entry of the popup; it receives the text built in ā(Component, ...) before each popup
     * opens.
     */
    m folderHeader = null;

    /**
     * Takes the tree and photo table but no guide, unlike the show-related menus.
     */
    public PhotoFolderMenu(velneto.ReplayUI.C.H ML, velneto.ReplayUI.C.Y MP) {

        super(ML, MP);

        enabledE = true;

    }

    void buildMenu() {

        // Guards against building twice, since menu is only assigned here.
        if (menu != null) return;

        // ****************************************************************
        // create folder menu
        //*****************************************************************

        menu = ā(null, "Selected Folder", (char) 0);
        // menu and popup get the same entries in the same order, so every add and separator below is made
        // on both.
        popup = Ū();

        // The header and its separator go on the popup only, so popup entries sit one header below
        // their bar counterparts.
        folderHeader = new m("Folder");
        popup.add(folderHeader);

        popup.addSeparator();

        // Each entry takes two listeners: the first acts on the current selection state, the second on
        // the J reached from the popup's source item.
        ā(menu, popup, "Rename Folder ...", 'R', Ɛ,
                new ActionListener() {
                    public void actionPerformed(ActionEvent ae) {
                        // Bar listener: a missing state, node or folder makes the entry a no-op.
                        if ((state == null) ||
                                (state.ą == null) ||
                                (state.Ą == null)) return;

                        eventSource.ă(state.Ą);

                    }
                },

                new ActionListener() {
                    public void actionPerformed(ActionEvent ae) {
                        // Popup listener: ŀ() is null when the item's parent is not an S, so the
                        // entry then does nothing.
                        S prn = ((M) ae
                                .getSource()).ŀ();

                        if (prn == null) return;

                        J mi = prn.ā();

                        // The popup's stored J must have the same node and folder fields present
                        // as state does above.
                        if ((mi == null) || (mi.ą == null) ||
                                (mi.Ą == null)) return;

                        eventSource.ă(mi.Ą);

                    }
                });

        ā(menu, popup, "Delete Folder ...", 'D', Ɛ,
                new ActionListener() {
                    public void actionPerformed(ActionEvent ae) {
                        if ((state == null) ||
                                (state.ą == null) ||
                                (state.Ą == null)) return;

                        // Folder deletion passes the node's Ă() together with the folder; Import
                        // below passes the same pair plus null.
                        Ɨ.ā(state.ą.Ă(),
                                state.Ą);

                    }
                },

                new ActionListener() {
                    public void actionPerformed(ActionEvent ae) {
                        S prn = ((M) ae
                                .getSource()).ŀ();

                        if (prn == null) return;

                        J mi = prn.ā();

                        if ((mi == null) ||
                                (mi.ą == null) ||
                                (mi.Ą == null)) return;

                        Ɨ.ā(mi.ą.Ă(),
                                mi.Ą);

                    }
                });

        menu.addSeparator();
        popup.addSeparator();

        // These two entries take an extra label and a destination picker; the chosen velneto.A.D
        // is read from the event source.
        ā(menu, popup, "Copy Folder Photos", 'C', true,
                "Copy Photos To", Ɣ,
                new ActionListener() {
                    public void actionPerformed(ActionEvent ae) {
                        if ((state == null) ||
                                (state.ą == null) ||
                                (state.Ą == null)) return;

                        // The source must be an E, whose Ł() returns the folder it was made for;
                        // any other source would fail this cast.
                        velneto.A.D dst = ((E) ae.getSource())
                                .Ł();

                        // Copy passes the folder's Ċ() and the destination to Ɨ.Ă; Move below
                        // passes the same two to Ɨ.ā.
                        Ɨ.Ă(state.Ą.Ċ(), dst);

                    }
                },

                new ActionListener() {
                    public void actionPerformed(ActionEvent ae) {
                        S prn = ((M) ae
                                .getSource()).ŀ();

                        if (prn == null) return;

                        J mi = prn.ā();

                        if ((mi == null) ||
                                (mi.ą == null) ||
                                (mi.Ą == null)) return;

                        velneto.A.D dst = ((E) ae.getSource())
                                .Ł();

                        Ɨ.Ă(mi.Ą.Ċ(), dst);

                    }
                });

        ā(menu, popup, "Move Folder Photos", 'M', true,
                "Move Photos To", Ɣ,
                new ActionListener() {
                    public void actionPerformed(ActionEvent ae) {
                        if ((state == null) ||
                                (state.ą == null) ||
                                (state.Ą == null)) return;

                        velneto.A.D dst = ((E) ae.getSource())
                                .Ł();

                        Ɨ.ā(state.Ą.Ċ(), dst);

                    }
                },

                new ActionListener() {
                    public void actionPerformed(ActionEvent ae) {
                        S prn = ((M) ae
                                .getSource()).ŀ();

                        if (prn == null) return;

                        J mi = prn.ā();

                        if ((mi == null) ||
                                (mi.ą == null) ||
                                (mi.Ą == null)) return;

                        // As in the bar listener, the destination comes from the clicked E, while
                        // the source folder comes from the popup's J.
                        velneto.A.D dst = ((E) ae.getSource())
                                .Ł();

                        Ɨ.ā(mi.Ą.Ċ(), dst);

                    }
                });

        ā(menu, popup, "Delete Folder Photos", 'e', Ɣ,
                new ActionListener() {
                    public void actionPerformed(ActionEvent ae) {
                        if ((state == null) ||
                                (state.ą == null) ||
                                (state.Ą == null)) return;

                        // Deleting photos passes only Ċ(), with no destination.
                        Ɨ.ā(state.Ą.Ċ());

                    }
                },

                new ActionListener() {
                    public void actionPerformed(ActionEvent ae) {
                        S prn = ((M) ae
                                .getSource()).ŀ();

                        if (prn == null) return;

                        J mi = prn.ā();

                        if ((mi == null) ||
                                (mi.ą == null) ||
                                (mi.Ą == null)) return;

                        Ɨ.ā(mi.Ą.Ċ());

                    }
                });

        menu.addSeparator();
        popup.addSeparator();

        ā(menu, popup, "Import Photo(s) ...", 'I', Ɛ,
                new ActionListener() {
                    public void actionPerformed(ActionEvent ae) {
                        if ((state == null) ||
                                (state.ą == null) ||
                                (state.Ą == null)) return;

                        // Import hands Ɨ the node's Ă(), the folder and null.
                        Ɨ.ā(state.ą.Ă(),
                                state.Ą, null);

                    }
                },

                new ActionListener() {
                    public void actionPerformed(ActionEvent ae) {
                        S prn = ((M) ae
                                .getSource()).ŀ();

                        if (prn == null) return;

                        J mi = prn.ā();

                        if ((mi == null) ||
                                (mi.ą == null) ||
                                (mi.Ą == null)) return;

                        Ɨ.ā(mi.ą
                                        .Ă(), mi.Ą,

                                null);

                    }
                });

        ā(menu, popup, "Export Folder Photos ...", 'E', Ɣ,
                new ActionListener() {
                    public void actionPerformed(ActionEvent ae) {
                        if ((state == null) ||
                                (state.ą == null) ||
                                (state.Ą == null)) return;

                        // The cast is needed: a bare null would match both this File overload and
                        // the velneto.A.D overload that Move calls, and the compiler would reject
                        // the call as ambiguous.
                        Ɨ.ā(state.Ą.Ċ(), (File) null);
                    }
                },

                new ActionListener() {
                    public void actionPerformed(ActionEvent ae) {
                        S prn = ((M) ae
                                .getSource()).ŀ();

                        if (prn == null) return;

                        J mi = prn.ā();

                        if ((mi == null) ||
                                (mi.ą == null) ||
                                (mi.Ą == null)) return;

                        Ɨ.ā(mi.Ą
                                .Ċ(), (File) null);
                    }
                });

        menu.addSeparator();
        popup.addSeparator();

        ā(menu, popup, "Clear Folders Cached Photos", 'P', Ɛ,
                new ActionListener() {
                    public void actionPerformed(ActionEvent ae) {
                        if ((state == null) ||
                                (state.ą == null) ||
                                (state.Ą == null)) return;

                        // Calls ĉ() on the folder itself rather than going through Ɨ.
                        state.Ą.ĉ();

                    }
                },

                new ActionListener() {
                    public void actionPerformed(ActionEvent ae) {
                        S prn = ((M) ae
                                .getSource()).ŀ();

                        if (prn == null) return;

                        J mi = prn.ā();

                        if ((mi == null) ||
                                (mi.ą == null) ||
                                (mi.Ą == null)) return;

                        // The popup variant calls ĉ() on the folder stored on the popup, which may
                        // differ from the bar selection.
                        mi.Ą.ĉ();

                    }
                });

    }

    /****************** POPUP MENU METHODS ********************/

    void updateLabel(velneto.ReplayUI.C.Q qq) {

        // Nothing to retitle until buildMenu has run.
        if (menu == null) return;

        velneto.A.D fff = qq.ă();

        // A null folder from qq.ă() restores the default title; otherwise a folder whose ć() is
        // "Trip" gives the title "Folder Trip".
        if (fff == null) menu.
                setText("Selected Folder");
        else
            menu.setText("Folder " + fff.ć());

    }

    /**
     * Both Q callbacks retitle before handing qq to the superclass.
     */
    public void ą(velneto.ReplayUI.C.Q qq) {
        updateLabel(qq);
        super.ą(qq);
    }

    public void Ă(velneto.ReplayUI.C.Q qq) {
        updateLabel(qq);
        super.Ă(qq);
    }

    public void ā(Component invoker, int x, int y, J src) {
        // Only a selection with a node and a folder opens this popup; O sends such selections here
        // before it checks for managers or channels.
        if (src == null ||
                src.ą == null ||
                src.Ą == null) return;

        // The popup is built lazily, together with the bar menu, on the first right click.
        if (popup == null) buildMenu();

        String hdr = src.ą.Ą().ə();

        // For example, if src.ą.Ą().ə() returns "Den" and the folder's ć() is "Trip", the header
        // reads "Den->Photos->Trip".
        hdr += "->Photos->" + src.Ą.ć();
        folderHeader.ā(hdr);

        super.ā(invoker, x, y, src);
    }

}
