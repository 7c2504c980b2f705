// Stand-in for the Docker plug-in's DockerContainerUtil: copies a file into a container (docker cp).
package com.intellij.docker.agent.util

import com.intellij.docker.agent.DockerAgentContainer
import kotlinx.coroutines.runBlocking
import java.nio.file.Path

object DockerContainerUtil {
  @JvmStatic
  fun copyRegularFileToContainer(container: DockerAgentContainer, file: Path, remoteTarget: String) {
    val result = runBlocking { container.agent.run("cp", file.toString(), "${container.id}:$remoteTarget") }
    check(result.exitCode == 0) { "Cannot copy $file: ${result.stdErr.joinToString("\n")}" }
  }
}
