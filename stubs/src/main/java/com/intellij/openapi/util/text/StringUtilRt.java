// Stand-in for the host platform's StringUtilRt.
package com.intellij.openapi.util.text;

public class StringUtilRt {
  public static boolean endsWithIgnoreCase(CharSequence text, String suffix) {
    int l1 = text.length();
    int l2 = suffix.length();
    return l1 >= l2 && text.subSequence(l1 - l2, l1).toString().equalsIgnoreCase(suffix);
  }
}
