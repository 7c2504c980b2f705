// Stand-in for the host platform's WebBrowserManager: the configured web browsers.
package com.intellij.ide.browsers;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class WebBrowserManager {
  private static final WebBrowserManager INSTANCE = new WebBrowserManager();
  /**
   * Starts empty, unlike the platform, which lists predefined browsers.
   */
  private final List<WebBrowser> browsers = new CopyOnWriteArrayList<>();

  public static WebBrowserManager getInstance() { return INSTANCE; }

  public List<WebBrowser> getBrowsers() { return browsers; }

  public WebBrowser findBrowserById(String id) {
    if (id == null) return null;
    for (WebBrowser browser : browsers) if (browser.getId().equals(id)) return browser;
    return null;
  }
}
