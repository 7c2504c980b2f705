/*
 * Runs gateway shell commands inside a devcontainer's agent container through docker exec, picking
 * the exec user and environment from the devcontainer's dynamic model. The model is loaded once,
 * lazily, and every later command reuses it. Each command is wrapped in sh -c, run, and turned
 * into a result that carries its start time and command text. Port tunnelling goes to a separate
 * connector closure that gets this executor.
 */
package com.intellij.clouds.docker.gateway.executor

import com.intellij.docker.DockerCloudConfiguration
import com.intellij.docker.DockerMainCoroutineScopeHolder
import com.intellij.docker.agent.devcontainers.Devcontainer
import com.intellij.docker.agent.devcontainers.DevcontainerPaths
import com.intellij.docker.agent.devcontainers.backendEnvs
import com.intellij.docker.agent.devcontainers.currentDynamicModel
import com.intellij.docker.agent.devcontainers.remoteUser
import com.intellij.docker.agent.remote.execCommand
import com.intellij.remoteServer.configuration.RemoteServer
import com.intellij.util.execution.ParametersListUtil
import com.jetbrains.gateway.ssh.HostTunnelConnector
import com.jetbrains.gateway.ssh.deploy.CommandExecutionResultWithRawStreams
import com.jetbrains.gateway.ssh.deploy.ShellArgument
import com.jetbrains.rd.util.lifetime.Lifetime

import java.util.Calendar

internal class DevcontainerCommandExecutor(
  val devcontainer: Devcontainer,
  val connection: RemoteServer<DockerCloudConfiguration>
) : DockerCommandExecutor(devcontainer.agentContainer) {
  /**
   * Computed on the first executeCommand call and shared by every later call, so the model is
   * fetched at most once per executor.
   */
  private val dynamicModel = DockerMainCoroutineScopeHolder.instance.suspendingLazy {
    devcontainer.currentDynamicModel()
  }

  override suspend fun executeCommand(
    lifetime: Lifetime,
    command: Array<ShellArgument>,
    mergeStderrIntoStdout: Boolean,
    useTty: Boolean,
    stringifier: (Array<ShellArgument>) -> String
  ): CommandExecutionResultWithRawStreams? {
    val model = dynamicModel.getValue()
    val startTime = Calendar.getInstance().time
    val stringCommand = stringifier(command)
    // ParametersListUtil honours the quotes, so a command like ls -la becomes the three arguments
    // sh, -c and ls -la.
    val rawCommand = "sh -c \"$stringCommand\""
    val args = ParametersListUtil.parseToArray(rawCommand)
    val remoteUser = devcontainer.remoteUser(modelProvider = { model })
    // A missing model or any command containing chmod runs as uid 0. Otherwise the remote user is
    // used, which may itself be null.
    val user = if (model == null) {
      "0"
    }
    else if (rawCommand.contains("chmod")) {
      // chmod is run as uid 0
      "0"
    }
    else {
      remoteUser
    }
    val envs = mutableMapOf<String, String>()
    val backendEnvs = devcontainer.backendEnvs(modelProvider = { model })
    if (backendEnvs != null) {
      envs.putAll(backendEnvs)
    }
    // XDG variables go in after the backend variables and override them on duplicate keys.
    if (model != null) {
      envs.putAll(DevcontainerPaths.XDG_ENVS)
      // For remote user vscode this sets USER=vscode and HOME=/home/vscode.
      if (remoteUser != null && remoteUser != "root") {
        // don't override the user for root
        envs["USER"] = remoteUser
        envs["HOME"] = "/home/$remoteUser"
      }
    }
    val envsList = envs.map { (k, v) -> "$k=$v" }
    val execResult = container.execCommand(
      *args,
      user = user,
      mergeStderrIntoStdout = mergeStderrIntoStdout,
      env = envsList
    )
    return execResult.toCommandExecutionResult(
      lifetime = lifetime,
      startTime = startTime,
      commandText = rawCommand,
    )
  }

  override val tunnelConnector: HostTunnelConnector = DevcontainerCommandExecutorTunnelConnectorClosure(this)
}
