package velneto.ReplayUI;

import velneto.velneTo;

import java.awt.BorderLayout;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.text.Document;

/**
 * The Messages tab: the event log. It receives every log message but debug
 * ones (unless in debug mode) and marks its tab with the new, warning or
 * error icon until the tab is looked at.
 */
public class MessagesPanel extends JPanel implements velneto.Logger.C, K {
   /** Index of the Messages tab, counted as if the TV tabs are shown. */
   static final int TAB_INDEX = 7;

   private JTextArea text = new JTextArea();
   /**
    * This is the text area's own Document, so text inserted through it appears in the panel.
    */
   public Document Ϭ = text.getDocument();
   private SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd HH:mm:ss ");
   private boolean selected = false;
   /**
    * Lower numbers are more severe (ERROR is tested with <=). The icon changes only for a message
    * more severe than the one already marked. LEVEL_8 is the reset value.
    */
   private int shownLevel = velneto.Logger.C.LEVEL_8;

   public MessagesPanel() {
      super(new BorderLayout());
      text.setEditable(false);
      add(new JScrollPane(text), BorderLayout.CENTER);
      velneto.Logger.A.ā(this);
   }

   public void log(final int prio, String msg) {
      if (prio >= velneto.Logger.C.DEBUG && !velneTo.Ė()) return;
      // Appended on the calling thread (the document locks itself). Appending on the event thread
      // could deadlock with a frame being shown from another thread.
      text.append(dateFormat.format(new Date()) + msg + "\n");
      Runnable mark = new Runnable() {
         public void run() {
            markTab(prio);
         }
      };
      if (SwingUtilities.isEventDispatchThread()) mark.run();
      else velneTo.ā(mark);
   }

   /** Clears the log. */
   public void Ƽ() {
      velneTo.ā(new Runnable() {
         public void run() {
            text.setText("");
         }
      });
   }

   void markTab(int prio) {
      if (selected || prio >= shownLevel) return;
      ImageIcon icon;
      if (prio <= velneto.Logger.C.ERROR) icon = dvaMainFrame.getErrorMsgIcon();
      else if (prio == velneto.Logger.C.WARNING) icon = dvaMainFrame.getWarningMsgIcon();
      else {
         icon = dvaMainFrame.getNewMsgIcon();
         // Plain messages are recorded as NOTICE. Later notices and anything milder then set no
         // icon, but a warning or an error still does.
         prio = velneto.Logger.C.NOTICE;
      }
      shownLevel = prio;
      // shownLevel is already raised before this check. If the panel has no parent yet, no icon is
      // set, and a later message of the same level will not set one either.
      if (getParent() != null) ((dvaMainFrame) dvaMainFrame.getRootFrame()).setTabIcon(TAB_INDEX, icon);
   }

   public void ĕ(int tabIndex) {
   }

   /**
    * Selecting the tab resets shownLevel and clears the icon. While the tab stays selected,
    * markTab returns at once.
    */
   public void Ĕ(int selectedIdx) {
      selected = true;
      shownLevel = velneto.Logger.C.LEVEL_8;
      ((dvaMainFrame) dvaMainFrame.getRootFrame()).setTabIcon(TAB_INDEX, null);
   }

   public void Ė(int deselectedIdx) {
      selected = false;
   }
}
