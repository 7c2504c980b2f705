@file:Suppress("JAVA_MODULE_DOES_NOT_EXPORT_PACKAGE")

package com.jetbrains.thinclient.ui

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.ui.Messages
import com.jetbrains.rd.util.lifetime.Lifetime
import sun.awt.DisplayChangedListener
import sun.java2d.SunGraphicsEnvironment
import java.awt.GraphicsEnvironment

/** The ids of the thin client's notifications. */
object FrontendNotificationsGroup {
  enum class DisplayId(val value: String) {
    ConnectionError("thinclient.connection.error"),
    SshAgentForwarding("thinclient.ssh.agent.forwarding"),
  }
}

/** The dialogs about the client's connection to the host. */
object ControllerConnectionNotifications {
  /** Shows the connection error [details]; [onClose] runs when the user closed the dialog. */
  fun showRemoteDevErrorDialog(details: String, onClose: () -> Unit) {
    // Shown later on the event thread, so the call returns at once from any thread.
    ApplicationManager.getApplication().invokeLater {
      // onClose is in finally, so it runs even if showing the dialog throws.
      try {
        Messages.showErrorDialog(details, "Connection Error")
      }
      finally {
        onClose()
      }
    }
  }
}

/** Calls [listener] each time the displays change, while [lifetime] lives. */
fun addDisplayChangeListener(lifetime: Lifetime, listener: () -> Unit) {
  // Only the JDK's own environment takes display listeners; with any other environment nothing is
  // registered.
  val environment = GraphicsEnvironment.getLocalGraphicsEnvironment() as? SunGraphicsEnvironment ?: return
  val displayListener = object : DisplayChangedListener {
    override fun displayChanged() = listener()
    // Palette changes are ignored; only display changes reach the listener.
    override fun paletteChanged() {}
  }
  environment.addDisplayChangedListener(displayListener)
  // Unregisters when the lifetime ends, so the listener does not outlive it.
  lifetime.onTermination { environment.removeDisplayChangedListener(displayListener) }
}
