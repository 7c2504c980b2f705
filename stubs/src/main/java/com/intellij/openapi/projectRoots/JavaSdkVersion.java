// Stand-in for the host platform's JavaSdkVersion: the Java versions of SDKs.
package com.intellij.openapi.projectRoots;

public enum JavaSdkVersion {
  JDK_1_5(5), JDK_1_8(8), JDK_11(11), JDK_17(17), JDK_21(21);

  private final int feature;

  JavaSdkVersion(int feature) { this.feature = feature; }

  public boolean isAtLeast(JavaSdkVersion version) { return compareTo(version) >= 0; }

  public String getDescription() { return feature < 9 ? "1." + feature : String.valueOf(feature); }

  /** The version of a version string such as "17.0.2" or "1.8.0_301", or null. */
  public static JavaSdkVersion fromVersionString(String version) {
    if (version == null) return null;
    java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("(?:1\\.)?(\\d+)").matcher(version);
    if (!matcher.find()) return null;
    int number = Integer.parseInt(matcher.group(1));
    JavaSdkVersion result = null;
    for (JavaSdkVersion candidate : values()) if (candidate.feature <= number) result = candidate;
    return result;
  }
}
