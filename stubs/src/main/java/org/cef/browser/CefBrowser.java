// Stand-in for the embedded browser library's CefBrowser: a browser, known by its identifier.
package org.cef.browser;

public interface CefBrowser {
  int getIdentifier();
}
