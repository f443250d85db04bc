package velneto.ReplayUI.H;

import velneto.ReplayGuide.ChannelI;
import velneto.TVGuide.I;
import velneto.TVGuide.K;

/**
 * One row of the schedule table: the DVR, the ReplayTV channel and the TV listing it is about.
 */
class Y
{
  velneto.L.D ā = null;
  ChannelI Ă = null;
  I ă = null;

  Y()
  {
  }

  /**
   * A row for a listing and the schedule mark that records it (or keeps it from recording).
   */
  Y(I show, K schedule)
  {
    // The DVR and the channel are read from schedule once, here. schedule must not be null.
    ă = show;
    ā = schedule.ā();
    Ă = schedule.Ă();
  }
}
