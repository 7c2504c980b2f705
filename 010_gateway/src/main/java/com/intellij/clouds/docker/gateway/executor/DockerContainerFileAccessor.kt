/*
 * Moves files between the local machine and a Docker container through the HostFileAccessor
 * interface. Each method switches to Dispatchers.IO and passes the transfer to the container or to
 * DockerContainerUtil. Downloads await the container's stream before copying from it. The class
 * keeps no state beyond the container, so its methods can be called in any order.
 */
package com.intellij.clouds.docker.gateway.executor

import com.intellij.docker.agent.DockerAgentContainer
import com.intellij.docker.agent.util.DockerContainerUtil
import com.intellij.util.io.await
import com.intellij.util.io.copyToAsync
import com.jetbrains.gateway.ssh.deploy.HostFileAccessor
import com.jetbrains.gateway.ssh.deploy.TransferProgressTracker
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.nio.file.Path
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class DockerContainerFileAccessor(container: DockerAgentContainer) : HostFileAccessor {
  private val container = container

  override suspend fun downloadFile(remotePath: String, localTarget: Path, progressCallback: TransferProgressTracker?) {
    withContext(Dispatchers.IO) {
      // The container stream and the FileOutputStream are closed by use even if copying fails.
      container.copyArchiveFromContainer(remotePath).await().use { inputStream ->
        FileOutputStream(localTarget.toFile()).use { outputStream ->
          inputStream.copyToAsync(outputStream)
        }
      }
    }
  }

  override suspend fun downloadFileToLocalStream(remotePath: String, targetStream: OutputStream, progressCallback: TransferProgressTracker?) {
    withContext(Dispatchers.IO) {
      // Only the container stream is closed here; targetStream stays open and the caller remains
      // responsible for closing it.
      container.copyArchiveFromContainer(remotePath).await().use { inputStream ->
        inputStream.copyToAsync(targetStream)
      }
    }
  }

  override suspend fun uploadFile(sourceFile: Path, remoteTarget: String, progressCallback: TransferProgressTracker?) {
    withContext(Dispatchers.IO) {
      DockerContainerUtil.copyRegularFileToContainer(container, sourceFile, remoteTarget)
    }
  }

  override suspend fun uploadFileFromLocalStream(remoteTarget: String, sourceStream: InputStream, progressCallback: TransferProgressTracker?) {
    withContext(Dispatchers.IO) {
      // The whole source stream is read into memory before sending, so the heap limits its size;
      // sourceStream is left open for the caller.
      val byteArray = sourceStream.readAllBytes()
      container.copyContentToContainer(byteArray, remoteTarget)
    }
  }
}
