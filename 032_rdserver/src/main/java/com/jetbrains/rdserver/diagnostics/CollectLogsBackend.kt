package com.jetbrains.rdserver.diagnostics

import com.intellij.openapi.application.PathManager
import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.sessions
import com.intellij.openapi.project.Project
import com.intellij.util.application
import com.intellij.util.io.Compressor
import com.intellij.util.text.UniqueNameGenerator
import com.jetbrains.rd.platform.codeWithMe.diagnostics.LogTransmissionException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

/** This host's logs and, when asked, each remote client's (or why it sent none), in one zip file. */
suspend fun collectLogsBackend(project: Project?, collectClientLogs: Boolean): File? = withContext(Dispatchers.IO) {
  // The zip is created before anything is added, so it is returned even when neither host nor
  // client logs go into it.
  val zip = File.createTempFile("logs-", ".zip")
  Compressor.Zip(zip).use { compressor ->
    val hostLogs = File(PathManager.getLogPath())
    // A missing host log directory is skipped rather than failing the whole collection.
    if (hostLogs.isDirectory) compressor.addDirectory(hostLogs)
    if (collectClientLogs) {
      // With a project, only that project's remote clients are asked; without one, every remote
      // client of the application.
      val sessions = project?.sessions(ClientKind.REMOTE)?.map { it.appSession } ?: application.sessions(ClientKind.REMOTE)
      val userLogs = sessions.map { session ->
        try {
          Triple(getLogsFromClient(session), session.name, null)
        }
        catch (e: LogTransmissionException) {
          Triple(null, session.name, e.message)
        }
      }
      archiveUserLogs(userLogs, UniqueNameGenerator(), compressor)
    }
  }
  zip
}
