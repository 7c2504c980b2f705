// Stand-in for the Docker plug-in's Dev Container helpers: the config kept in the container, its model and its ports.
package com.intellij.docker.agent.devcontainers

import com.intellij.docker.agent.devcontainers.buildStrategy.DevcontainerBuildStrategy
import com.intellij.docker.agent.remote.execCommand
import kotlinx.coroutines.delay
import kotlinx.serialization.json.Json
import java.nio.file.Path

/** Where the Docker plug-in keeps a Dev Container's config inside the container. */
const val DEVCONTAINER_CONFIG_PATH: String = "/.jbdevcontainer/config.json"

internal val configJson = Json { ignoreUnknownKeys = true; encodeDefaults = false; prettyPrint = true }

suspend fun Devcontainer.readConfig(): DevcontainerConfig {
  val result = agentContainer.execCommand("cat", DEVCONTAINER_CONFIG_PATH, user = "0")
  return if (result.exitCode != 0) DevcontainerConfig()
  else configJson.decodeFromString(DevcontainerConfig.serializer(), result.stdOut.joinToString("\n"))
}

@JvmName("readConfigOf")
suspend fun readConfig(devcontainer: Devcontainer): DevcontainerConfig = devcontainer.readConfig()

suspend fun Devcontainer.modifyConfigFile(modify: (DevcontainerConfig) -> DevcontainerConfig) {
  val config = modify(readConfig())
  agentContainer.execCommand("mkdir", "-p", DEVCONTAINER_CONFIG_PATH.substringBeforeLast('/'), user = "0")
  agentContainer.copyContentToContainer(configJson.encodeToString(DevcontainerConfig.serializer(), config).toByteArray(), DEVCONTAINER_CONFIG_PATH)
}

@JvmName("modifyConfigFileOf")
suspend fun modifyConfigFile(devcontainer: Devcontainer, modify: (DevcontainerConfig) -> DevcontainerConfig) = devcontainer.modifyConfigFile(modify)

suspend fun Devcontainer.getConnectionParams(): Map<String, String>? = readConfig().connectionParams

suspend fun Devcontainer.getWorkspacePath(): String? = readConfig().workspacePath ?: currentDynamicModel()?.workspaceFolder

suspend fun Devcontainer.getGitData(): DevcontainerBuildStrategy.GitData? = readConfig().let { config ->
  config.gitUrl?.let { DevcontainerBuildStrategy.GitData(it, config.gitBranch.orEmpty(), config.gitModelPath.orEmpty()) }
}

suspend fun Devcontainer.getLocalBuildData(): DevcontainerBuildStrategy.LocalBuildData? = readConfig().let { config ->
  val modelFile = config.localModelFile ?: return null
  DevcontainerBuildStrategy.LocalBuildData(Path.of(modelFile), Path.of(config.localBuildContext ?: Path.of(modelFile).parent.toString()), true)
}

/** The container's Dev Container model, from its metadata label; null when it has none. */
suspend fun Devcontainer.currentDynamicModel(): DevcontainerModel? =
  agentContainer.labels[Devcontainer.METADATA_LABEL]?.let { DevcontainerModel.fromMetadata(it) }

fun Devcontainer.remoteUser(modelProvider: () -> DevcontainerModel?): String? = modelProvider()?.remoteUser

fun Devcontainer.backendEnvs(modelProvider: () -> DevcontainerModel?): Map<String, String>? = modelProvider()?.remoteEnv

/** The spec's default shutdown action stops the container; "none" keeps it running. */
suspend fun Devcontainer.shouldStopAfterShutdown(): Boolean = currentDynamicModel()?.shutdownAction != "none"

/** The host port that the container's first published port is mapped to, waiting up to ten seconds; null when there is none. */
suspend fun waitForHostPort(devcontainer: Devcontainer): Int? {
  repeat(20) {
    val mapping = devcontainer.agent.run("port", devcontainer.agentContainer.id).stdOut.firstOrNull { "->" in it }
    mapping?.substringAfterLast(':')?.trim()?.toIntOrNull()?.let { return it }
    delay(500)
  }
  return null
}
