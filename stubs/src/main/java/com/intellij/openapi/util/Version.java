// Stand-in for the host platform's Version: a version number of three parts.
package com.intellij.openapi.util;

public class Version implements Comparable<Version> {
  public final int major;
  public final int minor;
  public final int bugfix;

  public Version() { this(0, 0, 0); }

  public Version(int major, int minor, int bugfix) {
    this.major = major;
    this.minor = minor;
    this.bugfix = bugfix;
  }

  /** The version in [text] ("2", "2.16" or "2.16.1", anything after the third part ignored); null when it is none. */
  public static Version parseVersion(String text) {
    String[] parts = text.trim().split("[.\\-+ ]");
    int[] numbers = new int[3];
    try {
      for (int i = 0; i < Math.min(3, parts.length); i++) numbers[i] = Integer.parseInt(parts[i]);
    }
    catch (NumberFormatException e) {
      return null;
    }
    return new Version(numbers[0], numbers[1], numbers[2]);
  }

  @Override
  public int compareTo(Version other) {
    if (major != other.major) return Integer.compare(major, other.major);
    if (minor != other.minor) return Integer.compare(minor, other.minor);
    return Integer.compare(bugfix, other.bugfix);
  }

  @Override
  public boolean equals(Object other) { return other instanceof Version version && compareTo(version) == 0; }

  @Override
  public int hashCode() { return (major * 31 + minor) * 31 + bugfix; }

  @Override
  public String toString() { return major + "." + minor + "." + bugfix; }
}
