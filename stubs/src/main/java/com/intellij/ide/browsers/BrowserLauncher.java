// Stand-in for the host platform's BrowserLauncher: opens URLs in a browser.
package com.intellij.ide.browsers;

import com.intellij.ide.BrowserUtil;
import com.intellij.openapi.project.Project;

public class BrowserLauncher {
  private static final BrowserLauncher INSTANCE = new BrowserLauncher();

  public static BrowserLauncher getInstance() { return INSTANCE; }

  /** Opens the URL in the given browser, or in the system's default one. */
  public void browse(String url, WebBrowser browser, Project project) {
    if (browser != null && browser.getPath() != null) {
      try {
        // Browser settings and project are ignored here, unlike the platform.
        new ProcessBuilder(browser.getPath(), url).start();
        return;
      }
      catch (java.io.IOException e) {
        com.intellij.openapi.diagnostic.Logger.getInstance(BrowserLauncher.class).warn("Cannot start " + browser.getPath(), e);
      }
    }
    BrowserUtil.browse(url);
  }
}
