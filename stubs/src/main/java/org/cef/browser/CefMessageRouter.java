// Stand-in for the embedded browser library's CefMessageRouter: routes the queries of pages to their handlers.
package org.cef.browser;

import org.cef.handler.CefMessageRouterHandler;

public abstract class CefMessageRouter {
  /** The names of the functions a page calls to query and to cancel. */
  public static class CefMessageRouterConfig {
    public String jsQueryFunction = "cefQuery";
    public String jsCancelFunction = "cefQueryCancel";
  }

  private final CefMessageRouterConfig config;

  protected CefMessageRouter(CefMessageRouterConfig config) { this.config = config; }

  public abstract boolean addHandler(CefMessageRouterHandler handler, boolean first);

  public abstract boolean removeHandler(CefMessageRouterHandler handler);

  public abstract void cancelPending(CefBrowser browser, CefMessageRouterHandler handler);

  public abstract void dispose();
}
