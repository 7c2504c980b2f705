// Stand-in for the embedded browser library's CefFrame: a frame of a browser's page.
package org.cef.browser;

public interface CefFrame {
  String getIdentifier();

  String getName();

  String getURL();
}
