/*
 * Maps paths under a local root onto a remote root, joining and normalizing them with the target
 * platform's separator.
 */
package com.jetbrains.plugins.remotesdk.target.ssh.target

import com.intellij.execution.Platform
import com.intellij.execution.target.TargetEnvironment
import com.intellij.openapi.util.io.FileUtil
import java.io.File
import java.nio.file.Path

internal abstract class SshVolumeBase(protected val platform: Platform,
                                      override val localRoot: Path,
                                      override val targetRoot: String) : TargetEnvironment.Volume {
  override fun resolveTargetPath(relativePath: String): String {
    val targetPath = targetRoot + platform.fileSeparator + relativePath
    // Local separators become the target's, then dot segments collapse; e.g. root /srv/up with
    // a\..\b from a Windows host gives /srv/up/a/../b and then /srv/up/b.
    return FileUtil.toCanonicalPath(targetPath.replace(File.separatorChar, platform.fileSeparator), platform.fileSeparator)
  }
}
