/*
 * A volume whose upload and download return without moving any data. It only passes the platform,
 * local root and target root to SshVolumeBase, so it can be used wherever an uploadable or
 * downloadable volume is expected.
 */
package com.jetbrains.plugins.remotesdk.target.ssh.target

import com.intellij.execution.Platform
import com.intellij.execution.target.TargetEnvironment
import com.intellij.execution.target.TargetProgressIndicator
import com.intellij.openapi.progress.ProgressIndicator
import java.nio.file.Path

internal class PublishedVolume(platform: Platform,
                               localRoot: Path,
                               targetRoot: String)
  : SshVolumeBase(platform, localRoot, targetRoot), TargetEnvironment.UploadableVolume, TargetEnvironment.DownloadableVolume {

  override fun upload(relativePath: String, targetProgressIndicator: TargetProgressIndicator) {
  }

  override fun download(relativePath: String, progressIndicator: ProgressIndicator) {
  }
}
