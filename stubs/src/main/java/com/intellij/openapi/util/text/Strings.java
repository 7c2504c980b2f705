// Stand-in for the host platform's Strings.
package com.intellij.openapi.util.text;

public class Strings {
  public static boolean isEmpty(CharSequence text) { return text == null || text.length() == 0; }
}
