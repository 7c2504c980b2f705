// Stand-in for the remote-development launcher's RemoteHostBackendDownloader: puts a backend archive onto a host.
package com.jetbrains.gateway.ssh

import com.intellij.openapi.progress.ProgressIndicator
import com.jetbrains.gateway.ssh.deploy.ShellArgument
import java.security.MessageDigest

abstract class RemoteHostBackendDownloader {
  /** The archive's extension, such as ".tar.gz". */
  abstract fun getArchiveExtension(): String

  @get:JvmName("archiveExtensionValue")
  val archiveExtension: String get() = getArchiveExtension()

  protected abstract val source: String

  /** A name for this archive on a host of [os], the same for the same archive. */
  fun getDownloadHash(os: DeployTargetOS): String =
    MessageDigest.getInstance("SHA-256").digest("$source|${os.osName}|${os.arch}".toByteArray())
      .take(8).joinToString("") { "%02x".format(it) }

  abstract suspend fun downloadArchiveOnRemote(progress: ProgressIndicator, worker: HighLevelHostAccessor, target: ShellArgument.RemotePath, freeSpace: Long)

  protected fun extensionOf(name: String): String = listOf(".tar.gz", ".tgz", ".zip", ".sit").firstOrNull { name.endsWith(it) } ?: ""
}
