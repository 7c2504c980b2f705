// Stand-in for the host platform's NioFiles: java.nio file helpers.
package com.intellij.openapi.util.io;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

public final class NioFiles {
  private NioFiles() { }

  /** Creates the missing folders above the path and returns the path. */
  public static Path createParentDirectories(Path path) throws IOException {
    Path parent = path.toAbsolutePath().getParent();
    if (parent != null) Files.createDirectories(parent);
    return path;
  }
}
