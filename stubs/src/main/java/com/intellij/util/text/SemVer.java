// Stand-in for the host platform's SemVer: a version major.minor.patch with an optional pre-release part.
package com.intellij.util.text;

public class SemVer implements Comparable<SemVer> {
  private final String rawVersion;
  private final int major;
  private final int minor;
  private final int patch;
  private final String preRelease;

  public SemVer(String rawVersion, int major, int minor, int patch) { this(rawVersion, major, minor, patch, null); }

  public SemVer(String rawVersion, int major, int minor, int patch, String preRelease) {
    this.rawVersion = rawVersion;
    this.major = major;
    this.minor = minor;
    this.patch = patch;
    this.preRelease = preRelease;
  }

  /** The version in text like "3.14.2" or "1.2.0-rc.1"; null if it is not one. */
  public static SemVer parseFromText(String text) {
    if (text == null) return null;
    java.util.regex.Matcher m = java.util.regex.Pattern.compile("(\\d+)\\.(\\d+)\\.(\\d+)(?:-([0-9A-Za-z.-]+))?").matcher(text.trim());
    if (!m.matches()) return null;
    return new SemVer(text, Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)), m.group(4));
  }

  public int getMajor() { return major; }
  public int getMinor() { return minor; }
  public int getPatch() { return patch; }
  public String getRawVersion() { return rawVersion; }

  @Override
  public int compareTo(SemVer other) {
    if (major != other.major) return Integer.compare(major, other.major);
    if (minor != other.minor) return Integer.compare(minor, other.minor);
    if (patch != other.patch) return Integer.compare(patch, other.patch);
    if (preRelease == null || other.preRelease == null) return preRelease == null ? (other.preRelease == null ? 0 : 1) : -1;
    return preRelease.compareTo(other.preRelease);
  }

  public boolean isGreaterOrEqualThan(SemVer other) { return compareTo(other) >= 0; }

  public boolean isGreaterOrEqualThan(int major, int minor, int patch) { return isGreaterOrEqualThan(new SemVer("", major, minor, patch)); }

  @Override
  public boolean equals(Object o) { return o instanceof SemVer v && compareTo(v) == 0; }

  @Override
  public int hashCode() { return (major * 31 + minor) * 31 + patch; }

  @Override
  public String toString() { return rawVersion; }
}
