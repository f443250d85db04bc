/*
 * STAND-IN DVR FOR TESTS ONLY - not part of VelneTo.
 *
 * A plain stand-in for a DVR that takes remote-control keys. The code gives no wire form for
 * the keys, so this stand-in accepts the form velneto.L.N sends:
 *     GET /http_replay_guide-send_key?key=0x<code in hex>&serial_no=<sender>
 * It prints "KEY <code>" (decimal) for each key received and answers with the
 * 8-hex-digit status 00000000. Any other request gets 80820005.
 *
 * usage: java stubs/remote_dvr/RemoteDvr.java PORT      (prints "REMOTE_DVR ready" once listening)
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;

public class RemoteDvr
{
   public static void main(String[] args) throws Exception
   {
      HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
      server.createContext("/", (HttpExchange ex) -> {
         String path = ex.getRequestURI().getPath();
         String query = ex.getRequestURI().getQuery();
         String reply = "80820005\n";
         if (path.equals("/http_replay_guide-send_key") && query != null)
         {
            for (String part : query.split("&"))
            {
               if (part.startsWith("key=0x"))
               {
                  System.out.println("KEY " + Integer.parseInt(part.substring(6), 16));
                  System.out.flush();
                  reply = "00000000\n";
               }
            }
         }
         byte[] body = reply.getBytes("ISO-8859-1");
         ex.sendResponseHeaders(200, body.length);
         OutputStream out = ex.getResponseBody();
         out.write(body);
         out.close();
      });
      server.start();
      System.out.println("REMOTE_DVR ready");
      System.out.flush();
   }
}
