package velneto.ReplayUI.H;

import velneto.TVGuide.I;
import velneto.TVGuide.K;

/**
 * A recording row: the listing will record through this mark. The conflicts it wins over follow
 * it as EpisodeRow rows sharing its index.
 */
class __ extends Y
{
  int Ą = -1;

  __(int idx, I show, K schedule)
  {
    super(show, schedule);
    // The conflict rows that follow this one carry the same idx.
    Ą = idx;
  }
}
