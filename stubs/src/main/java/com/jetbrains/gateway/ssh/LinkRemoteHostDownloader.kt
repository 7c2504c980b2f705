// Stand-in for the remote-development launcher's LinkRemoteHostDownloader: the host downloads the archive itself, with curl.
package com.jetbrains.gateway.ssh

import com.intellij.openapi.progress.ProgressIndicator
import com.jetbrains.gateway.ssh.deploy.ShellArgument
import java.net.URI

class LinkRemoteHostDownloader(val url: URI) : RemoteHostBackendDownloader() {
  override val source: String get() = url.toString()

  override fun getArchiveExtension(): String = extensionOf(url.path)

  override suspend fun downloadArchiveOnRemote(progress: ProgressIndicator, worker: HighLevelHostAccessor, target: ShellArgument.RemotePath, freeSpace: Long) {
    val result = worker.runCommand("curl", "-fsSL", "-o", target.toString(), url.toString())
    check(result.exitCode == 0) { "Cannot download $url: ${result.stderrText}" }
  }
}
