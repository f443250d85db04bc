/*
 * Restores cached TV listings from an XML file into the providers of the default listings. Each
 * PROVIDER element is matched to a provider still selected there and gets freshly built channels,
 * their listed days and their SHOW listings; unmatched providers are skipped whole. Afterwards the
 * guide rebuilds its channel list. The static element readers are shared with E, which parses the
 * server's answers with them.
 */
package velneto.TVGuide;

import java.io.File;
import java.util.Date;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Reads the cached TV listings (DVA_TV.xml, as M writes them) back into the
 * selected providers of the default listings and the guide.
 */
public class D
{
   private static D instance = null;

   public static D ā()
   {
      if (instance == null)
         instance = new D();
      return instance;
   }

   private D()
   { }

   /**
    * Restores the channels and listings of every provider in the file that is
    * still selected in the default listings, then gives the guide its channels.
    */
   public boolean ā(H guide, File file)
   {
      Document doc = null;
      try
      {
         doc = velneto.D.I.ā(file);
      }
      catch (Exception ex)
      {
         velneto.Logger.A.Ą("TVGUIDE:: Unable to read TV Listings file " + file + " -- " + ex.getMessage());
         // A file that cannot be parsed is logged and leaves every provider untouched.
         return false;
      }
      // With no default listings every provider is skipped, but the guide still refreshes its
      // channels.
      L listings = N.Ĝ().ģ();
      Element[] providers = children(doc.getDocumentElement(), "PROVIDER");
      for (int p = 0; p < providers.length; p++)
      {
         R read = readProvider(providers[p]);
         // Matched on id, type code and device code only; the file's name and zip code play no
         // part.
         R target = (listings == null) ? null : listings.findSelected(read.id, read.typeCode, read.deviceCode);
         if (target == null)
         {
            velneto.Logger.A.ă("TVGUIDE:: Provider [" + read + "] in listings file is not selected -- skipped");
            continue;
         }
         Element[] chans = children(providers[p], "CHANNEL");
         J[] channels = new J[chans.length];
         for (int c = 0; c < chans.length; c++)
         {
            channels[c] = readChannel(chans[c]);
            readDates(channels[c], chans[c]);
            Element[] shows = children(chans[c], "SHOW");
            Vector list = new Vector(shows.length);
            for (int s = 0; s < shows.length; s++)
            {
               I show = new I();
               // SHOW elements without a numeric START are dropped, so a channel may hold fewer
               // listings than elements.
               if (!show.ā(shows[s]))
                  continue;
               show.Ĭ = channels[c];
               list.add(show);
            }
            channels[c].shows = new I[list.size()];
            list.copyInto(channels[c].shows);
            channels[c].Ć = target;
         }
         // The matched provider takes the file's channels in place of its own, and the file's
         // update time.
         target.setChannels(channels);
         target.lastUpdated = read.lastUpdated;
      }
      guide.Ă();
      return true;
   }

   /**
    * A PROVIDER element (DVA_TV.xml or the listings server), without channels.
    */
   static R readProvider(Element e)
   {
      R p = new R(e.getAttribute("PROVIDER_NAME"), e.getAttribute("PROVIDER_ID"), e.getAttribute("ZIP_CODE"));
      // Codes are stored as numbers: TYPE_CODE "66" becomes 'B'; a missing type code gives 'A', a
      // missing device code the zero character.
      p.typeCode = (char)intAttr(e, "TYPE_CODE", 'A');
      p.deviceCode = (char)intAttr(e, "DEVICE_CODE", 0);
      p.channelOffset = intAttr(e, "CHANNEL_OFFSET", 0);
      // Seconds since the epoch, -1 or absent meaning none; the long cast keeps 1500000000 × 1000
      // from overflowing int.
      int updated = intAttr(e, "LAST_UPDATED", -1);
      if (updated != -1)
         p.lastUpdated = new Date((long)updated * 1000);
      return p;
   }

   /**
    * A CHANNEL element; the number is the one without the provider's offset.
    */
   static J readChannel(Element e)
   {
      J chan = new J(intAttr(e, "CHAN_TMSID", 0), intAttr(e, "CHAN_NUM", 0),
                     e.getAttribute("CHAN_NAME"), e.getAttribute("CHAN_TITLE"));
      chan.ignored = e.getAttribute("IGNORED").equals("T");
      return chan;
   }

   void readDates(J chan, Element e)
   {
      Element[] days = children(e, "CHANNEL_DATE");
      chan.dates = new Date[days.length];
      chan.updated = new Date[days.length];
      for (int i = 0; i < days.length; i++)
      {
         // Day dates count minutes since the epoch, so DATE 60 is one hour after it; an absent
         // LAST_UPDATED leaves null in that slot.
         chan.dates[i] = new Date((long)intAttr(days[i], "DATE", 0) * 60 * 1000);
         int updated = intAttr(days[i], "LAST_UPDATED", -1);
         chan.updated[i] = (updated == -1) ? null : new Date((long)updated * 60 * 1000);
      }
   }

   static int intAttr(Element e, String name, int defVal)
   {
      String v = e.getAttribute(name);
      // DOM returns an empty string for an absent attribute, giving the default; a non-numeric
      // value throws NumberFormatException to the caller.
      if (v.length() == 0) return defVal;
      return Integer.parseInt(v);
   }

   static Element[] children(Element parent, String name)
   {
      Vector list = new Vector();
      NodeList nodes = parent.getChildNodes();
      for (int i = 0; i < nodes.getLength(); i++)
      {
         Node n = nodes.item(i);
         // Only direct child elements with exactly this name, in document order; deeper
         // descendants are not searched.
         if ((n.getNodeType() == Node.ELEMENT_NODE) && n.getNodeName().equals(name))
            list.add(n);
      }
      Element[] result = new Element[list.size()];
      list.copyInto(result);
      return result;
   }
}
