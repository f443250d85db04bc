package velneto.ReplayUI;

/**
 * A tab of the main window that is told its index and when it is selected
 * or deselected.
 */
public interface K {
   /** The tab was added at this index. */
   void ĕ(int tabIndex);

   /** The tab at this index was selected. */
   void Ĕ(int selectedIdx);

   /** The tab at this index was deselected. */
   void Ė(int deselectedIdx);
}
