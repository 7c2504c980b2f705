/*
 * Checks in the background for a Dev Container host service and, when one exists, reads its config
 * and runs the postAttachCommands script in the project's directory. All of this work starts from
 * the init block, so constructing the class launches it, and the given scope bounds how long it
 * may run. The script runs in a child coroutine, so the launching coroutine does not wait for it.
 */
package com.intellij.clouds.docker.gateway.host

import com.intellij.clouds.docker.gateway.utils.execute
import com.intellij.docker.agent.devcontainers.DevcontainerHostService
import com.intellij.docker.agent.devcontainers.model.DevcontainerProperties
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.guessProjectDir
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import java.io.File

internal class DockerDevcontainerHostInitializer(
  project: Project,
  scope: CoroutineScope,
) {

  companion object {
    private val logger: Logger = logger<DockerDevcontainerHostInitializer>()
  }

  init {
    scope.launch {
      logger.debug("Start ${DockerDevcontainerHostInitializer::class.simpleName}")

      // A null service means no host service could be created, and nothing else happens.
      val service: DevcontainerHostService? = DevcontainerHostService.tryCreateInstance()
      // projectPath stays null when no project directory is found, and is passed on as is.
      val projectPath = project.guessProjectDir()?.toNioPath()?.toFile()

      if (service != null) {
        logger.info("Host service is not null. Perform container initialization...")

        val configRaw = service.readConfig()
        configRaw.postAttachCommands?.let { postAttachCommands ->

          async{postAttachCommandsRunner(postAttachCommands, projectPath)}.invokeOnCompletion {
            logger.info("All postAttachCommands executed")
          }
        }
      }
      else {
        logger.debug("Host service is null")
      }
    }
  }
}

/** Runs the postAttachCommand script of the Dev Container in the project's folder. */
internal suspend fun postAttachCommandsRunner(postAttachCommands: DevcontainerProperties.LifecycleScript, projectPath: File?) {
  postAttachCommands.execute(projectPath)
}
