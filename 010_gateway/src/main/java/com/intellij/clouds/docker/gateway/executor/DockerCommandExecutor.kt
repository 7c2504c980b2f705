package com.intellij.clouds.docker.gateway.executor

import com.intellij.docker.agent.DockerAgentContainer
import com.intellij.docker.agent.cli.ProcessResult
import com.intellij.docker.agent.remote.execCommand
import com.jetbrains.gateway.ssh.HostCommandExecutor
import com.jetbrains.gateway.ssh.HostInfo
import com.jetbrains.gateway.ssh.HostTunnelConnector
import com.jetbrains.gateway.ssh.deploy.CommandExecutionResultWithRawStreams
import com.jetbrains.gateway.ssh.deploy.ShellArgument
import com.jetbrains.rd.util.lifetime.Lifetime
import java.net.InetAddress
import java.util.Calendar
import java.util.Date

/**
 * Runs the commands of a deploy in a container, as its default user and with its environment.
 */
internal open class DockerCommandExecutor(val container: DockerAgentContainer) : HostCommandExecutor {
  override suspend fun executeCommand(
    lifetime: Lifetime,
    command: Array<ShellArgument>,
    mergeStderrIntoStdout: Boolean,
    useTty: Boolean,
    stringifier: (Array<ShellArgument>) -> String,
  ): CommandExecutionResultWithRawStreams? {
    // Taken before the command runs, so the result records when it started.
    val startTime = Calendar.getInstance().time
    val rawCommand = stringifier(command)
    // Run through "sh -c" so the container's shell reads the quoting, pipes and variables in the
    // stringified command; the image needs an sh.
    return container.execCommand("sh", "-c", rawCommand, mergeStderrIntoStdout = mergeStderrIntoStdout)
      .toCommandExecutionResult(lifetime, startTime, rawCommand)
  }

  /** A container port is reached through the port that Docker publishes it on. */
  override val tunnelConnector: HostTunnelConnector = object : HostTunnelConnector {
    override val host: String = "localhost"
    override val type: String = "docker"

    override suspend fun connect(lifetime: Lifetime, localAddress: InetAddress, remoteLocalAddress: String, port: Int): Int {
      val published = container.agent.run("port", container.id, port.toString()).stdOut.firstOrNull()
      // Taking the text after the last ':' also copes with IPv6 lines like "[::]:49153", giving
      // 49153.
      return published?.substringAfterLast(':')?.trim()?.toIntOrNull() ?: error("Port $port of the container is not published")
    }
  }
}

/** The host info of a deploy into this executor's container: its commands and its files. */
internal fun DockerCommandExecutor.wrap(): HostInfo = HostInfo(this, DockerContainerFileAccessor(container))

/**
 * Output lines are joined with "\n" and encoded as UTF-8, so a trailing newline of the output is
 * not kept.
 */
internal fun ProcessResult.toCommandExecutionResult(lifetime: Lifetime, startTime: Date, commandText: String): CommandExecutionResultWithRawStreams =
  CommandExecutionResultWithRawStreams(exitCode, stdOut.joinToString("\n").toByteArray(), stdErr.joinToString("\n").toByteArray(), commandText, startTime)
