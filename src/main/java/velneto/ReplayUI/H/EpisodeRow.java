package velneto.ReplayUI.H;

import velneto.ReplayGuide.ChannelI;
import velneto.TVGuide.I;
import velneto.TVGuide.K;

/**
 * One row per episode of a series record. It carries its own program and channel.
 */
class EpisodeRow extends Y {
    int index = -1;
    /**
     * rowid is stored as the number that m.ą(int) reports.
     */
    EpisodeRow(int rowid, K show, I info, ChannelI chan) {
      index = rowid;
      ă = info;
      Ă=chan;
      ā = show.ā();
    }
  }
