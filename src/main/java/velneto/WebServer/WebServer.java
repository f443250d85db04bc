package velneto.WebServer;

import velneto.velneTo;

import java.util.Properties;

import org.apache.velocity.app.Velocity;
import org.mortbay.http.HttpContext;
import org.mortbay.http.HttpServer;
import org.mortbay.http.SocketListener;
import org.mortbay.jetty.servlet.ServletHandler;
import org.mortbay.util.Log;

/**
 * The web pages: initialises Velocity (templates from the class path, messages to the program
 * log) and runs the Jetty server for the TV search (/TVSearch) and upcoming TV (/UpcomingTV)
 * pages. Settings section "webServer": "port" (default 8080) and "host" (default: every
 * address).
 */
public class WebServer
{
	public static final int DEFAULT_PORT = 8080;
	
	static WebServer instance = null;
	
	HttpServer server = null;
	
	/**
	 * Created on first use; later calls return the same server.
	 */
	public static synchronized WebServer getInstance()
	{
		if(instance == null)
			instance = new WebServer();
		return instance;
	}
	
	/**
	 * Sets up Velocity, which the upcoming-shows email uses too, then starts the web server. The
	 * email keeps working when the server cannot start.
	 */
	public synchronized void start() throws Exception
	{
		// A second start does nothing once the server is running.
		if(server != null)
			return;
		
		// Jetty's own messages go to the program log only
		Log.instance().disableLog();
		velneto.Logger.D sink = new velneto.Logger.D();
		sink.start();
		Log.instance().add(sink);
		
		Properties props = new Properties();
		props.setProperty("runtime.log.logsystem.class", "velneto.Logger.VelocityLogger");
		props.setProperty("resource.loader", "class");
		props.setProperty("class.resource.loader.class", "org.apache.velocity.runtime.resource.loader.ClasspathResourceLoader");
		// Templates load from the class path, so ".vm" files are packaged with the classes.
		Velocity.init(props);
		
		velneto.M.E settings = velneTo.getVelneTo().ċ().ā("webServer");
		int port = settings.Ă("port", DEFAULT_PORT);
		String host = settings.ā("host", "");
		
		HttpServer httpServer = new HttpServer();
		SocketListener listener = new SocketListener();
		// An empty host leaves the listener on every address.
		if(host.length() > 0)
			listener.setHost(host);
		listener.setPort(port);
		httpServer.addListener(listener);
		
		HttpContext context = httpServer.addContext("/");
		ServletHandler handler = new ServletHandler();
		handler.addServlet("TVSearch", "/TVSearch/*", "velneto.WebServer.Servlet.TVSearch");
		handler.addServlet("UpcomingTV", "/UpcomingTV/*", "velneto.WebServer.Servlet.UpcomingTV");
		context.addHandler(handler);
		
		httpServer.start();
		// Set only after the server has started, so after a failed start a later call tries again.
		server = httpServer;
		velneto.Logger.A.ć("WEBSERVER:: Web server started on port " + port);
	}
	
	public synchronized void stop() throws InterruptedException
	{
		if(server == null)
			return;
		server.stop();
		// Cleared so that start can run again.
		server = null;
	}
}
