// Stand-in for the Docker plug-in's engine client: it runs the docker command line against one Docker host.
package com.intellij.docker.agent

import com.intellij.docker.agent.cli.ProcessResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class DockerCli(private val dockerHost: String?) {
  fun command(vararg args: String): List<String> = listOf("docker") + args

  fun start(args: List<String>): Process {
    val builder = ProcessBuilder(command(*args.toTypedArray()))
    if (dockerHost != null) builder.environment()["DOCKER_HOST"] = dockerHost
    return builder.start()
  }

  /** Runs docker with [args], writing [stdin] to it when given, and waits for it. */
  suspend fun run(args: List<String>, stdin: ByteArray? = null): ProcessResult = withContext(Dispatchers.IO) {
    val process = start(args)
    process.outputStream.use { out -> if (stdin != null) out.write(stdin) }
    val stderr = async(process.errorStream::readBytes)
    val stdout = process.inputStream.readBytes()
    ProcessResult(process.waitFor(), stdout.decodeToString().lines().dropLastWhile { it.isEmpty() },
                  stderr.get().decodeToString().lines().dropLastWhile { it.isEmpty() })
  }

  suspend fun runChecked(vararg args: String): List<String> {
    val result = run(args.toList())
    check(result.exitCode == 0) { "docker ${args.joinToString(" ")} failed (${result.exitCode}): ${result.stdErr.joinToString("\n")}" }
    return result.stdOut
  }

  private fun <T> async(task: () -> T): java.util.concurrent.CompletableFuture<T> = java.util.concurrent.CompletableFuture.supplyAsync(task)
}
