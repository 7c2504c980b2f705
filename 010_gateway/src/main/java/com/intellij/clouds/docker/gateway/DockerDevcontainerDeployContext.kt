/*
 * Holds the state Gateway needs to deploy an IDE backend into a dev container and connect to it,
 * and builds that state from a running container. deployData moves through up to three stages:
 * WithHostInfo wrapping a command executor, then WithDeployedWorker once a worker is deployed,
 * then FullySpecified when the connection params also give a deploy target. remoteProjectPath and
 * hostAccessor are derived from whichever stage deployData holds, so replacing deployData changes
 * them too. fromDevcontainer fills deployData and downloadDir before it passes the context to the
 * worker deploy step.
 */
package com.intellij.clouds.docker.gateway

import com.intellij.clouds.docker.gateway.executor.DevcontainerCommandExecutor
import com.intellij.clouds.docker.gateway.executor.wrap
import com.intellij.docker.DockerCloudConfiguration
import com.intellij.docker.agent.devcontainers.Devcontainer
import com.intellij.docker.agent.devcontainers.getConnectionParams
import com.intellij.docker.agent.devcontainers.getWorkspacePath
import com.intellij.docker.agent.devcontainers.buildStrategy.DevcontainerBuildStrategy
import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.remoteServer.configuration.RemoteServer
import com.jetbrains.gateway.ssh.DeployFlowUtil
import com.jetbrains.gateway.ssh.DeployFlowUtil.ChecksConfig
import com.jetbrains.gateway.ssh.HighLevelHostAccessor
import com.jetbrains.gateway.ssh.HostDeployContext
import com.jetbrains.gateway.ssh.HostDeployInputs
import com.jetbrains.gateway.ssh.HostDeployInputs.FullySpecified
import com.jetbrains.gateway.ssh.HostDeployInputs.WithDeployedWorker
import com.jetbrains.gateway.ssh.HostDeployInputs.WithHostInfo
import com.jetbrains.gateway.ssh.IntelliJPlatformProduct
import com.jetbrains.gateway.ssh.deploy.DeployTargetInfo

class DockerDevcontainerDeployContext internal constructor() :
  HostDeployContext<RemoteServer<DockerCloudConfiguration>> {

  var gitData: DevcontainerBuildStrategy.GitData? = null
  var buildFromLocalSources: DevcontainerBuildStrategy.LocalBuildData? = null
  var buildFromRemoteSources: BuildFromRemoteSources? = null

  var preselectedIde: IntelliJPlatformProduct? = null

  var downloadDir: String? = null
  override var remoteProjectPath: String? = null
    get() {
      // A value set explicitly wins; otherwise the path comes from a FullySpecified stage, and any
      // earlier stage gives null.
      return field ?: (deployData as? FullySpecified)?.remoteProjectPath
    }
    internal set

  var devcontainer: Devcontainer? = null
  override var deployData: HostDeployInputs? = null
  override var config: RemoteServer<DockerCloudConfiguration>? = null

  /**
   * Non-null only while deployData is a WithDeployedWorker instance.
   */
  override val hostAccessor: HighLevelHostAccessor? get() = (deployData as? WithDeployedWorker)?.hostAccessor

  data class BuildFromRemoteSources(val remoteModelPath: String, val remoteSourcesPath: String)

  companion object {
    const val TYPE_ID: String = "docker"

    /**
     * Builds a deploy context for a running dev container; its connection params supply the project path
     * and, when present, the deploy target.
     */
    internal suspend fun fromDevcontainer(
      progressIndicator: ProgressIndicator,
      devcontainer: Devcontainer,
      dockerServer: RemoteServer<DockerCloudConfiguration>,
    ): DockerDevcontainerDeployContext {
      // Missing connection params become an empty map, so the lookups below give null instead of
      // failing.
      val connectionParams = devcontainer.getConnectionParams() ?: emptyMap()
      // A "projectPath" entry in the connection params takes priority over the container's
      // workspace path.
      val remoteProjectPath: String? = connectionParams["projectPath"] ?: devcontainer.getWorkspacePath()
      // Throws IllegalStateException when neither source gives a path, before any executor is
      // created or any deploy work starts.
      checkNotNull(remoteProjectPath) { "Remote project path should be specified" }
      return DockerDevcontainerDeployContext().apply {
        val executor = DevcontainerCommandExecutor(devcontainer, dockerServer)
        val dataWithHostInfo = WithHostInfo(executor.wrap())
        deployData = dataWithHostInfo
        // The devcontainer is rebuilt from the executor's container rather than reusing the
        // argument.
        this.devcontainer = Devcontainer.asDevcontainer(executor.container)
        downloadDir = "/.jbdevcontainer/JetBrains/RemoteDev/dist"

        // The context is passed in while still at the host-info stage, and no host checks are run;
        // a null result means no worker was deployed.
        val deployedWorker = DeployFlowUtil.checkHostAndDeployWorker(progressIndicator, this, ChecksConfig.NO_CHECKS)
        // without a deployed worker the context keeps only the host info
        deployedWorker?.let {
          // The accessor pairs the command executor with the deployed worker, and both later
          // stages reuse it.
          val dockerHostAccessor = DockerHighLevelHostAccessor(executor, it)

          deployData = WithDeployedWorker(dockerHostAccessor, dataWithHostInfo)

          // This is set only when a worker was deployed; otherwise remoteProjectPath stays null,
          // because the field is unset and deployData is not FullySpecified.
          this.remoteProjectPath = remoteProjectPath
          // If the link params give no target, deployData stays at the WithDeployedWorker stage.
          DeployTargetInfo.fromGtwLinkParameters(connectionParams, useSelfContainedLocalBackend = true)?.also {
            deployData = FullySpecified(remoteProjectPath, it, WithDeployedWorker(dockerHostAccessor, dataWithHostInfo))
          }
        }
      }
    }
  }
}
