package com.jetbrains.plugins.remotesdk.target.ssh.target

import com.intellij.execution.ExecutionException
import com.intellij.execution.Platform
import com.intellij.execution.target.TargetEnvironment
import com.intellij.execution.target.TargetEnvironmentConfiguration
import com.intellij.execution.target.TargetEnvironmentRequest
import com.intellij.execution.target.TargetPlatform
import com.intellij.execution.target.TargetProgressIndicator
import com.intellij.openapi.project.Project
import com.intellij.remote.RemoteCredentials
import com.intellij.ssh.SshException
import com.intellij.ssh.connectionBuilder
import com.jetbrains.plugins.remotesdk.RemoteSdkBundle
import java.nio.file.Path
import java.util.UUID

/**
 * A request for an environment on an SSH host of the given platform: the target's [configuration], the credentials
 * that [findCredentials] gives once the environment is prepared, and whether uploads go by rsync.
 */
class SshRemoteEnvironmentRequest(
  private val project: Project?,
  override val configuration: TargetEnvironmentConfiguration,
  private val useRsync: Boolean,
  override val targetPlatform: TargetPlatform = TargetPlatform(Platform.UNIX),
  private val findPublishedPath: (Path) -> String? = { null },
  private val findCredentials: () -> RemoteCredentials?,
) : TargetEnvironmentRequest {
  /**
   * Connects to the host and makes the folder of each upload root there; a temporary root is a new folder in its
   * parent directory, or else in the project directory on the target, or else in /tmp. A root that [findPublishedPath]
   * finds on the target already is not uploaded.
   */
  override fun prepareEnvironment(progressIndicator: TargetProgressIndicator): TargetEnvironment {
    // Credentials are looked up only now, so a server chosen after the request was made is used;
    // without one, preparing fails with a message asking to choose a server.
    val credentials = findCredentials() ?: throw ExecutionException(RemoteSdkBundle.message("ssh.target.dialog.message.please.choose.ssh.server"))
    val platform = targetPlatform.platform
    // A root with a published path keeps that path and gets no upload and no folder; only
    // NewSshVolume roots get a directory created below.
    val volumes = uploadVolumes.associateWith<TargetEnvironment.UploadRoot, TargetEnvironment.UploadableVolume> { root ->
      findPublishedPath(root.localRootPath)?.let { PublishedVolume(platform, root.localRootPath, it) }
      ?: NewSshVolume(credentials, platform, SshEnvironment::createSftpProgressTracker, root.localRootPath, targetRoot(root.targetRootPath),
                      useRsync, project, null, null)
    }
    val connectionBuilder = credentials.connectionBuilder(project)
    try {
      // One SFTP channel serves every directory created and is closed afterwards, also on failure.
      connectionBuilder.openSftpChannel().use { channel ->
        volumes.values.filterIsInstance<NewSshVolume>().forEach { createTargetDirIfNotExists(it.targetRoot, channel) }
      }
    }
    catch (e: SshException) {
      // SSH errors surface as ExecutionException, the type callers of prepareEnvironment handle.
      throw ExecutionException(e.message, e)
    }
    return object : TargetEnvironment(this) {
      override val uploadVolumes: Map<UploadRoot, UploadableVolume> = volumes
    }
  }

  private fun targetRoot(path: TargetEnvironment.TargetPath): String = when (path) {
    is TargetEnvironment.TargetPath.Temporary -> {
      // Falls back from the path's parent to a non-blank project root on the target, then to /tmp.
      val parent = path.parentDirectory ?: configuration.projectRootOnTarget.ifBlank { null } ?: "/tmp"
      // Eight hex characters of a random UUID keep folders apart; for example, prefix "py" with no
      // parent and a blank project root gives "/tmp/py-1a2b3c4d".
      val name = (path.prefix ?: path.hint ?: "upload") + "-" + UUID.randomUUID().toString().take(8)
      // Trailing separators are trimmed so a parent of "/tmp/" does not give "/tmp//name".
      parent.trimEnd(targetPlatform.platform.fileSeparator) + targetPlatform.platform.fileSeparator + name
    }
  }
}
