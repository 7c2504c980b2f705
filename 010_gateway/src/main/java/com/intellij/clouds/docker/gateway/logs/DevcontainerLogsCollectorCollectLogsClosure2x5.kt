/*
 * Runs as a suspending closure that copies the container's backend logs directory from the agent
 * container as a tar stream. It adds the bytes to the shared archive writer as a single nested tar
 * entry.
 */
package com.intellij.clouds.docker.gateway.logs

import com.intellij.clouds.docker.gateway.utils.TarWriter
import com.intellij.docker.agent.devcontainers.Devcontainer
import com.intellij.util.io.await
import kotlinx.coroutines.CoroutineScope

// Copies the container's backend logs directory into the tar archive.
internal class DevcontainerLogsCollectorCollectLogsClosure2x5(
  private val writer: TarWriter,
  private val devcontainer: Devcontainer,
  private val remoteLogs: RemoteLogs,
  private val productCode: String,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    // For a product code "ABC" the entry becomes "ABC-backend-logs.tar".
    val entryInTar = "$productCode-backend-logs.tar"
    // The copy is fully read into a byte array and its stream is closed before the entry is added.
    val logs = devcontainer.agentContainer.copyArchiveFromContainer(remoteLogs.logsDir).await().use { it.readBytes() }
    writer.addEntry(logs, entryInTar)
  }
}
