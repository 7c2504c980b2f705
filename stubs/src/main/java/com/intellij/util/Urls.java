// Stand-in for the host platform's Urls: parses addresses, with java.net.URI doing the work.
package com.intellij.util;

import java.net.URI;
import java.net.URISyntaxException;

public final class Urls {
  private Urls() { }

  private record UriUrl(URI uri) implements Url {
    @Override public String getScheme() { return uri.getScheme(); }
    @Override public String getAuthority() { return uri.getAuthority(); }
    @Override public String getPath() { return uri.getPath(); }
    @Override public String toExternalForm() { return uri.toString(); }
    @Override public String toString() { return uri.toString(); }
  }

  /** The address of the text; with asLocalIfNoScheme, text without a scheme is a local path. Null when it can't be parsed. */
  public static Url parse(String url, boolean asLocalIfNoScheme) {
    try {
      URI uri = new URI(url);
      if (uri.getScheme() == null) {
        if (!asLocalIfNoScheme) return null;
        uri = java.nio.file.Path.of(url).toUri();
      }
      return new UriUrl(uri);
    }
    catch (URISyntaxException | java.nio.file.InvalidPathException e) {
      return null;
    }
  }
}
