// Stand-in for the host platform's WebBrowser: a configured web browser.
package com.intellij.ide.browsers;

public class WebBrowser {
  private final String id;
  private final String name;
  private final BrowserFamily family;
  private final String path;
  private final BrowserSpecificSettings specificSettings;

  public WebBrowser(String id, String name, BrowserFamily family, String path, BrowserSpecificSettings specificSettings) {
    this.id = id;
    this.name = name;
    this.family = family;
    this.path = path;
    this.specificSettings = specificSettings;
  }

  public String getId() { return id; }

  public String getName() { return name; }

  public BrowserFamily getFamily() { return family; }

  public String getPath() { return path; }

  public BrowserSpecificSettings getSpecificSettings() { return specificSettings; }
}
