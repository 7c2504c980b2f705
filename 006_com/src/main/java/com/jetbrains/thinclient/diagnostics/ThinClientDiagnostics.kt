package com.jetbrains.thinclient.diagnostics

import com.intellij.openapi.application.PathManager
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.registry.Registry
import com.jetbrains.codeWithMe.model.FingerprintsData
import com.jetbrains.rd.ide.model.FileTransmissionModel
import com.jetbrains.rd.ide.model.FileTransmissionRequest
import com.jetbrains.rd.platform.codeWithMe.diagnostics.FileTransmissionService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.future.await
import kotlinx.coroutines.withContext
import java.io.File
import java.nio.file.Files
import java.nio.file.Path
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/** The client's side of the session's file transmission. */
class ThinClientFileTransmission(private val session: ClientAppSession) {
  /** The file the host sends for [request]; cancelling the wait leaves the transmission to the host. */
  suspend fun receiveFileAsyncCancellable(request: FileTransmissionRequest): File =
    FileTransmissionService.getInstance(session).receiveFileAsync(request).await()

  companion object {
    /** Sets the transmission's block size and parallelism from the registry. */
    fun setValuesFromRegistry(model: FileTransmissionModel) {
      // 64 * 1024 = 65536 is the block size used when the registry has no value for the key.
      model.blockSize.set(Registry.intValue("rdct.file.transmission.block.size", 64 * 1024))
      // Four parallel transfers unless the registry says otherwise.
      model.parallelism.set(Registry.intValue("rdct.file.transmission.parallelism", 4))
    }
  }
}

/** The project's diagnostics: the fingerprints of the client's certificates. */
@Service(Service.Level.PROJECT)
class ThinClientDiagnosticsService {
  /**
   * Starts empty, so getFingerprints before any setFingerprints returns no fingerprints.
   */
  private var fingerprints = FingerprintsData(emptyList())

  fun setFingerprints(data: FingerprintsData) {
    fingerprints = data
  }

  suspend fun getFingerprints(): FingerprintsData = fingerprints

  companion object {
    fun getInstance(project: Project): ThinClientDiagnosticsService = project.service()
  }
}

/** Zips the client's log directory into a file and returns it. */
suspend fun collectLocalLogs(project: Project): Path = withContext(Dispatchers.IO) {
  // Runs on Dispatchers.IO because it walks the directory and copies every file.
  val logs = PathManager.getLogDir()
  // Each call makes a new temp file; nothing here deletes it, so the caller owns it.
  val zip = Files.createTempFile("client-logs-", ".zip")
  // A missing log directory still yields a valid, empty zip.
  ZipOutputStream(Files.newOutputStream(zip)).use { out ->
    if (Files.isDirectory(logs)) Files.walk(logs).use { files ->
      files.filter(Files::isRegularFile).forEach { file ->
        out.putNextEntry(ZipEntry(logs.relativize(file).toString()))
        // Entry names are paths relative to the log directory, so subfolders survive. Each entry
        // must be closed before the next putNextEntry.
        Files.copy(file, out)
        out.closeEntry()
      }
    }
  }
  zip
}

/** Collects the client's logs, for a feedback report; the host's logs come with the host's own report. */
class ClientCollectZippedLogsWithRemoteAction {
  suspend fun collectLogs(project: Project, withRemote: Boolean): File = collectLocalLogs(project).toFile()
}

/** The log category of the client's log files. */
internal class ThinClientLogProvider
