// Stand-in for the host platform's Url: a parsed address.
package com.intellij.util;

public interface Url {
  String getScheme();

  String getAuthority();

  String getPath();

  default boolean isInLocalFileSystem() { return "file".equals(getScheme()); }

  String toExternalForm();
}
