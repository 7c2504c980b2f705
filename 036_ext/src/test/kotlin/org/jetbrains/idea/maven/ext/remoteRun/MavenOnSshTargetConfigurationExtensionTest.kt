package org.jetbrains.idea.maven.ext.remoteRun

import com.intellij.execution.target.LanguageRuntimeType.VolumeDescriptor
import com.intellij.execution.target.LanguageRuntimeType.VolumeType
import com.intellij.execution.target.TargetEnvironment.TargetPath
import com.intellij.execution.target.TargetEnvironmentConfiguration
import com.intellij.execution.target.TargetEnvironmentRequest
import com.intellij.execution.target.TargetPlatform
import com.intellij.execution.target.local.LocalTargetEnvironmentRequest
import com.jetbrains.plugins.remotesdk.target.ssh.target.SshTargetEnvironmentConfiguration
import org.jetbrains.idea.maven.execution.target.TargetConfigurationMavenExtension
import org.jetbrains.idea.maven.ext.TestHost
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test
import java.nio.file.Path
import java.security.MessageDigest

class MavenOnSshTargetConfigurationExtensionTest {
  init {
    // Touching the project starts the host, which registers the extension looked up below.
    TestHost.project
  }

  private val volume = VolumeDescriptor(VolumeType("maven.project"), "Project", "", "", "")
  private val localRoot = Path.of("/home/me/projects/app")
  /**
   * single fails if the extension is registered more than once, as a second host start would
   * cause.
   */
  private val extension = TargetConfigurationMavenExtension.EP_NAME.extensionList.single { it is MavenOnSshTargetConfigurationExtension }

  private fun request(config: TargetEnvironmentConfiguration) = object : TargetEnvironmentRequest {
    override val targetPlatform = TargetPlatform()
    override val configuration = config
  }

  private fun ssh(rsync: Boolean, root: String) = SshTargetEnvironmentConfiguration().apply {
    useRsync = rsync
    projectRootOnTarget = root
  }

  @Test
  fun anRsyncSshTargetUploadsIntoAFolderNamedByTheHashOfTheLocalPath() {
    val root = extension.createUploadRoot(null, request(ssh(true, "/srv/build")), volume, localRoot)!!
    // This is the hex SHA-256 of the local path's text. The folder takes its first 16 hex digits,
    // which is 8 bytes.
    val hash = MessageDigest.getInstance("SHA-256").digest(localRoot.toString().toByteArray()).joinToString("") { "%02x".format(it) }
    assertEquals(localRoot, root.localRootPath)
    // The folder is a Temporary path under the target's project root, carrying the volume's type
    // id.
    assertEquals(TargetPath.Temporary("maven.project", "/srv/build/" + hash.take(16)), root.targetRootPath)
  }

  @Test
  fun otherTargetsSshWithoutRsyncAndSshWithoutAProjectRootAreLeftToTheDefault() {
    assertNull(extension.createUploadRoot(null, LocalTargetEnvironmentRequest(), volume, localRoot))
    assertNull(extension.createUploadRoot(null, request(ssh(false, "/srv/build")), volume, localRoot))
    // A blank project root counts as no project root at all.
    assertNull(extension.createUploadRoot(null, request(ssh(true, " ")), volume, localRoot))
  }
}
