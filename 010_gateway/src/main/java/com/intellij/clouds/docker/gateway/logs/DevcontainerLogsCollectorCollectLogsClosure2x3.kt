/*
 * Runs as a suspending closure that copies the container's common backend logs directory out of
 * the agent container as a tar stream. It then stores those bytes as one nested tar entry in the
 * shared archive writer.
 */
package com.intellij.clouds.docker.gateway.logs

import com.intellij.clouds.docker.gateway.utils.TarWriter
import com.intellij.docker.agent.devcontainers.Devcontainer
import com.intellij.util.io.await
import kotlinx.coroutines.CoroutineScope

// Copies the container's common backend logs directory into the tar archive.
internal class DevcontainerLogsCollectorCollectLogsClosure2x3(
  private val writer: TarWriter,
  private val devcontainer: Devcontainer,
  private val remoteLogs: RemoteLogs,
  private val productCode: String,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    // For a product code "ABC" the entry is named "ABC-common-backend-logs.tar".
    val entryInTar = "$productCode-common-backend-logs.tar"
    // The call suspends until the copy finishes, and use closes the stream once every byte is
    // read, so the whole directory archive sits in memory before it is written.
    val logs = devcontainer.agentContainer.copyArchiveFromContainer(remoteLogs.commonLogsDir).await().use { it.readBytes() }
    writer.addEntry(logs, entryInTar)
  }
}
