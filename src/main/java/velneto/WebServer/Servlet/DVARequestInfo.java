package velneto.WebServer.Servlet;

import javax.servlet.http.HttpServletRequest;

import org.apache.velocity.context.Context;

/**
 * One request being handled by a TVBaseServlet: the HTTP request and the Velocity context that
 * the page's template is merged with.
 */
public class DVARequestInfo
{
	HttpServletRequest httpRequest = null;
	Context context = null;
	
	/**
	 * Only classes in the servlet package create request infos; both values are kept as given,
	 * null included.
	 */
	DVARequestInfo(HttpServletRequest httpRequest, Context context)
	{
		this.httpRequest = httpRequest;
		this.context = context;
	}
	
	public Context getContext()
	{
		return context;
	}
	
	public HttpServletRequest getHttpRequest()
	{
		return httpRequest;
	}
}
