// Stand-in for JCEF's CefCallback (called members only): continues or cancels a resource request.
package org.cef.callback;

public interface CefCallback {
  void Continue();

  void cancel();
}
