package velneto.ReplayUI.H;

/**
 * Adds an index and a group number to a Y entry.
 */
class IndexedEntry extends Y
{
  int index = -1;
  int group = 0;

  IndexedEntry(int idx, velneto.TVGuide.I showinfo, velneto.TVGuide.K schedule, int group)
  {
    super(showinfo, schedule);
    this.index = idx;
    this.group = group;
  }

  public int getGroup()
  {
    return group;
  }
}
