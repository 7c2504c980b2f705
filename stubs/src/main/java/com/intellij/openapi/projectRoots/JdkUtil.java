// Stand-in for the host platform's JdkUtil: checks on JDK folders.
package com.intellij.openapi.projectRoots;

public final class JdkUtil {
  private JdkUtil() { }

  /** True when the folder holds a Java launcher under bin. */
  public static boolean checkForJre(String homePath) {
    java.nio.file.Path bin = java.nio.file.Path.of(homePath, "bin");
    return java.nio.file.Files.isRegularFile(bin.resolve("java")) || java.nio.file.Files.isRegularFile(bin.resolve("java.exe"));
  }
}
