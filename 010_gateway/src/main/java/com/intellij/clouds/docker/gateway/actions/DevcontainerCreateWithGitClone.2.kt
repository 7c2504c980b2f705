package com.intellij.clouds.docker.gateway.actions

import com.intellij.docker.cli.CliExecutor
import com.intellij.docker.utils.tryFindExePath
import com.intellij.execution.configurations.GeneralCommandLine
import com.intellij.execution.processTools.getResultStdout
import java.nio.charset.StandardCharsets
import java.nio.file.Path

internal suspend fun getGitRemoteUrl(workDir: Path): Result<String> {
  val exePath = tryFindExePath("git", false) { CliExecutor(it) }
  val command = GeneralCommandLine(exePath, "remote", "get-url", "origin")
    .withWorkDirectory(workDir.toFile())
  // The URL is read from the "origin" remote only; stdout is decoded as UTF-8 and returned
  // untrimmed, so a trailing newline stays in the string.
  return command.createProcess().getResultStdout().map { String(it, StandardCharsets.UTF_8) }
}
