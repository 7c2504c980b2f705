// Stand-in for the host platform's UriUtil.
package com.intellij.util;

public final class UriUtil {
  private UriUtil() { }

  public static String trimTrailingSlashes(String path) {
    int end = path.length();
    while (end > 0 && path.charAt(end - 1) == '/') end--;
    return path.substring(0, end);
  }
}
