// Stand-in for the host platform's PathUtil.
package com.intellij.util;

public class PathUtil {
  /** The jar or class folder the class was loaded from. */
  public static String getJarPathForClass(Class<?> aClass) {
    try {
      return java.nio.file.Path.of(aClass.getProtectionDomain().getCodeSource().getLocation().toURI()).toString();
    }
    catch (java.net.URISyntaxException e) {
      throw new IllegalStateException(e);
    }
  }
}
