// Stand-in for the host platform's WslPath.
package com.intellij.execution.wsl;

public interface WslPath {

  /** Whether the path is a Windows UNC path into a WSL distribution, such as \\wsl$\Ubuntu\home. */
  static boolean isWslUncPath(String path) { return Companion.isWslUncPath(path); }

  /** The distribution the path is in. */
  default WSLDistribution getDistribution() { return null; }

  /** The path inside the distribution, such as /home. */
  default String getLinuxPath() { return null; }

  /** The WSL path of a UNC path such as \\wsl$\Ubuntu\home, null for any other path. */
  static WslPath parseWindowsUncPath(String path) { return Companion.parseWindowsUncPath(path); }

  /** The static members, as Kotlin callers name them. */
  final class Companion {
    private Companion() { }

    public static boolean isWslUncPath(String path) {
      String p = path.replace('/', '\\').toLowerCase(java.util.Locale.ROOT);
      return p.startsWith("\\\\wsl$\\") || p.startsWith("\\\\wsl.localhost\\");
    }

    public static WslPath parseWindowsUncPath(String path) {
      if (!isWslUncPath(path)) return null;
      String[] parts = path.replace('/', '\\').substring(2).split("\\\\", 3);
      if (parts.length < 2 || parts[1].isEmpty()) return null;
      WSLDistribution distribution = new WSLDistribution(parts[1]);
      String linuxPath = "/" + (parts.length > 2 ? parts[2].replace('\\', '/') : "");
      return new WslPath() {
        @Override
        public WSLDistribution getDistribution() { return distribution; }

        @Override
        public String getLinuxPath() { return linuxPath; }
      };
    }
  }
}
