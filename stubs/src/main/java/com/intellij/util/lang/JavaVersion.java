// Stand-in for the host platform's JavaVersion: the feature version of a Java runtime, parsed from "java -version" output.
package com.intellij.util.lang;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class JavaVersion implements Comparable<JavaVersion> {
  private static final Pattern VERSION = Pattern.compile("(?:version\\s+\")?(1\\.)?(\\d+)(?:\\.(\\d+))?(?:\\.(\\d+))?");

  public final int feature;
  public final int minor;
  public final int update;

  private JavaVersion(int feature, int minor, int update) {
    this.feature = feature;
    this.minor = minor;
    this.update = update;
  }

  /** Parses "17.0.2", "1.8.0_292" or the output of java -version; throws IllegalArgumentException when there is no version. */
  public static JavaVersion parse(String text) {
    Matcher quoted = Pattern.compile("version\\s+\"([^\"]+)\"").matcher(text);
    String version = quoted.find() ? quoted.group(1) : text.trim();
    Matcher matcher = VERSION.matcher(version);
    if (!matcher.lookingAt()) throw new IllegalArgumentException("Not a Java version: " + text);
    boolean legacy = matcher.group(1) != null;
    int feature = Integer.parseInt(matcher.group(2));
    int minor = matcher.group(legacy ? 4 : 3) == null ? 0 : Integer.parseInt(matcher.group(legacy ? 4 : 3));
    // Update is always 0 here; the platform's parse reads it (292 from "1.8.0_292").
    return new JavaVersion(feature, legacy ? 0 : minor, 0);
  }

  @Override
  public int compareTo(JavaVersion other) { return feature != other.feature ? Integer.compare(feature, other.feature) : Integer.compare(minor, other.minor); }

  @Override
  public String toString() { return feature + "." + minor; }
}
