package velneto.WebServer.Servlet;

/**
 * Gives the request that the calling thread is handling, for code that is not handed the
 * request, such as the value beans building their links.
 */
public class TVExplorer
{
	/**
	 * Each thread sees only the request it was last given; nothing here clears it.
	 */
	static ThreadLocal requestInfo = new ThreadLocal();
	
	/**
	 * Null on a thread that is not handling a page request (for example while the email is
	 * rendered).
	 */
	public static DVARequestInfo getRequestInfo()
	{
		return (DVARequestInfo)requestInfo.get();
	}
	
	static void ā(DVARequestInfo reqInfo)
	{
		requestInfo.set(reqInfo);
	}
}
