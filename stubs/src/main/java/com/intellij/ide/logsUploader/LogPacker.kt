// Stand-in for the host platform's LogPacker: packs the IDE's log folder into a zip file.
package com.intellij.ide.logsUploader

import com.intellij.openapi.application.PathManager
import com.intellij.openapi.project.Project
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.nio.file.Files
import java.nio.file.Path
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

object LogPacker {
  suspend fun packLogs(project: Project?): Path = withContext(Dispatchers.IO) {
    val logs = Path.of(PathManager.getLogPath())
    val zip = Files.createTempFile("logs-", ".zip")
    ZipOutputStream(Files.newOutputStream(zip)).use { out ->
      if (Files.isDirectory(logs)) Files.walk(logs).use { paths ->
        for (file in paths.iterator()) {
          if (!Files.isRegularFile(file)) continue
          out.putNextEntry(ZipEntry(logs.relativize(file).toString()))
          Files.copy(file, out)
          out.closeEntry()
        }
      }
    }
    zip
  }
}
