// Stand-in for the remote-development launcher's path helpers: paths on a host and where the thin client logs.
package com.jetbrains.gateway.ssh.util

import com.intellij.openapi.application.PathManager
import com.intellij.openapi.util.BuildNumber
import com.jetbrains.gateway.ssh.HighLevelHostAccessor
import com.jetbrains.gateway.ssh.deploy.ShellArgument
import java.nio.file.Path

fun HighLevelHostAccessor.makeRemotePath(path: String): ShellArgument.RemotePath = ShellArgument.RemotePath(listOf(path))

/** The log folder of the thin client of this build on this machine. */
fun getDefaultClientLogPath(buildNumber: BuildNumber): String =
  Path.of(PathManager.getSystemPath(), "thinClient", buildNumber.asString(), "log").toString()
