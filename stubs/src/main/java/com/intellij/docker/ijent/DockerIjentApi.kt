// Stand-in for the Docker plug-in's agent in a container: processes run with docker exec, and a remote port is reached
// with nc in the container. Unix sockets in the container cannot be listened on from here.
package com.intellij.docker.ijent

import com.intellij.docker.agent.DockerAgentContainer
import com.intellij.platform.eel.EelExecApi
import com.intellij.platform.eel.EelProcess
import com.intellij.platform.eel.EelResult
import com.intellij.platform.eel.EelTunnelsPosixApi
import com.intellij.platform.ijent.IjentPosixApi
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.launch
import java.io.IOException
import java.nio.ByteBuffer

class DockerIjentApi(private val container: DockerAgentContainer) : IjentPosixApi {
  private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

  private fun start(command: List<String>): Process {
    val builder = ProcessBuilder(listOf("docker") + command)
    container.agent.dockerHost?.let { builder.environment()["DOCKER_HOST"] = it }
    return builder.start()
  }

  private inner class DockerExecProcess(private val process: Process) : EelProcess {
    override val stdin: SendChannel<ByteArray> = Channel(Channel.UNLIMITED)
    override val stdout: ReceiveChannel<ByteArray> = Channel(Channel.UNLIMITED)
    override val exitCode: Deferred<Int> = CompletableDeferred()

    init {
      scope.launch {
        val out = stdout as Channel<ByteArray>
        val chunk = ByteArray(8192)
        while (true) {
          val read = process.inputStream.read(chunk)
          if (read < 0) break
          out.send(chunk.copyOf(read))
        }
        out.close()
        (exitCode as CompletableDeferred<Int>).complete(process.waitFor())
      }
      scope.launch {
        for (bytes in stdin as Channel<ByteArray>) {
          process.outputStream.write(bytes)
          process.outputStream.flush()
        }
        process.outputStream.close()
      }
    }
  }

  override val exec: EelExecApi = object : EelExecApi {
    override suspend fun execute(builder: EelExecApi.ExecuteProcessBuilder): EelResult<EelProcess, EelExecApi.ExecuteProcessError> {
      val options = listOf("exec", "-i") +
                    (builder.workingDirectory?.let { listOf("-w", it) } ?: emptyList()) +
                    builder.env.flatMap { (name, value) -> listOf("-e", "$name=$value") }
      return try {
        EelResult.Ok(DockerExecProcess(start(options + container.id + builder.exe + builder.args).also { it.errorStream.close() }))
      }
      catch (e: IOException) {
        EelResult.Error(EelExecApi.ExecuteProcessError(1, e.message ?: "Cannot start ${builder.exe}"))
      }
    }
  }

  override val tunnels: EelTunnelsPosixApi = object : EelTunnelsPosixApi {
    override suspend fun listenOnUnixSocket(path: EelTunnelsPosixApi.CreateFilePath): EelTunnelsPosixApi.ListenOnUnixSocketResult =
      throw UnsupportedOperationException("Listening on a socket in the container needs the agent, which the stand-in does not run")

    override suspend fun getConnectionToRemotePort(address: EelTunnelsPosixApi.HostAddress): EelTunnelsPosixApi.Connection {
      val process = DockerExecProcess(start(listOf("exec", "-i", container.id, "nc", address.hostname, address.port.toString())))
      val send = Channel<ByteBuffer>(Channel.UNLIMITED)
      val receive = Channel<ByteBuffer>(Channel.UNLIMITED)
      scope.launch {
        for (buffer in send) process.stdin.send(ByteArray(buffer.remaining()).also { buffer.get(it) })
        process.stdin.close()
      }
      scope.launch {
        for (bytes in process.stdout) receive.send(ByteBuffer.wrap(bytes))
        receive.close()
      }
      return EelTunnelsPosixApi.Connection(send, receive)
    }
  }

  override fun close() {
    scope.cancel()
  }
}

/** A new agent for the container; the caller closes it. */
fun createIjentApi(container: DockerAgentContainer): IjentPosixApi = DockerIjentApi(container)
