// Stand-in for the Docker plug-in's DockerAgentContainer: one container of an engine, reached through the docker command line.
package com.intellij.docker.agent

import java.io.InputStream
import java.util.concurrent.CompletableFuture

class DockerAgentContainer(val agent: DockerAgent, val id: String) {
  private fun inspect(format: String): String =
    ProcessBuilder(agent.cli.command("inspect", "--format", format, id)).also { builder ->
      agent.dockerHost?.let { builder.environment()["DOCKER_HOST"] = it }
    }.start().let { process ->
      val text = process.inputStream.readBytes().decodeToString().trim()
      if (process.waitFor() != 0) "" else text
    }

  val name: String get() = inspect("{{.Name}}").removePrefix("/")

  val labels: Map<String, String>
    get() = inspect("{{range \$k, \$v := .Config.Labels}}{{\$k}}={{\$v}}\n{{end}}").lines()
      .filter { '=' in it }.associate { it.substringBefore('=') to it.substringAfter('=') }

  /** When the container was created, in ISO instant form. */
  val created: String get() = inspect("{{.Created}}")

  val isRunning: Boolean get() = inspect("{{.State.Running}}") == "true"

  suspend fun start() { agent.cli.runChecked("start", id) }

  suspend fun stop() { agent.cli.runChecked("stop", id) }

  suspend fun remove() { agent.cli.runChecked("rm", "-f", id) }

  /** A tar archive of [path] in the container. */
  fun copyArchiveFromContainer(path: String): CompletableFuture<InputStream> =
    CompletableFuture.supplyAsync { agent.cli.start(listOf("cp", "$id:$path", "-")).inputStream }

  /** Writes [content] to the file [remotePath] in the container. */
  suspend fun copyContentToContainer(content: ByteArray, remotePath: String) {
    val result = agent.cli.run(listOf("exec", "-i", id, "sh", "-c", "cat > '${remotePath.replace("'", "'\\''")}'"), content)
    check(result.exitCode == 0) { "Cannot write $remotePath: ${result.stdErr.joinToString("\n")}" }
  }
}
