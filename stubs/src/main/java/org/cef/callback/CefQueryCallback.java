// Stand-in for the embedded browser library's CefQueryCallback: how a handler answers a page's query.
package org.cef.callback;

public interface CefQueryCallback {
  void success(String response);

  void failure(int errorCode, String errorMessage);
}
