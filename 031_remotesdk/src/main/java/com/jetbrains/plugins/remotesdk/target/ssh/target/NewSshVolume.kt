/*
 * Copies files between a local root and a remote target root over SSH, using rsync when useRsync
 * is set and an SFTP channel otherwise. Both upload and download first turn the relative path into
 * a target path and a local path under localRoot. They then hand both paths to the chosen
 * transport. One lazily built connection builder, made from the credentials, serves every SFTP
 * channel. The optional shared local and target paths are used only by the batch-path and
 * relative-path helpers.
 */
package com.jetbrains.plugins.remotesdk.target.ssh.target

import com.intellij.execution.Platform
import com.intellij.execution.target.TargetEnvironment
import com.intellij.execution.target.TargetProgressIndicator
import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.io.FileUtil
import com.intellij.remote.RemoteCredentials
import com.intellij.ssh.ConnectionBuilder
import com.intellij.ssh.RSyncUtil
import com.intellij.ssh.SftpProgressTracker
import com.intellij.ssh.connectionBuilder
import com.intellij.util.PathUtilRt
import java.nio.file.Path
import kotlin.io.path.isDirectory

internal class NewSshVolume(private val credentials: RemoteCredentials,
                            platform: Platform,
                            private val sftpProgressTrackerFactory: (TargetProgressIndicator) -> SftpProgressTracker,
                            localRoot: Path,
                            targetRoot: String,
                            val useRsync: Boolean,
                            private val project: Project?,
                            val sharedLocalPath: Path?,
                            val sharedTargetPath: String?)
  : SshVolumeBase(platform, localRoot, targetRoot),
    TargetEnvironment.UploadableVolume,
    TargetEnvironment.DownloadableVolume {

  /**
   * Built on first use, so creating the volume opens no connection; each transfer opens and closes
   * its own channel through this builder.
   */
  private val connectionBuilder: ConnectionBuilder by lazy {
    credentials.connectionBuilder(project)
  }

  override fun upload(relativePath: String, targetProgressIndicator: TargetProgressIndicator) {
    val resultPath = resolveTargetPath(relativePath)
    val resolvedPath = localRoot.resolve(FileUtil.toSystemDependentName(relativePath))
    val file = resolvedPath.toFile().normalize()

    if (useRsync) {
      var localPath = resolvedPath.normalize().toString()

      val isDirectory = resolvedPath.isDirectory()
      // A directory's local path gets a trailing separator so that rsync copies its contents into
      // resultPath rather than nesting a new folder inside it.
      if (isDirectory && !localPath.endsWith(platform.fileSeparator)) {
        localPath += platform.fileSeparator
      }

      // The destination directory is created over SFTP before rsync runs, so that rsync finds it
      // in place.
      connectionBuilder.openFailSafeSftpChannel().use {
        // For a file, the name is cut off the end, so "/home/u/p/a.txt" gives "/home/u/p/"; a
        // directory uses resultPath itself.
        val targetDirectory = if (isDirectory) resultPath else resultPath.substring(0, resultPath.length - PathUtilRt.getFileName(resultPath).length)
        createTargetDirIfNotExists(targetDirectory, it)
      }
      // Exclusions are computed for the normalized file, and the target progress indicator is
      // wrapped so that rsync can report into it.
      RSyncUtil.uploadWithRSync(localPath, resultPath, credentials, SshEnvironment.getRsyncExclusions(file, useProgressBar = true, project),
                                isSudoMode = false, overrideIfExists = true,
                                SshEnvironment.createIndicatorWrapper(targetProgressIndicator), deleteTarget = true)
    }
    else {
      // Without rsync, one SFTP channel uploads the file or directory, filtered by the SSH upload
      // filter, with progress going to a tracker built from the indicator.
      connectionBuilder.openFailSafeSftpChannel().use {
        it.uploadFileOrDir(file, resultPath, "",
                           sftpProgressTrackerFactory(targetProgressIndicator),
                           SshEnvironment.getSshUploadFileFilter(file, project), true)
      }
    }
  }

  override fun download(relativePath: String, progressIndicator: ProgressIndicator) {
    val resultPath = resolveTargetPath(relativePath)
    val resolvedPath = localRoot.resolve(FileUtil.toSystemDependentName(relativePath))

    // The download mirrors the upload: rsync pulls resultPath into the normalized local path, and
    // otherwise SFTP copies it to the resolved local path.
    if (useRsync) {
      RSyncUtil.downloadFileOrFolderWithRSync(resolvedPath.normalize().toString(), resultPath, credentials, progressIndicator)
    }
    else {
      connectionBuilder.openFailSafeSftpChannel().use {
        it.downloadFileOrDir(resultPath, resolvedPath.toString())
      }
    }
  }

  /**
   * Returns a pair only when both shared paths are set; if either one is missing, the result is
   * null.
   */
  fun getBatchPaths(): Pair<Path, String>? {
    if (sharedLocalPath == null || sharedTargetPath == null) return null

    return sharedLocalPath to sharedTargetPath
  }

  /**
   * Throws if no shared local path is set. With localRoot "/w", sharedLocalPath "/w/shared" and
   * path "a/b", the result is "shared/a/b".
   */
  fun getRelativePath(path: String): String {
    if (sharedLocalPath == null) throw IllegalStateException("shared local path should be provided")
    return localRoot.relativize(sharedLocalPath).resolve(path).toString()
  }

  override fun toString(): String {
    return """NewSshVolume(localRoot=$localRoot,
targetRoot='$targetRoot')
""".trimIndent()
  }
}
