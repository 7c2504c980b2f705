// Stand-in for the host platform's PathManager.
package com.intellij.openapi.application;

public class PathManager {
  /** The stand-in host's own folders live under the system property standin.host.home, by default ~/.standin-host. */
  private static java.nio.file.Path home() {
    return java.nio.file.Path.of(System.getProperty("standin.host.home", System.getProperty("user.home") + "/.standin-host"));
  }

  public static String getHomePath() { return home().toString(); }

  public static java.nio.file.Path getSystemDir() { return home().resolve("system"); }

  public static String getSystemPath() { return home().resolve("system").toString(); }

  public static java.nio.file.Path getLogDir() { return home().resolve("log"); }

  public static java.nio.file.Path getConfigDir() { return home().resolve("config"); }

  public static String getLogPath() { return home().resolve("log").toString(); }

  public static String getTempPath() { return home().resolve("temp").toString(); }
}
