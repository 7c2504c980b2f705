package com.intellij.microservices.jvm.debugger.scheduled

import com.intellij.execution.ExecutionManager
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.components.Service
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.project.Project
import java.io.IOException
import java.net.InetSocketAddress
import java.net.Socket

private val LOG = logger<CallingService>()

/**
 * Sends a call request (`class:method:()<return type>`) to the scheduled method agents of the
 * running processes. The agents are reached at the host that the setting [AGENT_HOST_PROPERTY]
 * names; without that setting nothing is sent.
 */
@Service(Service.Level.PROJECT)
class CallingService(private val project: Project) {
  fun callMethod(message: String) {
    // The host is read on every call, so changing the property takes effect without a restart.
    val host = System.getProperty(AGENT_HOST_PROPERTY)
    if (host.isNullOrBlank()) {
      LOG.warn("Not calling $message: set $AGENT_HOST_PROPERTY to the host of the scheduled method agent")
      return
    }
    // Only processes that are still running and carry an agent port under scheduledPort are
    // called.
    val ports = ExecutionManager.getInstance(project).getRunningProcesses()
      .filter { !it.isProcessTerminated }
      .mapNotNull { it.getUserData(scheduledPort) }
    // The socket work runs off the UI thread that handled the gutter click.
    ApplicationManager.getApplication().executeOnPooledThread {
      // Ports are called one after another, so each unreachable agent can hold the rest back up to
      // the connect timeout.
      for (port in ports) send(host, port, message)
    }
  }

  private fun send(host: String, port: Int, message: String) {
    try {
      Socket().use { socket ->
        socket.connect(InetSocketAddress(host, port), CONNECT_TIMEOUT_MS)
        // One request per connection, ended by a newline and sent as UTF-8.
        socket.getOutputStream().write("$message\n".toByteArray(Charsets.UTF_8))
      }
    }
    catch (e: IOException) {
      // A failure is only logged, and the loop goes on to the next port.
      LOG.warn("Cannot call $message through the agent at $host:$port", e)
    }
  }

  companion object {
    const val AGENT_HOST_PROPERTY: String = "microservices.scheduled.debugger.host"
    private const val CONNECT_TIMEOUT_MS = 3000
  }
}
