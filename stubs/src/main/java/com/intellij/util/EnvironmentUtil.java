// Stand-in for the host platform's EnvironmentUtil: the environment the IDE was started with.
package com.intellij.util;

public final class EnvironmentUtil {
  private EnvironmentUtil() { }

  public static String getValue(String name) { return System.getenv(name); }
}
