/*
 * Builds a Swing menu of mount and dismount items for entries drawn from two sources, F.Ć() and
 * velneto.ReplayGuide.E.ĉ(). One shared instance is bound to a menu through ā(JMenu). Each ā()
 * call discards the old items and rebuilds them, and a click runs Č() or Ĉ() on the clicked entry
 * and then relabels its item.
 */
package velneto.ReplayUI;

import velneto.O.E;
import velneto.O.F;
import velneto.O.G;
import velneto.ReplayGuide.H;
import velneto.ReplayUI.Util.UIUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

public class M implements ActionListener
{
    private static M instance = null;

    /**
     * Creates the instance on first call and returns that same object afterwards.
     */
    public static M Ă()
    {
        if (instance == null)
            instance = new M();

        return instance;
    }


    // No one can construct this but me!
    private M()
    {
    }


    static class MountItem extends JMenuItem
    {
        E entry = null;
        String kind = null;

        MountItem(E entry)
        {
            this.entry = entry;

            // Compares by identity: only entries whose ď() is the ReplayGuide source get "Local
            // Guide".
            this.kind = entry.ď() == velneto.ReplayGuide.E.ĉ() ? "Local Guide"
                : "Import";

            refreshText();
        }

        void refreshText()
        {
            setText(toString());
        }

        public String toString()
        {
            // The label reflects Đ() at call time, so refreshText must follow any change to that
            // state.
            if (entry.Đ())
                return "Dismount " + this.kind + " " + entry.Ą()
                    .getPath();
            else
                return "Mount " + this.kind + " " + entry.Ą()
                    .getPath();
        }
    }

    JMenu menu = null;

    void ā(JMenu menu)
    {
        this.menu = menu;

        // A null menu is stored but not rebuilt, and ā() needs a non-null menu.
        if (this.menu != null)
            ā();
    }


    private void addMountItems(JMenu m, G pm)
    {
        E entry = null;
        JMenuItem item = null;

        int count = pm.Ć();

        for (int i=0; i < count; i++)
        {
            entry = pm.ă(i);

            if (entry.č())
            {
                item = new MountItem(entry);
                m.add(item);
                item.setFont(m.getFont());
                item.addActionListener(this);
            }
        }
    }


    public void ā()
    {
        int count = menu.getItemCount();
        MountItem item = null;

        for (int i=0; i < count; i++)
        {
            // The cast relies on every item having come from addMountItems. Old items are detached
            // before removeAll.
            item = (MountItem)menu.getItem(i);
            item.entry = null;
            item.kind = null;
            item.removeActionListener(this);
        }

        menu.removeAll();

        addMountItems(menu,F.Ć());
        addMountItems(menu,velneto.ReplayGuide.E.ĉ());
        // With no qualifying entries in either source, the menu is disabled rather than shown
        // empty.
        menu.setEnabled(menu.getItemCount() != 0);
    }


    public void actionPerformed(ActionEvent evt)
    {
        MountItem item = (MountItem)evt.getSource();
        E entry = item.entry;

        if (entry.Đ())
        {
            H.ƃ().Ƃ();

            // On failure an error dialog appears and the item keeps its old label.
            if (!entry.Č())
            {
                UIUtils.showError(dvaMainFrame.getRootFrame(), "Unable to dismount this path - please check the Messages tab for errors", "Unable to dismount path");
                return;
            }

            item.refreshText();
        }
        else
        {
            if (!entry.Ĉ())
            {
                UIUtils.showError(dvaMainFrame.getRootFrame(), "Unable to mount this path - please check the Messages tab for errors", "Unable to mount path");
                return;
            }

            item.refreshText();
        }
    }
}
