// Stand-in for the host platform's LibraryInfo: a library a facet needs: its name and download URLs.
package com.intellij.facet.ui.libraries;

public class LibraryInfo {
  private final String name;
  private final String[] downloadUrls;

  public LibraryInfo(String name, String... downloadUrls) {
    this.name = name;
    this.downloadUrls = downloadUrls;
  }

  public String getName() { return name; }

  public String[] getDownloadUrls() { return downloadUrls; }
}
