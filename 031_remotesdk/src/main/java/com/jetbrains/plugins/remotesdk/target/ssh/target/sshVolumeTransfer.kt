@file:JvmName("SshVolumeTransfer")

package com.jetbrains.plugins.remotesdk.target.ssh.target

import com.intellij.execution.Platform
import com.intellij.ssh.ConnectionBuilder
import com.intellij.ssh.channels.SftpChannel
import com.intellij.util.PathUtilRt
import java.io.File

/**
 * Creates the directory on the target, with the parents it lacks, unless it exists.
 */
internal fun createTargetDirIfNotExists(targetDirectory: String, channel: SftpChannel) {
  // Trailing separators are dropped so "/a/b/" and "/a/b" name the same directory.
  val directory = targetDirectory.trimEnd('/', '\\')
  if (directory.isEmpty() || channel.file(directory).exists()) return
  // For a missing "/a/b/c", "/a/b" and then "/a" are checked first; a parentEnd of 0 means the
  // root, which is never created.
  val parentEnd = maxOf(directory.lastIndexOf('/'), directory.lastIndexOf('\\'))
  if (parentEnd > 0) createTargetDirIfNotExists(directory.substring(0, parentEnd), channel)
  channel.file(directory).mkdir()
}

/**
 * Uploads the local file or folder into the upload root over SFTP and returns its path on the target.
 * For example, "/home/me/app" uploaded to "/tmp/upload" ends up at "/tmp/upload/app".
 */
internal fun uploadToServer(connectionBuilder: ConnectionBuilder, platform: Platform, uploadRoot: String, localPath: String): String {
  val name = PathUtilRt.getFileName(localPath)
  connectionBuilder.openSftpChannel().use {
    createTargetDirIfNotExists(uploadRoot, it)
    it.uploadFileOrDir(File(localPath), uploadRoot, name)
  }
  // Joins the root and the name that uploadFileOrDir was given, with a single separator between
  // them.
  return uploadRoot.trimEnd(platform.fileSeparator) + platform.fileSeparator + name
}
