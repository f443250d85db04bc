/*
 * A Y row that also carries an index in Ć and a group number, which ā() returns.
 */
package velneto.ReplayUI.H;

class g extends Y
{
  int Ć = -1;
  int group = 0;

  g(int idx, velneto.TVGuide.I showinfo, velneto.TVGuide.K schedule, int group)
  {
    super(showinfo, schedule);
    this.Ć = idx;
    this.group = group;
  }

  public int ā()
  {
    return group;
  }
}
