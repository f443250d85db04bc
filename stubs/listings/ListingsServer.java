/*
 * ListingsServer -- a stand-in for the TV listings service, for VelneTo's
 * listings client (velneto.TVGuide.E). It is NOT part of VelneTo: a small HTTP
 * server (JDK only) that answers from a listings data file it is given.
 *
 *   java stubs/listings/ListingsServer.java [port] [data-file]
 *   (defaults: 8765, stubs/listings/listings.xml)
 *
 * Point VelneTo at it with the setting TV_GUIDE / LISTINGS_SERVER
 * (default http://127.0.0.1:8765).
 *
 * Requests:
 *   GET /lineups?zip=ZIP
 *       the PROVIDER lineups (with their CHANNELs) serving ZIP; 404 if none
 *   GET /listings?provider=ID&zip=ZIP&date=yyyyMMdd
 *       the SHOWs of that day on the channels of that provider's lineup;
 *       404 for an unknown provider (or one not serving ZIP), 400 for a bad date
 * Answers use the elements and attributes of VelneTo's DVA_TV.xml: TYPE_CODE and
 * DEVICE_CODE as character codes, START as minutes since 1970.
 *
 * Data file:
 *   <LISTINGS_DATA>
 *     <PROVIDER PROVIDER_ID="P1" PROVIDER_NAME="Metro Cable" ZIP_CODE="94301 94302"
 *               TYPE_CODE="A" DEVICE_CODE="C">
 *       <CHANNEL CHAN_NUM="2" CHAN_NAME="KTVU" CHAN_TITLE="Fox 2" CHAN_TMSID="10001"/>
 *     </PROVIDER>
 *     <SHOW CHAN_TMSID="10001" START="2026-12-12 20:00" MINUTES="30" TITLE="News"
 *           EPISODE="" IS_REPEAT="T" ...>description</SHOW>
 *   </LISTINGS_DATA>
 * ZIP_CODE may list several zip codes. START is "yyyy-MM-dd HH:mm" or "+N HH:mm"
 * (N days after the server's today). Other SHOW attributes are passed on as they
 * are. The file is read again when it changes.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.io.StringWriter;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ListingsServer
{
   private final File dataFile;
   private long loadedStamp = -1;
   private Document data;

   ListingsServer(File dataFile)
   {
      this.dataFile = dataFile;
   }

   public static void main(String[] args) throws Exception
   {
      int port = (args.length > 0) ? Integer.parseInt(args[0]) : 8765;
      File file = new File((args.length > 1) ? args[1] : "stubs/listings/listings.xml");
      ListingsServer server = new ListingsServer(file);
      server.data();
      HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
      http.createContext("/lineups", server::lineups);
      http.createContext("/listings", server::listings);
      http.start();
      System.out.println("LISTINGS_SERVER ready on 127.0.0.1:" + port + " with " + file);
   }

   synchronized Document data() throws Exception
   {
      if (data == null || dataFile.lastModified() != loadedStamp)
      {
         loadedStamp = dataFile.lastModified();
         data = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(dataFile);
      }
      return data;
   }

   void lineups(HttpExchange ex)
   {
      try
      {
         String zip = query(ex).get("zip");
         if (zip == null || zip.isEmpty())
         {
            answer(ex, 400, "Missing zip code");
            return;
         }
         Document out = newDoc("LINEUPS");
         for (Element p : children(data().getDocumentElement(), "PROVIDER"))
         {
            if (!servesZip(p, zip))
               continue;
            Element copy = out.createElement("PROVIDER");
            copy.setAttribute("PROVIDER_ID", p.getAttribute("PROVIDER_ID"));
            copy.setAttribute("PROVIDER_NAME", p.getAttribute("PROVIDER_NAME"));
            copy.setAttribute("ZIP_CODE", zip);
            copy.setAttribute("TYPE_CODE", code(p.getAttribute("TYPE_CODE"), 'A'));
            copy.setAttribute("DEVICE_CODE", code(p.getAttribute("DEVICE_CODE"), '\0'));
            for (Element c : children(p, "CHANNEL"))
               copy.appendChild(out.importNode(c, true));
            out.getDocumentElement().appendChild(copy);
         }
         if (!out.getDocumentElement().hasChildNodes())
         {
            answer(ex, 404, "No lineups for zip code " + zip);
            return;
         }
         answer(ex, 200, xml(out));
      }
      catch (Exception e)
      {
         answer(ex, 500, "Error: " + e);
      }
   }

   void listings(HttpExchange ex)
   {
      try
      {
         Map<String, String> q = query(ex);
         String id = q.get("provider");
         String zip = q.get("zip");
         Element provider = null;
         for (Element p : children(data().getDocumentElement(), "PROVIDER"))
         {
            if (p.getAttribute("PROVIDER_ID").equals(id) && (zip == null || zip.isEmpty() || servesZip(p, zip)))
               provider = p;
         }
         if (provider == null)
         {
            answer(ex, 404, "Unknown provider " + id + " for zip code " + zip);
            return;
         }
         Date day;
         try
         {
            SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd");
            f.setLenient(false);
            day = f.parse(q.get("date"));
         }
         catch (Exception e)
         {
            answer(ex, 400, "Bad date " + q.get("date"));
            return;
         }
         Calendar cal = Calendar.getInstance();
         cal.setTime(day);
         cal.add(Calendar.DATE, 1);
         long from = day.getTime(), to = cal.getTimeInMillis();

         Set<String> stations = new HashSet<>();
         for (Element c : children(provider, "CHANNEL"))
            stations.add(c.getAttribute("CHAN_TMSID"));

         Document out = newDoc("LISTINGS");
         for (Element s : children(data().getDocumentElement(), "SHOW"))
         {
            if (!stations.contains(s.getAttribute("CHAN_TMSID")))
               continue;
            long start = start(s.getAttribute("START"));
            if (start < from || start >= to)
               continue;
            Element copy = (Element)out.importNode(s, true);
            copy.setAttribute("START", String.valueOf(start / 60000));
            out.getDocumentElement().appendChild(copy);
         }
         answer(ex, 200, xml(out));
      }
      catch (Exception e)
      {
         answer(ex, 500, "Error: " + e);
      }
   }

   static boolean servesZip(Element provider, String zip)
   {
      for (String z : provider.getAttribute("ZIP_CODE").trim().split("[\\s,]+"))
         if (z.equals(zip))
            return true;
      return false;
   }

   /** A letter code or a number, as the character code VelneTo stores. */
   static String code(String value, char def)
   {
      if (value.isEmpty())
         return String.valueOf((int)def);
      if (Character.isDigit(value.charAt(0)))
         return value;
      return String.valueOf((int)value.charAt(0));
   }

   static long start(String value) throws Exception
   {
      value = value.trim();
      if (value.startsWith("+"))
      {
         String[] parts = value.substring(1).split("\\s+");
         String[] hm = parts[1].split(":");
         Calendar cal = Calendar.getInstance();
         cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hm[0]));
         cal.set(Calendar.MINUTE, Integer.parseInt(hm[1]));
         cal.set(Calendar.SECOND, 0);
         cal.set(Calendar.MILLISECOND, 0);
         cal.add(Calendar.DATE, Integer.parseInt(parts[0]));
         return cal.getTimeInMillis();
      }
      return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(value).getTime();
   }

   static Map<String, String> query(HttpExchange ex) throws Exception
   {
      Map<String, String> map = new HashMap<>();
      String q = ex.getRequestURI().getRawQuery();
      if (q == null)
         return map;
      for (String pair : q.split("&"))
      {
         int eq = pair.indexOf('=');
         if (eq > 0)
            map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
      }
      return map;
   }

   static List<Element> children(Element parent, String name)
   {
      List<Element> list = new ArrayList<>();
      NodeList nodes = parent.getChildNodes();
      for (int i = 0; i < nodes.getLength(); i++)
      {
         Node n = nodes.item(i);
         if (n.getNodeType() == Node.ELEMENT_NODE && n.getNodeName().equals(name))
            list.add((Element)n);
      }
      return list;
   }

   static Document newDoc(String root) throws Exception
   {
      Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
      doc.appendChild(doc.createElement(root));
      return doc;
   }

   static String xml(Document doc) throws Exception
   {
      Transformer t = TransformerFactory.newInstance().newTransformer();
      t.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
      StringWriter w = new StringWriter();
      t.transform(new DOMSource(doc), new StreamResult(w));
      return w.toString();
   }

   static void answer(HttpExchange ex, int status, String body)
   {
      try
      {
         byte[] bytes = body.getBytes("UTF-8");
         ex.getResponseHeaders().set("Content-Type", (status == 200) ? "text/xml; charset=UTF-8" : "text/plain; charset=UTF-8");
         ex.sendResponseHeaders(status, bytes.length);
         OutputStream out = ex.getResponseBody();
         out.write(bytes);
         out.close();
         System.out.println("LISTINGS_SERVER " + ex.getRequestURI() + " -> " + status);
      }
      catch (Exception e)
      {
         System.err.println("LISTINGS_SERVER answer failed: " + e);
      }
   }
}
