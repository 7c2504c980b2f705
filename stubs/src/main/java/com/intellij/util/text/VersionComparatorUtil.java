// Stand-in for the host platform's VersionComparatorUtil: compares version strings part by part ("3.0.0" after "2.10").
package com.intellij.util.text;

public final class VersionComparatorUtil {
  private VersionComparatorUtil() { }

  public static int compare(String v1, String v2) {
    String[] parts1 = v1.split("[.\\-_]");
    String[] parts2 = v2.split("[.\\-_]");
    for (int i = 0; i < Math.max(parts1.length, parts2.length); i++) {
      String p1 = i < parts1.length ? parts1[i] : "0";
      String p2 = i < parts2.length ? parts2[i] : "0";
      // Words compare as text here, unlike the platform.
      int result = p1.matches("\\d+") && p2.matches("\\d+") ? new java.math.BigInteger(p1).compareTo(new java.math.BigInteger(p2)) : p1.compareTo(p2);
      if (result != 0) return Integer.signum(result);
    }
    return 0;
  }
}
