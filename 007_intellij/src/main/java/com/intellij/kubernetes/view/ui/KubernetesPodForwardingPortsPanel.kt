package com.intellij.kubernetes.view.ui

import com.intellij.kubernetes.view.execution.PORT_FORWARDINGS
import com.intellij.kubernetes.view.execution.PortForwardingProcess
import com.intellij.kubernetes.view.execution.wiseWaitForForwardingStart
import com.intellij.openapi.Disposable
import com.intellij.openapi.actionSystem.DataSink
import com.intellij.openapi.actionSystem.UiDataProvider
import com.intellij.openapi.application.EDT
import com.intellij.openapi.project.Project
import com.intellij.ui.components.JBScrollPane
import com.intellij.ui.components.JBTextArea
import com.intellij.ui.content.Content
import java.awt.BorderLayout
import javax.swing.JPanel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The tab of one port forwarding of a pod: once the forwarding listens it lists the forwarded ports, or
 * what kubectl reported when it could not start. Its forwarding is the data of the restart action.
 */
class KubernetesPodForwardingPortsPanel(val process: PortForwardingProcess, private val project: Project) :
  JPanel(BorderLayout()), Disposable, UiDataProvider {

  /**
   * Set only on the EDT, by renderPortForwarding.
   */
  private val text = JBTextArea().apply { isEditable = false }

  /** Whether the forwarding failed to start; such a tab stays open after the forwarding ended. */
  @Volatile
  var hasErrors: Boolean = false
    private set

  init {
    add(JBScrollPane(text), BorderLayout.CENTER)
  }

  suspend fun renderPortForwarding() {
    val message = try {
      process.wiseWaitForForwardingStart()
      with(process.portForwarding) {
        addresses.flatMap { address -> mappings.map { mapping -> "$address:${mapping.substringBefore(':')} -> ${mapping.substringAfter(':')}" } }
          .joinToString("\n")
      }
    }
    catch (e: CancellationException) {
      // Cancellation is rethrown so that a closed tab is not reported as a forwarding failure.
      throw e
    }
    catch (e: Throwable) {
      hasErrors = true
      // The kubectl error output is shown first; the exception's message is shown only when
      // kubectl printed nothing.
      process.errorText().ifBlank { e.message ?: e.toString() }
    }
    withContext(Dispatchers.EDT) { text.text = message }
  }

  suspend fun trackPortsPanel(podContent: KubernetesPodContent, content: Content) {
    PortsPanelInitializer(this, podContent, content).run()
  }

  override fun uiDataSnapshot(sink: DataSink) {
    sink[PORT_FORWARDINGS] = listOf(process.portForwarding)
  }

  override fun dispose() {
  }
}
