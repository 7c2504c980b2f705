// Stand-in for the host platform's SystemProperties.
package com.intellij.util;

public class SystemProperties {
  public static String getUserHome() { return System.getProperty("user.home"); }
}
