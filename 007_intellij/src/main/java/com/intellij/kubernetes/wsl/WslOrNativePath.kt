/*
 * Models where a command-line tool lives, so callers translate file arguments, name the executable
 * and patch command lines the same way for WSL and native tools.
 */
package com.intellij.kubernetes.wsl

import com.intellij.execution.configurations.GeneralCommandLine
import com.intellij.execution.wsl.WslPath
import com.intellij.openapi.project.Project
import java.nio.file.Path

sealed class WslOrNativePath {

  abstract fun getPathForFile(filePath: String): String

  abstract fun toCommandPath(): String

  abstract fun <T : GeneralCommandLine> patchCommand(command: T, project: Project?): T

  companion object {

    /**
     * A WSL UNC path parses into MyWslPath; any other path, such as a drive path, becomes Native.
     */
    fun create(path: String): WslOrNativePath {
      return WslPath.parseWindowsUncPath(path)
        ?.let { MyWslPath(it, path) }
        ?: Native(path)
    }
  }
}

/**
 * The path of [file] as the tool at this path sees it.
 */
fun WslOrNativePath.getPathForFile(file: Path): String = getPathForFile(file.toString())
