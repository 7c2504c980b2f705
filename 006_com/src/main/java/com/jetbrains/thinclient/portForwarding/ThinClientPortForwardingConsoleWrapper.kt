package com.jetbrains.thinclient.portForwarding

import com.intellij.execution.filters.Filter
import com.intellij.execution.process.ProcessHandler
import com.intellij.execution.ui.ConsoleView
import com.intellij.execution.ui.ConsoleViewContentType
import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.RunSessionPortForwardingModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isNotAlive
import java.util.concurrent.ConcurrentHashMap
import javax.swing.JComponent

/**
 * A run console of the host that asks for each local port its process prints (localhost:PORT, 127.0.0.1:PORT) to be
 * forwarded to this client, once per port while [lifetime] lives; everything else goes to [console] as it is.
 */
class ThinClientPortForwardingConsoleWrapper(
  private val console: ConsoleView,
  val project: Project,
  private val lifetime: Lifetime,
  private val portForwarding: RunSessionPortForwardingModel,
) : ConsoleView by console {
  private val requested = ConcurrentHashMap.newKeySet<Int>()

  override fun print(text: String, contentType: ConsoleViewContentType) {
    // The text is always printed first, whether or not forwarding still runs.
    console.print(text, contentType)
    // Once the lifetime has ended, no more ports are looked for or requested.
    if (lifetime.isNotAlive) return
    for (match in LOCAL_ADDRESS.findAll(text)) {
      val port = match.groupValues[1].toIntOrNull() ?: continue
      // add is false for a port already requested, so each port fires once: localhost:8080 printed
      // twice forwards 8080 once. Port 0 and 70000 are dropped.
      if (port in 1..65535 && requested.add(port)) portForwarding.forwardPort.fire(port)
    }
  }

  override fun attachToProcess(processHandler: ProcessHandler) = console.attachToProcess(processHandler)

  override fun addMessageFilter(filter: Filter) = console.addMessageFilter(filter)

  override fun getComponent(): JComponent? = console.component

  override fun dispose() = console.dispose()

  companion object {
    // The word boundary rejects longer numbers: localhost:123456 gives no port, while
    // localhost:8080/path gives 8080.
    private val LOCAL_ADDRESS = Regex("""(?:localhost|127\.0\.0\.1):(\d{1,5})\b""")
  }
}
