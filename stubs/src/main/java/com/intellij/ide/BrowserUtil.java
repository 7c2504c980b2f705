// Stand-in for the host platform's BrowserUtil: opens a link in the system's browser.
package com.intellij.ide;

import java.awt.Desktop;
import java.net.URI;

public final class BrowserUtil {
  private BrowserUtil() { }

  /** The command that opens the URL with this browser executable and extra parameters (through "open -a" on macOS). */
  public static java.util.List<String> getOpenBrowserCommand(String browserPathOrName, String url, java.util.List<String> parameters, boolean newWindowIfPossible) {
    java.util.List<String> command = new java.util.ArrayList<>();
    if (com.intellij.openapi.util.SystemInfo.isMac && !browserPathOrName.startsWith("/")) {
      command.add("open");
      command.add("-a");
    }
    command.add(browserPathOrName);
    command.addAll(parameters);
    command.add(url);
    return command;
  }

  public static void browse(String url) {
    try {
      // Without desktop browse support nothing opens, unlike the platform, which tries system
      // commands.
      if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) Desktop.getDesktop().browse(URI.create(url));
    }
    catch (java.io.IOException e) {
      com.intellij.openapi.diagnostic.Logger.getInstance(BrowserUtil.class).warn("Cannot open " + url, e);
    }
  }
  public static void browse(java.net.URL url) { browse(url.toExternalForm()); }
}
