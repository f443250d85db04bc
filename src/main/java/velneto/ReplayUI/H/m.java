/*
 * Flattens an array of shows into table rows according to a filter and serves their cells to a
 * JTable. setPrograms walks every entry of every show and drops those the filter excludes. It then
 * adds one g row per plain entry, or, for entries whose Ć() is true, an optional __ row plus
 * EpisodeRows for their sub-items. Each row carries a running number ri, read back through ą(int).
 * Cell strings are computed on first request and kept in a cache that setPrograms rebuilds; the
 * row accessors return neutral values while rows is null.
 */
package velneto.ReplayUI.H;

import velneto.L.D;
import velneto.ReplayGuide.ChannelI;
import velneto.TVGuide.I;
import velneto.TVGuide.K;

import java.text.SimpleDateFormat;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class m extends AbstractTableModel {
    /**
     * Prints abbreviated weekday, month/day without leading zeros, then a 12-hour time with AM/PM,
     * used for column 0.
     */
    static SimpleDateFormat dateFormat = new SimpleDateFormat("EEE M/d, h:mm a");
    j columnModel = null;
    R filter = null;
    /**
     * Null before the first setPrograms with programs, and again after setPrograms(null); the row
     * accessors check it before use.
     */
    Vector rows = null;
    /**
     * Sized rows by columns after each rebuild; a null slot means that cell has not been computed
     * yet.
     */
    Object[][] cache = null;

    public m() {
      columnModel = new j(this);
    }

    public j getColumnModel() {
      return columnModel;
    }

     public  R Ă() { return filter; }



    /**
     * filter must be non-null whenever programs is non-null, as its methods are called for every
     * entry. With null programs only the filter is stored and rows becomes null; cache is left as
     * it was.
     */
    public void setPrograms(I[] programs, R filter) {
      this.filter = filter;
      if (programs == null) {
        rows = null;
      }  else {
        int i, j;

        boolean uniqueRows = false;

        // Series rows share their number with their episodes; without series rows each episode gets its own
        int ri = 0;


        // The existing Vector is emptied and reused rather than replaced, so a reference obtained
        // earlier from getRows() sees the new rows.
        if (rows == null) {
          rows = new Vector(programs.length);
         } else {
          rows.removeAllElements();
          rows.ensureCapacity(programs.length);
         }

        // When filter.Ă() is non-null, only entries whose ā() is that very object, compared by
        // identity and not equals, are kept.
        uniqueRows = (filter.Ă() != null);

        for (i = 0; i < programs.length; i++) {
          I program = programs[i];
          int episodeCount = program.ņ();
          for (j = 0; j < episodeCount; j++) {
            K episode = program.ċ(j);

            if (uniqueRows && !(filter.Ă() == episode.ā()))
              continue;

            // These three checks drop an entry when its channel info's ĉ() is 3, 1 or 2 and the
            // matching filter flag (ā(), Ĉ() or ă() respectively) is false; any other ĉ() value
            // passes all three.
            if (!filter.ā() && episode.Ă().getReplayChannelInfo().ĉ() == 3)
              continue;

            if (!filter.Ĉ() && episode.Ă().getReplayChannelInfo().ĉ() == 1)
              continue;

            if (!filter.ă() && episode.Ă().getReplayChannelInfo().ĉ() == 2)
              continue;

            // By the entry's ă(): -1 is dropped only when filter.Ć() and filter.Ą() are both true
            // and the entry's Ą() is 0; 1 and 3 need filter.ć(); 2 is always dropped; every other
            // value passes. The continue statements here skip to the next entry of the loop.
            switch (episode.ă()) {
              case -1:
                if (filter.Ć() && filter.Ą() && episode.Ą() == 0)
                  continue;
              break;
              case 1:
              case 3:
                if (!filter.ć())
                  continue;
              break;
              case 2:
                continue;
              default:
                break;
            }

            // Example at ri 5 for an entry with 3 sub-items: with Ć() and ą() true, a __ row and
            // three EpisodeRows all get 5, then ri becomes 6. With Ć() false and ć() true there is
            // no __ row, the EpisodeRows get 5, 6 and 7, and ri ends at 8. With both Ć() and ć()
            // false nothing is added and ri stays at 5.
            if (episode.Ć()) {

              if (filter.Ć()) {
                rows.add(new __(ri, program, episode));
              }

              if ((filter.Ć() && filter.ą()) || filter.ć()) {
                // Loops over episode.Ą() sub-items, so a count of 0 adds none; each row carries
                // the entry and its k-th ā and Ă values.
                int episodes1 = episode.Ą();
                for (int k=0; k < episodes1; k++) {
                    rows.add(new EpisodeRow(ri, episode, episode.ā(k), episode.Ă(k)));
                    if (!filter.Ć())
                       ri++;
                }
              }
              if (filter.Ć()) {
                ri++;
              }
            } else {
              // Entries with Ć() false always get one g row holding their ă() value and a number
              // of their own.
              rows.add(new g(ri, program, episode, episode.ă()));
              ri++;
            }
          }
        }
        // Built after all rows exist, so its first dimension matches rows.size(); rows is non-null
        // here, so getColumnCount() comes from the column model.
        cache = new Object[getRowCount()][getColumnCount()];
      }

      // Fired even for null programs, telling listeners that columns as well as rows may differ.
      fireTableStructureChanged();
    }

    public Vector getRows() {
      return rows;
    }

    public I getProgram(int row) {
      if (rows == null) return null;
      // row must be between 0 and getRowCount()-1, or elementAt throws; every listed row type
      // yields the ă field of the Y base type, and any other type yields null.
      Y lrow = (Y)rows.elementAt(row);
      if (lrow instanceof __)  return lrow.ă;
      else if (lrow instanceof g)  return lrow.ă;
      else if (lrow instanceof EpisodeRow)  return lrow.ă;
      return null;
    }

    /**
     * Reports 0 columns while there are no rows, so an empty model shows no columns either.
     */
    public int getColumnCount() {
      if (rows == null) return 0;
      return columnModel.getColumnCount();
    }

    public int getRowCount() {
      if (rows == null) return 0;
      return rows.size();
    }

    /**
     * With no rows it returns the argument unchanged; otherwise it returns the number stored in
     * the row's subtype-specific field, or -1 for an unlisted row type.
     */
    public int ą(int row) {
      if (rows == null) return row;
      Y lrow = (Y)rows.elementAt(row);
      if (lrow instanceof __)  return ((__)lrow).Ą;
      else if (lrow instanceof g)  return ((g)lrow).Ć;
      else if (lrow instanceof EpisodeRow)  return ((EpisodeRow)lrow).index;
      return -1;
    }

    public boolean Ą(int row) {
      if (rows == null) return false;
      Y lrow = (Y)rows.elementAt(row);
      if (lrow instanceof EpisodeRow) return true;
      else return false;
    }

    public boolean Ă(int row) {
      if (rows == null) return false;
      Y lrow = (Y)rows.elementAt(row);
      if (lrow instanceof g) return true;
      else return false;
    }

    /**
     * Gives -1 for __ rows, 2 for EpisodeRows and the stored ă() value for g rows; any other type,
     * or no rows, gives 0.
     */
    public int ă(int row) {
      if (rows == null) return 0;

      Y lrow = (Y)rows.elementAt(row);
      if (lrow instanceof __)  return -1;
      else if (lrow instanceof EpisodeRow) return 2;
      else if (lrow instanceof g) return ((g)lrow).ā();
      return 0;
    }

    public Object getValueAt(int row, int column) {
      if (rows == null) return "";

      // A computed cell is returned from the cache. A cell whose value is null, including any
      // column past 7, is recomputed on every call, since null also marks a slot not yet filled.
      if (cache[row][column] != null) return cache[row][column];

      Y lrow = (Y)rows.elementAt(row);
      Object r = null;
      boolean ep = lrow instanceof EpisodeRow;

      I program = lrow.ă;
      ChannelI channel = lrow.Ă;
      // All three values come from fields of the Y base type, so the switch treats every row
      // subtype alike.
      D show = lrow.ā;

      String sr = null;
      switch (column) {
        case 0:
          sr =  dateFormat.format(program.Ł());
        break;
        case 1:
          sr = show.ə();
        break;
        case 2:
          sr = program.Ļ().Ĕ() + " (" + program.Ļ().ď() + ")";
        break;
        case 3:
          sr = String.valueOf(program.ķ());
        break;
        case 4:
          sr = program.Ě();
        break;
        case 5:
          sr = program.ĥ();
        break;
        case 6:
          sr = program.ħ();
        break;
        case 7:
          sr = channel.getName();
        break;
        default:
        { }

      }
      cache[row][column] = sr;
      return sr;

     }
}
