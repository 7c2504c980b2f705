/*
 * Handles a tool outside WSL: file paths and the command path pass through unchanged, and commands
 * are returned unpatched.
 */
package com.intellij.kubernetes.wsl

import com.intellij.execution.configurations.GeneralCommandLine
import com.intellij.openapi.project.Project

internal class Native(private val path: String) : WslOrNativePath() {

  override fun getPathForFile(filePath: String): String = filePath

  override fun toCommandPath(): String = path

  override fun <T : GeneralCommandLine> patchCommand(command: T, project: Project?): T = command
}
