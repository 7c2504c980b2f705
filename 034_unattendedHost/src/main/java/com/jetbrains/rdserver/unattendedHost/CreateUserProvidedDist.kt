/*
 * Creates the userProvidedDist directory and any missing parents on the IO dispatcher, then
 * returns its path. An existing directory is not an error.
 */
package com.jetbrains.rdserver.unattendedHost

import java.nio.file.Files
import java.nio.file.Path
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun createUserProvidedDist(userProvidedDist: Path): Path {
  return withContext(Dispatchers.IO) {
    Files.createDirectories(userProvidedDist)
  }
}
