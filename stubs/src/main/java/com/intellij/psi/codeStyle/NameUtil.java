// Stand-in for the host platform's NameUtil: splits names into words.
package com.intellij.psi.codeStyle;

public final class NameUtil {
  private NameUtil() { }

  /** "getFirstName" gives "get", "First", "Name". */
  public static String[] nameToWords(String name) {
    return name.split("(?<=[a-z0-9])(?=[A-Z])|_");
  }
}
