package velneto.G;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import org.w3c.dom.Document;

import velneto.M.E;
import velneto.ReplayGuide.CategoryI;
import velneto.ReplayGuide.L;
import velneto.ReplayGuide.N;
import velneto.ReplayGuide.X;
import velneto.ReplayGuide.c;

/**
 * Restores a local guide from a store section. The section's CATEGORIES holds one section per
 * category (as written by ReplayGuide.D), each with a CHANNELS section holding one section per
 * channel (as written by ReplayGuide.L). Stores from before V3.0 also keep the shows, in a SHOWS
 * section under each channel: one section per show whose SHOW_XML value is the show's REPLAY_SHOW
 * element.
 */
public class D
{
  /**
   * Returns null when the section holds no guide (no CATEGORIES) or a part of it cannot be
   * restored.
   */
  public static c ā(E data)
  {
    // Both a null section and one without CATEGORIES count as no guide.
    if (data == null || !data.Ą("CATEGORIES"))
      return null;

    X guide = new X();
    E categories = data.Ć("CATEGORIES");
    int catCount = categories.Ă();
    for (int i = 0; i < catCount; i++) {
      E catData = categories.ć(i);
      velneto.ReplayGuide.D category = new velneto.ReplayGuide.D();
      // Read before the ID check, because the ID comes from the stored data.
      category.readFrom(catData);
      // Category 0 is never added. Its data is read into the guide's own default, and its channels
      // attach there.
      if (category.getID() == 0) {
        // the default category already exists in every guide
        ((velneto.ReplayGuide.D)guide.ă(0)).readFrom(catData);
        category = (velneto.ReplayGuide.D)guide.ă(0);
      }
      else if (!guide.Ą((CategoryI)category)) {
        velneto.Logger.A.Ą("LOCAL_GUIDE:: Unable to restore category "+category.getName()+
                            " ("+category.getID()+") -- guide not restored");
        return null;
      }

      if (!catData.Ą("CHANNELS"))
        continue;
      E channels = catData.Ć("CHANNELS");
      int chanCount = channels.Ă();
      for (int j = 0; j < chanCount; j++) {
        E chanData = channels.ć(j);
        L channel = new L();
        channel.ā(chanData);
        // A refused channel also aborts the whole restore.
        if (!category.assignChannel(channel)) {
          velneto.Logger.A.Ą("LOCAL_GUIDE:: Unable to restore channel "+channel.getName()+
                              " ("+channel.getID()+") -- guide not restored");
          return null;
        }

        if (!chanData.Ą("SHOWS"))
          continue;
        E shows = chanData.Ć("SHOWS");
        int showCount = shows.Ă();
        for (int k = 0; k < showCount; k++) {
          N show = new N();
          try {
            // The stored string is encoded as UTF-8 bytes before parsing.
            Document doc = velneto.D.I.ā(new ByteArrayInputStream(
                shows.ć(k).Ă("SHOW_XML").getBytes("UTF-8")));
            // A show that will not read or attach is logged and skipped, and the rest still load.
            if (!show.ā(doc.getDocumentElement()) || !channel.assignShow(show)) {
              velneto.Logger.A.Ą("LOCAL_GUIDE:: Unable to restore show #"+k+" of channel "+
                                  channel.getName()+" -- show skipped");
              continue;
            }
          }
          catch (IOException e) {
            // A parse error also skips just this one show.
            velneto.Logger.A.Ą("LOCAL_GUIDE:: Unable to parse show #"+k+" of channel "+
                                channel.getName()+" -- "+e.getMessage());
          }
        }
      }
    }

    // freshly restored contents are not changed
    guide.đ();
    return guide;
  }
}
