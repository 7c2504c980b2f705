package com.intellij.kubernetes.wsl

import com.intellij.execution.configurations.GeneralCommandLine
import com.intellij.execution.wsl.WslPath
import com.intellij.openapi.project.Project

internal sealed class WslOrNativePath {

  abstract fun getPathForFile(filePath: String): String

  abstract fun toCommandPath(): String

  abstract fun <T : GeneralCommandLine> patchCommand(command: T, project: Project?): T

  companion object {

    fun create(path: String): WslOrNativePath {
      // A WSL UNC path yields MyWslPath; any path that does not parse as one is treated as native.
      return WslPath.parseWindowsUncPath(path)
        ?.let { MyWslPath(it, path) }
        ?: Native(path)
    }
  }
}
