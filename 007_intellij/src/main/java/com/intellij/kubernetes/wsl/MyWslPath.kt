/*
 * Adapts a tool path inside a WSL distribution: Windows file paths become the distribution's Linux
 * paths, and command lines are rewritten to run there.
 */
package com.intellij.kubernetes.wsl

import com.intellij.execution.configurations.GeneralCommandLine
import com.intellij.execution.wsl.WSLCommandLineOptions
import com.intellij.execution.wsl.WslPath
import com.intellij.openapi.project.Project

internal class MyWslPath(private val wslPath: WslPath, val path: String) : WslOrNativePath() {

  /**
   * Falls back to the unchanged Windows path when the distribution gives no Linux form.
   */
  override fun getPathForFile(filePath: String): String =
    wslPath.distribution.getWslPath(filePath) ?: filePath

  override fun toCommandPath(): String = wslPath.linuxPath

  /**
   * Runs the command through wsl.exe without a shell and passes environment variables through
   * interop.
   */
  override fun <T : GeneralCommandLine> patchCommand(command: T, project: Project?): T {
    val options = WSLCommandLineOptions()
      .setLaunchWithWslExe(true)
      .setExecuteCommandInShell(false)
      .setPassEnvVarsUsingInterop(true)
    return wslPath.distribution.patchCommandLine(command, project, options)
  }
}
