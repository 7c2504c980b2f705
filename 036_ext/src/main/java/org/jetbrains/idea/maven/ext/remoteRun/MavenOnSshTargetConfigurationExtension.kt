/*
 * Chooses where a local directory is uploaded when Maven runs on an SSH target that syncs with
 * rsync. createUploadRoot returns null unless the request's configuration is SSH, rsync is on and
 * the project root on the target is not blank; otherwise it maps the local root to a temporary
 * path under that project root.
 */
package org.jetbrains.idea.maven.ext.remoteRun

import com.intellij.execution.target.LanguageRuntimeType.VolumeDescriptor
import com.intellij.execution.target.TargetEnvironment.TargetPath
import com.intellij.execution.target.TargetEnvironment.UploadRoot
import com.intellij.execution.target.TargetEnvironmentRequest
import com.intellij.openapi.util.text.StringUtil
import com.intellij.util.io.DigestUtil
import com.jetbrains.plugins.remotesdk.target.ssh.target.SshTargetEnvironmentConfiguration
import org.jetbrains.idea.maven.execution.target.MavenRuntimeTargetConfiguration
import org.jetbrains.idea.maven.execution.target.TargetConfigurationMavenExtension
import java.nio.file.Path

class MavenOnSshTargetConfigurationExtension : TargetConfigurationMavenExtension {
  override fun createUploadRoot(mavenRuntimeConfiguration: MavenRuntimeTargetConfiguration?,
                                targetEnvironmentRequest: TargetEnvironmentRequest,
                                volumeDescriptor: VolumeDescriptor,
                                localRootPath: Path): UploadRoot? {
    val targetEnvironmentConfiguration = targetEnvironmentRequest.configuration as? SshTargetEnvironmentConfiguration ?: return null
    if (!targetEnvironmentConfiguration.useRsync) return null
    val applicationDir = targetEnvironmentConfiguration.projectRootOnTarget
    if (applicationDir.isBlank()) return null
    val fileSeparator = targetEnvironmentRequest.targetPlatform.platform.fileSeparator
    // the remote directory is named after a hash of the local root path
    val targetRootParentDir = applicationDir + fileSeparator + sha256(localRootPath).take(16)
    val targetRootPath = TargetPath.Temporary(volumeDescriptor.type.id, targetRootParentDir)
    return UploadRoot(localRootPath, targetRootPath).apply {
      // Stays null when no Maven runtime configuration is given.
      volumeData = mavenRuntimeConfiguration?.getTargetSpecificData(volumeDescriptor)
    }
  }

  private fun sha256(path: Path): String {
    val digest = DigestUtil.sha256()
    // Kotlin's toByteArray encodes as UTF-8, so the hash does not depend on the platform charset.
    digest.update(path.toString().toByteArray())
    return StringUtil.toHexString(digest.digest())
  }
}
