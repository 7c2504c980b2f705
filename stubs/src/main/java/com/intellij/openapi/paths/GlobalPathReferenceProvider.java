// Stand-in for the host platform's GlobalPathReferenceProvider: references to URLs with a scheme.
package com.intellij.openapi.paths;

import java.util.regex.Pattern;

public class GlobalPathReferenceProvider {
  private static final Pattern URL = Pattern.compile("^[a-zA-Z][a-zA-Z0-9+.-]*://\\S+");

  /** Whether the text is a URL such as http://host/path. */
  public static boolean isWebReferenceUrl(String text) { return text != null && URL.matcher(text.trim()).matches(); }
}
