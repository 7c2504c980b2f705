// Stand-in for the host platform's VMOptions: the JVM options files of the IDE and the memory settings in them.
package com.intellij.diagnostic;

import com.intellij.openapi.application.PathManager;

import java.nio.file.Path;

/**
 * Fixed file names here; the platform's depend on product and system.
 */
public final class VMOptions {
  public enum MemoryKind { HEAP, MIN_HEAP, METASPACE, CODE_CACHE }

  /** The options file that ships with the IDE (in the stand-in host's folder). */
  public static Path getPlatformOptionsFile() { return Path.of(PathManager.getHomePath(), "bin", "idea64.vmoptions"); }

  /** The user's own options file. */
  public static Path getUserOptionsFile() { return PathManager.getConfigDir().resolve("idea64.vmoptions"); }
}
