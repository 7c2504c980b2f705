// Stand-in for the Docker plug-in's withAgent: runs a block with a connected agent.
package com.intellij.docker.agent

suspend fun <T> DockerAgent.withAgent(block: suspend DockerAgent.() -> T): T {
  val version = run("version", "--format", "{{.Server.Version}}")
  check(version.exitCode == 0) { "Cannot connect to Docker: ${version.stdErr.joinToString("\n")}" }
  return block()
}
