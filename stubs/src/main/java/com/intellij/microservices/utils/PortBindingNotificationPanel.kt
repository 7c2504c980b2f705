// Stand-in for the host's microservices plug-in: PortBindingNotificationPanel, the console notice that an application's
// port is reached through another local port.
package com.intellij.microservices.utils

import com.intellij.execution.process.ProcessAdapter
import com.intellij.execution.process.ProcessEvent
import com.intellij.execution.process.ProcessHandler
import com.intellij.execution.impl.ConsoleViewImpl
import com.intellij.microservices.http.request.NavigatorHttpRequest
import com.intellij.openapi.project.Project
import java.awt.BorderLayout
import javax.swing.JLabel
import javax.swing.JPanel

class PortBindingNotificationPanel(
  private val project: Project,
  private val request: NavigatorHttpRequest,
  private val configurationName: String,
  private val applicationPort: Int,
  private val resolvedPort: Int,
) : JPanel(BorderLayout()) {
  init {
    add(JLabel("$configurationName: port $applicationPort is available at ${request.url} (local port $resolvedPort)"), BorderLayout.CENTER)
  }

  /** Hides the notice when the process ends. */
  fun registerProcessListener(handler: ProcessHandler, console: ConsoleViewImpl) {
    handler.addProcessListener(object : ProcessAdapter() {
      override fun processTerminated(event: ProcessEvent) {
        isVisible = false
      }
    })
  }
}
