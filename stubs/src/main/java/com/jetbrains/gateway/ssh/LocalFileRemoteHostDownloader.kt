// Stand-in for the remote-development launcher's LocalFileRemoteHostDownloader: uploads an archive from this machine.
package com.jetbrains.gateway.ssh

import com.intellij.openapi.progress.ProgressIndicator
import com.jetbrains.gateway.ssh.deploy.ShellArgument
import java.nio.file.Files
import java.nio.file.Path

class LocalFileRemoteHostDownloader(val localFile: Path) : RemoteHostBackendDownloader() {
  override val source: String get() = localFile.toAbsolutePath().toString()

  override fun getArchiveExtension(): String = extensionOf(localFile.fileName.toString())

  override suspend fun downloadArchiveOnRemote(progress: ProgressIndicator, worker: HighLevelHostAccessor, target: ShellArgument.RemotePath, freeSpace: Long) {
    check(Files.size(localFile) <= freeSpace) { "Not enough space on the host for $localFile" }
    worker.uploadFile(localFile, target)
  }
}
