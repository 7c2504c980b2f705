/*
 * Starts a devcontainer deployment without blocking the caller: deploy returns two unfinished
 * deferreds at once and the work that fills them runs later. It asks the project's runtime manager
 * for a connection to the context's Docker server. On success it builds a progress title and
 * launches the remaining steps in a shared coroutine scope, handing them both deferreds. On
 * failure it fails both deferreds and shows an error notification.
 */
package com.intellij.clouds.docker.gateway.deploy

import com.intellij.clouds.docker.gateway.DockerDevcontainerDeployContext
import com.intellij.clouds.docker.gateway.DockerGatewayBundle
import com.intellij.clouds.docker.gateway.dockerServer
import com.intellij.docker.DockerMainCoroutineScopeHolder
import com.intellij.docker.DockerRuntimesManager
import com.intellij.docker.DockerServerRuntimesManager
import com.intellij.docker.agent.DockerAgentContainer
import com.intellij.docker.connection.getSshId
import com.intellij.docker.runtimes.DockerServerRuntime
import com.intellij.docker.ui.utils.dockerErrorNotification
import com.intellij.docker.ui.utils.expand
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.components.serviceAsync
import com.intellij.openapi.project.Project
import com.intellij.remoteDev.hostStatus.UnattendedHostStatus
import com.jetbrains.gateway.api.GatewayConnectionHandle
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred

@Service(Service.Level.PROJECT)
class DevcontainerNonBlockingDeployer(internal val project: Project) {
  companion object {
    /**
     * Synchronous lookup of the project-level service instance.
     */
    fun getInstance(project: Project): DevcontainerNonBlockingDeployer {
      return project.service<DevcontainerNonBlockingDeployer>()
    }

    /**
     * Suspending lookup of the same service, for callers already in a coroutine.
     */
    suspend fun getInstanceAsync(project: Project): DevcontainerNonBlockingDeployer {
      return project.serviceAsync<DevcontainerNonBlockingDeployer>()
    }
  }

  /**
   * Both handles are handed out before any work finishes; they complete later from the launched
   * block, or exceptionally if the setup chain fails.
   */
  class Result(
    val containerPromise: Deferred<DockerAgentContainer>,
    val connectPromise: Deferred<Pair<GatewayConnectionHandle, UnattendedHostStatus>>,
  )

  fun deploy(context: DockerDevcontainerDeployContext): Result {
    val dockerServer = context.dockerServer

    /**
     * These flags are computed here, on the caller's thread, and only passed into the launched
     * block.
     */
    val hasSshConfig = dockerServer.getSshId() != null
    val hasGitData = context.gitData != null

    /**
     * Created uncompleted; only the launched block or the exceptionally handler below completes
     * them.
     */
    val containerPromise = CompletableDeferred<DockerAgentContainer>()
    val connectPromise = CompletableDeferred<Pair<GatewayConnectionHandle, UnattendedHostStatus>>()

    DockerServerRuntimesManager.getInstance(project)
      .getOrCreateConnection(dockerServer)
      .thenAccept { runtime: DockerServerRuntime ->
        expand(runtime)
        val runtimeManager: DockerRuntimesManager = runtime.runtimesManager

        // Picks the first source that is set: local model file, then remote model path, then git
        // URL; with none set, the !! on gitData throws inside thenAccept.
        val presetableName =
          if (context.buildFromLocalSources != null) context.buildFromLocalSources!!.modelFile.toString()
          else if (context.buildFromRemoteSources != null) context.buildFromRemoteSources!!.remoteModelPath
          else context.gitData!!.url

        val title = DockerGatewayBundle.message("Devcontainer.build.progress.title", presetableName)

        // The block runs asynchronously in this scope, so thenAccept returns without waiting for
        // the build or connection.
        DockerMainCoroutineScopeHolder.getInstance().launch(
          block = DevcontainerNonBlockingDeployerDeployClosure1x1(runtimeManager, this, title, context, connectPromise,
                                                                  hasSshConfig, hasGitData, containerPromise)
        )
      }
      .exceptionally {
        // exceptionally is chained after thenAccept, so it also handles exceptions thrown inside
        // the accept body, not only a failed connection.
        containerPromise.completeExceptionally(it)
        connectPromise.completeExceptionally(it)
        dockerErrorNotification(it, project)
        // The null only completes the chained future; nothing reads it.
        return@exceptionally null
      }

    return Result(containerPromise, connectPromise)
  }
}
