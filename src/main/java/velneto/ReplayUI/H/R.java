package velneto.ReplayUI.H;

/**
 * The choices of the Upcoming Shows tab that decide which schedule rows are listed.
 */
public class R
{
  velneto.L.D dvr = null;
  boolean oneTime = true;
  boolean recurring = true;
  boolean themed = true;
  boolean recordings = true;
  boolean conflictsOnly = false;
  boolean conflictRows = true;
  boolean others = false;

  public R(velneto.L.D dvr, boolean oneTime, boolean recurring, boolean themed,
           boolean recordings, boolean conflictsOnly, boolean conflictRows, boolean others)
  {
    this.dvr = dvr;
    this.oneTime = oneTime;
    this.recurring = recurring;
    this.themed = themed;
    this.recordings = recordings;
    this.conflictsOnly = conflictsOnly;
    this.conflictRows = conflictRows;
    this.others = others;
  }

  /** Only this DVR's rows, or null for every DVR */
  public velneto.L.D Ă() { return dvr; }

  /** One time recordings (ReplayTV channel kind 3) */
  public boolean ā() { return oneTime; }

  /** Recurring recordings (kind 1) */
  public boolean Ĉ() { return recurring; }

  /** Themed recordings (kind 2) */
  public boolean ă() { return themed; }

  /** Rows for the shows that will record */
  public boolean Ć() { return recordings; }

  /** Only the recordings that have conflicts */
  public boolean Ą() { return conflictsOnly; }

  /** The conflicting shows under each recording */
  public boolean ą() { return conflictRows; }

  /** Previously recorded and duplicate shows, and the conflicts as rows of their own */
  public boolean ć() { return others; }
}
