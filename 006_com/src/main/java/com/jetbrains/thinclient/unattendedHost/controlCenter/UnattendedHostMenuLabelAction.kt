package com.jetbrains.thinclient.unattendedHost.controlCenter

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.Presentation
import com.intellij.openapi.actionSystem.ex.CustomComponentAction
import com.intellij.openapi.util.Key
import com.jetbrains.rd.platform.codeWithMe.unattendedHost.metrics.MetricsStatus
import com.jetbrains.thinclient.unattendedHost.controlCenter.ui.HostLabelDropdown
import javax.swing.JComponent

/** What the status label of the host's menu shows: how the connection stands, and why. */
data class StatusLabelUpdate(val kind: MetricsStatus, val message: String?)

/** The unattended host's label on the main toolbar; its presentation's [STATUS_KEY] holds the connection's status. */
class UnattendedHostMenuLabelAction : AnAction(), CustomComponentAction {
  /**
   * Does nothing on its own; the action serves only through its custom component.
   */
  override fun actionPerformed(e: AnActionEvent) {}

  /**
   * A new dropdown for each place, built with that place's presentation.
   */
  override fun createCustomComponent(presentation: Presentation, place: String): JComponent = HostLabelDropdown(this, place, presentation)

  companion object {
    // The connection's status is kept on the action's presentation under this key.
    val STATUS_KEY: Key<StatusLabelUpdate> = Key.create("unattended.host.status")
  }
}
