/*
 * Creates a symbolic link at linkPath that points to ideHome, doing the file work on the IO
 * dispatcher, and returns the link path.
 */
package com.jetbrains.rdserver.unattendedHost

import java.nio.file.Files
import java.nio.file.Path
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun createIdeHomeLink(linkPath: Path, ideHome: Path): Path {
  return withContext(Dispatchers.IO) {
    // This throws if something already exists at linkPath.
    Files.createSymbolicLink(linkPath, ideHome)
  }
}
