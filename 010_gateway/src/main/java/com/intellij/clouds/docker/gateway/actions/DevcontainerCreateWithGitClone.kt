/*
 * Builds a devcontainer deploy context from a model file, using the project directory as local
 * build data and the git origin URL of the file's folder as git data. The user then reviews the
 * context in a single-stage dialog on the EDT. Cancelling throws InterruptedByUserException rather
 * than returning null. getGitRemoteUrl runs `git remote get-url origin` and returns its stdout,
 * decoded as UTF-8, inside a Result.
 */
package com.intellij.clouds.docker.gateway.actions

import com.intellij.clouds.docker.gateway.DockerDevcontainerDeployContext
import com.intellij.clouds.docker.gateway.ui.stages.setup.DevcontainerSetupBuildContextStagePanel
import com.intellij.clouds.docker.gateway.ui.utils.DevcontainersMultistagePanelDialog
import com.intellij.docker.agent.devcontainers.buildStrategy.DevcontainerBuildStrategy
import com.intellij.docker.cli.CliExecutor
import com.intellij.docker.utils.tryFindExePath
import com.intellij.execution.configurations.GeneralCommandLine
import com.intellij.execution.processTools.getResultStdout
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.readAction
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.guessProjectDir
import com.intellij.openapi.rd.createLifetime
import com.intellij.openapi.util.Disposer
import java.nio.charset.StandardCharsets
import java.nio.file.Path
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal open class DevcontainerCreateWithGitClone : DevcontainerCreateFromFileAbstractAction() {
  companion object {
    private val logger = logger<DevcontainerCreateWithGitClone>()
  }

  override suspend fun createContext(project: Project, modelFile: Path): DockerDevcontainerDeployContext? {
    // A failed git lookup is only logged. gitData stays null and becomes an empty URL below, so
    // the dialog still opens.
    val gitData: String? = getGitRemoteUrl(modelFile.parent)
      .onFailure { logger.warn(it) }
      .getOrNull()?.trim()

    // Unlike the git lookup, a missing project directory throws IllegalStateException.
    val projectDir = readAction { project.guessProjectDir()?.toNioPath() } ?: error("Cannot find project dir")

    val context = DockerDevcontainerDeployContext().apply {
      buildFromLocalSources = DevcontainerBuildStrategy.LocalBuildData(modelFile, projectDir, false)
      // The model file path is passed as GitData's third argument, and the second argument is left
      // empty.
      this.gitData = DevcontainerBuildStrategy.GitData(gitData ?: "", "", modelFile.toString())
    }

    // Swing dialogs must be built and shown on the EDT.
    withContext(Dispatchers.EDT) {
      // This disposable is the parent of the stage panel's lifetime and, through register, of the
      // dialog's disposable.
      val disposable = Disposer.newDisposable()
      val dg = DevcontainersMultistagePanelDialog(project, context, listOf(DevcontainerSetupBuildContextStagePanel(disposable.createLifetime(), DevcontainerSetupBuildContextStagePanel.BuildSource.VCS_PROJECT)))
      Disposer.register(disposable, dg.disposable)
      if (!dg.showAndGet()) {
        throw InterruptedByUserException()
      }
    }

    return context
  }

  /**
   * Because it extends IllegalStateException, any handler for that type also catches a user
   * cancel.
   */
  class InterruptedByUserException : IllegalStateException()
}

internal suspend fun getGitRemoteUrl(workDir: Path): Result<String> {
  val exePath = tryFindExePath("git", false) { CliExecutor(it) }
  val command = GeneralCommandLine(exePath, "remote", "get-url", "origin")
    .withWorkDirectory(workDir.toFile())
  // The result keeps git's trailing newline, which createContext removes with trim().
  return command.createProcess().getResultStdout().map { String(it, StandardCharsets.UTF_8) }
}
