// Stand-in for the Docker plug-in's DevcontainerBuildStrategy: creates a Dev Container from local sources or a git
// repository with the docker command line (build, run), following the Dev Container spec's labels and workspace folder.
package com.intellij.docker.agent.devcontainers.buildStrategy

import com.intellij.docker.agent.DockerAgent
import com.intellij.docker.agent.DockerAgentContainer
import com.intellij.docker.agent.devcontainers.Devcontainer
import com.intellij.docker.agent.devcontainers.modifyConfigFile
import com.intellij.docker.agent.settings.DockerMount
import com.intellij.docker.agent.util.toClientMount
import com.intellij.openapi.extensions.ExtensionPointName
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import java.nio.file.Files
import java.nio.file.Path

sealed class DevcontainerBuildStrategy {
  data class GitData(val url: String, val branch: String, val modelPath: String)

  data class LocalBuildData(val modelFile: Path, val buildContext: Path, val build: Boolean)

  /** Creates the files of a new devcontainer.json in a folder; returns the devcontainer.json, or null when none was made. */
  interface TemplateProvider {
    suspend fun createTemplateDirectories(workingDir: Path): Path?

    companion object {
      val EP_NAME: ExtensionPointName<TemplateProvider> = ExtensionPointName("com.intellij.docker.devcontainerTemplateProvider")
    }
  }

  /** Creates, starts and records the Dev Container; returns its container. */
  abstract suspend fun createDevcontainer(agent: DockerAgent): DockerAgentContainer

  class Local(private val data: LocalBuildData) : DevcontainerBuildStrategy() {
    override suspend fun createDevcontainer(agent: DockerAgent): DockerAgentContainer {
      val sources = data.buildContext.toAbsolutePath()
      val workspace = "/workspaces/${sources.fileName}"
      val model = readModel(Files.readString(data.modelFile))
      val container = runDevcontainer(agent, model, data.modelFile.parent, data.build,
                                      DockerMount(sources.toString(), workspace, "bind"), sources.toString(), data.modelFile.toString())
      Devcontainer.asDevcontainer(container)!!.modifyConfigFile {
        it.copy(workspacePath = workspace, localModelFile = data.modelFile.toString(), localBuildContext = sources.toString())
      }
      return container
    }
  }

  /** Clones the repository into a volume with [cloneSources] run in a helper container, then builds from the model: the local
   * file when modelPath names one, else the cloned one. */
  class Git(private val data: GitData, private val cloneSources: suspend (DockerAgentContainer, GitData, String) -> Boolean) : DevcontainerBuildStrategy() {
    override suspend fun createDevcontainer(agent: DockerAgent): DockerAgentContainer {
      val repository = data.url.trimEnd('/').substringAfterLast('/').substringAfterLast(':').removeSuffix(".git")
      val workspace = "/workspaces/$repository"
      val volume = DockerMount("devcontainer-$repository-${Integer.toHexString(data.url.hashCode())}", "/workspaces", "volume")
      val helper = agent.runContainer(GIT_IMAGE, listOf("--mount", volume.toClientMount(), "--entrypoint", "sleep"), listOf("infinity"))
      val modelText = try {
        helper.agent.run("exec", helper.id, "mkdir", "-p", workspace)
        check(cloneSources(helper, data, workspace)) { "Cannot clone ${data.url}" }
        val localModel = data.modelPath.takeIf { it.isNotEmpty() }?.let { Path.of(it) }?.takeIf { it.isAbsolute && Files.isRegularFile(it) }
        if (localModel != null) Files.readString(localModel)
        else {
          val model = helper.agent.run("exec", helper.id, "cat", "$workspace/${data.modelPath.ifEmpty { ".devcontainer/devcontainer.json" }}")
          check(model.exitCode == 0) { "No ${data.modelPath} in ${data.url}" }
          model.stdOut.joinToString("\n")
        }
      }
      finally {
        helper.remove()
      }
      val container = runDevcontainer(agent, readModel(modelText), null, false, volume, data.url, data.modelPath)
      Devcontainer.asDevcontainer(container)!!.modifyConfigFile {
        it.copy(workspacePath = workspace, gitUrl = data.url, gitBranch = data.branch, gitModelPath = data.modelPath)
      }
      return container
    }
  }

  protected fun readModel(text: String): JsonObject =
    lenientJson.parseToJsonElement(text.lines().joinToString("\n") { line -> line.replace(Regex("^\\s*//.*$"), "") }) as JsonObject

  protected suspend fun runDevcontainer(agent: DockerAgent, model: JsonObject, modelDir: Path?, build: Boolean, sources: DockerMount,
                                        localFolder: String, configFile: String): DockerAgentContainer {
    val dockerfile = ((model["build"] as? JsonObject)?.get("dockerfile") as? JsonPrimitive)?.contentOrNull
                     ?: (model["dockerFile"] as? JsonPrimitive)?.contentOrNull
    val image = if (dockerfile != null && modelDir != null && build) {
      val tag = "devcontainer-${Integer.toHexString(configFile.hashCode())}"
      val result = agent.run("build", "-f", modelDir.resolve(dockerfile).toString(), "-t", tag, modelDir.toString())
      check(result.exitCode == 0) { "docker build failed: ${result.stdErr.joinToString("\n")}" }
      tag
    }
    else (model["image"] as? JsonPrimitive)?.contentOrNull ?: error("The model names no image")
    val labels = listOf("--label", "${Devcontainer.LOCAL_FOLDER_LABEL}=$localFolder", "--label", "${Devcontainer.CONFIG_FILE_LABEL}=$configFile",
                        "--label", "${Devcontainer.METADATA_LABEL}=[$model]")
    return agent.runContainer(image, labels + listOf("--mount", sources.toClientMount(), "--entrypoint", "sleep"), listOf("infinity"))
  }

  companion object {
    const val GIT_IMAGE: String = "alpine/git"
    private val lenientJson = Json { isLenient = true }
  }
}

/** True when the repository is reached over HTTP(S) rather than SSH. */
fun DevcontainerBuildStrategy.GitData.hasHttpGitUrl(): Boolean = url.startsWith("https://") || url.startsWith("http://")
