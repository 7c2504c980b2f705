// Stand-in for the remote-development launcher's HighLevelHostAccessor: file, archive and IDE operations on a host.
package com.jetbrains.gateway.ssh

import com.jetbrains.gateway.ssh.deploy.CommandExecutionResultWithRawStreams
import com.jetbrains.gateway.ssh.deploy.ShellArgument
import java.nio.file.Path

interface HighLevelHostAccessor {
  suspend fun guessOs(): DeployTargetOS

  suspend fun getInstalledIDEs(): List<InstalledIde>

  suspend fun expandArchive(archive: ShellArgument.RemotePath, target: ShellArgument.RemotePath, timeoutMs: Int)

  suspend fun createPathOnRemote(path: ShellArgument.RemotePath, item: FileSystemItem = FileSystemItem.Directory)

  suspend fun removePathOnRemote(path: ShellArgument.RemotePath)

  /** Free bytes on the file system that holds [path]. */
  suspend fun getAvailableSpace(path: ShellArgument.RemotePath): Long

  suspend fun getCommonLogsDir(idePath: ShellArgument.RemotePath): ShellArgument.RemotePath

  suspend fun getLogsDir(productCode: String, projectPath: ShellArgument.RemotePath): ShellArgument.RemotePath

  suspend fun runCommand(vararg command: String): CommandExecutionResultWithRawStreams

  suspend fun uploadFile(localFile: Path, target: ShellArgument.RemotePath)

  /** A path on this host given as a shell argument. */
  fun makeRemotePath(path: ShellArgument): ShellArgument.RemotePath =
    path as? ShellArgument.RemotePath ?: ShellArgument.RemotePath(listOf(path.toString()))
}
