/*
 * Runs the DVR server's accept loop. startServer() binds a ServerSocket to the configured address
 * and port and passes this Runnable to velneTo.ă. run() then accepts connections until
 * stopServer() clears running and closes the socket. Each client is checked against the subnet
 * built from the server address and netmask. When external clients are rejected, clients outside
 * it get 403; all others are wrapped in a B and handed off. State changes reach C listeners as D
 * events through Dispatcher.
 */
package velneto.B;

import velneto.K.K;
import velneto.velneTo;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

public class H implements Runnable, velneto.M.D
{

	/**
	 * Valid only when an interface from K.Ȩ() reports exactly this address; a null list means
	 * none.
	 */
	public static boolean isValidAddress(InetAddress addr)
	{
		velneto.B.A[] list = K.Ȩ();

		if (list == null)
		{
			velneto.Logger.A.ă("REPLAY_SERVER:: There are no network interfaces for this machine - address cannot be valid");
			return false;
		}
		
		for (int i = 0; i < list.length; ++i)
		{
			if (list[i].ā().equals(addr))
			{
				velneto.Logger.A.ă("REPLAY_SERVER:: Server address " + addr.getHostAddress() + ", NetMask " + A.ā(addr) + " is VALID and USEABLE");
				return true;
			}
		}
		
		velneto.Logger.A.ă("REPLAY_SERVER:: No network interface matched IP [" + addr.getHostAddress() + "] - address not valid");
		
		return false;
	}

	class Dispatcher implements velneto.D.H
	{
		D target = null;

		Dispatcher(D srvr)
		{
			target = srvr;
		}

		/**
		 * A listener's exception is caught and logged here rather than propagating out of this
		 * call.
		 */
		public void ā(Object Listener)
		{
			try
			{
				((C) Listener).ā(target);
			}
			catch (Exception e)
			{
				velneto.Logger.A.Ą("REPLAY_SERVER:: Error dispatching update about H -- " + e.getMessage());
				if (velneTo.Ė()) e.printStackTrace();
			}
		}

		public void ā()
		{
			target = null;
		}
	}

	private Thread serverThread = null;
	/**
	 * stopServer() clears running to end the loop; run() sets terminated once it has shut down,
	 * and stopServer() waits for that.
	 */
	private boolean running = false;
	private boolean terminated = true;
	private velneto.L.E config = null;
	private K host = null;
	private ServerSocket serverSocket = null;
	private velneto.M.E settings = null;
	private boolean rejectExternal = true;
	private InetAddress localAddress = null;
	/**
	 * The server address ANDed with the netmask, filled by ā(String) and compared by
	 * isLocalAddress().
	 */
	private byte[] networkBits = new byte[4];
	private InetAddress netMask = null;

	private velneto.D.A listeners = new velneto.D.A();

	public H(K ownr, velneto.L.E serverConfig)
	{
		config = serverConfig;
		host = ownr;
	}

	public void Ă(C listener)
	{
		listeners.Ă(listener);
	}

	public void removeListener(C listener)
	{
		listeners.ā(listener);
	}

	void notifyListeners(int state, B reqst)
	{
		D evt = new D(config);
		evt.ā(state, reqst);

		Dispatcher d = new Dispatcher(evt);
		listeners.ā(d);
	}

	void notifyListeners(int state)
	{
		notifyListeners(state, null);
	}
	
	void notifyError(Exception error)
	{
		D evt = new D(config);
		evt.ā(error);

		Dispatcher d = new Dispatcher(evt);
		listeners.ā(d); 
	}

	public velneto.L.E getConfig()
	{
		return config;
	}

	public boolean Ć()
	{
		return running;
	}

	boolean startServer(boolean quietly) throws Exception
	{
		if (serverThread != null) return true;

		try
		{
			// Backlog of 10 pending connections, bound only to the configured address.
			serverSocket = new ServerSocket(config.ɔ(), 10, InetAddress.getByName(config.ɗ()));
		}
		catch (Exception e)
		{
			velneto.Logger.A.Ą("Unable to open server socket -- " + e.getMessage());
			// Listeners hear of the failure, and the exception is also rethrown to the caller.
			notifyError(e);
			
			if (serverSocket != null)
			{
				try
				{
					serverSocket.close();
				}
				catch (Exception ignore)
				{
				}
				serverSocket = null;

				running = false;
				terminated = true;
			}
			
			throw e;
		}

		velneTo.ă(this, "VelneTo Server Request Listener");
		
		if (!quietly)
		{
			notifyListeners(1);
		}

		return true;
	}

	public boolean start() throws Exception
	{
		boolean retVal = startServer(false);
		
		return retVal;
	}

	public boolean stopServer(boolean quietly)
	{
		if (!running) return false;

		velneto.Logger.A.ă("Stopping replay server");

		if (!quietly)
		{
			host.Ȧ();
		}

		if (serverSocket != null)
		{
			// running is cleared before the socket closes, so the exception from accept() is
			// treated as shutdown and not logged. The call then waits on the thread object until
			// run() sets terminated and notifies.
			running = false;
			Thread t = serverThread;
			if (t != null)
			{
				try
				{
					serverSocket.close();
				}
				catch (Exception e)
				{
				}

				synchronized (t)
				{
					while (!terminated)
					{
						try
						{
							t.wait();
						}
						catch (Exception e)
						{
						}
					}
				}
			}
		}

		serverThread = null;
		serverSocket = null;

		if (!quietly)
		{
			notifyListeners(3);
		}

		return true;
	}

	public boolean stop()
	{
		boolean retVal = stopServer(false);
		
		return retVal;
	}

	public boolean restart() throws Exception
	{
		if (!running) return false;

		// Both steps run quietly, so listeners get one restarted (2) event instead of stopped and
		// started.
		if (!stopServer(true)) return false;
		if (!startServer(true)) return false;

		notifyListeners(2);

		return true;
	}

	public void dispose()
	{
		// A running server is left untouched.
		if (Ć()) return;

		host = null;
		config = null;

		if (listeners != null) listeners.ā();
		listeners = null;
	}

	public boolean ă()
	{
		return rejectExternal;
	}

	public void Ă(boolean state)
	{
		rejectExternal = state;
	}
	
	public boolean isLocalAddressValid()
	{
		if (config == null || netMask == null || localAddress == null)
		{
			velneto.Logger.A.ă("REPLAY_SERVER:: Server device, netmask or local IP addr is null - server address not valid");
			return false;
		}
		
		return H.isValidAddress(localAddress);
	}

	public String Ă()
	{
		if (netMask != null) return netMask.getHostAddress();
		if (localAddress == null || config == null || config.ɗ() == null || config.ɗ().length() == 0) return null;
		
		netMask = A.ā(localAddress);
		
		return netMask.getHostAddress();		
	}
	
	public void ā(String s)
	{
		int i;

		netMask = A.ā(s);

		byte[] lcl = localAddress.getAddress();
		byte[] nm = netMask.getAddress();

		for (i = 0; i < nm.length; ++i)
		{
			networkBits[i] = (byte) (lcl[i] & nm[i]);
		}
	}

	// true when the address lies in the same subnet as the server
	boolean isLocalAddress(InetAddress addr)
	{
		byte[] tmp = addr.getAddress();
		byte[] nm = netMask.getAddress();
		int i = 0;

		for (; i < nm.length; ++i)
		{
			if ((tmp[i] & nm[i]) != networkBits[i]) return false;
		}

		return true;
	}

	/**
	 * localAddress is set before the mask because Ă() and ā() both read it.
	 * Ă() supplies the value passed as the default.
	 */
	public void ā(velneto.M.E prefs)
	{
		settings = prefs;
		
		velneTo.getVelneTo().ċ().ā(this);
		
		localAddress = A.ā(config.ɗ());
		ā(settings.ā("LOCAL_NET_MASK", Ă()));
		// Rejection of external clients defaults to true.
		rejectExternal = settings.Ă("REJECT_EXTERNAL_CLIENTS", true);

		velneto.Logger.A.ă("REPLAY_SERVER:: Restored Server State");
	}

	public void ā(velneto.M.B prefs)
	{
		// With no mask the key is removed, so the next restore derives one again through Ă().
		if (netMask != null) settings.Ă("LOCAL_NET_MASK", netMask.getHostAddress());
		else settings.ą("LOCAL_NET_MASK");

		settings.ā("REJECT_EXTERNAL_CLIENTS", rejectExternal);
		
		velneto.Logger.A.ă("REPLAY_SERVER:: Preserved Server State");
	}
	
	void logRejected(Socket s)
	{
		try
		{
			velneto.Logger.A.ā("REPLAY_SERVER: Rejected attempt by remote/external client " + s.getInetAddress().getHostAddress() + " to connect");
		}
		catch (Exception e)
		{
			velneto.Logger.A.Ą("REPLAY_SERVER:: Unable to properly rejected attempt to access server by remote/external client " + s.getInetAddress().getHostAddress() + " -- " + e.getMessage());
		
		}
	}
	
	/**
	 * Writes a bare status reply and closes the socket; each step catches its own error, so the
	 * closes run even when the reply fails.
	 */
	void sendFailure(Socket s, String status, String msg)
	{
		velneto.Logger.A.ă("REPLAY_SERVER:: Sending Failure Response to client [" + s.getInetAddress().getHostAddress() + "], STATUS " + status + ", " + msg);
		
		try
		{
			I out = new I(s.getOutputStream(), null);
			out.ą();
			out.ā(status + " " + msg);
			out.Ą();
		}
		catch (Exception e)
		{
			velneto.Logger.A.Ą("Unable to send failure report to remote client -- " + e.getMessage());
		}
		
		try
		{
			s.getInputStream().close();
		}
		catch (Exception ignore)
		{
		}
		try
		{
			s.getOutputStream().close();
		}
		catch (Exception ignore)
		{
		}
		try
		{
			s.close();
		}
		catch (Exception ignore)
		{
		}
	}

	public void run()
	{
		Socket sok = null;
		String remoteIP = null;
		B client = null;

		// Set here rather than in startServer(), so running is true only once the loop thread is
		// going.
		running = true;
		terminated = false;
		serverThread = Thread.currentThread();

		while (running)
		{
			try
			{
	            velneto.Logger.A.ă("REPLAY_SERVER:: Server waiting for next client...");
				sok = null;
	            sok = serverSocket.accept();
	            
	            if (running)
	            {
	            	remoteIP = sok.getInetAddress().getHostAddress();
	            	
	            	if (!isLocalAddress(sok.getInetAddress()))
	            	{
	            		if (rejectExternal)
	            		{
	            			logRejected(sok);
	            			sendFailure(sok, "403", "Forbidden");
	                        continue;
	            		}
	            		
	            		velneto.Logger.A.Ć("REPLAY_SERVER:: Accepting remote/external connection from " + remoteIP);
	            	}
	            	else
	            	{
	            		velneto.Logger.A.ă("REPLAY_SERVER:: Accepting request from LOCAL client @ " + remoteIP);
	            	}

	            	// 5 * 60 * 1000 = 300000 ms, five minutes, per read.
	            	sok.setSoTimeout(5 * 60 * 1000);            	

	            	client = new B(config, sok);

					// The client-accepted (5) event goes out before the B is handed off.
					notifyListeners(5, client);
					velneTo.ă(client, "Serving Replay client " + remoteIP + "s request");
	            }
	            else
	            {
	                break;
	            }

			}
			catch (Exception e)
			{
	            if (running)
				{
	            	velneto.Logger.A.ă("HttpSocket exception: " + e.getLocalizedMessage());
					if (velneTo.Ė()) e.printStackTrace();
				}
	            // A socket accepted before the failure gets a 500 reply and is closed.
	            if (sok != null) sendFailure(sok, "500", "Unable to fetch info on client");
	        }
		}

		try
		{
			serverSocket.close();
		}
		catch (Exception ignore)
		{
		}

		// Set before notifying, so the wait loop in stopServer() sees it when it wakes.
		terminated = true;
		serverSocket = null;

		synchronized (serverThread)
		{
			serverThread.notifyAll();
			serverThread = null;
		}

		velneto.Logger.A.ă("Server Process terminating");		
	}
}
