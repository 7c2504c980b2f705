// Stand-in for the host platform's BuildNumber: a product code and numeric components.
package com.intellij.openapi.util;

public final class BuildNumber implements Comparable<BuildNumber> {
  private final String myProductCode;
  private final String myComponents;

  public BuildNumber(String productCode, String components) {
    myProductCode = productCode;
    myComponents = components;
  }

  public static BuildNumber fromString(String version) {
    int dash = version.indexOf('-');
    return dash < 0 ? new BuildNumber("", version) : new BuildNumber(version.substring(0, dash), version.substring(dash + 1));
  }

  public String getProductCode() { return myProductCode; }

  public String asString() { return myProductCode.isEmpty() ? myComponents : myProductCode + "-" + myComponents; }

  @Override
  public String toString() { return asString(); }

  /** Parses "221.5080.210" or "IU-221.5080.210"; the product code is used when the text has none. Null when the components are not numbers. */
  public static BuildNumber fromStringWithProductCode(String version, String productCode) {
    BuildNumber parsed = fromString(version.trim());
    for (String component : parsed.myComponents.split("\\.")) {
      if (!component.equals("SNAPSHOT") && !component.matches("\\d+")) return null;
    }
    return parsed.myProductCode.isEmpty() ? new BuildNumber(productCode, parsed.myComponents) : parsed;
  }

  /** The stand-in host's own build. */
  public static BuildNumber currentVersion() { return com.intellij.openapi.application.ApplicationInfo.getInstance().getBuild(); }

  /** Compares the numeric components one by one; SNAPSHOT counts as the highest. */
  @Override
  public int compareTo(BuildNumber other) {
    String[] mine = myComponents.split("\\.");
    String[] theirs = other.myComponents.split("\\.");
    for (int i = 0; i < Math.max(mine.length, theirs.length); i++) {
      long a = i < mine.length ? component(mine[i]) : 0;
      long b = i < theirs.length ? component(theirs[i]) : 0;
      if (a != b) return Long.compare(a, b);
    }
    return 0;
  }

  private static long component(String text) {
    return text.equals("SNAPSHOT") ? Long.MAX_VALUE : text.matches("\\d+") ? Long.parseLong(text) : 0;
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof BuildNumber other && myProductCode.equals(other.myProductCode) && myComponents.equals(other.myComponents);
  }

  @Override
  public int hashCode() { return asString().hashCode(); }
}
