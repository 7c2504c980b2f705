// Stand-in for the embedded browser library's CefMessageRouterHandler: answers the queries of a page.
package org.cef.handler;

import org.cef.browser.CefBrowser;
import org.cef.browser.CefFrame;
import org.cef.callback.CefQueryCallback;

public interface CefMessageRouterHandler {
  /** True when this handler takes the query and will answer it through the callback. */
  boolean onQuery(CefBrowser browser, CefFrame frame, long queryId, String request, boolean persistent, CefQueryCallback callback);

  default void onQueryCanceled(CefBrowser browser, CefFrame frame, long queryId) { }
}
