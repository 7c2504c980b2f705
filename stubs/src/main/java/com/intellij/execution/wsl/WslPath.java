// Stand-in for the host platform's WslPath.
package com.intellij.execution.wsl;

public interface WslPath {

  /** Whether the path is a Windows UNC path into a WSL distribution, such as \\wsl$\Ubuntu\home. */
  static boolean isWslUncPath(String path) { return Companion.isWslUncPath(path); }

  /** The static members, as Kotlin callers name them. */
  final class Companion {
    private Companion() { }

    public static boolean isWslUncPath(String path) {
      String p = path.replace('/', '\\').toLowerCase(java.util.Locale.ROOT);
      return p.startsWith("\\\\wsl$\\") || p.startsWith("\\\\wsl.localhost\\");
    }
  }
}
