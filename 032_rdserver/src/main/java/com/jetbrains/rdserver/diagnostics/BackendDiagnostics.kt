package com.jetbrains.rdserver.diagnostics

import com.intellij.diagnostic.VMOptions
import com.intellij.openapi.application.PathManager
import com.intellij.openapi.client.ClientAppSession
import com.intellij.util.io.Compressor
import com.intellij.util.text.UniqueNameGenerator
import com.jetbrains.codeWithMe.model.FingerprintsData
import com.jetbrains.codeWithMe.model.LogFileData
import com.jetbrains.rd.ide.model.FileTransmissionRequest
import com.jetbrains.rd.ide.model.RdProjectId
import com.jetbrains.rd.platform.codeWithMe.diagnostics.FileTransmissionService
import com.jetbrains.rd.platform.codeWithMe.diagnostics.LogTransmissionException
import com.jetbrains.rdserver.connect.FingerprintHolder
import java.io.ByteArrayOutputStream
import java.io.File
import java.nio.file.Files
import java.nio.file.Path
import java.util.UUID
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The logs that the client sends when asked (a zip file); fails when none came within a minute. */
internal suspend fun getLogsFromClient(session: ClientAppSession): File? = withContext(Dispatchers.IO) {
  // A random id per request keeps two requests for logs.zip apart.
  val request = FileTransmissionRequest("logs.zip", UUID.randomUUID().toString())
  try {
    // Blocks for up to one minute. That is why this runs on the IO dispatcher.
    FileTransmissionService.getInstance(session).receiveFileAsync(request).get(1, TimeUnit.MINUTES)
  }
  catch (e: TimeoutException) {
    throw LogTransmissionException("${session.name} sent no logs", e)
  }
}

/** The fingerprints of this host. */
internal fun getFingerprints(): FingerprintsData = FingerprintsData(listOf(FingerprintHolder.state().value.fingerprintValue()))

/** Puts each client's logs (or why there are none) into the archive, in a folder named after the client. */
internal fun archiveUserLogs(userLogs: List<Triple<File?, String, String?>>, prefixGenerator: UniqueNameGenerator, compressor: Compressor.Zip) {
  for ((logs, name, error) in userLogs) {
    // Two clients with the same name get different folders.
    val prefix = prefixGenerator.generateUniqueName(name)
    // When a client sent no logs, its folder holds error.txt with the error, or "no logs" when
    // there is none.
    if (logs != null) compressor.addFile("$prefix/${logs.name}", logs.toPath())
    else compressor.addFile("$prefix/error.txt", (error ?: "no logs").toByteArray())
  }
}

/** This host's log folder, zipped, for the client to show. */
internal fun getLogsFromBackend(id: RdProjectId, session: ClientAppSession): LogFileData {
  val logs = Path.of(PathManager.getLogPath())
  val bytes = ByteArrayOutputStream()
  // The whole archive is built in memory. With no log folder it is an empty zip.
  ZipOutputStream(bytes).use { zip ->
    if (Files.isDirectory(logs)) Files.walk(logs).filter(Files::isRegularFile).forEach { file ->
      zip.putNextEntry(ZipEntry(logs.relativize(file).toString()))
      Files.copy(file, zip)
      zip.closeEntry()
    }
  }
  return LogFileData("backend-logs.zip", bytes.toByteArray())
}

/** Edits the JVM options file that ships with the backend, where an unattended host keeps its memory settings. */
internal object BackendOptionsManipulator {
  fun shouldEditBundledVmOptions(): Boolean = Files.isWritable(VMOptions.getPlatformOptionsFile())

  fun setXmxValue(megabytes: Int) {
    val file = VMOptions.getPlatformOptionsFile()
    // Every existing -Xmx line is dropped, indented ones too, and one line is added at the end.
    // For example, 2048 gives "-Xmx2048m".
    val lines = Files.readAllLines(file).filterNot { it.trim().startsWith("-Xmx") } + "-Xmx${megabytes}m"
    Files.write(file, lines)
  }
}
