package velneto.WebServer.Value;

import velneto.WebServer.Servlet.DVARequestInfo;
import velneto.WebServer.Servlet.TVExplorer;

/**
 * Base of the beans handed to the web templates: gives them the path of the page request.
 */
public abstract class DVABaseValue {
    
    /**
     * The path of the page request being handled on this thread; null outside a page request,
     * for example while the email is rendered.
     */
    public String getThisRequestsURL() {
        DVARequestInfo reqInfo = TVExplorer.getRequestInfo();
        // The beans are also rendered outside page requests, where no thread request is set.
        if(reqInfo == null)
            return null;
        return reqInfo.getHttpRequest().getRequestURI();
    }
}
