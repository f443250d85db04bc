/*
 * Fetches provider lineups and one day's listings from the TV listings server and turns the XML
 * answers into providers, channels and listings. Every request goes through fetch, which connects
 * directly or through the proxy set by ā(host, port), demands status 200 and parses the body; each
 * failure surfaces as A. Lineup providers come back as new objects, while daily listings are
 * appended to the download buffers of an existing provider's channels.
 */
package velneto.TVGuide;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Client of the TV listings server, over HTTP (through the HTTP proxy when one is
 * set). The server address is the LISTINGS_SERVER setting of the TV_GUIDE group.
 * <pre>
 *   GET {server}/lineups?zip=ZIP                       -> LINEUPS/PROVIDER/CHANNEL
 *   GET {server}/listings?provider=ID&amp;zip=ZIP&amp;date=yyyyMMdd -> LISTINGS/SHOW
 * </pre>
 * Elements and attributes are those of DVA_TV.xml; a SHOW names its channel by
 * CHAN_TMSID.
 */
public class E
{
   static final String DEFAULT_SERVER = "http://127.0.0.1:8765";

   private static E instance = null;

   public static synchronized E Ć()
   {
      if (instance == null)
         instance = new E();
      return instance;
   }

   /**
    * Guarded by this instance's lock; a port of 0 or less means 80 when a proxy is used.
    */
   String proxyHost = null;
   int proxyPort = 0;

   private E()
   { }

   /**
    * Sets the HTTP proxy; a null host means no proxy.
    */
   public synchronized void ā(String host, int port)
   {
      proxyHost = host;
      proxyPort = port;
      velneto.Logger.A.ă("TVGUIDE_CLIENT:: Proxy set to " + ((host == null) ? "NONE" : (host + ":" + port)));
   }

   String server()
   {
      String url = N.Ĝ().Ċ().ā("LISTINGS_SERVER", DEFAULT_SERVER);
      // Request paths begin with a slash, so every trailing one is stripped: a server value ending
      // in two slashes still yields one before the path.
      while (url.endsWith("/"))
         url = url.substring(0, url.length() - 1);
      return url;
   }

   /**
    * The provider lineups offered for a zip code, each with its channels.
    */
   public R[] Ă(String zip) throws A
   {
      // The zip code is URL-encoded; null is sent as an empty value.
      Document doc = fetch("/lineups?zip=" + encode(zip));
      Element[] list = D.children(doc.getDocumentElement(), "PROVIDER");
      R[] providers = new R[list.length];
      for (int p = 0; p < list.length; p++)
      {
         providers[p] = D.readProvider(list[p]);
         Element[] chans = D.children(list[p], "CHANNEL");
         J[] channels = new J[chans.length];
         for (int c = 0; c < chans.length; c++)
         {
            channels[c] = D.readChannel(chans[c]);
            channels[c].Ć = providers[p];
         }
         providers[p].setChannels(channels);
      }
      velneto.Logger.A.ă("TVGUIDE_CLIENT:: " + providers.length + " lineups found for zip code " + zip);
      return providers;
   }

   /**
    * Reads the listings of one provider for one day into the download buffers of
    * its channels. Returns the number of listings read, -1 on failure.
    */
   public int ā(R provider, Date day)
   {
      Document doc = null;
      // A fresh formatter per call keeps threads from sharing SimpleDateFormat's mutable state;
      // the day is formatted in the default time zone.
      SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
      try
      {
         doc = fetch("/listings?provider=" + encode(provider.Ă()) + "&zip=" + encode(provider.Ĉ()) +
                     "&date=" + format.format(day));
      }
      catch (A ex)
      {
         velneto.Logger.A.Ą("TVGUIDE_CLIENT:: Unable to read listings for provider " + provider + " -- " + ex.getMessage());
         // -1 lets callers tell a failed request from a day with no listings.
         return -1;
      }
      Element[] shows = D.children(doc.getDocumentElement(), "SHOW");
      int count = 0;
      for (int i = 0; i < shows.length; i++)
      {
         // A missing CHAN_TMSID reads as 0; listings for which the provider returns no channel are
         // skipped and not counted.
         J chan = provider.getChannel(D.intAttr(shows[i], "CHAN_TMSID", 0));
         if (chan == null)
            continue;
         I show = new I();
         if (!show.ā(shows[i]))
            continue;
         show.Ĭ = chan;
         // The buffer is created on the first listing and appended to under the channel's lock, so
         // calls for several days accumulate in one buffer.
         synchronized (chan)
         {
            if (chan.ā == null)
               chan.ā = new Vector();
            chan.ā.add(show);
         }
         count++;
      }
      return count;
   }

   Document fetch(String request) throws A
   {
      String url = server() + request;
      HttpURLConnection conn = null;
      try
      {
         velneto.Logger.A.ă("TVGUIDE_CLIENT:: Requesting " + url);
         // Host and port are read under the lock ā(host, port) writes them with, so a request
         // never pairs a host from one call with a port from another.
         synchronized (this)
         {
            if (proxyHost != null)
               conn = (HttpURLConnection)new URL(url).openConnection(
                  new Proxy(Proxy.Type.HTTP, new InetSocketAddress(proxyHost, (proxyPort > 0) ? proxyPort : 80)));
            else
               conn = (HttpURLConnection)new URL(url).openConnection();
         }
         // Without timeouts a stalled server could block the caller indefinitely: 30 seconds to
         // connect, 60 for each read.
         conn.setConnectTimeout(30000);
         conn.setReadTimeout(60000);
         int code = conn.getResponseCode();
         if (code != HttpURLConnection.HTTP_OK)
            throw new A("TV listings server answered " + code + " (" + errorText(conn) + ") for " + request);
         InputStream in = conn.getInputStream();
         try
         {
            return velneto.D.I.ā(in);
         }
         finally
         {
            // The stream is closed even when parsing throws.
            in.close();
         }
      }
      catch (A ex)
      {
         // A passes through unchanged so its message is not wrapped twice; any other exception,
         // such as an I/O or parse error, is wrapped with the full URL.
         throw ex;
      }
      catch (Exception ex)
      {
         throw new A("Unable to get " + url + " from the TV listings server -- " + ex);
      }
      finally
      {
         if (conn != null)
            conn.disconnect();
      }
   }

   static String errorText(HttpURLConnection conn)
   {
      try
      {
         InputStream err = conn.getErrorStream();
         if (err == null)
            return conn.getResponseMessage();
         BufferedReader reader = new BufferedReader(new InputStreamReader(err, "UTF-8"));
         String line = reader.readLine();
         reader.close();
         return (line == null) ? conn.getResponseMessage() : line.trim();
      }
      catch (Exception ex)
      {
         return ex.getMessage();
      }
   }

   static String encode(String s)
   {
      try
      {
         // Null is encoded as an empty string; the raw-string fallback only runs if encoding
         // fails.
         return URLEncoder.encode((s == null) ? "" : s, "UTF-8");
      }
      catch (Exception ex)
      {
         return s;
      }
   }
}
