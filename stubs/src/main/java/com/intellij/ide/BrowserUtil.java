// Stand-in for the host platform's BrowserUtil: opens a link in the system's browser.
package com.intellij.ide;

import java.awt.Desktop;
import java.net.URI;

public final class BrowserUtil {
  private BrowserUtil() { }

  public static void browse(String url) {
    try {
      if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) Desktop.getDesktop().browse(URI.create(url));
    }
    catch (java.io.IOException e) {
      com.intellij.openapi.diagnostic.Logger.getInstance(BrowserUtil.class).warn("Cannot open " + url, e);
    }
  }
}
