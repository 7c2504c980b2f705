/*
 * Builds a devcontainer for one chosen Docker server and optional IDE backend, using the model
 * file and its computed sources directory as build input. Before delegating to the base action it
 * may show a performance warning and stop if the user declines. Otherwise it calls the optional
 * post-invoke callback after the base action returns. The model file given here takes priority,
 * and the file from the action event is used only when it is null.
 */
package com.intellij.clouds.docker.gateway.actions

import com.intellij.clouds.docker.gateway.DockerDevcontainerDeployContext
import com.intellij.docker.DockerCloudConfiguration
import com.intellij.docker.agent.devcontainers.DevcontainerPaths
import com.intellij.docker.agent.devcontainers.buildStrategy.DevcontainerBuildStrategy
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.Presentation
import com.intellij.openapi.project.Project
import com.intellij.remoteServer.configuration.RemoteServer
import com.jetbrains.gateway.ssh.IntelliJPlatformProduct
import java.nio.file.Path

internal class DevcontainerCreateWithMountedSources(
  private val dockerServer: RemoteServer<DockerCloudConfiguration>,
  private val ideBackend: IntelliJPlatformProduct?,
  private val modelFile: Path?, // null means - fall back to the file from the action event
  private val postInvoke: (() -> Unit)?,
  private val update: (Presentation) -> Unit,
) : DevcontainerCreateFromFileAbstractAction() {
  override fun actionPerformed(e: AnActionEvent) {
    // On Windows or macOS without an opt-out, declining the dialog returns before any build
    // starts, and postInvoke is not called.
    if (shouldInformUserAboutPerformanceDegradation()) {
      if (!informUserAboutPerformanceDegradation()) {
        return
      }
    }

    super.actionPerformed(e)
    postInvoke?.invoke()
  }

  override fun getModelFile(e: AnActionEvent): Path? {
    return modelFile ?: super.getModelFile(e)
  }

  override fun update(e: AnActionEvent) {
    // Runs before super.update, so anything the base update sets on the presentation takes
    // precedence over this callback.
    update(e.presentation)
    super.update(e)
  }

  override suspend fun createContext(project: Project, modelFile: Path): DockerDevcontainerDeployContext? {
    // Throws an IllegalStateException instead of returning null when no sources mount path can be
    // computed for the model file.
    val sources = DevcontainerPaths.computeSourcesMountPath(modelFile)
                  ?: error("Cannot compute sources dir")
    return DockerDevcontainerDeployContext().apply {
      preselectedIde = ideBackend
      config = dockerServer
      // The computed sources directory becomes the build context, and build is requested
      // explicitly.
      buildFromLocalSources = DevcontainerBuildStrategy.LocalBuildData(
        modelFile,
        buildContext = sources,

        build = true,
      )
    }
  }
}
