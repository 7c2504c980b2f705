// Stand-in for the Docker plug-in's DockerAgent: the client of one Docker engine, here through the docker command line.
package com.intellij.docker.agent

import com.intellij.docker.agent.cli.ProcessResult

class DockerAgent(val dockerHost: String?) {
  internal val cli = DockerCli(dockerHost)

  /** The containers of this engine, running or not. */
  suspend fun getContainers(): List<DockerAgentContainer> =
    cli.runChecked("ps", "-a", "-q", "--no-trunc").filter { it.isNotBlank() }.map { DockerAgentContainer(this, it.trim()) }

  /** Creates and starts a container from [image] with the given docker run options, running [command]. */
  suspend fun runContainer(image: String, options: List<String>, command: List<String>): DockerAgentContainer {
    val id = cli.runChecked(*(listOf("run", "-d") + options + image + command).toTypedArray()).last().trim()
    return DockerAgentContainer(this, id)
  }

  suspend fun run(vararg args: String): ProcessResult = cli.run(args.toList())
}
