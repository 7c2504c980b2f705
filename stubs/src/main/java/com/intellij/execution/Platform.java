// Stand-in for the host platform's Platform: the separators of an operating system family.
package com.intellij.execution;

public enum Platform {
  WINDOWS('\\', ';'), UNIX('/', ':');

  public final char fileSeparator;
  public final char pathSeparator;

  /** The platform of this machine. */
  public static Platform current() { return com.intellij.openapi.util.SystemInfo.isWindows ? WINDOWS : UNIX; }

  Platform(char fileSeparator, char pathSeparator) {
    this.fileSeparator = fileSeparator;
    this.pathSeparator = pathSeparator;
  }
}
