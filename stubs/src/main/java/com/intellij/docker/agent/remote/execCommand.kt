// Stand-in for the Docker plug-in's command execution in a container (docker exec).
package com.intellij.docker.agent.remote

import com.intellij.docker.agent.DockerAgentContainer
import com.intellij.docker.agent.cli.ProcessResult

suspend fun DockerAgentContainer.execCommand(
  vararg command: String,
  user: String? = null,
  mergeStderrIntoStdout: Boolean = false,
  env: List<String> = emptyList(),
): ProcessResult {
  val options = (if (user != null) listOf("-u", user) else emptyList()) + env.flatMap { listOf("-e", it) }
  val result = agent.run(*(listOf("exec") + options + id + command).toTypedArray())
  return if (mergeStderrIntoStdout) ProcessResult(result.exitCode, result.stdOut + result.stdErr, emptyList()) else result
}
