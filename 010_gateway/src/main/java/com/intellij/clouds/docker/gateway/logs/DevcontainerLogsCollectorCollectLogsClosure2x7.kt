package com.intellij.clouds.docker.gateway.logs

import com.intellij.clouds.docker.gateway.utils.TarWriter
import com.intellij.clouds.docker.gateway.utils.addEntry
import com.intellij.ide.logsUploader.LogPacker
import kotlinx.coroutines.CoroutineScope

// Packs the host IDE logs and adds the resulting file to the tar archive.
internal class DevcontainerLogsCollectorCollectLogsClosure2x7(
  private val writer: TarWriter,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    // The packed file's own name becomes the entry name, so the entry follows whatever file name
    // the packer produces.
    val logs = LogPacker.packLogs(null)
    writer.addEntry(logs, logs.fileName.toString())
  }
}
